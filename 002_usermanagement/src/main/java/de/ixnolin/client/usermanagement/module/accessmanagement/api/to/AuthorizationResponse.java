/*
 * Body of the authorization endpoint's reply; Lombok generates isAuthorized, which the adapter
 * reads.
 */
package de.ixnolin.client.usermanagement.module.accessmanagement.api.to;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class AuthorizationResponse {
	boolean authorized;
}
