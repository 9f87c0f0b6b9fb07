package ch.bruker.jac.servicegui.data;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the body of one row and of the continuation rows directly following it as one stream.
 * <p>
 * The stream holds the bytes of the first row from the given cursor to its end, followed by bytes
 * 5 to rowLength-1 of each continuation row; the type byte and timestamp of the continuation rows
 * are left out. Offsets therefore count from the start of the first row. It ends (-1) when the
 * payload runs out and no continuation row follows.
 * <p>
 * The underlying stream must support mark/reset (one byte is peeked to see the next row's type).
 * This stream supports mark/reset itself, independently of the underlying one.
 */
class RowCatInputStream extends InputStream {
	private static final int ROW_HEAD = 5;

	private final InputStream in;
	private final int continuationType;
	private final int rowLength;

	/** Position within the current raw row. */
	private int rowPos;
	/** Raw rows entered so far, the first one included. */
	private int rows = 1;

	/** Bytes read since the mark, for replay after reset. */
	private byte[] markBuf = new byte[0];
	/** Valid bytes in markBuf. */
	private int markCount = 0;
	/** Next byte of markBuf to replay. */
	private int markPos = 0;
	private int markLimit = 0;
	private boolean marked = false;

	/**
	 * @param in stream positioned at the given cursor within the first row
	 * @param continuationType row type of the continuation rows
	 * @param rowLength length of every row in bytes
	 * @param cursor bytes of the first row already read (its type and timestamp: 5)
	 */
	RowCatInputStream(InputStream in, byte continuationType, int rowLength, int cursor) {
		this.in = in;
		// Masked so it compares with the 0..255 values of read(). Without this, a type byte of
		// 0x80 or above would never match.
		this.continuationType = continuationType & 0xff;
		this.rowLength = rowLength;
		this.rowPos = cursor;
	}

	@Override
	public int read() throws IOException {
		// Bytes replayed after a reset come first, taken from the mark buffer.
		if (markPos < markCount) {
			return markBuf[markPos++] & 0xff;
		}
		if (!marked) {
			return readPayload();
		}
		if (markCount >= markLimit) {
			// Read past the limit: the mark is dropped.
			marked = false;
			markCount = markPos = 0;
			return readPayload();
		}
		int b = readPayload();
		if (b == -1) {
			return -1;
		}
		if (markCount == markBuf.length) {
			// The buffer doubles in size, starting at 16 bytes.
			byte[] grown = new byte[Math.max(16, markBuf.length * 2)];
			System.arraycopy(markBuf, 0, grown, 0, markCount);
			markBuf = grown;
		}
		markBuf[markCount++] = (byte) b;
		// While recording, markPos follows markCount, so no replay is pending.
		markPos = markCount;
		return b;
	}

	/**
	 * Next payload byte from the underlying stream, entering a following continuation row when the
	 * current row is used up.
	 */
	private int readPayload() throws IOException {
		// This is a loop because a row entered at ROW_HEAD is already used up when rowLength is 5.
		// Such continuations carry no payload and are passed over. Example: with rowLength 16 and
		// cursor 5, the first row yields bytes 5..15 (11 bytes), and each continuation yields 11
		// more.
		while (rowPos >= rowLength) {
			if (!enterContinuation()) {
				return -1;
			}
		}
		int b = in.read();
		if (b == -1) {
			return -1;
		}
		rowPos++;
		return b;
	}

	/**
	 * Peeks at the next row's type; if it is a continuation, skips its type and timestamp.
	 * @return whether a continuation row was entered.
	 */
	private boolean enterContinuation() throws IOException {
		// mark(1) lets the one peeked byte be pushed back when it starts a row of another type.
		in.mark(1);
		int type = in.read();
		if (type != continuationType) {
			// At the end of the stream there is nothing to push back.
			if (type != -1) {
				in.reset();
			}
			return false;
		}
		// The type byte is already consumed; the 4 remaining head bytes are the timestamp.
		Demuxer.skipFully(in, ROW_HEAD - 1);
		rowPos = ROW_HEAD;
		rows++;
		return true;
	}

	/**
	 * Consumes the rest of the current row and every directly following continuation row, leaving
	 * the underlying stream at the start of the next other row.
	 * @return the raw bytes of the first row and its continuations, from the first row's start
	 *         (a multiple of rowLength).
	 */
	long skipToNextRow() throws IOException {
		// The skipped bytes cannot be replayed, so the mark is dropped.
		marked = false;
		markCount = markPos = 0;
		Demuxer.skipFully(in, rowLength - rowPos);
		rowPos = rowLength;
		while (enterContinuation()) {
			Demuxer.skipFully(in, rowLength - rowPos);
			rowPos = rowLength;
		}
		// Example: rowLength 16 with two continuations gives 48.
		return (long) rows * rowLength;
	}

	@Override
	public boolean markSupported() {
		return true;
	}

	@Override
	public synchronized void mark(int readlimit) {
		// Bytes read before but not yet replayed are kept for the new mark.
		int unread = markCount - markPos;
		byte[] kept = new byte[Math.max(readlimit, unread)];
		System.arraycopy(markBuf, markPos, kept, 0, unread);
		markBuf = kept;
		markCount = unread;
		markPos = 0;
		// The buffer holds at least readlimit bytes, with any bytes still to be replayed kept in
		// front.
		markLimit = readlimit;
		marked = true;
	}

	@Override
	public synchronized void reset() throws IOException {
		if (!marked) {
			throw new IOException("Resetting to invalid mark");
		}
		// Replay restarts at the first byte read after the mark. The recorded bytes stay, so a
		// later reset replays them again.
		markPos = 0;
	}
}
