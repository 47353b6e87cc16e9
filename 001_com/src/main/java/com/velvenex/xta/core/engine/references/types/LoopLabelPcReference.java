package com.velvenex.xta.core.engine.references.types;

import com.velvenex.libs.core.controlflow.functionmapper.FunctionMapper;
import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.xta.core.engine.Engine;

/**
 * A loop label given as a raw PC. It resolves only if the function mapper accepts its PCs as
 * profilable.
 */
public class LoopLabelPcReference extends ReferenceType {

  LoopLabelPcReference(String ref, CoreId coreId) {
    super(ref, Type.LOOPLABEL, coreId);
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
    if (!checkTypeString(ref, Type.LOOPLABEL, 1) || !isPcString(ref))
      return null;
    return new LoopLabelPcReference(ref, coreId);
  }

  @Override
  public Result resolve(Engine engine) {
    FunctionMapper functionMapper = engine.getFunctionMapper(getCoreId());
    // With no function mapper for the core, the reference stays unresolved.
    if (functionMapper == null)
      return Result.UNRESOLVED;
    if (functionMapper.areProfilablePcs(getPcs())) {
      setResolved(true);
      return Result.RESOLVED;
    } else {
      return Result.UNRESOLVED;
    }
  }

  @Override
  public String name() {
    return "LoopLabelPc";
  }

  @Override
  public String description() {
    return "Raw program counter specified in the format: 0x*";
  }

  @Override
  public boolean isPortable() {
    return false;
  }
}
