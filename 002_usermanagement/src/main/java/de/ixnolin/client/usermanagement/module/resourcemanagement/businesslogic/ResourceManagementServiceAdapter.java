/*
 * Implements the resource-management interface as a REST client of the user-management service,
 * whose base URL comes from configuration. Each remote call builds fresh headers carrying the
 * current security token, sends the request through the qualified RestTemplate, and, where a
 * result is expected, hands the response to the validator, returning the body when it passes and
 * null otherwise. Every add overload funnels through addUserForResource into
 * addResourceUserMapping, so a single POST to /resourcemapping serves all roles. The lookups that
 * take no user name fill it in from the authentication facade and reuse the user-and-type query.
 */
package de.ixnolin.client.usermanagement.module.resourcemanagement.businesslogic;

import de.ixnolin.client.usermanagement.configuration.UserManagementConfiguration;
import de.ixnolin.client.usermanagement.general.RestResponseValidator;
import de.ixnolin.client.usermanagement.general.SecurityTokenProvider;
import de.ixnolin.client.usermanagement.general.model.ResourceType;
import de.ixnolin.client.usermanagement.general.model.ResourceUserRole;
import de.ixnolin.client.usermanagement.module.authentication.AuthenticationFacade;
import de.ixnolin.client.usermanagement.module.resourcemanagement.api.ResourceManagementService;
import de.ixnolin.client.usermanagement.module.resourcemanagement.api.to.ResourceRoleTo;
import de.ixnolin.client.usermanagement.module.resourcemanagement.api.to.ResourceTo;
import de.ixnolin.client.usermanagement.module.resourcemanagement.api.to.ResourceUserMappingTo;
import de.ixnolin.client.usermanagement.module.usermanagement.api.to.UserTo;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.UUID;

import static java.util.Objects.requireNonNull;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.http.HttpEntity;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

@Service
public class ResourceManagementServiceAdapter implements ResourceManagementService {

    private static final Logger log = LogManager.getLogger(ResourceManagementServiceAdapter.class);

    private final UserManagementConfiguration userManagementConfiguration;

    private final RestTemplate restTemplate;

    private final RestResponseValidator restResponseValidator;

    private final AuthenticationFacade authenticationFacade;

    private final SecurityTokenProvider securityTokenProvider;

    /**
     * The qualifiers choose the user-management-specific RestTemplate and validator beans, so
     * other beans of those types elsewhere are not injected here.
     */
    public ResourceManagementServiceAdapter(UserManagementConfiguration userManagementConfiguration, @Qualifier("UserManagementRestValidator") RestResponseValidator restResponseValidator,
                                            @Qualifier("UserManagementRestClient") RestTemplate restTemplate, AuthenticationFacade authenticationFacade, SecurityTokenProvider securityTokenProvider) {
        this.userManagementConfiguration = userManagementConfiguration;
        this.restResponseValidator = restResponseValidator;
        this.restTemplate = restTemplate;
        this.authenticationFacade = authenticationFacade;
        this.securityTokenProvider = securityTokenProvider;
    }

    @Override
    public Collection<UserTo> getUsersForResourceId(UUID resourceId) {
        // A GET to base + "/resource/{id}/user"; the id is placed into the path through its
        // toString form.
        HttpEntity<?> requestEntity = new HttpEntity(createHeaders());
        ResponseEntity<UserTo[]> response = restTemplate.exchange(
                userManagementConfiguration.getUrl() + "/resource/" + resourceId + "/user",
                HttpMethod.GET, requestEntity, UserTo[].class);

        if (restResponseValidator.validateResponse(response)) {
            // A response that passes validation but has no body raises NullPointerException
            // instead of returning an empty list.
            return Arrays.asList(requireNonNull(response.getBody()));
        }

        // Null, not an empty collection, signals a rejected response, so callers must check before
        // iterating.
        return null;
    }

    @Override
    public void deleteResourceUserMapping(UUID resourceId, String userName) {
        // The response is not passed to the validator; its String body is discarded and the method
        // returns nothing.
        HttpEntity<?> requestEntity = new HttpEntity(createHeaders());
        restTemplate.exchange(
                userManagementConfiguration.getUrl() + "/resourcemapping/" + userName + "/" + resourceId,
                HttpMethod.DELETE, requestEntity, String.class);
    }

    @Override
    public ResourceUserMappingTo addResourceUserMapping(ResourceUserMappingTo resourceUserMapping) {
        // The whole mapping object, roles and proof token included, becomes the POST body.
        HttpEntity<ResourceUserMappingTo> requestEntity = new HttpEntity(resourceUserMapping, createHeaders());
        ResponseEntity<ResourceUserMappingTo> response = restTemplate.exchange(userManagementConfiguration.getUrl() + "/resourcemapping",
                HttpMethod.POST, requestEntity, ResourceUserMappingTo.class);

        if (restResponseValidator.validateResponse(response)) {
            return response.getBody();
        }

        return null;
    }

    @Override
    public ResourceUserMappingTo addDeviceUserMapping(UUID deviceId, String userName, ResourceUserRole role, String proofOfOwnershipToken) {
        // The proof token is left null on the resource itself; it travels on the mapping instead,
        // as the fourth constructor argument in addUserForResource.
        ResourceTo resource = new ResourceTo(deviceId, ResourceType.DEVICE, null);
        return addUserForResource(resource, userName, role, proofOfOwnershipToken);
    }

