/*
 * Operations a caller can ask to be checked; the adapter sends the requested values inside an
 * AuthorizationRequest.
 */
package de.ixnolin.client.usermanagement.api.to;

public enum Privileges {
    ADD_USER,
    ADD_DEVICE,
    MAP_MANUFACTURER,
    DELETE_DEVICE,
    UPDATE_DEVICE,
    MAP_END_USER,
    UPDATE_DEVICE_META_INFO,
    UPDATE_STATE,
    GET_DEVICE,
    GET_HISTORY,
    GET_DEVICE_COMMUNICATION_CREDENTIALS,
    DELETE_USER,
    GET_ALL_DEVICES,
    DELETE_DEVICE_MAPPING

}
