/*
 * Pairs a function reference with a TimeUnit as one define entry. getDescription gives the bare
 * reference string. getValue and toString use TimeUnit.getDescription with true and false
 * respectively, and toString formats the result as "ref: time".
 */
package com.velvenex.xta.core.engine.defines;

import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.xta.core.engine.references.Reference;
import com.velvenex.xta.core.engine.utils.TimeUnit;

/**********************************************************************************************************
 * 
 * Holds information on function time overrides
 * 
 **********************************************************************************************************/

public class FunctionTimeInfo implements DefineInfo {
	/**
	 * Function the time applies to; it also supplies the core id used by getCoreId and equals.
	 */
	private Reference m_function;
	private TimeUnit m_timeUnit;

	public FunctionTimeInfo(Reference function, TimeUnit time) {
		m_function = function;
		m_timeUnit = time;
	}
	
	public Reference getFunction() {
		return m_function;
	}
	
	public TimeUnit getTimeUnit() {
		return m_timeUnit;
	}

	@Override
	public String toString() {
		return String.format("%s: %s", m_function, m_timeUnit.getDescription(false));
	}

	@Override
	public String getDescription() {
		return m_function.getRef();
	}
	
	@Override
	public String getValue() {
		return m_timeUnit.getDescription(true);
	}

	@Override
	public CoreId getCoreId() {
		return m_function.getCoreId();
	}

	@Override
	public Reference[] getReferences() {
		// A single-element array, because a function time concerns exactly one reference.
		return new Reference[]{m_function};
	}

	@Override
	public boolean equals(Object o) {
		boolean equals = false;

		if (o != null && o instanceof FunctionTimeInfo) {
			// Only the reference and its core id are compared, not the time.
			// Defines.addFunctionTime removes an equal entry before adding, so a new time replaces
			// the old one for the same function on the same core. Example: adding time A and then
			// time B for one function leaves one entry holding B.
			equals = ((FunctionTimeInfo)o).m_function.equals(m_function) && ((FunctionTimeInfo)o).m_function.getCoreId().equals(m_function.getCoreId()); 
		}

		return equals;
	}	
}
