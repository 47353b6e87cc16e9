package com.velvenex.libs.core.controlflow;

import java.util.List;

/**
 * Class containing Label data. 
 *
 */
public class Label {
	private String m_name;
	private List<Long> m_pcs;

	/**
	 * Stores the given list directly. One label may have several PCs.
	 */
	public Label(String name, List<Long> pcs) {
		m_name = name;
		m_pcs = pcs;
	}

	/**
	 * Gets the Labels name.
	 * @return Labels name.
	 */
	public String getName() {
		return m_name;
	}

	/**
	 * Gets the program counters of the label. 
	 * @return List containing all program counter values of the label.
	 */
	public List<Long> getPcs() {
		return m_pcs;
	}
}
