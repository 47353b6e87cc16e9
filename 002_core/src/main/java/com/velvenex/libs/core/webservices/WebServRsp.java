package com.velvenex.libs.core.webservices;

import java.io.UnsupportedEncodingException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Judges a raw web service body. An empty body is a failure, a body opening with <p>...</p>
 * carries an error message, and anything else is a success.
 */
public class WebServRsp {
	private static final String EMPTY_RESPONSE = "No data returned";
	
	private boolean m_success;
	private String m_errorMessage;
	
	public WebServRsp(byte[] responseBytes) {
		try {
			// Handle if the file was empty
			if (responseBytes.length == 0) {
				//NB Note that we consider an empty response to be a failure - the web services should always give us something!
				m_success = false;
				m_errorMessage = EMPTY_RESPONSE; 
				return;
			}

			// Sometimes when the file did not exist or you were not authenticated for it the web service sends text in the format <p>...</p>
			if (isPotentialError(responseBytes)) {
				// Extract message from tags  <p>...</p>
				Pattern pattern = Pattern.compile("^<p>(.*)</p>");
				// ^ anchors to the start of the body and . stops at line breaks, so <p>Not
				// found</p> gives Not found. A closing tag on a later line leaves the body counted
				// as a success.
				Matcher matcher = pattern.matcher(new String(responseBytes, "UTF-8"));
				if (matcher.find()) {
					m_success = false;
					m_errorMessage = matcher.group(1);
				} else {
					m_success = true;
				}
			} else {
				m_success = true;
			}
		} catch (UnsupportedEncodingException e) {
			//we are here because the UTF-8 encoding was not available
			m_success = false;
			m_errorMessage = e.getMessage();
		}
	}
	public boolean isSuccessful() {
		return m_success;
	}
	
	public String getErrorMessage() {
		return m_errorMessage;
	}
	
	public boolean isEmpty() {
		// Compares the message text, so a server error reading exactly "No data returned" also
		// counts as empty.
		return m_errorMessage!=null && (m_errorMessage.equals(EMPTY_RESPONSE));
	}
	@Override
	public String toString() {
		return ("success: " + m_success + ", message: " + m_errorMessage);
	}
	
	private boolean isPotentialError(byte[] responseBytes) {
		return responseBytes[0] == (byte) '<' && responseBytes[1] == (byte) 'p' && responseBytes[2] == (byte) '>';
	}
}
