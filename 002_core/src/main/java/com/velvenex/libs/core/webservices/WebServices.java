/*
 * Downloads content from a fixed set of web-service endpoints into files or strings, with optional
 * URL redirection and a local test cache. Each public getter builds a query URL from a base
 * endpoint, an id and version where needed, and shared parameters. It then passes that URL to
 * getFile, or straight to getResponseBytes when the body is wanted as a value. getResponseBytes
 * reads the whole body into memory, either from a test-cache file chosen by a system property or
 * from a URL connection set up from preferences read on each call. getFile writes the bytes to the
 * destination only when the response reports success.
 */
package com.velvenex.libs.core.webservices;

import com.velvenex.libs.core.utils.Logger;
import com.velvenex.libs.core.utils.PreferenceAdapter;
import com.velvenex.libs.core.utils.ProgressMonitor;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.input.BOMInputStream;

public class WebServices implements WebServicesInterface {
	
	/**
	 * Charset name used both for decoding string responses and for re-reading downloaded files
	 * when their content is logged.
	 */
	static final String ENCODING = "UTF-8";
	
	/**
	 * Size of each read from the response stream, which is also the most bytes counted toward
	 * progress in one step.
	 */
	public static final int DOWNLOAD_BUFFER_SIZE = 1024;
	/**
	 * Number of progress units a download of known length is split into; getResponseBytes maps
	 * bytes to units.
	 */
	public static final int WORK_DIVISIONS_PER_DOWNLOAD = 25;
	
	/**
	 * Source of the timeout and certificate settings, looked up by the two key names below on
	 * every connection, so a changed preference takes effect on the next request.
	 */
	private PreferenceAdapter m_prefs;
	
	/**
	 * Preference keys, not values: m_timeoutPref names an integer used for both connect and read
	 * timeouts, and m_certificatePref names a boolean read by handleIgnoreCertificateErrors.
	 */
	private String m_timeoutPref;
	private String m_certificatePref;
	
	/**
	 * Endpoint prefixes built once in the constructor; each ends in '?' so query parameters can be
	 * appended directly.
	 */
	private String m_boardSupportsXmlUrl;
	private String m_boardSupportXmlUrl;
	private String m_boardSupportFileUrl;
	private String m_allSoftwareXmlUrl;
	private String m_softwareXmlUrl;
	private String m_softwareFileUrl;
	private String m_documentationFileUrl;
	private String m_OfflineContentFileUrl;
	private String m_getToolsKeyForUser;
	private String m_numNotifications;

	private String m_toolName;
	
	/**
	 * m_debugEnabled logs connection steps and errors; m_debugResult additionally prints response
	 * bodies.
	 */
	private boolean m_debugEnabled;
	private boolean m_debugResult;
	
	public WebServices(
			String webServicesUrl, 
			String toolName, 
			boolean debugEnabled, 
			PreferenceAdapter prefs, 
			String timeoutPref,
			String certificatePref) {
		m_prefs = prefs;
		m_timeoutPref = timeoutPref;
		m_certificatePref = certificatePref;
		
		// Parameter suffixes start with '&', so an endpoint without an id yields e.g. base +
		// '/api/get_all_board_support_xml?&xde_version=...'.
		m_boardSupportsXmlUrl = webServicesUrl + "/api/get_all_board_support_xml?";
		m_boardSupportXmlUrl = webServicesUrl + "/api/get_board_support_xml?";
		m_boardSupportFileUrl = webServicesUrl + "/api/get_board_support_file?";
		
		m_allSoftwareXmlUrl = webServicesUrl + "/api/get_all_software_xml?";
		m_softwareXmlUrl = webServicesUrl + "/api/get_software_component_xml?";
		m_softwareFileUrl = webServicesUrl + "/api/get_software_component_file?";
		
		m_documentationFileUrl = webServicesUrl + "/api/get_documentation_file?";
		
		m_OfflineContentFileUrl = webServicesUrl + "/api/export_offline_content?";
		
		m_getToolsKeyForUser = webServicesUrl + "/api/get_tools_key?";
		
		m_numNotifications = webServicesUrl + "/api/get_num_notifcations?";
		
		m_toolName = toolName;
		
		m_debugEnabled = debugEnabled;
		m_debugResult = debugEnabled;
	}
	
	/**
	 * The XDE_ONLINE_URL environment variable, when set, replaces the built-in base URL; getUrl
	 * also uses this value as the text to swap out when a redirect file is configured.
	 */
	public static String getXdeOnlineUrl() {
		String xdeOnlineUrl = System.getenv("XDE_ONLINE_URL");
		return (xdeOnlineUrl != null) ? xdeOnlineUrl : "https://www.toolvendor.example";
	}
	
