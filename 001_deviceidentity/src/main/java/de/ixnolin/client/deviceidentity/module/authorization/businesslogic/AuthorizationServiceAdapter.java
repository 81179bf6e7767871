/*
 * Fetches a device's permissions by sending a GET request to the identity service's authorization
 * endpoint, with the device UUID as the clientId query parameter. The base URL comes from the
 * configuration bean, and the shared validator decides whether the parsed body or null is
 * returned.
 */
package de.ixnolin.client.deviceidentity.module.authorization.businesslogic;

import static de.ixnolin.client.deviceidentity.general.ControllerConstants.AUTHORIZATION_ENDPOINT;
import static de.ixnolin.client.deviceidentity.general.ControllerConstants.AUTHORIZATION_PARAMETER_CLIENT_ID;

import de.ixnolin.client.deviceidentity.configuration.DeviceIdentityConfiguration;
import de.ixnolin.client.deviceidentity.general.RestResponseValidator;
import de.ixnolin.client.deviceidentity.module.authorization.api.AuthorizationService;
import de.ixnolin.client.deviceidentity.module.authorization.api.to.AuthorizationResponseTo;

import java.util.UUID;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
public class AuthorizationServiceAdapter implements AuthorizationService {

    private static final Logger log = LogManager.getLogger(AuthorizationServiceAdapter.class);

    private final DeviceIdentityConfiguration deviceIdentityConfiguration;
    private final RestResponseValidator restResponseValidator;
    private final RestTemplate restTemplate;


    /**
     * The qualifiers select the same named validator and rest client beans that the authentication
     * adapter uses.
     */
    public AuthorizationServiceAdapter(DeviceIdentityConfiguration deviceIdentityConfiguration,
                                       @Qualifier("DeviceIdentityRestValidator") RestResponseValidator restResponseValidator,
                                       @Qualifier("DeviceIdentityRestClient") RestTemplate restTemplate) {

        this.deviceIdentityConfiguration = deviceIdentityConfiguration;
        this.restResponseValidator = restResponseValidator;
        this.restTemplate = restTemplate;
    }

    @Override
    public AuthorizationResponseTo getPermissions(UUID deviceId) {

        // The UUID is appended in its toString form without encoding, which works because it holds
        // only hex digits and hyphens; for example, base B and device
        // 123e4567-e89b-12d3-a456-426614174000 give
        // B/authorization?clientId=123e4567-e89b-12d3-a456-426614174000, and a null deviceId sends
        // the literal text null.
        ResponseEntity<AuthorizationResponseTo> response = restTemplate.getForEntity(
                deviceIdentityConfiguration.getUrl() + AUTHORIZATION_ENDPOINT + "?" + AUTHORIZATION_PARAMETER_CLIENT_ID + "=" + deviceId,
                AuthorizationResponseTo.class);

        if (restResponseValidator.validateResponse(response)) {
            return response.getBody();
        } else {
            // A non-2xx status gives null rather than an empty list, so callers must tell null
            // apart from an empty set of topic filters.
            return null;
        }
    }
}
