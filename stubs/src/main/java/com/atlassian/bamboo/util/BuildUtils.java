// Stand-in for the host's API type of this name: the host's build details, read from its settings.
package com.atlassian.bamboo.util;

import java.time.Instant;
import java.util.Date;
import java.util.Properties;

public final class BuildUtils
{
    private static Properties settings;
    private static Date buildDate;

    private BuildUtils()
    {
    }

    /** Called by the host at start; the build date is parsed once, so every caller gets the same Date. */
    public static void load(Properties hostSettings)
    {
        settings = hostSettings;
        buildDate = Date.from(Instant.parse(hostSettings.getProperty("buildDate")));
    }

    public static Date getCurrentBuildDate()
    {
        return buildDate;
    }

    public static String getCurrentBuildNumber()
    {
        return settings.getProperty("buildNumber");
    }

    public static String getCurrentVersion()
    {
        return settings.getProperty("version");
    }
}
