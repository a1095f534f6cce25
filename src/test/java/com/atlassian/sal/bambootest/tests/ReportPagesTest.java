/*
 * Each test starts a fresh host from the default settings with a few keys dropped or changed,
 * fetches one page as the admin login, stops the host and checks the text. A non-200 answer comes
 * back as "HTTP <code>", so a servlet error can be told apart from a report. The checks rely on
 * BambooSalServlet's format: a description line, then one line per result starting with its
 * outcome.
 */
package com.atlassian.sal.bambootest.tests;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Properties;

import org.eclipse.jetty.server.Server;
import org.junit.Test;

import stubhost.Host;

/** Each page as the README runs it: the host stand-in on a free port, opened with the admin login. */
public class ReportPagesTest
{
    /** Opens a page of a host started on the default settings, less or changed by "key" or "key=value". */
    private static String page(String path, String... settingsChanged) throws Exception
    {
        // Relative paths resolve against the working directory, so these tests find the stubs
        // files only when run from the project root.
        Properties settings = new Properties();
        try (Reader reader = new FileReader("stubs/host.properties"))
        {
            settings.load(reader);
        }
        // Port 0 makes the server take a free port, and the request below asks the started server
        // for its URI.
        settings.setProperty("port", "0");
        // Host.start resolves this against the settings file's folder, which is now the temp
        // folder; an absolute path resolves to itself.
        settings.setProperty("users", new File("stubs/users.properties").getAbsolutePath());
        for (String change : settingsChanged)
        {
            // Limit 2 keeps later '=' in the value: "baseUrl" gives one part and drops the key,
            // while "plans=" gives "plans" and "" and sets it empty.
            String[] keyValue = change.split("=", 2);
            if (keyValue.length == 1)
                settings.remove(keyValue[0]);
            else
                settings.setProperty(keyValue[0], keyValue[1]);
        }
        File settingsFile = File.createTempFile("host", ".properties");
        settingsFile.deleteOnExit();
        try (Writer writer = new FileWriter(settingsFile))
        {
            settings.store(writer, null);
        }

        Server server = Host.start(settingsFile.getPath());
        try
        {
            HttpURLConnection connection = (HttpURLConnection) server.getURI().resolve(path).toURL().openConnection();
            connection.setRequestProperty("Authorization",
                    "Basic " + Base64.getEncoder().encodeToString("admin:admin".getBytes(StandardCharsets.UTF_8)));
            // getInputStream throws on error codes, so a 401 or a 500 from a servlet exception is
            // returned as text instead.
            if (connection.getResponseCode() != 200)
                return "HTTP " + connection.getResponseCode();
            return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        }
        finally
        {
            // Each call starts and stops its own host, so settings one page stores in memory never
            // reach the next.
            server.stop();
        }
    }

    private static void assertAllPass(int checks, String report)
    {
        // A description line plus one per result: assertAllPass(3, r) expects four lines, three
        // starting "PASS ". The report is the failure message.
        assertEquals(report, checks + 1, report.lines().count());
        assertEquals(report, checks, report.lines().filter(line -> line.startsWith("PASS ")).count());
    }

    @Test
    public void applicationPropertiesPassOnTheHostSettingsAndAnExceptionIsAServletError() throws Exception
    {
        assertAllPass(6, page("/sal/application-properties"));
        // Without a base URL the servlet's own check throws out of execute.
        assertEquals("HTTP 500", page("/sal/application-properties", "baseUrl"));
    }

    @Test
    public void i18nResolverPasses() throws Exception
    {
        assertAllPass(3, page("/sal/i18n-resolver"));
    }

    @Test
    public void licenceHandlerRefusesTheLicence() throws Exception
    {
        String report = page("/sal/license-handler");
        assertTrue(report, report.lines().skip(1).allMatch(
                line -> line.startsWith("FAIL SalLicenseManagerTest Should accept a valid license ") && line.contains("refused")));
    }

    @Test
    public void pluginSettingsListEveryResultInOrderAndNeedAPlan() throws Exception
    {
        // The trailing "" ends the text with a separator, as println does; the host shares this
        // JVM, so both use one line separator.
        assertEquals(String.join(System.lineSeparator(), "Bamboo Plugin Settings + Factory Test",
                "PASS SalPluginSettingsTest_InvalidBuildKey Plugin Settings Factory should throw illegal argument exception if given invalid build key",
                "PASS SalPluginSettingsTest_SavingAndRetrievingData Plugin Settings should be created for build key",
                "PASS SalPluginSettingsTest_SavingAndRetrievingData Plugin value should be successfully saved against the build",
                "PASS SalPluginSettingsTest_SavingAndRetrievingData Plugin Settings should identify the data it is removing",
                "PASS SalPluginSettingsTest_SavingAndRetrievingData Plugin value should be removed",
                "PASS SalPluginSettingsTest_SavingAndRetrievingData Sal should successfully retrieve stored plugin data",
                "PASS SalPluginSettingsTest_ContextCascading Sal should not cascade context to look in global settings", ""),
                page("/sal/plugin-settings"));
        // With no plans, the saving test records its missing prerequisite as a FAIL line.
        String noPlans = page("/sal/plugin-settings", "plans=");
        assertTrue(noPlans, noPlans.contains(
                "FAIL SalPluginSettingsTest_SavingAndRetrievingData Test prerequisites have not been set up, a bamboo build should exist"));
    }

    @Test
    public void projectManagerReturnsTheHostPlansAndNoOthers() throws Exception
    {
        assertAllPass(3, page("/sal/project-manager"));
        // HostPlans keeps keys in the order given, so the message lists SAL-TEST1 SAL-TEST2 OTHER.
        String threePlans = page("/sal/project-manager", "plans=SAL-TEST1,SAL-TEST2,OTHER");
        assertTrue(threePlans, threePlans.contains(
                "FAIL SalProjectManagerTest Only two plans should be returned. Plans are: SAL-TEST1 SAL-TEST2 OTHER"));
    }

    @Test
    public void userManagerKnowsTheLoggedInAdmin() throws Exception
    {
        assertAllPass(5, page("/sal/user-manager"));
    }
}