	/**
	 * Resets m_debugResult as well, so call setDebugResult after this if result dumping should
	 * differ from connection logging.
	 */
	public void setDebugEnabled(boolean debugEnabled) {
		m_debugEnabled = debugEnabled;
		m_debugResult = debugEnabled;  // Default behaviour
	}
	
	public void setDebugResult(boolean debugResult) {
		m_debugResult = debugResult;
	}
	
	/**
	 * Any HTTP status other than 404 counts as reachable, so a 500 still returns true, while any
	 * exception, such as a malformed URL, timeout or refused connection, returns false.
	 */
	public boolean ping(String urlString) {
		int responseCode;
		try {
			URL url = new URL(getUrl(urlString));
	        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
	        handleConnectionTimeout(connection);
	        handleIgnoreCertificateErrors(connection);
    		if (m_debugEnabled) Logger.printf("Ping: %s ", url.toString());
	        // getResponseCode sends the request and reads only the status; the body is never read.
	        responseCode = connection.getResponseCode();
    		if (m_debugEnabled) Logger.printf("[%d]\n", responseCode);
		} catch (Exception e) {
			if (m_debugEnabled) {
				Logger.printf("[Exception detected: %s]\n", e.getMessage());
				Logger.printStackTrace(e);
			}
			return false;
		}
		return responseCode != 404;
	}
	
	/**
	 * With m_debugResult set, the downloaded file is read back in ENCODING and printed after
	 * getFile returns.
	 */
	public WebServRsp getAllBoardSupportPackagesXml(String toolsVersion, File destFile, String key) throws Exception {
		String urlStr = getUrl(m_boardSupportsXmlUrl) + getUrlParameters(toolsVersion, key);
		WebServRsp rsp =  getFile(urlStr, destFile);
		if (m_debugResult) {
			Logger.printf("%s\n", FileUtils.readFileToString(destFile, ENCODING));
		}
		return rsp;
	}
	
	public WebServRsp getBoardSupportXml(String targetId, String toolsVersion, File destFile, String key) throws Exception {
		String urlStr = getUrl(m_boardSupportXmlUrl) + 
				"id=" + targetId + getUrlParameters(toolsVersion, key);
		WebServRsp rsp =  getFile(urlStr, destFile);
		if (m_debugResult) 
			Logger.printf("%s\n", FileUtils.readFileToString(destFile, ENCODING));
		return rsp;
	}
	
	/**
	 * id and version are appended unencoded; e.g. targetId 'b1' and version '2' give
	 * '...?id=b1&version=2&xde_version=...&feed_key=...&tool=...'.
	 */
	public WebServRsp getBoardSupportFile(String targetId, String version, String toolsVersion, File destFile, String key) throws Exception {
		String urlStr = getUrl(m_boardSupportFileUrl) + 
				"id=" + targetId + 
				"&version=" + version + getUrlParameters(toolsVersion, key);
		return getFile(urlStr, destFile);
	}
	
	public WebServRsp getAllSoftwareXml(String toolsVersion, File destFile, String key) throws Exception {
		String urlStr = getUrl(m_allSoftwareXmlUrl) + getUrlParameters(toolsVersion, key);
		WebServRsp rsp =  getFile(urlStr, destFile);
		if (m_debugResult) {
			Logger.printf("%s\n", FileUtils.readFileToString(destFile, ENCODING));
		}
		return rsp;
	}
	
	public WebServRsp getSoftwareXml(String softwareId, String toolsVersion, File destFile, String key) throws Exception {
		String urlStr = getUrl(m_softwareXmlUrl) + 
				"id=" + softwareId + getUrlParameters(toolsVersion, key);
		WebServRsp rsp =  getFile(urlStr, destFile);
		if (m_debugResult) 
			Logger.printf("%s\n", FileUtils.readFileToString(destFile, ENCODING));
		return rsp;
	}
	
	/**
	 * Only this and getOfflineContentFile pass a ProgressMonitor through to the download loop; the
	 * other downloads report no progress.
	 */
	public WebServRsp getSoftwareFile(String softwareId, String version, String toolsVersion, File destFile, String key, ProgressMonitor progressMonitor) throws Exception {
		String urlStr = getUrl(m_softwareFileUrl) + 
				"id=" + softwareId + 
				"&version=" + version + getUrlParameters(toolsVersion, key);
		return getFile(urlStr, destFile, progressMonitor);
	}
	
