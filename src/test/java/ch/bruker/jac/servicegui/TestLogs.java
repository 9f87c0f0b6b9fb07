package ch.bruker.jac.servicegui;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * Test data in the device's log format: a time reference file, two archives and a current log
 * of 32-byte rows, with two parameters of each descriptor kind, two event-logged parameters,
 * error messages and system info. Row k (0..15) holds the values of {@link #temp}, ...; rows
 * 0-5 are the first archive, 6-11 the second, 12-15 the current log.
 */
public final class TestLogs {

	public static final int T0 = 50_000_000;
	public static final int DT = 10;
	/**
	 * Each row is 32 bytes: a type byte, the clock tick as a 4-byte big-endian int, then 27 bytes
	 * of payload.
	 */
	public static final int ROW = 32;
	public static final long UTC_AT_T0 = 1_700_000_000_000L;
	public static final String PRODUCT = "P1";
	public static final String SERIAL = "123";
	public static final String BIN_NAME = "CU5_P1_123_Log.bin";
	public static final String ERROR_1 = "Compressor fault: pressure too high (E42)";
	public static final String ERROR_2 = "Helium level low (W07)";
	public static final String INFO_1 = "FW 1.2.3 / HW rev B";
	public static final String INFO_2 = "FW 1.2.4 / HW rev C";
	public static final String SYSTEM_MESSAGES = "Nov 14 23:00:00 jac: started\n";
	/** The archive and current log folders of a device folder. */
	public static final String ARCHIVES = "media/jacUsb/log/" + PRODUCT + "_" + SERIAL + "/system_logs";
	public static final String CURRENT = "tmp/jac/app/livelog";

	/**
	 * Per file: first row, tick of that row and number of rows. Archive 0 holds rows 0-5 from T0,
	 * archive 1 rows 6-11 from T0 + 100, the current log rows 12-15 from T0 + 200.
	 */
	private static final int[] FIRST = { 0, 6, 12 };
	private static final int[] START_TS = { T0, T0 + 100, T0 + 200 };
	private static final int[] ROWS = { 6, 6, 4 };

	private TestLogs() {
	}

	public static double temp(int k) { return 20 + k; }
	public static double temp2(int k) { return 50 - 2 * k; }
	public static float press(int k) { return 1.0f + k / 2f; }
	public static float press2(int k) { return 10f - k; }
	public static int state(int k) { return k % 3; }
	public static int mode(int k) { return k % 2 + 1; }
	public static boolean flagA(int k) { return (k & 1) != 0; }
	public static boolean flagB(int k) { return (k & 2) != 0; }

	/** Clock time of row k. */
	public static int ts(int k) {
		// E.g. k = 7 is in file 1: T0 + 100 + (7 - 6) * 10 = T0 + 110.
		int file = k < 6 ? 0 : k < 12 ? 1 : 2;
		return START_TS[file] + (k - FIRST[file]) * DT;
	}

	/** Absolute time of row k (one tick is one second). */
	public static DateTime time(int k) {
		// E.g. row 7 is 110 ticks after T0, so 110 000 ms after UTC_AT_T0. The long cast keeps the
		// product out of int range.
		return new DateTime(UTC_AT_T0 + (long) (ts(k) - T0) * 1000, DateTimeZone.UTC);
	}

	public static String header() {
		return header(Map.of());
	}

	/** The header with the parameter ids renamed as the map says (e.g. to ids a status panel shows). */
	public static String header(Map<String, String> ids) {
		// Every position_in_byte_sequence counts from the row start and must match the layout
		// written by values. Offsets 5 and 7 hold the two 2-byte codes, 9 and 13 the floats, 17
		// the state, 18 the mode and 19 the flag bits. EVT_CNT (5) and EVT_ON (6) are read from
		// the payload of the 0x10 event rows.
		String header = "<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n<header>\n<version>1.2</version>\n"
				+ "<generator>10</generator>\n<hardware_id>" + PRODUCT + "_" + SERIAL + "</hardware_id>\n"
				+ "<row_length>" + ROW + "</row_length>\n"
				+ fixed("TEMP", "Temperature", "K", 5, "Temps", 1, true)
				+ fixed("TEMP2", "Shield temperature", "K", 7, "Temps", 2, false)
				+ "<parameter><id>PRESS</id><name>Pressure</name><unit>bar</unit><position_in_byte_sequence>9</position_in_byte_sequence>"
				+ "<gui_group>Press</gui_group><gui_order>3</gui_order><floating_point>single</floating_point><min_value>0</min_value>"
				+ "<max_value>20</max_value><gui_default_min>0</gui_default_min><gui_default_max>20</gui_default_max><format>.3</format></parameter>\n"
				+ "<parameter><id>PRESS2</id><name>Line pressure</name><unit>bar</unit><position_in_byte_sequence>13</position_in_byte_sequence>"
				+ "<gui_group>Press</gui_group><gui_order>4</gui_order><floating_point>single</floating_point><min_value>-10</min_value>"
				+ "<max_value>20</max_value><gui_default_min>-10</gui_default_min><gui_default_max>20</gui_default_max><format>.1</format></parameter>\n"
				+ "<parameter><id>STATE</id><name>State</name><position_in_byte_sequence>17</position_in_byte_sequence><gui_group>States</gui_group>"
				+ "<gui_order>5</gui_order><entry value=\"0\">Off</entry><entry value=\"1\">On</entry><entry value=\"2\">Error</entry></parameter>\n"
				+ "<parameter><id>MODE</id><name>Mode</name><position_in_byte_sequence>18</position_in_byte_sequence><gui_group>States</gui_group>"
				+ "<gui_order>6</gui_order><entry value=\"1\">Auto</entry><entry value=\"2\">Manual</entry></parameter>\n"
				+ flag("FLAG_A", "Flag A", 19, "0x01", 7, false) + flag("FLAG_B", "Flag B", 19, "0x02", 8, false)
				+ "<parameter><id>EVT_CNT</id><name>Event count</name><position_in_byte_sequence>5</position_in_byte_sequence>"
				+ "<gui_group>Events</gui_group><gui_order>9</gui_order><is_logged_event_based>true</is_logged_event_based>"
				+ "<byte_size>1</byte_size><bit_resolution>8</bit_resolution><step_size>1</step_size><min_value>0</min_value>"
				+ "<max_value>252</max_value><gui_default_min>0</gui_default_min><gui_default_max>252</gui_default_max><format>3</format></parameter>\n"
				+ flag("EVT_ON", "Event switch", 6, "0x01", 10, true)
				+ "</header>\n";
		// Each id is replaced together with its tags, so renaming TEMP leaves TEMP2 alone.
		for (Map.Entry<String, String> id : ids.entrySet()) {
			header = header.replace("<id>" + id.getKey() + "</id>", "<id>" + id.getValue() + "</id>");
		}
		return header;
	}

	private static String fixed(String id, String name, String unit, int offset, String group, int order, boolean selected) {
		return "<parameter><id>" + id + "</id><name>" + name + "</name><unit>" + unit + "</unit><position_in_byte_sequence>" + offset
				+ "</position_in_byte_sequence><gui_group>" + group + "</gui_group><gui_order>" + order + "</gui_order>"
				+ "<is_default_selected_on_gui>" + selected + "</is_default_selected_on_gui><byte_size>2</byte_size>"
				+ "<bit_resolution>16</bit_resolution><step_size>0.01</step_size><min_value>0</min_value><max_value>100</max_value>"
				+ "<gui_default_min>0</gui_default_min><gui_default_max>100</gui_default_max><format>.2</format></parameter>\n";
	}

	private static String flag(String id, String name, int offset, String mask, int order, boolean event) {
		return "<parameter><id>" + id + "</id><name>" + name + "</name><position_in_byte_sequence>" + offset
				+ "</position_in_byte_sequence><gui_group>" + (event ? "Events" : "States") + "</gui_group><gui_order>" + order
				+ "</gui_order><is_logged_event_based>" + event + "</is_logged_event_based><bit_mask>" + mask
				+ "</bit_mask><entry_0>no</entry_0><entry_1>yes</entry_1></parameter>\n";
	}

	private static int fixedCode(double v) {
		// 65532 steps span 0..100, plus an offset of 2. E.g. 20 gives round(20 / (100 / 65532)) +
		// 2 = 13106 + 2 = 13108.
		double step = 100.0 / ((1 << 16) - 4);
		return (int) Math.round(v / step) + 2;
	}

	private static byte[] row(int type, int ts, byte[] payload) {
		ByteBuffer row = ByteBuffer.allocate(ROW);
		row.put((byte) type).putInt(ts).put(payload);
		return row.array();
	}

	private static byte[] values(int k) {
		// 15 bytes: two shorts, two floats and three single bytes. row() places them from offset 5
		// and leaves bytes 20-31 zero.
		ByteBuffer b = ByteBuffer.allocate(15);
		// The short cast keeps the low 16 bits: temp2(0) = 50 gives code 32768, written as the bit
		// pattern 0x8000.
		b.putShort((short) fixedCode(temp(k))).putShort((short) fixedCode(temp2(k)));
		b.putFloat(press(k)).putFloat(press2(k));
		b.put((byte) state(k)).put((byte) mode(k)).put((byte) ((flagA(k) ? 1 : 0) | (flagB(k) ? 2 : 0)));
		return b.array();
	}

	private static byte[] text(int start, int continuation, int ts, String text) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// 27 text bytes fit in each row after the type byte and tick. E.g. ERROR_1, 41 chars,
		// takes two rows, the second padded with spaces. An empty text writes no rows.
		int chunk = ROW - 5;
		for (int i = 0; i < text.length(); i += chunk) {
			String part = String.format("%-" + chunk + "s", text.substring(i, Math.min(text.length(), i + chunk)));
			// The first row carries the start type and every further one the continuation type;
			// all share the same tick.
			out.writeBytes(row(i == 0 ? start : continuation, ts, part.getBytes(StandardCharsets.ISO_8859_1)));
		}
		return out.toByteArray();
	}

	/** The rows k..k+n-1, the first absolute and the rest as XOR deltas, with their text and event rows. */
	public static byte[] rows(int k0, int n) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] previous = null;
		for (int k = k0; k < k0 + n; k++) {
			byte[] v = values(k);
			byte[] stored = v.clone();
			// Each row after the first in a call stores its values XORed with the previous row's
			// plain values, so a reader must start at the absolute row of type 0x00.
			if (previous != null) {
				for (int i = 0; i < v.length; i++) stored[i] ^= previous[i];
			}
			out.writeBytes(row(previous == null ? 0x00 : 0x01, ts(k), stored));
			// previous keeps the plain values, not the stored delta.
			previous = v;
			// Error, info and event rows follow the data row of the same tick, and only when k = 2
			// or 8 lies in the range. rows(12, 4) writes none.
			if (k == 2) {
				out.writeBytes(text(0xE0, 0xE1, ts(k), ERROR_1));
				out.writeBytes(text(0xD0, 0xD1, ts(k), INFO_1));
				out.writeBytes(row(0x10, ts(k), new byte[] { 7, 1 }));   // EVT_CNT 5, EVT_ON yes
			}
			if (k == 8) {
				out.writeBytes(text(0xE0, 0xE1, ts(k), ERROR_2));
				out.writeBytes(text(0xD0, 0xD1, ts(k), INFO_2));
				out.writeBytes(row(0x10, ts(k), new byte[] { 11, 0 }));  // EVT_CNT 9, EVT_ON no
			}
		}
		return out.toByteArray();
	}

	public static byte[] timeRefs() {
		ByteBuffer anchor = ByteBuffer.allocate(40);
		// The anchor lies 50 000 ms before UTC_AT_T0 at tick T0 - 50, 50 ticks earlier, matching
		// one tick per second in time().
		anchor.putLong(UTC_AT_T0 - 50_000).put(String.format("%-32s", "Europe/Zurich").getBytes(StandardCharsets.ISO_8859_1));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Two 48-byte records. The first is a 32-byte row padded with zeros. The second holds
		// type, tick and the 40-byte anchor (8-byte time, 32-byte space-padded zone name): 45
		// bytes padded to 48.
		out.writeBytes(ByteBuffer.allocate(48).put(row(0xF0, T0 - 100, new byte[] { 2 }), 0, ROW).array());
		out.writeBytes(ByteBuffer.allocate(48).put((byte) 0xFF).putInt(T0 - 50).put(anchor.array()).array());
		return out.toByteArray();
	}

	public static String archiveName(int file) {
		return archiveName(FIRST[file], ROWS[file]);
	}

	private static String archiveName(int k, int n) {
		// Ten-digit first and last tick, e.g. archive 0 is 0050000000_0050000050.zip.
		return String.format("%010d_%010d.zip", ts(k), ts(k + n - 1));
	}

	public static byte[] archive(int file) throws IOException {
		return archive(FIRST[file], ROWS[file], Map.of());
	}

	/** An archive of the rows k..k+n-1. */
	private static byte[] archive(int k, int n, Map<String, String> ids) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		try (ZipOutputStream z = new ZipOutputStream(b)) {
			put(z, "Header.xml", header(ids).getBytes(StandardCharsets.ISO_8859_1));
			put(z, "Data.bin", rows(k, n));
		}
		return b.toByteArray();
	}

	private static void put(ZipOutputStream z, String name, byte[] data) throws IOException {
		z.putNextEntry(new ZipEntry(name));
		z.write(data);
		z.closeEntry();
	}

	/** Writes an exported log file (named {@link #BIN_NAME} when written into a folder). */
	public static File writeBin(File target) throws IOException {
		return writeBin(target, Map.of());
	}

	/** Writes an exported log file whose parameter ids are renamed as the map says. */
	public static File writeBin(File target, Map<String, String> ids) throws IOException {
		return writeBin(target, ids, null);
	}

	/**
	 * Writes an exported log file whose current log is replaced by further archives of the given
	 * numbers of rows, from row 16 on, one row left out between them.
	 */
	public static File writeArchives(File target, int... rows) throws IOException {
		return writeBin(target, Map.of(), rows);
	}

	private static File writeBin(File target, Map<String, String> ids, int[] more) throws IOException {
		// A folder target gets BIN_NAME inside it; any other path is written as given.
		if (target.isDirectory()) target = new File(target, BIN_NAME);
		String root = PRODUCT + "_" + SERIAL + "_" + UTC_AT_T0 + "/";
		try (ZipOutputStream z = new ZipOutputStream(new FileOutputStream(target))) {
			put(z, root + "SystemMessages.log", SYSTEM_MESSAGES.getBytes(StandardCharsets.ISO_8859_1));
			put(z, root + "system_logs/time_refs.bin", timeRefs());
			for (int file = 0; file < 2; file++) {
				put(z, root + "system_logs/" + archiveName(file), archive(FIRST[file], ROWS[file], ids));
			}
			// Without further archives the current log holds rows 12-15; with them it is left out
			// entirely.
			if (more == null) {
				put(z, root + "system_logs/Current.xml", header(ids).getBytes(StandardCharsets.ISO_8859_1));
				put(z, root + "system_logs/Current.bin", rows(FIRST[2], ROWS[2]));
				return target;
			}
			int k = 16;
			for (int n : more) {
				put(z, root + "system_logs/" + archiveName(k, n), archive(k, n, ids));
				// One row is left out between archives; e.g. {3, 2} writes rows 16-18 and 20-21.
				k += n + 1;
			}
		}
		return target;
	}

	/** Lays the same data out as on a device, below the folder root. */
	public static void writeDeviceFolder(Path root) throws IOException {
		Path archives = root.resolve(ARCHIVES);
		Path current = root.resolve(CURRENT);
		Path sysMsg = root.resolve("var/log/jac");
		for (Path dir : new Path[] { archives, current, sysMsg }) Files.createDirectories(dir);
		Files.write(archives.resolve(archiveName(0)), archive(0));
		Files.write(archives.resolve(archiveName(1)), archive(1));
		Files.write(current.resolve("time_refs.bin"), timeRefs());
		Files.write(current.resolve("Current.xml"), header().getBytes(StandardCharsets.ISO_8859_1));
		Files.write(current.resolve("Current.bin"), rows(FIRST[2], ROWS[2]));
		Files.write(sysMsg.resolve("jac.log"), SYSTEM_MESSAGES.getBytes(StandardCharsets.ISO_8859_1));
	}

	/** Appends the rows k..k+n-1 (k >= 16) to a current log, continuing it with deltas. */
	public static void appendCurrent(File currentBin, int k, int n) throws IOException {
		// Starts one row early and drops that absolute first row, so row k is written as a delta
		// against row k-1. Row k-1 must be the last row already in the file; with k >= 16 no text
		// or event rows come in between.
		byte[] rows = rows(k - 1, n + 1);
		try (OutputStream out = new FileOutputStream(currentBin, true)) {
			out.write(rows, ROW, rows.length - ROW);
		}
	}

	/** Appends the rows k..k+n-1 (k >= 16) to the current log of a device folder. */
	public static void appendCurrent(Path root, int k, int n) throws IOException {
		appendCurrent(root.resolve(CURRENT).resolve("Current.bin").toFile(), k, n);
	}

	/**
	 * Rotates the current log of a device folder (rows 12..k-1) into an archive and starts a new
	 * one with the rows k..k+n-1; the new Current.bin replaces the old one at once.
	 */
	public static void rotateCurrent(Path root, int k, int n) throws IOException {
		// Archives rows 12..k-1 under their tick range; k must be above 12 for the archive to hold
		// a row.
		Files.write(root.resolve(ARCHIVES).resolve(archiveName(FIRST[2], k - FIRST[2])), archive(FIRST[2], k - FIRST[2], Map.of()));
		Path next = Files.write(root.resolve(CURRENT).resolve("Current.new"), rows(k, n));
		// The new file is written under another name and moved in atomically, so a reader never
		// sees a partly written Current.bin.
		Files.move(next, root.resolve(CURRENT).resolve("Current.bin"), StandardCopyOption.ATOMIC_MOVE);
	}

	/** Writes the sample files that ship in stubs/: args = the .bin path and the device folder. */
	public static void main(String[] args) throws IOException {
		writeBin(new File(args[0]));
		writeDeviceFolder(Path.of(args[1]));
	}
}
