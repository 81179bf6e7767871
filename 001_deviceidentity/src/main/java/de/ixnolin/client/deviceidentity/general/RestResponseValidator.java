/*
 * Checks whether a REST response has a 2xx status and logs its reason phrase as a warning when it
 * does not; both service adapters call this before returning a response body.
 */
package de.ixnolin.client.deviceidentity.general;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

@Service("DeviceIdentityRestValidator")
public class RestResponseValidator {

    private static final Logger log = LogManager.getLogger(RestResponseValidator.class);


    public boolean validateResponse(ResponseEntity response) {
        if (!response.getStatusCode().is2xxSuccessful()) {
            log.warn(String.format("Rest call failed. Reason: %s ", response.getStatusCode().getReasonPhrase()));
            return false;
        }
        return true;
    }
}
