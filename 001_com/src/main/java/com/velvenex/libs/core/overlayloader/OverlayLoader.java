package com.velvenex.libs.core.overlayloader;

import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.libs.core.utils.Logger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

//
//
//              This class holds the overlay address ranges of one overlay info sector.
//
//              The sector's data (after its node chain index) is a run of 12-byte records of
//              three little-endian 32-bit words: tile (core) number, start address, size in bytes.
//              Each record marks the addresses start to start + size - 1 of that tile on the
//              sector's node as an overlay. Null or empty data means no overlays.
//
//
public class OverlayLoader {
	//
	//      Data Members
	//
	private List<long[]> m_overlays          = new ArrayList<long[]>();
	private boolean m_overlayWarningReported = false;
	private boolean m_debug                  = false;

	//
	//      Methods
	//
	public OverlayLoader( final boolean debug ) {
		m_debug = debug;
	}

	/**
	 * Reads the overlay records of one node. Any exception, such as a truncated record, gives
	 * false. Details are logged only in debug mode.
	 */
	public boolean load( int nodeChainIndex, byte data[] ) {
		try {
			if ( data != null ) {
				final ByteBuffer buffer = ByteBuffer.wrap( data ).order( ByteOrder.LITTLE_ENDIAN );
				while ( buffer.hasRemaining() ) {
					final long coreNumber = buffer.getInt() & 0xFFFFFFFFL;
					final long start = buffer.getInt() & 0xFFFFFFFFL;
					m_overlays.add( new long[] { nodeChainIndex, coreNumber, start, start + ( buffer.getInt() & 0xFFFFFFFFL ) } );
				}
			}
			return true;
		} catch ( Exception e ) {
			if ( m_debug ) {
				Logger.printf( "OverlayLoader: load: Exeption: %s\n", e.getMessage() );
				Logger.printStackTrace( e );
			}

			return false;
		}
	}

	/**
	 * True if the address lies in an overlay range of the core.
	 */
	public boolean residesInOverlay( CoreId coreId, long address ) {
		for ( long overlay[] : m_overlays )
			if ( overlay[0] == coreId.getNodeChainIndex() && overlay[1] == coreId.getCoreNumber()
					&& address >= overlay[2] && address < overlay[3] )
				return true;

		return false;
	}

	/**
	 * True on the first call only, so the generic overlay warning is issued once per loader.
	 */
	public boolean reportOverlayWarnings() {
		final boolean report = !m_overlayWarningReported;
		m_overlayWarningReported = true;
		return report;
	}
};
