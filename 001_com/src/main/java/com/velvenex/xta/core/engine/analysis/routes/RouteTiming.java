package com.velvenex.xta.core.engine.analysis.routes;

import com.velvenex.libs.core.utils.Conversion;
import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.xta.core.engine.CommandSource;
import com.velvenex.xta.core.engine.analysis.structural.nodes.Node;
import com.velvenex.xta.core.engine.analysis.structural.nodes.attributes.Status;
import com.velvenex.xta.core.engine.analysis.structural.nodes.unknowns.Unknown;
import com.velvenex.xta.core.engine.utils.CoreConfig;
import com.velvenex.xta.core.engine.utils.TimeUnit;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper around the route objects to provide a consistent interface.
 * 
 * @see Route
 */
public class RouteTiming {

  /**
   * REQUIRED returns only the required time. SIMPLE gives one indented pass/fail line. DETAILED
   * adds slack or violation, required, worst and minimum frequency. COMPLETE gives a titled
   * multi-line report.
   */
  public enum Level {
    REQUIRED,
    SIMPLE,
    DETAILED,
    COMPLETE
  }

  /** Wrapped route. */
  private Route m_route;

  /** Core configuration used to determine FBUS period. */
  private CoreConfig m_coreConfig;

  /** Core identifier. */
  private CoreId m_coreId;

  /** Requirement source for the timing. */
  private CommandSource m_requirementsSrc;

  /** Maximum time allowed between labels route. */
  private TimeUnit m_maxTime;

  /** Determines if there is a specified maximum time. */
  private boolean m_maxTimeSet;

  /**
   * Sets up internal parameters of this route wrapper.
   * 
   * @param requirementsSrc used by command to determine constraints.
   * @param route that is wrapped and managed.
   * @param coreConfig used to determine FBUS period.
   * @param coreId core identifier.
   */
  /* package */ RouteTiming(CommandSource requirementsSrc, Route route, CoreConfig coreConfig, CoreId coreId) {
    m_requirementsSrc = requirementsSrc;
    m_route = route;
    m_coreConfig = coreConfig;
    m_coreId = coreId;
    // Until setMaxTime is called, the limit is 0 ns with m_maxTimeSet false. getMaxTime returns
    // this 0 ns, so check isTimingSpecified to tell "unset" from a real zero.
    m_maxTime = new TimeUnit(m_coreConfig, 0.0, TimeUnit.Units.NS);
    m_maxTimeSet = false;
  }

  /**
   * States whether a maxTime constraint has been set
   * 
   * @return true if timing is specified, otherwise false
   */
  public boolean isTimingSpecified() {
    return m_maxTimeSet;
  }

  /**
   * Sets the maximum time allowed between the labels.
   * 
   * @param requirementsSrc used by command to determine constraints.
   * @param maxTime allowed between labels.
   */
  public void setMaxTime(CommandSource requirementsSrc, TimeUnit maxTime) {
    // The last caller replaces the earlier requirement source.
    m_requirementsSrc = requirementsSrc;
    // Built with this route's core configuration, so its cycle and MHz values follow this core.
    m_maxTime = new TimeUnit(m_coreConfig, maxTime);
    m_maxTimeSet = true;
  }

  /**
   * Returns the maximum allowable timing.
   * 
   * @return the maximum allowable timing.
   */
  public TimeUnit getMaxTime() {
    return m_maxTime;
  }

  /**
   * @return the most recent command source that assigned the timing requirement
   */
  public CommandSource getCommandSource() {
    return m_requirementsSrc;
  }

  /**
   * Checks if the time between the labels is not greater then the maximum time.
   * 
   * @return true if passed.
   */
  public boolean passed() {
    // Both checks must pass: no error-level unknowns, and a complete, finite worst case within the
    // limit.
    return passedUnknowns() && passedTiming();
  }

  /**
   * @return a list of warning messages
   */
  public List<String> getWarnings() {
    return getStrings(Unknown.Level.WARNING);
  }

  /**
   * @return a list of error messages
   */
  public List<String> getErrors() {
    return getStrings(Unknown.Level.ERROR);
  }

  /**
   * Returns the number of cycles violation.
   * 
   * @param status will represent the appropriate case.
   * @return the number of cycles violation.
   */
  public long getViolationCycles(Status status) {
    // Worst minus limit, so it is positive only when failing. For example, 120 - 100 gives 20
    // cycles. The slack methods return the negation.
    return getCycles(status, Node.Case.WORST) - m_maxTime.getCycles();
  }

  /**
   * Returns the number of nanoseconds violation.
   * 
   * @param status will represent the appropriate case.
   * @return the number of nanoseconds violation.
   */
  public double getViolationTime(Status status) {
    return getTime(status, Node.Case.WORST) - m_maxTime.getNs();
  }
  /**
   * Returns the number of cycles slack (headroom before violation).
   * 
   * @param status will represent the appropriate case.
   * @return the number of cycles slack (headroom before violation).
   */
  public long getSlackCycles(Status status) {
    return m_maxTime.getCycles() - getCycles(status, Node.Case.WORST);
  }

