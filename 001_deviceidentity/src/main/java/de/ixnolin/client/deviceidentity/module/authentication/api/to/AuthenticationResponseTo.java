/*
 * Response body of the authentication endpoint, holding only the result decided for the device's
 * proof.
 */
package de.ixnolin.client.deviceidentity.module.authentication.api.to;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class AuthenticationResponseTo {

    private AuthenticationResult authenticationResult;

}
