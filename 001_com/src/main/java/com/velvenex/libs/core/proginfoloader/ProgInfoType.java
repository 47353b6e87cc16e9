/*
 * Holds a category and a label string that have no setters. ProgInfoLoader creates one of these
 * for each record type code.
 */
package com.velvenex.libs.core.proginfoloader;

public class ProgInfoType
{
	private String m_category;
	private String m_label;

	public ProgInfoType(String category, String label)
	{
		m_category = category;
		m_label = label;
	}

	public String getCategory()
	{
		return (m_category);
	}

	public String getLabel()
	{
		return (m_label);
	}

	@Override
	public String toString()
	{
		return ("Category: " + m_category + ", Label: " + m_label);
	}

}
