/*
 * Renders an exclusion set on a node as text: a description naming the node, a script command, and
 * an empty value string, since an exclusion carries no value beyond the node it names.
 */
package com.velvenex.xta.core.engine.analysis.structural.nodes.unknowns;

import com.velvenex.xta.core.engine.analysis.routes.Route;
import com.velvenex.xta.core.engine.analysis.structural.nodes.Node;
import com.velvenex.xta.core.engine.references.Reference;

public class ExclusionUnknown extends Unknown {
    //INTERNAL
    ExclusionUnknown(final Route route, final Node node, final UnknownFactory.Type type, final State state, final Source source, final Reference[] references) {
        super(route, node, type, state, source, references);
    }

    //VIRTUAL METHODS
    public String getDescription() {
        // Only meaningful once known; with assertions enabled, calling this on an unknown
        // exclusion fails here.
        assert(this.getState() == State.KNOWN);
        return String.format("Exclusion on node (node id: %d)", this.getNode().getId());
    }

    public String getScriptStr(final String routeStr, final String[] addInfo) {
        assert(this.getSource() == Source.SET);
        // addInfo[0] follows the route; addInfo needs at least one element or this throws.
        return String.format("set exclusion %s %s", routeStr, addInfo[0]);
    }

    public String getValueStr() {
        return "";
    }
}
