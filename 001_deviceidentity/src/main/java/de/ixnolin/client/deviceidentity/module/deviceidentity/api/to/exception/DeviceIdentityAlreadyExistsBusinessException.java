/*
 * Checked exception that Spring MVC maps to HTTP 409 Conflict when it leaves a request handler, to
 * signal that a device identity already exists.
 */
package de.ixnolin.client.deviceidentity.module.deviceidentity.api.to.exception;

import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ResponseStatus;

@ResponseStatus(value = HttpStatus.CONFLICT)
public class DeviceIdentityAlreadyExistsBusinessException extends Exception {

    /**
     * Keeps only a message; the overload below also keeps an underlying cause.
     */
    public DeviceIdentityAlreadyExistsBusinessException(String msg) {
        super(msg);
    }

    public DeviceIdentityAlreadyExistsBusinessException(String msg, Throwable cause) {
        super(msg, cause);
    }

}
