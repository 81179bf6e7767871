/*
 * Transfer object for a user: a user name (the constructors take it as an email), the user's
 * application-wide roles, and the device mappings attached to that user.
 */
package de.ixnolin.client.usermanagement.api.to;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UserTo {
    private String userName;
    private List<UserRoles> applicationRoles;
    /**
     * Defaults to an empty mutable list, whereas applicationRoles has no default and stays null
     * after the no-arg constructor.
     */
    private List<DeviceUserMappingTo> deviceList = new ArrayList<>();

    public UserTo() { }

    public UserTo(String email) {
        this.userName = email;
        // The list is immutable, so adding a role to it throws; replace it through
        // setApplicationRoles instead.
        this.applicationRoles = Collections.singletonList(UserRoles.DEVICECLOUD_USER);
    }

    public UserTo(String email, List<UserRoles> userRole) {
        this.userName = email;
        this.applicationRoles = userRole;
    }

    public String getUserName() { return userName; }

    public void setUserName(String email) { this.userName = email; }

    public List<UserRoles> getApplicationRoles() {
        return applicationRoles;
    }

    public void setApplicationRoles(List<UserRoles> applicationRoles) {
        this.applicationRoles = applicationRoles;
    }

    @Override
    public String toString() {
        return String.format("User[email='%s']", userName);
    }

    public List<DeviceUserMappingTo> getDeviceList() {
        return deviceList;
    }

    public void setDeviceList(List<DeviceUserMappingTo> deviceList) {
        this.deviceList = deviceList;
    }
}
