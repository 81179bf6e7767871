package de.ixnolin.client.usermanagement.module.accessmanagement.api.to;

import de.ixnolin.client.usermanagement.general.model.Privilege;
import de.ixnolin.client.usermanagement.module.resourcemanagement.api.to.ResourceTo;

import java.util.Collection;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Body posted to the authorize endpoint: the user, the privileges it must hold and the resource
 * they are asked for.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class AuthorizationRequest {

    /**
     * The test expects the signed-in user's JWT subject here, not a value the caller passes.
     */
    private String userName;

    /**
     * Serialized as enum names, e.g. ["UPDATE_DEVICE"].
     */
    private Collection<Privilege> requestedPrivileges;

    private ResourceTo resource;
}
