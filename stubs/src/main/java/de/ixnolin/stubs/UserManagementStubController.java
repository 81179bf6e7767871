/*
 * Stand-in for the user management service, not the real one: keeps resources and user mappings
 * in memory and asks for a bearer token without checking it further.
 */
package de.ixnolin.stubs;

import static de.ixnolin.client.usermanagement.general.Endpoints.AUTHORIZATION_ENDPOINT;
import static de.ixnolin.client.usermanagement.general.Endpoints.MAPPING_ENDPOINT;
import static de.ixnolin.client.usermanagement.general.Endpoints.RESOURCE_ENDPOINT;
import static de.ixnolin.client.usermanagement.general.Endpoints.TYPE_PATH;
import static de.ixnolin.client.usermanagement.general.Endpoints.USER_PATH;

import de.ixnolin.client.usermanagement.general.model.ResourceType;
import de.ixnolin.client.usermanagement.module.accessmanagement.api.to.AuthorizationRequest;
import de.ixnolin.client.usermanagement.module.accessmanagement.api.to.AuthorizationResponse;
import de.ixnolin.client.usermanagement.module.resourcemanagement.api.to.ResourceTo;
import de.ixnolin.client.usermanagement.module.resourcemanagement.api.to.ResourceUserMappingTo;
import de.ixnolin.client.usermanagement.module.usermanagement.api.to.UserTo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.server.ResponseStatusException;

@RestController
@RequestMapping("/api/usermanagement")
public class UserManagementStubController {

    private final Map<UUID, ResourceTo> resources = new HashMap<>();
    private final List<ResourceUserMappingTo> mappings = new ArrayList<>();

    /**
     * Runs before every request of this controller: answers 401 without a bearer token.
     */
    @ModelAttribute
    public void requireBearerToken(@RequestHeader(value = HttpHeaders.AUTHORIZATION, required = false) String authorization) {
        if (authorization == null || !authorization.startsWith("Bearer ")) {
            throw new ResponseStatusException(HttpStatus.UNAUTHORIZED, "Bearer token missing.");
        }
    }

    @PostMapping(RESOURCE_ENDPOINT)
    public synchronized ResourceTo createResource(@RequestBody ResourceTo resource) {
        if (resource.getResourceId() == null) {
            resource.setResourceId(UUID.randomUUID());
        }
        resources.put(resource.getResourceId(), resource);
        return resource;
    }

    @GetMapping(RESOURCE_ENDPOINT + "/{id}")
    public synchronized ResourceTo getResource(@PathVariable UUID id) {
        ResourceTo resource = resources.get(id);
        if (resource == null) {
            throw new ResponseStatusException(HttpStatus.NOT_FOUND, "Resource " + id + " not found.");
        }
        return resource;
    }

    @DeleteMapping(RESOURCE_ENDPOINT + "/{id}")
    public synchronized void deleteResource(@PathVariable UUID id) {
        resources.remove(id);
        mappings.removeIf(mapping -> isOn(mapping, id));
    }

    @GetMapping(RESOURCE_ENDPOINT + "/{id}" + USER_PATH)
    public synchronized Collection<UserTo> getUsersForResource(@PathVariable UUID id) {
        Map<String, UserTo> users = new LinkedHashMap<>();
        mappings.stream().filter(mapping -> isOn(mapping, id))
                .forEach(mapping -> users.computeIfAbsent(mapping.getUserName(), UserTo::new).getResourceList().add(mapping));
        return users.values();
    }

    @PostMapping(MAPPING_ENDPOINT)
    public synchronized ResourceUserMappingTo addMapping(@RequestBody ResourceUserMappingTo mapping) {
        mappings.add(mapping);
        return mapping;
    }

    @DeleteMapping(MAPPING_ENDPOINT + "/{userName}/{resourceId}")
    public synchronized void deleteMapping(@PathVariable String userName, @PathVariable UUID resourceId) {
        mappings.removeIf(mapping -> userName.equals(mapping.getUserName()) && isOn(mapping, resourceId));
    }

    @GetMapping(MAPPING_ENDPOINT + "/{userName}" + TYPE_PATH + "/{type}")
    public synchronized Collection<UUID> getResourcesForUserAndType(@PathVariable String userName, @PathVariable ResourceType type) {
        return mappings.stream()
                .filter(mapping -> userName.equals(mapping.getUserName()) && mapping.getResource() != null
                        && mapping.getResource().getResourceType() == type)
                .map(mapping -> mapping.getResource().getResourceId())
                .distinct()
                .collect(Collectors.toList());
    }

    /**
     * Authorized when the request's user holds a mapping on the request's resource.
     */
    @PostMapping(AUTHORIZATION_ENDPOINT)
    public synchronized AuthorizationResponse authorize(@RequestBody AuthorizationRequest request) {
        UUID resourceId = request.getResource() == null ? null : request.getResource().getResourceId();
        return new AuthorizationResponse(mappings.stream().anyMatch(
                mapping -> mapping.getUserName() != null && mapping.getUserName().equals(request.getUserName()) && isOn(mapping, resourceId)));
    }

    private static boolean isOn(ResourceUserMappingTo mapping, UUID resourceId) {
        return resourceId != null && mapping.getResource() != null && resourceId.equals(mapping.getResource().getResourceId());
    }
}
