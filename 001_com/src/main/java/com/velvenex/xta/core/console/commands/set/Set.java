/*
 * Groups the set subcommands under the "set" command word. Each subcommand has one prototype
 * instance, and clone wraps a parsed subcommand in a new Set.
 */
package com.velvenex.xta.core.console.commands.set;

import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.console.commands.CommandContainer;

public class Set extends CommandContainer {

    private static final String[] COMMAND_NAMES = new String[]{"set"};

    /**
     * One static array of default-constructed prototypes is shared by every Set instance and
     * returned as is by getSubCommands.
     */
    private static Command[] m_options = {
        new Exclusion(),
        new FunctionTime(),
        new InstructionTime(),
        new Loop(),
        new LoopPath(),
        new LoopScope(),
        new PathTime(),
        new Required(),
    };

    public Set() {
        super(COMMAND_NAMES);
    }

    public Set(Command command) {
        super(COMMAND_NAMES, command);
    }

    @Override
    public Command[] getSubCommands() {
        return m_options;
    }

    @Override
    protected String getDescription() {
        return "Set path information";
    }

    @Override
    protected Command clone(Command command) {
        // Wraps an already-parsed subcommand so the result is a set command carrying it.
        return new Set(command);
    }

}
