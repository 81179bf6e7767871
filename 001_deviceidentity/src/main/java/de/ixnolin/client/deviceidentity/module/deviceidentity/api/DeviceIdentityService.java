/*
 * Contract for managing device identities and the devices a gateway manages: creating, renewing,
 * reading and deleting an identity, and listing, adding and removing managed devices for each
 * gateway.
 */
package de.ixnolin.client.deviceidentity.module.deviceidentity.api;

import de.ixnolin.client.deviceidentity.general.datatype.AuthenticationType;
import de.ixnolin.client.deviceidentity.module.deviceidentity.api.to.DeviceIdentityTo;
import de.ixnolin.client.deviceidentity.module.deviceidentity.api.to.ManagedDeviceTo;

import java.util.List;
import java.util.UUID;

public interface DeviceIdentityService {

    DeviceIdentityTo createDeviceIdentity(DeviceIdentityTo identityTo);

    /**
     * This overload and the matching renew overload take an explicit AuthenticationType, while the
     * one-argument forms leave that choice to the implementation.
     */
    DeviceIdentityTo createDeviceIdentity(DeviceIdentityTo identityTo, AuthenticationType authenticationType);

    DeviceIdentityTo renewDeviceIdentiy(DeviceIdentityTo identityTo);

    DeviceIdentityTo renewDeviceIdentiy(DeviceIdentityTo identityTo, AuthenticationType authenticationType);

    DeviceIdentityTo getDeviceIdentity(UUID deviceId);

    void deleteDeviceIdentity(UUID deviceId);

    List<ManagedDeviceTo> getManagedDevicesForGateway(UUID gatewayId);

    List<ManagedDeviceTo> addManagedDevicesForGateway(UUID gatewayId, List<ManagedDeviceTo> managedDevices);

    /**
     * Removes one managed device, identified by its UUID, from the given gateway.
     */
    void deleteManagedDeviceForGateway(UUID gatewayId, UUID deviceId);
}
