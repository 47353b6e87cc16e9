package com.velvenex.libs.core.webservices;

import com.velvenex.libs.core.utils.Logger;
import com.velvenex.libs.core.utils.ProgressMonitor;
import com.velvenex.libs.core.webservices.xmlall.SwAll;
import com.velvenex.libs.core.webservices.xmlall.SwAllPackage;
import com.velvenex.libs.core.webservices.xmldep.SwDep;
import com.velvenex.libs.core.webservices.xmldep.SwDepPackage;

import java.io.File;
import java.util.Iterator;

/**
 * Fetches web service files into the cache. Listing files are downloaded again on every online
 * call, while packages and documentation are downloaded only when missing from the cache.
 */
public class DownloadManager {

	private WebServicesInterface m_webServices;
	private CacheManagerInterface m_cacheManager;
	private XmlServicesInterface m_xmlServices;
	private String m_versionNumber;
	private KeyManagerInterface m_keyManager;
	private boolean m_debug;

	// Need this interface so we can specify behaviour to execute depending on whether
	// a download is required in a calling method.  This lets us keep the core downloading
	// and caching convenience logic in only one place (in the private download methods).
	private interface Downloader {
		public WebServRsp download(File file) throws Exception;
		public void downloadNotRequired();
	}
	
	public DownloadManager(CacheManagerInterface cacheManager, KeyManagerInterface keyManager, WebServicesInterface webServices, XmlServicesInterface xmlServices, String versionNumber, boolean debug) {
		m_cacheManager = cacheManager;
		m_keyManager = keyManager;
		m_webServices = webServices;
		m_xmlServices = xmlServices;
		m_versionNumber = versionNumber;
		m_debug = debug;
	}

	/**
	 * Returns the available software description.
	 * if onlineModeEnabled then: 
	 *     fetch details from web services.
	 * else:
	 *     fetch details from disk cache and prune them.
	 *     if not in disk cache then return an empty object.
	 * 
	 * @param onlineModeEnabled
	 * @param pruningStrategy
	 * @param monitor
	 * @return
	 * @throws Exception
	 */
	public synchronized SwAll downloadSoftwareInfo(final boolean onlineModeEnabled, final PruningStrategy pruningStrategy, ProgressMonitor monitor) throws Exception {
		Exception e = null;
		// Download the available software XML
		final File file = m_cacheManager.getAllSoftwareXml();
		//try download it. All or nothing, ie we can't cope with partially available or invalid XMl, so if there is is an exception here, then we have have really failed		
		try {
			// Offline, a missing cache file is not an error: the exception from downloadAnyway is
			// swallowed and an empty SwAll is returned. Online, any download failure is rethrown.
			downloadAnyway(onlineModeEnabled, 	file, "available software", "Available software information", monitor, new Downloader() {
				@Override
				public WebServRsp download(File file) throws Exception {
					return m_webServices.getAllSoftwareXml(m_versionNumber, file, m_keyManager.getKey());
				}
				@Override
				public void downloadNotRequired() {					
				}
			});
		} catch (Exception ex) {
			//if the download fails and onlineMode then fail straight away
			if (onlineModeEnabled) {
				throw ex;
			}			
		}

	
		// Now parse it into packages
		SwAll result = null;
		
		//try to get the packages, remembering any failure
		try {
			// Only cached data read offline is pruned; online results are returned whole.
			if (onlineModeEnabled) {
				result = m_xmlServices.createSwAllHierarchy(file);
			} else {
				if (m_cacheManager.fileExists(file)) {
					// Looks like the download failed/not enabled, but it exists in the cache, so try that one
					result = m_xmlServices.createSwAllHierarchy(file);
					pruneSwAll(result, pruningStrategy);
				} else {
					//Here because downloading failed or not enabled and no file in the cache
					result = new SwAll();
				}
			}
		} catch (Exception ex) {
			//remember the exception for rethrowing later if we need to.
			e=ex;
		}
		// A parse failure is rethrown. A null from createSwAllHierarchy with no exception becomes
		// a generic exception.
		if (result==null) {
			if (e!=null) {
				throw e;
			} else {
				throw new Exception("DownloadManager: Cannot fetch software information");
			}
		}
		return result;

	}

