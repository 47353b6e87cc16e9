/*
 * Wildcard reference for the exact string '*'. It is marked resolved when constructed, resolve
 * always reports RESOLVED, and matches accepts any string. The PC and back-trail checks are both
 * switched off.
 */
package com.velvenex.xta.core.engine.references.types;

import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.xta.core.engine.Engine;

public class EverythingReference extends ReferenceType {

  EverythingReference(String ref, CoreId coreId) {
    super(ref, Type.EVERYTHING, coreId);
    // Marked resolved at construction because this class never adds PCs to look up.
    setResolved(true);
  }

  @Override
  public ReferenceType create(Engine engine, String ref, CoreId coreId) {
    // Only the exact one-character string qualifies. A null ref throws here, since equals is
    // called on it.
    if (!ref.equals("*"))
      return null;
    return new EverythingReference(ref, coreId);
  }

  @Override
  public Result resolve(Engine engine) {
    return Result.RESOLVED;
  }

  @Override
  public String name() {
    return "EverythingReference";
  }

  @Override
  public String description() {
    return "Matches everything: '*'";
  }

  @Override
  public boolean isPortable() {
    return true;
  }

  public boolean matches(String ref) {
    return true;
  }

  // Matches everything, so PCs are never checked
  @Override
  public boolean checkPcsMatch() {
    return false;
  }

  // Matches everything, so back trails are never checked
  @Override
  public boolean checkBackTrailMatches() {
    return false;
  }
}
