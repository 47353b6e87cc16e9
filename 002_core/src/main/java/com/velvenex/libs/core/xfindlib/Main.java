/*
 * Command-line tool that looks up required libraries online, falls back to an offline search, and
 * asks on standard input whether to download and unzip each match. main first reads the bundled
 * version.xml and the proxy environment variables, then parses the leading options into static
 * fields. createDownloadManager reads those fields, so options must be parsed before the download
 * manager is built. The remaining arguments are a download path followed by library name and
 * version pairs. The process exits with status 1 when any library is skipped or not found, when an
 * exception occurs, and after --help or --version.
 */
package com.velvenex.libs.core.xfindlib;

import com.velvenex.libs.core.utils.Broadcaster;
import com.velvenex.libs.core.utils.PreferenceAdapter;
import com.velvenex.libs.core.webservices.CacheManager;
import com.velvenex.libs.core.webservices.CacheManagerInterface;
import com.velvenex.libs.core.webservices.DownloadManager;
import com.velvenex.libs.core.webservices.KeyManager;
import com.velvenex.libs.core.webservices.KeyManagerInterface;
import com.velvenex.libs.core.webservices.WebServices;
import com.velvenex.libs.core.webservices.XmlServices;
import com.velvenex.libs.core.webservices.XmlServicesInterface;

import java.io.File;
import java.io.InputStream;
import java.util.Scanner;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;
import org.xml.sax.helpers.XMLReaderFactory;

public class Main
{
    private static final String REGISTRATION_PREF_KEY = "RegistrationKey";
    private static final String REGISTRATION_PREF_KEY_UPDATE = "RegistrationKeyUpdate";
    private static final String TIMEOUT_PREF_KEY = "Timeout";
    private static final String CERTIFICATE_PREF_KEY = "Certificate";
    private static final String DEFAULT_VERSION_STRING = "This is an unreleased/unsupported version.";
    private static String m_xdeOnlineUrl = "https://www.toolvendor.example";
    private static String m_toolName = "xfindlib";
    /**
     * Set by getToolsVersion from version.xml, then replaced by --tools-version when that option
     * is given, because options are parsed afterwards.
     */
    private static String m_toolsVersion = "";
    private static String m_toolsVersionString = "";
    private static String m_regKey = "XXXX-XXXX-XXXX-XXXX-XXXX-XXXX-XXXX-XXXX";
    private static boolean m_debug = false;
    private static boolean m_debugResult = false;
    private static boolean m_certCheckDisabled = false;
    /**
     * Default timeout of 5000, replaced by --timeout and handed to the web services through the
     * preference adapter.
     */
    private static int m_timeout = 5 * 1000;
    
