/*
 * Builds and resolves call references written as a file name and line number. create accepts the
 * string only when it is a source reference that matches an entry in the core's call table.
 * resolve then gathers the PC of every call-table entry on that file and line.
 */
package com.velvenex.xta.core.engine.references.types;

import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.sections.CodePointTableInfo;
import com.velvenex.xta.core.engine.utils.FileNameMatcher;

public class CallFileLineReference extends ReferenceType {

  CallFileLineReference(String ref, CoreId coreId) {
    super(ref, Type.CALL, coreId);
  }

  @Override
  public ReferenceType create(Engine engine, String ref, CoreId coreId) {
    // The checks run left to right, so the call-table search only runs for strings that pass the
    // type and source-format tests.
    if (!checkTypeString(ref, Type.CALL, 2) || !isSourceReference(ref)
        || !inCodePointTable(ref, engine.getCallTable(coreId), engine.getWorkspacePath(), engine.getSourceMapper())) {
      return null;
    }
    return new CallFileLineReference(ref, coreId);
  }

  @Override
  public Result resolve(Engine engine) {
    String ref = getRef();
    String matchFileName = getFileName(ref);
    long matchLineNum = getLineNumber(ref);
    Result result = Result.UNRESOLVED;
    // Each source file line can map to multiple PCs due to inlining or common code mechanisms
    for (CodePointTableInfo cpInfo: engine.getCallTable(getCoreId())) {
      // The loop does not stop at the first hit, so every entry with the same line and a matching
      // file adds its PC. The result becomes RESOLVED once any entry matches and stays UNRESOLVED
      // if none do.
      if (cpInfo.getLineNumber() == matchLineNum && FileNameMatcher.isMatch(
          cpInfo.getCompilationDir(), cpInfo.getFileName(), matchFileName,
          engine.getWorkspacePath(), engine.getSourceMapper())) {
        addPc(cpInfo.getPc());
        // The stored file name comes from the reference string, not the table entry, so it keeps
        // the caller's spelling even when FileNameMatcher matched it through the workspace path or
        // source mapper.
        setFileName(matchFileName);
        setLineNum(matchLineNum);
        setResolved(true);
        result = Result.RESOLVED;
      }
    }
    return result;
  }

  @Override
  public String name() {
    return "CallFileLine";
  }

  @Override
  public String description() {
    return "Call specified in the format: 'file name:line number'";
  }

  public boolean isPortable() {
    return false;
  }

  @Override
  public boolean matches(String ref, Engine engine) {
    // Comparison is delegated to the inherited file-and-line helper rather than done on the raw
    // string.
    return fileLineMatches(ref, engine);
  }
}
