package ch.bruker.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.List;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class BFileUtil
{

	public static final int DEFAULT_BUFFER_SIZE = 65536;
	
	public static final String PATH_SEPARATOR = "/";
	

	/**
	 * Adds the given files to an <code>existing</code> zip archive and writes
	 * out a new <code>result</code> zip archive.
	 *
	 * @param inputZipFile the existing input zip archive
	 * @param outputZipFile the resulting output zip archive; if <code>null</code>,
	 *            the input zip archive is overwritten
	 * @param files the files, which should be added into the <code>existing</code>
	 *            zip archive
	 * @param pathToBeRemoved this path is removed from the files on adding them
	 *            into the new target zip
	 * @param pathToBeAdded this path is added to the files on adding them into
	 *            the new target zip
	 */
	public static void addFilesToExistingZip(File inputZipFile, File outputZipFile, File[] files,
	   File pathToBeRemoved, File pathToBeAdded) throws Exception
	{

		File tempFile = null;
		ZipInputStream zin = null;
		ZipOutputStream out = null;
		InputStream in = null;
		boolean success = false;

		try
		{			
			if(outputZipFile==null) // overwrites the input zip
			{
				// rename to a tempfile to be able to write from an inputstream
				// to an output stream in one file system.
				tempFile = File.createTempFile(inputZipFile.getName(), null);
				// Only the unique name is needed; the file is deleted so renameTo has a free
				// target.
				tempFile.delete();
				// first try to rename with java.io.File.renameTo()
				boolean renameOk = false;
				try
				{
					renameOk = inputZipFile.renameTo(tempFile);
				} catch (Exception e)
				{}
				// if that failed, rename to a tmp file next to the zip
				if (!renameOk)
				{
					try
					{
						// Fallback target next to the zip, on the same file system as the input,
						// so renameTo can succeed there too.
						tempFile = new File(inputZipFile.getPath() + ".tmp");
						tempFile.delete();
						renameOk = inputZipFile.renameTo(tempFile);
					} catch (Exception e)
					{
						renameOk = false;
					}
				}
	
				// if rename is not succesfull, throw an exception
				if (!renameOk)
				{
					throw new IOException("could not rename the file " + inputZipFile.getAbsolutePath() + " to "
					   + tempFile.getAbsolutePath());
				}
				zin = new ZipInputStream(new BufferedInputStream(new FileInputStream(tempFile), BFileUtil.DEFAULT_BUFFER_SIZE));
				out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(inputZipFile), BFileUtil.DEFAULT_BUFFER_SIZE));
			}else{
				zin = new ZipInputStream(new BufferedInputStream(new FileInputStream(inputZipFile), BFileUtil.DEFAULT_BUFFER_SIZE));
				out = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(outputZipFile), BFileUtil.DEFAULT_BUFFER_SIZE));
			}
	

			// compress the files
			for (int i = 0; i < files.length; i++)
			{
				// New files are written first, so an existing entry with the same name is rejected
				// by putNextEntry and the old copy is skipped below; the added file wins.
				addFileOrDireytroyToZip(out, files[i], pathToBeRemoved, pathToBeAdded);
			}

			// copy the existing entries from the zip archive
			ZipEntry entry = zin.getNextEntry();
			while (entry != null)
			{
				// get the name of the entry
				String name = entry.getName();

				// add ZIP entry to output stream
				try
				{
					// A fresh ZipEntry is used so that size, CRC and compressed size are
					// recomputed instead of copied from the source entry.
					out.putNextEntry(new ZipEntry(name));
				} catch (ZipException e)
				{
					// skip the ZIP entries which are already written to the
					// ZipOutputStream
					entry = zin.getNextEntry();
					// Nothing has been written for this entry, so moving to the next one leaves
					// the output stream consistent.
					continue;
				}
				// Transfer bytes from the ZIP file to the output file
				byte[] buf = new byte[DEFAULT_BUFFER_SIZE];
				int len;
				while ((len = zin.read(buf)) > 0)
				{
					out.write(buf, 0, len);
				}

				// Complete the entry
				out.closeEntry();
				entry = zin.getNextEntry();
			}

			out.close();
			success = true;

		} catch (Exception e)
		{
			throw e;
		} finally
		{
			// The output is closed before the temp file is deleted; on failure after an overwrite
			// rename, the original content exists only in the temp file, which is renamed back
			// here.
			BUtil.closeIgnoringExceptions(out);			
			BUtil.closeIgnoringExceptions(zin);
			
			BUtil.closeIgnoringExceptions(in);

			// delete the tmp file
			if (tempFile != null)
			{
				if (!success && tempFile.exists())
				{
					inputZipFile.delete();
					tempFile.renameTo(inputZipFile);
				} else
				{
					tempFile.delete();
				}
			}
		}

	}

	private static void addFileOrDireytroyToZip(ZipOutputStream out, File file, File pathToBeRemoved,
	   File pathToBeAdded) throws Exception
	{
		BufferedInputStream in = null;

		if (file.isDirectory() == false)
		{

            try {
			

            byte[] buf = new byte[DEFAULT_BUFFER_SIZE];
			in = new BufferedInputStream(new FileInputStream(file), DEFAULT_BUFFER_SIZE);

			try
			{
				String name = file.getPath().replace(File.separator, PATH_SEPARATOR);

				// remove parent
				String newPathToBeRemoved = pathToBeRemoved.getPath().replace(File.separator, PATH_SEPARATOR);
				// lastIndexOf matches the prefix anywhere in the path. Example: file "/a/b/c.txt"
				// with prefix "/a" gives "/b/c.txt", then "b/c.txt" after cleanFilePath.
				int begin = name.lastIndexOf(newPathToBeRemoved);
				if (0 <= begin && newPathToBeRemoved.length() > 0)
				{
					name = name.substring(begin + newPathToBeRemoved.length());

					File newFile = cleanFilePath(new File(name));
					name = newFile.getPath().replace(File.separator, PATH_SEPARATOR);

				}

				// add parent
				if (pathToBeAdded != null)
				{
					String newPathToBeAdded = pathToBeAdded.getPath().replace(File.separator, PATH_SEPARATOR);

					if (newPathToBeAdded.length() > 0)
					{
						name = newPathToBeAdded + PATH_SEPARATOR + name;
					}
				}

				// create zip entry with the name
				out.putNextEntry(new ZipEntry(name));
			} catch (ZipException e)
			{
				// this will ignore adding duplicated objects		

				BUtil.closeIgnoringExceptions(in);				
				// A duplicate entry name makes putNextEntry throw ZipException; the file is then
				// skipped silently, so the first file with that name stays in the archive.
				return;
			}

			int len;
			while ((len = in.read(buf)) > 0)
			{
				out.write(buf, 0, len);
			}

			// Complete the entry
			out.closeEntry();

		} catch (Exception e)
		{
			throw e;
		} finally
		{
			BUtil.closeIgnoringExceptions(in);			
			
		}
	} else
		{
			if (!file.getName().equals(".svn"))
			{
				// traverse through the directories
				File[] dirList = file.listFiles();

				// listFiles returns null for an unreadable directory, which makes this loop throw
				// a NullPointerException.
				for (int i = 0; i < dirList.length; i++)
				{
					addFileOrDireytroyToZip(out, dirList[i], pathToBeRemoved, pathToBeAdded);
				}// for
			} // end if not .svn
		} // end else

	}// end method

	private static File cleanFilePath(File file)
	{
		File newFile = file;
		String path = file.getPath();
		// Strips one leading separator so entry names stay relative; both the platform separator
		// and "/" are checked.
		if (path.startsWith(File.separator))
		{
			newFile = new File(path.substring(File.separator.length(), path.length()));
		} else if (path.startsWith(PATH_SEPARATOR))
		{
			newFile = new File(path.substring(1, path.length()));
		}
		return newFile;
	}

	
	/**
	 * A very simple file ending filter. Accepts a file if its name ends with
	 * the given file ending, ignoring the case.
	 */
	public static class FileEndingFilter implements FilenameFilter
	{
		public final String fileEnding;

		public FileEndingFilter(String fileEnding)
		{
			this.fileEnding = fileEnding.toLowerCase();
		}

		@Override
		public boolean accept(File dir, String name)
		{
			if (name.toLowerCase().endsWith(fileEnding))
			{
				return true;
			} else
			{
				return false;
			}
		}
	}

	
	public static String readFirstLineOfFile(String filename) throws IOException{
		return readFirstLineOfFile(new File(filename));
		
	}
	
	public static String readFirstLineOfFile(File file) throws IOException{
		BufferedReader reader = null;
		try{
			reader = new BufferedReader(new FileReader(file));
			String line = reader.readLine();
			return line;
		}catch(IOException ioe){
			throw ioe;
		}finally{
			BUtil.closeIgnoringExceptions(reader);			
		}
	}
	
	
	public static void writeTextFile(String filename, String cont) throws Exception{
		
		writeTextFile(new File(filename), cont);
		
	}
	
	
	public static void writeTextFile(File file, String cont) throws Exception{
		FileWriter fos = null;
		try
		{
			fos = new FileWriter(file);
			fos.write(cont);
			fos.flush();
		} catch (Exception e)
		{
			throw e;
		} finally
		{
			BUtil.closeIgnoringExceptions(fos);			
		}
	}
	
	
	public static void appendToTextFile(File file, String cont) throws Exception{
		FileWriter fos = null;
		try
		{
			fos = new FileWriter(file, true);
			fos.write(cont);
			fos.flush();
		} catch (Exception e)
		{
			throw e;
		} finally
		{
			BUtil.closeIgnoringExceptions(fos);			
		}
	}
	

	public static byte[] readFile(String filename) throws Exception{
		
		return readFile(new File(filename));
	}
	
	public static byte[] readFile(File file) throws Exception
	{
		FileInputStream inStream = null;
		try
		{
			inStream = new FileInputStream(file);
			// The file length is cast to int, so files over 2 GB are not supported; a single read
			// call may fill less than the whole array.
			byte[] data = new byte[(int)file.length()];
			inStream.read(data);
			return data;

		} catch (Exception e)
		{
			throw e;
		} finally
		{
			BUtil.closeIgnoringExceptions(inStream);

		}
	}

	public static void writeFile(String filename, byte[] data)throws Exception
	{
		writeFile(new File(filename), data);
	}
	
	public static void writeFile(File file, byte[] data)throws Exception
	{
		FileOutputStream outStream = null;
		try
		{
			outStream = new FileOutputStream(file);
			outStream.write(data);			
		} catch (Exception e)
		{
			throw e;
		} finally
		{
			BUtil.closeIgnoringExceptions(outStream);
		}
	}

	// INTERNAL CLASS FOR FILE ZIPING

	/**
	 * Listens to progress changes, which can be used to update a progress bar
	 * for example.
	 */
	public interface ProgressListener
	{

		/**
		 * 
		 * @param progress Value between 0 and 100, indicating the progress
		 *           value.
		 */
		public void progressChanged(int progress);
	}
	
	

	
	/**
	 * Same as {@link InputStream#read(byte b[], int off, int len) read(b)} but
	 * forces to actually read the number of bytes given by the length of the
	 * byte-array. Unless an IO error occurs or the end of stream is reached,
	 * the method blocks until as much bytes are read as the length of passed
	 * array.
	 * 
	 * @param is the stream to read from
	 * @param bytes contains the bytes to be read from stream
	 * @return the number of bytes read.
	 * <li>If no error or end of stream occurred, this is always
	 * <tt>bytes.length</tt>.</li><li>If the end of stream has been reached
	 * before the array was filled, <tt>-1</tt> is returned.</li>
	 * @throws IOException on an I/O error.
	 */
	public static int forceRead(InputStream is, byte[] bytes) throws IOException
	{

		int offset = 0;
		int nRead = 0;

		// Loops because read may return fewer bytes than requested; a read of 0 bytes keeps the
		// loop going.
		while (offset < bytes.length && (nRead = is.read(bytes, offset, bytes.length - offset)) >= 0)
			offset += nRead;

		// If end of stream is hit before the array is full, the count already read is discarded
		// and -1 is returned.
		return nRead == -1 ? -1 : offset;
	}

	/**
	 * Over warped for
	 * {@link #zipFiles(File, File[], String[])}
	 * 
	 */
	public static void zipFiles(File zipFile, File[] filesToZip) throws IOException
	{
		// An all-null names array makes every entry fall back to the file's own name.
		zipFiles(zipFile, filesToZip, new String[filesToZip.length]);
	}
	
	/**
	 * Over warped for
	 * {@link #zipFiles(File, File[], String[], ProgressListener)}
	 * 
	 */
	public static void zipFiles(File zipFile, File[] filesToZip, String[] names) throws IOException
	{
		zipFiles(zipFile, filesToZip, names, null);
	}
	

	/**
	 * Compresses the specified list of <code>filesToZip</code> into a new ZIP archive.
	 * 
	 * @param zipFile This file represents the file to be created.
	 * @param filesToZip The files to be compressed into the ZIP archive.
	 * @param names The names to be used for the files, see also {@link ZipEntry#getName()}.
	 * @param zipProgressListener An optional progress listener. Can be <code>null</code>.
	 */
	public static void zipFiles(File zipFile, File[] filesToZip, String[] names, ProgressListener zipProgressListener) throws IOException
	{

		ZipOutputStream zipOutputStream = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFile), DEFAULT_BUFFER_SIZE));
		int i = -1;
		for (File file : filesToZip)
		{

			String filename;

			i++;
			if (names != null)
			{
				if (names[i] != null)
				{
					filename = names[i];
				} else
				{
					filename = file.getName();
				}
			} else
			{
				filename = file.getName();
			}

			ZipEntry entry = new ZipEntry(filename);
			zipOutputStream.putNextEntry(entry);

			BufferedInputStream in = new BufferedInputStream(new FileInputStream(file), DEFAULT_BUFFER_SIZE);
			int len = 0;
			byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
			while ((len = in.read(buffer)) > 0)
			{
				zipOutputStream.write(buffer, 0, len);
			}
			in.close();
			zipOutputStream.closeEntry();
			// The index is counted before the increment, so the last call reports (n-1)*100/n; 100
			// is never reported. Example: 4 files give 0, 25, 50, 75.
			if (zipProgressListener != null)zipProgressListener.progressChanged((int) (100.0 * i / filesToZip.length));
		}

		zipOutputStream.close();
	}

	/**
	 * Decompresses the passed Zip file into the folder <code>destFolder</code>.
	 * Will take care of folders embedded in the zip. UTF-8 is used for
	 * decompression.
	 * 
	 * @param zipFile the zipFile to decompress
	 * @param destFolder the folder, where to extract the zip to
	 * @return List of the extracted {@link File}s.
	 */
	public static List<File> unzipFiles(File zipFile, File destFolder) throws IOException
	{

		BufferedOutputStream dest = null;
		ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipFile)));
		ZipEntry entry;
		List<File> extractedFiles = new Vector<File>();

		try
		{
			while ((entry = zis.getNextEntry()) != null)
			{
				File extractedFile = new File(destFolder, entry.getName());
				// Entry names such as "../x" are resolved canonically and rejected when they land
				// outside destFolder.
				if (!isInsideFolder(extractedFile, destFolder))
				{
					throw new IOException("zip entry " + entry.getName() + " lies outside of " + destFolder);
				}
				if (entry.isDirectory())
				{
					extractedFile.mkdirs();
				} else
				{
					int count;
					byte data[] = new byte[DEFAULT_BUFFER_SIZE];
					// write the files to the disk
					extractedFile.getParentFile().mkdirs();
					dest = new BufferedOutputStream(new FileOutputStream(extractedFile), DEFAULT_BUFFER_SIZE);
					while ((count = zis.read(data, 0, DEFAULT_BUFFER_SIZE)) != -1)
					{
						dest.write(data, 0, count);
					}
					dest.flush();
					dest.close();
				}
				extractedFiles.add(extractedFile);
			}

			zis.close();
		} catch (IOException ioe)
		{
			throw ioe;
		} finally
		{
			BUtil.closeIgnoringExceptions(zis);			
			BUtil.closeIgnoringExceptions(dest);
		}

		return extractedFiles;

	}

	private static boolean isInsideFolder(File file, File folder) throws IOException
	{
		String base = new File(folder, "").getCanonicalPath();
		String path = file.getCanonicalPath();
		// A separator is appended so that "/data2" is not taken as lying inside "/data".
		String prefix = base.endsWith(File.separator) ? base : base + File.separator;
		return path.equals(base) || path.startsWith(prefix);
	}

	public static void copyFile(File in, File out) throws IOException
	{
		FileInputStream fis = new FileInputStream(in);
		FileOutputStream fos = new FileOutputStream(out);
		
		try
		{
			byte[] buf = new byte[DEFAULT_BUFFER_SIZE];
			int i = 0;
			while ((i = fis.read(buf)) > 0)
			{
				fos.write(buf, 0, i);
			}
		} catch (IOException e)
		{
			throw e;
		} finally
		{

			BUtil.closeIgnoringExceptions(fis);
			BUtil.closeIgnoringExceptions(fos);
		}

	}

	public static String getFileContent(String fileName, int maxLength)
	{
		RandomAccessFile raf = null;
		StringBuilder sb = new StringBuilder();
		try
		{
			raf = new RandomAccessFile(fileName, "r");

			long length = raf.length();

			// With maxLength -1 the whole file is read; otherwise only the last maxLength bytes.
			// Example: a 100-byte file with maxLength 30 is read from offset 70.
			if (maxLength != -1 && length > maxLength)
			{
				raf.seek(length - maxLength);
			}

			byte[] buffer = new byte[8192];
			int l = 0;
			while ((l = raf.read(buffer)) != -1)
			{
				// Each 8 KB chunk is decoded separately with the default charset, so a multi-byte
				// character split between chunks can be garbled.
				sb.append(new String(buffer, 0, l));
			}

			return sb.toString();

		} catch (Exception ioe)
		{
			// Errors come back as text instead of an exception, so callers cannot tell failure
			// from content.
			return "Cannot read " + fileName + ". err=" + ioe.getMessage();
		} finally
		{
			BUtil.closeIgnoringExceptions(raf);
		}
	}

	
}
