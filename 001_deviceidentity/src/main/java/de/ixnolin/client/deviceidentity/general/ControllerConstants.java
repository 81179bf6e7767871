package de.ixnolin.client.deviceidentity.general;

/*
 * A collection of constant values used within the various requests of the DeviceIdentity module
 */
public final class ControllerConstants {


    /**
     * Endpoints the identity service manages.
     */
    public static final String DEVICE_IDENTITY_ENDPOINT = "/deviceidentity";
    public static final String MANAGED_ENDPOINT = "/managed"; //Endpoint for CRUD of managed devices of a gateway
    /**
     * Relative to the configured service URL, not to ROOT_PATH; the adapters append it directly to
     * the configured base.
     */
    public static final String AUTHENTICATION_ENDPOINT = "/authentication/request";
    public static final String AUTHORIZATION_ENDPOINT = "/authorization";

    /**
     * DeviceIdentity root path
     */
    public static final String ROOT_PATH = "/api" + DEVICE_IDENTITY_ENDPOINT;

    /**
     * Query parameter names for the authorization lookup; only the client ID one is used by the
     * adapter.
     */
    public static final String AUTHORIZATION_PARAMETER_CLIENT_ID = "clientId";
    public static final String AUTHORIZATION_PARAMETER_USERNAME = "username";


}
