/*
 * Builds one check that hands a fixed license string to the injected SAL LicenseHandler. The check
 * passes when setLicense returns normally. Any exception from setLicense is caught and recorded as
 * a failure with the exception's text appended, so the check itself does not throw from that call.
 * If no handler was injected, the check records one failure and makes no call.
 */
package com.atlassian.sal.bambootest.tests;

import com.atlassian.sal.api.license.LicenseHandler;
import com.atlassian.sal.bambootest.BambooSalServlet;
import com.atlassian.sal.bambootest.BambooSalTest;
import com.atlassian.sal.bambootest.SalTestResults;

import java.util.ArrayList;
import java.util.List;

public class SalLicenseManagerTestServlet extends BambooSalServlet
{
    /**
     * Package-private and final, and null when nothing was injected, which the check tests before
     * using it.
     */
    final LicenseHandler handler;

    public SalLicenseManagerTestServlet(LicenseHandler handler)
    {
        this.handler = handler;
    }

    protected List<BambooSalTest> getTests()
    {
        BambooSalTest test = results -> {
                results.setCurrentTest("SalLicenseManagerTest");
                if (handler == null)
                {
                	results.fail("License handler should be injectable");
                }
                else
                {
                	try
                	{
	                	// Joined from several literals that carry embedded newline characters, and
	                	// handed to setLicense exactly as built.
	                	String validLicense = "AAAB3A0ODAoPeNp1kl9v2jAUxd/9KSztDckQWLtSpDwU4lVUNEEhbNq/B+NcwDSxI/uGln36mRCq0\n" +
		            			"m0PeXCujs/5nesPXyGnD0LTYEj7wSi4Gg1u6f1jRgfBICArUa6M6c6UBO2A5wqV0SGPM57O0+mCk\n" +
		            			"7guV2CT9dKBdWH/VXH+P26OMyNFcbcBjS5kfTIxGoXEWJQQ7kqxe6oRnpX8Tea1lVvhIBII4TEAC\n" +
		            			"/osGJLWPztU0Igi/oXPkjlPzxP+Uil7aGS1LlSpEPKzDX8Uqrj0aUP6odpDiLYGsgC7BzuNwjG/4\n" +
		            			"ewq+j5gn5KHG3b/8Xb4b6gUSoPQUv2PfF4I3TBfNnkkeUPx9/AdZqfTiZOMfU5SNk+TaDnJpknMl\n" +
		            			"gvuB+HEggfP6epAcQu0vYVyLU0OllbW7EAi/bFFrH6Oer2NJ8dCOKeE7kpT9oqTgsFJ8atLI0O1Q\n" +
		            			"Zorh1atfG3+ZuUoGiprh6b0y+4S36tG0ELLt/37tV23a2uxFigsgj317ANPUn6X8YiNvx3TXyymz\n" +
		            			"e7XsNRP2jxrsuBx6D92HQQksRuhlRPNI3xFoCcbiiBK0nThx+9fUAROWlU1ygwc0paZro1vqKg3S\n" +
		            			"tMc9lCYyrMRvhdFffJZi8IB+QNCDhQMMCwCFAGR9ciV5DIN5DP48JVsxUYcqb7RAhQHQj3odQGmU\n" +
		            			"BkCeSWozo1436Ne9g==" +
		            			"X02mm";
	                	handler.setLicense(validLicense);
	        			// A pass here only means that setLicense did not throw, because nothing is
	        			// read back to confirm the stored license.
	        			results.pass("Should accept a valid license");
                	}
                	catch (Exception ex)
                	{
                		// The exception's toString output is appended to the message, so the
                		// record shows its type and message.
                		results.fail("Should accept a valid license " + ex);
                	}
                }
        };

        ArrayList<BambooSalTest> tests = new ArrayList<BambooSalTest>();
        tests.add(test);
        return tests;
    }

    public String getDescription()
    {
        return "Bamboo License Handler Test.";
    }

}