  /**
   * Returns the number of nanoseconds slack (headroom before violation).
   * 
   * @param status will represent the appropriate case.
   * @return the number of nanoseconds slack (headroom before violation).
   */
  public double getSlackTime(Status status) {
    return m_maxTime.getNs() - getTime(status, Node.Case.WORST);
  }

  /**
   * Determines the minimum frequency for the thread cycles needed to meet timing.
   * 
   * @param status will represent the appropriate case.
   * @return the minimum frequency of the thread cycle frequency.
   */
  public int getMinFrequency(Status status) {
    // Scales the core frequency by worst/limit and truncates. For example, 150 ns / 100 ns * 400
    // gives 600 MHz.
    return (int)(getTime(status, Node.Case.WORST) / m_maxTime.getNs() * m_coreConfig.m_frequency);
  }

  /**
   * Gets the status of the worst case path time.
   * 
   * @return the worst case path time status of the worst case path time.
   */
  public Status getWorstCaseTimeStatus() {
    // getTime is called only to fill the status; its time is discarded.
    Status status = new Status();
    getTime(status, Node.Case.WORST);
    return status;
  }

  /**
   * Retrieve a string detailing the result of this route.
   * 
   * @param outLevel controls the level of detail returned.
   * @return a string detailing the result of this route.
   */
  public String getDescription(Level outLevel) {
    String s = "";
    if (isTimingSpecified()) {
      if (outLevel == Level.REQUIRED) {
        /// Simply return the required timing
        s = m_maxTime.getDescription(true);
      } else {
        /// Start with a title if necessary
        if (outLevel == Level.COMPLETE) {
          /// Title line with the core reference
          s += String.format("%s (node: %d, core: %d)\n", m_coreId.getCoreReference(), m_coreId.getNodeChainIndex(),
              m_coreId.getCoreNumber());
        } else {
          /// Indent the line instead of a title
          s += "    ";
        }

        /// Was the route successful
        if (passed()) {
          s += "Pass";
        } else {
          /// Why was our route a fail
          if (!passedTiming()) {
            s += "Fail (timing violation)";
          } else {
            // Timing passed, so the failure comes from error-level unknowns.
            s += "Fail (missing loop iterations)";
          }
        }

        /// Are there any unknowns
        int unknownCount = m_route.getRouteUnknowns().getUnknowns(Unknown.State.UNKNOWN).size();
        // Counts every unknown still in UNKNOWN state, at any level, not only errors.
        if (unknownCount > 0) {
          s += " with " + unknownCount + " unknown";
        }

        /// Make plural
        if (unknownCount > 1) {
          s += "s";
        }

        /// Give number of paths
        s += ", Num Paths: " + m_route.getNode().getAttributes(false).getNumPathsStr();

        /// For more details, summarize all useful data
        if (outLevel == Level.DETAILED) {
          s += ", ";
          Status status = new Status();

          /// If timing has passed, show the slack
          if (passedTiming()) {
            double diffNs = getSlackTime(status);
            // passedTiming already required a complete worst case, and the status here is filled
            // by the same worst-case query.
            assert status.isComplete();
            s += String.format("Slack: %s, ", Conversion.getTimeString(diffNs));

            /// Print the amount of slack or what caused the exceeded case
          } else {
            /// Show how much constraint was exceeded by
            double diffNs = getViolationTime(status);
            // An exceptional status makes the numeric difference meaningless, so the status text
            // is shown instead.
            if (status.isExceptionalCase()) {
              s += String.format("Violation: %s, ", status.getString());
            } else {
              s += String.format("Violation: %s, ", Conversion.getTimeString(diffNs));
            }
          }

          /// Show numerical time data
          s += String.format("Required: %s, ", Conversion.getTimeString(m_maxTime.getNs()));
          // Each query gets a fresh Status so flags from the previous call do not carry over.
          status = new Status();
          double nano = getTime(status, Node.Case.WORST);
          if (status.isExceptionalCase()) {
            s += String.format("Worst: %s, ", status.getString());
          } else {
            s += String.format("Worst: %s, ", Conversion.getTimeString(nano));
          }

          /// Answer the most obvious question
          /// What is the minimum frequency needed for the threads to meet timing
          status = new Status();
          int frequency = getMinFrequency(status);
          if (status.isExceptionalCase()) {
            s += String.format("Min Core Frequency: %s\n", status.getString());
          } else {
            s += String.format("Min Core Frequency: %d MHz\n", frequency);
          }

          /// For the complete mode print even more data
        } else if (outLevel == Level.COMPLETE) {
          s += "\n";

          /// Print the worst case data
          Status status = new Status();
          double nano = getTime(status, Node.Case.WORST);
          if (status.isExceptionalCase()) {
            s += String.format("Worst Case:  %s\n", status.getString());
          } else {
            // The status of this worst case was already checked above, so the cycle query uses a
            // throwaway Status.
            s += String.format("Worst Case Timing:  %8s,%8.2f MHz,%8d thread cycles\n", Conversion.getTimeString(nano),
                getMhz(nano), getCycles(new Status(), Node.Case.WORST));
          }

          /// Print the required details
          if (isTimingSpecified()) {
            s += String.format("Required:    %8s,%8.2f MHz,%8d thread cycles\n",
                Conversion.getTimeString(m_maxTime.getNs()), m_maxTime.getMhz(), m_maxTime.getCycles());

            /// Show the slack if passed
            if (passedTiming()) {
              // Relies on the status filled by the worst-case query above. Passing timing implies
              // it is complete.
              assert status.isComplete();
              nano = getSlackTime(new Status());
              s += String.format("Slack:      %8s,%8.2f MHz,%8d thread cycles\n", Conversion.getTimeString(nano),
                  getMhz(nano), getSlackCycles(new Status()));

              /// Show the violation data if failed
            } else if (!status.isInfinite() && !status.isUnresolved()) {
              nano = getViolationTime(new Status());
              s += String.format("Failed, Violation:  %8s,%8.2f MHz,%8d thread cycles\n",
                  Conversion.getTimeString(nano), getMhz(nano), getViolationCycles(new Status()));

              /// Show that there is an unresolved problem
            } else {
              s += String.format("Violation:  %s\n", status.getString());
            }

            /// Perform hypothetical analysis only if the worst case is complete
            if (status.isComplete()) {
              /// Print the minimum frequency for the thread cycles to meet timing
              int frequency = getMinFrequency(new Status());
              s += String.format("Min Core Frequency: %8d MHz\n", frequency);
            }
          } else {
            s += "No Timing Specified\n";
          }
        }
      }
    } else {
      /// Start with a title if necessary
      if (outLevel == Level.COMPLETE) {
        /// Title line with the core reference
        s += String.format("%s (node: %d, core: %d)\n", m_coreId.getCoreReference(), m_coreId.getNodeChainIndex(),
            m_coreId.getCoreNumber());
      } else {
        /// Indent the line instead of a title
        s += "    ";
      }

      s += "No Timing Specified\n";
    }
    return s;
  }

