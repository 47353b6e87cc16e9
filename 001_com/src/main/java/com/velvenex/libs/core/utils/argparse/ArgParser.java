/*
 * Parses command-line words against registered options, feeds each option its value and returns
 * the words that are not options. Options are registered through the constructors or add, which
 * index each flag name in a map. parse then walks the words, hands flags to parseLongFlag or
 * parseShortFlags, and carries an option still awaiting its value over to the next word. printHelp
 * lists the options in registration order.
 */
package com.velvenex.libs.core.utils.argparse;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.text.CharacterIterator;
import java.text.StringCharacterIterator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ArgParser {
    private String usageStr;
    private List<Argument> knownArgs;
    private HashMap<String,Argument> flagMap;
    private ArgFlag helpArg;

    /**
     * Convenience entry point with no usage text. Pass-through is never enabled here, so unknown
     * flags always throw.
     */
    public static String[] parse (String[] args, Argument... flags) throws ArgParseException {
        ArgParser p = new ArgParser();
        for (Argument f : flags)
            p.add(f);
        return p.parse(args);
    }

    public ArgParser(String usageStr, Argument... flags) {
        this.usageStr = usageStr;
        this.knownArgs = new ArrayList<Argument>();
        this.flagMap = new HashMap<String,Argument>();
        for (Argument f : flags)
            add(f);
    }

    public ArgParser(Argument... flags) {
        this.knownArgs = new ArrayList<Argument>();
        this.flagMap = new HashMap<String,Argument>();
        for (Argument f : flags)
            add(f);
    }

    /**
     * When true, unrecognised long flags, and short groups whose first letter is unknown, go to
     * the remainder unchanged instead of throwing UnknownFlag.
     */
    private boolean passThroughUnknown = false;

    public boolean passThroughUnknown() {
        return this.passThroughUnknown;
    }

    public void passThroughUnknown(boolean passThroughUnknown) {
        this.passThroughUnknown = passThroughUnknown;
    }

    public void setUsage(String usageStr) {
        this.usageStr = usageStr;
    }

    /**
     * The help flag is registered like any other option; parse only marks it as seen and prints
     * nothing itself.
     */
    public void addHelp() {
        this.helpArg = new ArgFlag("Display this help text.", "h", "help");
        add(this.helpArg);
    }

    public void addHelp(String usageStr) {
        setUsage(usageStr);
        addHelp();
    }

    /**
     * A later option reusing a flag name replaces the earlier one in the map, but both stay in
     * knownArgs and both appear in help.
     */
    public void add(Argument flag) {
        knownArgs.add(flag);
        for (String s : flag.flags) {
            flagMap.put(s,flag);
        }
    }

    /**
     * Remembers an option still waiting for its value, together with the exact flag spelling used,
     * which both process and the error message receive.
     */
    private class ArgWithName {
        public final Argument arg;
        public final String name;
        public ArgWithName(Argument arg, String name) {
            this.arg = arg;
            this.name = name;
        }
    }

    public String[] parse(String[] args) throws ArgParseException {
        List<String> remainder = new ArrayList<String>();
        ArgWithName valueArg = null;

        // With a value option n, '-n 5 file' sets n to 5 and returns [file]. '-n -5' throws
        // MissingOptionValue because the next word looks like a flag, while '-n-5' or '--n=-5'
        // works.
        for (String str : args) {
            boolean isLongFlag = str.startsWith("--");
            boolean isShortFlag = str.startsWith("-") && !isLongFlag;

            if (valueArg != null) {
                if (isLongFlag || isShortFlag) {
                    throw new MissingOptionValue(valueArg.arg, valueArg.name);
                }
                valueArg.arg.process(valueArg.name, str);
                valueArg = null;
            } else if (isLongFlag) {
                valueArg = parseLongFlag(str, remainder);
            } else if (isShortFlag) {
                valueArg = parseShortFlags(str, remainder);
            } else {
                // Not a flag, just add it to the remainder
                remainder.add(str);
            }
        }

        // An option that needed a value as the last word has nothing left to take.
        if (valueArg != null) {
            throw new MissingOptionValue(valueArg.arg,valueArg.name);
        }

        String[] remainderArr = new String[remainder.size()];
        for (int i=0;i<remainder.size();i++) {
            remainderArr[i] = remainder.get(i);
        }
        return remainderArr;
    }

    private ArgWithName parseLongFlag(String str, List<String> remainder) throws ArgParseException {
        assert (str.startsWith("--"));
        // Splits on the first '=' or ':' only, so '--level=3' and '--level:3' both work, and
        // '--def=a=b' keeps 'a=b' as the value.
        String[] parts = str.substring(2).split("[=:]", 2);
        Argument arg = flagMap.get(parts[0]);
        if (arg == null) {
            if (passThroughUnknown) {
                remainder.add (str);
                return null;
            }
            throw new UnknownFlag(parts[0]);
        }
        // An inline value is passed even to flags that take none, so they can reject it. Without
        // an inline value, a value-taking option defers to the next word.
        if (parts.length == 2) {
            arg.process(parts[0], parts[1]);
        } else if (arg.needsValue()) {
            return new ArgWithName(arg, parts[0]);
        } else {
            arg.process(parts[0], null);
        }
        return null;
    }

    private ArgWithName parseShortFlags(String str, List<String> remainder) throws ArgParseException {
        assert (str.startsWith("-"));
        // The iterator starts at index 1 to skip the leading dash, so '-vx' processes v and then
        // x.
        StringCharacterIterator iter = new StringCharacterIterator(str, 1, str.length(), 1); 
        for (char c = iter.first(); c != CharacterIterator.DONE; c = iter.next()) {
            String s = str.substring (iter.getIndex(), iter.getIndex() + 1);
            Argument arg = flagMap.get(s);
            if (arg == null) {
                // Pass-through applies only when the very first letter is unknown. An unknown
                // letter later in the group throws even in pass-through mode, because the earlier
                // letters have already been processed.
                if (passThroughUnknown && (iter.getIndex() == iter.getBeginIndex())) {
                    // Unknown first flag character; pass the whole argument through
                    remainder.add(str);
                    return null;
                } else {
                    throw new UnknownFlag(s);
                }
            }

            // A value-taking letter ends the group: '-vn5' sets v and then gives n the value '5',
            // while a bare '-n' waits for the next word.
            if (arg.needsValue()) {
                // Take the rest of the string as the argument value
                c = iter.next();
                if (c == CharacterIterator.DONE) {
                    return new ArgWithName(arg, s);
                } else {
                    arg.process(s, str.substring(iter.getIndex()));
                    return null;
                }
            } else {
                arg.process(s, null);
            }

        }
        return null;
    }

    /**
     * The wrapping PrintWriter relies on the flush at the end of printHelp to push its output
     * through to the stream.
     */
    public void printHelp (PrintStream to) {
        printHelp (new PrintWriter (to));
    }


    public void printHelp(PrintWriter to) {
        if (this.usageStr != null) {
            to.println("Usage:");
            to.println("   "+this.usageStr);
            to.println();
        }

        to.println("Options:");
        for (Argument arg : this.knownArgs) {
            to.print("    ");
            for (int i=0;i<arg.flags.length;i++) {
                String flg = arg.flags[i];
                if (i > 0)
                    to.print(", ");
                // One-character flags print as '-n <name>' and longer ones as '--num=<name>'.
                if (flg.length() == 1) {
                    to.print("-" + flg);
                    if (arg.needsValue()) 
                        to.print(" <" + arg.name + ">");
                } else {
                    to.print("--" + flg);
                    if (arg.needsValue()) 
                        to.print("=<" + arg.name + ">");
                }
            }
            to.println();
            if (arg.description != null) {
                to.println("        " + arg.description);
            }
        }
        to.flush();
    }

}
