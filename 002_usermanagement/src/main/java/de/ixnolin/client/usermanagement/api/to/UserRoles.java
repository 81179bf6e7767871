/*
 * Application-wide roles, each tied to a group name used for lookup and string output.
 */
package de.ixnolin.client.usermanagement.api.to;

public enum UserRoles {
    DEVICECLOUD_SUPER_USER("Devicecloud_Super_Users"),
    DEVICECLOUD_USER("Devicecloud_Users");

    private String groupName;

    UserRoles(String groupName) {
        this.groupName = groupName;
    }

    /**
     * Case-insensitive, so "devicecloud_users" gives DEVICECLOUD_USER; an unknown or null name
     * gives null.
     */
    public static UserRoles fromGroupName(String groupName) {
        for (UserRoles role : UserRoles.values()) {
            if (role.groupName.equalsIgnoreCase(groupName)) {
                return role;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        // Concatenation yields the group name; name() still returns the constant name.
        return groupName;
    }
}
