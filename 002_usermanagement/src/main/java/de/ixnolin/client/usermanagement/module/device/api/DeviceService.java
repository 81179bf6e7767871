package de.ixnolin.client.usermanagement.module.device.api;

import de.ixnolin.client.deviceidentity.module.authentication.api.to.AuthenticationRequestTo;
import de.ixnolin.client.usermanagement.module.device.api.to.DeviceUserMappingTo;
import de.ixnolin.client.usermanagement.module.user.api.to.UserTo;

import java.util.Collection;
import java.util.UUID;

/**
 * <b>DeviceService provides device related UserManagement functionality</b>
 */
public interface DeviceService {

    /**
     * Adds a manufacturer to a device
     * <p>
     * Based on a device's ID you can add users as manufacturer who have the privilege to
     * access all stored information concerning the device. You can add only
     * manufacturers if the privilege is given to do it.
     *
     * @param deviceId ID of a device
     * @param userName valid user email address
     *
     * @return a manufacturer mapping for the given device
     */
    DeviceUserMappingTo addManufacturerForDevice(UUID deviceId, String userName);

    /**
     * Adds an end user to a device
     * <p>
     * Based on a device's ID you can add users as end users who have the privilege to
     * access non privileged information stored in the system. You can add only
     * end users if the privilege is given to do it.
     *
     * @param deviceId             ID of a device
     * @param userName             valid user email address
     * @param authenticationRequest The authentication request which is sent along with the mapping
     * @return an end user mapping for the given device
     */
    DeviceUserMappingTo addEndUserForDevice(UUID deviceId, String userName, AuthenticationRequestTo authenticationRequest);

    /**
     * Deletes an user mapping
     *
     * @param deviceUserMapping the user mapping to delete
     */
    void deleteDeviceUserMapping(DeviceUserMappingTo deviceUserMapping);

    /**
     * Returns a list of users that have been assigned to a device
     *
     * @param deviceId ID of a device
     * @return users for a device ID
     */
    Collection<UserTo> getUsersForDeviceId(UUID deviceId);

    /**
     * Returns all device IDs the user is allowed to access
     *
     * @param userName email address of the user
     * @return all device ids as a collection
     */
    Collection<UUID> getAllDeviceIdsForUser(String userName);
}
