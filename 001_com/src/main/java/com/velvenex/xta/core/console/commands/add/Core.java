/*
 * Implements the console command that adds one tile, or every tile when given "*", to the engine's
 * active set. clone builds a Core from the token after the command word, and execute later
 * resolves that name and calls the engine.
 */
package com.velvenex.xta.core.console.commands.add;

import com.velvenex.libs.core.utils.CoreId;
import com.velvenex.xta.core.console.Console;
import com.velvenex.xta.core.console.Shell;
import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.engine.Engine;

/**
 * <p>
 * This class represents the command that adds a tile to the active set.
 *
 */
public class Core extends Command
{
    private static final String[] COMMAND_NAMES = { "tile", "core" }; //$NON-NLS-1$ //$NON-NLS-2$
    /**
     * Tile operand as typed. "*" selects all tiles. Any other value is resolved by getCoreId only
     * when the command runs.
     */
    private String            m_coreName; 

    public Core(){
        super(COMMAND_NAMES);
        m_coreName = ""; //$NON-NLS-1$
    }

    @SuppressWarnings(
    { "nls" })
    public Core(String core){
        super(COMMAND_NAMES);
        m_coreName = core;
    }

    @Override
    public int numArgs(){
        return 1;
    }

    @Override
    public String commandLine(){
        return name() + String.format(" %s", m_coreName); //$NON-NLS-1$
    }
        
    @Override
    public String description(Engine engine, boolean detail){
        return name() + " <tile id|*>: Add tile to active set"; //$NON-NLS-1$
    }

    @Override
    public Command clone(final String[] args, final int start){
        // Example: with args {"core","3"} and start 0, 1 >= 2 is false, so "3" becomes the name.
        // With a bare {"core"} the operand is missing and null is returned.
        if(start + 1 >= args.length){
            return null;
        }
        return new Core(args[start + 1]);
    }

    @Override
    public void execute(final Shell shell, final Engine engine, final Console console){
        if(!isExecutableLoaded(engine, console)){
            return;
        }
        if(m_coreName.equals("*")){ //$NON-NLS-1$
            engine.addActiveCores(getSrc());
        }
        else{
            // If getCoreId returns null for the name, nothing is added.
            CoreId coreId = getCoreId(engine, m_coreName);
            if(coreId != null){
                engine.addActiveCore(getSrc(), coreId);
            }
        }        
    }
}
