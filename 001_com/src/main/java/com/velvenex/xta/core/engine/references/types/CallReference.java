package com.velvenex.xta.core.engine.references.types;

import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.sections.CodePointInfo;
import com.velvenex.xta.core.engine.sections.CodePointTableInfo;

public class CallReference extends ReferenceType {

  CallReference(String ref, CoreId coreId) {
    super(ref, Type.CALL, coreId);
  }

  /**
   * Used to create a reference from string ref and check if a valid reference
   * @param engine
   * @param ref
   * @return reference object if the string is a valid reference of this type, null otherwise
   */
  @Override
  public ReferenceType create(Engine engine, String ref, CoreId coreId) {
    if (!checkTypeString(ref, Type.CALL, 1) || !isValid(engine.getCalls(coreId), getLabel(ref)))
      return null;
    return new CallReference(ref, coreId);
  }

  @Override
  public Result resolve(Engine engine) {
    String ref = getRef();
    String match = getLabel(ref);
    Result result = Result.UNRESOLVED;
    // Several call points may match the label; each one is added
    for (CodePointInfo cpInfo: engine.getCalls(getCoreId())) {
      if (labelsMatch(cpInfo.getLabel(), match)) {
        // The PC is added even when no call table entry shares it. Only a table hit marks the
        // reference resolved.
        addPc(cpInfo.getPc(), cpInfo.getLabel());
        // The first table entry with the same PC supplies the file name and line. When several
        // calls match, each later one overwrites the values.
        for (CodePointTableInfo ptInfo: engine.getCallTable(getCoreId())) {
          if (ptInfo.getPc() == cpInfo.getPc()) {
            setFileName(ptInfo.getFileName());
            setLineNum(ptInfo.getLineNumber());
            setResolved(true);
            result = Result.RESOLVED;
            break;
          }
        }
      }
    }
    return result;
  }

  @Override
  public String name() {
    return "Call";
  }

  @Override
  public String description() {
    return "Call specified using the source level pragma mechanism";
  }

  public boolean isPortable() {
    return true;
  }
}
