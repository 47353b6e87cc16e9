/*
 * Reports a fixed time set for a function node. Each method reads the time from the node's
 * attributes when it is called rather than keeping a copy, so every string reflects the attributes
 * at the moment of the call.
 */
package com.velvenex.xta.core.engine.analysis.structural.nodes.unknowns;

import com.velvenex.libs.core.utils.Conversion;
import com.velvenex.xta.core.engine.analysis.routes.Route;
import com.velvenex.xta.core.engine.analysis.structural.nodes.Node;
import com.velvenex.xta.core.engine.references.Reference;

public class FunctionTimeUnknown extends Unknown {
    //INTERNAL
    FunctionTimeUnknown(final Route route, final Node node, final UnknownFactory.Type type, final State state, final Source source, final Reference[] references) {
        super(route, node, type, state, source, references);
    }

    //VIRTUAL METHODS
    public String getDescription() {
        assert(this.getState() == State.KNOWN);
        // The fixed time's nanoseconds are turned into readable text by Conversion.getTimeString;
        // the attributes are fetched with false, as in every method here.
        return String.format("Time taken for function (node id: %d) is set to %s", this.getNode().getId(), Conversion.getTimeString(this.getNode().getAttributes(false).getFixedTime().getNs()));
    }

    public String getScriptStr(final String routeStr, final String[] addInfo) {
        assert(this.getSource() == Source.SET);
        // Form is "set functiontime <route> <addInfo[0]> <time>", where the time is the same
        // getFixedTimeString text that getValueStr returns.
        return String.format("set functiontime %s %s %s",
                routeStr,
                addInfo[0],
                this.getNode().getAttributes(false).getFixedTimeString());
    }

    public String getValueStr() {
        return this.getNode().getAttributes(false).getFixedTimeString();
    }
}
