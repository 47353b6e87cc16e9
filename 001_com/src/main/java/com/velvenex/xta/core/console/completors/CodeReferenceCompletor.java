/*
 * Supplies jline tab-completion candidates for an argument that names a code reference, based on
 * the engine's loaded executable. The ArgType chosen at construction decides which per-core
 * collections are gathered: ENDPOINT takes endpoints and calls, ALLREFS also adds source labels,
 * and LABEL adds nothing at that step. Every type then also offers the keys of each active core's
 * label map. All matches are plain prefix tests against the typed text.
 */
package com.velvenex.xta.core.console.completors;

import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;
import com.velvenex.xta.core.engine.sections.CodePointInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import jline.Completor;

public class CodeReferenceCompletor implements Completor
{

    private Engine m_engine;
    /**
     * Selects which reference collections the switch in complete gathers.
     */
    private Command.ArgType m_type;

    /**
     * Package-private, so instances are created only from within the completors package.
     */
    CodeReferenceCompletor(Engine engine, Command.ArgType type)
    {
        m_engine = engine;
        m_type   = type;
    }

    public int complete(String buffer, int cursor, List candidates)
    {
        // With no executable, candidates is left untouched and 0 is still returned.
        if (m_engine.getExecutable() != null) {
            // A null buffer is treated as empty, so every reference matches the prefix test.
            String start = (buffer == null) ? "" : buffer;
            List<CodePointInfo> definedReferences = new ArrayList<CodePointInfo>();
            switch (m_type) {
                case ENDPOINT:
                    for (CoreId coreId : m_engine.getActiveCores()) {
                        definedReferences.addAll(m_engine.getEndpoints(coreId));
                        definedReferences.addAll(m_engine.getCalls(coreId));
                    }
                    break;
                // LABEL adds nothing here; its candidates come only from the label-map loop below.
                case LABEL:
                    break;
                case ALLREFS:
                    for (CoreId coreId : m_engine.getActiveCores()) {
                        definedReferences.addAll(m_engine.getEndpoints(coreId));
                        definedReferences.addAll(m_engine.getSrcLabels(coreId));
                        definedReferences.addAll(m_engine.getCalls(coreId));
                    }
                    break;
                // Any other ArgType fails the assert only when assertions are enabled; otherwise
                // the list stays empty and only label-map names are offered.
                default:
                    assert (false);
            }

            // The prefix test is case-sensitive. A label found in several cores or collections is
            // added here once per occurrence.
            for (CodePointInfo reference : definedReferences) {
                        if (reference.getLabel().startsWith(start)) {
                            candidates.add(reference.getLabel());
                        }                
            }
            
            // This loop runs for every ArgType, adding matching label-map keys after the collected
            // references.
            for (CoreId coreId : m_engine.getActiveCores()) {
                Set<String> labelNames = m_engine.getLabels(coreId).keySet();
                for (String label : labelNames) {
                    if (label.startsWith(start)) {
                         candidates.add(label);
                    }
                }
            }
        }
        // A result of 0 makes the candidates relative to the start of the buffer.
        return 0;
    }
}