    public static void main(String[] args)
    {
        // Needs at least the download path plus one name and version pair; the check runs before
        // options are parsed, so any options also count toward the three.
        if (args.length < 3)
        {
            System.out.printf("ERROR: Invalid arguments.\n");
            usage();
            System.exit(1);
        }
        
        handleProxySettings();
        // Must run before parseOptions, so that --tools-version can override the bundled version
        // and --version can print the bundled version string.
        getToolsVersion();
        
        boolean allDownloaded = true;
        
        try
        {            
            // Parse options
            int i = parseOptions(args);
            
            if (m_debug)
            {
                System.out.printf("Found tools version: %s\n", m_toolsVersion);
                System.out.printf("Found tools version string: %s\n", m_toolsVersionString);
            }
            
            // parseOptions returned the index of the first non-option argument, which is taken as
            // the download path; each loop pass then consumes one library name and one version.
            File unzipDir = new File(getArg(i++, args));
            XFindLib xFindLib = new XFindLib(createDownloadManager(), new XFindLibProgressMonitor(m_debug), m_debug);
            System.out.printf("Checking %s for required libraries\n", m_xdeOnlineUrl);
            Scanner scanner = new Scanner(System.in);
            
            // Arguments are consumed in pairs; an odd trailing name makes getArg print usage and
            // exit when it reaches for the missing version.
            while (i < args.length)
            {
                String libName = getArg(i++, args);
                String minVersion = getArg(i++, args);
                
                XFindLibResult result = find(xFindLib, getQuery(libName, minVersion));
                
                // A null result means both the online and the offline search failed.
                if (result != null)
                {
                    System.out.printf("Found version %s of %s. Download [y/n]? ", result.m_version, libName);
                    String line = scanner.nextLine();
        
                    // Only an exact lowercase "y" accepts; "Y", "yes" or an empty line all skip
                    // the download.
                    if (line.equals("y"))
                    {
                        File packageZip = xFindLib.download(result, true);
                        if (m_debug) System.out.printf("Download successful: %s\n", packageZip.getAbsolutePath());
                        System.out.printf("Unzip to: %s [y/n]? ", unzipDir.getAbsolutePath());
                        line = scanner.nextLine();
                
                        // Any answer other than "y" leads to a prompt for another directory, and
                        // the typed text is used as the path as it stands.
                        if (line.equals("y"))
                        {
                            xFindLib.unzip(unzipDir, packageZip);
                        }
                        else
                        {
                            System.out.printf("Specify an alternate location: ");
                            line = scanner.nextLine();
                            xFindLib.unzip(new File(line), packageZip);
                        }
                    }
                    else
                    {
                        System.out.printf("Download skipped\n");
                        allDownloaded = false;
                    }
                }
                else
                {
                    System.out.printf("ERROR: No compatible version found for %s.\n", libName);
                    allDownloaded = false;
                }
            }
        }
        catch (Exception e)
        {
            // Any exception ends the whole loop, including a closed standard input during a
            // prompt, so the remaining libraries are not processed.
            System.out.printf("Exception detected: %s\n", e.getMessage());
            if (m_debug) e.printStackTrace();
            allDownloaded = false;
        }
        
        if (!allDownloaded)
        {
            System.exit(1);
        }
    }
    
    private static String getArg(int i, String args[])
    {
        // Prints usage and exits with status 1 instead of returning, so callers never receive an
        // out-of-range index.
        if (i >= args.length)
        {
            System.out.printf("ERROR: Invalid arguments.\n");
            usage();
            System.exit(1);
        }
        
        return args[i];
    }
    
    private static void usage()
    {
        System.out.printf("Usage: xfindlib [options] <download path> <libname1> <version1> <libname2> <version2> etc...\n");
        System.out.printf("    version string format:\n");
        System.out.printf("        >=x.x.x - Find latest with the same major version\n");
        System.out.printf("        x.x.x   - Find exact matching version\n");
        System.out.printf("        latest  - Find latest\n");
        System.out.printf("    options:\n");
        System.out.printf("        --xde-online-url <value>\n");
        System.out.printf("        --tool-name <value>\n");
        System.out.printf("        --tools-version <value>\n");
        System.out.printf("        --reg-key <value>\n");
        System.out.printf("        --debug\n");
        System.out.printf("        --debug-result\n");
        System.out.printf("        --cert-check-disabled\n");
        System.out.printf("        --timeout <value>\n");
        System.out.printf("        --help\n");
        System.out.printf("        --version\n");
    }
    
    private static int parseOptions(String[] args) throws NumberFormatException
    {
        int i;
        
        // Stops at the first argument that is not a recognised option and returns its index. For
        // "--debug --timeout 8000 out lib 1.0.0" it consumes three arguments and returns 3, the
        // index of "out".
        for (i = 0; i < args.length; i++)
        {
            if (args[i].equals("--xde-online-url"))
            {
                i++;
                m_xdeOnlineUrl = getArg(i, args);
            }
            else if (args[i].equals("--tool-name"))
            {
                i++;
                m_toolName = getArg(i, args);
            }
            else if (args[i].equals("--tools-version"))
            {
                i++;
                m_toolsVersion = getArg(i, args);
            }
            else if (args[i].equals("--reg-key"))
            {
                i++;
                m_regKey = getArg(i, args);
            }
            else if (args[i].equals("--debug"))
            {
                m_debug = true;
            }
            else if (args[i].equals("--debug-result"))
            {
                m_debugResult = true;
            }
            else if (args[i].equals("--cert-check-disabled"))
            {
                m_certCheckDisabled = true;
            }
            else if (args[i].equals("--timeout"))
            {
                i++;
                // A non-numeric value throws NumberFormatException, which main's handler reports
                // before exiting with status 1.
                m_timeout = Integer.parseInt(getArg(i, args));
            }
            else if (args[i].equals("--help"))
            {
                usage();
                System.exit(1);
            }
            else if (args[i].equals("--version"))
            {
                System.out.printf("%s\n", m_toolsVersionString);
                // Prints the string read from version.xml, which is why getToolsVersion must run
                // first; it exits with status 1, as --help does.
                System.exit(1);
            }
            else
            {
                break;
            }
        }
        
        return i;
    }
    
