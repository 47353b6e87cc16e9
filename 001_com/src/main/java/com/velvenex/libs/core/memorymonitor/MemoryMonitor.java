/*
 * Sets the static HeapUsageMonitor threshold to 0.95 and registers a listener that raises an abort
 * flag when memoryUsageLow fires. Callers poll outOfMemoryAbort and clear the flag with reset.
 */
package com.velvenex.libs.core.memorymonitor;

public class MemoryMonitor
{
	private final static double DEFAULT_MEMORY_USAGE_THRESHOLD = 0.95;

	/**
	 * Once the listener sets this flag, it stays true until reset is called.
	 */
	private boolean m_outOfMemoryAbortion = false;

	public MemoryMonitor()
	{
		try
		{
			HeapUsageMonitor.setUsageThreshold(DEFAULT_MEMORY_USAGE_THRESHOLD);
		}
		catch (Exception e)
		{
			// A failure to set the threshold only asserts, and construction continues with
			// whatever threshold HeapUsageMonitor already holds.
			assert (false);
		}

		HeapUsageMonitor mon = new HeapUsageMonitor();

		mon.addListener(new HeapUsageMonitor.Listener()
		{
			@Override
			public void memoryUsageLow(long usedMemory, long maxMemory)
			{
				m_outOfMemoryAbortion = true;
			}

		});

	}

	public void reset()
	{
		m_outOfMemoryAbortion = false;
	}

	public boolean outOfMemoryAbort()
	{
		return (m_outOfMemoryAbortion);
	}

	public void setThreashold(double threshold) throws Exception
	{
		// This is a static call on HeapUsageMonitor, so the threshold is not kept per
		// MemoryMonitor instance.
		HeapUsageMonitor.setUsageThreshold(threshold);

	}

	public double getThreashold()
	{
		return (HeapUsageMonitor.getUsageThreshold());
	}

}
