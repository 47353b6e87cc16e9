/*
 * Represents one timing value stored in the unit it was given (nanoseconds, megahertz or processor
 * thread cycles) and converts between these units on demand. Time and frequency convert directly,
 * since ns = 1000 / MHz. Any conversion to or from cycles goes through getScheduleLen, which turns
 * a CoreConfig's thread counts, priority and pipeline depth into core clocks per thread cycle. A
 * CoreConfig must be attached, by constructor or setCoreConfig, before getCycles is called on a
 * time or frequency, or before a cycle value is converted to ns or MHz.
 */
package com.velvenex.xta.core.engine.utils;

import com.velvenex.libs.core.utils.Conversion;
import com.velvenex.xta.core.engine.Config;

public class TimeUnit {
    /**
     * INVALID marks a value whose unit or number could not be parsed; isValid reports it, and the
     * string and number accessors fall through to empty or zero for it.
     */
    public enum Units {NS, MHZ, CYCLES, INVALID};

    /**
     * Only the field matching m_units carries the value; the other two stay at their default zero.
     */
    private Units m_units;
    private long m_cycles;
    private double m_ns;
    private double m_mhz;
    /**
     * Null until supplied; only conversions involving cycles read it.
     */
    private CoreConfig m_coreConfig;

    public static String getHelp() {
            String helpText = "";
            helpText += "          mode: ns:     nanoseconds\n";
            helpText += "          mode: us:     microseconds\n";
            helpText += "          mode: ms:     milliseconds\n";
            helpText += "          mode: MHz:    megahertz\n";
            helpText += "          mode: KHz:    kilohertz\n";
            helpText += "          mode: Hz:     hertz\n";
            helpText += "          mode: cycles: processor thread cycles";
            return helpText;
        }

        /**
         * Index-aligned with getUnitsDesc: entry i here is the abbreviation that entry i there
         * describes.
         */
        public static String[] getUnits() {
            String[] values = new String[7];
            values[0] = "ns";
            values[1] = "us";
            values[2] = "ms";
            values[3] = "MHz";
            values[4] = "KHz";
            values[5] = "Hz";
            values[6] = "cycles";
            return values;
        }

        public static String[] getUnitsDesc() {
            String[] values = new String[7];
            values[0] = "nanoseconds";
            values[1] = "microseconds";
            values[2] = "milliseconds";
            values[3] = "megahertz";
            values[4] = "kilohertz";
            values[5] = "hertz";
            values[6] = "the thread cycle count is the number " +
                    "of scheduled slots that the thread required to perform the " +
                    "sequence. The relationship between thread cycles and time " +
                    "is a function of the number and priority of threads " +
                    "currently running and the core frequency";
            return values;
        }

    /** Assignable timing information.
     *
     * @param value  value string.
     * @param units  [ns|us|ms|MHz|KHz|Hz|cycles].
     */
    public TimeUnit(String value, String units) {
        // Each branch scales into a stored base unit: us and ms become ns, and KHz and Hz become
        // MHz. So "2" with "us" stores 2000 ns, and "500" with "KHz" stores 0.5 MHz. Matching is
        // case-sensitive apart from the listed lowercase frequency spellings.
        try {
            if (units.equals("ns")) {
                m_ns = Double.parseDouble(value);
                m_units = Units.NS;
            } else if (units.equals("us")) {
                m_ns = 1000 * Double.parseDouble(value);
                m_units = Units.NS;
            } else if (units.equals("ms")) {
                m_ns = 1000000 * Double.parseDouble(value);
                m_units = Units.NS;
            } else if (units.equals("MHz") || units.equals("mhz")) {
                m_mhz = Double.parseDouble(value);
                m_units = Units.MHZ;
            } else if (units.equals("KHz") || units.equals("khz")) {
                m_mhz = Double.parseDouble(value) / 1000;
                m_units = Units.MHZ;
            } else if (units.equals("Hz") || units.equals("hz")) {
                m_mhz = Double.parseDouble(value) / 1000000;
                m_units = Units.MHZ;
            } else if (units.equals("cycles")) {
                // Cycles must be a whole number; "1.5" fails parseLong and the value becomes
                // INVALID.
                m_cycles = Long.parseLong(value);
                m_units = Units.CYCLES;
            } else {
                m_units = Units.INVALID;
            }
        } catch (NumberFormatException e) {
            // A malformed number does not escape the constructor, so callers must check isValid.
            m_units = Units.INVALID;
        }
        m_coreConfig = null;
    }

