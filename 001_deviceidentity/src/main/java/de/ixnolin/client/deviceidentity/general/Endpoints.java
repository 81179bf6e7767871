package de.ixnolin.client.deviceidentity.general;

/**
 * Holds relative path constants only. Each value starts with a slash and has no trailing slash, so
 * prefixes and endpoints can be concatenated directly.
 */
public final class Endpoints
{
	/**
	 * Path prefix to access user.
	 */
	public static final String USER_PATH = "/user";
	
	/**
	 * Path prefix to access types.
	 */
	public static final String TYPE_PATH = "/type";
	
	/**
	 * Resource endpoint.
	 */
	public static final String RESOURCE_ENDPOINT = "/resource";
	
	/**
	 * Mapping endpoint.
	 */
	public static final String MAPPING_ENDPOINT = "/resourcemapping";
	
	/**
	 * Authorization endpoint.
	 */
	public static final String AUTHORIZATION_ENDPOINT = "/authorize";
}
