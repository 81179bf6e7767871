/*
 * Contract for fetching the currently active user and checking whether that user has super-user
 * rights.
 */
package de.ixnolin.client.usermanagement.module.usermanagement.api;

import de.ixnolin.client.usermanagement.module.usermanagement.api.to.UserTo;

public interface UserService {

	UserTo getActiveUser();

	boolean isSuperUser();

}
