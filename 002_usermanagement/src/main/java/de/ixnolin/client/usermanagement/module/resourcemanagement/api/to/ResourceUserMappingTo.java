/*
 * Links one user name to one resource together with a set of role entries and an optional
 * proof-of-ownership value. Lombok supplies accessors and both full constructors, while the
 * hand-written toString overrides Lombok's and prints only the resource id and user name.
 */
package de.ixnolin.client.usermanagement.module.resourcemanagement.api.to;

import java.util.Collection;
import java.util.HashSet;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class ResourceUserMappingTo {

    private ResourceTo resource;

    private String userName;

    /**
     * The initializer gives an empty set to the no-argument and two-argument constructors; the
     * all-arguments constructor replaces it with whatever it is passed, including null.
     */
    private Collection<ResourceRoleTo> resourceRoles = new HashSet<>();

    private String proofOfOwnership;

    /**
     * Leaves proofOfOwnership null and resourceRoles as the empty set from the field initializer.
     */
    public ResourceUserMappingTo(ResourceTo resource, String userName) {
        this.resource = resource;
        this.userName = userName;
    }

    /**
     * Prints the resource id, or null while the mapping has no resource.
     */
    @Override
    public String toString() {
        return String.format(
                "ResourceUserMapping[resourceId=%s, userName='%s']",
                resource == null ? null : resource.getResourceId(), userName);
    }
}
