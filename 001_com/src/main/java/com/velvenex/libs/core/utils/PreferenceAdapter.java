/*
 * Reads and writes preference values by key, in string, boolean and integer forms.
 */
package com.velvenex.libs.core.utils;

public interface PreferenceAdapter {
	String getStringValue(String key);
	void setValue(String key, String value);
	
	boolean getBooleanValue(String key);
	void setValue(String key, boolean value);

	int getIntegerValue(String key);
	void setValue(String key, int value);

}