	public WebServRsp getOfflineContentFile(String toolsVersion, File destFile, String key, ProgressMonitor progressMonitor) throws Exception {
		// getUrlParametersKey sends the key as 'key=' rather than 'feed_key=' for this endpoint.
		String urlStr = getUrl(m_OfflineContentFileUrl) + getUrlParametersKey(toolsVersion, key);
		return getFile(urlStr, destFile, progressMonitor);
	}
	
	public WebServRsp getDocumentationFile(String id, String version, String toolsVersion, File destFile, String key) throws Exception {
		String urlStr = getUrl(m_documentationFileUrl) + "id=" + id + 
				"&version=" + version + getUrlParameters(toolsVersion, key);
		return getFile(urlStr, destFile);
	}
	
	/**
	 * Unlike the other requests, the arguments here are URL-encoded and no key parameter is sent;
	 * the whole response body is handed to ToolsKey.
	 */
	public ToolsKey getToolsKeyForUser(String toolsVersion, String username, String password) throws Exception {
		// Encoding before the URL is built means the log masking below searches for the same
		// encoded text that appears in urlStr.
		username = URLEncoder.encode(username, "UTF-8");
		password = URLEncoder.encode(password, "UTF-8");
		
		String urlStr = getUrl(m_getToolsKeyForUser) + "username=" + username 
				+ "&password=" + password 
				+ getUrlParameters(toolsVersion);
		
		if (m_debugEnabled) {
			// Keep the password out of the log
			Logger.printf("WebServices: opening connection (timeout = %d): %s\n", getTimeout(),
					urlStr.replace("&password=" + password, "&password=***"));
		}
		
		// Skips getFile: the body is read fully into memory and decoded as UTF-8, and nothing is
		// written to disk.
		String responseStr = getResponseStr(getResponseBytes(urlStr, null));
		if (m_debugResult)
			Logger.printf("WebServices: responseStr: %s\n", responseStr);
		
	    return new ToolsKey(responseStr);
		
	}
	
	public int getNumNotifications(String toolsVersion, String key) throws Exception {
		
		// When this system property is set, it replaces the whole URL, so no version or key
		// parameters are added and getUrl redirection is not applied.
		String testNumNotificationsUrl = System.getProperty("xde.num.notifications.test.url");
		String urlStr;
		if (testNumNotificationsUrl != null) {
			urlStr = testNumNotificationsUrl;
		}
		else {
			urlStr = getUrl(m_numNotifications) + getUrlParameters(toolsVersion, key);
		}
		
		if (m_debugEnabled) {
			Logger.printf("WebServices: opening connection (timeout = %d): %s\n", getTimeout(), urlStr);
		}
		
		String responseStr = getResponseStr(getResponseBytes(urlStr, null));
		if (m_debugResult)
			Logger.printf("WebServices: responseStr: %s\n", responseStr);
		
	    // The body must be a bare integer: '3' gives 3, while '3\n' or an empty body makes
	    // parseInt throw NumberFormatException to the caller.
	    return Integer.parseInt(responseStr);
		
	}

	/**
	 * Returns url unchanged unless the urlRedirectFile system property names a file; the base URL
	 * is then replaced by that file's trimmed content, and a read failure falls back to the
	 * unchanged url.
	 */
	private String getUrl(String url) {
		String urlRedirectFile = System.getProperty("com.velvenex.libs.core.urlRedirectFile");
		if (urlRedirectFile != null) {
			try {
				String urlRedirect = FileUtils.readFileToString(new File(urlRedirectFile)).trim();
				// replaceFirst treats the base URL as a regular expression and the redirect text
				// as a replacement string, and substitutes only the first match.
				return url.replaceFirst(getXdeOnlineUrl(), urlRedirect);
			}
			catch (IOException e) {
				if (m_debugEnabled) {
					Logger.printf("UrlUtils::getUrl: Error: %s\n", e.getMessage());
					Logger.printStackTrace(e);
				}
				return url;
			}
		}
		return url;
	}
	
	public WebServRsp getFile(String urlStr, File destFile) throws Exception {
		return getFile(urlStr, destFile, null);
	}
	
