/*
 * Collects the names and addresses of symbols lying in executable ELF sections, grouping every
 * address under its name. load reads all symbols through the loader's symbol table and passes each
 * accepted one to add, which never fails.
 */
package com.velvenex.xta.core.engine.sections;

import com.velvenex.libs.core.elfhandler.ElfHandler;
import com.velvenex.libs.core.elfhandler.ElfSection;
import com.velvenex.libs.core.elfhandler.Symbol;
import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.libs.core.utils.IteratableMap;
import com.velvenex.libs.core.utils.IteratableSet;
import com.velvenex.libs.core.xeloader.XeLoader;
import com.velvenex.xta.core.engine.CommandSource;
import com.velvenex.xta.core.engine.Notifier;

import java.util.Map;
import java.util.Set;

/**
 * Represents the labels in executable sections of an executable, mapping
 * each label name to the set of addresses it is defined at.
 */
public class Labels
    extends Section
{
    private Map<String, Set<Long>> m_labels;

    Labels(
        CoreId coreId,
        Notifier notifier)
    {
        super(coreId, notifier);
        m_labels = new IteratableMap<String, Set<Long>>();
    }

    boolean add(
        CommandSource source,
        String label,
        long address)
    {
        // Example: "main" added at 0x100 and 0x200 maps to {0x100, 0x200}; adding 0x100 again
        // leaves the set unchanged.
        Set<Long> addresses = m_labels.get(label);
        if (addresses == null)
        {
            addresses = new IteratableSet<Long>();
            m_labels.put(label, addresses);
        }
        addresses.add(address);
        return true;
    }

    Map<String, Set<Long>> get()
    {
        return m_labels;
    }

    boolean load(
        CommandSource source,
        XeLoader loader)
    {
        ElfHandler elfHandler =
            loader.getSymbolTable(getCoreId()).getElfHandler();
        for (Symbol symbol : elfHandler.getAllSymbols())
        {
            // Symbols in special sections are skipped before their section index is used to look
            // up a section.
            if (!symbol.isSpecialSection())
            {
                int index = symbol.getShndx();
                ElfSection section =
                    (ElfSection) elfHandler.getSections().get(index);
                boolean isExecutable = section.isExecutable();
                // Names starting with '.' are left out, as are symbols in non-executable sections.
                if (isExecutable && symbol.getName().charAt(0) != '.')
                {
                    add(
                        source,
                        symbol.getName(),
                        symbol.getValue());
                }
            }
        }

        return true;
    }
}
