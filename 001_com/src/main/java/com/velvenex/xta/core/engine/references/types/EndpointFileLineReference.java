/*
 * Resolves endpoint references written as a file name and line number against the core's endpoint
 * table. create rejects the string unless it has the endpoint type form, parses as a source
 * reference and is found in that table. resolve then adds the PC of each table entry whose line
 * equals the requested one and whose file matches.
 */
package com.velvenex.xta.core.engine.references.types;

import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.sections.CodePointTableInfo;
import com.velvenex.xta.core.engine.utils.FileNameMatcher;

public class EndpointFileLineReference extends ReferenceType {

  EndpointFileLineReference(String ref, CoreId coreId) {
    super(ref, Type.ENDPOINT, coreId);
  }

  @Override
  public ReferenceType create(Engine engine, String ref, CoreId coreId) {
    // Any failed check returns null, so the table lookup is skipped for strings that are not
    // source references.
    if (!checkTypeString(ref, Type.ENDPOINT, 2) || !isSourceReference(ref)
        || !inCodePointTable(ref, engine.getEndpointTable(coreId), engine.getWorkspacePath(), engine.getSourceMapper())) {
      return null;
    }
    return new EndpointFileLineReference(ref, coreId);
  }

  @Override
  public Result resolve(Engine engine) {
    String ref = getRef();
    String matchFileName = getFileName(ref);
    long matchLineNum = getLineNumber(ref);
    Result result = Result.UNRESOLVED;
    // Each source file line can map to multiple PCs due to inlining or common code mechanisms
    for (CodePointTableInfo cpInfo: engine.getEndpointTable(getCoreId())) {
      // Line numbers must be equal, and the file comparison goes through FileNameMatcher using the
      // entry's compilation directory, the workspace path and the source mapper.
      if (cpInfo.getLineNumber() == matchLineNum && FileNameMatcher.isMatch(
          cpInfo.getCompilationDir(), cpInfo.getFileName(), matchFileName,
          engine.getWorkspacePath(), engine.getSourceMapper())) {
        // Matching continues past the first hit, so an endpoint line that maps to three PCs adds
        // all three. The file and line setters simply rewrite the same values each time.
        addPc(cpInfo.getPc());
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
    return "EndpointFileLine";
  }

  @Override
  public String description() {
    return "Endpoint specified in the format: 'file name:line number'";
  }

  public boolean isPortable() {
    return false;
  }

  @Override
  public boolean matches(String ref, Engine engine) {
    // File-and-line matching uses the inherited helper instead of an exact string comparison.
    return fileLineMatches(ref, engine);
  }

}