	/**
	 * Builds the WebServRsp from the raw bytes before writing, so a failed response leaves
	 * destFile untouched and the caller must check the returned response.
	 */
	private WebServRsp getFile(String urlStr, File destFile, ProgressMonitor progressMonitor) throws Exception {
		
		if (m_debugEnabled) {
			Logger.printf("WebServices: opening connection (timeout = %d): %s\n", getTimeout(), urlStr);
		}
		
		byte[] responseBytes = getResponseBytes(urlStr, progressMonitor);
		
		WebServRsp response = new WebServRsp(responseBytes);
		if (response.isSuccessful()) {
			if (m_debugEnabled)
				Logger.printf("WebServices: writing to file: %s\n", destFile.getAbsolutePath());

			// writeByteArrayToFile creates missing parent directories and overwrites an existing
			// file.
			FileUtils.writeByteArrayToFile(destFile, responseBytes);

			if (m_debugEnabled)
				Logger.printf("WebServices: written %d bytes\n", destFile.length());
		} else {
			if (m_debugEnabled)
				Logger.printf("WebServices: ERROR: %s\n", response.getErrorMessage());
		}	
		
		return response;
		
	}
	
	/**
	 * Parameter suffixes, with values appended as given and no URL encoding; the three variants
	 * differ only in whether the key is sent and under which name.
	 */
	private String getUrlParameters(String toolsVersion) {
		return "&xde_version=" + toolsVersion + "&tool=" + m_toolName;
	}
	
	private String getUrlParameters(String toolsVersion, String key) {
		return "&xde_version=" + toolsVersion + "&feed_key=" + key + "&tool=" + m_toolName;
	}
	
	private String getUrlParametersKey(String toolsVersion, String key) {
		return "&xde_version=" + toolsVersion + "&key=" + key + "&tool=" + m_toolName;
	}
	
	/**
	 * Returns the entire body as a byte array; a test-cache match replaces the network entirely,
	 * so the timeout and certificate settings do not apply to it.
	 */
	protected byte[] getResponseBytes(String urlStr, ProgressMonitor progressMonitor) throws Exception {
		
		int connectionLength = 0;
		InputStream inputStream = null;
		
		File testCacheFile = getTestCacheFile(urlStr);
		if (testCacheFile != null) {
			inputStream = FileUtils.openInputStream(testCacheFile);
			connectionLength = (int)testCacheFile.length();
		}
		else {
			URL url = new URL(urlStr);
			
	    	URLConnection connection = url.openConnection();
	    	handleConnectionTimeout(connection);
	        handleIgnoreCertificateErrors(connection);
	        
        	// BOMInputStream drops a leading UTF-8 byte order mark, so the returned bytes start
        	// after it; cache files are read without this wrapping.
        	inputStream = new BOMInputStream(connection.getInputStream());
        	// getContentLength returns -1 when the server sends no length.
        	connectionLength = connection.getContentLength();
		}
		
		// Integer division: a length of 10000 gives 400 bytes per unit, while a length of -1 or
		// under 25 gives 0, which turns progress reporting off for this download.
		int numBytesPerWorkUnit = connectionLength/WORK_DIVISIONS_PER_DOWNLOAD;
		
        // read file bytes
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();

		int numReadThisWorkUnit = 0;

	    byte[] data = new byte[DOWNLOAD_BUFFER_SIZE];
	    int numRead;
	    try {
	    while ((numRead = inputStream.read(data, 0, data.length)) != -1) {
	      buffer.write(data, 0, numRead);
	      
	      // At most one unit is reported per read and the surplus carries over: with 400 bytes per
	      // unit, a 1024-byte read reports 1 and keeps 624, so the total reported can end below
	      // 25.
	      if (progressMonitor != null && numBytesPerWorkUnit > 0) {
	    	  numReadThisWorkUnit += numRead;
	    	  if (numReadThisWorkUnit >= numBytesPerWorkUnit) {
	    		  progressMonitor.worked(1);
	    		  numReadThisWorkUnit -= numBytesPerWorkUnit;
	    	  }
	      }
	    }
	    } finally {
	    	// Closing in finally releases the stream or cache file even when a read throws, and
	    	// the exception still propagates.
	    	inputStream.close();
	    }
	    buffer.flush();
		
		return buffer.toByteArray();
	}
	
    private String getResponseStr(byte[] responseBytes) throws Exception {
    	return new String(responseBytes, ENCODING);
    }
    
    /**
     * The value goes to setConnectTimeout and setReadTimeout, which take milliseconds and treat 0
     * as no limit.
     */
    private int getTimeout() {
    	return m_prefs.getIntegerValue(m_timeoutPref);
    }
    
    private boolean certificateCheckingDisabled() {
    	return m_prefs.getBooleanValue(m_certificatePref);
    }
    
