/*
 * Builds one ControlFlow per core that the loader reports and keeps them keyed by core ID for
 * later lookup.
 */
package com.velvenex.libs.core.controlflow;

import com.velvenex.libs.core.instructiondecoder.InstructionDecoders;
import com.velvenex.libs.core.utils.CoreCollection;
import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.libs.core.utils.WarningNotifier;
import com.velvenex.libs.core.xeloader.XeLoader;

import java.util.Collection;

public class ControlFlows
{
	private CoreCollection<ControlFlow> m_controlFlows = new CoreCollection<ControlFlow>();

	public ControlFlow getControlFlow(CoreId coreId)
	{
		return m_controlFlows.get(coreId);
	}

	public void initialise(XeLoader xeLoader, InstructionDecoders instructionDecoders, CoreCollection<Collection<Branch>> branches, CoreCollection<Collection<Label>> labels, CoreCollection<Collection<Long>> threadStartPoints, CoreCollection<Collection<Long>> threadStopPoints, WarningNotifier notifier)
	{
		// The collection is built locally and assigned only at the end, so an exception partway
		// leaves the previous collection in place.
		CoreCollection<ControlFlow> controlFlows = new CoreCollection<ControlFlow>();

		for (CoreId coreId : xeLoader.getCoreIds())
		{
			ControlFlow controlFlow = new ControlFlow();
			// Any whole per-core input may be null and is passed on as null. The stages then treat
			// it as absent: FunctionConstructor skips branches and thread points, and naming falls
			// back to symbol-table names.
			controlFlow.initialise(
				xeLoader,
				instructionDecoders.getInstructionDecoder(coreId),
				coreId,
				notifier,
				branches == null ? null : branches.get(coreId),
				labels == null ? null : labels.get(coreId),
				threadStartPoints == null ? null : threadStartPoints.get(coreId),
				threadStopPoints == null ? null : threadStopPoints.get(coreId)
			);
			controlFlows.add(coreId, controlFlow);
		}

		m_controlFlows = controlFlows;
	}
}
