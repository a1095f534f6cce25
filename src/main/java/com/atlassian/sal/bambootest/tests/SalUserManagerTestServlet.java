/*
 * Builds one check of the SAL UserManager. It expects an admin user whose password is admin and
 * who is in bamboo-admin, and a user named user who is not in that group. The check authenticates,
 * reads the remote username with and without the request, and tests group membership both ways.
 * Every assertion is recorded separately, so a failing step does not skip the steps after it.
 */
package com.atlassian.sal.bambootest.tests;

import com.atlassian.sal.api.user.UserManager;
import com.atlassian.sal.bambootest.BambooSalServlet;
import com.atlassian.sal.bambootest.BambooSalTest;
import com.atlassian.sal.bambootest.SalTestResults;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class SalUserManagerTestServlet extends BambooSalServlet
{
    private static final Logger log = Logger.getLogger(SalUserManagerTestServlet.class);
    private final UserManager userManager;

    public SalUserManagerTestServlet(UserManager userManager)
    {

        this.userManager = userManager;
    }

    protected List<BambooSalTest> getTests()
    {
        BambooSalTest test = new BambooSalTest()
        {
            public void execute(SalTestResults results) throws Exception
            {
                results.setCurrentTest("SalUserManagerTest");
                if (userManager == null)
                {
                    results.fail("User Manager should be injectable");
                }
                else
                {
                    results.assertTrue("User Manager should successfully authenticate", userManager.authenticate("admin", "admin"));
                    // Expects admin as the remote user for the current call, read without a
                    // request.
                    results.assertTrue("User Manager should return logged in user", "admin".equals(userManager.getRemoteUsername()));
                    // req is not declared in this file, and this overload takes the username from
                    // that request.
                    results.assertTrue("User Manager should return logged in user from request", "admin".equals(userManager.getRemoteUsername(req)));
                    results.assertTrue("User Manager should correctly identify user in group", userManager.isUserInGroup("admin", "bamboo-admin"));
                    // Negated, so a false membership answer for user records a pass.
                    results.assertTrue("User Manager should correctly identify user not in group", !userManager.isUserInGroup("user", "bamboo-admin"));
                }
            }
        };

        ArrayList<BambooSalTest> tests = new ArrayList<BambooSalTest>();
        tests.add(test);
        return tests;
    }

    protected String getDescription()
    {
        return "Sal User Manager Tests";
    }
}
