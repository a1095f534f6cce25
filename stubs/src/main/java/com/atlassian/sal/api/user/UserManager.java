// Stand-in for the host's API type of this name: only the members the plug-in calls.
package com.atlassian.sal.api.user;

import javax.servlet.http.HttpServletRequest;

public interface UserManager
{
    boolean authenticate(String username, String password);

    /** The logged-in user of the request served on the calling thread. */
    String getRemoteUsername();

    String getRemoteUsername(HttpServletRequest request);

    boolean isUserInGroup(String username, String group);
}
