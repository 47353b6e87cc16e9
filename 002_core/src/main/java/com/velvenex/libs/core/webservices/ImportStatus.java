/*
 * Holds the outcome of a workspace import as a status level and a reason text, either parsed from
 * strings or defaulting to OK with an empty reason.
 */
package com.velvenex.libs.core.webservices;

public class ImportStatus {
	public enum Status {ERROR, WARNING, OK};

	private Status m_importWorkspaceStatus;
	private String m_importWorkspaceReason;
	
	public ImportStatus() {
		m_importWorkspaceStatus = Status.OK;
		m_importWorkspaceReason = "";
	}
	
	public ImportStatus(String importWorkspaceStatus, String importWorkspaceReason) {
		m_importWorkspaceStatus = getStatus(importWorkspaceStatus);
		m_importWorkspaceReason = importWorkspaceReason;
	}
	
	public Status getImportWorkspaceStatus() { return m_importWorkspaceStatus; }
	public String getImportWorkspaceReason() { return m_importWorkspaceReason; }
	
	@Override
	public String toString() {
		return "importWorkspaceStatus: " + m_importWorkspaceStatus + ", importWorkspaceReason: " + m_importWorkspaceReason;
	}
	
	/**
	 * Matches the exact, case-sensitive words ERROR and WARNING; any other text, including
	 * lowercase or empty, maps to OK, and a null argument throws.
	 */
	private Status getStatus(String statusStr) {
		if (statusStr.equals("ERROR")) {
			return Status.ERROR;
		} else if (statusStr.equals("WARNING")) {
			return Status.WARNING;
		} else {
			return Status.OK;
		}
	}
}
