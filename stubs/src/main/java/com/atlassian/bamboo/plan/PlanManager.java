// Stand-in for the host's API type of this name: only the members the plug-in calls.
package com.atlassian.bamboo.plan;

public interface PlanManager
{
    /** The plan with this key, or null. */
    Plan getPlanByKey(String key);
}
