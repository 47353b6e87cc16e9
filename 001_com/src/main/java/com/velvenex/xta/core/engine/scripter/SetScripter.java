/*
 * Writes the "set" commands that restate user-set knowns and required timings for every existing
 * route. setKnowns collects known unknowns whose source is SET. When a matching known exists on
 * every other existing route, it writes one command with route "-"; otherwise it writes a
 * route-specific command. setRequired writes a single "set required -" line when every existing
 * route has the same specified requirement. Otherwise it writes one line per route that has
 * specified timing.
 */
package com.velvenex.xta.core.engine.scripter;

import com.velvenex.xta.core.engine.analysis.routes.Route;
import com.velvenex.xta.core.engine.analysis.routes.RouteContainer;
import com.velvenex.xta.core.engine.analysis.routes.RouteCoreContainer;
import com.velvenex.xta.core.engine.analysis.routes.RouteTiming;
import com.velvenex.xta.core.engine.analysis.structural.nodes.unknowns.Unknown;
import com.velvenex.xta.core.engine.references.Reference;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class SetScripter {
	private Scripter m_scripter;
	/**
	 * Filled by areRequirementsSameOnAllRoutes with the last requirement it compared, and printed
	 * by setRequired. It stays set between calls.
	 */
	private String m_description;

	SetScripter(Scripter scripter) {
		m_scripter = scripter;
		m_description = null;
	}
	
	void setKnowns(RouteContainer routeContainer, StringBuffer script) {
		List<Unknown> done = new ArrayList<Unknown>();
		for (Unknown unknown: getSetKnownsList(routeContainer)) {
			// Knowns already covered by an earlier "-" command are skipped.
			if (done.contains(unknown)) continue;
			String routeDesc = String.format("%d", unknown.getRoute().getRouteId());
			// With a single existing route there are no other routes to check, so its knowns are
			// always written with "-".
			if (isKnownOnAllOtherRoutes(routeContainer, unknown, done)) {
				routeDesc = "-";
			}
			String s = unknown.getScriptStr(routeDesc, getReferenceStrings(unknown));
			outputPortableWarnings(script, unknown);
			m_scripter.addScriptCommand(script, s);
			done.add(unknown);
		}		
	}
	
	void setRequired(RouteContainer rc, StringBuffer script) {
		if (areRequirementsSameOnAllRoutes(rc)) {
			// m_description was filled by the check just above, so that call must come first.
			m_scripter.addScriptCommand(script, String.format("set required - %s", m_description));					
		} else {
			for (RouteCoreContainer rcc: rc.getRouteCoreContainers()) {
				for (Route route: rcc) {
					// Routes the container reports as not existing are ignored here and in every
					// other route loop of this class.
					if (rcc.routeExists(route)) {
						RouteTiming rt = route.getRouteTiming();
						if (rt.isTimingSpecified()) {
							m_scripter.addScriptCommand(script, String.format("set required %d %s", route.getRouteId(), rt.getDescription(RouteTiming.Level.REQUIRED)));
						}
					}
				}
			}
		}	
	}
	
	private void outputPortableWarnings(StringBuffer script, Unknown unknown) {
		for (Reference ref: unknown.getReferences()) {
			if (ref == null) {
				// A missing reference is replaced by one the Scripter builds for the unknown.
				// getReferenceStrings does the same, so the warnings and the command text use the
				// same reference.
				ref = m_scripter.createReferenceForUnknown(unknown);
			}
			m_scripter.outputPortableWarnings(script, ref);
		}
	}

	private String[] getReferenceStrings(Unknown unknown) {
		Collection<String> refs = new ArrayList<String>();
		for (Reference ref: unknown.getReferences()) {
			if (ref == null) {
				ref = m_scripter.createReferenceForUnknown(unknown);
			}
			refs.add(m_scripter.getReferenceString(ref));
		}
		return (String[])refs.toArray(new String[0]);
	}

	private List<Unknown> getSetKnownsList(RouteContainer rc) {
		// get the set of set known instructions
		List<Unknown> knowns = new ArrayList<Unknown>();
		for (RouteCoreContainer rcc: rc.getRouteCoreContainers()) {
			for (Route route: rcc) {
				if (rcc.routeExists(route)) {
					for (Unknown u: route.getRouteUnknowns().getUnknowns(Unknown.State.KNOWN)) {
						if (u.getSource() == Unknown.Source.SET) {
							knowns.add(u);
						}
					}
				}
			}
		}
		return knowns;
	}

	private boolean isKnownOnAllOtherRoutes(RouteContainer rc, Unknown unknown, List<Unknown> done) {
		// scan through the set of set known instructions on all routes and see if they're all known
		Route route = unknown.getRoute();
		List<Unknown> alreadyDone = new ArrayList<Unknown>();
		
		for (RouteCoreContainer rcc: rc.getRouteCoreContainers()) {
			for (Route checkRoute: rcc) {
				if (!rcc.routeExists(checkRoute)) continue;
				// The known's own route is skipped; every other existing route must hold a match.
				if (checkRoute == route) continue;
				boolean found = false;
				// All KNOWN unknowns are searched, but knownsMatch also compares the source, so
				// only SET knowns can match.
				for (Unknown checkUnknown: checkRoute.getRouteUnknowns().getUnknowns(Unknown.State.KNOWN)) {
					if (knownsMatch(unknown, checkUnknown)) {
						found = true;
						alreadyDone.add(checkUnknown);
						break;
					}
				}
				if (!found) {
					return false;
				}
			}
		}

		// Matches are recorded only when every route had one, so a failed check leaves done
		// unchanged.
		done.addAll(alreadyDone);
		return true;
	}
	
	private boolean knownsMatch(Unknown a, Unknown b) {
		// determine if two known instructions are the same (apart from for their route)
		if (a.getType() != b.getType()) return false;
		if (a.getSource() != b.getSource()) return false;
		if (!a.getValueStr().equals(b.getValueStr())) return false;

		// References are compared by their script strings, in order, so different references that
		// print the same count as equal.
		String[] refsA = getReferenceStrings(a);
		String[] refsB = getReferenceStrings(b);
		if (refsA.length != refsB.length) return false;
		for (int i = 0; i < refsA.length; i ++ ) {
			if (!refsA[i].equals(refsB[i])) return false;
		}
		return true;
	}
	
	private boolean areRequirementsSameOnAllRoutes(RouteContainer rc) {
		for (RouteCoreContainer rcc: rc.getRouteCoreContainers()) {
			for (Route route: rcc) {
				if (rcc.routeExists(route)) {
					RouteTiming rt = route.getRouteTiming();
					// A route without specified timing forces the per-route output.
					if (!rt.isTimingSpecified()) return false; 
					String description = rt.getDescription(RouteTiming.Level.REQUIRED);
					
					if (m_description != null && !m_description.equals(description)) {
						return false;
					}
					m_description = description;
				}
			}
		}
		return true;
	}

}
