/*
 * Wraps a single DeviceUserRoles value as a mutable transfer object; the no-argument constructor
 * leaves the role null.
 */
package de.ixnolin.client.usermanagement.module.device.api.to;

public class DeviceRoleTo {

	private DeviceUserRoles name;

	public DeviceRoleTo() {
	}

	public DeviceRoleTo(DeviceUserRoles name) {
		this.name = name;
	}

	public DeviceUserRoles getName() {
		return name;
	}

	public void setName(DeviceUserRoles name) {
		this.name = name;
	}
}
