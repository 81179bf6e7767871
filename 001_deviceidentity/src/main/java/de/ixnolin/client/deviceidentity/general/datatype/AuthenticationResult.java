/*
 * Possible outcomes of an authentication check: valid, invalid, expired or error.
 */
package de.ixnolin.client.deviceidentity.general.datatype;

public enum AuthenticationResult {
    VALID,
    INVALID,
    EXPIRED,
    ERROR
}
