/*
 * Pairs an instruction reference with a TimeUnit as one define entry. getDescription returns the
 * reference string, and getValue and toString describe the time through TimeUnit.getDescription
 * with true and false respectively. Identity comes from the reference and its core, not from the
 * time.
 */
package com.velvenex.xta.core.engine.defines;

import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.xta.core.engine.references.Reference;
import com.velvenex.xta.core.engine.utils.TimeUnit;

public class InstructionTimeInfo implements DefineInfo {
	/**
	 * Instruction the time applies to; it also supplies the core id used by getCoreId and equals.
	 */
	private Reference m_reference;
	private TimeUnit m_timeUnit;

	public InstructionTimeInfo(Reference instruction, TimeUnit time) {
		m_reference = instruction;
		m_timeUnit = time;
	}
	
	/**
	 * @return the reference
	 */
	public Reference getReference() {
		return m_reference;
	}
	
	/**
	 * @return the timeUnit
	 */
	public TimeUnit getTimeUnit() {
		return m_timeUnit;
	}
	

	/* (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return String.format("%s: %s", m_reference, m_timeUnit.getDescription(false));
	}

	@Override
	public String getDescription() {
		return m_reference.getRef();
	}

	@Override
	public String getValue() {
		return m_timeUnit.getDescription(true);
	}

	@Override
	public CoreId getCoreId() {
		return m_reference.getCoreId();
	}

	@Override
	public Reference[] getReferences() {
		// A single-element array, because an instruction time concerns exactly one reference.
		return new Reference[]{m_reference};
	}

	@Override
	public boolean equals(Object o) {
		boolean equals = false;

		if (o != null && o instanceof InstructionTimeInfo) {
			// The time is ignored and only the reference and its core id are compared, so
			// Defines.addInstructionTime replaces an earlier entry for the same instruction on the
			// same core. Example: adding time A and then time B keeps only B.
			equals = ((InstructionTimeInfo)o).m_reference.equals(m_reference) && ((InstructionTimeInfo)o).m_reference.getCoreId().equals(m_reference.getCoreId()); 
		}

		return equals;
	}
}
