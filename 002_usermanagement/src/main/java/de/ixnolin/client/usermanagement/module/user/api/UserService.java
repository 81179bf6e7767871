package de.ixnolin.client.usermanagement.module.user.api;

import de.ixnolin.client.usermanagement.module.user.api.to.UserTo;

/**
 * <b>Service for user-related tasks</b>
 */
public interface UserService {

    /**
     * Returns the currently active user
     *
     * @return the active user
     */
    UserTo getActiveUser();

    /**
     * Returns whether the user is considered to have superuser privileges
     *
     * @return whether the user is considered to have superuser privileges
     */
    boolean isSuperUser();
}
