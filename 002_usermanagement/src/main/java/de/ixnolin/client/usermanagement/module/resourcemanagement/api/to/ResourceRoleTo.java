package de.ixnolin.client.usermanagement.module.resourcemanagement.api.to;

import de.ixnolin.client.usermanagement.general.model.Privilege;
import de.ixnolin.client.usermanagement.general.model.ResourceUserRole;

import java.util.Collection;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * A role a user holds on a resource; the client leaves the privileges to the service.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class ResourceRoleTo {

    /**
     * Serialized by enum name, e.g. MANUFACTURER or END_USER.
     */
    private ResourceUserRole name;

    /**
     * May stay null in a request; the expected mapping JSON carries only the name.
     */
    private Collection<Privilege> privileges;
}
