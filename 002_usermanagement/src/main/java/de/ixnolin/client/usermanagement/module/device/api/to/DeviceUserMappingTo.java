/*
 * Carries one user-to-device link: the device ID, the user name, the user's roles on that device
 * and an optional authentication request, as sent to and received from the REST calls in
 * DeviceServiceAdapter. All fields are plain mutable state reached through getters and setters.
 */
package de.ixnolin.client.usermanagement.module.device.api.to;

import de.ixnolin.client.deviceidentity.module.authentication.api.to.AuthenticationRequestTo;

import java.util.Collection;
import java.util.HashSet;
import java.util.UUID;

public class DeviceUserMappingTo {
	private UUID deviceId;
	private String userName;
	/**
	 * Starts as an empty HashSet, so the no-argument and two-argument constructors give an empty
	 * role collection rather than null; the other constructors and setDeviceRoles replace it with
	 * whatever collection is passed, null included.
	 */
	private Collection<DeviceRoleTo> deviceRoles = new HashSet<>();
	private AuthenticationRequestTo deviceAuthentication;

	protected DeviceUserMappingTo() {
	}

	public DeviceUserMappingTo(Collection<DeviceRoleTo> deviceRoles) {
		this.deviceRoles = deviceRoles;
	}

	public DeviceUserMappingTo(final UUID deviceId, final String userName) {
		this.deviceId = deviceId;
		this.userName = userName;
	}

	public DeviceUserMappingTo(UUID deviceId, String userName, Collection<DeviceRoleTo> deviceRoles, AuthenticationRequestTo deviceAuthentication) {
		this.deviceId = deviceId;
		this.userName = userName;
		this.deviceRoles = deviceRoles;
		this.deviceAuthentication = deviceAuthentication;
	}

	@Override
	public String toString() {
		// Shows only device ID and user name; roles and authentication are left out.
		return String.format("DeviceUserMapping[deviceId=%s, userName='%s']", deviceId, userName);
	}

	public UUID getDeviceId() {
		return deviceId;
	}

	public String getUserName() {
		return userName;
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
