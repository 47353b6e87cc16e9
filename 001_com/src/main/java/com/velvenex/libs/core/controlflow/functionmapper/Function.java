package com.velvenex.libs.core.controlflow.functionmapper;

import java.util.List;

/**
 * A function with its assembly lines.
 *
 */
public class Function {
	private String m_name;
	private List<AssemblyLine> m_assemblyLines;
	
	/**
	 * Constructor
	 * @param name of the function.
	 * @param assemblyLines related to this function.
	 */
	public Function(final String name, final List<AssemblyLine> assemblyLines) {
		m_name = name;
		m_assemblyLines = assemblyLines;
	}
	
	/**
	 * Returns the function name.
	 * @return the function name.
	 */
	public String getName() {
		return m_name;
	}

	/**
	 * Returns the assembly lines for this function.
	 * @return assembly lines.
	 */
	public List<AssemblyLine> getAssemblyLines() {
		// Returns the list given to the constructor, not a copy.
		return m_assemblyLines;
	}
	
	/**
	 * Returns true if this function contains the program counter
	 * @param pc program counter.
	 * @return true if program counter is in this function, otherwise false
	 */
	public boolean containsPc(final long pc) {
		// Membership is by exact instruction PC, not by range, so a PC inside an instruction but
		// not at its start gives false.
		for (final AssemblyLine line : m_assemblyLines) {
			if (line.getLineNumber() == pc) {
				return true;
			}
		}
		
		return false;
	}
}
