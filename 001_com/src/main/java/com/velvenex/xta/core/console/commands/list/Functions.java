/*
 * Prints the executable's non-system function names, one per line after a dash. When CppDemangler
 * recognises a name as mangled, the demangled form follows it in parentheses. A blank line closes
 * the list only when it is not empty.
 */
package com.velvenex.xta.core.console.commands.list;

import com.velvenex.libs.core.xeloader.CppDemangler;
import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;

import java.util.Collection;

public class Functions extends Command
{
    private static final String[] COMMAND_NAMES =
        {"functions"};

    public Functions()
    {
        super(COMMAND_NAMES);
    }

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
    public String description(Engine engine, boolean verbose)
    {
        return name() + ": Lists the functions in the loaded application";
    }

    @Override
    public Command clone(String[] tokens,
                         int index)
    {
        // Unlike most sibling commands, this clone does no token bounds check and returns a new
        // instance for any tokens and index.
        return new Functions();
    }

    @Override
    public void execute(Shell shell,
                        Engine engine,
                        Console console)
    {
        if (!isExecutableLoaded(engine, console)) {
            return;
        }

        String demangledName;
        Collection<String> functions = engine.getNonSystemFunctionNames();

        // The closing blank line depends on at least one name being listed, so an empty list
        // prints nothing at all.
        if (functions.size() > 0) {
            for (String function : functions) {
                // A mangled name gets the suffix " (demangled)" with a leading space, while an
                // unmangled one gets an empty suffix and prints bare.
                demangledName = CppDemangler.isMangledSymbol(function)
                              ? " (" + CppDemangler.demangleSymbol(function) + ')'
                              : "";

                console.display(String.format("- %s%s\n", function, demangledName));
            }

            console.display("\n");
        }
    }
}
