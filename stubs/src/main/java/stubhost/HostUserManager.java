// Stand-in for the host's UserManager. It is also the HTTP login's service, so both answer from the
// one users file (Jetty's format: name: password[,group...]).
package stubhost;

import com.atlassian.sal.api.user.UserManager;

import java.util.Arrays;

import javax.servlet.http.HttpServletRequest;

import org.eclipse.jetty.security.HashLoginService;
import org.eclipse.jetty.server.HttpConnection;

class HostUserManager extends HashLoginService implements UserManager
{
    HostUserManager(String usersFile)
    {
        super("host", usersFile);
    }

    public boolean authenticate(String username, String password)
    {
        return login(username, password, null) != null;
    }

    public String getRemoteUsername()
    {
        HttpConnection connection = HttpConnection.getCurrentConnection();
        return connection == null ? null : connection.getHttpChannel().getRequest().getRemoteUser();
    }

    public String getRemoteUsername(HttpServletRequest request)
    {
        return request.getRemoteUser();
    }

    public boolean isUserInGroup(String username, String group)
    {
        UserPrincipal user = loadUserInfo(username);
        return user != null && Arrays.asList(loadRoleInfo(user)).contains(group);
    }
}
