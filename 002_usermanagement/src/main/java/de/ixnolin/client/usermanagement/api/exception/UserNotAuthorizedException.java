/*
 * Unchecked authorization failure, thrown when the user lacks the requested privileges.
 */
package de.ixnolin.client.usermanagement.api.exception;

public class UserNotAuthorizedException extends SecurityException {

    public UserNotAuthorizedException(String message) {
        super(message);
    }
}
