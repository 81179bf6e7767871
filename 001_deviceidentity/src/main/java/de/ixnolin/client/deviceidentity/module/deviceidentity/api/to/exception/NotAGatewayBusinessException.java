/*
 * Checked exception that Spring MVC maps to HTTP 400 Bad Request when it leaves a request handler,
 * to signal that the device is not a gateway.
 */
package de.ixnolin.client.deviceidentity.module.deviceidentity.api.to.exception;

import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ResponseStatus;

@ResponseStatus(value = HttpStatus.BAD_REQUEST)
public class NotAGatewayBusinessException extends Exception {

    public NotAGatewayBusinessException(String msg) {
        super(msg);
    }

    public NotAGatewayBusinessException(String msg, Throwable cause) {
        super(msg, cause);
    }


}