    private static XFindLibQuery getQuery(String libName, String version)
    {        
        // Chooses the query type from the version text. "latest" gives LATEST, and ">=1.2.3" gives
        // GREATER with the prefix stripped to "1.2.3". "1.2.3" or "1.2.3-rc1" give EXACT, because
        // anything may follow the third number. A form like "1.2" matches no case and exits.
        if (version.equals("latest"))
        {
            return new XFindLibQuery(libName, version, XFindLibQuery.Type.LATEST);
        }
        else if (version.matches(">=\\d+\\.\\d+\\.\\d+.*"))
        {
            return new XFindLibQuery(libName, version.substring(2), XFindLibQuery.Type.GREATER);
        }
        else if (version.matches("\\d+\\.\\d+\\.\\d+.*"))
        {
            return new XFindLibQuery(libName, version, XFindLibQuery.Type.EXACT);
        }
        
        System.out.printf("ERROR: Unknown format for version string: %s\n", version);
        System.exit(1);
        // Never reached after System.exit, but required because the method must return a value.
        return null;
    }
    
    private static XFindLibResult find(XFindLib xFindLib, XFindLibQuery query) throws Exception
    {
        // Tries an online search first and, if that throws, an offline one. A second failure is
        // swallowed and null is returned, so main can report that no compatible version was found.
        try
        {
            return xFindLib.find(query, true);
        }
        catch (Exception e)
        {
            if (m_debug)
            {
                System.out.printf("Unable to find compatible version for %s online. Attempting to search offline..\n", query.m_libName);
                e.printStackTrace();
            }
            
            try
            {
               return xFindLib.find(query, false);
            }
            catch (Exception ex)
            {
                if (m_debug)
                {
                    System.out.printf("Unable to find compatible version for %s offline.\n", query.m_libName);
                    ex.printStackTrace();
                }
            }
        }
        
        return null;
    }
    
    private static DownloadManager createDownloadManager()
    {
        // The adapter answers the registration, certificate and timeout lookups from the parsed
        // options. It uses the same key constants that are passed to KeyManager and WebServices
        // below, so those keys must stay in step.
        PreferenceAdapter preferenceAdapter = new XFindLibPreferenceAdapter(m_regKey, m_certCheckDisabled, m_timeout);
        Broadcaster broadcaster = new XFindLibBroadcaster();
        // getCachePath exits the process when the cache path environment variable is unset, before
        // any network work starts.
        CacheManagerInterface cacheManager = new CacheManager(getCachePath(), m_debug);
        KeyManagerInterface keyManager = new KeyManager(preferenceAdapter, broadcaster, REGISTRATION_PREF_KEY, REGISTRATION_PREF_KEY_UPDATE);
        WebServices webServices = new WebServices(m_xdeOnlineUrl, m_toolName, m_debug, preferenceAdapter, TIMEOUT_PREF_KEY, CERTIFICATE_PREF_KEY);
        webServices.setDebugResult(m_debugResult);
        XmlServicesInterface xmlServices = new XmlServices();
        DownloadManager downloadManager = new DownloadManager(cacheManager, keyManager, webServices, xmlServices, m_toolsVersion, m_debug);
        return downloadManager;
    }
    
    private static String getCachePath()
    {
        String cachePath = System.getenv("XMOS_CACHE_PATH");
        
        if (cachePath == null)
        {
            System.out.printf("ERROR: The XMOS_CACHE_PATH environment variable is not set\n");
            System.exit(1);
        }
        
        return cachePath;
    }
    
