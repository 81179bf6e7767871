/*
 * Authentication schemes, symmetric AES or asymmetric RSA, each paired with a string constant that
 * spells its name.
 */
package de.ixnolin.client.deviceidentity.general.datatype;

public enum AuthenticationType {
    SYMMETRIC_AES(AuthenticationType.Constants.SYMMETRIC_AES_CONSTANT),
    ASYMMETRIC_RSA(AuthenticationType.Constants.ASYMMETRIC_RSA_CONSTANT);

    AuthenticationType(String authenticationTypeString) {
    }


    /**
     * Exposes the names as compile-time strings for places where an enum value cannot be used.
     */
    public static class Constants {
        public static final String SYMMETRIC_AES_CONSTANT = "SYMMETRIC_AES";
        public static final String ASYMMETRIC_RSA_CONSTANT = "ASYMMETRIC_RSA";
    }
}
