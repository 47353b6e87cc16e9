/*
 * Stands for a call in a control flow graph. It records the call instruction, the callee's start
 * instruction, a display name and, once linked, the callee's FunctionControlFlow. A node either
 * starts unlinked from a caller/target pair with a placeholder name, or is built already linked
 * from a FunctionControlFlow.
 */
package com.velvenex.libs.core.controlflow.nodes;

import com.velvenex.libs.core.controlflow.FunctionControlFlow;

public class CfgFunctionReferenceNode extends CfgNode {
    private CfgInstructionNode m_functionStartInstruction;
    private CfgInstructionNode m_functionCallInstruction;
    private String m_functionName;
    private FunctionControlFlow m_functionControlFlow;
    @Override
    public CfgFunctionReferenceNode copy() {
        return new CfgFunctionReferenceNode(this);
    }

    private CfgFunctionReferenceNode(CfgFunctionReferenceNode node) {
        super(node);
        m_functionStartInstruction = node.m_functionStartInstruction;
        m_functionCallInstruction = node.m_functionCallInstruction;
        m_functionName = node.m_functionName;
        m_functionControlFlow = node.m_functionControlFlow;
    }
    
    public CfgFunctionReferenceNode(CfgInstructionNode source, CfgInstructionNode target) {
        // Source and target may be the same for a recursive function
		m_functionStartInstruction = target;
		m_functionCallInstruction = source;
		// A null target marks a call to an unknown function. Otherwise the target is known but not
		// yet linked, and setFunctionControlFlow later replaces this placeholder name.
		m_functionName = (target == null) ? ("(Call to unknown function)") : ("(unlinked to known function)");
        m_functionControlFlow = null;
    }

	public CfgFunctionReferenceNode(FunctionControlFlow fc) {
		m_functionStartInstruction = fc.getStartInstructionNode();
		m_functionCallInstruction = null;
		m_functionName = fc.getFunctionName();
		assert (m_functionName != null);
		m_functionControlFlow = fc;
	}

    /**
     * Leaves the call instruction untouched, so an unlinked node keeps its caller when it takes
     * the callee's start and name.
     */
    public void setFunctionControlFlow(FunctionControlFlow fc) {
        m_functionStartInstruction = fc.getStartInstructionNode();
        m_functionName = fc.getFunctionName();
        assert (m_functionName != null);
        m_functionControlFlow = fc;
    }
    
	@Override
	public String getTypeName() {
		return "CfgFunctionReferenceNode";
	}

    @Override
    public String toString() {
        return getTypeName() + getId() + "[" + m_functionName + "]";
    }

    /**
     * True when no start instruction is set, for example after the two-argument constructor was
     * given a null target.
     */
    public boolean isUnknownFunction() {
        return m_functionStartInstruction == null;
    }

    public String getFunctionName() {
        return m_functionName;
    }

    public CfgInstructionNode getFunctionStartInstruction() {
		return m_functionStartInstruction;
	}

    /**
     * Gives 0 when no start instruction is set, so isUnknownFunction is what tells that case apart
     * from a real start PC of 0.
     */
    public long getFunctionStartPc() {
        return m_functionStartInstruction != null ? m_functionStartInstruction.getPc() : 0L;
    }
    
    public CfgInstructionNode getFunctionCallerInstruction() {
        return m_functionCallInstruction;
    }

    /**
     * Gives 0 for nodes built from a FunctionControlFlow, because that constructor sets no call
     * instruction.
     */
    public long getFunctionCallerPc() {
        return m_functionCallInstruction != null ? m_functionCallInstruction.getPc() : 0L;
    }
	
	public FunctionControlFlow getFunctionControlFlow() {
		return m_functionControlFlow;
	}
}