    /** Assignable timing information.
     *
     * @param value  value.
     * @param units  [ns|us|ms|MHz|KHz|Hz].
     */
    public TimeUnit(double value, String units) throws Exception {
        // Same scaling as the string constructor, but cycles are not accepted, and an unknown unit
        // throws instead of producing INVALID.
        if (units.equals("ns")) {
            m_ns = value;
            m_units = Units.NS;
        } else if (units.equals("us")) {
            m_ns = 1000 * value;
            m_units = Units.NS;
        } else if (units.equals("ms")) {
            m_ns = 1000000 * value;
            m_units = Units.NS;
        } else if (units.equals("MHz") || units.equals("mhz")) {
            m_mhz = value;
            m_units = Units.MHZ;
        } else if (units.equals("KHz") || units.equals("khz")) {
            m_mhz = value / 1000;
            m_units = Units.MHZ;
        } else if (units.equals("Hz") || units.equals("hz")) {
            m_mhz = value / 1000000;
            m_units = Units.MHZ;
        } else {
            throw new Exception("Invalid units");
        }
        m_coreConfig = null;
    }

    /** Assignable timing information.
     *
     * @param coreConfig core configuration
     * @param value  value.
     * @param units  [cycles].
     */
    public TimeUnit(CoreConfig coreConfig, long value, Units units) {
        // m_units is set to CYCLES whatever is passed, so the argument only feeds the assertion.
        assert units == Units.CYCLES;
        m_cycles = value;
        m_units = Units.CYCLES;
        m_coreConfig = coreConfig;
    }

    /** Assignable timing information.
     *
     * @param coreConfig core configuration
     * @param value  value.
     * @param units  [ns|mhz].
     */
    public TimeUnit(CoreConfig coreConfig, double value, Units units) {
        assert units == Units.NS || units == Units.MHZ;
        m_units = units;
        // The value goes into m_ns or m_mhz according to units; cycle counts use the long
        // overload.
        switch (m_units) {
            case NS:
                m_ns = value;
                break;
            case MHZ:
                m_mhz = value;
                break;
        }
        m_coreConfig = coreConfig;
    }
    /** Assignable timing information.
     *
     * @param coreConfig core configuration
     * @param timeCopy time to copy from
     */
    public TimeUnit(CoreConfig coreConfig, TimeUnit timeCopy) {
        // Keeps the value and unit but takes the new configuration, so the same time can be
        // re-expressed in cycles for another core.
        m_coreConfig = coreConfig;
        m_units = timeCopy.m_units;
        m_cycles = timeCopy.m_cycles;
        m_ns = timeCopy.m_ns;
        m_mhz = timeCopy.m_mhz;
    }

    /** Set the core configuration.
     *
     * @param coreConfig core configuration
     */
    public void setCoreConfig(CoreConfig coreConfig) {
        m_coreConfig = coreConfig;
    }

    /** Query valid.
     *
     * @return validity.
     */
    public boolean isValid() {
        return (m_units != Units.INVALID);
    }

    /** Get the timing as a descriptive string.
     *
     * @param exact desired.
     * @return timing as descriptive string.
     */
    public String getDescription(boolean exact) {
            switch (m_units) {
                case NS:
                    return Conversion.getTimeString(exact, m_ns);
                case MHZ:
                    // Exact output formats six decimals and passes them to
                    // Conversion.stripTrailingZeros; otherwise one decimal is kept, so 12.34 MHz
                    // shows as "12.3 MHz".
                    if (exact) {
                        return Conversion.stripTrailingZeros(String.format("%f", m_mhz)) + " MHz";
                    } else {
                        return String.format("%.1f MHz", m_mhz);
                    }
                case CYCLES:
                    return String.format("%d cycles", m_cycles);
            }
            // Reached only for INVALID, because every other unit returns inside the switch; with
            // assertions disabled an empty string comes back.
            assert (false);
            return "";
    }

    /** Get the value as a string.
     *
     * @return value as a string.
     */
    public String getValueStr() {
            switch (m_units) {
                case NS:
                    return Conversion.getValueString(true, m_ns);
                case MHZ:
                    return Conversion.stripTrailingZeros(String.format("%f", m_mhz));
                case CYCLES:
                    return String.format("%d", m_cycles);
            }
            assert (false);
            return "";
    }

    /** Get the units as a string.
     *
     * @return unit as a string.
     */
    public String getUnitsStr() {
            switch (m_units) {
                case NS:
                    return Conversion.getUnitsString(m_ns);
                case MHZ:
                    return "MHz";
                case CYCLES:
                    return "cycles";
            }
            assert (false);
            return "";
    }

    /** Retrieve the cycle time.
     *
     * @return cycles.
     */
    public long getCycles() {
        assert(m_coreConfig != null);
            switch (m_units) {
                case NS:
                    // Cycles = ns × core MHz / (1000 × schedule length). For 1000 ns at 400 MHz
                    // with a schedule length of 8, that is 1000 × 400 / 8000 = 50. The cast to
                    // long truncates any fraction.
                    return (long) (m_ns * m_coreConfig.m_frequency / (1000 * getScheduleLen(m_coreConfig)));
                case MHZ:
                    // A frequency is taken as the cycles in one of its periods: 1 MHz on the same
                    // core gives 400 / (1 × 8) = 50, matching the 1000 ns case.
                    return (long) (m_coreConfig.m_frequency / (m_mhz * getScheduleLen(m_coreConfig)));
                case CYCLES:
                    return m_cycles;
            }
            assert (false);
            return 0;
    }

