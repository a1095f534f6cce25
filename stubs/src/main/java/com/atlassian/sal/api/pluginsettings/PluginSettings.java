// Stand-in for the host's API type of this name: only the members the plug-in calls.
package com.atlassian.sal.api.pluginsettings;

public interface PluginSettings
{
    Object get(String key);

    Object put(String key, Object value);

    /** Returns the value that was removed, or null. */
    Object remove(String key);
}
