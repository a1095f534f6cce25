// Stand-in for the host's API type of this name: only the members the plug-in calls.
package com.atlassian.sal.api;

import java.io.File;
import java.util.Date;

public interface ApplicationProperties
{
    String getBaseUrl();

    String getDisplayName();

    File getHomeDirectory();

    Date getBuildDate();

    String getBuildNumber();

    String getVersion();
}
