/*
 * Prints a per-route timing summary and then one overall verdict. execute first checks that an
 * executable is loaded and that routes are valid. It then picks what to show for each route from
 * the engine verbosity. Finally displayOverallSummary makes a second pass over all routes to count
 * failures and unspecified timings and to find the worst violation and the highest minimum
 * frequency.
 */
package com.velvenex.xta.core.console.commands.print;

import com.velvenex.libs.core.utils.Conversion;
import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.analysis.routes.Route;
import com.velvenex.xta.core.engine.analysis.routes.RouteTiming;
import com.velvenex.xta.core.engine.analysis.structural.nodes.attributes.Status;

public class Summary extends Command {
  
  private static final String [] COMMAND_NAMES = {"summary"};

  public Summary () {
    super (COMMAND_NAMES);
  }

  public int numArgs() {
    return 0;
  }

  public String commandLine () {
    return name();
  }

  public String description (Engine engine, boolean isWaiting) {
    return name() + ": Show routes summary (verbosity -2|-1|0)";
  }
  
  public Command clone (String [] commands, int i) {
    return new Summary();
  }

  public void execute (Shell shell, Engine engine, Console console) {
    boolean ok = isExecutableLoaded(engine, console) && 
                 validateRoutes(engine, console);

    if (!ok)
      return;
    
    for (Route route : engine.getRoutes()) {
      displayRouteSummary(console, route, engine.getVerbosity());
    }
    
    displayOverallSummary(console, engine);
  }

  /**
   * At verbosity 0 or above every route is shown; at -1 passing routes with specified timing are
   * hidden; below -1 no per-route lines are printed.
   */
  private void displayRouteSummary (Console console, Route route, int verbosity) {
    if (verbosity >= 0) {
      displayRouteSummary(console, route, true, true);
    }
    else if (verbosity == -1) {
      displayRouteSummary(console, route, true, false);
    }
  }

  private void displayRouteSummary(Console console, Route route, boolean displayFailed, boolean displayPassed) {

    RouteTiming routeTiming = route.getRouteTiming();
    
    // Routes without a timing requirement are printed at SIMPLE level whatever the two flags say;
    // only routes that have one use DETAILED.
    if (routeTiming.isTimingSpecified()) {
      if (routeTiming.passed()) {
        if (displayPassed) {
          console.display(String.format("Route(%d) %s\n%s\n",route.getRouteId(),route.parentRouteContainer().getDescription(),routeTiming.getDescription(RouteTiming.Level.DETAILED)));
        }
      }
      else if (displayFailed) {
        console.display(String.format("Route(%d) %s\n%s\n",route.getRouteId(),route.parentRouteContainer().getDescription(),routeTiming.getDescription(RouteTiming.Level.DETAILED)));
      }
    }
      
    else {            
      console.display(String.format("Route(%d) %s\n%s\n",route.getRouteId(),route.parentRouteContainer().getDescription(),routeTiming.getDescription(RouteTiming.Level.SIMPLE)));
    }
  }
 
  private void displayOverallSummary(Console console, Engine engine) {
    
    // Filled in one pass: a route adds to at most one of failCount and unspecCount, and routeCount
    // counts every route.
    double maxViolation = 0f;
    Status maxViolationStatus = new Status();
    int    failCount = 0;
    int    unspecCount = 0;
    int    routeCount = 0;
    int    maxMinFrequency = 0;
    
    for (Route route : engine.getRoutes()) {
      RouteTiming routeTiming = route.getRouteTiming();
      if (routeTiming.isTimingSpecified()) {
        if (routeTiming.passed()) {
          Status minFrequencyStatus = new Status();
          int minFrequency = routeTiming.getMinFrequency(minFrequencyStatus);
          // Only a complete or zero status makes a frequency comparable; for passing routes
          // needing 100 and 250 MHz the verdict reports 250.
          if ((minFrequencyStatus.isComplete() || minFrequencyStatus.isZero()) && minFrequency > maxMinFrequency) {
            maxMinFrequency = minFrequency;
          }
        }
        else {
          failCount++;
          
          Status violationStatus = new Status();
          double maxViolationi = routeTiming.getViolationTime(violationStatus);
          
          if ((violationStatus.isComplete() || violationStatus.isZero()) && maxViolationi > maxViolation) {
            maxViolation = maxViolationi;
          }
          // The status is merged even when the time itself is not used, so one incomplete
          // violation makes the final line show the status string instead of a time.
          maxViolationStatus.mergeStatus(violationStatus.getStatus());
        }
      }
      else {
        unspecCount++;
      }
      
      routeCount++;
    }
    
    // Unspecified timing outranks failures: with one unspecified and two failing routes out of
    // five, only "Fail, Timing Unspecified" prints; without the unspecified route the line would
    // read "Fail, 2/5, ...".
    if (unspecCount > 0) {
      console.display("Fail, Timing Unspecified\n");
    } else if (failCount > 0) {
      if ((maxViolationStatus.isComplete()) || (maxViolationStatus.isZero())) {
        console.display(String.format("Fail, %d/%d, Max Violation: %s\n",failCount,routeCount,Conversion.getTimeString(maxViolation)));
      } else {
        console.display(String.format("Fail, %d/%d, Max Violation: %s\n",failCount,routeCount,maxViolationStatus.getString()));
      }
    } else {
      console.display(String.format("Pass, Min Core Frequency: %d MHz\n",maxMinFrequency));
    }
    
  }
 
}
