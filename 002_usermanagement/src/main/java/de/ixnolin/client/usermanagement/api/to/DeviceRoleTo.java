/*
 * Wraps one DeviceUserRoles value for a mapping's role collection; the no-arg constructor leaves
 * it null.
 */
package de.ixnolin.client.usermanagement.api.to;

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
