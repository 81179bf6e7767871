/*
 * Lists the operation names an authorization request can ask for; the adapter sends a collection
 * of them, with the user and the target resource, to the remote authorization endpoint.
 */
package de.ixnolin.client.usermanagement.general.model;

public enum Privilege
{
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
    DELETE_USER,
    GET_ALL_DEVICES,
    DELETE_DEVICE_MAPPING,
    ADD_DASHBOARD_CONFIG,
    UPDATE_DASHBOARD_CONFIG,
    DELETE_DASHBOARD_CONFIG,
    READ_DASHBOARD_CONFIG,
    ADD_DEVICE_TEMPLATE,
    UPDATE_DEVICE_TEMPLATE,
    DELETE_DEVICE_TEMPLATE,
    READ_DEVICE_TEMPLATE,
    ADD_RULE,
    UPDATE_RULE,
    DELETE_RULE,
    READ_RULE,
    ADD_GATEWAY_CONFIG,
    UPDATE_GATEWAY_CONFIG,
    DELETE_GATEWAY_CONFIG,
    READ_GATEWAY_CONFIG
}
