/*
 * Carries a resource's id, type and optional proof-of-ownership token; Lombok generates accessors,
 * equals, hashCode and toString.
 */
package de.ixnolin.client.usermanagement.module.resourcemanagement.api.to;

import de.ixnolin.client.usermanagement.general.model.ResourceType;

import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ResourceTo {

    private UUID resourceId;

    private ResourceType resourceType;

    private String proofOfOwnershipToken;
}
