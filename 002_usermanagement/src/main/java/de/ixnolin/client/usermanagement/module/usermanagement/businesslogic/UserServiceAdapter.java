package de.ixnolin.client.usermanagement.module.usermanagement.businesslogic;

import de.ixnolin.client.usermanagement.module.authentication.AuthenticationFacade;
import de.ixnolin.client.usermanagement.module.usermanagement.api.UserService;
import de.ixnolin.client.usermanagement.module.usermanagement.api.to.UserTo;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.stereotype.Service;

/**
 * Adapter to perform actions on the User
 */
@Service
public class UserServiceAdapter implements UserService {

	private static final Logger log = LogManager.getLogger(UserServiceAdapter.class);

	private final AuthenticationFacade authenticationFacade;

	public UserServiceAdapter(AuthenticationFacade authenticationFacade) {
		this.authenticationFacade = authenticationFacade;
	}

	/**
	 * Returns the active user from the authentication facade
	 * @return active user
	 */
	@Override
	public UserTo getActiveUser() {
		// Delegates entirely to the authentication facade; no caching or null handling happens
		// here.
		return this.authenticationFacade.getUser();
	}

	/**
	 * Check if user is a super user
	 * @return true if superuser otherwise false
	 */
	@Override
	public boolean isSuperUser() {
		// The super user decision is made by the facade, not by inspecting the roles of the active
		// user.
		return this.authenticationFacade.isSuperUser();
	}
}
