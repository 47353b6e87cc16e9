package com.velvenex.xta.core.engine.references.types;

import com.velvenex.libs.core.controlflow.functionmapper.FunctionMapper;
import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.xta.core.engine.Engine;

import java.util.Set;

/**
 * An endpoint given as a raw PC. It resolves only if the function mapper accepts its PCs as
 * profilable.
 */
public class EndpointPcReference extends ReferenceType {

  EndpointPcReference(String ref, CoreId coreId) {
    super(ref, Type.ENDPOINT, coreId);
    // A null ref gives a reference with no PCs.
    if (ref != null)
      addPc(getPcString(ref));
  }

  // Creates an EndpointPcReference from an explicit set of PCs
  public EndpointPcReference(String ref, Set<Long> pcs, CoreId coreId) {
    super(ref, Type.ENDPOINT, coreId);
    // The ref string is not parsed here, so the PCs come only from the set. An empty set gives a
    // reference with no PCs.
    for (long pc : pcs)
      addPc(pc);
  }
  /**
   * Used to create a reference from string ref and check if a valid reference
   * @param engine
   * @param ref
   * @return reference object if the string is a valid reference of this type, null otherwise
   */
  @Override
  public ReferenceType create(Engine engine, String ref, CoreId coreId) {
    if (!checkTypeString(ref, Type.ENDPOINT, 1) || !isPcString(ref))
      return null;
    return new EndpointPcReference(ref, coreId);
  }

  @Override
  public Result resolve(Engine engine) {
    FunctionMapper functionMapper = engine.getFunctionMapper(getCoreId());
    // Without a function mapper for the core, nothing can be checked, so the reference stays
    // unresolved.
    if (functionMapper == null)
      return Result.UNRESOLVED;
    // Unlike the call form, no instruction decoding is done before the profilable test.
    if (functionMapper.areProfilablePcs(getPcs())) {
      setResolved(true);
      return Result.RESOLVED;
    } else {
      return Result.UNRESOLVED;
    }
  }

  @Override
  public String name() {
    return "EndpointPc";
  }

  @Override
  public String description() {
    return "Raw program counter specified in the format: 0x*";
  }

  public boolean isPortable() {
    return false;
  }
}
