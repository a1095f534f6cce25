/*
 * Builds a single check that compares each value from the injected SAL ApplicationProperties with
 * Bamboo's own source for it. The base URL comes from the administration configuration and the
 * home directory from the home locator. BuildUtils supplies the build date, build number and
 * version, and the display name must be the fixed text Bamboo. Each comparison records its own
 * pass or fail, so one mismatch does not stop the rest. If no ApplicationProperties was injected,
 * the check records a single failure and makes no comparisons.
 */
package com.atlassian.sal.bambootest.tests;

import com.atlassian.bamboo.configuration.AdministrationConfigurationAccessor;
import com.atlassian.bamboo.setup.BambooHomeLocator;
import com.atlassian.bamboo.util.BuildUtils;
import com.atlassian.sal.api.ApplicationProperties;
import com.atlassian.sal.bambootest.BambooSalServlet;
import com.atlassian.sal.bambootest.BambooSalTest;
import com.atlassian.sal.bambootest.SalTestResults;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

public class SalApplicationPropertiesTestServlet extends BambooSalServlet
{
    private static final Logger log = Logger.getLogger(SalApplicationPropertiesTestServlet.class);
    private final ApplicationProperties applicationProperties;
    private final AdministrationConfigurationAccessor administrationConfigurationAccessor;
    private final BambooHomeLocator homeLocator;

    public SalApplicationPropertiesTestServlet(ApplicationProperties applicationProperties,
                                               AdministrationConfigurationAccessor administrationConfigurationAccessor,
                                               BambooHomeLocator homeLocator)
    {
        this.applicationProperties = applicationProperties;
        this.administrationConfigurationAccessor = administrationConfigurationAccessor;
        this.homeLocator = homeLocator;
    }

    protected List<BambooSalTest> getTests()
    {
        BambooSalTest test = new BambooSalTest()
        {
            public void execute(SalTestResults results) throws Exception
            {
                // A fixed name is set here because this check is an anonymous class, so the
                // setCurrentTest(BambooSalTest) overload would not give a usable class name.
                results.setCurrentTest("SalApplicationPropertiesTest");
                if (applicationProperties == null)
                {
                    results.fail("Application Properties should be injectable");
                }
                else
                {
                    // get the base url
                    String baseUrl = applicationProperties.getBaseUrl();
                    // The expected value is the receiver of equals, so a null from
                    // ApplicationProperties records a fail instead of throwing. A null base URL in
                    // the administration configuration would throw here instead.
                    results.assertTrue("Correct base url returned",
                            administrationConfigurationAccessor.getAdministrationConfiguration().getBaseUrl().equals(baseUrl));

                    // test display name
                    String appName = applicationProperties.getDisplayName();
                    results.assertTrue("Correct display name returned", "Bamboo".equals(appName));

                    // test home directory
                    File homeDir = applicationProperties.getHomeDirectory();
                    // Compared as File objects built from the local home path, and File.equals
                    // compares path names without resolving them, so the two paths must be spelled
                    // the same way.
                    results.assertTrue("Correct home directory returned", new File(homeLocator.getLocalHomePath()).equals(homeDir));

                    // test build date
                    Date buildDate = applicationProperties.getBuildDate();
                    // Date equality needs the same millisecond, not just the same day.
                    results.assertTrue("Correct build date returned", BuildUtils.getCurrentBuildDate().equals(buildDate));

                    // test the build number
                    String buildNumber = applicationProperties.getBuildNumber();
                    results.assertTrue("Correct build number returned", BuildUtils.getCurrentBuildNumber().equals(buildNumber));

                    // test version number
                    String version = applicationProperties.getVersion();
                    results.assertTrue("Correct bamboo version returned", BuildUtils.getCurrentVersion().equals(version));
                }
            }
        };

        // A mutable list that holds only this one check.
        ArrayList<BambooSalTest> tests = new ArrayList<BambooSalTest>();
        tests.add(test);
        return tests;
    }

    protected String getDescription()
    {
        return "Sal Application Properties Test";
    }
}
