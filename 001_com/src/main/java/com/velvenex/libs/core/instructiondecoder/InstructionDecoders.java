/*
 * Builds and holds one pre-decoded InstructionDecoder per core id reported by an XeLoader, and
 * hands them out by CoreId. initialise decodes every core into a new collection and swaps it in
 * only after all decodes succeed, so a throwing decode leaves the previous collection in place.
 */
package com.velvenex.libs.core.instructiondecoder;

import com.velvenex.libs.core.utils.CoreCollection;
import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.libs.core.xeloader.XeLoader;

// Collection of InstructionDecoders, one for each core
public class InstructionDecoders
{
	/**
	 * Replaced as a whole by initialise and never edited in place.
	 */
	private CoreCollection<InstructionDecoder> m_instructionDecoders;
	
	public InstructionDecoders()
	{
		m_instructionDecoders = new CoreCollection<InstructionDecoder>();
	}

	public InstructionDecoder getInstructionDecoder(CoreId coreId)
	{
		return m_instructionDecoders.get(coreId);
	}
	
	public void initialise(XeLoader xeLoader) throws Exception
	{
		CoreCollection<InstructionDecoder> instructionDecoders = new CoreCollection<InstructionDecoder>();
		// Pre-decode everything
		for(CoreId coreId: xeLoader.getCoreIds())
		{
			InstructionDecoder instructionDecoder = new InstructionDecoder(coreId, xeLoader);
			instructionDecoder.decode();
			instructionDecoders.add(coreId, instructionDecoder);
		}
		
		// Set the instruction decoders all in one go 
		m_instructionDecoders = instructionDecoders;	
	}

}
