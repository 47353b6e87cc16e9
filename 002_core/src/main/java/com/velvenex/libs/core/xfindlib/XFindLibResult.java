/*
 * Carries what a lookup found: package id, package name, chosen version and status, whose id, name
 * and version feed the package download.
 */
package com.velvenex.libs.core.xfindlib;

import com.velvenex.libs.core.webservices.ImportStatus;

public class XFindLibResult {
	public String m_id;
	public String m_packageName;
	public String m_version;
	public ImportStatus m_status;
	
	XFindLibResult(String id, String packageName, String version, ImportStatus status) {
		m_id = id;
		m_packageName = packageName;
		m_version = version; 
		m_status = status;
	}
}
