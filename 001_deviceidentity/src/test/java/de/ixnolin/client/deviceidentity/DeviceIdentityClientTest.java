/*
 * Checks that the device identity client's services turn each call into the expected HTTP request
 * and map the JSON answer back into the same transfer objects. The Spring context comes from a
 * scan of the client package, with the base URL set by property. Each test binds a
 * MockRestServiceServer to the RestTemplate bean named DeviceIdentityRestClient, so only requests
 * sent through that bean reach the expectations. A test declares its expected requests with canned
 * answers, then calls the services, and the after-each hook verifies that every declared request
 * was made. Bodies and answers are both serialized from the transfer objects with Jackson, so they
 * share one JSON shape.
 */
package de.ixnolin.client.deviceidentity;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.content;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.method;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.requestTo;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withStatus;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withSuccess;

import de.ixnolin.client.deviceidentity.general.datatype.AuthenticationType;
import de.ixnolin.client.deviceidentity.general.datatype.IdentityType;
import de.ixnolin.client.deviceidentity.module.authentication.api.DeviceAuthenticationService;
import de.ixnolin.client.deviceidentity.module.authentication.api.to.AuthenticationRequestTo;
import de.ixnolin.client.deviceidentity.module.authentication.api.to.AuthenticationResponseTo;
import de.ixnolin.client.deviceidentity.module.authentication.api.to.AuthenticationResult;
import de.ixnolin.client.deviceidentity.module.authorization.api.AuthorizationService;
import de.ixnolin.client.deviceidentity.module.authorization.api.to.AuthorizationResponseTo;
import de.ixnolin.client.deviceidentity.module.deviceidentity.api.DeviceIdentityService;
import de.ixnolin.client.deviceidentity.module.deviceidentity.api.to.DeviceIdentityTo;
import de.ixnolin.client.deviceidentity.module.deviceidentity.api.to.ManagedDeviceTo;

import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.context.SpringBootTest.WebEnvironment;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.http.HttpMethod;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.test.web.client.ExpectedCount;
import org.springframework.test.web.client.MockRestServiceServer;
import org.springframework.web.client.RestTemplate;

/**
 * No web server is started, since the code under test only sends requests; the property gives the
 * configuration its base URL, which must equal URL below or no request matches an expectation.
 */
@SpringBootTest(classes = DeviceIdentityClientTest.Application.class, webEnvironment = WebEnvironment.NONE,
        properties = "deviceidentity.url=http://identity.test/api")
class DeviceIdentityClientTest {

    private static final String URL = "http://identity.test/api";
    /**
     * Random ids, fixed for the whole class, end up in the request paths, so each expectation
     * matches only the id the test passed to the service.
     */
    private static final UUID DEVICE_ID = UUID.randomUUID();
    private static final UUID MANAGED_ID = UUID.randomUUID();

    /**
     * The part's beans, as an application that scans the part's package gets them.
     */
    @Configuration
    @ComponentScan("de.ixnolin.client.deviceidentity")
    static class Application {
    }

    @Autowired
    private DeviceIdentityService deviceIdentityService;
    @Autowired
    private DeviceAuthenticationService deviceAuthenticationService;
    @Autowired
    private AuthorizationService authorizationService;
    @Autowired
    @Qualifier("DeviceIdentityRestClient")
    private RestTemplate restTemplate;

    /**
     * Serializes the expected bodies and the canned answers; it is a plain ObjectMapper of its
     * own, not one taken from the context.
     */
    private final ObjectMapper objectMapper = new ObjectMapper();
    /**
     * Carries only the device id, the body that the create and renew posts are expected to send.
     */
    private final DeviceIdentityTo request = new DeviceIdentityTo(DEVICE_ID, null, null, null);
    /**
     * Differs from the request only in its fourth constructor argument, so a result equal to it
     * shows that the service read the answer body rather than returning its input.
     */
    private final DeviceIdentityTo answer = new DeviceIdentityTo(DEVICE_ID, null, null, "c2VjcmV0");
    private MockRestServiceServer server;

    @BeforeEach
    void bindServer() {
        // A fresh mock server per test is bound to the shared RestTemplate bean, so expectations
        // from one test never carry over to the next.
        server = MockRestServiceServer.bindTo(restTemplate).build();
    }

    @AfterEach
    void verifyServer() {
        // Fails the test if any declared request was never sent, which is the only check the void
        // delete calls get.
        server.verify();
    }

    @Test
    void createDeviceIdentitySendsItAndReturnsTheAnswer() throws Exception {
        // Both calls below must post with symmetric=true, so the overload without an
        // authentication type asks for symmetric keys, just like SYMMETRIC_AES.
        expectIdentityPost("renew=false&symmetric=true", 2);

        assertThat(deviceIdentityService.createDeviceIdentity(request)).isEqualTo(answer);
        assertThat(deviceIdentityService.createDeviceIdentity(request, AuthenticationType.SYMMETRIC_AES)).isEqualTo(answer);
    }

    @Test
    void renewDeviceIdentitySendsRenewTrue() throws Exception {
        // Renewal posts the same body to the same path; renew=true in the query is the only
        // difference from create.
        expectIdentityPost("renew=true&symmetric=true", 2);

        assertThat(deviceIdentityService.renewDeviceIdentiy(request)).isEqualTo(answer);
        assertThat(deviceIdentityService.renewDeviceIdentiy(request, AuthenticationType.SYMMETRIC_AES)).isEqualTo(answer);
    }

