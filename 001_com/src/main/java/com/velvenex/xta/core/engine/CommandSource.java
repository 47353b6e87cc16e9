package com.velvenex.xta.core.engine;

/**
 * Source of a command given to the engine
 */
public class CommandSource {
    /**
     * Type
     */
    public enum Type {
        /** Direct user input from console */
        CONSOLE,
        /** User input via GUI (e.g. menu options) */
        GUI,
        /** User input via file */
        FILE,
        /** Cmd line */
        COMMAND_LINE,
        /** Command from compiler */
        COMPILER,
        /** Command from Console via GUI */
        CONSOLE_VIA_GUI,
        /** Source level command */
        SRC_LEVEL_COMMAND,
        /** Jython */
        JYTHON
    }

    private String m_fileName;
    private long m_lineNum;
    private Type m_type;

    /**
     * @param type Type of source (FILE or SRC_LEVEL_COMMAND)
     * @param fileName Filename
     * @param lineNum Line number
     */
    public CommandSource(Type type, String fileName, long lineNum) {
        // Only FILE and SRC_LEVEL_COMMAND sources carry a file and line. The check only runs with
        // assertions enabled.
        assert (
                type == Type.FILE
                || type == Type.SRC_LEVEL_COMMAND
        );
        m_fileName = fileName;
        m_lineNum = lineNum;
        m_type = type;
    }

    /**
     * @param type Type of source
     */
    public CommandSource(Type type) {
        m_type = type;
        // Each type gets a fixed label as its file name, and GUI and CONSOLE_VIA_GUI share "gui".
        // File, source-level and Jython sources must use the other constructor. With assertions
        // off they keep a null file name.
        switch (type) {
            case CONSOLE:
                m_fileName = "console";
                break;
            case GUI:
                m_fileName = "gui";
                break;
            case COMMAND_LINE:
                m_fileName = "cmd";
                break;
            case COMPILER:
                m_fileName = "internal";
                break;
            case CONSOLE_VIA_GUI:
                m_fileName = "gui";
                break;
            case SRC_LEVEL_COMMAND:
                assert false;
                break;
            case FILE:
                assert false;
                break;
            case JYTHON:
                assert false;
                break;
        }
        // Sources built this way always report line 0.
        m_lineNum = 0;
    }


    /**
     * @return Type
     */
    public Type getType() {
        return m_type;
    }

    /**
     * @return Filename
     */
    public String getFileName() {
        return m_fileName;
    }

    /**
     * @return Line number
     */
    public long getLineNum() {
        return m_lineNum;
    }
}
