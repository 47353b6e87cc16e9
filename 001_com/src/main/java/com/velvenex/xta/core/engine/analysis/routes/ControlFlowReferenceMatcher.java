/*
 * Finds, for each pc of a reference, the call stacks that reach that instruction while passing
 * through every reference type that matchLabel collects for it. Each stack is consumed one
 * function node at a time, and reference types are taken from the end of the list while the
 * current node satisfies them. Each satisfied type passes on a pc that the next check starts from.
 * Label-like types are matched by walking up the cached structural tree of the function from an
 * IssueNode, and a stack is kept only when all the types are used up.
 */
package com.velvenex.xta.core.engine.analysis.routes;

import com.velvenex.libs.core.controlflow.ControlFlow;
import com.velvenex.libs.core.controlflow.FunctionControlFlow;
import com.velvenex.libs.core.controlflow.nodes.CfgFunctionReferenceNode;
import com.velvenex.libs.core.controlflow.nodes.CfgInstructionNode;
import com.velvenex.libs.core.memorymonitor.MemoryMonitorException;
import com.velvenex.libs.core.utils.BackTrail;
import com.velvenex.libs.core.utils.Pair;
import com.velvenex.xta.core.engine.AbortedException;
import com.velvenex.xta.core.engine.analysis.structural.CachedFunctionMap;
import com.velvenex.xta.core.engine.analysis.structural.nodes.IssueNode;
import com.velvenex.xta.core.engine.analysis.structural.nodes.Node;
import com.velvenex.xta.core.engine.analysis.structural.nodes.traversers.DefaultNodeTraverser;
import com.velvenex.xta.core.engine.analysis.structural.nodes.traversers.TraverseStatus;
import com.velvenex.xta.core.engine.references.Reference;
import com.velvenex.xta.core.engine.references.types.ReferenceType;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Matches control flow with the reference and its start and end pc
 */
class ControlFlowReferenceMatcher extends ReferenceMatcher {
    private static final boolean DEBUG = false;

    static List<BackTrails> getPathBackTrails(ControlFlow controlFlow,
                                              CachedFunctionMap cachedFunctions,
                                              Reference reference) throws AbortedException, MemoryMonitorException
    {
        List<BackTrails> backTrailsList = new LinkedList<BackTrails>();
        // Each pc of the reference is handled on its own, and each function containing it may add
        // one BackTrails entry.
        for (long instPc :reference.getPcs()) {
            // Find all referenceTypes on the path between the instruction and the reference
            LinkedList<ReferenceType> referenceTypes = new LinkedList<ReferenceType>();
            // Filled once per pc; every stack then works on its own copy, so one stack's matches
            // do not remove types for the next.
            matchLabel(reference, instPc, referenceTypes);
            for (FunctionControlFlow fcf :  controlFlow.getFunctionContaining(instPc)) {
                // For a FUNCTION-based reference, only the function whose start instruction is
                // this one is kept; other functions holding the pc are skipped.
                CfgInstructionNode inn = fcf.getInstructionNode(instPc);
                // For function ref, instruction has to be function start.
                // Since it isn't a JAL, e.g. 'b sleep'
                if (((reference.getBase().getType() == ReferenceType.Type.FUNCTION) &&
                      (fcf.getStartInstructionNode() != inn)))
                {
                    continue;
                }
                // Iterate over each stack (BackTrail) and each node on that stack to see if the references
                // match.
                BackTrails backTrails = new BackTrails(inn);
                // The pc checked first is the instruction itself, and after each node it moves to
                // the call site that entered that node's function.
                for (BackTrail backTrail : controlFlow.getBackTrails(fcf)) {
                    long childFunctionCallerPc = instPc;
                    // Both copies are consumed by the loop below, while the original trail is the
                    // one stored when the match succeeds.
                    List<ReferenceType> referenceTypesClone = new LinkedList<ReferenceType> (referenceTypes);

                    BackTrail backTrailClone = new BackTrail(backTrail);
                    // Stops when either the stack or the types run out; only running out of types
                    // means success.
                    while(!backTrailClone.isEmpty() && !referenceTypesClone.isEmpty()) {
                        // for each node
                        CfgFunctionReferenceNode functionNode = backTrailClone.pop();

                        // For each referenceType in the reference
                        while (!referenceTypesClone.isEmpty()) {
                            // Types are matched from the last one backwards, and one node may
                            // satisfy several types in a row before the inner loop breaks.
                            ReferenceType refType = referenceTypesClone.get(referenceTypesClone.size() - 1);
                            Pair<Boolean,Long> fnContains =  fnRefContainsReference(functionNode, childFunctionCallerPc, refType, cachedFunctions);
                            if (fnContains.first) {
                                // Later types in the same node are searched from the matched
                                // location, for example the label pc found by matchRefPc.
                                childFunctionCallerPc = fnContains.second; // The pc of the reference in the function

                                referenceTypesClone.remove(refType);
                            } else {
                                break;
                            }
                        }
                        // Moving to the caller means later types are searched from the call
                        // instruction in the calling function.
                        childFunctionCallerPc = functionNode.getFunctionCallerPc();
                    }

                    // If the backtrack contains each of the referenceTypes then it has to have passed through the reference.
                    if (referenceTypesClone.isEmpty()) {
                        // The unconsumed original trail is stored, not the clone that was popped
                        // empty.
                        backTrails.add(backTrail);
                    }
                }

                if (!backTrails.isEmpty()) {
                    backTrailsList.add(backTrails);
                }
            }
        }

        return backTrailsList;
    }

