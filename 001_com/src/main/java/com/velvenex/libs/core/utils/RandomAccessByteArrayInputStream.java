package com.velvenex.libs.core.utils;

import java.io.ByteArrayInputStream;

public class RandomAccessByteArrayInputStream extends ByteArrayInputStream {

	protected int first;
	
	public RandomAccessByteArrayInputStream(byte buf[]) {
		super(buf);
		// "pos" field inherited
		first = 0;
	}

	public RandomAccessByteArrayInputStream(byte buf[], int off, int len) {
		super(buf,off,len);
		// "pos" field inherited
		first = off;
	}

	//-----------------------------------------------------------------------------

	public long getFilePointer() {
		return pos - first;
	}

	public long length() {
		return count - first;
	}

	public void seek(int pos) {
		// Not checked: a position at or past length() makes reads report end of stream.
		this.pos = first + pos;
	}

}
