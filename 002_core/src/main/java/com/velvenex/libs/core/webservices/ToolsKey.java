package com.velvenex.libs.core.webservices;

/**
 * The answer of the tools key service to a user's sign-in: the body it sent back.
 */
public class ToolsKey {
	private String m_response;

	public ToolsKey(String responseStr) {
		m_response = responseStr;
	}
}
