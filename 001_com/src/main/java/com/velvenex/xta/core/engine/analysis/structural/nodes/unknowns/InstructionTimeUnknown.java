/*
 * Describes the time of a single instruction, whose node must be an IssueNode so its start address
 * and mnemonic can be shown. Unlike the other time kinds it handles both states: an unknown time
 * gets its own message, and a known one shows the fixed time read from the node's attributes.
 */
package com.velvenex.xta.core.engine.analysis.structural.nodes.unknowns;

import com.velvenex.libs.core.utils.Conversion;
import com.velvenex.xta.core.engine.analysis.routes.Route;
import com.velvenex.xta.core.engine.analysis.structural.nodes.IssueNode;
import com.velvenex.xta.core.engine.analysis.structural.nodes.Node;
import com.velvenex.xta.core.engine.references.Reference;

public class InstructionTimeUnknown extends Unknown {
    //INTERNAL
    InstructionTimeUnknown(final Route route, final Node node, final UnknownFactory.Type type, final State state, final Source source, final Reference[] references) {
        super(route, node, type, state, source, references);
    }

    //VIRTUAL METHODS
    public String getDescription() {
        // The cast below relies on this; with assertions off, a node of another class throws
        // ClassCastException at the cast instead.
        assert(this.getNode() instanceof IssueNode);

        IssueNode node = (IssueNode)this.getNode();
        switch (this.getState()) {
            case UNKNOWN:
                // Start PC is printed in hexadecimal, so 4096 appears as 0x1000.
                return String.format("Time taken for instruction (0x%x: %s) is unknown",
                        node.getStartPc(),
                        node.getMnemonic());

            case KNOWN: {
                return String.format("Time for instruction (0x%x: %s) set to %s",
                        node.getStartPc(),
                        node.getMnemonic(),
                        Conversion.getTimeString(this.getNode().getAttributes(false).getFixedTime().getNs()));
            }

            default:
                // Reached only by a State other than UNKNOWN and KNOWN; with assertions off it
                // yields an empty description.
                assert (false);
                return "";
        }
    }

    public String getScriptStr(final String routeStr, final String[] addInfo) {
        assert(this.getSource() == Source.SET);
        // Needs a SET source and at least one addInfo element; form is "set instructiontime
        // <route> <addInfo[0]> <time>".
        return String.format("set instructiontime %s %s %s",
                routeStr,
                addInfo[0],
                this.getNode().getAttributes(false).getFixedTimeString());
    }

    public String getValueStr() {
        return this.getNode().getAttributes(false).getFixedTimeString();
    }
}
