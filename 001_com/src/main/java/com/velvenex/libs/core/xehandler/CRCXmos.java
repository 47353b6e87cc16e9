/*
 * Computes a 32-bit checksum bit by bit, shifting input bits into the register's top and XORing
 * the polynomial when a one falls out; getValue flushes four zero bytes, then inverts.
 */
package com.velvenex.libs.core.xehandler;

import java.util.zip.Checksum;

/**
 * A Checksum implementation of the algorithm used by the xmos tools
 */
public class CRCXmos implements Checksum {
	public CRCXmos() {
		reset();
	}

	public void reset() {
		m_crc = 0xffffffff;
	}

	public long getValue() {
		// Saved and restored so later updates continue from the state before the flush.
		final int savedCrc = m_crc;
		for (int j = 0; j < 4; j++) {
			update(0);
		}
		final int result = ~m_crc;
		m_crc = savedCrc;
		return result;
	}

	public void update(int b) {
		for (int k = 0; k < 8; k++) {
			int c = m_crc & 0x1;
			// Only b's low 8 bits are consumed, least significant first.
			m_crc = (m_crc >>> 1) | ((b & 0x1) << 31);
			b >>>= 1;
			if (c == 1) {
				m_crc = m_crc ^ poly;
			}
		}
	}

	public void update(byte[] buf, int off, int len) {
		for (int i = 0; i < len; ++i) {
			update(buf[off + i]);
		}
	}

	private int m_crc;
	private static final int poly = 0xedb88320;
}
