/*
 * Sends messages to a log file, or to standard output when none is set. The file comes from a
 * system property read once when the class loads, and every write is flushed straight away.
 */
package com.velvenex.libs.core.utils;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

public class Logger
{
    private static PrintWriter m_logFileWriter;
    
    static {
        // When the property is not set, the writer stays null and every message goes to
        // System.out.
        String logFileName = System.getProperty("com.velvenex.libs.core.Logger.File");
        
        if (logFileName != null) {
            try {
                m_logFileWriter = new PrintWriter(new BufferedWriter(new FileWriter(logFileName)));
            } catch (IOException e) {
                m_logFileWriter = null;
                // The writer was set back to null first, so this error message goes to System.out.
                log("Logger: Error: Could not open log file: " + logFileName + "\n");
            }
        }
    }
    
    public static void print(String str) {
        log(str);
    }
    
    public static void println(String str) {
        log(str + "\n");
    }
    
    public static void printf(String format, Object... args) {
        log(String.format(format, args));
    }
    
    /**
     * Stack traces follow the same target as messages: the log file when it opened, otherwise
     * standard error.
     */
    public static void printStackTrace(Throwable e) {
        if (m_logFileWriter != null) {
            e.printStackTrace(m_logFileWriter);
            m_logFileWriter.flush();
        } else {
            e.printStackTrace();
        }
    }
    
    private static void log(String str) {
        if (m_logFileWriter != null) {
            m_logFileWriter.print(str);
            // Flushing after each message keeps the file current even if the program stops without
            // closing the writer.
            m_logFileWriter.flush();
        } else {
            System.out.print(str);
        }
    }
    
}
