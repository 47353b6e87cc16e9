package com.velvenex.xta.core.engine.references.types;

import com.velvenex.libs.core.controlflow.functionmapper.FunctionMapper;
import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.xta.core.engine.Engine;

/**
 * A function given as a raw PC string, checked only for being profilable.
 */
public class FunctionPcReference extends ReferenceType {

  FunctionPcReference(String ref, CoreId coreId) {
    super(ref, Type.FUNCTION, coreId);
    // A null ref leaves the PC set empty.
    if (ref != null)
      addPc(getPcString(ref));
  }

  /**
   * Used to create a reference from string ref and check if a valid reference
   * @param engine
   * @param ref
   * @return reference object if the string is a valid reference of this type, null otherwise
   */
  @Override
  public ReferenceType create(Engine engine, String ref, CoreId coreId) {
    if (!checkTypeString(ref, Type.FUNCTION, 1) || !isPcString(ref))
      return null;
    return new FunctionPcReference(ref, coreId);
  }

  @Override
  public Result resolve(Engine engine) {
    FunctionMapper functionMapper = engine.getFunctionMapper(getCoreId());
    // With no function mapper for the core, the reference stays unresolved.
    if (functionMapper == null)
      return Result.UNRESOLVED;
    // The PCs are taken as given. Nothing here confirms that they start a function.
    if (functionMapper.areProfilablePcs(getPcs())) {
      setResolved(true);
      return Result.RESOLVED;
    } else {
      return Result.UNRESOLVED;
    }
  }

  @Override
  public String name() {
    return "FunctionPc";
  }

  @Override
  public String description() {
    return "Raw program counter specified in the format: 0x*";
  }

  public boolean isPortable() {
    return false;
  }
}