  /**
   * Gets the number of thread cycles between the two labels under the specified
   * case.
   * 
   * @param status will represent the appropriate case.
   * @param nodeCase to find.
   * @return the number of cycles.
   */
  public long getCycles(Status status, Node.Case nodeCase) {
    return m_route.getNode().getAttributes(false).getNumCycles(nodeCase, status, null);
  }

  /**
   * Gets the time between the two labels under the specified case.
   * 
   * @param status will represent the appropriate case.
   * @param nodeCase to find.
   * @return the time in nanoseconds.
   */
  public double getTime(Status status, Node.Case nodeCase) {
    return m_route.getNode().getAttributes(false).getTimeTaken(nodeCase, status, null);
  }

  /**
   * Checks that no remaining unknown is at error level.
   * 
   * @return true if unknowns pass, otherwise false.
   */
  private boolean passedUnknowns() {
    // Warning-level unknowns never fail the route; only error level does.
    for (Unknown unknown : m_route.getRouteUnknowns().getUnknowns(Unknown.State.UNKNOWN)) {
      /// If the unknown is an error then the unknown test failed
      if (unknown.getLevel() == Unknown.Level.ERROR) {
        return false;
      }
    }

    /// If no errors then unknown test passed
    return true;
  }

  /**
   * Determines whether timing has passed.
   * 
   * @return true if timing passed.
   */
  private boolean passedTiming() {
    Status status = new Status();
    double time = getTime(status, Node.Case.WORST);
    // The limit is inclusive, so a worst case equal to the limit passes. An incomplete or infinite
    // worst case always fails.
    if (status.isComplete() && time <= m_maxTime.getNs() && time != Double.POSITIVE_INFINITY) {
      return true;
    }
    return false;
  }

  /**
   * Gets the frequency the fbus has to be to meet the time.
   * 
   * @param time to find the frequency.
   * @return the fbus frequency for the this cycle time.
   */
  private double getMhz(double time) {
    // Converts a period in ns to MHz. For example, 2.5 ns gives 400 MHz.
    return 1000.0 / time;
  }

  /**
   * Creates an array of strings associated with unknowns at a given level.
   * 
   * @param level of unknowns to return strings for.
   * @return strings associated with unknowns at a given level.
   */
  private List<String> getStrings(Unknown.Level level) {
    List<String> strs = new ArrayList<String>();
    // Only unknowns still in UNKNOWN state are reported; resolved ones are ignored.
    for (Unknown unknown : m_route.getRouteUnknowns().getUnknowns(Unknown.State.UNKNOWN)) {
      if (unknown.getLevel() == level) {
        strs.add(unknown.getDescription());
      }
    }
    return strs;
  }
}