    /**
     * Does the functionRefNode contain a reference.
     * @return pair of a boolean containing if the function contains the reference and the associated pc
     * @throws com.velvenex.libs.core.memorymonitor.MemoryMonitorException
     * @throws AbortedException
     */
    private static Pair<Boolean,Long> fnRefContainsReference(CfgFunctionReferenceNode functionRefNode,
                                                 Long pc, ReferenceType referenceType,
                                                 CachedFunctionMap cachedFunctions)
            throws AbortedException, MemoryMonitorException
    {


        // CALL checks the node's call site, FUNCTION checks the node's function start, label-like
        // types search inside the function, and EVERYTHING always matches with pc unchanged.
        switch (referenceType.getType()) {
            case CALL:
                if (referenceType.getPcs().contains(functionRefNode.getFunctionCallerPc())) {
                    // The returned pc of 0 makes a following label-like check in the same node
                    // take the last of that type's pcs, because matchRefPc does not search when pc
                    // is 0.
                    return new Pair<Boolean,Long>(true, 0L);
                }
                break;
            case FUNCTION:
                if (referenceType.getPcs().contains(functionRefNode.getFunctionStartPc())) {
                    return new Pair<Boolean,Long>(true, functionRefNode.getFunctionStartPc());
                }
                break;

            case LABEL:
            case SRCLABEL:
            case ENDPOINT:
                return matchRefPc(functionRefNode, pc, referenceType, cachedFunctions);

            case EVERYTHING:
                // Any reference type not listed in the switch falls through to the false result
                // below.
                return new Pair<Boolean,Long>(true, pc); // stack doesn't matter.
        }
        return new Pair<Boolean,Long>(false, 0L);
    }

    /**
     * Returns whether one of the type's pcs lies on the structural path above pc, and which pc
     * matched.
     */
    private static Pair<Boolean,Long> matchRefPc(CfgFunctionReferenceNode functionRefNode, Long pc, ReferenceType referenceType, CachedFunctionMap cachedFunctions) throws AbortedException, MemoryMonitorException {
        boolean containsRef = false;
        // With pc 0 there is no position to search from, so any pc at all counts, and the last one
        // in iteration order wins; an empty pc set gives false.
        if (pc == 0) {
            for(Long labelPc : referenceType.getPcs()) {
                pc = labelPc;
                containsRef=true;
            }

        } else {
            // Requires that the cached tree has exactly one IssueNode starting at pc, as
            // getIssueNode asserts.
            Node cachedFunction = cachedFunctions.getCachedFunction(functionRefNode.getFunctionControlFlow());
            IssueNode inn = getIssueNode(cachedFunction, pc);

            List<Node> callerPath = new LinkedList<Node>();
            inn.buildListUp(callerPath, null);

            for(Long labelPc : referenceType.getPcs()) {

                // Cutting the path at each hit makes every later label pc match only further back
                // in the path; for example, hits at index 5 and then at index 2 leave pc set to
                // the second label.
                int index = getIndexOfInst(callerPath, labelPc);
                if (index != -1) {
                    callerPath = callerPath.subList(0, index);
                    containsRef=true;
                    pc = labelPc; //found the closest endpoint to the new function call
                }
            }
        }
        return new Pair<Boolean,Long>(containsRef, pc);
    }

    private static int getIndexOfInst(List<Node> insts, long pc) {
        // Searches from the second-to-last element backwards, so the last element is never
        // compared, and the match with the highest index is returned.
        for (int i = insts.size() - 2; i >= 0; i--) {
            if ((insts.get(i) instanceof IssueNode) && ((IssueNode) insts.get(i)).getStartPc() == pc) {
                return i;
            }
        }

        return -1;
    }

    private static IssueNode getIssueNode(Node node, final long pc) {
        final List<IssueNode> issueNodes = new ArrayList<IssueNode>();
        // The traversal stops at the first IssueNode whose start pc equals pc.
        node.traverse(new DefaultNodeTraverser() {
            @Override
            public TraverseStatus foundIssueNode(Node node, Object data) {
                if (((IssueNode) node).getStartPc() == pc) {
                    issueNodes.add((IssueNode) node);
                    return TraverseStatus.ABORT;
                }
                return TraverseStatus.CONTINUE;
            }
        }, null);
        // With no match and assertions disabled, next() throws NoSuchElementException.
        assert (issueNodes.size() == 1);
        return issueNodes.iterator().next();
    }

}
