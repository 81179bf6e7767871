package de.ixnolin.client.usermanagement.configuration;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.client.RestTemplate;

/**
 * Base URL of the user management service, from the property usermanagement.url, and the REST
 * client that the module's adapters inject by the name UserManagementRestClient.
 */
@Configuration
public class UserManagementConfiguration {

    private final String url;

    /**
     * The placeholder has no default, so the property usermanagement.url must be set.
     */
    public UserManagementConfiguration(@Value("${usermanagement.url}") String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * No root URI is set on this client, so each request needs the full URL built from getUrl().
     */
    @Bean("UserManagementRestClient")
    public RestTemplate userManagementRestClient() {
        return new RestTemplate();
    }
}
