package com.velvenex.xta.core.engine.references.types;

import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.sections.CodePointInfo;

public class LoopLabelReference extends ReferenceType {

  LoopLabelReference(String ref, CoreId coreId) {
    super(ref, Type.LOOPLABEL, coreId);
  }

  @Override
  public ReferenceType create(Engine engine, String ref, CoreId coreId) {
    if (!checkTypeString(ref, Type.LOOPLABEL, 1) || !isValid(engine.getLoopLabels(coreId), getLabel(ref)))
      return null;
    return new LoopLabelReference(ref, coreId);
  }

  @Override
  public Result resolve(Engine engine) {
    String ref = getRef();
    String match = getLabel(ref);
    // There are three outcomes. RESOLVED means some matching entry exists. REMOVED means matches
    // were found but none exist. UNRESOLVED means no label matched. For example, matches of
    // missing then present give RESOLVED, and missing then missing give REMOVED.
    Result result = Result.UNRESOLVED;
    // Several loop labels may match; existing ones are added, missing ones mark it removed
    for (CodePointInfo cpInfo: engine.getLoopLabels(getCoreId())) {
      if (labelsMatch(cpInfo.getLabel(), match)) {
        // Any existing matching entry makes the result RESOLVED; REMOVED only applies when none
        // exist.
        if (cpInfo.exists()) {
          addPc(cpInfo.getPc(), cpInfo.getLabel());
          // No source table is consulted, so the file name and line number are never set by this
          // resolve.
          setResolved(true);
          result = Result.RESOLVED;
        } else if (result != Result.RESOLVED)
          result = Result.REMOVED;
      }
    }
    return result;
  }

  @Override
  public String name() {
    return "LoopLabel";
  }

  @Override
  public String description() {
    return "Loop label specified using the source level pragma mechanism";
  }

  public boolean isPortable() {
    return true;
  }
}
