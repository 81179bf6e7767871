/*
 * Declares the client-side contract for resources and the users mapped to them: creating, reading
 * and deleting resources, linking a user to a resource under a role, unlinking them, and listing
 * resource ids by user and type. The add methods come in pairs that differ only by a trailing
 * proof-of-ownership token parameter, and some fix the resource type or role in their name instead
 * of taking it as an argument.
 */
package de.ixnolin.client.usermanagement.module.resourcemanagement.api;

import de.ixnolin.client.usermanagement.general.model.ResourceType;
import de.ixnolin.client.usermanagement.general.model.ResourceUserRole;
import de.ixnolin.client.usermanagement.module.resourcemanagement.api.to.ResourceTo;
import de.ixnolin.client.usermanagement.module.resourcemanagement.api.to.ResourceUserMappingTo;
import de.ixnolin.client.usermanagement.module.usermanagement.api.to.UserTo;

import java.util.Collection;
import java.util.UUID;

public interface ResourceManagementService {

    /**
     * Takes a complete mapping; every other add method takes the resource, user name and role as
     * separate parts instead.
     */
    ResourceUserMappingTo addResourceUserMapping(ResourceUserMappingTo resourceUserMapping);

    /**
     * The device variants take only a resource id, so the caller gives no resource type here,
     * unlike addUserForResource, which takes a whole ResourceTo.
     */
    ResourceUserMappingTo addDeviceUserMapping(UUID deviceId, String userName, ResourceUserRole role, String proofOfOwnershipToken);

    ResourceUserMappingTo addDeviceUserMapping(UUID deviceId, String userName, ResourceUserRole role);

    void deleteResourceUserMapping(UUID resourceId, String userName);

    Collection<UserTo> getUsersForResourceId(UUID resourceId);

    ResourceUserMappingTo addUserForResource(ResourceTo resource, String userName, ResourceUserRole role, String proofOfOwnershipToken);

    ResourceUserMappingTo addUserForResource(ResourceTo resource, String userName, ResourceUserRole role);

    ResourceUserMappingTo addEndUserForResource(ResourceTo resource, String userName, String proofOfOwnershipToken);

    ResourceUserMappingTo addEndUserForResource(ResourceTo resource, String userName);

    ResourceUserMappingTo addManufacturerForResource(ResourceTo resource, String userName, String proofOfOwnershipToken);

    ResourceUserMappingTo addManufacturerForResource(ResourceTo resource, String userName);

    Collection<UUID> getAllResourcesForUserAndType(String userName, ResourceType type);

    Collection<UUID> getAllResourcesForType(ResourceType type);

    /**
     * Unlike getAllDevicesForUser, this takes no user name, so whose devices are listed is left to
     * the implementation.
     */
    Collection<UUID> getAllDevices();

    Collection<UUID> getAllDevicesForUser(String userName);

    ResourceTo createResource(ResourceTo resource);

    void deleteResource(UUID resourceId);

    ResourceTo getResource(UUID resourceId);
}
