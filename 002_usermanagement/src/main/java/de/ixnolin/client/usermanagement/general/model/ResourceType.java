/*
 * Kinds of resource an authorization request can target, sent alongside its UUID.
 */
package de.ixnolin.client.usermanagement.general.model;

public enum ResourceType {
    DEVICE,
	DEVICE_TEMPLATE,
	DASHBOARD_CONFIG,
	SERVICE,
	RULE,
    GATEWAY_CONFIG
}
