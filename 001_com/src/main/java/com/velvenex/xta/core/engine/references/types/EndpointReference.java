package com.velvenex.xta.core.engine.references.types;

import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.sections.CodePointInfo;
import com.velvenex.xta.core.engine.sections.CodePointTableInfo;

public class EndpointReference extends ReferenceType {

  EndpointReference(String ref, CoreId coreId) {
    super(ref, Type.ENDPOINT, coreId);
  }

  /**
   * Used to create a reference from string ref and check if a valid reference
   * @param engine
   * @param ref
   * @return reference object if the string is a valid reference of this type, null otherwise
   */
  @Override
  public ReferenceType create(Engine engine, String ref, CoreId coreId) {
    if (!checkTypeString(ref, Type.ENDPOINT, 1)
        || !isValid(engine.getEndpoints(coreId), getLabel(ref)))
      return null;
    return new EndpointReference(ref, coreId);
  }

  @Override
  public Result resolve(Engine engine) {
    String ref = getRef();
    String match = getLabel(ref);
    Result result = Result.UNRESOLVED;
    // Several endpoints may match the label; existing ones are added, missing ones mark it removed
    for (CodePointInfo cpInfo: engine.getEndpoints(getCoreId())) {
      if (labelsMatch(cpInfo.getLabel(), match)) {
        // A missing matching entry gives REMOVED unless an earlier existing entry already
        // marked the reference resolved.
        if (cpInfo.exists()) {
          addPc(cpInfo.getPc(), cpInfo.getLabel());
          // The first endpoint table entry with the same PC supplies the file name and line.
          // Without one, the PC is still added but this entry does not set RESOLVED.
          for (CodePointTableInfo ptInfo: engine.getEndpointTable(getCoreId())) {
            if (ptInfo.getPc() == cpInfo.getPc()) {
              setFileName(ptInfo.getFileName());
              setLineNum(ptInfo.getLineNumber());
              setResolved(true);
              result = Result.RESOLVED;
              break;
            }
          }
        } else if (result != Result.RESOLVED)
          result = Result.REMOVED;
      }
    }
    return result;
  }

  @Override
  public String name() {
    return "Endpoint";
  }

  @Override
  public String description() {
    return "Endpoint specified using the source level pragma mechanism";
  }

  public boolean isPortable() {
    return true;
  }
}
