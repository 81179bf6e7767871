/*
 * Stand-in for the device identity service, not the real one: keeps identities in memory, makes
 * fresh AES or RSA key material and checks a device's proof with it.
 */
package de.ixnolin.stubs;

import static de.ixnolin.client.deviceidentity.general.ControllerConstants.AUTHENTICATION_ENDPOINT;
import static de.ixnolin.client.deviceidentity.general.ControllerConstants.AUTHORIZATION_ENDPOINT;
import static de.ixnolin.client.deviceidentity.general.ControllerConstants.AUTHORIZATION_PARAMETER_CLIENT_ID;
import static de.ixnolin.client.deviceidentity.general.ControllerConstants.DEVICE_IDENTITY_ENDPOINT;
import static de.ixnolin.client.deviceidentity.general.ControllerConstants.MANAGED_ENDPOINT;

import de.ixnolin.client.deviceidentity.general.datatype.IdentityType;
import de.ixnolin.client.deviceidentity.module.authentication.api.to.AuthenticationRequestTo;
import de.ixnolin.client.deviceidentity.module.authentication.api.to.AuthenticationResponseTo;
import de.ixnolin.client.deviceidentity.module.authentication.api.to.AuthenticationResult;
import de.ixnolin.client.deviceidentity.module.authorization.api.to.AuthorizationResponseTo;
import de.ixnolin.client.deviceidentity.module.deviceidentity.api.to.DeviceIdentityTo;
import de.ixnolin.client.deviceidentity.module.deviceidentity.api.to.ManagedDeviceTo;
import de.ixnolin.client.deviceidentity.module.deviceidentity.api.to.exception.DeviceIdentityAlreadyExistsBusinessException;
import de.ixnolin.client.deviceidentity.module.deviceidentity.api.to.exception.DeviceIdentityNotFoundBusinessException;
import de.ixnolin.client.deviceidentity.module.deviceidentity.api.to.exception.NotAGatewayBusinessException;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/api")
public class DeviceIdentityStubController {

    private static final String IDENTITY_PATH = DEVICE_IDENTITY_ENDPOINT + "/{id}";

    private final Map<UUID, DeviceIdentityTo> identities = new HashMap<>();

    @PostMapping(DEVICE_IDENTITY_ENDPOINT)
    public synchronized DeviceIdentityTo createDeviceIdentity(@RequestParam boolean renew, @RequestParam boolean symmetric,
                                                              @RequestBody DeviceIdentityTo request)
            throws GeneralSecurityException, DeviceIdentityAlreadyExistsBusinessException, DeviceIdentityNotFoundBusinessException {
        UUID deviceId = request.getDeviceId() != null ? request.getDeviceId() : UUID.randomUUID();
        if (!renew && identities.containsKey(deviceId)) {
            throw new DeviceIdentityAlreadyExistsBusinessException("Device identity " + deviceId + " already exists.");
        }
        if (renew && !identities.containsKey(deviceId)) {
            throw new DeviceIdentityNotFoundBusinessException("Device identity " + deviceId + " not found.");
        }
        DeviceIdentityTo identity = new DeviceIdentityTo(deviceId, null, null, null);
        identity.setIdentityType(request.getIdentityType());
        identity.setManagedDeviceList(request.getManagedDeviceList());
        if (symmetric) {
            KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
            keyGenerator.init(256);
            identity.setSecretKeyBase64(Base64.getEncoder().encodeToString(keyGenerator.generateKey().getEncoded()));
        } else {
            KeyPairGenerator keyPairGenerator = KeyPairGenerator.getInstance("RSA");
            keyPairGenerator.initialize(2048);
            KeyPair keyPair = keyPairGenerator.generateKeyPair();
            identity.setPrivateKeyBase64(Base64.getEncoder().encodeToString(keyPair.getPrivate().getEncoded()));
            identity.setPublicKeyBase64(Base64.getEncoder().encodeToString(keyPair.getPublic().getEncoded()));
        }
        identities.put(deviceId, identity);
        return identity;
    }

    @GetMapping(IDENTITY_PATH)
    public synchronized DeviceIdentityTo getDeviceIdentity(@PathVariable UUID id) throws DeviceIdentityNotFoundBusinessException {
        return find(id);
    }

    @DeleteMapping(IDENTITY_PATH)
    public synchronized void deleteDeviceIdentity(@PathVariable UUID id) throws DeviceIdentityNotFoundBusinessException {
        identities.remove(find(id).getDeviceId());
    }

