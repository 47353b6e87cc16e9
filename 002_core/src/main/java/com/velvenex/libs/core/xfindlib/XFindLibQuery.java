/*
 * Holds one library lookup request: name, version and match kind.
 */
package com.velvenex.libs.core.xfindlib;

public class XFindLibQuery {
	/**
	 * LATEST ignores the version; GREATER compares only the text before the first '.'; EXACT
	 * compares whole strings.
	 */
	public enum Type {LATEST, GREATER, EXACT}
	public String m_libName;
	public String m_version;
	public Type m_type;
	
	public XFindLibQuery (String libName, String version, Type type) {
		m_libName = libName;
		m_version = version;
		m_type = type;
	}
}
