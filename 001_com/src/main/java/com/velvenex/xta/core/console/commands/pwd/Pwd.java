/*
 * Implements the argument-free pwd command, printing the JVM's user.dir system property, the
 * working directory the process was started in, followed by a newline.
 */
package com.velvenex.xta.core.console.commands.pwd;

import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;

public class Pwd extends Command
{
    private static final String COMMAND_NAMES[]  = new String[] {"pwd"};

    public Pwd()
    {
        super(COMMAND_NAMES);
    }

    @Override
    public int numArgs()
    {
        return 0;
    }

    @Override
    public String commandLine()
    {
        return name();
    }

    @Override
    public String description(Engine engine, boolean fulldetail)
    {
        return name() + ": Displays the current working directory";
    }
   
    @Override
    public Command clone(String[] tokens, int pos)
    {
        return new Pwd();
    }

    @Override
    public void execute(Shell shell, Engine engine, Console console)
    {   
       // The property is read on every execution, so a change to user.dir during the session shows
       // up in the output.
       final String path = System.getProperty("user.dir"); 
       console.display(String.format("%s\n", path));
    }

}
