/*
 * Resolves loop labels given as a file name and line number against the core's loop-label source
 * table, where each entry covers a range of lines. create accepts the string only if it is a
 * source reference that inSrcLabelTable finds in that table. resolve then takes the first entry
 * whose range contains the line and whose file matches.
 */
package com.velvenex.xta.core.engine.references.types;

import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.sections.SrcLabelTableInfo;
import com.velvenex.xta.core.engine.utils.FileNameMatcher;

public class LoopLabelFileLineReference extends ReferenceType {

  LoopLabelFileLineReference(String ref, CoreId coreId) {
    super(ref, Type.LOOPLABEL, coreId);
  }

  @Override
  public ReferenceType create(Engine engine, String ref, CoreId coreId) {
    if (!checkTypeString(ref, Type.LOOPLABEL, 2) || !isSourceReference(ref)
        || !inSrcLabelTable(ref, engine.getLoopLabelTable(coreId), engine.getWorkspacePath(), engine.getSourceMapper())) {
      return null;
    }
    return new LoopLabelFileLineReference(ref, coreId);
  }

  @Override
  public Result resolve(Engine engine) {
    String ref = getRef();
    String matchFileName = getFileName(ref);
    long matchLineNum = getLineNumber(ref);
    for (SrcLabelTableInfo cpInfo: engine.getLoopLabelTable(getCoreId())) {
      if (matchLineNum >= cpInfo.getLineNumberStart() && matchLineNum <= cpInfo.getLineNumberEnd()
          && FileNameMatcher.isMatch(cpInfo.getCompilationDir(), cpInfo.getFileName(), matchFileName,
            engine.getWorkspacePath(), engine.getSourceMapper())) {
        addPc(cpInfo.getPc());
        setFileName(matchFileName);
        setLineNum(matchLineNum);
        setResolved(true);
        // Returning at the first match means only one PC is added, even if later entries' ranges
        // also contain the line. The table's order decides which PC that is.
        return Result.RESOLVED;
      }
    }
    return Result.UNRESOLVED;
  }

  @Override
  public String name() {
    return "SrcLabelFileLine";
  }

  @Override
  public String description() {
    return "Loop label specified in the format: 'file name:line number'";
  }

  public boolean isPortable() {
    return false;
  }

  @Override
  public boolean matches(String ref, Engine engine) {
    return fileLineMatches(ref, engine);
  }
}
