// Stand-in for the host's API type of this name: only the members the plug-in calls.
package com.atlassian.sal.api.license;

public interface LicenseHandler
{
    void setLicense(String license);
}
