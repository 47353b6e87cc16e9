package com.velvenex.libs.core.memorymonitor;

import java.lang.management.ManagementFactory;
import java.lang.management.MemoryNotificationInfo;
import java.lang.management.MemoryPoolMXBean;
import java.lang.management.MemoryType;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.management.Notification;
import javax.management.NotificationEmitter;
import javax.management.NotificationListener;
import javax.management.openmbean.CompositeData;

/**
 * Tells its listeners when a heap memory pool's usage exceeds the usage threshold, a fraction of
 * that pool's maximum size. The JVM's memory bean sends the notifications, and it keeps each
 * monitor reachable once constructed.
 */
public class HeapUsageMonitor
{
	/**
	 * Told when heap usage goes over the threshold.
	 */
	public interface Listener
	{
		void memoryUsageLow(long usedMemory, long maxMemory);
	}

	private static double m_usageThreshold = 1.0;

	private final List<Listener> m_listeners = new CopyOnWriteArrayList<Listener>();

	public HeapUsageMonitor()
	{
		((NotificationEmitter) ManagementFactory.getMemoryMXBean()).addNotificationListener(new NotificationListener()
		{
			@Override
			public void handleNotification(Notification notification, Object handback)
			{
				if (notification.getType().equals(MemoryNotificationInfo.MEMORY_THRESHOLD_EXCEEDED))
				{
					MemoryNotificationInfo info = MemoryNotificationInfo.from((CompositeData) notification.getUserData());
					for (Listener listener : m_listeners)
					{
						listener.memoryUsageLow(info.getUsage().getUsed(), info.getUsage().getMax());
					}
				}
			}
		}, null, null);
	}

	public void addListener(Listener listener)
	{
		m_listeners.add(listener);
	}

	/**
	 * Sets the threshold, as a fraction of the maximum size, on every heap pool that supports one.
	 * @param threshold a fraction greater than 0 and at most 1
	 */
	public static synchronized void setUsageThreshold(double threshold)
	{
		if (!(threshold > 0.0 && threshold <= 1.0))
		{
			throw new IllegalArgumentException(String.format("Threshold '%s' invalid (must be greater than 0.0 and at most 1.0)", threshold));
		}
		m_usageThreshold = threshold;

		for (MemoryPoolMXBean pool : ManagementFactory.getMemoryPoolMXBeans())
		{
			long max = pool.getUsage().getMax();
			if (pool.getType() == MemoryType.HEAP && pool.isUsageThresholdSupported() && max > 0)
			{
				pool.setUsageThreshold((long) (max * threshold));
			}
		}
	}

	public static synchronized double getUsageThreshold()
	{
		return m_usageThreshold;
	}
}
