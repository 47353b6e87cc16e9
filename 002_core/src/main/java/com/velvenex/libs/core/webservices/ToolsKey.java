package com.velvenex.libs.core.webservices;

/**
 * The answer of the tools key service to a user's sign-in: the body it sent back.
 */
public class ToolsKey {
	private String m_response;

	/**
	 * @param responseStr the body of the tools key service's answer, as text
	 */
	public ToolsKey(String responseStr) {
		m_response = responseStr;
	}
}