	/**
	 * Returns a software hierarchy object, which includes details of available software versions
	 * to download, and those images that can be built.
	 * if onlineModeEnabled then:
	 *     fetch details from web services and return it.
	 * else:
	 *     fetch details from disk cache and prune them.
	 *     if not in disk cache then throw an exception.
	 * 
	 * @param onlineModeEnabled
	 * @param pruningStrategy
	 * @param softwareId
	 * @param monitor
	 * @return
	 * @throws Exception
	 */
	public synchronized SwDep downloadSoftwareVersionInfo(boolean onlineModeEnabled, final PruningStrategy pruningStrategy, final String softwareId, ProgressMonitor monitor) throws Exception {

		final File file = m_cacheManager.getSoftwareVersionsXml(softwareId);

		// Unlike downloadSoftwareInfo, this throws both for a missing cache file offline and for a
		// failed download online.
		downloadAnyway(onlineModeEnabled, 	file, "software version info", "Available software version information", monitor, new Downloader() {
			@Override
			public WebServRsp download(File file) throws Exception {
				return m_webServices.getSoftwareXml(softwareId, m_versionNumber , file, m_keyManager.getKey());
			}
			@Override
			public void downloadNotRequired() {				
			}
		});
		
		SwDep result = null;
		// Parse the file, pruning it only when offline
		if (onlineModeEnabled) {
				// Both branches parse the same file; they differ only in offline pruning.
				result = m_xmlServices.createSwDepHierarchy(file);
		} else {
				result = m_xmlServices.createSwDepHierarchy(file);
				pruneSwDep(result, pruningStrategy);
		}

		return result;
	}

	
	public File downloadDocumentation(final String partNumber, final String version, final boolean onlineModeEnabled, ProgressMonitor monitor) throws Exception {
		// A cached file is returned without being refreshed. Offline with no cached copy, the
		// missing path is returned and no exception is thrown.
		return downloadIfNotInCache(onlineModeEnabled, 
				m_cacheManager.getDocumentaionFile(partNumber, version),
				"documentation", new Exception("Cannot find required documentation"),
				monitor, new Downloader() {
			@Override
			public WebServRsp download(File file) throws Exception {
				return m_webServices.getDocumentationFile(partNumber, version, m_versionNumber, file, m_keyManager.getKey());
			}
			@Override
			public void downloadNotRequired() {				
			}
		});
	}

	/**
	 * Downloads a software package
	 * If the package is not in the cache, then:
	 * if onlineModeEnabled then:
	 *     fetch from web services and place in the web services cache.
	 * else:
	 *     just return the cache file location.
	 * @param onlineModeEnabled
	 * @param packageName
	 * @param softwareId
	 * @param version
	 * @param monitor
	 * @throws Exception
	 */
	public synchronized File downloadSoftwarePackage(final boolean onlineModeEnabled, String packageName, final String softwareId, final String version, final ProgressMonitor monitor) throws Exception {
	
		// Follows the same rules as downloadDocumentation: error is thrown only when an online
		// download reports failure.
		return downloadIfNotInCache(onlineModeEnabled, m_cacheManager.getSoftwarePackageFile(packageName),
				"package", new Exception(String.format("Package %s download failed", packageName)), monitor, new Downloader() {
			@Override
			public WebServRsp download(File file) throws Exception {
				return m_webServices.getSoftwareFile(softwareId, version, m_versionNumber, file, m_keyManager.getKey(), monitor);				
			}
			@Override
			public void downloadNotRequired() {
				// A cache hit advances the monitor by 25 here and by 1 more in
				// downloadIfNotInCache.
				monitor.worked(25);
			}
		});
	}
	
