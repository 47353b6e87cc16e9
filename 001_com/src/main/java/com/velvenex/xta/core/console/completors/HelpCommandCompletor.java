/*
 * Completes the sub-command argument of help. It reads the whole line from the parent
 * XtaArgumentCompletor and takes its second token as the command name. It then offers that
 * command's sub-command names that start with the current buffer. setParent must be called before
 * complete, because m_parent starts null.
 */
package com.velvenex.xta.core.console.completors;

import com.velvenex.xta.core.console.commands.Command;
import com.velvenex.xta.core.console.commands.CommandFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import jline.Completor;

public class HelpCommandCompletor implements Completor
{

    private XtaArgumentCompletor m_parent = null;

    public int complete(String buffer, int cursor, List candidates)
    {
        String start = (buffer == null) ? "" : buffer;
        // The buffer passed in holds only the word being completed, so the full line comes from
        // the parent. For "help foo ba", the tokens are help, foo, ba and the command looked up is
        // foo.
        List<String> tokens = tokeniseBuffer(m_parent.getBuffer());

        // Get the command whose sub-commands are completed
        if (tokens.size() >= 2) {
            String commandName = tokens.get(1);

            for (Command command : CommandFactory.getCommands()) {
                if (commandName.equals(command.name())) {
                    for (Command subCommand : command.getSubCommands()) {
                        if (subCommand.name().startsWith(start)) {
                            candidates.add(subCommand.name());
                        } 
                    }
                }
            }
        }
        return 0;

    }

    public void setParent(XtaArgumentCompletor help)
    {
        m_parent = help;
    }

    private List<String> tokeniseBuffer(String buffer)
    {
        // Splits on whitespace after trimming, so repeated spaces produce no empty tokens.
        StringTokenizer tokenizer = new StringTokenizer(buffer.trim());

        List<String> tokens = new ArrayList<String>();
        while (tokenizer.hasMoreTokens()) {
            tokens.add(tokenizer.nextToken());
        }
        return tokens;
    }
}
