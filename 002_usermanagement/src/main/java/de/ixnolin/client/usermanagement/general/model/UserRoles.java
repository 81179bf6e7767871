/*
 * Ties each role to a group name, which toString returns and fromGroupName matches
 * case-insensitively against authority strings.
 */
package de.ixnolin.client.usermanagement.general.model;

/**
 * Roles to represent users on different levels.
 */
public enum UserRoles
{
    DEVICECLOUD_SUPER_USER("Devicecloud_Super_Users"), DEVICECLOUD_USER("Devicecloud_Users");

    private String groupName;

    UserRoles(String groupName)
    {
        this.groupName = groupName;
    }

    public static UserRoles fromGroupName(String groupName)
    {
        for(UserRoles role : UserRoles.values())
        {
            if(role.groupName.equalsIgnoreCase(groupName))
            {
                return role;
            }
        }
        // An unmatched or null name returns null, so a list mapped from arbitrary authorities can
        // hold null entries.
        return null;
    }

    @Override
    public String toString()
    {
        return groupName;
    }
}
