/*
 * Memoises the structural tree built for each function control flow. A function reached from
 * several places is therefore turned into structure only once, and later lookups with an equal key
 * return the same Node.
 */
package com.velvenex.xta.core.engine.analysis.structural;

import com.velvenex.libs.core.controlflow.FunctionControlFlow;
import com.velvenex.libs.core.memorymonitor.MemoryMonitorException;
import com.velvenex.libs.core.utils.NonIteratableMap;
import com.velvenex.xta.core.engine.AbortedException;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.analysis.structural.nodes.Node;

import java.util.Map;

public class CachedFunctionMap
{
    private Engine                                m_engine;
    private Map<FunctionControlFlow, Node>        m_cachedFunctions;
    
    public CachedFunctionMap(Engine engine)
    {
        m_engine = engine;
        m_cachedFunctions = new NonIteratableMap<FunctionControlFlow, Node>();
    }
    
    public Node getCachedFunction(FunctionControlFlow key) throws AbortedException, MemoryMonitorException
    {
        // On a miss, the structure is built from the key's own control flow, start instruction and
        // name, then stored before being returned.
        if (m_cachedFunctions.containsKey(key))
        {
            return m_cachedFunctions.get(key);
        }
        else
        {
            Node node = StructuralAnalysisEngine.createStructure(m_engine, key.getControlFlow(), key.getStartInstructionNode(), key.getFunctionName());
            m_cachedFunctions.put(key, node);
            
            return node;
        }
    }
}
