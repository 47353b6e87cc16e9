/*
 * Reports the scope set on a loop node, read from the node's absolute flag and shown as a single
 * letter in the description, the script command and the value.
 */
package com.velvenex.xta.core.engine.analysis.structural.nodes.unknowns;

import com.velvenex.xta.core.engine.analysis.routes.Route;
import com.velvenex.xta.core.engine.analysis.structural.nodes.Node;
import com.velvenex.xta.core.engine.references.Reference;

public class LoopScopeUnknown extends Unknown {
    //INTERNAL
    LoopScopeUnknown(final Route route, final Node node, final UnknownFactory.Type type, final State state, final Source source, final Reference[] references) {
        super(route, node, type, state, source, references);
    }

    //VIRTUAL METHODS
    public String getDescription() {
            assert (this.getState() == State.KNOWN);
            // A true absolute flag renders as 'a' and false as 'r'; the other two methods use the
            // same mapping, so all three forms agree.
            return String.format("Loop scope (node id: " + this.getNode().getId() + ") has been set to '" + (this.getNode().getAttributes(false).getIsAbsolute() ? "a" : "r") + "'");
    }

    public String getScriptStr(final String routeStr, final String[] addInfo) {
        assert(this.getSource() == Source.SET);
        // Needs a SET source and at least one addInfo element, placed between the route and the
        // scope letter.
        return String.format("set loopscope %s %s %s",
            routeStr,
            addInfo[0],
            this.getNode().getAttributes(false).getIsAbsolute() ? "a" : "r");
    }

    public String getValueStr() {
        return this.getNode().getAttributes(false).getIsAbsolute() ? "a" : "r";
    }
}
