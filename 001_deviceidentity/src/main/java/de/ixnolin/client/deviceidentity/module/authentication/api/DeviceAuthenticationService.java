/*
 * Contract for authenticating a device: a request transfer object goes in and a response transfer
 * object comes out.
 */
package de.ixnolin.client.deviceidentity.module.authentication.api;

import de.ixnolin.client.deviceidentity.module.authentication.api.to.AuthenticationRequestTo;
import de.ixnolin.client.deviceidentity.module.authentication.api.to.AuthenticationResponseTo;

public interface DeviceAuthenticationService {

    AuthenticationResponseTo authenticate(AuthenticationRequestTo authenticationRequest);


}
