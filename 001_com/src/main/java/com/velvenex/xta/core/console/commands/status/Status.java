/*
 * Prints a snapshot of the engine's state to the console as the no-argument status command.
 * execute first prints the error/warning flags from the engine config, then source paths, case,
 * verbosity, start mode and thread priority. If an executable is loaded, it goes on to list node
 * frequencies, per-core task counts with debug-info availability, analysed routes, and any set
 * path or loop points. The XeLoader and its XnLoader supply the node and core identities. Without
 * an executable, only the single line "No executable loaded" follows the settings.
 */
package com.velvenex.xta.core.console.commands.status;

import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.libs.core.xeloader.XeLoader;
import com.velvenex.libs.core.xnloader.XnLoader;
import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.analysis.routes.Route;

import java.io.File;
import java.util.List;

public class Status extends Command
{

    /**
     * The single name under which the command factory registers this command, passed to the
     * Command constructor.
     */
    private static final String[] COMMAND_NAMES = {"status"};

    public Status()
    {
        super(COMMAND_NAMES);
    }

    /**
     * Takes no arguments, which is why clone can ignore the arguments it is given.
     */
    public int numArgs()
    {
        return 0;
    }

    public String commandLine()
    {
        return name();
    }

    public String description(Engine engine, boolean verbose)
    {
        String outstring = name() + ": Display current status";
        return outstring;
    }

    /**
     * argsIn and numArgsIn are ignored because the command has no arguments; each call returns a
     * new instance.
     */
    public Command clone(String[] argsIn, int numArgsIn)
    {
        return new Status();
    }

    public void execute(Shell shell, Engine engine, Console console)
    {
        // The three config flags and the settings after them are printed whether or not an
        // executable is loaded.
        console.display(String.format("TimingFailAsError: %s\n",
                engine.getConfig().getTimingFailuresAsErrors() ? "true" : "false"));
        console.display(String.format("WarnAsError: %s\n",
                engine.getConfig().getWarningsAsErrors() ? "true" : "false"));
        console.display(String.format("ErrorAsWarn: %s\n",
                engine.getConfig().getErrorsAsWarnings() ? "true" : "false"));
        console.display(String.format("SrcPaths: %s\n", engine.getSrcPaths()));
        // Enum values are shown through toString lower-cased.
        console.display(String.format("Case: %s\n", engine.getCase().toString().toLowerCase()));
        console.display(String.format("Verbosity: %d\n", engine.getVerbosity()));
        console.display(String.format("StartMode: %s\n", engine.getStartMode().toString().toLowerCase()));
        // The label reads TaskPriority but the value is the engine's thread priority.
        console.display(String.format("TaskPriority: %s\n", engine.getThreadPriority().toString().toLowerCase()));
        File mainFile = engine.getExecutable();
        // The rest depends on a loaded executable, because node, core and route data come from it.
        if (mainFile != null) {
            console.display(String.format("Loaded executable: %s\n", mainFile.getName()));

            // Display info about cores
            console.display(String.format("Frequency:"));
            // The XnLoader is reached through the XeLoader; each JTAG chain index is the key for
            // both the node id and its routing id.
            XeLoader xeLoader = engine.getXeLoader();
            XnLoader xnLoader = xeLoader.getXnLoader();
            for (int chainIndex : xeLoader.getNodeChainIndexes()) {
                String nodeId = xnLoader.getNodeId(chainIndex);
                int routingId = xnLoader.getNodeRoutingId(chainIndex);
                // Frequency is looked up by node id and printed to one decimal place, so 500
                // prints as 500.0 MHz. The "Frequency:" header has no newline, so the first node
                // entry continues on that line after its leading space.
                double freq = engine.getFrequency(nodeId);
                console.display(String.format(" NodeId %s (JTAG chain index %d, routing id %d), %.1f MHz\n", nodeId, chainIndex, routingId, freq));
            }
            
            for (CoreId coreId : xeLoader.getCoreIds()) {
                int cntThr = engine.getNumThreads(coreId);
                int cntHiThr = engine.getNumHighPriorityThreads(coreId);
                // This core line ends in a space with no newline; the debug-information suffix
                // printed next completes it.
                console.display(String.format("%s, Tasks: %d, HighPriorityTasks: %d ", coreId.getCoreReference(), cntThr, cntHiThr));                
                if (xeLoader.getDebugInfo(coreId).getDebugEngine().hasDebugInfo())
                    console.display(String.format("(Debug information avaliable)\n"));
                else
                    console.display(String.format("(No debug information found)\n"));                    
            }

            List<Route> routes = engine.getRoutes();
            // An empty route list prints a single "No routes analyzed" line instead of route
            // entries.
            if (engine.getRoutes().size() > 0) {
                for (Route route: routes) {
                    console.display(String.format("Loaded Route(%d): %s %s\n", route.getRouteId(), route.parentRouteContainer().getDescription(), route.getEndpointsPcsString()));
                }
            } else 
                console.display(String.format("No routes analyzed\n"));

            // The from and to endpoints are printed only when their names are non-empty, each on
            // its own line.
            String pathFromEndpoint = engine.getPathPoints().getFromName();
            if (!pathFromEndpoint.equals(""))
                console.display(String.format("From endpoint '%s'\n",       pathFromEndpoint));
            String pathToEndpoint   = engine.getPathPoints().getToName();            
            if (!pathToEndpoint.equals(""))
                console.display(String.format("To endpoint '%s'\n",         pathToEndpoint));
            
            // The loop point reference is printed under the same non-empty rule.
            String loopPint = engine.getLoopPoints().getRefString();
            if (!loopPint.equals(""))
                console.display(String.format("Loop point '%s'\n",         loopPint));            
        }
        else {
            console.display(String.format("No executable loaded\n"));
        }
    }
}