    /** Retrieve the nanosecond time.
     *
     * @return nanoseconds.
     */
    public double getNs() {
            switch (m_units) {
                case NS:
                    return m_ns;
                case MHZ:
                    // The period of the frequency in ns: 4 MHz gives 250 ns.
                    return 1000 / m_mhz;
                case CYCLES:
                    assert (m_coreConfig != null);
                    // Inverse of getCycles: 50 cycles at 400 MHz with schedule length 8 gives 1000
                    // × 8 / 400 × 50 = 1000 ns.
                    return 1000 * getScheduleLen(m_coreConfig) / m_coreConfig.m_frequency * m_cycles;
            }
            assert (false);
            return 0;
    }

    /** Retrieve the megahertz time.
     *
     * @return megahertz.
     */
    public double getMhz() {
            switch (m_units) {
                case NS:
                    return 1000 / m_ns;
                case MHZ:
                    return m_mhz;
                case CYCLES:
                    assert (m_coreConfig != null);
                    return m_coreConfig.m_frequency / (getScheduleLen(m_coreConfig) * m_cycles);
            }
            assert (false);
            return 0;
    }

    /** Retrieve the specificed time.
     *
     * @param units to convert to
     * @return value in the given units.
     */
    public double getValue(String units) throws Exception {
        // Converts through getNs or getMhz and then rescales. "cycles" is not accepted here and
        // throws, so cycle counts come only from getCycles.
        if (units.equals("ns")) {
            return getNs();
        } else if (units.equals("us")) {
            return getNs() / 1000;
        } else if (units.equals("ms")) {
            return getNs() / 1000000;
        } else if (units.equals("MHz") || units.equals("mhz")) {
            return getMhz();
        } else if (units.equals("KHz") || units.equals("khz")) {
            return getMhz() * 1000;
        } else if (units.equals("Hz") || units.equals("hz")) {
            return getMhz() * 1000000;
        }else {
            throw new Exception("Invalid units");
        }
    }

    /**
     * Returns how many core clocks pass between consecutive issue slots of one thread, never less
     * than the pipeline depth. With no configuration it assumes a 4-stage pipeline and returns 4.
     */
    static public double getScheduleLen(CoreConfig coreConfig) {
        double schedLen;
        int pipeLineLen;
        if (coreConfig == null) {
            schedLen = 1.0;
            pipeLineLen = 4;
        } else {
            pipeLineLen = coreConfig.m_pipeLine;
            // Plain round-robin applies when there is no priority split, when every thread is high
            // priority, or when the threads fit in the pipeline. For example, 8 threads on a
            // 4-stage pipeline give 8, and 3 threads give max(3, 4) = 4.
            if (coreConfig.m_numHighPriorityThreads == 0
                    || (coreConfig.m_numHighPriorityThreads == coreConfig.m_numThreads)
                    || (coreConfig.m_numThreads <= coreConfig.m_pipeLine)) {
                schedLen = coreConfig.m_numThreads;
            } else {
                int highPriotityThreads = coreConfig.m_numHighPriorityThreads;

                // Leave at least one pipeline slot for the low priority threads.
                if (coreConfig.m_numHighPriorityThreads >= pipeLineLen) {
                    highPriotityThreads = pipeLineLen - 1;
                }

                // Uses the uncapped high-priority count, so only the slot count, not the thread
                // count, reflects the cap.
                int numLowPriReservedThreads = coreConfig.m_numThreads - coreConfig.m_numHighPriorityThreads;

                // Slots left for the low priority threads
                int numLowPriReservedSlots = pipeLineLen - highPriotityThreads;

                assert(coreConfig.m_numHighPriorityThreads > 0 && highPriotityThreads < pipeLineLen);
                assert(numLowPriReservedThreads > 0 && numLowPriReservedSlots <= numLowPriReservedThreads);
                assert(highPriotityThreads + numLowPriReservedSlots == pipeLineLen);

                if (coreConfig.m_threadPriority == Config.ConfigThreadPriority.HIGH) {
                    // High-priority threads share their capped slots. With 8 threads, 2 of them
                    // high priority, on a 5-stage pipeline, this gives 2 × 5 / 2 = 5. The
                    // arithmetic is integer: 5 high-priority threads of 8 on a 4-stage pipeline
                    // are capped to 3 slots and give 20 / 3 = 6.
                    schedLen = coreConfig.m_numHighPriorityThreads * pipeLineLen / highPriotityThreads;
                } else {
                    // Low-priority threads share the remaining slots: in the 8-thread, 2-high,
                    // 5-stage case this gives 6 × 5 / 3 = 10.
                    schedLen = numLowPriReservedThreads * pipeLineLen / numLowPriReservedSlots;
                }
            }
        }
        // Clamps to the pipeline depth, so one thread on a 5-stage pipeline still gets 5.
        return Math.max(schedLen, pipeLineLen);
    }
}
