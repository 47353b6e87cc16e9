/*
 * Command-line tool that opens the object file named by the first argument with a DebugEngine and
 * prints its DWARF dump to standard output. File-not-found and unsupported-format errors print as
 * one-line messages, other failures print a stack trace, and the engine is disposed at the end.
 */
package com.velvenex.libs.core.dwarfhandler.dump;

import com.velvenex.libs.core.dwarfhandler.DebugEngine;

import java.io.FileNotFoundException;
import java.io.IOException;

import org.netbeans.modules.cnd.dwarfdump.exception.WrongFileFormatException;

public class DwarfHandlerDump {

    public static void main(String[] args) {
        DebugEngine extractor = null;

        // Exactly one argument is expected; with none, this indexing throws before the try block
        // is entered, so no message is printed and nothing is disposed.
        String objFileName = args[0];

        try {
            System.out.println("DumpDwarf.");
            extractor = new DebugEngine(objFileName);
            extractor.dump(System.out);
        } catch (FileNotFoundException ex) {
            System.out.println("File not found " + objFileName + ": " + ex.getMessage());
        } catch (WrongFileFormatException ex) {
            System.out.println("Unsuported format of file " + objFileName + ": " + ex.getMessage());
        } catch (IOException ex) {
            System.err.println("Exception in file " + objFileName);
            ex.printStackTrace();
        } catch (Exception ex) {
            System.err.println("Exception in file " + objFileName);
            ex.printStackTrace();
        } finally {
            // The engine is still null when its constructor threw, so there is nothing to dispose.
            if (extractor != null) {
                extractor.dispose();
            }
        }
    }
}
