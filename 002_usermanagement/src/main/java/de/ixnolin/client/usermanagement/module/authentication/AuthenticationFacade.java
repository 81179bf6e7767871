/*
 * Exposes the current user's name, roles and super-user status; the access adapter builds its
 * results from getUser.
 */
package de.ixnolin.client.usermanagement.module.authentication;

import de.ixnolin.client.usermanagement.module.usermanagement.api.to.UserTo;

import java.util.Collection;

public interface AuthenticationFacade
{
    Collection<String> getApplicationRoles();

    String getUserName();

    UserTo getUser();

    boolean isSuperUser();
}
