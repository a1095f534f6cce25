// Stand-in for the host's PluginSettingsFactory: settings kept in the BandanaManager, under the plan's
// context or the global one, with keys unchanged.
package stubhost;

import com.atlassian.bamboo.bandana.PlanAwareBandanaContext;
import com.atlassian.bamboo.plan.Plan;
import com.atlassian.bamboo.plan.PlanManager;
import com.atlassian.bandana.BandanaManager;
import com.atlassian.sal.api.pluginsettings.PluginSettings;
import com.atlassian.sal.api.pluginsettings.PluginSettingsFactory;

class BandanaPluginSettingsFactory implements PluginSettingsFactory
{
    private final PlanManager planManager;
    private final BandanaManager bandanaManager;

    BandanaPluginSettingsFactory(PlanManager planManager, BandanaManager bandanaManager)
    {
        this.planManager = planManager;
        this.bandanaManager = bandanaManager;
    }

    public PluginSettings createSettingsForKey(String key)
    {
        Plan plan = planManager.getPlanByKey(key);
        if (plan == null)
            throw new IllegalArgumentException("No plan has the key " + key);
        return settingsIn(PlanAwareBandanaContext.forPlan(plan));
    }

    public PluginSettings createGlobalSettings()
    {
        return settingsIn(PlanAwareBandanaContext.GLOBAL_CONTEXT);
    }

    private PluginSettings settingsIn(PlanAwareBandanaContext context)
    {
        return new PluginSettings()
        {
            public Object get(String key)
            {
                return bandanaManager.getValue(context, key);
            }

            // This stub passes any value on to the BandanaManager unchecked, whereas SAL's
            // PluginSettings rejects a value that is not a String, List, Map or Properties with
            // IllegalArgumentException.
            public Object put(String key, Object value)
            {
                Object previous = get(key);
                bandanaManager.setValue(context, key, value);
                return previous;
            }

            public Object remove(String key)
            {
                Object removed = get(key);
                bandanaManager.removeValue(context, key);
                return removed;
            }
        };
    }
}
