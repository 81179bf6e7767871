package de.ixnolin.client.usermanagement.general.model;

/**
 * <b>Privileges for a user or an application ID according to their role (Roles)</b>
 */
public enum Privileges {
    //Superuser privileges (should be only used for super user)
    ADD_USER,
    //Privilege to add a device
    ADD_DEVICE,
    //Privilege to add a manufacturer device mapping
    MAP_MANUFACTURER,
    //Privilege to delete a device
    DELETE_DEVICE,
    //Privilege to update the device
    UPDATE_DEVICE,
    //Privilege to map an end_user to a device
    MAP_END_USER,
    //Privilege to update the devicemetainformation
    UPDATE_DEVICE_META_INFO,
    //Privilege to post new state or overwrite it
    UPDATE_STATE,
    //Privilege to get device information
    GET_DEVICE,
    //Privilege to get state history
    GET_HISTORY,
    //Privilege to get device communication credentials
    GET_DEVICE_COMMUNICATION_CREDENTIALS,
    // Superuser privilege
    DELETE_USER,
    // Superuser privilege to query all devices
    GET_ALL_DEVICES,
    // Superuser or Manufacturer to delete an end_user mapping
    DELETE_DEVICE_MAPPING
}
