/*
 * Groups every call stack (BackTrail) through which one CFG instruction can be reached, so a loop
 * or several callers give more than one entry. Callers fill it through the constructors and add(),
 * then query membership by whole trail or by any node on a trail. getAsStrings renders each stack
 * as its call-site pcs followed by the instruction's own pc.
 */
package com.velvenex.xta.core.engine.analysis.routes;

import com.velvenex.libs.core.controlflow.nodes.CfgFunctionReferenceNode;
import com.velvenex.libs.core.controlflow.nodes.CfgInstructionNode;
import com.velvenex.libs.core.controlflow.nodes.CfgNode;
import com.velvenex.libs.core.utils.BackTrail;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * A list of callers who have an instruction calling it. Possibly from different stacks.
 * An instruction can be in a loop, so there is more then one trail down that stack.
 */
public class BackTrails implements Comparable<BackTrails>, Iterable<BackTrail> {

    /**
     * The instruction that every stored trail leads to; it is the last element in each string
     * built by getAsStrings.
     */
    private CfgInstructionNode m_instruction;
    /**
     * Stored in insertion order, and duplicates are not filtered, so the same trail added twice is
     * rendered twice.
     */
    private List<BackTrail> m_backTrails;

    public BackTrails(CfgInstructionNode instruction) {
        m_backTrails = new ArrayList<BackTrail>();
        m_instruction = instruction;
    }

    public BackTrails(CfgInstructionNode instruction, BackTrail backTrail) {
        m_backTrails = new ArrayList<BackTrail>();
        m_instruction = instruction;
        add(backTrail);
    }

    /**
     * The new object shares the old one's list rather than copying it, so a trail added to either
     * object is seen by both.
     */
    public BackTrails(CfgInstructionNode instruction, BackTrails oldBackTrails) {
        m_backTrails = oldBackTrails.m_backTrails;
        m_instruction = instruction;
    }

    public void add(BackTrail backTrail) {
        m_backTrails.add(backTrail);
    }

    public boolean contains(BackTrail backTrail) {
        return m_backTrails.contains(backTrail);
    }

    /**
     * True as soon as any one stored trail contains the node; false when there are no trails.
     */
    public boolean contains(CfgNode node) {
        for (BackTrail backTrail : m_backTrails) {
            if (backTrail.contains(node)) {
                return true;
            }
        }
        return false;
    }


    public boolean isEmpty() {
        return m_backTrails.isEmpty();
    }

    @Override
    public Iterator<BackTrail> iterator() {
        return m_backTrails.iterator();
    }

    public CfgInstructionNode getInstructionNode() {
        return m_instruction;
    }

    @Override
    public String toString() {
        StringBuffer str = new StringBuffer();
        for (BackTrail backTrail : m_backTrails) {
            str.append("\t");
            str.append(backTrail);
            str.append("\n");
        }
        // The header counts stored trails, and each trail follows on its own tab-indented line.
        return m_instruction+" from "+ m_backTrails.size()+" stacks\n"+str.toString();
    }

    @Override
    public int compareTo(BackTrails obj) {
        // Orders by identity hash difference, so the order among objects has no meaning beyond
        // being consistent while they live.
        return this.hashCode() - obj.hashCode();
    }

    public Collection<String> getAsStrings() {
        Collection<String> ret = new ArrayList<String>();
        for (BackTrail backTrail : m_backTrails) { // each stack
            String str = "";
            for (CfgFunctionReferenceNode node : backTrail) { // down the stack
                long functionCallerPc = node.getFunctionCallerPc();
                // Nodes whose caller pc is 0 add no CALL entry; for example, trail nodes with
                // caller pcs 0 and 0x400 and an instruction at 0x500 give "CALL:0x400,0x500".
                if (functionCallerPc != 0) { // last node
                    str += String.format("CALL:0x%x,", functionCallerPc);
                }
            }
            str += String.format("0x%x", m_instruction.getPc());
            ret.add(str);
        }
        return ret;
    }
}