    private static void handleProxySettings()
    {
        // Copies proxy host and port environment variables into the standard Java networking
        // properties, so later JDK connections use the proxy. Unset variables leave any existing
        // property untouched.
        setProxyProperty("HTTP_PROXY_HOST", "http.proxyHost");
        setProxyProperty("HTTP_PROXY_PORT", "http.proxyPort");
        setProxyProperty("HTTPS_PROXY_HOST", "https.proxyHost");
        setProxyProperty("HTTPS_PROXY_PORT", "https.proxyPort");
    }
    
    private static void setProxyProperty(String envVar, String name)
    {
        String value = System.getenv(envVar);
        
        if (value != null) // If proxy setting is found, add it as a system property
        {
            System.setProperty(name, value);
        }
    }
    
    private static void getToolsVersion()
    {
        // version.xml is read from the classpath root; without it the tool cannot tell its version
        // and exits.
        InputStream inputStream = Main.class.getResourceAsStream("/version.xml");
        
        if (inputStream == null)
        {
            System.out.printf("ERROR: Unable to locate version information (missing version.xml)\n");
            System.exit(1);
        }
        
        try
        {
            XMLReader xmlReader = XMLReaderFactory.createXMLReader();
            XMLHandler xmlHandler = new XMLHandler();
            xmlReader.setContentHandler(xmlHandler);
            xmlReader.setErrorHandler(xmlHandler);
            xmlReader.parse(new InputSource(inputStream));
            // The unreleased marker string maps to "Development"; otherwise the second
            // colon-separated piece is kept, so a number of "Build: 1.2.3" gives "1.2.3". A number
            // with no colon, or a missing version element, throws and lands in the catch below.
            m_toolsVersion = (xmlHandler.m_version.equals(DEFAULT_VERSION_STRING)) ? "Development" : xmlHandler.m_version.split(":")[1].trim();
            m_toolsVersionString = xmlHandler.m_versionString;
        }
        catch (Exception e)
        {
            System.out.printf("ERROR: Unable to determine tool version\n");
            System.exit(1);
        }
    }
    
    /**
     * Read-only preference store built from the command-line options. Writes are ignored. Each
     * getter answers only for its one key and returns null, false or 0 for any other name.
     */
    private static class XFindLibPreferenceAdapter implements PreferenceAdapter
    {
        private String m_regKey;
        private boolean m_certCheckingDisabled;
        private int m_timeout;
        
        XFindLibPreferenceAdapter(String regKey, boolean certCheckDisabled, int timeout)
        {
            m_regKey = regKey;
            m_certCheckingDisabled = certCheckDisabled;
            m_timeout = timeout;
        }
        
        public void setValue(String name, String value)
        {
        }
        
        public void setValue(String name, boolean value)
        {
        }

        public void setValue(String name, int value)
        {
        }
        
        public String getStringValue(String name)
        {
            if (name.equals(REGISTRATION_PREF_KEY))
            {
                return m_regKey;
            }
            
            return null;
        }

        public boolean getBooleanValue(String name)
        {
            if (name.equals(CERTIFICATE_PREF_KEY))
            {
                return m_certCheckingDisabled;
            }
            
            return false;
        }

        public int getIntegerValue(String name)
        {
            if (name.equals(TIMEOUT_PREF_KEY))
            {
                return m_timeout;
            }
            
            return 0;
        }
    }
    
    /**
     * Ignores every broadcast message passed to it.
     */
    private static class XFindLibBroadcaster implements Broadcaster
    {
        public void broadcast(String message, Object arg1, Object arg2)
        {
        }
    }
    
    /**
     * Captures the number and string attributes of the version element in version.xml; both stay
     * null if the file has no such element.
     */
    private static class XMLHandler extends DefaultHandler
    {
        String m_version;
        String m_versionString;
        
        @Override
        public void startElement(String uri, String name, String qName, Attributes atts)
        {
            if (name.equals("version"))
            {
                m_version = getAttributeValue(atts, "number");
                m_versionString = getAttributeValue(atts, "string");
            }
        }
        
        /**
         * Linear search by local attribute name that returns null when the attribute is absent.
         */
        private String getAttributeValue(Attributes atts, String name)
        {
            for (int i = 0; i < atts.getLength(); i++)
            {
                if (atts.getLocalName(i).equals(name))
                {
                    return atts.getValue(i);
                }
            }
            
            return null;
        }
    }
}
