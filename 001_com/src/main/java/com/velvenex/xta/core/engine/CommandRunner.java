package com.velvenex.xta.core.engine;

/**
 * Interface to pass commands to the engine.
 */
public interface CommandRunner {
    /**
     * Run a command
     *
     * @param command Command to run
     * @param commandSource Source command came from
     * @param commandNum Command number from command source
     */
    void run(
            String command,
            CommandSource commandSource,
            int commandNum
    );
}
