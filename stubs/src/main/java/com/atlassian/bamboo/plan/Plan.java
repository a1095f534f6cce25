// Stand-in for the host's API type of this name: only the members the plug-in and stand-ins call.
package com.atlassian.bamboo.plan;

public interface Plan
{
    String getKey();
}
