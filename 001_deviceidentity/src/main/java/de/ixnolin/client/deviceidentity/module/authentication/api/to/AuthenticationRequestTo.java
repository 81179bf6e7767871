package de.ixnolin.client.deviceidentity.module.authentication.api.to;

import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class AuthenticationRequestTo {

    /**
     * Device the token has to prove; it is sent as the JSON field deviceId.
     */
    private UUID deviceId;

    /**
     * The proof the device sends for its identity.
     */
    private String token;

}
