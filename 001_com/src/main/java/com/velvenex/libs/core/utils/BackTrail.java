package com.velvenex.libs.core.utils;

import com.velvenex.libs.core.controlflow.nodes.CfgFunctionReferenceNode;
import com.velvenex.libs.core.controlflow.nodes.CfgInstructionNode;

import java.util.Stack;

/**
* Stack of function references followed while walking the control flow graph, used to detect recursion.
*/
public class BackTrail extends Stack <CfgFunctionReferenceNode> {
    public BackTrail () { super (); }
    /**
     * Shares the same reference nodes as backTrail, so pushes and pops on the copy leave the
     * original stack unchanged.
     */
    public BackTrail (BackTrail backTrail) {
        addAll (backTrail);
    }
    /**
     * Start instructions are compared by identity, so distinct reference nodes to the same
     * function still count as recursion.
     */
    public boolean recursivelyContains (CfgInstructionNode StartInstruction) {
        for (CfgFunctionReferenceNode f : this) {
            if (f.getFunctionStartInstruction() == StartInstruction) return true;
        }
        return false;
    }
}
