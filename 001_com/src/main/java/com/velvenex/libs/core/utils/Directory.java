/*
 * Static file helpers built on java.io and java.util.zip: temporary directories, recursive delete
 * and copy, zip checking and extraction, directory listing and recursive search. Copying and
 * extraction send every file through writeToFile, which copies in 1 KB chunks and closes both
 * streams.
 */
package com.velvenex.libs.core.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class Directory {



	public static File createTempDirectory(String prefix)
			throws Exception {

		// createTempFile reserves a unique name, a null directory meaning the default temp
		// location; the file is deleted so mkdir can reuse that name as a directory.
		File tempDir = File.createTempFile(prefix, ".tmp", null);

		tempDir.delete();

		boolean ok = tempDir.mkdir();

		if (!ok) throw new Exception("Failed to create temp directory\n");

		return tempDir;

	}

	public static File createTempDirectory(String prefix, File directory)
			throws Exception {

		// Same as the one-argument form, but the unique name is made inside the given directory.
		File tempDir = File.createTempFile(prefix, ".tmp", directory);

		tempDir.delete();

		boolean ok = tempDir.mkdir();

		if (!ok) throw new Exception("Failed to create temp directory\n");

		return tempDir;
	}

	/**
	 * Deletes depth-first so each directory is empty before its own delete; the first failure
	 * throws and leaves the remaining entries in place.
	 */
	public static void deleteDirectory(File d) throws Exception {

		// Delete recursively.

		if (d.isDirectory()) {

			File[] files = d.listFiles();
			
			for (File f : files) {
				deleteDirectory(f);
			}
		}

		// Delete the directory if empty.

		boolean ok = d.delete();

		if (!ok) throw new Exception("Failed to delete file: " + d);
	}

	/**
	 * Empties d but keeps d itself; a plain file passed as d is left untouched.
	 */
	public static void deleteDirectoryContents(File d) throws Exception {

		// Delete recursively.

		if (d.isDirectory()) {

			File[] files = d.listFiles();

			for (File f : files) {

				deleteDirectory(f);
			}
		}

	}

	public static void copyToDirectory(File sourceFile, File targetDirectory)
			throws IOException {

		if (!sourceFile.exists()) {

			throw new IOException(sourceFile.getAbsolutePath() + " doesnt exist");
		}

		if (!targetDirectory.exists()) {

			throw new IOException(targetDirectory.getAbsolutePath() + " doesnt exist");
		}

		if (!targetDirectory.isDirectory()) {

			throw new IOException(targetDirectory.getAbsolutePath() + " is not a directory");
		}

		// The copy keeps the source's name, and an existing file of that name is overwritten.
		File target = new File(targetDirectory + File.separator + sourceFile.getName());

		writeToFile(target, new FileInputStream(sourceFile));
	}

	public static boolean isValidZipFile(File zip) {

		try {
			// Creating a ZipFile throws and exception for an invalid zip file!
			new ZipFile(zip, ZipFile.OPEN_READ).close();
			return true;
		}
		catch(IOException e) {
			return false;
		}
	}

	public static void extractToDirectory(File destDir, File zip) throws IOException {

		ZipFile zipFile = new ZipFile(zip, ZipFile.OPEN_READ);
		try {
		
		Enumeration<? extends ZipEntry> zipFileEntries = zipFile.entries();

		String destDirPath = destDir.getCanonicalPath();

		// Process each entry
		
		while (zipFileEntries.hasMoreElements())
		{

			ZipEntry entry = zipFileEntries.nextElement();
			// Entry names may contain directory parts, which are resolved under destDir.
			File destFile = new File(destDir, entry.getName());		

			// reject entries that would land outside the destination directory

			String destFilePath = destFile.getCanonicalPath();
			// Canonical paths resolve "..": an entry "../x" lands outside destDir and throws. The
			// added separator stops "/tmp/out2" from passing as inside "/tmp/out".
			if (!destFilePath.equals(destDirPath) && !destFilePath.startsWith(destDirPath + File.separator))
			{
				throw new IOException("Zip entry outside destination directory: " + entry.getName());
			}

			File destinationParent = destFile.getParentFile();

			// create the parent directory structure if needed
			
			destinationParent.mkdirs();

			// Entries marked as directories write nothing; only their parent path is created
			// above.
			if (!entry.isDirectory())
			{
				writeToFile(destFile, zipFile.getInputStream(entry));
			}
		
		}

		} finally {
			// Closed in finally so a rejected entry or failed write still releases the zip.
			zipFile.close();
		}
	}

	public static Collection <File> getSubDirectories(File directory) {

		Collection <File> subDirectories = new ArrayList <File>();

		if (directory.isDirectory() == false) {
			return subDirectories;
		}

		String [] entries = directory.list();

		if (entries == null) {
			return subDirectories;
		}

		// Sorted so callers see subdirectories in name order; getSubFiles does not sort.
		Arrays.sort(entries);

		for (String entry : entries) {

			File entryDir = new File(directory.getAbsolutePath() + File.separator + entry);

			if (entryDir.isDirectory()) {
				subDirectories.add(entryDir);
			}
		}
		return subDirectories;
	}

	public static Collection <File> getSubFiles(File directory) {
		
		Collection <File> subFiles = new ArrayList <File>();
		
		// A non-directory, or a listing that returns null, gives an empty collection.
		if (directory.isDirectory() == false) {
			return subFiles;
		}
        
        String [] entries = directory.list();
        
        if (entries == null) {
        	return subFiles;
        }
        
        for (String entry : entries) {
        	
        	File entryDir = new File(directory.getAbsolutePath() + File.separator + entry);
        	
        	if (entryDir.isFile()) {
        		subFiles.add(entryDir);
        	}
        }
        return subFiles;
}

	public static Collection <File> getSubFiles(File targetDir, String fileExtension) {
		
		Collection <File> files = new ArrayList <File>();
		
		Collection <File> subFiles = getSubFiles(targetDir);
		
		for (File subFile : subFiles) {
			
			// The extension becomes part of a regex that must match the whole name, so "zip"
			// matches "a.zip" but not "a.zipx".
			if (subFile.getName().matches(".*\\." + fileExtension)) {
				files.add(subFile);
			}
		}
		
		return files;
	}
	
	public static void copy(File source, File target, boolean copyHiddenFiles) throws IOException {



		if (!source.exists()) {

			throw new IOException(source.getAbsolutePath() + " doesnt exist");
		}

		// Directories are recreated and filled recursively; the hidden-file check below applies
		// only to files, so a dot-named directory is still copied.
		if (source.isDirectory()) 
		{

			if (!target.exists())
				target.mkdirs();

			String[] children = source.list();

			for (int i = 0; i < children.length; i++) 
			{
				copy(new File(source, children[i]), new File(target, children[i]), copyHiddenFiles);
			}
			return;
		}

		// Hidden files are judged by the target name, which is the same as the source name in the
		// recursive calls.
		if (!copyHiddenFiles && isDotFile(target))
		{
			return;
		}

		writeToFile(target, new FileInputStream(source));
	}



	/**
	 * Takes ownership of in: it is closed in all cases, and out is closed after it even if that
	 * close throws. Returns the number of bytes written.
	 */
	public static int writeToFile(File dest, InputStream in) throws IOException {

		int totalLength = 0;
		int length;

		byte[] bufffer = new byte[1024];

		OutputStream out = null;

		try {
			out = new FileOutputStream(dest);

			// Stops when read returns -1 at end of stream, and also on a 0 return.
			while ((length = in.read(bufffer)) > 0) 
			{
				out.write(bufffer, 0, length);
				totalLength += length;
			}
		} finally {
			try {
				in.close();
			} finally {
				if (out != null) out.close();
			}
		}
		return totalLength;

	}

	public static File getUnzipDir(File zip) {

		// Drops everything from the last dot of the path, so "/a/b/data.zip" gives "/a/b/data".
		String unzipDirPath = zip.getAbsolutePath().substring(0,zip.getAbsolutePath().lastIndexOf('.'));

		return new File(unzipDirPath);
	}

	public static boolean existsInDirectory(File directory, String fileName) {

		File file = new File(directory.getAbsoluteFile() + File.separator + fileName);

		return file.exists();
	}

	public static boolean isDotFile(File file)
	{
		// True when the name starts with a dot, such as ".git".
		return (file.getName().matches("^\\..*$"));
	}


	/**
	 * Searches depth-first in the order File.list gives, returning the first file or directory
	 * with that exact name, or null if none is found.
	 */
	public static File findFile(File dir, String name)
	{
		for (String fname : dir.list())
		{
			final File f = new File(dir, fname);

			if (fname.equals(name))
				return new File(dir, name);
			
			if (f.isDirectory())
			{
				final File g = findFile(f, name);

				if (g != null)
					return g;
			}
		}
		
		return null;
	}
}
