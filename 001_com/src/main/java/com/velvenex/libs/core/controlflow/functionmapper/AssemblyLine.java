package com.velvenex.libs.core.controlflow.functionmapper;

import com.velvenex.libs.core.controlflow.Label;
import com.velvenex.libs.core.controlflow.nodes.CfgInstructionNode;
import com.velvenex.libs.core.instructiondecoder.Instruction;
import com.velvenex.libs.core.instructiondecoder.Mnemonics;

import java.util.ArrayList;
import java.util.Collection;

/**
 * This class is a utility class that provides a method to return the original assembly.
 *
 */
public class AssemblyLine {
    /**
     * The (leading) prefix appended to instructions.
     *
     * @return The prefix.
     */
    public static String getLeadingWhiteSpace() {
        // Builds a fresh string of WIDTH (10) spaces on every call.
        final StringBuffer sb = new StringBuffer();
        for (int i = 0; i < WIDTH; ++i) {
            sb.append(" ");
        }

        return sb.toString();
    }

    /**
     * Returns the names of the resources (used in instruction GETR).
     * @return the names of the resources.
     */
    public static String[] getResourceNames() {
        // Returns the internal array itself, so changing an element also changes the names getText
        // prints.
        return m_resourceName;
    }

    /**
     * The width of the (leading) prefix appended to instructions.
     */
    private static final int WIDTH = 10;

    /**
     * Names of the resources for the GETR instruction.
     */
    private static final String[] m_resourceName = {
            "PORT",
            "TIMER",
            "CHANEND",
            "SYNC",
            "THREAD",
            "LOCK",
            "CLKBLK",
            "COPROC",
            "INVALID",
            "INVALID",
            "INVALID",
            "PS",
            "CONFIG",
            "INSTRUCTION",
    };

    /**
     * Names of the control tokens for instruction CHKCT and OUTCT.
     */
    private static final String[] m_controlTokenName = {
            "INVALID",
            "CT_END",
            "CT_PAUSE",
            "CT_ACK",
            "CT_NACK",
            "INVALID",
            "INVALID",
            "INVALID",
            "INVALID",
            "INVALID",
            "INVALID",
            "INVALID",
            "INVALID",
            "INVALID",
            "INVALID",
            "INVALID",
            "CT_READN",
            "CT_READ1",
            "CT_READ2",
            "CT_READ4",
            "CT_READ8",
            "CT_WRITEN",
            "CT_WRITE1",
            "CT_WRITE2",
            "CT_WRITE4",
            "CT_WRITE8",
            "CT_CALL",
            "INVALID",
            "INVALID",
            "INVALID",
            "INVALID",
            "INVALID" };

    private CfgInstructionNode m_instructionNode;
    private Collection<Label> m_labels;

    /**
     * Constructs a new assembly line.
     * @param instructionNode the instruction node (control flow node).
     * @param labels list of (relevant) labels.
     */
    public AssemblyLine(final CfgInstructionNode instructionNode,
                        final Collection<Label> labels) {
        m_instructionNode = instructionNode;
        m_labels = labels;
    }

    /**
     * Returns the line number (the program counter).
     *
     * @return the line number
     */
    public long getLineNumber() {
        return m_instructionNode.getInstruction().getPc();
    }

