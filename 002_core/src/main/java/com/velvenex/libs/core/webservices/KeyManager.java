/*
 * Stores an access key in a preference entry whose name is given at construction, and announces
 * each change as a broadcaster event.
 */
package com.velvenex.libs.core.webservices;

import com.velvenex.libs.core.utils.Broadcaster;
import com.velvenex.libs.core.utils.PreferenceAdapter;

public class KeyManager implements KeyManagerInterface {
	private PreferenceAdapter m_preferences;
	private Broadcaster m_broadcaster;
	private String m_prefKey;
	private String m_eventKeyUpdate;

	public static final String DEFAULT_KEY="0000-0000-0000-0000-0000-0000-0000-0000";
	
	public KeyManager(PreferenceAdapter preferences, Broadcaster broadcaster, String prefKey, String eventKeyUpdate) {
		m_preferences = preferences;
		m_broadcaster = broadcaster;
		m_prefKey = prefKey;
		m_eventKeyUpdate = eventKeyUpdate;
	}

	@Override
	public boolean hasKey() {
		// Reports a key as present only when the stored value differs from DEFAULT_KEY.
		String key = getKey();
		return !key.equals(DEFAULT_KEY);
	}

	@Override
	public String getKey() {
		return m_preferences.getStringValue(m_prefKey);
	}

	@Override
	public void setKey(String key) {
		// Saves before broadcasting, so listeners that read the preference on the event see the
		// new key.
		m_preferences.setValue(m_prefKey, key);
		//inform any interested parties that the key has been set.
		m_broadcaster.broadcast(m_eventKeyUpdate,key,null);
	}
}
