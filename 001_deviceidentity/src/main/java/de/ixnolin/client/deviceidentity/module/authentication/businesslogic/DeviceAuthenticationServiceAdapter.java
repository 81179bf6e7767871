/*
 * Authenticates a device by posting the request object to the identity service's authentication
 * endpoint through the injected RestTemplate and returning the parsed response body. The base URL
 * comes from the configuration bean, and the shared validator decides whether that body is
 * returned or null.
 */
package de.ixnolin.client.deviceidentity.module.authentication.businesslogic;

import static de.ixnolin.client.deviceidentity.general.ControllerConstants.AUTHENTICATION_ENDPOINT;

import de.ixnolin.client.deviceidentity.configuration.DeviceIdentityConfiguration;
import de.ixnolin.client.deviceidentity.general.RestResponseValidator;
import de.ixnolin.client.deviceidentity.module.authentication.api.DeviceAuthenticationService;
import de.ixnolin.client.deviceidentity.module.authentication.api.to.AuthenticationRequestTo;
import de.ixnolin.client.deviceidentity.module.authentication.api.to.AuthenticationResponseTo;

import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
public class DeviceAuthenticationServiceAdapter implements DeviceAuthenticationService {


    private final DeviceIdentityConfiguration deviceIdentityConfiguration;
    private final RestResponseValidator restResponseValidator;
    private final RestTemplate restTemplate;


    /**
     * Both qualifiers select beans by name, so the validator and the rest client must keep the
     * names DeviceIdentityRestValidator and DeviceIdentityRestClient.
     */
    public DeviceAuthenticationServiceAdapter(DeviceIdentityConfiguration deviceIdentityConfiguration,
                                              @Qualifier("DeviceIdentityRestValidator") RestResponseValidator restResponseValidator,
                                              @Qualifier("DeviceIdentityRestClient") RestTemplate restTemplate) {

        this.deviceIdentityConfiguration = deviceIdentityConfiguration;
        this.restResponseValidator = restResponseValidator;
        this.restTemplate = restTemplate;
    }

    @Override
    public AuthenticationResponseTo authenticate(AuthenticationRequestTo requestTo) {


        // The URL is the configured base joined to /authentication/request by plain concatenation,
        // so a base that ends in a slash produces a double slash.
        ResponseEntity<AuthenticationResponseTo> response = restTemplate.postForEntity(deviceIdentityConfiguration.getUrl() + AUTHENTICATION_ENDPOINT, requestTo, AuthenticationResponseTo.class);

        if (restResponseValidator.validateResponse(response)) {
            return response.getBody();
        } else {
            // A non-2xx status gives null, and the validator has already logged the warning, so
            // callers must check for null before using the result.
            return null;
        }

    }


}
