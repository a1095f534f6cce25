// Stand-in for the host's PlanManager and ProjectManager: the plans are the keys listed in the host's settings.
package stubhost;

import com.atlassian.bamboo.plan.Plan;
import com.atlassian.bamboo.plan.PlanManager;
import com.atlassian.sal.api.project.ProjectManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

class HostPlans implements PlanManager, ProjectManager
{
    private final Map<String, Plan> plans = new LinkedHashMap<>();

    /** Plan keys separated by commas. */
    HostPlans(String keys)
    {
        for (String key : keys.split(","))
        {
            String planKey = key.trim();
            if (!planKey.isEmpty())
                plans.put(planKey, () -> planKey);
        }
    }

    public Plan getPlanByKey(String key)
    {
        return plans.get(key);
    }

    /** Every plan's key, whoever asks. */
    public Collection<String> getAllProjectKeys()
    {
        return new ArrayList<>(plans.keySet());
    }
}
