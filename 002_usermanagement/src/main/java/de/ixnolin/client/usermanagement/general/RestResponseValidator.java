/*
 * Checks a REST response's status: any 2xx code passes, while anything else logs the status reason
 * phrase at warn level and returns false.
 */
package de.ixnolin.client.usermanagement.general;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;

@Service(value = "UserManagementRestValidator")
public class RestResponseValidator
{
    private static final Logger log = LogManager.getLogger(RestResponseValidator.class);

    public boolean validateResponse(ResponseEntity response)
    {
        if(!response.getStatusCode().is2xxSuccessful())
        {
            log.warn(String.format("Rest call failed. Reason: %s ", response.getStatusCode().getReasonPhrase()));
            return false;
        }
        return true;
    }
}