    /**
     * Returns the text of the instruction.
     * Example:
     * <pre>
     *  ldaw r11, cp[6]
     *  add r0, r11, r0
     *  getr r11, 0xB
     * </pre>
     *
     * Instructions GETR, LDAP and  CHKCT and OUTCT are slightly changed.
     *
     * @return the text for this line.
     */
    public String getText() {
        Instruction inst = m_instructionNode.getInstruction();
        String operandString = inst.getOperandString();

        if (inst.isA(Mnemonics.GETR)) {
            // Expects the operand to end in ", 0x" plus a hex number below 14, the length of
            // m_resourceName. The digits after the first "0x" are the array index.
            final String offset = operandString.substring(operandString.indexOf("0x") + 2);
            final int resNum = Integer.parseInt(offset, 16);

            // The resource number is replaced by its name, e.g. "r11 TIMER"
            operandString = operandString.substring(0, operandString.indexOf(", 0x")) + " " + m_resourceName[resNum];
        } else if (inst.mnemonicString().toLowerCase().equals("ldap (u10)")) {
            final String offset = operandString.substring(operandString.indexOf("0x") + 2);
            // The LDAP target is relative to the next instruction's address. For example, pc
            // 0x100, 4 bytes and offset 0x10 give 0x104 + 0x20 = 0x124.
            long loadLocation = inst.getPc() + inst.getNumBytes();

            // The sign is the character just before "0x", so "-0x10" subtracts the scaled offset
            // and "0x10" adds it.
            if (operandString.charAt(operandString.indexOf("0x") - 1) == '-') {
                loadLocation -= scale(Long.parseLong(offset, 16));
            } else {
                loadLocation += scale(Long.parseLong(offset, 16));
            }

            // Keeps the text before the first comma and replaces the offset with the absolute
            // address, e.g. "r11, <0x124>".
            operandString = operandString.substring(0, operandString.indexOf(","))
                    + ", <0x" + Long.toHexString(loadLocation) + ">";
        } else if (inst.mnemonicString().toLowerCase().equals("chkct (rus)")) {
            final String offset = operandString.substring(operandString.indexOf("0x") + 2);
            // The hex value indexes m_controlTokenName, which has 32 entries, so it must be 0 to
            // 0x1F; for example 0x1 gives CT_END.
            final int ctNum = Integer.parseInt(offset, 16);
            operandString = operandString.substring(0, operandString.indexOf(", 0x")) + ", " + m_controlTokenName[ctNum];
        } else if (inst.mnemonicString().toLowerCase().equals("outct (rus)")) {
            final String offset = operandString.substring(operandString.indexOf("0x") + 2);
            final int ctNum = Integer.parseInt(offset, 16);
            // Same operand rewrite as CHKCT.
            operandString = operandString.substring(0, operandString.indexOf(", 0x")) + ", " + m_controlTokenName[ctNum];
        }

        // Next: deal with absolute address/labels
        if (inst.hasPcRelative()) {
            String functionName = inst.getPcRelativeFunc();

            // A name starting with "0x" marks an unnamed target. The first label with a non-null
            // name whose PCs hold the target wins; with no match the hex text stays.
            if (functionName.startsWith("0x")) {
                // The target has no function name, so try to map it to a named label
                for (final Label label : m_labels) {
                    if (label.getPcs().contains(inst.getPcRelativeAddr())) {
                        if (label.getName() != null) {
                            functionName = label.getName();
                            break;
                        }
                    }
                }
            }

            // Trimmed only here, before the "<name>" suffix is added.
            operandString = operandString.trim();
            return ('\t' + inst.mnemonicString() + " " + operandString
                    + " <" + functionName + '>');
        } else {
            return ('\t' + inst.mnemonicString()
                    + " " + operandString);
        }
    }

    /**
     * Scales an offset (for certain xCORE instructions), multiplies it by two.
     *
     * @param x an offset value from an instruction.
     * @return the value multiplied by two (logical shift left one position)
     */
    private long scale(final long x) {
        // A one-bit left shift doubles the value, e.g. 0x10 becomes 0x20.
        return x << 1;
    }

    /**
     * Returns the program counter.
     * @return the pc.
     */
    public long getPc() {
        return m_instructionNode.getInstruction().getPc();
    }

    /**
     * Gets the (user) labels in the instruction (annotated with the line). Only returns labels for the current instruction.
     *
     * @return the (relevant) labels in this instruction.
     */
    public Collection<Label> getLabels() {
        // Scans every label on each call and returns a new list, which is empty when no label
        // covers this PC.
        Collection<Label> labelsForPc = new ArrayList<Label>();
        for (Label label : m_labels) {
            if (label.getPcs().contains(m_instructionNode.getInstruction().getPc())) {
                labelsForPc.add(label);
            }
        }

        return labelsForPc;
    }
}
