/*
 * Handles a source label given as a raw program counter, either hex with a lowercase '0x' or
 * decimal, optionally prefixed 'SRCLABEL:'. The PC is parsed once in the constructor, and
 * resolution only asks the core's function mapper whether it is profilable.
 */
package com.velvenex.xta.core.engine.references.types;

import com.velvenex.libs.core.controlflow.functionmapper.FunctionMapper;
import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.xta.core.engine.Engine;

public class SrcLabelPcReference extends ReferenceType {
    SrcLabelPcReference(String ref, CoreId coreId) {
        super(ref, Type.SRCLABEL, coreId);
        // Prototypes have a null ref, so nothing is parsed for them. For 'SRCLABEL:0x1f' the hex
        // digits after the prefix give PC 31.
        if (ref != null) {
            long pc = getPcString(ref);
            addPc(pc);
        }
    }

    public ReferenceType create(Engine engine, String ref, CoreId coreId) {
        ReferenceType newInstance;
        // Validate this reference specification against the type that we represent.
        // If it is not, (for any reason), return null so that reference management
        // can try the other type patterns.
        if (!checkTypeString(ref, Type.SRCLABEL, 1) || !isPcString(ref)) {
            newInstance = null;
        } else {
            newInstance = new SrcLabelPcReference(ref, coreId);
        }
        return newInstance;
    }

    public Result resolve(Engine engine) {
        FunctionMapper functionMapper = engine.getFunctionMapper(getCoreId());
        // No function mapper for the core leaves the reference UNRESOLVED without marking it
        // resolved.
        if (functionMapper == null) {
            return Result.UNRESOLVED;
        }

        Result result = Result.UNRESOLVED;

        // No label table is consulted, so a PC that the mapper does not consider profilable stays
        // UNRESOLVED, and REMOVED is never returned.
        if (functionMapper.areProfilablePcs(getPcs())) {
            setResolved(true);
            result = Result.RESOLVED;
        }

        return result;
    }


    public String  name() {
        return "SrcLabelPc";
    }

    public String description() {
        return "Raw program counter specified in the format: 0x*";
    }

    public boolean  isPortable() {
        return false;
    }
}
