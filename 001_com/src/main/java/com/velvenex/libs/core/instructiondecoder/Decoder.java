package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.elfhandler.IssueRegions;
import com.velvenex.libs.core.xeloader.XeLoader;

/**
 * Decoder class provides functionality to decode opcodes.
 * According to the architecture it instantiates decodeds
 * 
 */
public abstract class Decoder
{
	/**
	 * Each architecture's decoder is created on the first request and the same object is returned
	 * for every later call.
	 */
	private static Decoder m_xs1b = null;
	private static Decoder m_xs1c = null;
	private static Decoder m_xs2a = null;

	/**
	 * Decode 32-bit opcode at program counter 'pc'
	 */
	public abstract Instruction decode( int opcode, long pc, IssueRegions issueRegions );


	/**
	 * Instantiate a decoder of the given architecture
	 * @param architecture required decoded
	 */
	static public Decoder createInstructionDecoder( XeLoader.Architecture architecture )
	{
		switch (architecture) {
			// Unlisted architectures fail the assert when assertions are enabled and otherwise
			// return null. InstructionDecoder.decode turns that null into an exception.
			default:
				assert( false );
				return null;
			case XS1B:
				if (m_xs1b == null) {
					m_xs1b = new xs1bDecoder();
				}
				return m_xs1b;
			case XS1C:
				if (m_xs1c == null) {
					m_xs1c = new xs1cDecoder();
				}
				return m_xs1c;
			case XS2A:
				if (m_xs2a == null) {
					m_xs2a = new xs2aDecoder();
				}
				return m_xs2a;
		}
	}
}
