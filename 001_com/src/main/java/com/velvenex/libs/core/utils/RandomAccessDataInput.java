/*
 * A DataInput that can be closed and positioned, letting file-based and in-memory sources be read
 * the same way.
 */
package com.velvenex.libs.core.utils;

import java.io.Closeable;
import java.io.DataInput;
import java.io.IOException;

public interface RandomAccessDataInput extends DataInput, Closeable {

	public void seek(long pos) throws IOException;
	public long getFilePointer() throws IOException;
	public long length() throws IOException;
}