    @GetMapping(IDENTITY_PATH + MANAGED_ENDPOINT)
    public synchronized List<ManagedDeviceTo> getManagedDevices(@PathVariable UUID id)
            throws DeviceIdentityNotFoundBusinessException, NotAGatewayBusinessException {
        return managedDevices(id);
    }

    @PostMapping(IDENTITY_PATH + MANAGED_ENDPOINT)
    public synchronized List<ManagedDeviceTo> addManagedDevices(@PathVariable UUID id, @RequestBody List<ManagedDeviceTo> devices)
            throws DeviceIdentityNotFoundBusinessException, NotAGatewayBusinessException {
        List<ManagedDeviceTo> managedDevices = managedDevices(id);
        managedDevices.addAll(devices);
        return managedDevices;
    }

    @DeleteMapping(IDENTITY_PATH + MANAGED_ENDPOINT + "/{managedId}")
    public synchronized void deleteManagedDevice(@PathVariable UUID id, @PathVariable UUID managedId)
            throws DeviceIdentityNotFoundBusinessException, NotAGatewayBusinessException {
        managedDevices(id).removeIf(device -> managedId.equals(device.getDeviceId()));
    }

    /**
     * VALID when the token is the device id's text encrypted with the device's AES key, or signed
     * with its RSA private key (SHA256withRSA), each in Base64; INVALID otherwise.
     */
    @PostMapping(AUTHENTICATION_ENDPOINT)
    public synchronized AuthenticationResponseTo authenticate(@RequestBody AuthenticationRequestTo request) {
        DeviceIdentityTo identity = request.getDeviceId() == null ? null : identities.get(request.getDeviceId());
        boolean valid;
        try {
            valid = identity != null && request.getToken() != null && proves(identity, Base64.getDecoder().decode(request.getToken()));
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            valid = false;
        }
        return new AuthenticationResponseTo(valid ? AuthenticationResult.VALID : AuthenticationResult.INVALID);
    }

    @GetMapping(AUTHORIZATION_ENDPOINT)
    public synchronized AuthorizationResponseTo getPermissions(@RequestParam(AUTHORIZATION_PARAMETER_CLIENT_ID) UUID clientId)
            throws DeviceIdentityNotFoundBusinessException {
        DeviceIdentityTo identity = find(clientId);
        List<String> topicFilters = new ArrayList<>();
        topicFilters.add("devices/" + clientId + "/#");
        if (identity.getIdentityType() == IdentityType.GATEWAY && identity.getManagedDeviceList() != null) {
            identity.getManagedDeviceList().forEach(device -> topicFilters.add("devices/" + device.getDeviceId() + "/#"));
        }
        return new AuthorizationResponseTo(topicFilters);
    }

    private DeviceIdentityTo find(UUID id) throws DeviceIdentityNotFoundBusinessException {
        DeviceIdentityTo identity = identities.get(id);
        if (identity == null) {
            throw new DeviceIdentityNotFoundBusinessException("Device identity " + id + " not found.");
        }
        return identity;
    }

    private List<ManagedDeviceTo> managedDevices(UUID gatewayId) throws DeviceIdentityNotFoundBusinessException, NotAGatewayBusinessException {
        DeviceIdentityTo gateway = find(gatewayId);
        if (gateway.getIdentityType() != IdentityType.GATEWAY) {
            throw new NotAGatewayBusinessException("Device identity " + gatewayId + " is not a gateway.");
        }
        if (gateway.getManagedDeviceList() == null) {
            gateway.setManagedDeviceList(new ArrayList<>());
        }
        return gateway.getManagedDeviceList();
    }

    private boolean proves(DeviceIdentityTo identity, byte[] token) throws GeneralSecurityException {
        byte[] deviceId = identity.getDeviceId().toString().getBytes(StandardCharsets.UTF_8);
        if (identity.getSecretKeyBase64() != null) {
            Cipher cipher = Cipher.getInstance("AES");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.getDecoder().decode(identity.getSecretKeyBase64()), "AES"));
            return Arrays.equals(cipher.doFinal(token), deviceId);
        }
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initVerify(KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(Base64.getDecoder().decode(identity.getPublicKeyBase64()))));
        signature.update(deviceId);
        return signature.verify(token);
    }
}