    @Override
    public ResourceUserMappingTo addDeviceUserMapping(UUID deviceId, String userName, ResourceUserRole role) {
        return addDeviceUserMapping(deviceId, userName, role, null);
    }

    @Override
    public ResourceUserMappingTo addUserForResource(ResourceTo resource, String userName, ResourceUserRole role, String proofOfOwnershipToken) {
        // Collections.singleton yields an immutable one-element role set, so code that later adds
        // roles to the returned request object's collection would throw; the role entry's second
        // argument is left null.
        ResourceUserMappingTo resourceUserMapping = new ResourceUserMappingTo(resource,
                userName,
                Collections.singleton(new ResourceRoleTo(role, null)),
                proofOfOwnershipToken);
        return addResourceUserMapping(resourceUserMapping);
    }

    @Override
    public ResourceUserMappingTo addUserForResource(ResourceTo resource, String userName, ResourceUserRole role) {
        // Passing null as the token means the mapping is posted with no proof of ownership, and
        // the same holds for each token-less overload below.
        return addUserForResource(resource, userName, role, null);
    }

    @Override
    public ResourceUserMappingTo addEndUserForResource(ResourceTo resource, String userName, String proofOfOwnershipToken) {
        // Fixes the role to END_USER; the manufacturer variant below does the same with
        // MANUFACTURER.
        return addUserForResource(resource, userName, ResourceUserRole.END_USER, proofOfOwnershipToken);
    }

    @Override
    public ResourceUserMappingTo addEndUserForResource(ResourceTo resource, String userName) {
        return addEndUserForResource(resource, userName, null);
    }

    @Override
    public ResourceUserMappingTo addManufacturerForResource(ResourceTo resource, String userName, String proofOfOwnershipToken) {
        return addUserForResource(resource, userName, ResourceUserRole.MANUFACTURER, proofOfOwnershipToken);
    }

    @Override
    public ResourceUserMappingTo addManufacturerForResource(ResourceTo resource, String userName) {
        return addManufacturerForResource(resource, userName, null);
    }

    @Override
    public Collection<UUID> getAllResourcesForUserAndType(String userName, ResourceType type) {
        HttpEntity<?> requestEntity = new HttpEntity(createHeaders());
        // Builds base + "/resourcemapping/{userName}/type/{type}" by plain concatenation, so both
        // values appear in the path through their string forms without encoding done here.
        ResponseEntity<UUID[]> response = restTemplate.exchange(
                userManagementConfiguration.getUrl() + "/resourcemapping/" + userName + "/type/" + type,
                HttpMethod.GET, requestEntity, UUID[].class);

        if (restResponseValidator.validateResponse(response)) {
            // As with the user lookup, a validated empty body throws NullPointerException, while a
            // rejected response yields null.
            return Arrays.asList(requireNonNull(response.getBody()));
        }

        return null;
    }

    @Override
    public Collection<UUID> getAllResourcesForType(ResourceType type) {
        // Uses the name of the currently authenticated user, so the result depends on who is
        // logged in when this is called.
        return getAllResourcesForUserAndType(authenticationFacade.getUserName(), type);
    }

    @Override
    public Collection<UUID> getAllDevices() {
        // Chains through getAllDevicesForUser to the user-and-type query with ResourceType.DEVICE.
        return getAllDevicesForUser(authenticationFacade.getUserName());
    }

    @Override
    public Collection<UUID> getAllDevicesForUser(String userName) {
        return getAllResourcesForUserAndType(userName, ResourceType.DEVICE);
    }

    @Override
    public ResourceTo createResource(ResourceTo resource) {
        // POSTs the resource and returns the server's copy of it, which may differ from the object
        // sent.
        HttpEntity<ResourceTo> requestEntity = new HttpEntity(resource, createHeaders());
        ResponseEntity<ResourceTo> response = restTemplate.exchange(
                userManagementConfiguration.getUrl() + "/resource",
                HttpMethod.POST, requestEntity, ResourceTo.class);

        if (restResponseValidator.validateResponse(response)) {
            return response.getBody();
        }

        return null;
    }

    @Override
    public void deleteResource(UUID resourceId) {
        HttpEntity<?> requestEntity = new HttpEntity(createHeaders());
        // Uses the same path as getResource, differing only in the HTTP method; like the mapping
        // delete, the response is not validated.
        restTemplate.exchange(
                userManagementConfiguration.getUrl() + "/resource/" + resourceId,
                HttpMethod.DELETE, requestEntity, String.class);
    }

    @Override
    public ResourceTo getResource(UUID resourceId) {
        HttpEntity<?> requestEntity = new HttpEntity(createHeaders());
        ResponseEntity<ResourceTo> response = restTemplate.exchange(
                userManagementConfiguration.getUrl() + "/resource/" + resourceId,
                HttpMethod.GET, requestEntity, ResourceTo.class);

        if (restResponseValidator.validateResponse(response)) {
            return response.getBody();
        }

        return null;
    }

    /**
     * Called again for every request, so each call reads the token at that moment rather than
     * caching it.
     */
    private HttpHeaders createHeaders() {
        HttpHeaders headers = new HttpHeaders();
        // The provider's token is set as the Authorization value exactly as returned; no scheme
        // prefix is added here.
        headers.set(HttpHeaders.AUTHORIZATION, securityTokenProvider.getToken());
        return headers;
    }
}
