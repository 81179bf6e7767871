/*
 * Checks access by delegating to a remote authorization service. The three-argument overload
 * builds a request for the current user and passes it to the request overload, which POSTs it with
 * the forwarded Authorization header to the configured URL plus the authorization path. Only a 2xx
 * reply whose body says authorized returns the current user from the authentication facade; every
 * other outcome throws UserNotAuthorizedException. The current user is read from the security
 * context at several steps, so calls must run where that context is populated.
 */
package de.ixnolin.client.usermanagement.module.accessmanagement.businesslogic;

import de.ixnolin.client.usermanagement.configuration.UserManagementConfiguration;
import de.ixnolin.client.usermanagement.general.Endpoints;
import de.ixnolin.client.usermanagement.general.RestResponseValidator;
import de.ixnolin.client.usermanagement.general.SecurityTokenProvider;
import de.ixnolin.client.usermanagement.general.model.Privilege;
import de.ixnolin.client.usermanagement.general.model.ResourceType;
import de.ixnolin.client.usermanagement.module.accessmanagement.api.AccessManagementService;
import de.ixnolin.client.usermanagement.module.accessmanagement.api.to.AuthorizationRequest;
import de.ixnolin.client.usermanagement.module.accessmanagement.api.to.AuthorizationResponse;
import de.ixnolin.client.usermanagement.module.accessmanagement.api.to.UserNotAuthorizedException;
import de.ixnolin.client.usermanagement.module.authentication.AuthenticationFacade;
import de.ixnolin.client.usermanagement.module.resourcemanagement.api.to.ResourceTo;
import de.ixnolin.client.usermanagement.module.usermanagement.api.to.UserTo;

import java.util.Collection;
import java.util.UUID;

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
public class AccessManagementServiceAdapter implements AccessManagementService
{
    private static final Logger log = LogManager.getLogger(AccessManagementServiceAdapter.class);

    private final RestResponseValidator restResponseValidator;
    private final UserManagementConfiguration userManagementConfiguration;
    private final RestTemplate restTemplate;
    private final AuthenticationFacade authenticationFacade;
    private final SecurityTokenProvider securityTokenProvider;

    /**
     * The qualifiers pick the beans registered as UserManagementRestValidator and
     * UserManagementRestClient, so other validator or RestTemplate beans in the context are not
     * injected here.
     */
    public AccessManagementServiceAdapter(
            @Qualifier("UserManagementRestValidator") RestResponseValidator restResponseValidator,
            UserManagementConfiguration userManagementConfiguration, @Qualifier("UserManagementRestClient") RestTemplate restTemplate,
                                          SecurityTokenProvider securityTokenProvider,
                                          AuthenticationFacade authenticationFacade)
    {
        this.restResponseValidator = restResponseValidator;
        this.userManagementConfiguration = userManagementConfiguration;
        this.restTemplate = restTemplate;
        this.authenticationFacade = authenticationFacade;
        this.securityTokenProvider = securityTokenProvider;
    }

    @Override
    public UserTo authorizeUser(AuthorizationRequest authorizationRequest)
    {
        HttpEntity<AuthorizationRequest> requestEntity = new HttpEntity<>(authorizationRequest, createHeaders());
        // Posts the request with the forwarded token header and binds the reply body to
        // AuthorizationResponse.
        ResponseEntity<AuthorizationResponse> response = restTemplate
                .exchange(this.userManagementConfiguration.getUrl() + Endpoints.AUTHORIZATION_ENDPOINT,
                        HttpMethod.POST, requestEntity, AuthorizationResponse.class);

        if(restResponseValidator.validateResponse(response))
        {
            // A missing body counts as denial, so only an explicit true flag grants access.
            if(response.getBody() != null && response.getBody().isAuthorized())
            {
                // The returned user is rebuilt from the local security context, not taken from the
                // remote reply.
                return authenticationFacade.getUser();
            }
            // This message differs from the non-2xx case below, which lets callers tell a denial
            // from a failed call.
            log.debug(String.format("User %s not authorized to perform action.", authenticationFacade.getUser().getUserName()));
            throw new UserNotAuthorizedException("User not authorized to perform action.");
        }
        log.debug(String.format("User %s not authorized to perform action.", authenticationFacade.getUser().getUserName()));
        // Reached when the status is not 2xx; the validator has already logged the reason phrase
        // at warn level.
        throw new UserNotAuthorizedException("Could not authorize user.");
    }


    @Override
    public UserTo authorizeUser(Collection<Privilege> requestedPrivileges, ResourceType resourceType,
                                UUID resourceIdentifier)
    {
        // The user name comes from the security context, and the resource carries only the
        // identifier and type, with its third field left null.
        AuthorizationRequest authorizationRequest =
                new AuthorizationRequest(authenticationFacade.getUser().getUserName(), requestedPrivileges,
                        new ResourceTo(resourceIdentifier, resourceType, null));
        return authorizeUser(authorizationRequest);
    }

    private HttpHeaders createHeaders(){
        HttpHeaders headers = new HttpHeaders();
        // The token is read on each call, so every request carries the current incoming header or
        // JWT.
        headers.set(HttpHeaders.AUTHORIZATION, securityTokenProvider.getToken());
        return headers;
    }
}
