/*
 * Enumerates the two resource user roles, END_USER and MANUFACTURER.
 */
package de.ixnolin.client.usermanagement.general.model;

public enum ResourceUserRole
{
    END_USER,
    MANUFACTURER
}
