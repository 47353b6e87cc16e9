/*
 * Adapts a Writer to the console: each write call turns the given slice of characters into one
 * string and passes it to Console.display, while close and flush do nothing.
 */
package com.velvenex.xta.core.console.commands.source;

import com.velvenex.xta.core.console.Console;

import java.io.IOException;
import java.io.Writer;

public class ScriptConsoleWriter extends Writer{
	private Console m_console;
	
	public ScriptConsoleWriter(Console console) {
		m_console = console;
	}
	
	@Override
	public void close() throws IOException {
	}

	@Override
	public void flush() throws IOException {
	}

	@Override
	public void write(char[] cbuf, int off, int len) throws IOException {
		StringBuffer sb = new StringBuffer();
		
		// Copies cbuf[off] through cbuf[off+len-1]; with len 0 an empty string is still displayed.
		for(int c=off;c<off+len;c++) {
			sb.append(cbuf[c]);
		}
		
		m_console.display(sb.toString());
	}
}
