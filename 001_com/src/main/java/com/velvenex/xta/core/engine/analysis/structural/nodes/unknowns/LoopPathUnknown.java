/*
 * Reports the iteration count set for one loop path. The count is not held on the path node
 * itself: each method looks up the node's enclosing conditional node and asks that node's
 * attributes for the iterations recorded against this path node, so the enclosing node must exist
 * whenever any string is built.
 */
package com.velvenex.xta.core.engine.analysis.structural.nodes.unknowns;

import com.velvenex.xta.core.engine.analysis.routes.Route;
import com.velvenex.xta.core.engine.analysis.structural.nodes.Node;
import com.velvenex.xta.core.engine.references.Reference;

public class LoopPathUnknown extends Unknown {
    //INTERNAL
    LoopPathUnknown(final Route route, final Node node, final UnknownFactory.Type type, final State state, final Source source, final Reference[] references) {
        super(route, node, type, state, source, references);
    }

    //VIRTUAL METHODS
    public String getDescription() {
        assert(this.getState() == State.KNOWN);
        Node enclosingCondNode = getNode().getEnclosingCondNode();
        // Reads the same count as getScriptStr and getValueStr, keyed by this path node on its
        // enclosing conditional node.
        return String.format("Loop path iterations (node id: " + this.getNode().getId()  + ") are set to " + enclosingCondNode.getAttributes(false).getSetLoopPathIterations(this.getNode()));
    }

    public String getScriptStr(final String routeStr, final String[] addInfo) {
        assert(this.getSource() == Source.SET);
        Node enclosingCondNode = getNode().getEnclosingCondNode();
        // The count is written with %d, so 5 gives "set looppath <route> <addInfo[0]> 5".
        return String.format("set looppath %s %s %d",
                             routeStr,
                             addInfo[0],
                             enclosingCondNode.getAttributes(false).getSetLoopPathIterations(this.getNode()));
    }

    public String getValueStr() {
        Node enclosingCondNode = getNode().getEnclosingCondNode();
        return String.format("%d", enclosingCondNode.getAttributes(false).getSetLoopPathIterations(this.getNode()));
    }
}
