/*
 * Carries the topic filter strings granted to a device; Lombok generates accessors and both
 * constructors.
 */
package de.ixnolin.client.deviceidentity.module.authorization.api.to;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class AuthorizationResponseTo {

    private List<String> topicFilters;

}
