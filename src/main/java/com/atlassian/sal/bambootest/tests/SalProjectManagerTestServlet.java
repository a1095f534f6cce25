/*
 * Builds one check of the SAL ProjectManager against a Bamboo instance that should hold exactly
 * two plans, SAL-TEST1 and SAL-TEST2. The presence of each key is recorded as its own pass or
 * fail. The size check then passes only when exactly two keys come back; otherwise its failure
 * message lists every key returned. A missing manager or a null collection records one failure and
 * ends the check early.
 */
package com.atlassian.sal.bambootest.tests;

import com.atlassian.sal.api.project.ProjectManager;
import com.atlassian.sal.bambootest.BambooSalServlet;
import com.atlassian.sal.bambootest.BambooSalTest;
import com.atlassian.sal.bambootest.SalTestResults;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.log4j.Logger;

public class SalProjectManagerTestServlet extends BambooSalServlet
{
    private static final Logger log = Logger.getLogger(SalProjectManagerTestServlet.class);
    private final ProjectManager projectManager;

    public SalProjectManagerTestServlet(ProjectManager projectManager)
    {
        this.projectManager = projectManager;
    }

    protected List<BambooSalTest> getTests()
    {
        BambooSalTest test = new BambooSalTest()
        {
            public void execute(SalTestResults results) throws Exception
            {
                results.setCurrentTest("SalProjectManagerTest");
                if (projectManager == null)
                {
                    results.fail("Project Manager should be injectable");
                }
                else
                {
                    Collection<String> buildKeys = projectManager.getAllProjectKeys();

                    if (buildKeys == null)
                    {
                        results.fail("Project Manager should never return null");
                        return;
                    }

                    // Each key is checked separately, so if one key is missing the other key and
                    // the size check still run.
                    if (buildKeys.contains("SAL-TEST1"))
                        results.pass("Project Manager returned build key SAL-TEST1");
                    else
                        results.fail("Project Manager returned build key SAL-TEST1");

                    if (buildKeys.contains("SAL-TEST2"))
                        results.pass("Project Manager returned build key SAL-TEST2");
                    else
                        results.fail("Project Manager returned build key SAL-TEST2");

                    // Example: keys SAL-TEST1, SAL-TEST2 and a third plan give two passes above
                    // and a failure here that names all three keys.
                    if (buildKeys.size() == 2)
                    {
                        results.pass("Project Manager ignored permissions to return builds");
                    }
                    else
                    {
                        // Keys are appended in the collection's iteration order, each one followed
                        // by a space, so the message ends with a trailing space.
                        StringBuilder sb = new StringBuilder("Only two plans should be returned. Plans are: ");
                        for (String buildKey : buildKeys)
                        {
                            sb.append(buildKey).append(" ");
                        }
                            
                        results.fail(sb.toString());
                    }
                }
            }
        };


        ArrayList<BambooSalTest> tests = new ArrayList<BambooSalTest>();
        tests.add(test);
        return tests;
    }

    protected String getDescription()
    {
        return "Sal Project Manager Test";
    }
}
