/*
 * Holds a user's name, application roles and resource mappings, and every constructor starts the
 * resource list empty and mutable.
 */
package de.ixnolin.client.usermanagement.module.usermanagement.api.to;

import de.ixnolin.client.usermanagement.general.model.UserRoles;
import de.ixnolin.client.usermanagement.module.resourcemanagement.api.to.ResourceUserMappingTo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lombok.Data;

@Data
public class UserTo {

	private String userName;
	private List<UserRoles> applicationRoles;
	private List<ResourceUserMappingTo> resourceList;

	/**
	 * User will get the DEVICECLOUD_USER role if created.
	 *
	 * @param userName
	 */
	public UserTo(final String userName) {
		// Chains to the no-arg constructor so resourceList is an empty list, not null.
		this();
		this.userName = userName;
		// The singleton list is immutable, so adding a role to it later throws
		// UnsupportedOperationException.
		this.applicationRoles = Collections.singletonList(UserRoles.DEVICECLOUD_USER);
	}

	public UserTo() {
		this.resourceList = new ArrayList<>();
	}

	public UserTo(final String userName, final List<UserRoles> userRole) {
		this();
		this.userName = userName;
		this.applicationRoles = userRole;
	}

	@Override
	public String toString() {
		// Only the name is printed, so roles and resources stay out of the output.
		return String.format("User[email='%s']", this.userName);
	}
}
