/*
 * Supplies the Authorization header value for outgoing calls. Inside a servlet request it forwards
 * the incoming request's header unchanged; otherwise it builds a Bearer value from the JWT in the
 * security context.
 */
package de.ixnolin.client.usermanagement.general;

import javax.servlet.http.HttpServletRequest;

import org.springframework.http.HttpHeaders;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.security.oauth2.server.resource.authentication.JwtAuthenticationToken;
import org.springframework.stereotype.Component;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

@Component
public class SecurityTokenProvider
{

    public String getToken()
    {
        // getRequestAttributes returns null on a thread with no bound request, and this check
        // keeps currentRequestAttributes, which throws in that case, from running there.
        if(RequestContextHolder.getRequestAttributes() != null)
        {
            HttpServletRequest curRequest
                    = ((ServletRequestAttributes) RequestContextHolder.currentRequestAttributes()).getRequest();
            return curRequest.getHeader(HttpHeaders.AUTHORIZATION);
        }
        else
        {
            Authentication auth = SecurityContextHolder.getContext().getAuthentication();
            if(auth instanceof JwtAuthenticationToken)
            {
                return "Bearer " + ((JwtAuthenticationToken) auth).getToken().getTokenValue();
            }
            // An absent or non-JWT authentication yields null, so the caller gets no token.
            return null;
        }
    }
}
