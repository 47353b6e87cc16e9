package com.velvenex.xta.core.engine.references.types;

import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.sections.CodePointInfo;

public class SrcLabelReference extends ReferenceType {
    SrcLabelReference(String ref, CoreId coreId) {
        super(ref, Type.SRCLABEL, coreId);    }

    public ReferenceType create(Engine engine, String ref, CoreId coreId) {
        ReferenceType handler = null;
        // Validate this reference specification against the type that we represent.
        // If it is not, (for any reason), return null so that reference management
        // can try the other type.
        if (checkTypeString(ref, Type.SRCLABEL, 1) == false) {
            handler = null;
        } else {
            String label = getLabel(ref);
            if (isValid(engine.getSrcLabels(coreId), label)) {
                handler = new SrcLabelReference(ref, coreId);
            }
        }
        return handler;
    }

    public Result resolve(Engine engine) {
        String ref   = getRef();
        String label = getLabel(ref);
        Result result = Result.UNRESOLVED;

        // Every matching code point is visited. Each one that exists adds its PC with the label
        // hierarchy as its back trail. A missing match gives REMOVED unless an existing match
        // already made the result RESOLVED.
        for (CodePointInfo cpi : engine.getSrcLabels(getCoreId())) {
            if (labelsMatch(cpi.getLabel(), label)) {
                if (cpi.exists()) {
                    addPc(cpi.getPc(), cpi.getLabel());
                    setResolved(true);
                    result = Result.RESOLVED;
                } else if (result != Result.RESOLVED) {
                    result = Result.REMOVED;
                }
            }
        }

        return result;
    }

    public String  name() {
        return "SrcLabel";
    }

    public String description() {
        return "Source label specified using the source level pragma mechanism";
    }

    public boolean  isPortable() {
        return true;
    }

}
