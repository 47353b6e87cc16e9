/*
 * Declares the web-service client contract implemented by WebServices. It covers an availability
 * check, downloads of board-support, software, documentation and offline-content data into
 * caller-supplied files that each return a WebServRsp, and two calls that return a parsed ToolsKey
 * or a notification count.
 */
package com.velvenex.libs.core.webservices;

import com.velvenex.libs.core.utils.ProgressMonitor;

import java.io.File;

/**
 * Only setDebugEnabled is part of this contract; setDebugResult exists only on WebServices.
 */
public interface WebServicesInterface {
	
	public abstract void setDebugEnabled(boolean debugEnabled);
	
	public abstract boolean ping(String urlString);
	
	public abstract WebServRsp getAllBoardSupportPackagesXml(String toolsVersion, File destFile, String key) throws Exception;
	
	public abstract WebServRsp getBoardSupportXml(String targetId, String toolsVersion, File destFile, String key) throws Exception;
	
	public abstract WebServRsp getBoardSupportFile(String targetId, String version, String toolsVersion, File destFile, String key) throws Exception;
	
	public abstract WebServRsp getAllSoftwareXml(String toolsVersion, File destFile, String key) throws Exception;
	
	public abstract WebServRsp getSoftwareXml(String softwareId, String toolsVersion, File destFile, String key) throws Exception;
	
	/**
	 * Of the downloads, only this and getOfflineContentFile take a ProgressMonitor.
	 */
	public abstract WebServRsp getSoftwareFile(String softwareId, String version, String toolsVersion, File destFile, String key, ProgressMonitor progressMonitor) throws Exception;
	
	public abstract WebServRsp getOfflineContentFile(String toolsVersion, File destFile, String key, ProgressMonitor progressMonitor) throws Exception;
	
	public abstract WebServRsp getDocumentationFile(String id, String version, String toolsVersion, File destFile, String key) throws Exception;
	
	public abstract ToolsKey getToolsKeyForUser(String toolsVersion, String username, String password) throws Exception;
	
	public abstract int getNumNotifications(String toolsVersion, String key) throws Exception;

}
