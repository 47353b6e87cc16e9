/*
 * Completes the first argument of help from three sources in turn. These are command names from
 * CommandFactory, then the names of visible ReferenceClass constants, then Help.HELP_OPTIONS. Each
 * entry is kept when it starts with the typed text, and a null buffer matches all.
 */
package com.velvenex.xta.core.console.completors;

import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.console.commands.CommandFactory;
import com.velvenex.xta.core.console.commands.help.Help;
import com.velvenex.xta.core.engine.references.types.ReferenceTypeFactory;

import java.util.List;

import jline.Completor;

public class HelpCompletor implements Completor
{

    public HelpCompletor()
    {
    }

    public int complete(String buffer, int cursor, List candidates)
    {
        String start = (buffer == null) ? "" : buffer;

        for (Command command : CommandFactory.getCommands()) {
            if (command.name().startsWith(start)) {
                candidates.add(command.name());
            }            
        }

        // A reference class is offered only when its visible flag is set, and its enum constant
        // name is used as the candidate.
        for (ReferenceTypeFactory.ReferenceClass referenceType : ReferenceTypeFactory.ReferenceClass.values()) {
            if (ReferenceTypeFactory.getReferenceClass(referenceType).isVisible()) {
                if (referenceType.name().startsWith(start)) { 
                    candidates.add(referenceType.name());
                }
            }
        }

        for (String option : Help.HELP_OPTIONS) {
            if (option.startsWith(start)) {
                candidates.add(option);
            }
        }
        // 0 makes the candidates relative to the start of the buffer.
        return (0);
    }
}
