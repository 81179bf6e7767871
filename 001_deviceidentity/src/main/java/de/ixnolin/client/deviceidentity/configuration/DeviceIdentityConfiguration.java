package de.ixnolin.client.deviceidentity.configuration;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.client.RestTemplate;

/**
 * Base URL of the device identity service, from the property deviceidentity.url, and the REST
 * client that the module's adapters inject by the name DeviceIdentityRestClient.
 */
@Configuration
public class DeviceIdentityConfiguration {

    private final String url;

    /**
     * The placeholder has no default, so the property deviceidentity.url must be set.
     */
    public DeviceIdentityConfiguration(@Value("${deviceidentity.url}") String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    /**
     * No root URI is set on this client, so each request needs the full URL built from getUrl().
     */
    @Bean("DeviceIdentityRestClient")
    public RestTemplate deviceIdentityRestClient() {
        return new RestTemplate();
    }
}
