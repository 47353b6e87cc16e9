/*
 * Offers, as jline completions, the function names from every active core that start with the
 * typed text. A null buffer matches every name. Nothing is offered when no executable is loaded.
 */
package com.velvenex.xta.core.console.completors;

import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.xta.core.engine.Engine;

import java.util.List;

import jline.Completor;

public class FunctionCompletor implements Completor
{

    private Engine m_engine;

    FunctionCompletor(Engine engine)
    {
        m_engine = engine;
    }

    public int complete(String buffer, int cursor, List candidates)
    {
        if (m_engine.getExecutable() != null) {
            String start = (buffer == null) ? "" : buffer;
            
            for (CoreId coreId : m_engine.getActiveCores()) {
                // A name defined on several cores is added once per core.
                for (String functionName : m_engine.getFunctionNames(coreId))
                    if (functionName.startsWith(start))
                        candidates.add(functionName);
            }
        }
        return 0;
    }
}
