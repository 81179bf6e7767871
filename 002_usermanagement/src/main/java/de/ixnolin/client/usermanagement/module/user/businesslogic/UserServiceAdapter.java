/*
 * Answers UserService calls by delegating to AuthenticationFacade and converting the facade's own
 * user type into this module's UserTo.
 */
package de.ixnolin.client.usermanagement.module.user.businesslogic;

import de.ixnolin.client.usermanagement.module.authentication.AuthenticationFacade;
import de.ixnolin.client.usermanagement.module.user.api.UserService;
import de.ixnolin.client.usermanagement.module.user.api.to.UserTo;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Service;

/**
 * The bean name lets injection points pick this implementation by qualifier.
 */
@Service("UserModuleUserService")
public class UserServiceAdapter implements UserService {
    private static final Logger log = LogManager.getLogger(UserServiceAdapter.class);

    private final AuthenticationFacade authenticationFacade;

    public UserServiceAdapter(AuthenticationFacade authenticationFacade) {
        this.authenticationFacade = authenticationFacade;
    }

    @Override
    public UserTo getActiveUser() {
        // Built from the facade's user, with no caching or further checks here.
        de.ixnolin.client.usermanagement.module.usermanagement.api.to.UserTo user = authenticationFacade.getUser();
        // Only name and roles are carried over; the returned object's deviceList is its fresh
        // empty default.
        return new UserTo(user.getUserName(), user.getApplicationRoles());
    }

    @Override
    public boolean isSuperUser() {
        // Passed straight through to the facade.
        return authenticationFacade.isSuperUser();
    }
}
