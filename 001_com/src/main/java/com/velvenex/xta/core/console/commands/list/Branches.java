/*
 * Lists branches as "- from => targets" lines, either for all active cores or, given a route id,
 * for the route container holding that route. clone parses the route id into a new instance with a
 * flag set, and numArgs and commandLine follow that flag, so a parsed instance reports one
 * argument and rebuilds its own command text. In the all-cores listing each branch source can
 * print two lines: one for targets found in the binary and one for targets the user added.
 */
package com.velvenex.xta.core.console.commands.list;

import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.analysis.routes.Route;
import com.velvenex.xta.core.engine.references.Reference;
import com.velvenex.xta.core.engine.sections.BranchInfo;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Branches extends Command {
    private static final String[] COMMAND_NAMES = { "branches" };

	private int m_routeId = 0;
	private boolean m_routeIdSet = false;

	public Branches(){
		super(COMMAND_NAMES);
	}

	public Branches(int routeId){
		super(COMMAND_NAMES);
		m_routeId = routeId;
		m_routeIdSet = true;
	}

	@Override
	public int numArgs() {
		if (m_routeIdSet) {
			return 1;
		} else {
			return 0;
		}
	}

    @Override
    public ArgType[] getArgTypes() {
        return super.getArgTypes();
    }

	@Override
	public String commandLine() {
		if (m_routeIdSet) {
			return name() + " " + getRouteId(m_routeId);
		}
		return name();
	}

	@Override
	public String description(Engine e, boolean addUsage) {
		return name() + " [route id]: Lists the branches - optionally for the specified route";
	}

	@Override
	public Command clone(String[] commandArray, int offset) {
		// If the checked index lies past the end of the array, the command cannot be parsed and
		// null is returned.
		if (offset + numArgs() >= commandArray.length) {
			return null;
		}

		// Any token after the command name must be a route id. A NumberFormatException from
		// getRouteId becomes null, so "branches abc" is rejected rather than falling back to the
		// full listing.
		if (!areArgsDone(commandArray, offset+1)) {
			try {
				int routeId = getRouteId(commandArray[offset + 1]);
				return new Branches(routeId);
			} catch (NumberFormatException ex) {
				return null;
			}                
		} else {
			return new Branches();
		}
	}

	@Override
	public void execute(Shell shell, Engine e, Console c)
	{
		if(!isExecutableLoaded(e, c))
			return;

		if (m_routeIdSet) {
			Collection<Route> routes = e.getRoute(m_routeId);
			listBranches(e, c, routes);
		} else {
			// List all branches
			listBranches(e, c);
		}
	}

	/**
	 * The branches come from the first route's parent container alone, and an empty collection
	 * prints nothing.
	 */
	private void listBranches(Engine e, Console c, Collection<Route> routes) { // A list of routes that contain common branches
		if (routes.isEmpty()) {
			return;
		}

		Map<Reference, List<Reference>> branches = routes.iterator().next().parentRouteContainer().getBranches();
		for (Iterator<Reference> i = branches.keySet().iterator(); i.hasNext();) {
			Reference from = i.next();
			String to = getTo(branches, from);
			// A source whose target list is empty yields an empty string and is skipped.
			if (to.length() > 0) {
				c.display(String.format("- %s =>%s\n", from.toString(), to));
			}
		}		
	}

	private String getTo(Map<Reference, List<Reference>> branches, Reference from) {
		StringBuffer tos = new StringBuffer();		
		for (Iterator<Reference> j = branches.get(from).iterator(); j.hasNext();) {
			Reference to = j.next();
			tos.append(String.format(" %s", to.toString()));
		}
		return tos.toString();
	}

	private void listBranches(Engine e, Console c) {
		// List all branches
		for (CoreId core : e.getActiveCores()) {
			Map<Reference, Set<BranchInfo>> branches = e.getBranches(core);
			for (Iterator<Reference> i = branches.keySet().iterator(); i.hasNext();) {
				Reference from = i.next();


				String binaryToText = getTo(branches, from, false);
				if (binaryToText.length() > 0) {
					c.display(String.format("- %s =>%s (binary)\n", from.toString(), binaryToText));
				}

				String userToText = getTo(branches, from, true);
				if (userToText.length() > 0) {

					c.display(String.format("- %s =>%s (user)\n", from.toString(), userToText));
				}
			}				
		}
	}

	/**
	 * Keeps only targets whose isUser value matches the flag, each prefixed by a space. For a
	 * binary target A and a user target B, the binary call returns " A" and the user call returns
	 * " B".
	 */
	private String getTo(Map<Reference, Set<BranchInfo>> branches, Reference from, boolean isUser) {
		StringBuffer tos = new StringBuffer();		
		for (Iterator<BranchInfo> j = branches.get(from).iterator(); j.hasNext();) {
			BranchInfo branchInfo = j.next();
			if (isUser == branchInfo.isUser()) {
				tos.append(String.format(" %s", branchInfo.getRef().toString()));
			}
		}
		return tos.toString();
	}
}