    @Test
    void anyOtherAuthenticationTypeAsksForAsymmetricKeys() throws Exception {
        // Each of these two expectations is met twice, once by ASYMMETRIC_RSA and once by null,
        // and the create calls come first to follow the declared order.
        expectIdentityPost("renew=false&symmetric=false", 2);
        expectIdentityPost("renew=true&symmetric=false", 2);

        assertThat(deviceIdentityService.createDeviceIdentity(request, AuthenticationType.ASYMMETRIC_RSA)).isEqualTo(answer);
        // A null type is handled like any type other than SYMMETRIC_AES and asks for asymmetric
        // keys.
        assertThat(deviceIdentityService.createDeviceIdentity(request, null)).isEqualTo(answer);
        assertThat(deviceIdentityService.renewDeviceIdentiy(request, AuthenticationType.ASYMMETRIC_RSA)).isEqualTo(answer);
        assertThat(deviceIdentityService.renewDeviceIdentiy(request, null)).isEqualTo(answer);
    }

    @Test
    void readAndDeleteDeviceIdentity() throws Exception {
        // Read and delete use the same path and differ only in method; the server built with
        // defaults checks requests in declared order, so the GET must come before the DELETE.
        server.expect(requestTo(URL + "/deviceidentity/" + DEVICE_ID)).andExpect(method(HttpMethod.GET))
                .andRespond(withSuccess(json(answer), MediaType.APPLICATION_JSON));
        server.expect(requestTo(URL + "/deviceidentity/" + DEVICE_ID)).andExpect(method(HttpMethod.DELETE))
                .andRespond(withSuccess());

        assertThat(deviceIdentityService.getDeviceIdentity(DEVICE_ID)).isEqualTo(answer);
        deviceIdentityService.deleteDeviceIdentity(DEVICE_ID);
    }

    @Test
    void managedDevicesOfAGateway() throws Exception {
        // One managed device in a list; the same list is the body of the add request and the
        // content of every canned answer.
        List<ManagedDeviceTo> managed = List.of(new ManagedDeviceTo(MANAGED_ID));
        String path = URL + "/deviceidentity/" + DEVICE_ID + "/managed";
        server.expect(requestTo(path)).andExpect(method(HttpMethod.GET))
                .andRespond(withSuccess(json(managed), MediaType.APPLICATION_JSON));
        // The add call posts the whole list to the managed path and returns the list it reads from
        // the answer.
        server.expect(requestTo(path)).andExpect(method(HttpMethod.POST)).andExpect(content().json(json(managed)))
                .andRespond(withSuccess(json(managed), MediaType.APPLICATION_JSON));
        // Removing one managed device appends its id to the managed path and sends no body.
        server.expect(requestTo(path + "/" + MANAGED_ID)).andExpect(method(HttpMethod.DELETE))
                .andRespond(withSuccess());

        assertThat(deviceIdentityService.getManagedDevicesForGateway(DEVICE_ID)).isEqualTo(managed);
        assertThat(deviceIdentityService.addManagedDevicesForGateway(DEVICE_ID, managed)).isEqualTo(managed);
        deviceIdentityService.deleteManagedDeviceForGateway(DEVICE_ID, MANAGED_ID);
    }

    @Test
    void authenticateDevice() throws Exception {
        // The posted body is matched against this object's own JSON, so device id and token must
        // reach the service unchanged.
        AuthenticationRequestTo authenticationRequest = new AuthenticationRequestTo(DEVICE_ID, "proof");
        AuthenticationResponseTo authenticationResponse = new AuthenticationResponseTo(AuthenticationResult.VALID);
        server.expect(requestTo(URL + "/authentication/request")).andExpect(method(HttpMethod.POST))
                .andExpect(content().json(json(authenticationRequest)))
                .andRespond(withSuccess(json(authenticationResponse), MediaType.APPLICATION_JSON));

        assertThat(deviceAuthenticationService.authenticate(authenticationRequest)).isEqualTo(authenticationResponse);
    }

    @Test
    void permissionsOfADevice() throws Exception {
        // The permissions answer is a list of topic filters; its single entry here covers the
        // device's own subtree.
        AuthorizationResponseTo permissions = new AuthorizationResponseTo(List.of("devices/" + DEVICE_ID + "/#"));
        // The device id travels as the clientId query parameter, not as part of the path.
        server.expect(requestTo(URL + "/authorization?clientId=" + DEVICE_ID)).andExpect(method(HttpMethod.GET))
                .andRespond(withSuccess(json(permissions), MediaType.APPLICATION_JSON));

        assertThat(authorizationService.getPermissions(DEVICE_ID)).isEqualTo(permissions);
    }

    @Test
    void answerThatTheValidatorRejectsGivesNull() {
        // A 302 is not a success status; the test expects getDeviceIdentity to return null for it
        // instead of throwing.
        server.expect(requestTo(URL + "/deviceidentity/" + DEVICE_ID)).andRespond(withStatus(HttpStatus.FOUND));

        assertThat(deviceIdentityService.getDeviceIdentity(DEVICE_ID)).isNull();
    }

    /**
     * Declares one POST to the identity path with the given query, expected the given number of
     * times, each carrying the request as body and getting the answer as reply.
     */
    private void expectIdentityPost(String query, int times) throws Exception {
        server.expect(ExpectedCount.times(times), requestTo(URL + "/deviceidentity?" + query)).andExpect(method(HttpMethod.POST))
                .andExpect(content().json(json(request)))
                .andRespond(withSuccess(json(answer), MediaType.APPLICATION_JSON));
    }

    /**
     * Used for both the body matchers and the canned answers, so their field names follow the
     * transfer objects' properties.
     */
    private String json(Object value) throws Exception {
        return objectMapper.writeValueAsString(value);
    }
}
