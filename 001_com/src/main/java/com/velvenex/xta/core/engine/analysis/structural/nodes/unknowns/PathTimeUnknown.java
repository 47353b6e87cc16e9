/*
 * Reports a fixed time set for a path node, with the time read from the node's attributes on each
 * call. Its script command takes two extra arguments where the other kinds take one.
 */
package com.velvenex.xta.core.engine.analysis.structural.nodes.unknowns;

import com.velvenex.libs.core.utils.Conversion;
import com.velvenex.xta.core.engine.analysis.routes.Route;
import com.velvenex.xta.core.engine.analysis.structural.nodes.Node;
import com.velvenex.xta.core.engine.references.Reference;

public class PathTimeUnknown extends Unknown {
    //INTERNAL
    PathTimeUnknown(final Route route, final Node node, final UnknownFactory.Type type, final State state, final Source source, final Reference[] references) {
        super(route, node, type, state, source, references);
    }

    //VIRTUAL METHODS
    public String getDescription() {
        assert(this.getState() == State.KNOWN);
        // The fixed time's nanoseconds are rendered through Conversion.getTimeString.
        return String.format("Time taken for path (node id: %d) is set to %s", this.getNode().getId(), Conversion.getTimeString(this.getNode().getAttributes(false).getFixedTime().getNs()));
    }

    public String getScriptStr(final String routeStr, final String[] addInfo) {
        assert(this.getSource() == Source.SET);

        // addInfo must hold at least two elements; form is "set pathtime <route> <addInfo[0]>
        // <addInfo[1]> <time>", and the time is the same text getValueStr returns.
        return String.format("set pathtime %s %s %s %s",
                routeStr,
                addInfo[0],
                addInfo[1],
                this.getNode().getAttributes(false).getFixedTimeString());
    }

    public String getValueStr() {
        return this.getNode().getAttributes(false).getFixedTimeString();
    }
}
