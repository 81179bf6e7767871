/*
 * Checks the user management client against a mocked server: request paths, bodies and the bearer
 * header for resources, mappings and authorization, and how the signed-in user and token are read
 * from Spring Security. Before each test a JWT authentication is placed in the security context,
 * and the services are expected to copy its token value into an Authorization header on every
 * request, which the expect helper asserts. The mock server is bound to the RestTemplate bean
 * named UserManagementRestClient. After each test it is verified, then the security context and
 * any bound servlet request are cleared, since both are held per thread and would leak into the
 * next test.
 */
package de.ixnolin.client.usermanagement;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.content;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.header;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.jsonPath;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.method;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.requestTo;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withStatus;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withSuccess;

import de.ixnolin.client.usermanagement.general.SecurityTokenProvider;
import de.ixnolin.client.usermanagement.general.model.Privilege;
import de.ixnolin.client.usermanagement.general.model.ResourceType;
import de.ixnolin.client.usermanagement.general.model.UserRoles;
import de.ixnolin.client.usermanagement.module.accessmanagement.api.AccessManagementService;
import de.ixnolin.client.usermanagement.module.accessmanagement.api.to.UserNotAuthorizedException;
import de.ixnolin.client.usermanagement.module.authentication.AuthenticationFacade;
import de.ixnolin.client.usermanagement.module.resourcemanagement.api.ResourceManagementService;
import de.ixnolin.client.usermanagement.module.resourcemanagement.api.to.ResourceTo;
import de.ixnolin.client.usermanagement.module.resourcemanagement.api.to.ResourceUserMappingTo;
import de.ixnolin.client.usermanagement.module.usermanagement.api.UserService;
import de.ixnolin.client.usermanagement.module.usermanagement.api.to.UserTo;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.SpringBootTest.WebEnvironment;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.HttpHeaders;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.User;
import org.springframework.security.oauth2.jwt.Jwt;
import org.springframework.security.oauth2.server.resource.authentication.JwtAuthenticationToken;
import org.springframework.test.web.client.MockRestServiceServer;
import org.springframework.test.web.client.ResponseActions;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

/**
 * No web server is started; the property gives the configuration the base URL that the constant
 * below must equal.
 */
@SpringBootTest(classes = UserManagementClientTest.Application.class, webEnvironment = WebEnvironment.NONE,
        properties = "usermanagement.url=http://users.test/api/usermanagement")
class UserManagementClientTest {

    /**
     * The base URL already ends in the usermanagement segment, so the paths given to expect are
     * relative to it.
     */
    private static final String URL = "http://users.test/api/usermanagement";
    private static final String USER = "maker@example.com";
    /**
     * Equals the token value of the JWT built before each test, with the Bearer prefix the
     * services are expected to add.
     */
    private static final String BEARER = "Bearer jwt-value";
    private static final UUID RESOURCE_ID = UUID.randomUUID();
    /**
     * The third field is null, and the JSON in the tests leaves it out.
     */
    private static final ResourceTo RESOURCE = new ResourceTo(RESOURCE_ID, ResourceType.DEVICE, null);

    /**
     * The part's beans, as an application that scans the part's package gets them.
     */
    @Configuration
    @ComponentScan("de.ixnolin.client.usermanagement")
    static class Application {
    }

    @Autowired
    private ResourceManagementService resourceManagementService;
    @Autowired
    private AccessManagementService accessManagementService;
    @Autowired
    private UserService userService;
    /**
     * A second UserService from another package, written out in full so both can be injected; one
     * test expects both to report the same user.
     */
    @Autowired
    private de.ixnolin.client.usermanagement.module.user.api.UserService userModuleUserService;
    @Autowired
    private AuthenticationFacade authenticationFacade;
    @Autowired
    private SecurityTokenProvider securityTokenProvider;
    @Autowired
    @Qualifier("UserManagementRestClient")
    private RestTemplate restTemplate;

