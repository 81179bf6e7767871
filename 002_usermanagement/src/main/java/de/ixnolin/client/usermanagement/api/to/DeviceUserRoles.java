/*
 * Role a user holds for a device; the adapter's create requests carry exactly one.
 */
package de.ixnolin.client.usermanagement.api.to;

public enum DeviceUserRoles {
    END_USER,
    MANUFACTURER
}
