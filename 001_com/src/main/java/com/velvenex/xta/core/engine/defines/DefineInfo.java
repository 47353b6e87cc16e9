/*
 * Shared view of one define entry, which lets Defines.getDefines gather every kind into one
 * collection.
 */
package com.velvenex.xta.core.engine.defines;

import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.xta.core.engine.references.Reference;

public interface DefineInfo {
	public Reference[] getReferences();
	public String getDescription();
	public String getValue();
	public CoreId getCoreId();
}
