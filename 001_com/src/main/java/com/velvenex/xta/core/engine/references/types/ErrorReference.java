/*
 * Reference of the ERROR type that never resolves and matches nothing. It is not meant to be
 * produced through create.
 */
package com.velvenex.xta.core.engine.references.types;

import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.xta.core.engine.Engine;

public class ErrorReference extends ReferenceType {

  ErrorReference(String ref, CoreId coreId) {
    super(ref, Type.ERROR, coreId);
  }

  @Override
  public ReferenceType create(Engine engine, String ref, CoreId coreId) {
    // Calling create fails here when assertions are enabled. Otherwise it returns null, like a
    // rejected string.
    assert false;
    return null;
  }

  @Override
  public Result resolve(Engine engine) {
    return Result.UNRESOLVED;
  }

  @Override
  public String name() {
    return "Error";
  }

  @Override
  public String description() {
    return "Error";
  }

  public boolean isPortable() {
    return true;
  }

  public boolean matches(String ref) {
    return false;
  }

  /**
   * A PC never matches this reference.
   */
  public boolean matches(long pc) {
    return false;
  }
}