	/**
	 * Online, the file is always downloaded again even if it is cached. Offline, a missing file
	 * throws. downloadNotRequired is never called here.
	 */
	private File downloadAnyway(boolean onlineModeEnabled, File file, String fileType, String fileIdentifier, ProgressMonitor monitor, Downloader downloader) throws Exception {
		// The task label is the same whatever fileType is.
		monitor.subTask(String.format("Downloading Available Software Versions ... "));
		if (onlineModeEnabled) {
			//if it exists, then just try to download a more recent versions
			if (m_cacheManager.fileExists(file)) {
				if (m_debug) Logger.printf("DownloadManager:  %s file %s found in cache, attempting to refresh ... \n", fileType, file.getName());
			} else {
				if (m_debug) Logger.printf("DownloadManager: %s file %s not found, attempting to download ... \n", fileType, file.getName());
			}
			WebServRsp rsp = downloader.download(file);
			// Exceptions thrown by downloader.download propagate unchanged. A new exception is
			// built here only for an unsuccessful response.
			if (!rsp.isSuccessful()) {
				if (m_debug) Logger.printf("DownloadManager: Failed to download %s file: %s\n", fileType, rsp.toString());
				throw new Exception(fileIdentifier + " failed to download");
			}
		} else {
			if (!m_cacheManager.fileExists(file)) {
				//here because onlineMode is disabled and the file is not in already in the cache
				if (m_debug) Logger.printf("DownloadManager:  %s file %s not found in cache ... \n", fileType, file.getName());
				throw new Exception(fileIdentifier + " could not be found");
			}
			if (m_debug) Logger.printf("DownloadManager:  %s file %s found in cache ... \n", fileType, file.getName());
		}
		
		// Reached only on success, so a failed attempt never reports progress.
		monitor.worked(1);
		return file;
	}

	
	/**
	 * Downloads a file if it does not exist 
	 * @param onlineModeEnabled
	 * @param file
	 * @param fileType a label to describe the type of downloads being carried out (eg software, documentation) used for log output.
	 * @param error
	 * @param monitor
	 * @param downloader
	 * @return
	 * @throws Exception
	 */
	private File downloadIfNotInCache(boolean onlineModeEnabled, File file, String fileType, Exception error, ProgressMonitor monitor, Downloader downloader) throws Exception {
		monitor.subTask(String.format("Downloading ... "));
		// The existence check comes first, so a cached copy is never refreshed, even online.
		if (!m_cacheManager.fileExists(file)) {
			if (onlineModeEnabled) {
				if (m_debug) Logger.printf("DownloadManager: %s file %s not found, attempting to download ... \n", fileType, file.getName());
				WebServRsp rsp = downloader.download(file);
				if (!rsp.isSuccessful()) {
					if (m_debug) Logger.printf("DownloadManager: Failed to download %s file: %s\n", fileType, rsp.toString());
					// error is built by the caller before the attempt and is thrown only here.
					throw error;
				}
			} else {
				if (m_debug) Logger.printf("DownloadManager: %s file %s not found\n", fileType, file.getName());
			}
		} else {
			if (m_debug) Logger.printf("DownloadManager: %s file %s found in cache, will just use this one ... \n", fileType, file.getName());
			downloader.downloadNotRequired();
		}
		monitor.worked(1);
		return file;
	}

	//Removes any packages that are not visible according to the pruning strategy.
	private void pruneSwAll(SwAll swAll, PruningStrategy pruningStrategy) {
		if (m_debug) Logger.printf("DownloadManager: pruneSwAll ... \n");
		// Iterator.remove drops elements during iteration without a
		// ConcurrentModificationException. getPackages must return a modifiable collection.
		for (Iterator<SwAllPackage> iter = swAll.getPackages().iterator(); iter.hasNext();) {
			SwAllPackage swAllPackage = iter.next();
			if(!pruningStrategy.isVisible(swAllPackage)) {
				iter.remove();
			}
		}
	}

	//Removes any packages that are not visible according to the pruning strategy.
	private void pruneSwDep(SwDep swDep, PruningStrategy pruningStrategy) {
		if (m_debug) Logger.printf("DownloadManager: pruneSwDep ... \n");
		for (Iterator<SwDepPackage> iter = swDep.getPackages().iterator(); iter.hasNext();) {
			SwDepPackage swDepPackage = iter.next();			
			if(!pruningStrategy.isVisible(swDepPackage)) {
				iter.remove();
			}
		}		
	}

}
