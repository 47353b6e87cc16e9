/*
 * Callback that receives the source and refined define collections along with a source string and
 * its replacement text.
 */
package com.velvenex.xta.core.engine.defines;

import java.util.Collection;

public interface ScriptUpdater
{
	void update(Collection<? extends DefineInfo> srcDefines,
		    	Collection<? extends DefineInfo> refinedDefines,
			    String src,
			    String replaceWith);
}
