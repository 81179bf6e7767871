/*
 * Contract for fetching the topic filters a device may use, keyed by its UUID.
 */
package de.ixnolin.client.deviceidentity.module.authorization.api;

import de.ixnolin.client.deviceidentity.module.authorization.api.to.AuthorizationResponseTo;

import java.util.UUID;

public interface AuthorizationService {

    AuthorizationResponseTo getPermissions(UUID deviceId);
}
