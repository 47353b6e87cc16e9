/*
 * Gives DataInput reads over a byte array, plus seek, getFilePointer and length, all relative to
 * the start offset, by delegating to a RandomAccessByteArrayInputStream it keeps as a field.
 */
package com.velvenex.libs.core.utils;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class RandomAccessByteArrayDataInput extends DataInputStream implements RandomAccessDataInput {

	private RandomAccessByteArrayInputStream byteArrayStream;

	private RandomAccessByteArrayDataInput(RandomAccessByteArrayInputStream byteArrayStream) {
		super(byteArrayStream);
		this.byteArrayStream = byteArrayStream;
	}

	public RandomAccessByteArrayDataInput(byte buf[]) {
		this(new RandomAccessByteArrayInputStream(buf));
	}

	public RandomAccessByteArrayDataInput(byte buf[], int offset, int length) {
		this(new RandomAccessByteArrayInputStream(buf,offset,length));
	}

	public RandomAccessByteArrayDataInput(InputStream stream) throws IOException {
		// The whole stream is read into memory first, so later seeks are only array positions.
		this(InputStreams.readAll(stream));
	}
	
	//-----------------------------------------------------------------------------

	@Override
	public long getFilePointer() throws IOException {
		return byteArrayStream.getFilePointer();
	}

	@Override
	public long length() throws IOException {
		return byteArrayStream.length();
	}

	@Override
	public void seek(long pos) throws IOException {
		// The position is counted from the offset given at construction, so with offset 16,
		// seek(4) reads from buffer index 20.
		byteArrayStream.seek((int) pos);
	}

	/**
	 * Closing does nothing, because the array holds no system resource.
	 */
	@Override
	public void close() throws IOException {}

}