    private MockRestServiceServer server;

    @BeforeEach
    void signInAndBindServer() {
        // The Jwt builder needs at least one header and one claim, so an alg header and the
        // subject are set; the subject is the user name the services send.
        Jwt jwt = Jwt.withTokenValue("jwt-value").header("alg", "none").subject(USER).build();
        // This group is expected to map to UserRoles.DEVICECLOUD_USER, as the authorize test
        // checks.
        signIn(new JwtAuthenticationToken(jwt, authorities("Devicecloud_Users")));
        server = MockRestServiceServer.bindTo(restTemplate).build();
    }

    @AfterEach
    void verifyAndSignOut() {
        // Verifying first reports any declared request that was never sent before the thread state
        // is cleared.
        server.verify();
        SecurityContextHolder.clearContext();
        // Undoes the servlet request that the token test binds to the thread.
        RequestContextHolder.resetRequestAttributes();
    }

    @Test
    void resourcesAreCreatedReadAndDeletedWithTheCallersToken() {
        // JSON with id and type only; the answer is read back into a ResourceTo equal to RESOURCE,
        // whose third field is null.
        String resource = "{\"resourceId\":\"" + RESOURCE_ID + "\",\"resourceType\":\"DEVICE\"}";
        // content().json compares leniently, so further fields in the sent body don't break the
        // match, but id and type must be present with these values.
        expect(HttpMethod.POST, "/resource").andExpect(content().json(resource))
                .andRespond(withSuccess(resource, MediaType.APPLICATION_JSON));
        expect(HttpMethod.GET, "/resource/" + RESOURCE_ID).andRespond(withSuccess(resource, MediaType.APPLICATION_JSON));
        expect(HttpMethod.DELETE, "/resource/" + RESOURCE_ID).andRespond(withSuccess());

        assertThat(resourceManagementService.createResource(RESOURCE)).isEqualTo(RESOURCE);
        assertThat(resourceManagementService.getResource(RESOURCE_ID)).isEqualTo(RESOURCE);
        resourceManagementService.deleteResource(RESOURCE_ID);
    }

    @Test
    void usersAreMappedWithOneRoleAndTheProofOfOwnership() {
        // One POST expectation per role, declared in the same order as the manufacturer and
        // end-user calls below.
        for (String role : List.of("MANUFACTURER", "END_USER")) {
            // The resource appears with only its id; under lenient matching that is all the sent
            // resource has to contain.
            String mapping = "{\"resource\":{\"resourceId\":\"" + RESOURCE_ID + "\"},\"userName\":\"" + USER
                    + "\",\"resourceRoles\":[{\"name\":\"" + role + "\"}],\"proofOfOwnership\":\"proof\"}";
            // The length check asserts that exactly one role is sent per mapping, named by the
            // role constant.
            expect(HttpMethod.POST, "/resourcemapping").andExpect(content().json(mapping))
                    .andExpect(jsonPath("$.resourceRoles.length()").value(1))
                    .andRespond(withSuccess(mapping, MediaType.APPLICATION_JSON));
        }
        // The path puts the user name before the resource id, the reverse of the argument order of
        // deleteResourceUserMapping.
        expect(HttpMethod.DELETE, "/resourcemapping/" + USER + "/" + RESOURCE_ID).andRespond(withSuccess());

        // The answer echoes the mapping, so proof of ownership and role list are read back from
        // the JSON.
        assertThat(resourceManagementService.addManufacturerForResource(RESOURCE, USER, "proof").getProofOfOwnership()).isEqualTo("proof");
        assertThat(resourceManagementService.addEndUserForResource(RESOURCE, USER, "proof").getResourceRoles()).hasSize(1);
        resourceManagementService.deleteResourceUserMapping(RESOURCE_ID, USER);
        // The two-argument constructor takes the resource id first and the user name second, as
        // the toString text shows.
        assertThat(new ResourceUserMappingTo(null, USER)).hasToString("ResourceUserMapping[resourceId=null, userName='" + USER + "']");
    }

