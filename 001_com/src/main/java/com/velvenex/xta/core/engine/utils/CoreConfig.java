/*
 * Holds the processor settings that TimeUnit.getScheduleLen reads to turn thread cycles into time:
 * thread count, high-priority thread count, core frequency, pipeline depth and the priority being
 * timed. All fields are public and set once by the constructor.
 */
package com.velvenex.xta.core.engine.utils;

import com.velvenex.libs.core.xeloader.XeLoader;
import com.velvenex.xta.core.engine.Config;

/**
 * Provides configuration information about the assumed processor that is required to
 * calculate timing period.
 *
 */

public class CoreConfig {
  public static final int MAX_THREADS = 8;
  public static final int DEFAULT_THREADS = MAX_THREADS;
  public static final int DEFAULT_HIGHPRIORITYTHREADS = 0;
  public static final Config.ConfigThreadPriority DEFAULT_THREADPRIORITY = Config.ConfigThreadPriority.LOW;
  public static final double DEFAULT_FREQUENCY_MHZ = 400;

  public int m_numThreads;
  public int m_numHighPriorityThreads;
  /**
   * Core clock in MHz, used directly as cycles per microsecond in TimeUnit's conversions.
   */
  public double m_frequency;
  public int m_pipeLine;
  public Config.ConfigThreadPriority m_threadPriority;

    public CoreConfig(int numThreads, int numHighPriorityTreads, double frequencyMHz, XeLoader.Architecture architecture, Config.ConfigThreadPriority threadPriority) {
        m_numThreads = numThreads;
        m_numHighPriorityThreads = numHighPriorityTreads;
        m_frequency = frequencyMHz;
        // XS2A gets a 5-stage pipeline and every other architecture gets 4.
        m_pipeLine = architecture == XeLoader.Architecture.XS2A ? 5 : 4;
        m_threadPriority = threadPriority;
    }
}
