/*
 * Writes to one file and, once its counted bytes reach the limit, closes it, reopens it truncated
 * and restarts the count, discarding older output. Writes, flush and close all run under the
 * object's lock.
 */
package ch.bruker.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class SizeLimitedFileOutputStream extends OutputStream {

	private FileOutputStream instance;

	private final File file;

	private final long byteLimit;

	private long byteSize;

	public SizeLimitedFileOutputStream(long byteLimit, File file,
			boolean append) throws FileNotFoundException {
		this.instance = new FileOutputStream(file, append);
		this.file = file;
		this.byteLimit = byteLimit;
		// Appending counts the existing file length, so an already full file is truncated on the
		// first write.
		this.byteSize = append ? file.length() : 0;
	}

	public SizeLimitedFileOutputStream(long byteLimit, File file)
			throws FileNotFoundException {
		this(byteLimit, file, false);
	}

	private void checkSize() throws IOException {
		if (this.byteSize < this.byteLimit)
			return;
		this.instance.close();
		this.instance = new FileOutputStream(this.file);
		this.byteSize = 0;
	}

	@Override
	public synchronized void write(int b) throws IOException {
		this.byteSize += 1;
		// Example: limit 100 with 95 counted, a write of 10 bytes makes 105, so the file is
		// emptied before those bytes go in.
		checkSize();
		this.instance.write(b);
	}

	@Override
	public synchronized void write(byte[] b) throws IOException {
		this.byteSize += b.length;
		checkSize();
		this.instance.write(b);
	}

	@Override
	public synchronized void write(byte[] b, int off, int len)
			throws IOException {
		this.byteSize += len;
		checkSize();
		this.instance.write(b, off, len);
	}

	@Override
	public synchronized void flush() throws IOException {
		this.instance.flush();
	}

	@Override
	public synchronized void close() throws IOException {
		this.instance.close();
	}

}
