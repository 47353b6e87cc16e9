package com.velvenex.xta.core.engine.sections;

/**
 * An interface for info instances that provide a reference string and the
 * address they refer to.
 */
public interface ScriptableInfo
{
    /**
     * Text used to refer to this location, paired with its address.
     */
    public String toReferenceString();

    public long getPc();
}
