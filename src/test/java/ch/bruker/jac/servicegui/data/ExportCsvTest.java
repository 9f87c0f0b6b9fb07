/*
 * Drives the CSV export dialog end to end on the test logs. One test picks all parameters, a 10 s
 * step and the full range, saves to a temp file, then checks temperature, pressure and state in
 * sampled rows. The other saves into a folder that does not exist and expects an "Export failed"
 * message naming the file.
 */
package ch.bruker.jac.servicegui.data;

import static ch.bruker.jac.servicegui.Ui.edt;
import static ch.bruker.jac.servicegui.Ui.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.bruker.jac.servicegui.JacServiceGui;
import ch.bruker.jac.servicegui.TestHome;
import ch.bruker.jac.servicegui.TestLogs;
import ch.bruker.jac.servicegui.Ui;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;

import org.joda.time.format.DateTimeFormat;
import org.junit.jupiter.api.Test;

/** File > Export as CSV… on a window on a log file. */
class ExportCsvTest {

	@Test
	void exportsAllParametersOverTheFullRangeInTheChosenSteps() throws Exception {
		TestHome.use();
		JacServiceGui gui = Ui.openTestLogs();
		Ui.menu(gui, "File", "Export as CSV…");
		JDialog dialog = Ui.dialog("CSV Data Export");
		edt(() -> {
			find(dialog, JRadioButton.class, b -> b.getText().startsWith("All parameters")).setSelected(true);
			find(dialog, JSpinner.class).setValue(10);
		});
		Ui.press(dialog, "Full Range");
		Ui.press(dialog, "Export CSV");
		File csv = new File(Ui.tempDir().toFile(), "out.csv");
		Ui.choose("Save", csv);
		// a row every 10 s over the logged time, the gaps between the logs included
		String last = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").print(TestLogs.time(15));
		// The lambda yields null until the final line starts with the timestamp of log 15, so a
		// file that is still being written is not accepted.
		List<String> lines = Ui.await(() -> {
			List<String> all = Files.readAllLines(csv.toPath());
			return all.get(all.size() - 1).startsWith(last) ? all : null;
		});
		// The header line, split on ';', gives the column names that locate each value below.
		List<String> columns = Arrays.asList(lines.get(0).split(";"));
		assertEquals(9, columns.size());
		Map<String, String[]> rows = new HashMap<>();
		// Rows are keyed by the timestamp text before the first ';', and the -1 limit keeps
		// trailing empty fields so empty cells can still be indexed.
		for (String line : lines) rows.put(line.substring(0, line.indexOf(';')), line.split(";", -1));
		for (int k : new int[] { 0, 5, 6, 11, 15, -1 }) {
			// -1: a time between the first two logs
			String[] row = rows.get(DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").print(k < 0 ? TestLogs.time(5).plusSeconds(10) : TestLogs.time(k)));
			// Expected values use String.format with two decimals for temperature and three for
			// pressure; state index 0, 1 or 2 becomes Off, On or Error.
			assertEquals(k < 0 ? "" : String.format("%.2f", TestLogs.temp(k)), row[columns.indexOf("Temperature [K]")].trim(), "row " + k);
			assertEquals(k < 0 ? "" : String.format("%.3f", TestLogs.press(k)), row[columns.indexOf("Pressure [bar]")], "row " + k);
			assertEquals(k < 0 ? "" : List.of("Off", "On", "Error").get(TestLogs.state(k)), row[columns.indexOf("State")], "row " + k);
		}
	}

	@Test
	void aFileThatCannotBeWrittenIsReportedAsAFailedExport() throws Exception {
		TestHome.use();
		JacServiceGui gui = Ui.openTestLogs();
		Ui.menu(gui, "File", "Export as CSV…");
		Ui.press(Ui.dialog("CSV Data Export"), "Export CSV");
		// The "missing" subfolder is never created, so the write must fail.
		Ui.choose("Save", new File(Ui.tempDir().toFile(), "missing/out.csv"));
		assertTrue(Ui.answer("Export failed", "OK").contains("out.csv"));
	}
}
