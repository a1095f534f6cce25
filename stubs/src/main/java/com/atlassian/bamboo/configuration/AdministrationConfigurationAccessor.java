// Stand-in for the host's API type of this name: only the members the plug-in calls.
package com.atlassian.bamboo.configuration;

public interface AdministrationConfigurationAccessor
{
    AdministrationConfiguration getAdministrationConfiguration();
}
