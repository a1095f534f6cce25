/*
 * Builds one check that resolves message keys through the injected SAL I18nResolver and compares
 * the resolved text with fixed English strings. It covers three lookup paths: a key with an
 * argument, a key without arguments, and a Message object built by createMessage and then
 * resolved. If no resolver was injected, the check records one failure and runs no lookups.
 */
package com.atlassian.sal.bambootest.tests;

import com.atlassian.sal.api.message.I18nResolver;
import com.atlassian.sal.api.message.Message;
import com.atlassian.sal.bambootest.BambooSalServlet;
import com.atlassian.sal.bambootest.BambooSalTest;
import com.atlassian.sal.bambootest.SalTestResults;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class SalI18nResolverTestServlet extends BambooSalServlet
{
    private static final Logger log = Logger.getLogger(SalI18nResolverTestServlet.class);
    private final I18nResolver i18nResolver;

    public SalI18nResolverTestServlet(I18nResolver i18nResolver)
    {
        this.i18nResolver = i18nResolver;
    }

    protected List<BambooSalTest> getTests()
    {
        BambooSalTest test = new BambooSalTest()
        {
            public void execute(SalTestResults results) throws Exception
            {
                results.setCurrentTest("SalI18nResolverTest");
                if (i18nResolver == null)
                {
                    results.fail("I18n Resolver should be injectable");
                }
                else
                {
                    // The argument 1 is expected to pick the singular wording, which spells the
                    // number out as one second.
                    String resolvedText = i18nResolver.getText("webwork.date.format.seconds", new Serializable[]{1});
                    results.assertTrue("I18n Resolver should resolve text with arguments", "one second".equals(resolvedText));

                    // Uses the overload without arguments, so the key's text must come back
                    // unchanged as Save.
                    resolvedText = i18nResolver.getText("global.buttons.update");
                    results.assertTrue("I18n Resolver should resolve text without arguments", "Save".equals(resolvedText));

                    // The argument 2 is stored in the Message and is expected to come back in the
                    // plural form, which shows that it travels with the message into getText.
                    Message message = i18nResolver.createMessage("webwork.date.format.seconds", new Serializable[]{2});
                    resolvedText = i18nResolver.getText(message);
                    results.assertTrue("I18n Resolver should resolve text from message", "2 seconds".equals(resolvedText));
                }
            }
        };

        ArrayList<BambooSalTest> tests = new ArrayList<BambooSalTest>();
        tests.add(test);
        return tests;
    }

    protected String getDescription()
    {
        return "SAL I18n Resolver Test";
    }
}
