/*
 * Dumps a binary file of fixed 48-byte big-endian records: a type byte and a 32-bit hardware
 * timestamp, then a type-specific payload. 0xFF mapping rows carry UTC milliseconds and a 32-byte
 * zone ID, and 0xF0 rows carry an event byte; other types print only the timestamp.
 */
package ch.bruker.jac.servicegui;

import com.google.common.io.ByteStreams;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Reads a time_refs.bin and prints its contents to stdout in an easily readable form.
 */
public class TimeRefsPrinter {

	public static void main(String[] args) throws IOException {
		
		if(args.length == 0) {
			System.out.println("Please provide a time_refs.bin as a first argument.");
			return;
		}
		
		final DataInputStream in = new DataInputStream(new FileInputStream(args[0]));
		byte rowType;
		int timestamp;
		byte eventType;
		long millis_ = 0;
		int timestamp_ = 0;
		
		System.out.println("HW-Timestamp (hex/dec)   Row Type |  (Time zone / Event)                                               "
				+ "+TS   /      +UTC");
		
		while (true) {
			try {
				rowType = in.readByte();
			} catch (EOFException ignore) {
				break;
			}
			timestamp = in.readInt();
			System.out.printf("0x%08X ", timestamp);
			System.out.printf("%12d   ", timestamp);
			
			// Counts the bytes read so far; the rest is skipped up to 48, so 5+8+32=45 leaves 3
			// for a mapping row and 6 leaves 42 for an event.
			int cursor = 5;
			
			switch (rowType) {
			case (byte)0xFF:
				System.out.printf("Mapping |  ");
				long millis = in.readLong();
				cursor += 8;
				final byte[] buffer = new byte[32];
				in.readFully(buffer);
				// trim also removes NUL padding, since it drops all characters up to U+0020.
				final String id = new String(buffer, "ISO-8859-1").replaceAll("\\s\\s+$", "").trim();
				DateTimeZone zone = DateTimeZone.forTimeZone(TimeZone.getTimeZone(id));
				System.out.printf("Zone: %-20s", id);
				cursor += 32;
				System.out.printf("UTC: %-22s", SGUtils.DATE_TIME_FORMATTER.print(new DateTime(millis, DateTimeZone.UTC)));
				// The first mapping shows no deltas; later ones show the raw timestamp difference
				// and the UTC difference in whole seconds.
				if (millis_ != 0) {
					System.out.printf("         %9d / %9d", (timestamp - timestamp_), ((millis - millis_)/1000));
				}
				System.out.println();
				millis_ = millis;
				timestamp_ = timestamp;
				break;
			case (byte)0xF0:
				cursor ++;
				eventType = in.readByte();
				System.out.printf("Event %d |  ", eventType);
				switch (eventType) {
				case 1: System.out.println("Shutdown.");
					break;
				case 2: System.out.println("Startup.");
					break;
				}
			}
			
			ByteStreams.skipFully(in, 48 - cursor);
			
		}
		
	}

}
