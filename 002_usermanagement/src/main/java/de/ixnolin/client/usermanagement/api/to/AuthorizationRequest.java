/*
 * Request body listing privileges the current user must hold; the adapter posts one per
 * authorization call.
 */
package de.ixnolin.client.usermanagement.api.to;

import java.util.Collection;
import java.util.HashSet;

public class AuthorizationRequest {
    /**
     * The HashSet default is discarded by the only constructor, which stores the caller's
     * collection itself.
     */
    private Collection<Privileges> requestedPrivileges = new HashSet<>();

    public AuthorizationRequest(Collection<Privileges> requestedPrivileges) {
        this.requestedPrivileges = requestedPrivileges;
    }

    public Collection<Privileges> getRequestedPrivileges() {
        return requestedPrivileges;
    }

    public void setRequestedPrivileges(Collection<Privileges> requestedPrivileges) {
        this.requestedPrivileges = requestedPrivileges;
    }
}
