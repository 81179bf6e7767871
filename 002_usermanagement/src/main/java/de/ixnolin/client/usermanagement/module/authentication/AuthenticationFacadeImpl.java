/*
 * Reads the current user from Spring Security's context on each call, deriving the name from the
 * principal's type and the roles from the granted authority strings. getUser combines both into a
 * UserTo, converting each authority through UserRoles.fromGroupName, while isSuperUser compares
 * authority strings with the super-user group name. Each method dereferences the context's
 * authentication, so it needs an authenticated context.
 */
package de.ixnolin.client.usermanagement.module.authentication;

import de.ixnolin.client.usermanagement.general.model.UserRoles;
import de.ixnolin.client.usermanagement.module.usermanagement.api.to.UserTo;

import java.util.Collection;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.core.userdetails.User;
import org.springframework.security.core.userdetails.UserDetails;
import org.springframework.security.oauth2.jwt.Jwt;
import org.springframework.stereotype.Service;

/**
 * Implementation of {@link AuthenticationFacade}.
 */
@Service
public class AuthenticationFacadeImpl implements AuthenticationFacade
{
    private static final Logger LOGGER = LoggerFactory.getLogger(AuthenticationFacadeImpl.class);

    @Override
    public Collection<String> getApplicationRoles()
    {
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        LOGGER.debug("Receiving roles for user" + getUsername(authentication));
        // peek only logs each authority at trace level; the result is the plain list of authority
        // strings in the order the authentication returns them.
        return authentication.getAuthorities().stream().peek(authority -> {
            LOGGER.trace("Given Authorities to user " + getUsername(authentication) + ": " + authority.getAuthority());
        }).map(GrantedAuthority::getAuthority).collect(Collectors.toList());
    }

    @Override
    public String getUserName()
    {
        Authentication authentication = SecurityContextHolder.getContext().getAuthentication();
        LOGGER.debug("Receiving name for currently active user.");
        return getUsername(authentication);
    }

    @Override
    public UserTo getUser()
    {
        // Authorities matching no group name become null entries rather than being dropped; for
        // example, authorities devicecloud_users and OTHER give [DEVICECLOUD_USER, null].
        return new UserTo(getUserName(),
                getApplicationRoles().stream().map(UserRoles::fromGroupName).collect(Collectors.toList()));
    }

    @Override
    public boolean isSuperUser()
    {
        // Unlike fromGroupName, this comparison is case-sensitive, so an authority
        // devicecloud_super_users maps to the super-user role in getUser but makes this return
        // false.
        return getApplicationRoles().stream().anyMatch(
                givenRole -> UserRoles.DEVICECLOUD_SUPER_USER.toString().equals(givenRole));
    }

    private String getUsername(Authentication authentication)
    {
        // A JWT principal yields its subject claim, and any other type falls back to toString, so
        // a plain String principal returns itself.
        Object principal = authentication.getPrincipal();
        if(principal instanceof User)
        {
            return ((User) principal).getUsername();
        }
        if(principal instanceof UserDetails)
        {
            return ((UserDetails) principal).getUsername();
        }
        if(principal instanceof Jwt)
        {
            return ((Jwt) principal).getSubject();
        }
        return principal.toString();
    }

}
