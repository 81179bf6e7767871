package de.ixnolin.client.usermanagement.api;

import de.ixnolin.client.deviceidentity.module.authentication.api.to.AuthenticationRequestTo;
import de.ixnolin.client.usermanagement.api.to.DeviceUserMappingTo;
import de.ixnolin.client.usermanagement.api.to.Privileges;
import de.ixnolin.client.usermanagement.api.to.UserTo;

import java.util.Collection;
import java.util.UUID;

/**
 * User Management service API.
 */
public interface UserManagementService {

    /**
     * Checks if current authenticated user is super user or admin inside the device-cloud
     * @return True if actor is super user and false if actor is no device-cloud admin
     */
    boolean isSuperUser();

    /**
     * Get all mapped users (end-users and device manufacturers) for given device id
     * @param deviceId Id of required device
     * @return Collection of UserTo objects
     */
    Collection<UserTo> getUsersForDeviceId(UUID deviceId);

    /**
     * Adds a device manufacturer mapping for the given device
     * @param deviceId Id of required device
     * @param userName Manufacturer which should be added
     * @return Device mapping object if mapping could be added, else null
     */
    DeviceUserMappingTo addManufacturerForDevice(UUID deviceId, String userName);

    /**
     * Adds an end-user mapping for the given device
     * @param deviceId Id of required device
     * @param userName End-user mail address (user of which the mapping should be created)
     * @param authenticationRequest  Device Authentication Request
     * @return Device mapping object if mapping could be added, else null
     */
    DeviceUserMappingTo addEndUserForDevice(UUID deviceId, String userName, AuthenticationRequestTo authenticationRequest);

    /**
     * Removes given user-device mapping
     * @param deviceUserMappingTo Mapping transfer object
     */
    void deleteDeviceUserMapping(DeviceUserMappingTo deviceUserMappingTo);

    /**
     * Returns all mapped device ids given for the user.
     * @param mail Mail address of user
     * @return Collection of device ids
     */
    Collection<UUID> getAllDeviceIdsForUser(String mail);

    /**
     * Authorizes the current actor of User-Management service for the given device.
     * @param deviceId Device id
     * @param requiredPrivileges List of required privileges which the user has to be mapped to.
     * @throws UserNotAuthorizedException Is thrown if the user could not be authorized
     */
    UserTo authorizeUserForDevice(UUID deviceId, Privileges... requiredPrivileges);

    /**
     * Authorizes the current actor of User-Management service.
     * @param requiredPrivileges List of required privileges which the user has to be mapped to.
     * @throws UserNotAuthorizedException Is thrown if the user could not be authorized
     */
    UserTo authorizeUser(Privileges... requiredPrivileges);

    /**
     * Get logged in user data
     * @return UserTo object
     */
    UserTo getActiveUser();
}
