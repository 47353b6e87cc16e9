/*
 * Declares the cache lookups used by download code: getters that name a File for each kind of
 * cached item from ids, versions and package names, plus existence checks by File or by name. The
 * getters return locations only, and presence is checked separately.
 */
package com.velvenex.libs.core.webservices;

import java.io.File;

public interface CacheManagerInterface {

	public abstract File getAllSoftwareXml();

	public abstract File getSoftwareVersionsXml(String softwareId);

	public abstract File getSoftwarePackageFile(String packageName);

	public abstract File getAllDevicesXml();

	public abstract File getDocumentaionFile(String id, String version);

	public abstract File getBlockConfigHelpFile(String packageName,
			String blockId);

	public abstract File getBlockConfigHelpCssFile();

	public abstract File getSwBlockMetaInfoFile(String packageName,
			String packageVersion, String blockId);

	public abstract File getSwBlockBuildResultsFile(String packageName,
			String packageVersion, String blockId);

	public abstract File getDocument(String partNumber, String version);

	public abstract boolean fileExists(File file);

	public abstract boolean fileExists(String fileName);

	public abstract File getFile(String fileName);

}
