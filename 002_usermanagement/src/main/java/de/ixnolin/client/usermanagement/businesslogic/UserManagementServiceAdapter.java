/*
 * Implements the user-management API by forwarding calls over HTTP through the injected
 * RestTemplate, building URLs from the base URL, mapping path and authorize endpoint in
 * UserManagementConfiguration. Each GET and POST response goes through RestResponseValidator: a
 * rejected response yields null for lookups and mapping creation, and UserNotAuthorizedException
 * for the two authorize methods. The active user and super-user status come from
 * AuthenticationFacade with no remote call. Both add-mapping methods share one private helper and
 * differ only in the device role and the optional authentication request.
 */
package de.ixnolin.client.usermanagement.businesslogic;

import de.ixnolin.client.usermanagement.api.UserManagementService;
import de.ixnolin.client.usermanagement.api.exception.UserNotAuthorizedException;
import de.ixnolin.client.usermanagement.api.to.AuthenticationRequestTo;
import de.ixnolin.client.usermanagement.api.to.AuthorizationRequest;
import de.ixnolin.client.usermanagement.api.to.AuthorizationResponse;
import de.ixnolin.client.usermanagement.api.to.DeviceRoleTo;
import de.ixnolin.client.usermanagement.api.to.DeviceUserMappingTo;
import de.ixnolin.client.usermanagement.api.to.DeviceUserRoles;
import de.ixnolin.client.usermanagement.api.to.Privileges;
import de.ixnolin.client.usermanagement.api.to.UserTo;
import de.ixnolin.client.usermanagement.businesslogic.base.AuthenticationFacade;
import de.ixnolin.client.usermanagement.configuration.UserManagementConfiguration;
import de.ixnolin.client.usermanagement.general.RestResponseValidator;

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
public class UserManagementServiceAdapter implements UserManagementService {

    private static final Logger log = LogManager.getLogger(UserManagementServiceAdapter.class);
    private final UserManagementConfiguration userManagementConfiguration;
    private final RestTemplate restTemplate;

    private final RestResponseValidator restResponseValidator;

    private final AuthenticationFacade authenticationFacade;

    /**
     * The qualifiers pick specific RestTemplate and RestResponseValidator beans, so other beans of
     * those types in the context are not injected here.
     */
    public UserManagementServiceAdapter(UserManagementConfiguration userManagementConfiguration,
                                        @Qualifier("UserManagementRestValidator") RestResponseValidator restResponseValidator,
                                        AuthenticationFacade authenticationFacade,
                                        @Qualifier("UserManagementRestClient") RestTemplate restTemplate) {
        this.userManagementConfiguration = userManagementConfiguration;
        this.restResponseValidator = restResponseValidator;
        this.authenticationFacade = authenticationFacade;
        this.restTemplate = restTemplate;
    }

    @Override
    public DeviceUserMappingTo addManufacturerForDevice(UUID deviceId, String userName) {
        // Manufacturer mappings carry no authentication request, so null ends up in the posted
        // body's deviceAuthentication field.
        return createDeviceUserMapping(deviceId, userName, DeviceUserRoles.MANUFACTURER, null);
    }

    @Override
    public DeviceUserMappingTo addEndUserForDevice(UUID deviceId, String userName, AuthenticationRequestTo authenticationRequest) {
        return createDeviceUserMapping(deviceId, userName, DeviceUserRoles.END_USER, authenticationRequest);
    }

    @Override
    public void deleteDeviceUserMapping(DeviceUserMappingTo deviceUserMapping) {
        // The device sits under the user: base "U", mapping path "/m" and user "x" give
        // U/x/m/<deviceId>. Unlike the other calls, nothing is returned or validated here.
        restTemplate.delete(
                userManagementConfiguration.getUrl() + "/" +
                deviceUserMapping.getUserName() +
                userManagementConfiguration.getMappingPath() +
                "/" +
                deviceUserMapping.getDeviceId()
        );
    }

    @Override
    public Collection<UserTo> getUsersForDeviceId(UUID deviceId) {
        // No slash is added between base URL and mapping path here, so base "U" and mapping path
        // "/m" give U/m/<deviceId>; the mapping path supplies the separator.
        String path = userManagementConfiguration.getUrl() + userManagementConfiguration.getMappingPath() + "/" + deviceId;
        ResponseEntity<UserTo[]> response = restTemplate.getForEntity(path, UserTo[].class);
        // A rejected response yields null rather than an empty collection; a valid one yields a
        // fixed-size list over the response array.
        if (restResponseValidator.validateResponse(response)) {
            return Arrays.asList(response.getBody());
        }
        else {
            return null;
        }
    }

