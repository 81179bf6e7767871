package de.ixnolin.client.deviceidentity.module.authentication.api.to;

/**
 * Outcome of a token check. EXPIRED is kept apart from INVALID, and ERROR means validation itself
 * failed, not that the token was rejected.
 */
public enum AuthenticationResult
{
    /** The token is valid. */
    VALID,

    /** The token is not valid. */
    INVALID,

    /** The token is valid but it is expired. */
    EXPIRED,

    /** Could not be validated because an error occurred. */
    ERROR,
}
