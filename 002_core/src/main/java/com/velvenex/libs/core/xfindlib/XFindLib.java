package com.velvenex.libs.core.xfindlib;

import com.velvenex.libs.core.utils.CacheUtils;
import com.velvenex.libs.core.utils.ProgressMonitor;
import com.velvenex.libs.core.webservices.DownloadManager;
import com.velvenex.libs.core.webservices.PruningStrategyNull;
import com.velvenex.libs.core.webservices.xmlall.SwAll;
import com.velvenex.libs.core.webservices.xmlall.SwAllPackage;
import com.velvenex.libs.core.webservices.xmldep.SwDep;
import com.velvenex.libs.core.webservices.xmldep.SwDepPackage;

import java.io.File;
import java.io.IOException;

public class XFindLib {

	private boolean m_debug;
	private DownloadManager m_downloadManager;
	private ProgressMonitor m_progressMonitor;
	
	public XFindLib(DownloadManager downloadManager, ProgressMonitor progressMonitor, boolean debug) {
		m_downloadManager = downloadManager;
		m_progressMonitor = progressMonitor;
		m_debug = debug;
	}

	/**
	 * Returns null when no package is named libName or no version matches. A null type is treated
	 * like EXACT.
	 */
	public XFindLibResult find(XFindLibQuery query, boolean onlineModeEnabled) throws Exception {
		
    	/* Download info for all software */
		SwAll swAll;
		swAll = m_downloadManager.downloadSoftwareInfo(onlineModeEnabled, new PruningStrategyNull(), 
				m_progressMonitor);
				
		/* Get version info for requested library */
		SwAllPackage swAllPackage;
		swAllPackage = getPackage(swAll, query.m_libName);
		if (swAllPackage == null) {
			/* Package query failed */
			return null;
		} 

		/* If all we want is the latest the just build return packages and return */
		if (query.m_type == XFindLibQuery.Type.LATEST) {
			// Only the all-software listing is used here, so query.m_version is ignored.
			return new XFindLibResult (swAllPackage.getId(), swAllPackage.getPackageName(), 
					swAllPackage.getLatestVersion (), swAllPackage.getStatus());
		} else {
			/* Else fire of another web query to get version specific packages */
			SwDep swDep = m_downloadManager.downloadSoftwareVersionInfo(onlineModeEnabled, new PruningStrategyNull(), 
					swAllPackage.getId(), m_progressMonitor);
			
			/* .. here we can choose between pack matching major versions, or exactly */
			SwDepPackage swDepPackage;
			// Any type but GREATER, including null, must match the whole version string.
			if (query.m_type == XFindLibQuery.Type.GREATER) {
				swDepPackage = getPackageMatchMajorVersion(swDep, query.m_version);
			} else {
				swDepPackage = getPackageMatchExactVersion(swDep, query.m_version);
			} 
			
			if (swDepPackage == null)
				return null;
			
			// The id stays that of the all-software package; name, version and status come from
			// the matched version.
			return new XFindLibResult (swAllPackage.getId(), swDepPackage.getName(), 
					swDepPackage.getVersion(), swDepPackage.getStatus());
		}
	}
	
	public File download(XFindLibResult result, boolean onlineModeEnabled) throws Exception {
		/* Download the package */
		return m_downloadManager.downloadSoftwarePackage(onlineModeEnabled, result.m_packageName, result.m_id, result.m_version,
				m_progressMonitor);
	}
	
	/* Unzip the downloaded package */
	public void unzip(File destDir, File packageZip) throws IOException {
		CacheUtils.extractWithDelete(destDir, packageZip, m_debug);
	}

	private SwDepPackage getPackageMatchExactVersion(SwDep swDep, String version) {
		String minMajorVersion = version; 
		for (SwDepPackage pack : swDep.getPackages()) {
			if (minMajorVersion.equals(pack.getVersion())) {
				return pack;
			}
		}
		return null;
	}

	/**
	 * Returns the first package, in list order, whose major part equals that of version. For
	 * example, "3.2" picks "3.0" if it is listed before "3.5".
	 */
	private SwDepPackage getPackageMatchMajorVersion(SwDep swDep, String version) {
		String minMajorVersion = getMajorVersion(version); 
		for (SwDepPackage pack : swDep.getPackages()) {
			if (minMajorVersion.equals(getMajorVersion(pack.getVersion()))) {
				return pack;
			}
		}
		return null;
	}

	/**
	 * Returns the part of s before the first '.', or all of s if it has no '.'. For example,
	 * "4.1.0" gives "4".
	 */
	private String getMajorVersion(String s) {
		int end = s.indexOf('.');
		return end < 0 ? s : s.substring(0, end);
	}

	/**
	 * Returns the first package whose name equals libName exactly, case included, or null if there
	 * is none.
	 */
	private SwAllPackage getPackage(SwAll swAll, String libName) {
		for (SwAllPackage pack : swAll.getPackages()) {
			if (pack.getName().equals(libName)) {
				return pack;
			}
		}
		return null;
	}
	
}