    @Override
    public Collection<UUID> getAllDeviceIdsForUser(String mail) {
        // User-scoped lookup: base "U", mail "x" and mapping path "/m" give U/x/m.
        ResponseEntity<UUID[]> response = restTemplate.getForEntity(
                userManagementConfiguration.getUrl() + "/" + mail + userManagementConfiguration.getMappingPath(),
                UUID[].class);

        // As in getUsersForDeviceId, rejection yields null and success a fixed-size list over the
        // response array.
        if (restResponseValidator.validateResponse(response)) {
            return Arrays.asList(response.getBody());
        }
        else {
            return null;
        }
    }

    @Override
    public UserTo authorizeUser(Privileges... requiredPrivileges) {
        // Arrays.asList keeps the varargs order and any duplicates; with no arguments an empty
        // privilege list is sent.
        AuthorizationRequest request = new AuthorizationRequest(Arrays.asList(requiredPrivileges));
        ResponseEntity<AuthorizationResponse> response = restTemplate.postForEntity(
                userManagementConfiguration.getAuthorizeEndpoint(),
                request,
                AuthorizationResponse.class
        );
        // Two failures are told apart: a valid response whose body says not authorized, and a
        // response the validator rejects. Both log the current user name at debug level, then
        // throw UserNotAuthorizedException with different messages.
        if (restResponseValidator.validateResponse(response)) {
            if (!response.getBody().isAuthorized()) {
                log.debug(String.format("User %s not authorized to perform action.", authenticationFacade.getUser().getUserName()));
                throw new UserNotAuthorizedException("User not authorized to perform action.");
            }
            // On success the caller gets the locally authenticated user from the facade, not data
            // from the authorization response.
            return authenticationFacade.getUser();
        } else {
            log.debug(String.format("User %s not authorized to perform action.", authenticationFacade.getUser().getUserName()));
            throw new UserNotAuthorizedException("Could not authorize user.");
        }
    }

    @Override
    public UserTo authorizeUserForDevice(UUID deviceId, Privileges... requiredPrivileges) {
        AuthorizationRequest request = new AuthorizationRequest(Arrays.asList(requiredPrivileges));
        // Same flow as authorizeUser, but the device id is appended to the authorize endpoint as a
        // path segment and neither failure branch logs.
        ResponseEntity<AuthorizationResponse> response = restTemplate.postForEntity(
                userManagementConfiguration.getAuthorizeEndpoint() + "/" + deviceId,
                request,
                AuthorizationResponse.class
        );
        if (restResponseValidator.validateResponse(response)) {
            if (!response.getBody().isAuthorized()) {
                throw new UserNotAuthorizedException("User not authorized to perform action.");
            }
            return authenticationFacade.getUser();
        } else {
            throw new UserNotAuthorizedException("Could not authorize user.");
        }
    }

    @Override
    public UserTo getActiveUser() {
        // Answered by the facade alone; no HTTP request is made.
        return authenticationFacade.getUser();
    }

    @Override
    public boolean isSuperUser() {
        return authenticationFacade.isSuperUser();
    }

    private DeviceUserMappingTo createDeviceUserMapping(UUID deviceId,
                                                        String userName,
                                                        DeviceUserRoles role,
                                                        AuthenticationRequestTo authenticationRequest) {
        // The body carries exactly one DeviceRoleTo for the requested role. The URL layout matches
        // deleteDeviceUserMapping, so a mapping created here is removed by the same user and
        // device path. A valid response body is returned as is, otherwise null.
        ResponseEntity<DeviceUserMappingTo> response = restTemplate.postForEntity(
                userManagementConfiguration.getUrl() + "/" +
                        userName + userManagementConfiguration.getMappingPath() + "/" + deviceId,
                new DeviceUserMappingTo(
                        deviceId,
                        userName,
                        Collections.singletonList(new DeviceRoleTo(role)),
                        authenticationRequest
                ),
                DeviceUserMappingTo.class
        );
        if (restResponseValidator.validateResponse(response)) {
            return response.getBody();
        }
        else {
            return null;
        }
    }
}
