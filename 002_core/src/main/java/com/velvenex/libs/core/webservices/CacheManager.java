/*
 * Maps each kind of cached item to a File inside one cache directory that is resolved, and created
 * if needed, once at construction. The items are software and device lists, per-id XML, packages,
 * documentation archives, block help pages and block build data. Every path getter joins the
 * directory's absolute path, the platform separator and a name built from its arguments, and none
 * of them checks that the file exists. Only the two fileExists methods ask the file system whether
 * something is present.
 */
package com.velvenex.libs.core.webservices;

import com.velvenex.libs.core.utils.Directory;
import com.velvenex.libs.core.utils.Logger;

import java.io.File;

public class CacheManager implements CacheManagerInterface{
	/**
	 * Null when the constructor was given a null path or the directory could not be created;
	 * otherwise the resolved cache directory.
	 */
	private File m_cacheDir;

	public CacheManager(String cachePath, boolean debug) {
		m_cacheDir = getCacheDir(cachePath, debug);
	}

	@Override
	public boolean fileExists(File file) {
		// Checks the given File itself, wherever it lies, rather than resolving a name under the
		// cache directory.
		return file.exists();
	}

	@Override
	public boolean fileExists(String fileName) {
		return Directory.existsInDirectory(m_cacheDir, fileName);
	}

	/**
	 * Uses the same id.xml naming as getSoftwareVersionsXml, so a board id equal to a software id
	 * maps to the same file.
	 */
	public File getAvailableBoardSoftwareXml(String boardId) {
		return new File(m_cacheDir.getAbsolutePath() + File.separator + boardId + ".xml");
	}

	public File getBoardSoftwarePackageFile(String packageName) {
		return new File(m_cacheDir.getAbsolutePath() + File.separator + packageName);
	}

	@Override
	public File getAllSoftwareXml() {
		return new File(m_cacheDir.getAbsolutePath() + File.separator + "AllAvailableSoftware.xml");
	}

	public File getOfflineOnlySoftwareXml() {
		return new File(m_cacheDir.getAbsolutePath() + File.separator + "OfflineOnlySoftware.xml");
	}


	@Override
	public File getSoftwareVersionsXml(String softwareId) {
		return new File(m_cacheDir.getAbsolutePath() + File.separator + softwareId + ".xml");
	}

	@Override
	public File getSoftwarePackageFile(String packageName) {
		return new File(m_cacheDir.getAbsolutePath() + File.separator + packageName);
	}



	@Override
	public File getAllDevicesXml() {
		return new File(m_cacheDir.getAbsolutePath() + File.separator + "AllAvailableDevices.xml");
	}

	@Override
	public File getDocumentaionFile(String id, String version) {
		return new File(m_cacheDir.getAbsolutePath() + File.separator + id + "(" + version + ")" + ".zip");
	}

	@Override
	public File getBlockConfigHelpFile(String packageName, String blockId) {
		String packagePath = m_cacheDir.getAbsolutePath() + File.separator + packageName;
		// Drops the last extension: packageName pkg.zip with blockId b1 gives
		// <cache>/pkg_b1.generated.html.
		packagePath = packagePath.substring(0, packagePath.lastIndexOf('.'));
		return new File(packagePath + "_" + blockId + ".generated.html");
	}

	@Override
	public File getBlockConfigHelpCssFile() {
		return new File(m_cacheDir.getAbsolutePath() + File.separator + "styles.css");
	}

	@Override
	public File getFile(String fileName) {
		return new File(m_cacheDir.getAbsolutePath() + File.separator + fileName);
	}

	@Override
	public File getSwBlockMetaInfoFile(String packageName, String packageVersion, String blockId) {
		// For name p, version 1.0 and block b the result is p(1.0)-b.metainfo in the cache
		// directory.
		return new File(m_cacheDir.getAbsolutePath() + File.separator + packageName + "(" + packageVersion + ")-" + blockId + ".metainfo");
	}

	@Override
	public File getSwBlockBuildResultsFile(String packageName, String packageVersion, String blockId) {
		return new File(m_cacheDir.getAbsolutePath() + File.separator + packageName + "(" + packageVersion + ")-" + blockId + ".buildresults");
	}

	@Override
	public File getDocument(String partNumber, String version) {
		// Same id(version) naming as getDocumentaionFile, but with no .zip suffix.
		return getFile(partNumber + "(" + version + ")");
	}

	private File getCacheDir(String cachePath, boolean debug) {
		if (cachePath == null) {
			if (debug) {
				Logger.printf("CdtCorePlugin: ERROR: Null cache path\n");
			}
			return null;
		}

		File cacheDir = new File(cachePath);
		if (!cacheDir.exists()) {
			if (debug) {
				Logger.printf("CdtCorePlugin: Cache directory not found, creating %s ...\n", cacheDir.getAbsolutePath());
			}
			// mkdirs also creates missing parent directories; the debug flag only controls
			// logging, not the outcome.
			if (!cacheDir.mkdirs()) {
				if (debug) {
					Logger.printf("CdtCorePlugin: ERROR: Unable to create cache directory: %s\n", cacheDir.getAbsolutePath());
				}
				return null;
			}
		}
		return cacheDir;
	}
}
