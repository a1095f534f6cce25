// Stand-in for the CI server that loads the plug-in: reads its settings, builds its components, and
// serves each servlet module of atlassian-plugin.xml over HTTP on localhost, behind HTTP Basic login.
package stubhost;

import com.atlassian.bamboo.configuration.AdministrationConfigurationAccessor;
import com.atlassian.bamboo.setup.BambooHomeLocator;
import com.atlassian.bamboo.util.BuildUtils;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import javax.servlet.Servlet;
import javax.xml.parsers.DocumentBuilderFactory;

import org.eclipse.jetty.security.ConstraintMapping;
import org.eclipse.jetty.security.ConstraintSecurityHandler;
import org.eclipse.jetty.security.authentication.BasicAuthenticator;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.eclipse.jetty.util.security.Constraint;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public final class Host
{
    private Host()
    {
    }

    /** Starts the host with the settings file named by -Dhost.settings, or stubs/host.properties. */
    public static void main(String[] args) throws Exception
    {
        Server server = start(System.getProperty("host.settings", "stubs/host.properties"));
        System.out.println("Host stand-in serving the plug-in at " + server.getURI());
        server.join();
    }

    /** Starts a host from a settings file; its users file is named relative to it. */
    public static Server start(String settingsPath) throws Exception
    {
        File settingsFile = new File(settingsPath);
        Properties settings = new Properties();
        try (Reader reader = new FileReader(settingsFile))
        {
            settings.load(reader);
        }
        BuildUtils.load(settings);
        HostUserManager users = new HostUserManager(
                settingsFile.toPath().resolveSibling(settings.getProperty("users")).toString());
        HostPlans plans = new HostPlans(settings.getProperty("plans", ""));
        MemoryBandanaManager bandana = new MemoryBandanaManager();
        AdministrationConfigurationAccessor administration = () -> () -> settings.getProperty("baseUrl");
        BambooHomeLocator homeLocator = () -> settings.getProperty("homePath");
        List<Object> components = List.of(administration, homeLocator, users, plans, bandana,
                new HostApplicationProperties(administration, homeLocator, settings.getProperty("displayName")),
                new HostI18nResolver(), new RefusingLicenseHandler(), new BandanaPluginSettingsFactory(plans, bandana));

        ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SECURITY);
        context.setSecurityHandler(loginRequired(users));
        NodeList modules = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(Host.class.getResourceAsStream("/atlassian-plugin.xml")).getElementsByTagName("servlet");
        for (int i = 0; i < modules.getLength(); i++)
        {
            Element module = (Element) modules.item(i);
            // Only the first public constructor is used, and a parameter that no component matches
            // gets null. The host's plug-in system would instead fail to enable the module.
            Constructor<?> constructor = Class.forName(module.getAttribute("class")).getConstructors()[0];
            Object[] injected = Arrays.stream(constructor.getParameterTypes())
                    .map(type -> components.stream().filter(type::isInstance).findFirst().orElse(null))
                    .toArray();
            String urlPattern = module.getElementsByTagName("url-pattern").item(0).getTextContent().trim();
            context.addServlet(new ServletHolder((Servlet) constructor.newInstance(injected)), urlPattern);
        }

        Server server = new Server(new InetSocketAddress("localhost", Integer.parseInt(settings.getProperty("port"))));
        server.setHandler(context);
        server.start();
        return server;
    }

    private static ConstraintSecurityHandler loginRequired(HostUserManager users)
    {
        Constraint constraint = new Constraint(Constraint.__BASIC_AUTH, Constraint.ANY_AUTH);
        constraint.setAuthenticate(true);
        ConstraintMapping mapping = new ConstraintMapping();
        mapping.setPathSpec("/*");
        mapping.setConstraint(constraint);
        ConstraintSecurityHandler security = new ConstraintSecurityHandler();
        security.addConstraintMapping(mapping);
        security.setAuthenticator(new BasicAuthenticator());
        security.setLoginService(users);
        return security;
    }
}
