/*
 * Writes a two-row time_refs.bin of fixed 48-byte records, runs TimeRefsPrinter.main on it with
 * standard output captured, and checks the column header plus one formatted line per row. With no
 * argument the printer must print only its usage message.
 */
package ch.bruker.jac.servicegui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.DataOutputStream;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class TimeRefsPrinterTest {

	@Test
	void printsOneLinePerRowWithZoneAndUtcTimeOrWithoutArgumentItsUsage(@TempDir Path dir) throws Exception {
		Path file = dir.resolve("time_refs.bin");
		try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file.toFile()))) {
			out.writeByte(0xF0);          // startup event
			out.writeInt(1000);
			out.writeByte(2);
			// Pads the startup record to 48 bytes: marker byte, int clock and event byte take 1 +
			// 4 + 1 = 6.
			out.write(new byte[48 - 6]);
			out.writeByte(0xFF);          // time anchor
			out.writeInt(1010);
			out.writeLong(1356998400000L); // 2013-01-01T00:00:00Z
			// The zone name is space-padded to 32 characters, and ISO-8859-1 gives one byte per
			// character, so the field is exactly 32 bytes.
			byte[] zone = String.format("%-32s", "Europe/Zurich").getBytes(StandardCharsets.ISO_8859_1);
			out.write(zone);
			// Marker 1 + clock 4 + epoch millis 8 + zone 32 = 45 bytes, so 3 bytes of padding end
			// the record.
			out.write(new byte[48 - 45]);
		}
		String[] lines = TestProcess.stdout(() -> TimeRefsPrinter.main(new String[] { file.toString() })).split("\\R");
		assertEquals(3, lines.length);   // column header + one line per row
		// Clock 1000 prints as hex 0x000003E8 and again in decimal; the next row's 1010 is
		// 0x000003F2.
		assertTrue(lines[1].startsWith("0x000003E8         1000   Event 2 |  Startup."), lines[1]);
		assertTrue(lines[2].startsWith("0x000003F2         1010   Mapping |  Zone: Europe/Zurich"), lines[2]);
		assertTrue(lines[2].contains("UTC: Jan 1 2013 00:00:00"), lines[2]);

		assertEquals("Please provide a time_refs.bin as a first argument.", TestProcess.stdout(() -> TimeRefsPrinter.main(new String[0])).trim());
	}
}
