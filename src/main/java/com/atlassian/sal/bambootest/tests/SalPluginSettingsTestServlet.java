/*
 * Builds three checks of SAL plugin settings as Bamboo stores them. They cover rejection of an
 * unknown key, a round trip between plugin settings and the Bandana store for one plan, and
 * keeping plan settings apart from global settings. The two data checks use the first key returned
 * by the project manager, so at least one plan must exist; with none, each records a failure and
 * stops. Values written through PluginSettings are read back through BandanaManager with a plan
 * context, and the other way round, so both paths must reach the same storage.
 */
package com.atlassian.sal.bambootest.tests;

import com.atlassian.bamboo.bandana.PlanAwareBandanaContext;
import com.atlassian.bamboo.plan.Plan;
import com.atlassian.bamboo.plan.PlanManager;
import com.atlassian.bandana.BandanaManager;
import com.atlassian.sal.api.pluginsettings.PluginSettings;
import com.atlassian.sal.api.pluginsettings.PluginSettingsFactory;
import com.atlassian.sal.api.project.ProjectManager;
import com.atlassian.sal.bambootest.BambooSalServlet;
import com.atlassian.sal.bambootest.BambooSalTest;
import com.atlassian.sal.bambootest.SalTestResults;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.log4j.Logger;

public class SalPluginSettingsTestServlet extends BambooSalServlet
{
    private static final Logger log = Logger.getLogger(SalPluginSettingsTestServlet.class);
    private final PluginSettingsFactory pluginSettingsFactory;
    private final ProjectManager projectManager;
    private final BandanaManager bandanaManager;
    private final PlanManager planManager;

    /**
     * Two distinct values, so the round trip can tell a write made through SAL from a write made
     * through Bandana.
     */
    private static final String DATA_EG_1 = "myData";
    private static final String DATA_EG_2 = "myData2";

    public SalPluginSettingsTestServlet(PluginSettingsFactory pluginSettingsFactory,
                                        ProjectManager projectManager,
                                        BandanaManager bandanaManager,
                                        PlanManager planManager)
    {
        this.pluginSettingsFactory = pluginSettingsFactory;
        this.projectManager = projectManager;
        this.bandanaManager = bandanaManager;
        this.planManager = planManager;
    }

    protected List<BambooSalTest> getTests()
    {
        // Checks are added in this order, and each one sets its own current test name before
        // recording anything.
        ArrayList<BambooSalTest> tests = new ArrayList<BambooSalTest>();
        tests.add(getExceptionTest());
        tests.add(getTestAddAndRemove());
        tests.add(getTestDoesntRevertToGlobal());

        return tests;
    }

    /**
     * Passes only if createSettingsForKey throws IllegalArgumentException for a key that no plan
     * has. A normal return records a failure, and any other exception type is not caught here and
     * leaves the check.
     */
    private BambooSalTest getExceptionTest()
    {
        return results -> {
            results.setCurrentTest("SalPluginSettingsTest_InvalidBuildKey");

            if (pluginSettingsFactory == null)
            {
                results.fail("Plugin settings factory should be injectable");
                return;
            }

            try
            {
                pluginSettingsFactory.createSettingsForKey("SOME STUPID BUILD KET THAT WONT EXIST");
                results.fail("Plugin Settings Factory should throw illegal argument exception if given invalid build key");
            } catch (IllegalArgumentException ex)
            {
                results.pass("Plugin Settings Factory should throw illegal argument exception if given invalid build key");
            }
        };
    }

