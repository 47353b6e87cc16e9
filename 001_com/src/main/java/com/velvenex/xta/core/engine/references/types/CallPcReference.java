/*
 * Models a call given as a raw program counter. The constructor parses the PC from the string, and
 * create accepts only strings that pass the call type check and the PC format test. resolve
 * confirms that each PC decodes to a branch-and-link instruction and that the core's function
 * mapper reports the PCs as profilable.
 */
package com.velvenex.xta.core.engine.references.types;

import com.velvenex.libs.core.controlflow.functionmapper.FunctionMapper;
import com.velvenex.libs.core.controlflow.nodes.CfgInstructionNode;
import com.velvenex.libs.core.instructiondecoder.InstructionDecoder;
import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.xta.core.engine.Engine;

public class CallPcReference extends ReferenceType {

  CallPcReference(String ref, CoreId coreId) {
    super(ref, Type.CALL, coreId);
    // A null ref skips parsing and leaves the PC set empty.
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
    if (!checkTypeString(ref, Type.CALL, 1) || !isPcString(ref))
      return null;
    return new CallPcReference(ref, coreId);
  }

  @Override
  public Result resolve(Engine engine) {
    FunctionMapper functionMapper = engine.getFunctionMapper(getCoreId());
    // Without a function mapper for this core nothing can be checked, so the reference stays
    // unresolved.
    if (functionMapper == null)
      return Result.UNRESOLVED;
    InstructionDecoder instructionDecoder = engine.getInstructionDecoder(getCoreId());
    // Every stored PC must decode to a node whose instruction is a branch with link. One missing
    // node or non-call instruction fails the whole reference before profilability is checked.
    for (long pc : getPcs()) {
      CfgInstructionNode node = instructionDecoder.getNode(pc);
      if (node == null || !node.getInstruction().isBranchLink()) {
        return Result.UNRESOLVED;
      }
    }
    if (functionMapper.areProfilablePcs(getPcs())) {
      // The resolved flag is set only when both checks pass and is otherwise left unchanged.
      setResolved(true);
      return Result.RESOLVED;
    } else {
      return Result.UNRESOLVED;
    }
  }

  @Override
  public String name() {
    return "CallPc";
  }

  @Override
  public String description() {
    return "Call specified in the format: 0x*";
  }

  public boolean isPortable() {
    return false;
  }
}
