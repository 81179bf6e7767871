/*
 * Names the two roles a user can hold on a device.
 */
package de.ixnolin.client.usermanagement.module.device.api.to;

public enum DeviceUserRoles {

	END_USER, MANUFACTURER

}