    @Test
    void listsOfUsersAndResources() {
        expect(HttpMethod.GET, "/resource/" + RESOURCE_ID + "/user")
                .andRespond(withSuccess("[{\"userName\":\"" + USER + "\"}]", MediaType.APPLICATION_JSON));
        // With an explicit user, the path carries that user and the given type.
        expect(HttpMethod.GET, "/resourcemapping/other@example.com/type/SERVICE")
                .andRespond(withSuccess("[\"" + RESOURCE_ID + "\"]", MediaType.APPLICATION_JSON));
        // getAllDevices fills in the signed-in user and the DEVICE type itself.
        expect(HttpMethod.GET, "/resourcemapping/" + USER + "/type/DEVICE")
                .andRespond(withSuccess("[\"" + RESOURCE_ID + "\"]", MediaType.APPLICATION_JSON));

        // Each user in the answer needs only a userName to be read into a UserTo.
        assertThat(resourceManagementService.getUsersForResourceId(RESOURCE_ID)).extracting(UserTo::getUserName).containsExactly(USER);
        assertThat(resourceManagementService.getAllResourcesForUserAndType("other@example.com", ResourceType.SERVICE)).containsExactly(RESOURCE_ID);
        assertThat(resourceManagementService.getAllDevices()).containsExactly(RESOURCE_ID);
    }

    @Test
    void authorizedUserIsReturned() {
        // The body combines the signed-in user's name, the privilege constant names and a resource
        // built from the type and id passed in.
        expect(HttpMethod.POST, "/authorize")
                .andExpect(content().json("{\"userName\":\"" + USER + "\",\"requestedPrivileges\":[\"UPDATE_DEVICE\"],"
                        + "\"resource\":{\"resourceId\":\"" + RESOURCE_ID + "\",\"resourceType\":\"DEVICE\"}}"))
                .andRespond(withSuccess("{\"authorized\":true}", MediaType.APPLICATION_JSON));

        // The answer holds only the authorized flag; the returned UserTo comes from the security
        // context.
        UserTo user = accessManagementService.authorizeUser(List.of(Privilege.UPDATE_DEVICE), ResourceType.DEVICE, RESOURCE_ID);

        assertThat(user.getUserName()).isEqualTo(USER);
        // The role comes from the group authority of the JWT signed in before each test.
        assertThat(user.getApplicationRoles()).containsExactly(UserRoles.DEVICECLOUD_USER);
    }

    @Test
    void deniedOrFailedAuthorizationThrows() {
        // Three answers used in order by the loop: an explicit false, a success with no body, and
        // a 302.
        expect(HttpMethod.POST, "/authorize").andRespond(withSuccess("{\"authorized\":false}", MediaType.APPLICATION_JSON));
        expect(HttpMethod.POST, "/authorize").andRespond(withSuccess());
        expect(HttpMethod.POST, "/authorize").andRespond(withStatus(HttpStatus.FOUND));

        // A false flag and an empty body give the same message; only the non-success status gives
        // the second one.
        for (String message : List.of("User not authorized to perform action.", "User not authorized to perform action.", "Could not authorize user.")) {
            assertThatThrownBy(() -> accessManagementService.authorizeUser(List.of(Privilege.GET_DEVICE), ResourceType.DEVICE, RESOURCE_ID))
                    .isInstanceOf(UserNotAuthorizedException.class).hasMessage(message);
        }
    }

    @Test
    void answerThatTheValidatorRejectsGivesNull() {
        // A 302 is not a success status; the test expects getResource to return null for it
        // instead of throwing.
        expect(HttpMethod.GET, "/resource/" + RESOURCE_ID).andRespond(withStatus(HttpStatus.FOUND));

        assertThat(resourceManagementService.getResource(RESOURCE_ID)).isNull();
    }

