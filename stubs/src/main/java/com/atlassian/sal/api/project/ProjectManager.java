// Stand-in for the host's API type of this name: only the members the plug-in calls.
package com.atlassian.sal.api.project;

import java.util.Collection;

public interface ProjectManager
{
    Collection<String> getAllProjectKeys();
}
