/*
 * Transfer object linking one device to one user name, with that user's device roles and an
 * optional device authentication request. The adapter posts it to create a mapping, receives it
 * back as the response body, and reads its user name and device id to build the delete URL.
 */
package de.ixnolin.client.usermanagement.api.to;

import de.ixnolin.client.deviceidentity.module.authentication.api.to.AuthenticationRequestTo;

import java.util.Collection;
import java.util.HashSet;
import java.util.UUID;

public class DeviceUserMappingTo {

    private UUID deviceId;
    private String userName;
    /**
     * Starts as an empty HashSet and the two-argument constructor keeps it so, while the
     * collection constructors and the setter replace it with the caller's collection, which may be
     * any Collection type or null.
     */
    private Collection<DeviceRoleTo> deviceRoles = new HashSet<>();
    private AuthenticationRequestTo deviceAuthentication;

    protected DeviceUserMappingTo() {
    }

    public DeviceUserMappingTo(Collection<DeviceRoleTo> deviceRoles) {
        this.deviceRoles = deviceRoles;
    }

    public DeviceUserMappingTo(UUID deviceId, String userName) {
        this.deviceId = deviceId;
        this.userName = userName;
    }

    public DeviceUserMappingTo(UUID deviceId,
                               String userName,
                               Collection<DeviceRoleTo> deviceRoles,
                               AuthenticationRequestTo deviceAuthentication) {
        this.deviceId = deviceId;
        this.userName = userName;
        this.deviceRoles = deviceRoles;
        this.deviceAuthentication = deviceAuthentication;
    }

    @Override
    public String toString() {
        // Only device id and user name are printed; roles and the authentication request are left
        // out.
        return String.format("DeviceUserMapping[deviceId=%s, userName='%s']",
                this.deviceId,
                this.userName);
    }

    public UUID getDeviceId() {
        return this.deviceId;
    }

    public String getUserName() {
        return this.userName;
    }

    public Collection<DeviceRoleTo> getDeviceRoles() {
        return deviceRoles;
    }

    public AuthenticationRequestTo getDeviceAuthentication() {
        return deviceAuthentication;
    }

    public void setDeviceId(final UUID deviceId) {
        this.deviceId = deviceId;
    }

    public void setUserName(final String userName) {
        this.userName = userName;
    }

    public void setDeviceRoles(final Collection<DeviceRoleTo> deviceRoles) {
        this.deviceRoles = deviceRoles;
    }

    public void setDeviceAuthentication(final AuthenticationRequestTo deviceAuthentication) {
        this.deviceAuthentication = deviceAuthentication;
    }

}
