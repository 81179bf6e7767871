/*
 * Checked exception that Spring MVC maps to HTTP 404 Not Found when it leaves a request handler,
 * to signal that no device identity matched.
 */
package de.ixnolin.client.deviceidentity.module.deviceidentity.api.to.exception;

import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ResponseStatus;

@ResponseStatus(value = HttpStatus.NOT_FOUND)
public class DeviceIdentityNotFoundBusinessException extends Exception {
    public DeviceIdentityNotFoundBusinessException(String msg) {
        super(msg);
    }

    public DeviceIdentityNotFoundBusinessException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
