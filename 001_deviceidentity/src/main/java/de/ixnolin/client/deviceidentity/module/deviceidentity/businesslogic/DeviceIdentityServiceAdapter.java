/*
 * Carries out device identity operations by calling a remote REST service through an injected
 * RestTemplate, with each URL built from the configured base URL plus a device path. Every method
 * that returns a value passes the response to the injected validator, then returns the body, or
 * null if validation fails. Create and renew post to the same endpoint and differ only in the
 * renew query flag, and the authentication type decides the symmetric flag. The delete methods
 * return nothing and skip the validator. The fields are set once in the constructor, and no other
 * state is shared between calls.
 */
package de.ixnolin.client.deviceidentity.module.deviceidentity.businesslogic;

import de.ixnolin.client.deviceidentity.configuration.DeviceIdentityConfiguration;
import de.ixnolin.client.deviceidentity.general.RestResponseValidator;
import de.ixnolin.client.deviceidentity.general.datatype.AuthenticationType;
import de.ixnolin.client.deviceidentity.module.deviceidentity.api.DeviceIdentityService;
import de.ixnolin.client.deviceidentity.module.deviceidentity.api.to.DeviceIdentityTo;
import de.ixnolin.client.deviceidentity.module.deviceidentity.api.to.ManagedDeviceTo;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
public class DeviceIdentityServiceAdapter implements DeviceIdentityService {

    private static final Logger log = LogManager.getLogger(DeviceIdentityServiceAdapter.class);

    private final DeviceIdentityConfiguration deviceIdentityConfiguration;
    private final RestResponseValidator restResponseValidator;
    private final RestTemplate restTemplate;

    /**
     * The qualifiers select the validator and REST client beans with these names, so any other
     * RestTemplate bean in the context is not injected here.
     */
    public DeviceIdentityServiceAdapter(DeviceIdentityConfiguration deviceIdentityConfiguration, @Qualifier("DeviceIdentityRestValidator") RestResponseValidator restResponseValidator, @Qualifier("DeviceIdentityRestClient") RestTemplate restTemplate) {
        this.deviceIdentityConfiguration = deviceIdentityConfiguration;
        this.restResponseValidator = restResponseValidator;
        this.restTemplate = restTemplate;
    }


    /**
     * @param deviceIdentityTo Data of a device including the public certificate
     * @return DeviceIdentityTo with securitydata
     */
    @Override
    public DeviceIdentityTo createDeviceIdentity(DeviceIdentityTo deviceIdentityTo) {

        // Without an authentication type this always sends symmetric=true, so it matches the
        // two-argument overload called with SYMMETRIC_AES; renew=false marks a first creation.
        ResponseEntity<DeviceIdentityTo> response = restTemplate.postForEntity(deviceIdentityConfiguration.getUrl() + "/deviceidentity?renew=false&symmetric=true",
                deviceIdentityTo,
                DeviceIdentityTo.class);

        // A failed validation gives null instead of an exception, so callers must check the result
        // for null.
        if (restResponseValidator.validateResponse(response)) {
            return response.getBody();
        }

        return null;
    }

    @Override
    public DeviceIdentityTo createDeviceIdentity(DeviceIdentityTo deviceIdentityTo, AuthenticationType authenticationType) {
        // Any type other than SYMMETRIC_AES gives "false", and so does null, since equals is
        // called on the constant; SYMMETRIC_AES gives
        // "/deviceidentity?renew=false&symmetric=true".
        String symmetricQueryParam = "false";
        if (AuthenticationType.SYMMETRIC_AES.equals(authenticationType)) {
            symmetricQueryParam = "true";
        }

        ResponseEntity<DeviceIdentityTo> response = restTemplate.postForEntity(deviceIdentityConfiguration.getUrl() + "/deviceidentity?renew=false&symmetric=" + symmetricQueryParam,
                deviceIdentityTo,
                DeviceIdentityTo.class);

        if (restResponseValidator.validateResponse(response)) {
            return response.getBody();
        }

        return null;
    }


