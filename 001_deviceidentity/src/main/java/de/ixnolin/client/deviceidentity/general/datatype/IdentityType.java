/*
 * Tells a single device identity apart from a gateway identity that manages other devices; the
 * nested constants repeat the names as strings.
 */
package de.ixnolin.client.deviceidentity.general.datatype;

@SuppressWarnings("SpellCheckingInspection")
public enum IdentityType{
    SINGLE(IdentityType.Constants.SINGLE),
    GATEWAY(IdentityType.Constants.GATEWAY);

    IdentityType(String clientTypeString){
    }

    public static class Constants {

        public static final String SINGLE = "SINGLE";
        public static final String GATEWAY = "GATEWAY";
    }
}
