package com.velvenex.xta.core.engine.sections;

import com.velvenex.libs.core.utils.CoreId;

/**
 * An interface for the info instances which store information about
 * a location in code
 */
public interface FileLineInfo
    extends
        ScriptableInfo
{
    public String getCompilationDir();

    public String getFileName();

    public long getLineNumber();

    /**
     * SectionInfo.getCoreId satisfies this for classes that extend it.
     */
    public CoreId getCoreId();
}
