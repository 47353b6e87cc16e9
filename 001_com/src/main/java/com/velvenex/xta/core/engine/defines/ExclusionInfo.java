/*
 * Define entry that marks one reference as excluded. It has no value of its own and is identified
 * by its reference and that reference's core.
 */
package com.velvenex.xta.core.engine.defines;

import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.xta.core.engine.references.Reference;

public class ExclusionInfo implements DefineInfo {
	private Reference m_reference;

	public ExclusionInfo(Reference reference) {
		m_reference = reference;
	}

	public Reference getReference() {
		return m_reference;
	}

	@Override
	public CoreId getCoreId() {
		return m_reference.getCoreId();
	}
	
	@Override
	public String getDescription() {
		// The description is the reference followed by its PC string.
		return m_reference + " " + m_reference.getPcString();
	}

	@Override
	public Reference[] getReferences() {
		return new Reference[]{m_reference};
	}

	@Override
	public String getValue() {
		return "";
	}

	@Override
	public boolean equals(Object o) {
		boolean equals = false;
		
		if (o != null && o instanceof ExclusionInfo) {
			// Equal when both the reference and its core id match; Defines.addExclusion removes an
			// equal entry before adding, so adding the same reference on the same core again keeps
			// a single entry.
			equals = ((ExclusionInfo)o).m_reference.equals(m_reference) && ((ExclusionInfo)o).m_reference.getCoreId().equals(m_reference.getCoreId()); 
		}
		
		return equals;
	}

}
