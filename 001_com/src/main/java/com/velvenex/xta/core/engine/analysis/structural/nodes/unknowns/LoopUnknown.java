/*
 * Reports a loop's iteration count, the only kind whose level is ERROR. Its description covers
 * both states, while the script command and value read the count from the node's attributes each
 * time they are called.
 */
package com.velvenex.xta.core.engine.analysis.structural.nodes.unknowns;

import com.velvenex.xta.core.engine.analysis.routes.Route;
import com.velvenex.xta.core.engine.analysis.structural.nodes.Node;
import com.velvenex.xta.core.engine.references.Reference;

public class LoopUnknown extends Unknown {
    //INTERNAL
    LoopUnknown(final Route route, final Node node, final UnknownFactory.Type type, final State state, final Source source, final Reference[] references) {
        super(route, node, type, state, source, references);
    }

    //VIRTUAL METHODS
    public String getDescription() {
        switch (this.getState()) {
            case UNKNOWN:
                // The unknown case never reads the attributes, so no count has to exist yet.
                return String.format("Loop iterations (node id: " + this.getNode().getId() + ") are unknown");

            case KNOWN:
                return String.format("Loop iterations (node id: " + this.getNode().getId() + ") are set to " + this.getNode().getAttributes(false).getLoopIterations());

            default:
                // Reached only by a State other than UNKNOWN and KNOWN; with assertions off it
                // returns an empty description.
                assert(false);
                return "";
        }
    }

    public String getScriptStr(final String routeStr, final String[] addInfo) {
        assert(this.getSource() == Source.SET);
        // The count is written with %d, so 10 gives "set loop <route> <addInfo[0]> 10".
        return String.format("set loop %s %s %d",
                routeStr,
                addInfo[0],
                this.getNode().getAttributes(false).getLoopIterations());
    }

    public String getValueStr() {
        return String.format("%d", this.getNode().getAttributes(false).getLoopIterations());
    }
}
