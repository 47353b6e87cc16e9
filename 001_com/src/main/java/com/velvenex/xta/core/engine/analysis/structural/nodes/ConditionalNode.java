/*
 * Models a branch point whose options are alternative subtrees, each flagged alive or excluded.
 * Instructions, traversal, children and time spread use only the alive options. getOption picks
 * the best- or worst-timed option by asking each option's attributes for its time in the given
 * case. Attributes are shared with route copies until getAttributes(true) allocates private
 * ConditionalNodeAttributes for a node that does not own its current ones.
 */
package com.velvenex.xta.core.engine.analysis.structural.nodes;

import com.velvenex.libs.core.instructiondecoder.Instruction;
import com.velvenex.libs.core.utils.IteratableSet;
import com.velvenex.libs.core.utils.NonIteratableMap;
import com.velvenex.xta.core.engine.analysis.structural.nodes.attributes.ConditionalNodeAttributes;
import com.velvenex.xta.core.engine.analysis.structural.nodes.attributes.NodeAttributes;
import com.velvenex.xta.core.engine.analysis.structural.nodes.attributes.Status;
import com.velvenex.xta.core.engine.analysis.structural.nodes.traversers.NodeTraverser;
import com.velvenex.xta.core.engine.analysis.structural.nodes.traversers.TraverseStatus;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ConditionalNode extends Node {

    private Collection<Node> m_options;
    /**
     * Alive flag for each option, keyed by the option node, where false marks an option as
     * excluded. Every option in m_options needs an entry, because the lookups unbox the value
     * directly.
     */
    private Map<Node, Boolean> m_alive;

    private ConditionalNodeAttributes m_attributes;
    private boolean m_ownsOwnAttrib;

    public ConditionalNode() {
        super();
        m_options = new IteratableSet<Node>();
        m_alive = new NonIteratableMap<Node, Boolean>();
        m_ownsOwnAttrib = false;
    }

    /**
     * The options collection is used as given. When setUnresolved is set, it gains an extra empty
     * BlockNode. Every option starts alive.
     */
    public ConditionalNode(Collection<Node> options, boolean setUnresolved) {
        super();
        m_options = options;
        m_alive = new NonIteratableMap<Node, Boolean>();
        if (setUnresolved) {
            // an empty block as an extra option
            m_options.add(new BlockNode());
        }
        for(Node node : m_options) {
            m_alive.put(node, Boolean.valueOf(true));
        }
        m_ownsOwnAttrib = true;
        m_attributes = new ConditionalNodeAttributes(this);
    }

    @Override
    public Node copyRouteStructure() {
        ConditionalNode other = new ConditionalNode();

        other.copyBase(this);
        // Each option is copied, and the copy inherits the original's alive flag, so exclusions
        // carry over. The attributes object is shared, not duplicated.
        for(Node node : m_options) {
            Node toadd = node.copyRouteStructure();
            other.m_options.add(toadd);
            other.m_alive.put(toadd, m_alive.get(node));
        }
        other.m_attributes = m_attributes;

        return other;
    }

    @Override
    public String getTypeName() {
        return "cond";
    }

    @Override
    public NodeAttributes getAttributes(boolean copyOnWrite) {
        if ((copyOnWrite) && (!m_ownsOwnAttrib)) {
            m_ownsOwnAttrib = true;
            m_attributes = new ConditionalNodeAttributes(this);
        }

        return m_attributes;
    }

    public Collection<Node> getExcludedOptions() {
        IteratableSet<Node> res = new IteratableSet<Node>();
        for(Node node : m_options) {
            if (!m_alive.get(node).booleanValue()) {
                res.add(node);
            }
        }
        return res;
    }

    @Override
    public LinkedList<Instruction> getInstructions() {
        LinkedList<Instruction> ret = new LinkedList<Instruction>();
        for(Node node : getAliveOptions()) {
            ret.addAll(node.getInstructions());
        }
        return ret;
    }

    @Override
    public long getStartPc() {
        assert(false);
        return 0;
    }

    @Override
    public TraverseStatus traverse(NodeTraverser trav, Object visitData) {
        TraverseStatus stat = trav.foundConditionalNode(this, visitData);
        if (stat == TraverseStatus.CONTINUE) {
            for(Node node : getAliveOptions()) {
                stat = node.traverse(trav, visitData);
                if (stat != TraverseStatus.CONTINUE) {
                    break;
                }
            }
        }
        if (stat != TraverseStatus.ABORT) {
        stat = trav.foundConditionalNodeExit(this, visitData);
        }
        return (stat == TraverseStatus.ABORT) ? TraverseStatus.ABORT : TraverseStatus.CONTINUE;
    }

    @Override
    public Node getOption(Case theCase, Node from) {
        // Chooses among all options, excluded ones included. getUnsetOption, by contrast,
        // considers only alive options that are not yet set.
        return getOption(theCase, from, m_options);
    }

    @Override
    public Node getUnsetOption(Case theCase, Node from) {
        // Returns null when every alive option is already marked set, because the selection helper
        // needs at least one option.
        List<Node> alive = getAllUnsetOptions();

        if (alive.isEmpty()) {
            return null;
        }

        return getOption(theCase, from, alive);
    }

    @Override
    public boolean isCondNode() {
        return true;
    }

    @Override
    public List<Node> getAllUnsetOptions() {
        List<Node> res = new LinkedList<Node>();
        // check only alive options
        for (Node node : getAliveOptions()) {
            // Set marks are read from this node's current attributes without triggering
            // copy-on-write.
            if (!getAttributes(false).getSetOption(node)) {
                res.add(node);
            }
        }
        return res;
    }

    @Override
    public TimeDistributionBuckets getTimeSpread() {

        // Each alive option's spread is collected and combined into one distribution with merge.
        TimeDistributionBuckets td = new TimeDistributionBuckets();

        Collection<TimeDistributionBuckets> contributors = new LinkedList<TimeDistributionBuckets>();
        for (Node node : getAliveOptions()) {
            contributors.add(node.getTimeSpread());
        }

        td.merge(contributors);

        return td;
    }

    @Override
    public List<Node> iChildren() {
        return new LinkedList<Node>(getAliveOptions());
    }

    @Override
    public void buildListUp(List<Node> list, Node child) {
        // No sibling of child is added, because options are alternatives; only the ancestors
        // contribute.
        if (getParent() != null) {
            getParent().buildListUp(list, this);
        }
    }

    /**
     * A conditional contributes nothing when the list is built downward through it.
     */
    @Override
    public void buildListDown(List<Node> list) {

    }

    public void setAlive(Node theNode, boolean alive) {
        // theNode must already be one of the options; this changes its flag without adding a new
        // option.
        assert(m_alive.containsKey(theNode));
        m_alive.put(theNode, alive);
    }

    @Override
    public Node getSuccessor(Node from) {
        // Every option has the same successor: whatever follows this whole conditional in its
        // parent.
        return getParent().getSuccessor(this);
    }

    // Private utility functions

    private Collection<Node> getAliveOptions() {
        IteratableSet<Node> alive = new IteratableSet<Node>();
        for(Node node : m_options) {
            if (m_alive.get(node).booleanValue()) {
                alive.add(node);
            }
        }
        return alive;
    }

    /**
     * The first option seeds the candidate. In WORST, an unresolved option wins at once; otherwise
     * the largest time wins, so times 10, 25 and 15 pick the 25 option. In BEST, zero and
     * unresolved times never win: a first option at zero is reset to Double.MAX_VALUE, so 0, 12
     * and 7 pick the 7 option. If every option is zero or unresolved, the first one is returned.
     * Ties keep the earlier option. theOptions must be non-empty, or iter.next() throws
     * NoSuchElementException.
     */
    private Node getOption(Case theCase, Node from, Collection<Node> theOptions) {
        Iterator<Node> iter = theOptions.iterator();

        Node retnode = iter.next();
        Status status = new Status();

        NodeAttributes natt = retnode.getAttributes(false);
        double bestCandidate = natt.getTimeTaken(theCase, status, from);

        if ((theCase == Case.WORST) && status.isUnresolved()) {
            return retnode;
        }

        if ((theCase == Case.BEST) && (status.isZero() || status.isUnresolved())) {
            // Zero or unresolved is not accepted as the best time
            bestCandidate = Double.MAX_VALUE;
        }

        while(iter.hasNext()) {
            Node nextOption = iter.next();
            // A new Status for each option, because getTimeTaken records that option's zero or
            // unresolved state in it.
            Status stat = new Status();
            NodeAttributes natt2 = nextOption.getAttributes(false);
            double nextCandidate = natt2.getTimeTaken(theCase, stat, from);
            switch (theCase) {
                case WORST:
                    // An unresolved option is taken as the worst straight away
                    if (stat.isUnresolved()) {
                        return nextOption;
                    }
                    if (nextCandidate > bestCandidate) {
                        // found the worse one
                        bestCandidate = nextCandidate;
                        retnode = nextOption;
                    }
                    break;
                case BEST:
                    // Zero and unresolved times are skipped
                    if ((nextCandidate < bestCandidate) && (!stat.isZero()) && (!stat.isUnresolved())) {
                        // found the best one
                        bestCandidate = nextCandidate;
                        retnode = nextOption;
                    }
                    break;
                default:
                    break;
            }

            // Times taken are never negative
            assert((nextCandidate >= 0));
        }
        return retnode;
    }

}