    /**
     * @param deviceIdentity Data of a device including the public certificate
     * @return DeviceIdentityTo with securitydata
     */
    @Override
    public DeviceIdentityTo renewDeviceIdentiy(DeviceIdentityTo deviceIdentity) {

        // Same endpoint and body as creation; only renew=true differs, and symmetric is always
        // true here.
        ResponseEntity<DeviceIdentityTo> response = restTemplate.postForEntity(deviceIdentityConfiguration.getUrl() + "/deviceidentity?renew=true&symmetric=true",
                deviceIdentity,
                DeviceIdentityTo.class);

        if (restResponseValidator.validateResponse(response)) {
            return response.getBody();
        }

        return null;
    }

    @Override
    public DeviceIdentityTo renewDeviceIdentiy(DeviceIdentityTo deviceIdentity, AuthenticationType authenticationType) {
        // Same mapping as in the creating overload: only SYMMETRIC_AES turns the flag to "true".
        String symmetricQueryParam = "false";
        if (AuthenticationType.SYMMETRIC_AES.equals(authenticationType)) {
            symmetricQueryParam = "true";
        }

        ResponseEntity<DeviceIdentityTo> response = restTemplate.postForEntity(deviceIdentityConfiguration.getUrl() + "/deviceidentity?renew=true&symmetric=" + symmetricQueryParam,
                deviceIdentity,
                DeviceIdentityTo.class);

        if (restResponseValidator.validateResponse(response)) {
            return response.getBody();
        }

        return null;
    }


    @Override
    public DeviceIdentityTo getDeviceIdentity(UUID deviceId) {
        // The UUID is appended through its string form, so a null id produces a path ending in
        // "/deviceidentity/null".
        ResponseEntity<DeviceIdentityTo> response = restTemplate.getForEntity(deviceIdentityConfiguration.getUrl() + "/deviceidentity/"+deviceId, DeviceIdentityTo.class);
        if (restResponseValidator.validateResponse(response)) {
            return response.getBody();
        }

        return null;
    }

    @Override
    public void deleteDeviceIdentity(UUID deviceId) {
        // No response is returned or validated, so the caller gets no result for this delete.
        restTemplate.delete(deviceIdentityConfiguration.getUrl() + "/deviceidentity/"+deviceId);
    }

    @Override
    public List<ManagedDeviceTo> getManagedDevicesForGateway(UUID gatewayDeviceId) {
        // An array class is used as the response type because a generic List cannot be given as a
        // class token.
        ResponseEntity<ManagedDeviceTo[]> response = restTemplate.getForEntity(deviceIdentityConfiguration.getUrl() + "/deviceidentity/"+gatewayDeviceId+"/managed", ManagedDeviceTo[].class);
        if (restResponseValidator.validateResponse(response)) {
            // Arrays.asList wraps the array as a fixed-size list, so add or remove on the result
            // throws; a validated response with no body throws NullPointerException.
            return Arrays.asList(Objects.requireNonNull(response.getBody()));
        }

        return null;
    }

    @Override
    public List<ManagedDeviceTo> addManagedDevicesForGateway(UUID gatewayDeviceId, List<ManagedDeviceTo> managedDevices) {
        // The given list is posted as the request body, and the service answers with an array of
        // managed devices, which is then handled as in the getter.
        ResponseEntity<ManagedDeviceTo[]> response = restTemplate.postForEntity(deviceIdentityConfiguration.getUrl() + "/deviceidentity/"+gatewayDeviceId+"/managed", managedDevices,ManagedDeviceTo[].class);
        if (restResponseValidator.validateResponse(response)) {
            return Arrays.asList(Objects.requireNonNull(response.getBody()));
        }

        return null;
    }

    @Override
    public void deleteManagedDeviceForGateway(UUID gatewayDeviceId, UUID managedDeviceId) {
        // Removes one managed device from the gateway through the path
        // "/deviceidentity/{gateway}/managed/{managed}", again without a result.
        restTemplate.delete(deviceIdentityConfiguration.getUrl() + "/deviceidentity/" + gatewayDeviceId +"/managed/"+managedDeviceId);
    }
}
