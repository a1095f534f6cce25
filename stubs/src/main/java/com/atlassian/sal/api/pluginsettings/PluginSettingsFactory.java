// Stand-in for the host's API type of this name: only the members the plug-in calls.
package com.atlassian.sal.api.pluginsettings;

public interface PluginSettingsFactory
{
    /** Throws IllegalArgumentException when no plan has this key. */
    PluginSettings createSettingsForKey(String key);

    PluginSettings createGlobalSettings();
}
