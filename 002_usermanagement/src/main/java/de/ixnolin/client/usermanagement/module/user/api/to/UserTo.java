/*
 * Holds a user's name, application roles and device mappings as a mutable transfer object,
 * returned both by device lookups and as the active user.
 */
package de.ixnolin.client.usermanagement.module.user.api.to;

import de.ixnolin.client.usermanagement.general.model.UserRoles;
import de.ixnolin.client.usermanagement.module.device.api.to.DeviceUserMappingTo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UserTo {
	private String userName;

	private List<UserRoles> applicationRoles;
	/**
	 * Defaults to an empty list, while applicationRoles has no default and stays null after the
	 * no-argument constructor.
	 */
	private List<DeviceUserMappingTo> deviceList = new ArrayList<>();

	public UserTo() {
	}

	public UserTo(String email) {
		this.userName = email;
		// The one-argument form grants only DEVICECLOUD_USER, in an immutable singleton list that
		// cannot be added to later.
		this.applicationRoles = Collections.singletonList(UserRoles.DEVICECLOUD_USER);
	}

	public UserTo(String email, List<UserRoles> userRole) {
		this.userName = email;
		this.applicationRoles = userRole;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String email) {
		this.userName = email;
	}

	public List<UserRoles> getApplicationRoles() {
		return applicationRoles;
	}

	public void setApplicationRoles(List<UserRoles> applicationRoles) {
		this.applicationRoles = applicationRoles;
	}

	@Override
	public String toString() {
		return String.format("User[email='%s']", this.userName);
	}

	public List<DeviceUserMappingTo> getDeviceList() {
		return deviceList;
	}

	public void setDeviceList(List<DeviceUserMappingTo> deviceList) {
		this.deviceList = deviceList;
	}
}
