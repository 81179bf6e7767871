/*
 * Implements DeviceService by calling a remote user-management REST API through a RestTemplate,
 * building each URL from the configured base URL, an optional user name segment and the configured
 * mapping path. Each response except the one from delete passes through RestResponseValidator;
 * when the validator rejects it, the method returns null instead of a result. Both add methods
 * share createDeviceUserMapping and differ only in the role they send and whether an
 * authentication request goes along.
 */
package de.ixnolin.client.usermanagement.module.device.businesslogic;

import de.ixnolin.client.usermanagement.configuration.UserManagementConfiguration;
import de.ixnolin.client.usermanagement.general.RestResponseValidator;
import de.ixnolin.client.usermanagement.module.device.api.DeviceService;
import de.ixnolin.client.usermanagement.module.device.api.to.AuthenticationRequestTo;
import de.ixnolin.client.usermanagement.module.device.api.to.DeviceRoleTo;
import de.ixnolin.client.usermanagement.module.device.api.to.DeviceUserMappingTo;
import de.ixnolin.client.usermanagement.module.device.api.to.DeviceUserRoles;
import de.ixnolin.client.usermanagement.module.user.api.to.UserTo;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.UUID;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
public class DeviceServiceAdapter implements DeviceService {
	private static final Logger log = LogManager.getLogger(DeviceServiceAdapter.class);

	private final UserManagementConfiguration userManagementConfiguration;
	private final RestTemplate restTemplate;
	private final RestResponseValidator restResponseValidator;

	/**
	 * The qualifiers select the user-management RestTemplate and validator beans by name, so no
	 * other bean of those types is injected here.
	 */
	public DeviceServiceAdapter(UserManagementConfiguration userManagementConfiguration, @Qualifier("UserManagementRestValidator") RestResponseValidator restResponseValidator, @Qualifier("UserManagementRestClient") RestTemplate restTemplate) {
		this.userManagementConfiguration = userManagementConfiguration;
		this.restResponseValidator = restResponseValidator;
		this.restTemplate = restTemplate;
	}


	@Override
	public DeviceUserMappingTo addManufacturerForDevice(UUID deviceId, String userName) {
		// Manufacturer mappings carry no authentication request, so null is sent in its place.
		return createDeviceUserMapping(deviceId, userName, DeviceUserRoles.MANUFACTURER, null);
	}

	@Override
	public DeviceUserMappingTo addEndUserForDevice(UUID deviceId, String userName, AuthenticationRequestTo authenticationRequest) {
		return createDeviceUserMapping(deviceId, userName, DeviceUserRoles.END_USER, authenticationRequest);
	}

	private DeviceUserMappingTo createDeviceUserMapping(UUID deviceId, String userName, DeviceUserRoles role, AuthenticationRequestTo authenticationRequest) {
		// POSTs to <url>/<userName><mappingPath>/<deviceId> and repeats device and user in the
		// body with a one-element immutable role list; for example, role END_USER yields
		// deviceRoles holding a single DeviceRoleTo(END_USER).
		ResponseEntity<DeviceUserMappingTo> response = restTemplate.postForEntity(userManagementConfiguration.getUrl() + "/" + userName + userManagementConfiguration.getMappingPath() + "/" + deviceId, new DeviceUserMappingTo(deviceId, userName, Collections.singletonList(new DeviceRoleTo(role)), authenticationRequest), DeviceUserMappingTo.class);

		if (restResponseValidator.validateResponse(response)) {
			return response.getBody();
		}
		return null;
	}

	@Override
	public void deleteDeviceUserMapping(DeviceUserMappingTo deviceUserMapping) {

		// Only the mapping's user name and device ID shape the URL; its roles and authentication
		// are ignored, and no validator check or result follows the call.
		restTemplate.delete(userManagementConfiguration.getUrl() + "/" + deviceUserMapping.getUserName() + userManagementConfiguration.getMappingPath() + "/" + deviceUserMapping.getDeviceId());
	}

	@Override
	public Collection<UserTo> getUsersForDeviceId(UUID deviceId) {
		// Unlike the other paths, this one has no user segment: <url><mappingPath>/<deviceId>.
		String path = userManagementConfiguration.getUrl() + userManagementConfiguration.getMappingPath() + "/" + deviceId;
		ResponseEntity<UserTo[]> response = restTemplate.getForEntity(path, UserTo[].class);
		if (restResponseValidator.validateResponse(response)) {
			// Arrays.asList wraps the response array as a fixed-size list, so callers cannot add
			// or remove elements.
			return Arrays.asList(response.getBody());
		}
		return null;
	}

	@Override
	public Collection<UUID> getAllDeviceIdsForUser(String userName) {
		// Same path as when creating a mapping, but without the trailing device ID segment.
		ResponseEntity<UUID[]> response = restTemplate.getForEntity(userManagementConfiguration.getUrl() + "/" + userName + userManagementConfiguration.getMappingPath(), UUID[].class);

		if (restResponseValidator.validateResponse(response)) {
			return Arrays.asList(response.getBody());
		}
		return null;
	}
}
