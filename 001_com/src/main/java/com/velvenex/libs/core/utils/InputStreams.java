/*
 * Reads an input stream to its end into one exactly sized byte array, collecting 1 KB blocks first
 * and then joining them.
 */
package com.velvenex.libs.core.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

public class InputStreams {
	public static byte[] readAll(InputStream stream) throws IOException {
		ArrayList<byte[]> blocks = new ArrayList<>();
		int read;
		int lastBlockSize = 1024;
		do {
			
			var block = new byte[1024];
			// fill the whole block unless the stream ends
			read = 0;
			int n;
			// Keeps reading until the block is full or read stops returning data, so only the
			// final block can be short.
			while (read < 1024 && (n = stream.read(block, read, 1024 - read)) > 0)
				read += n;
			// don't include zero-length last reads
			if (read>0) {
				lastBlockSize = read;
				blocks.add(block);
			}
		} while (read>0);
		
		int bufSize;
		// For 2500 bytes there are three blocks, the last holding 452, giving 2 * 1024 + 452 =
		// 2500.
		if (blocks.size() > 0)
			bufSize = (blocks.size()-1) * 1024 + lastBlockSize;
		else
			bufSize = 0;
		var buf = new byte[bufSize];
		int pos = 0;
		
		for (Iterator<byte[]> it = blocks.iterator(); it.hasNext(); ) {
			var b = it.next();
			// Each block is dropped from the list once copied, so it can be freed while the rest
			// are joined.
			it.remove();
			int size;
			if (it.hasNext())
				size = 1024;
			else
				size = lastBlockSize;
			System.arraycopy(b, 0, buf, pos, size);
			pos += size;
		}
		
		return buf;
	}
}
