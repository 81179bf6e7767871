/*
 * Unchecked SecurityException that the adapter throws when authorization is refused or fails.
 */
package de.ixnolin.client.usermanagement.module.accessmanagement.api.to;

public class UserNotAuthorizedException extends SecurityException {
    public UserNotAuthorizedException(String message){
        super(message);
    }
}
