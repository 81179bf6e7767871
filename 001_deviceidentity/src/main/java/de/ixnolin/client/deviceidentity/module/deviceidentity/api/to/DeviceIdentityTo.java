/*
 * Carries a device's identity: its UUID, its Base64 key material, its identity type and, for
 * gateways, an optional list of managed devices; Lombok supplies the accessors and constructors.
 */
package de.ixnolin.client.deviceidentity.module.deviceidentity.api.to;

import de.ixnolin.client.deviceidentity.general.datatype.IdentityType;

import java.util.List;
import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import org.springframework.lang.Nullable;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class DeviceIdentityTo {


    private UUID deviceId;
    private String privateKeyBase64;
    private String publicKeyBase64;
    private String secretKeyBase64;
    /**
     * The no-argument and four-argument constructors keep the SINGLE default, but the all-args
     * constructor overwrites it with whatever it is passed, null included.
     */
    private IdentityType identityType = IdentityType.SINGLE;
    @Nullable
    private List<ManagedDeviceTo> managedDeviceList;

    public DeviceIdentityTo(UUID deviceId, String privateKeyBase64, String publicKeyBase64, String secretKeyBase64){
        this.deviceId = deviceId;
        this.privateKeyBase64 = privateKeyBase64;
        this.publicKeyBase64 = publicKeyBase64;
        this.secretKeyBase64 = secretKeyBase64;
        // This sets null, not an empty list, so code that reads managedDeviceList must check for
        // null.
        this.managedDeviceList = null;

    }

}
