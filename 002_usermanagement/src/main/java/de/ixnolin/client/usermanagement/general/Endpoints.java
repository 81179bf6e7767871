/*
 * Holds constant path strings for REST calls; the authorization adapter appends
 * AUTHORIZATION_ENDPOINT to the configured base URL for its POST.
 */
package de.ixnolin.client.usermanagement.general;

public final class Endpoints
{
    public static final String RESOURCE_ENDPOINT = "/resource";
    public static final String USER_PATH = "/user";
    public static final String MAPPING_ENDPOINT = "/resourcemapping";
    public static final String TYPE_PATH = "/type";
    public static final String AUTHORIZATION_ENDPOINT = "/authorize";
}
