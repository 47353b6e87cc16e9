/*
 * Prints exclusion references, either engine-wide or for one route id. With no id, execute
 * collects the reference of each engine-wide ExclusionInfo. With an id, it walks the routes the
 * engine returns for that id and gathers references into one set. The set takes references from
 * known unknowns of type EXCLUSION and from the exclusion defines of each route's parent
 * container. Both paths end in the same printer, which writes one line per reference with its pc
 * string.
 */
package com.velvenex.xta.core.console.commands.list;

import com.velvenex.libs.core.utils.IteratableSet;
import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.analysis.routes.Route;
import com.velvenex.xta.core.engine.analysis.structural.nodes.unknowns.Unknown;
import com.velvenex.xta.core.engine.analysis.structural.nodes.unknowns.UnknownFactory;
import com.velvenex.xta.core.engine.defines.ExclusionInfo;
import com.velvenex.xta.core.engine.references.Reference;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Set;

public class Exclusions extends Command
{
    private static final String[] COMMAND_NAMES =
        {"exclusions"};

    /**
     * Holds the route id parsed from the command line; it is meaningful only while m_routeIdSet is
     * true, which also makes numArgs() report one argument.
     */
    private int m_routeId;
    private boolean m_routeIdSet;

    public Exclusions()
    {
        super(COMMAND_NAMES);

        m_routeId = 0;
        m_routeIdSet = false;
    }

    public Exclusions(int routeId)
    {
        super(COMMAND_NAMES);

        m_routeId = routeId;
        m_routeIdSet = true;
    }

    public int numArgs()
    {
        return m_routeIdSet ? 1 : 0;
    }

    @Override
    public ArgType[] getArgTypes()
    {
        return super.getArgTypes();
    }

    @Override
    public String commandLine()
    {
        // Rebuilds the typed command, appending the route id through getRouteId only when one was
        // given.
        return m_routeIdSet ? name() + " " + getRouteId(m_routeId) : name();
    }

    @Override
    public String description(Engine engine, boolean verbose)
    {
        return name() + " [route id]: Displays the exclusions - optionally for the specified route";
    }

    @Override
    public Command clone(String[] tokens,
                         int index)
    {
        // clone is called on the prototype, whose numArgs() is 0, so this only rejects an index
        // past the last token.
        if (index + numArgs() >= tokens.length) {
            return null;
        }

        // A token after the command name is treated as a route id. If getRouteId cannot parse it,
        // the NumberFormatException turns into a null clone rather than a fall back to listing all
        // exclusions.
        if (!areArgsDone(tokens, index + 1)) {
            try
            {
                return new Exclusions(getRouteId(tokens[index + 1]));
            }
            catch (NumberFormatException exception)
            {
                return null;
            }
        }

        return new Exclusions();
    }

    @Override
    public void execute(Shell shell,
                        Engine engine,
                        Console console)
    {
        if (!isExecutableLoaded(engine, console)) {
            return;
        }

        if (m_routeIdSet)
        {
            listExclusions(engine, console, engine.getRoute(m_routeId));
        }
        else
        {
            // Engine-wide exclusions are reduced to their references so that they share the
            // printer used in the per-route case.
            Collection<Reference> exclusions = new ArrayList<>();
            
            for (ExclusionInfo exclusionInfo : engine.getExclusions()) {
                exclusions.add(exclusionInfo.getReference());
            }
        
            listExclusions(console, exclusions);
        }
    }

    private void listExclusions(Engine engine,
                                Console console,
                                Collection<Route> routes)
    {
        // Because this is a Set, a reference found in several routes, or both as a known exclusion
        // and as a container define, is printed once when the references compare equal.
        Set<Reference> references = new IteratableSet<>();

        for (Route route : routes)
        {
            for (Unknown unknown : route.getRouteUnknowns().getUnknowns(Unknown.State.KNOWN))
            {
                if (unknown.getType() == UnknownFactory.Type.EXCLUSION)
                {
                    for (Reference reference : unknown.getReferences()) {
                        // An exclusion set on a node by its path has no reference; list knowns shows it.
                        if (reference != null) {
                            references.add(reference);
                        }
                    }
                }
            }

            // The parent container's exclusion defines are added even when no known unknown of the
            // route referred to them.
            for (ExclusionInfo exclusionInfo : route.parentRouteContainer().getDefines().getExclusions()) {
                references.add(exclusionInfo.getReference());
            }
        }

        listExclusions(console, references);
    }

    private void listExclusions(Console console,
                                Collection<Reference> references)
    {
        // A null collection prints nothing, just as an empty one does.
        if (references == null) {
            return;
        }

        for (Reference reference : references) {
            // Each line shows the reference's toString and then its pc string.
            console.display(String.format("%s: %s\n",
                                          reference,
                                          reference.getPcString()));
        }
    }
}