    /**
     * Writes my.settings through SAL, confirms that Bandana holds it under the plan context, and
     * removes it through SAL, expecting the old value back. It then confirms that Bandana no
     * longer has the key, writes new.settings through Bandana and reads it back through SAL.
     * Afterwards my.settings is gone and new.settings still holds DATA_EG_2.
     */
    private BambooSalTest getTestAddAndRemove()
    {
        return results -> {
            results.setCurrentTest("SalPluginSettingsTest_SavingAndRetrievingData");

            if (pluginSettingsFactory == null)
                results.fail("Plugin settings factory should be injectable");
            else if (projectManager == null)
                results.fail("Project manager should be injectable");
            else
            {
                // Only the first element in the collection's iteration order is used, so with
                // several plans the one chosen depends on the collection returned.
                Collection<String> buildKeys = projectManager.getAllProjectKeys();
                if (buildKeys == null || buildKeys.isEmpty())
                {
                    results.fail("Test prerequisites have not been set up, a bamboo build should exist");
                    return;
                }

                String buildKey = (String)buildKeys.toArray()[0];
                if (buildKey == null)
                {
                    results.fail("Build key is null for some reason...");
                    return;
                }

                // The Plan looked up with the same key builds the Bandana context below, which
                // ties both sides of each comparison to one plan.
                Plan plan = planManager.getPlanByKey(buildKey);
                PluginSettings pluginSettings = pluginSettingsFactory.createSettingsForKey(buildKey);
                results.assertTrue("Plugin Settings should be created for build key", pluginSettings != null);

                // put a setting into Plugin Settings
                pluginSettings.put("my.settings", DATA_EG_1);

                // ensure that it is in bandana
                PlanAwareBandanaContext context = PlanAwareBandanaContext.forPlan(plan);
                // Read straight from Bandana after the SAL put, so this passes only if the SAL
                // write lands under this plan's context with the same key name.
                String bandanaValue = (String)bandanaManager.getValue(context, "my.settings");
                results.assertTrue("Plugin value should be successfully saved against the build", DATA_EG_1.equals(bandanaValue));

                // remove it from Plugin Settings
                String removedValue = (String)pluginSettings.remove("my.settings");
                // remove is expected to return the prior value, which here is DATA_EG_1.
                results.assertTrue("Plugin Settings should identify the data it is removing", DATA_EG_1.equals(removedValue));

                // ensure no longer in bandana either
                bandanaValue = (String)bandanaManager.getValue(context, "my.settings");
                // A null read means that Bandana no longer holds the key at all.
                results.assertTrue("Plugin value should be removed", bandanaValue == null);

                // set a new value as part of the build context
                bandanaManager.setValue(context, "new.settings", DATA_EG_2);
                String value = (String)pluginSettings.get("new.settings");
                results.assertTrue("Sal should successfully retrieve stored plugin data", DATA_EG_2.equals(value));
            }
        };
    }

    /**
     * Writes a key only to the global settings, then reads the same key from the plan settings. A
     * null result shows that plan lookups do not fall back to the global scope. The global value
     * is left in place afterwards.
     */
    private BambooSalTest getTestDoesntRevertToGlobal()
    {
        return results -> {
            results.setCurrentTest("SalPluginSettingsTest_ContextCascading");

            if (pluginSettingsFactory == null)
                results.fail("Plugin settings factory should be injectable");
            else if (projectManager == null)
                results.fail("Project manager should be injectable");
            else
            {
                Collection<String> buildKeys = projectManager.getAllProjectKeys();
                if (buildKeys == null || buildKeys.isEmpty())
                {
                    results.fail("Test prerequisites have not been set up, a bamboo build should exist");
                    return;
                }

                String buildKey = (String)buildKeys.toArray()[0];
                if (buildKey == null)
                {
                    results.fail("Build key is null for some reason...");
                    return;
                }

                PluginSettings pluginSettings = pluginSettingsFactory.createSettingsForKey(buildKey);
                PluginSettings globalPluginSettings = pluginSettingsFactory.createGlobalSettings();

                globalPluginSettings.put("my.global.settings", "myGlobalData");
                String value = (String)pluginSettings.get("my.global.settings");

                results.assertTrue("Sal should not cascade context to look in global settings", value == null);
            }
        };
    }

    protected String getDescription()
    {
        return "Bamboo Plugin Settings + Factory Test";
    }
}
