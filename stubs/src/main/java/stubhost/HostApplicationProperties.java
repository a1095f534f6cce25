// Stand-in for the host's ApplicationProperties: each value comes from the host's own components and settings.
package stubhost;

import com.atlassian.bamboo.configuration.AdministrationConfigurationAccessor;
import com.atlassian.bamboo.setup.BambooHomeLocator;
import com.atlassian.bamboo.util.BuildUtils;
import com.atlassian.sal.api.ApplicationProperties;

import java.io.File;
import java.util.Date;

class HostApplicationProperties implements ApplicationProperties
{
    private final AdministrationConfigurationAccessor administration;
    private final BambooHomeLocator homeLocator;
    private final String displayName;

    HostApplicationProperties(AdministrationConfigurationAccessor administration, BambooHomeLocator homeLocator,
                              String displayName)
    {
        this.administration = administration;
        this.homeLocator = homeLocator;
        this.displayName = displayName;
    }

    public String getBaseUrl()
    {
        return administration.getAdministrationConfiguration().getBaseUrl();
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public File getHomeDirectory()
    {
        return new File(homeLocator.getLocalHomePath());
    }

    public Date getBuildDate()
    {
        return BuildUtils.getCurrentBuildDate();
    }

    public String getBuildNumber()
    {
        return BuildUtils.getCurrentBuildNumber();
    }

    public String getVersion()
    {
        return BuildUtils.getCurrentVersion();
    }
}