    @Test
    void bothUserServicesGiveTheSignedInUser() {
        // Replaces the user signed in before each test; the super-user group is expected to map to
        // DEVICECLOUD_SUPER_USER.
        Jwt jwt = Jwt.withTokenValue("jwt-value").header("alg", "none").subject("admin@example.com").build();
        signIn(new JwtAuthenticationToken(jwt, authorities("Devicecloud_Super_Users")));

        assertThat(userService.getActiveUser().getUserName()).isEqualTo("admin@example.com");
        assertThat(userService.getActiveUser().getApplicationRoles()).containsExactly(UserRoles.DEVICECLOUD_SUPER_USER);
        assertThat(userService.isSuperUser()).isTrue();
        // The second service must give the same name, roles and super-user flag as the first.
        assertThat(userModuleUserService.getActiveUser().getUserName()).isEqualTo("admin@example.com");
        assertThat(userModuleUserService.getActiveUser().getApplicationRoles()).containsExactly(UserRoles.DEVICECLOUD_SUPER_USER);
        assertThat(userModuleUserService.isSuperUser()).isTrue();
    }

    @Test
    void tokenComesFromTheRequestElseFromTheSecurityContext() {
        // With no servlet request bound to the thread, the token is taken from the JWT in the
        // security context.
        assertThat(securityTokenProvider.getToken()).isEqualTo(BEARER);

        MockHttpServletRequest request = new MockHttpServletRequest();
        request.addHeader(HttpHeaders.AUTHORIZATION, "Bearer from-request");
        // A bound request's Authorization header wins over the JWT still held in the context.
        RequestContextHolder.setRequestAttributes(new ServletRequestAttributes(request));
        assertThat(securityTokenProvider.getToken()).isEqualTo("Bearer from-request");

        RequestContextHolder.resetRequestAttributes();
        // With no request bound and an authentication that is not a JWT token, there is no token
        // and null comes back.
        signIn(new UsernamePasswordAuthenticationToken("plain", null));
        assertThat(securityTokenProvider.getToken()).isNull();
    }

    @Test
    void userNameAndRolesFromAnyPrincipal() {
        // The principal is a UserDetails user with an empty authority list of its own; the roles
        // are taken from the authentication's authorities instead.
        signIn(new UsernamePasswordAuthenticationToken(new User("user@example.com", "secret", authorities()), null,
                authorities("devicecloud_super_users", "Unknown_Group")));
        assertThat(authenticationFacade.getUserName()).isEqualTo("user@example.com");
        // The lowercase group still maps to DEVICECLOUD_SUPER_USER, and the unknown group gives a
        // null entry rather than being dropped.
        assertThat(authenticationFacade.getUser().getApplicationRoles()).containsExactly(UserRoles.DEVICECLOUD_SUPER_USER, null);
        // The flag is false here although the role list holds DEVICECLOUD_SUPER_USER, while the
        // exact-case group in the user services test gives true, so it does not follow the mapped
        // roles alone.
        assertThat(authenticationFacade.isSuperUser()).isFalse();

        // With a plain string principal, that string is the user name.
        signIn(new UsernamePasswordAuthenticationToken("plain", null, authorities()));
        assertThat(authenticationFacade.getUserName()).isEqualTo("plain");
    }

    private ResponseActions expect(HttpMethod httpMethod, String path) {
        // Every expected request must also carry the caller's bearer token.
        return server.expect(requestTo(URL + path)).andExpect(method(httpMethod)).andExpect(header(HttpHeaders.AUTHORIZATION, BEARER));
    }

    private static void signIn(Authentication authentication) {
        // The security context is held per thread; verifyAndSignOut clears it after each test.
        SecurityContextHolder.getContext().setAuthentication(authentication);
    }

    private static List<SimpleGrantedAuthority> authorities(String... groups) {
        // With no groups the list is empty, as used for a principal's own authorities.
        return Arrays.stream(groups).map(SimpleGrantedAuthority::new).collect(Collectors.toList());
    }
}
