package com.velvenex.xta.core.engine.references.types;

import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.xta.core.engine.Engine;

import java.util.Map;
import java.util.Set;

/**
 * A label reference that resolves to every PC the core's label map holds for the label.
 */
public class LabelReference extends ReferenceType {

  LabelReference(String ref, CoreId coreId) {
    super(ref, Type.LABEL, coreId);
  }

  /**
   * Used to create a reference from string ref and check if a valid reference
   * @param engine
   * @param ref
   * @return reference object if the string is a valid reference of this type, null otherwise
   */
  @Override
  public ReferenceType create(Engine engine, String ref, CoreId coreId) {
    // Returns null unless the label is a key of the core's label map at creation time.
    if (!checkTypeString(ref, Type.LABEL, 1) || !engine.getLabels(coreId).containsKey(getLabel(ref)))
      return null;
    return new LabelReference(ref, coreId);
  }

  @Override
  public Result resolve(Engine engine) {
    String ref = getRef();
    Result result = Result.UNRESOLVED;
    String match = getLabel(ref);
    Map<String, Set<Long>> labelPCsMap = engine.getLabels(getCoreId());
    // The map is read again here. A label that is no longer present leaves the reference
    // UNRESOLVED with no PCs added.
    if (labelPCsMap.containsKey(match)) {
      for (long pc : labelPCsMap.get(match)) { // NB labels may have a 1:many label to PC mapping
        addPc(pc);
      }
      setResolved(true);
      result = Result.RESOLVED;
    }
    return result;
  }

  @Override
  public String name() {
    return "Label";
  }

  @Override
  public String description() {
    return "Any source or assembly level symbol defined with respect to an executable section";
  }

  public boolean isPortable() {
    return true;
  }
}
