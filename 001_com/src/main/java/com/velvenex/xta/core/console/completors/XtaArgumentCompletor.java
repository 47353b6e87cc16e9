package com.velvenex.xta.core.console.completors;

import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.console.commands.CommandFactory;
import com.velvenex.xta.core.engine.Engine;

import java.util.List;

import jline.ArgumentCompletor;
import jline.Completor;
import jline.FileNameCompletor;
import jline.NullCompletor;
import jline.SimpleCompletor;

/**
 * jline completor for a whole console line: command names first, then sub-command names, then
 * each argument by the type its command gives for that position.
 */
public class XtaArgumentCompletor implements Completor
{

    private Engine m_engine;

    /**
     * The line being completed.
     */
    private String m_buffer;

    private HelpCommandCompletor m_helpCommandCompletor = new HelpCommandCompletor();

    public XtaArgumentCompletor(Engine engine)
    {
        m_engine = engine;
        m_helpCommandCompletor.setParent(this);
    }

    /**
     * @return The whole line being completed.
     */
    public String getBuffer()
    {
        return m_buffer;
    }

    public int complete(String buffer, int cursor, List candidates)
    {
        m_buffer = buffer;
        ArgumentCompletor.ArgumentList list = new ArgumentCompletor.WhitespaceArgumentDelimiter().delimit(buffer, cursor);
        Completor completor = getCompletor(list.getArguments(), list.getCursorArgumentIndex());
        int ret = completor.complete(list.getCursorArgument(), list.getArgumentPosition(), candidates);
        // The completor answers within the argument; the reader needs the position in the line.
        return (ret == -1) ? -1 : ret + list.getBufferPosition() - list.getArgumentPosition();
    }

    private Completor getCompletor(String[] args, int index)
    {
        Command[] commands = CommandFactory.getCommands();
        if (index == 0) {
            return getNames(commands);
        }
        Command command = CommandFactory.getCommand(commands, args[0]);
        if (command == null) {
            return new NullCompletor();
        }
        if (command.name().equals("help")) {
            // help <command> <sub-command>
            if (index == 1) {
                return getNames(commands);
            }
            return (index == 2) ? m_helpCommandCompletor : new NullCompletor();
        }
        int argIndex = index - 1;
        if (command.getSubCommands().length > 0) {
            if (index == 1) {
                return getNames(command.getSubCommands());
            }
            command = CommandFactory.getCommand(command.getSubCommands(), args[1]);
            if (command == null) {
                return new NullCompletor();
            }
            argIndex = index - 2;
        }
        Command.ArgType[] types = command.getArgTypes();
        if (argIndex >= types.length) {
            return new NullCompletor();
        }
        switch (types[argIndex]) {
            case FILE:
                return new FileNameCompletor();
            case FUNCTION:
                return new FunctionCompletor(m_engine);
            case IGNORE:
                return new NullCompletor();
            default:
                return new CodeReferenceCompletor(m_engine, types[argIndex]);
        }
    }

    private Completor getNames(Command[] commands)
    {
        String[] names = new String[commands.length];
        for (int i = 0; i < commands.length; i++) {
            names[i] = commands[i].name();
        }
        return new SimpleCompletor(names);
    }
}