    private void handleConnectionTimeout(URLConnection connection) {
		connection.setConnectTimeout(getTimeout());
		connection.setReadTimeout(getTimeout());
    }
    
    /**
     * Does nothing unless the preference named by m_certificatePref is true, and returns early for
     * connections that are not HTTPS; setup errors are logged under debug and swallowed, leaving
     * the connection's defaults in place.
     */
    private void handleIgnoreCertificateErrors(URLConnection connection) {
    	
    	if (certificateCheckingDisabled()) {
    		if (!(connection instanceof HttpsURLConnection)) {
    			if (m_debugEnabled)
		    		Logger.printf("ConnectionUtils::ignore: Not an HttpsURLConnection\n");
    			return;
    		}
    		if (m_debugEnabled)
	    		Logger.printf("ConnectionUtils::ignore: Ignoring certificate errors.\n");
    		try {
	    		// Create a trust manager that does not validate certificate chains
	    		X509TrustManager trustEveryoneManager = new X509TrustManager() {
	    			public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {}
	    			
	    			public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {}
	    			
	    			public X509Certificate[] getAcceptedIssuers() { return null; }
	    		};

	    		// Create a host name verifier where all verifications are successful.
	    		HostnameVerifier hostNameVerifier = new HostnameVerifier() {
	    			public boolean verify(String arg0, SSLSession arg1) { return true; }
	    		};

				SSLContext sslContext = SSLContext.getInstance("TLS");
				sslContext.init(null, new TrustManager[]{trustEveryoneManager}, null);
				
	    		HttpsURLConnection httpsConnection = (HttpsURLConnection) connection;
	    		httpsConnection.setSSLSocketFactory(sslContext.getSocketFactory());
	    		httpsConnection.setHostnameVerifier(hostNameVerifier);
    		} catch (Exception e) {
	    		if (m_debugEnabled) {
		    		Logger.printf("ConnectionUtils::ignore: Exception: %s\n", e.getMessage());
		    		Logger.printStackTrace(e);
	    		}
    		}
    	}
    }

	// If the system property com.velvenex.libs.core.webservices.TestCacheDirectory is set
	// check to see if there is a match in the test cache, and return the file if so.
	// Return null otherwise.
	private File getTestCacheFile(String urlStr) {
		
		// Index lines take the form 'regex,filename', with the file relative to the cache
		// directory; the first line whose regex matches the URL and whose file exists wins.
		String testCacheDirectory = System.getProperty("com.velvenex.libs.core.webservices.TestCacheDirectory");
		if (testCacheDirectory != null) {
			
			if (m_debugEnabled) {
				Logger.printf("WebServices: Looking up url: %s, in test cache directory: %s\n", urlStr, testCacheDirectory);
			}
			
			File indexFile = new File(testCacheDirectory + File.separator + "index.txt");
			if (indexFile.exists()) {
				try {
					List<String> lines = FileUtils.readLines(indexFile);
					for (String line : lines) {
						// A line with no comma or with more than one is reported and skipped, so a
						// regex cannot contain a comma.
						String[] lineArray = line.split(",");
						if (lineArray.length == 2) {
							String urlRegex = lineArray[0];
							String fileStr = lineArray[1];
							// String.matches requires the regex to match the entire URL rather
							// than a substring, so characters such as '?' must be escaped.
							if (urlStr.matches(urlRegex)) {
								File file = new File(testCacheDirectory + File.separator + fileStr);
								// A matching line whose file is missing does not stop the search;
								// later lines are still tried.
								if (file.exists()) {
									if (m_debugEnabled) {
										Logger.printf("WebServices: Found file: %s\n", file.getAbsolutePath());
									}
									return file;
								}
								else {
									if (m_debugEnabled) {
										Logger.printf("WebServices: Non-existent test cache index file: %s\n", file.getAbsolutePath());
									}
								}
							}							
						}
						else if (m_debugEnabled) {
							Logger.printf("WebServices: Invalid syntax in test cache index. Line: %s\n", line);
						}
					}
					if (m_debugEnabled) {
						Logger.printf("WebServices: Failed to find url in test cache index\n");
					}
				} catch (IOException e) {
					if (m_debugEnabled) {
						Logger.printf("WebServices: Error reading index file: %s\n", e.getMessage());
						Logger.printStackTrace(e);
					}
				}
			}
			else if (m_debugEnabled) {
				Logger.printf("WebServices: Error: Index file not found in directory: %s\n", testCacheDirectory);
			}
		}		
		// Null sends getResponseBytes to the network, which covers an unset property, a missing
		// index, a read error and no match.
		return null;
	}
}
