package de.ixnolin.client.deviceidentity.module.deviceidentity.api.to;

import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Element of the list that a gateway's managed endpoint reads and accepts.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class ManagedDeviceTo {

    /**
     * ID of a device that a gateway manages.
     */
    private UUID deviceId;

}
