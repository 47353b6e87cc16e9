/*
 * RandomAccessFile already provides seek, getFilePointer, length, close and DataInput, so this
 * subclass only adds the RandomAccessDataInput type.
 */
package com.velvenex.libs.core.utils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;

public class MyRandomAccessFile extends RandomAccessFile implements RandomAccessDataInput {

	public MyRandomAccessFile(String fname,String mode) throws FileNotFoundException {
		super(fname,mode);
	}

	public MyRandomAccessFile(File file,String mode) throws FileNotFoundException {
		super(file,mode);
	}
}
