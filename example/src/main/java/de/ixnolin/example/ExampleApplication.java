/*
 * Runs once at startup as a CommandLineRunner against the services the two url properties point
 * to, then exits. It signs in a user with a JWT, creates a device identity with an AES key, proves
 * the device's identity by encrypting its id with that key and fetches its topic permissions. The
 * device id is then registered as a DEVICE resource, the user is mapped as its manufacturer and
 * authorized for UPDATE_DEVICE, and the user's devices and the device's users are listed. Each
 * step uses the device id or resource returned by an earlier one.
 */
package de.ixnolin.example;

import de.ixnolin.client.deviceidentity.general.datatype.AuthenticationType;
import de.ixnolin.client.deviceidentity.module.authentication.api.DeviceAuthenticationService;
import de.ixnolin.client.deviceidentity.module.authentication.api.to.AuthenticationRequestTo;
import de.ixnolin.client.deviceidentity.module.authorization.api.AuthorizationService;
import de.ixnolin.client.deviceidentity.module.deviceidentity.api.DeviceIdentityService;
import de.ixnolin.client.deviceidentity.module.deviceidentity.api.to.DeviceIdentityTo;
import de.ixnolin.client.usermanagement.general.model.Privilege;
import de.ixnolin.client.usermanagement.general.model.ResourceType;
import de.ixnolin.client.usermanagement.module.accessmanagement.api.AccessManagementService;
import de.ixnolin.client.usermanagement.module.resourcemanagement.api.ResourceManagementService;
import de.ixnolin.client.usermanagement.module.resourcemanagement.api.to.ResourceTo;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.springframework.boot.CommandLineRunner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.oauth2.jwt.Jwt;
import org.springframework.security.oauth2.server.resource.authentication.JwtAuthenticationToken;

/**
 * Uses both client libraries as a consuming service does, against the services their url
 * properties name, and prints each result in a line.
 */
@SpringBootApplication(scanBasePackages = "de.ixnolin.client")
public class ExampleApplication implements CommandLineRunner {

    /**
     * Subject of the JWT and the manufacturer mapped to the device, so the user management calls
     * act for this name.
     */
    private static final String USER_MAIL = "maker@example.com";

    private final DeviceIdentityService deviceIdentityService;
    private final DeviceAuthenticationService deviceAuthenticationService;
    private final AuthorizationService authorizationService;
    private final ResourceManagementService resourceManagementService;
    private final AccessManagementService accessManagementService;

    /**
     * The five services are injected from the beans found by scanning de.ixnolin.client.
     */
    public ExampleApplication(DeviceIdentityService deviceIdentityService, DeviceAuthenticationService deviceAuthenticationService,
                              AuthorizationService authorizationService, ResourceManagementService resourceManagementService,
                              AccessManagementService accessManagementService) {
        this.deviceIdentityService = deviceIdentityService;
        this.deviceAuthenticationService = deviceAuthenticationService;
        this.authorizationService = authorizationService;
        this.resourceManagementService = resourceManagementService;
        this.accessManagementService = accessManagementService;
    }

    public static void main(String[] args) {
        // SpringApplication.exit closes the context once run has returned and gives its exit code,
        // which then ends the JVM, so the example stops after printing.
        System.exit(SpringApplication.exit(SpringApplication.run(ExampleApplication.class, args)));
    }

    @Override
    public void run(String... args) throws Exception {
        // The signed-in user, as an OAuth2 resource server would set it.
        Jwt jwt = Jwt.withTokenValue("example-token").header("alg", "none").subject(USER_MAIL).build();
        // The user management client reads the user name and bearer token from this context, so it
        // must be set before the calls below.
        SecurityContextHolder.getContext().setAuthentication(
                new JwtAuthenticationToken(jwt, List.of(new SimpleGrantedAuthority("Devicecloud_Users"))));

        // The request carries no device id, so the id is read back from the answer.
        DeviceIdentityTo identity = deviceIdentityService.createDeviceIdentity(new DeviceIdentityTo(), AuthenticationType.SYMMETRIC_AES);
        UUID deviceId = identity.getDeviceId();
        // Prints only whether a key came back, never the key itself.
        System.out.println("Created device identity: " + deviceId + ", AES key " + (identity.getSecretKeyBase64() != null));

        // The device's proof: its id encrypted with its AES key.
        Cipher cipher = Cipher.getInstance("AES");
        // Plain "AES" leaves mode and padding to the provider's defaults, so the checking side
        // must use the same transformation; decoding needs the key returned by the create call.
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(Base64.getDecoder().decode(identity.getSecretKeyBase64()), "AES"));
        // Encrypts the UTF-8 text of the device id and sends the ciphertext in Base64 as the
        // token.
        String token = Base64.getEncoder().encodeToString(cipher.doFinal(deviceId.toString().getBytes(StandardCharsets.UTF_8)));
        System.out.println("Authentication: " + deviceAuthenticationService.authenticate(new AuthenticationRequestTo(deviceId, token)));
        System.out.println("Permissions: " + authorizationService.getPermissions(deviceId));

        // The device id serves as resource id, which ties the identity to the resource and to the
        // authorization check below.
        ResourceTo resource = resourceManagementService.createResource(new ResourceTo(deviceId, ResourceType.DEVICE, null));
        System.out.println("Resource: " + resource);
        System.out.println("Mapping: " + resourceManagementService.addManufacturerForResource(resource, USER_MAIL));
        // authorizeUser returns the signed-in user when allowed and throws otherwise, which ends
        // run with that exception.
        System.out.println("Authorized for UPDATE_DEVICE: "
                + accessManagementService.authorizeUser(List.of(Privilege.UPDATE_DEVICE), ResourceType.DEVICE, deviceId));
        // getAllDevices lists the DEVICE resources mapped to the signed-in user.
        System.out.println("Devices of the user: " + resourceManagementService.getAllDevices());
        System.out.println("Users of the device: " + resourceManagementService.getUsersForResourceId(deviceId));
    }
}
