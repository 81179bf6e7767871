/*
 * Stand-in server, not the real services: serves the requests that the device identity and user
 * management clients build, from memory, so that the libraries can be tried here.
 */
package de.ixnolin.stubs;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class StubServerApplication {

    public static void main(String[] args) {
        SpringApplication.run(StubServerApplication.class, args);
    }
}
