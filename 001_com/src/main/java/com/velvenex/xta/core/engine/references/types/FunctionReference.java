package com.velvenex.xta.core.engine.references.types;

import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.xta.core.engine.Engine;

/**
 * A function named by label. It resolves to all start PCs registered under that name.
 */
public class FunctionReference extends ReferenceType {

  FunctionReference(String ref, CoreId coreId) {
    super(ref, Type.FUNCTION, coreId);
  }

  /**
   * Used to create a reference from string ref and check if a valid reference
   * @param engine
   * @param ref
   * @return reference object if the string is a valid reference of this type, null otherwise
   */
  @Override
  public ReferenceType create(Engine engine, String ref, CoreId coreId) {
    // Creation only needs the name to be a label. A label that is not a function name gives a
    // reference that resolves UNRESOLVED.
    if (!checkTypeString(ref, Type.FUNCTION, 1) || !engine.getLabels(coreId).containsKey(getLabel(ref)))
      return null;
    return new FunctionReference(ref, coreId);
  }

  @Override
  public Result resolve(Engine engine) {
    String functionName = getLabel(getRef());
    if (!engine.getFunctionNames(getCoreId()).contains(functionName))
      return Result.UNRESOLVED;
    // Multiple start pcs can share the same function name.
    for (long functionStartPc : engine.getFunctionStartPcs(functionName, getCoreId()))
      addPc(functionStartPc);
    setResolved(true);
    return Result.RESOLVED;
  }

  @Override
  public String name() {
    return "Function";
  }

  @Override
  public String description() {
    return "Any function";
  }

  public boolean isPortable() {
    return true;
  }

  public boolean matches(String ref) {
    // Plain string equality with the original ref, with no label or PC lookup.
    return getRef().equals(ref);
  }
}
