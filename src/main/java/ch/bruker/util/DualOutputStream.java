/*
 * Mirrors every byte written, and each flush and close, to two output streams, always the first
 * stream before the second.
 */
package ch.bruker.util;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Used to write data to two outputs at the same time.
 * 
 */

public class DualOutputStream extends OutputStream {
	
	private final OutputStream outputStream1;
	private final OutputStream outputStream2;
	
	public DualOutputStream(OutputStream outputStream1, OutputStream outputStream2) {
		this.outputStream1 = outputStream1;
		this.outputStream2 = outputStream2;
	}
	
	public void close() throws IOException {
		outputStream1.close();
		outputStream2.close();
	}
	
	/**
	 * Only the single-byte write is overridden, so array writes reach both streams one byte at a
	 * time through OutputStream's inherited implementation.
	 */
	public void write(int toWrite) throws IOException {
		outputStream1.write(toWrite);
		outputStream2.write(toWrite);
	}
	
	public void flush() throws IOException {
		outputStream1.flush();
		outputStream2.flush();
	}
}
