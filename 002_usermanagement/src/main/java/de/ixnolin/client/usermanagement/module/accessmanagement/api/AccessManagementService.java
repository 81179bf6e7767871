package de.ixnolin.client.usermanagement.module.accessmanagement.api;

import de.ixnolin.client.usermanagement.general.model.Privilege;
import de.ixnolin.client.usermanagement.general.model.ResourceType;
import de.ixnolin.client.usermanagement.module.accessmanagement.api.to.AuthorizationRequest;
import de.ixnolin.client.usermanagement.module.usermanagement.api.to.UserTo;

import java.util.Collection;
import java.util.UUID;

/**
 * Both methods either return the current user or throw UserNotAuthorizedException, so callers
 * never receive a denied result.
 */
public interface AccessManagementService {
    /**
     * Checks whether the given user is authorized to perform the request based on the user context.
     *
     * @param authorizationRequest a AuthorizationRequest to be checked
     * @return user object corresponding to users name, when user is authorized for submitted request
     *
     * @throws de.ixnolin.client.usermanagement.module.accessmanagement.api.to.UserNotAuthorizedException
     * when the given user is not authorized to perform the request
     */
    UserTo authorizeUser(AuthorizationRequest authorizationRequest);

    /**
     * Checks whether the given user is authorized to perform the request based on the user context.
     *
     * @param requestedPrivileges given priviliges(e.g meant operations)
     * @param resourceType given resourcetype corresponding to resourceIdentifier
     * @param resourceIdentifier identifier of the resource to be accessed
     * @return user object corresponding to users name, when user is authorized for submitted request
     *
     * @throws de.ixnolin.client.usermanagement.module.accessmanagement.api.to.UserNotAuthorizedException
     * when the given user is not authorized to perform the request
     */
    UserTo authorizeUser(Collection<Privilege> requestedPrivileges, ResourceType resourceType,
                         UUID resourceIdentifier);
}
