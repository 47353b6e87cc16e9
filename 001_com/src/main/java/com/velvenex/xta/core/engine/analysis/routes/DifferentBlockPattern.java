/*
 * Rebuilds a parent's child list when two route endpoints sit inside two different sibling blocks,
 * g1 before g2. Everything from l1 inside g1, through the siblings in between, up to just before
 * l2 inside g2, goes into one new SequenceNode. That node carries a fixed path time and a
 * PATH_TIME known. The pieces of g1 and g2 outside the route are rebuilt through createBlock
 * around it.
 */
package com.velvenex.xta.core.engine.analysis.routes;

import com.velvenex.xta.core.engine.analysis.structural.nodes.Node;
import com.velvenex.xta.core.engine.analysis.structural.nodes.SequenceNode;
import com.velvenex.xta.core.engine.analysis.structural.nodes.unknowns.Unknown;
import com.velvenex.xta.core.engine.analysis.structural.nodes.unknowns.UnknownFactory;
import com.velvenex.xta.core.engine.references.Reference;
import com.velvenex.xta.core.engine.utils.TimeUnit;

import java.util.ArrayList;
import java.util.List;

class DifferentBlockPattern extends RouteDefinePatterns {

    @Override
    public boolean match(Node g1, Node l1, Node g2, Node l2) {
        // Both blocks must share a parent so that a single replaceChildren call can restructure
        // them.
        if (g1.getParent() != g2.getParent()) {
            return false;
        }
        List < Node > children = g1.getParent().iChildren();

        // g1 must come strictly before g2; the same block, or a reversed pair, does not match.
        if (children.indexOf(g1) >= children.indexOf(g2)) {
            return false;
        }

        if (!g1.getParent().canReplaceChildren()) {
            return false;
        }

        return true;
    }

    @Override
    public void apply(Reference label1,
               Reference label2,
               Route route,
               Node g1,
               Node l1,
               Node g2,
               Node l2,
               TimeUnit pathTime,
               Unknown.Source pathSource) {

        // All indexes are taken from the parent's current children, so replaceChildren must be
        // called last, after the new list is fully built.
        Node commonParent = g1.getParent();
        List < Node  > children =commonParent.iChildren();
        List < Node  > otherChildren = new ArrayList<Node>();

        otherChildren.addAll(children.subList(0, children.indexOf(g1)));

        List < Node  > newChildren = new ArrayList<Node>();

        // Example: for parent [A, g1, B, g2, C] with g1=[x, l1, y] and g2=[p, l2, q], this part
        // gets the slice [x] and the new block gets [l1, y], then B, then [p].
        createBlock(otherChildren, g1.iChildren(), 0, g1.iChildren().indexOf(l1));
        createBlock(newChildren, g1.iChildren(), g1.iChildren().indexOf(l1), g1.iChildren().size());

        newChildren.addAll(children.subList(children.indexOf(g1) + 1, children.indexOf(g2)));
        createBlock(newChildren, g2.iChildren(), 0, g2.iChildren().indexOf(l2));


        // The new block is inserted after A and the slice [x], and is followed by the slice [l2,
        // q] and then C.
        Node newBlock = new SequenceNode(newChildren);

        newBlock.getAttributes(true).setFixedTime(pathTime);
        newBlock.getAttributes(true).addKnown(route, UnknownFactory.Type.PATH_TIME, pathSource, label1, label2);

        otherChildren.add(newBlock);
        createBlock(otherChildren, g2.iChildren(), g2.iChildren().indexOf(l2), g2.iChildren().size());
        otherChildren.addAll(children.subList(children.indexOf(g2) + 1, children.size()));

        // Swaps in the rebuilt list, so g1 and g2 are no longer children of the parent.
        commonParent.replaceChildren(otherChildren);

    }

}
