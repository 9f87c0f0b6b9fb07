package ch.bruker.util;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * Copies everything read from a stream into a file (the input-side twin of DualOutputStream).
 * <p>
 * The copy is written to a temporary file next to the target and renamed to the target only when
 * the stream has been read to its end, so the target is either complete or absent. Closing the
 * stream earlier deletes the partial copy. Skipped bytes are read through and copied too; mark and
 * reset are not supported.
 */
public class FileDumpInputStream extends FilterInputStream {

	private final File target;
	private final File temp;
	private OutputStream copy;

	/**
	 * @throws IOException if the temporary file cannot be created
	 */
	public FileDumpInputStream(InputStream remote, File target) throws IOException {
		super(remote);
		this.target = target;
		// The temporary file is created in the target's own directory so that the final move is a
		// rename on one file system. getAbsoluteFile gives a parent even for a bare file name.
		this.temp = File.createTempFile(target.getName() + ".", ".part", target.getAbsoluteFile().getParentFile());
		this.copy = new BufferedOutputStream(Files.newOutputStream(temp.toPath()));
	}

	@Override
	public int read() throws IOException {
		int b = in.read();
		if (b == -1) {
			// The end of the stream completes the copy. Later -1 reads find copy null and do
			// nothing.
			complete();
		} else {
			write(b);
		}
		return b;
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		int n = in.read(b, off, len);
		if (n == -1) {
			complete();
		} else {
			// Only the n bytes actually read are copied.
			write(b, off, n);
		}
		return n;
	}

	/**
	 * Reads the bytes instead of skipping them, so that the copy gets them too.
	 */
	@Override
	public long skip(long n) throws IOException {
		byte[] buffer = new byte[8192];
		long skipped = 0;
		while (skipped < n) {
			// Going through read lets each chunk reach the copy, and a -1 completes the copy as
			// well.
			int read = read(buffer, 0, (int) Math.min(buffer.length, n - skipped));
			if (read == -1) {
				break;
			}
			skipped += read;
		}
		return skipped;
	}

	@Override
	public boolean markSupported() {
		return false;
	}

	@Override
	public void mark(int readlimit) {
	}

	@Override
	public void reset() throws IOException {
		throw new IOException("mark/reset not supported");
	}

	/**
	 * Closes the remote stream; an unfinished copy is deleted.
	 */
	@Override
	public void close() throws IOException {
		try {
			// After a completed copy this only tries to delete a temporary file that has already
			// been moved, so the target stays.
			abandon();
		} finally {
			in.close();
		}
	}

	private void write(int b) {
		if (copy == null) return;
		try {
			copy.write(b);
		} catch (IOException e) {
			// A write failure only stops the copy; reading goes on.
			abandon();
		}
	}

	private void write(byte[] b, int off, int len) {
		if (copy == null) return;
		try {
			copy.write(b, off, len);
		} catch (IOException e) {
			abandon();
		}
	}

	/**
	 * The remote stream has ended: the copy is moved to the target.
	 */
	private void complete() {
		if (copy == null) return;
		try {
			copy.close();
			// copy is nulled before the move, so a failing move does not make abandon close the
			// stream twice.
			copy = null;
			// An existing target is overwritten.
			Files.move(temp.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException e) {
			abandon();
		}
	}

	/**
	 * Drops an unfinished copy. A failing copy never disturbs the reading of the remote stream.
	 */
	private void abandon() {
		if (copy != null) {
			try {
				copy.close();
			} catch (IOException ignore) {
			}
			copy = null;
		}
		temp.delete();
	}
}
