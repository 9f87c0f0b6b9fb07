package ch.bruker.jac.servicegui;

import static ch.bruker.jac.servicegui.Ui.edt;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import ch.bruker.jac.servicegui.data.CurrentLog;
import ch.bruker.jac.servicegui.data.DataStore;
import ch.bruker.jac.servicegui.data.Sample;
import ch.bruker.jac.servicegui.systems.JacType;
import ch.bruker.jac.standin.DeviceStandIn;
import ch.bruker.util.treetable.JTreeTable;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import javax.swing.JMenuItem;

import org.joda.time.DateTime;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * A live window following the device stand-in, a CU/5 on a copy of the sample device folder:
 * new rows, a rotated current log, a lost and regained connection, tracking, retransmission.
 */
class LiveFollowTest {

	private static Path home;
	private static Path folder;
	private static DeviceStandIn device;
	private static JacServiceGui gui;
	private static AppState app;
	/** The next row to write; the sample's current log holds the rows 12-15. */
	private static int next = 16;

	@BeforeAll
	static void openLiveWindow() throws Exception {
		home = TestHome.use();
		folder = TestDevice.copySample(home);
		device = TestDevice.start(JacType.CU5, folder);
		gui = TestDevice.open(device);
		app = Ui.app(gui);
	}

	/** Appends n rows to the device's current log; returns the newest. */
	private static int append(int n) throws IOException {
		TestLogs.appendCurrent(folder, next, n);
		next += n;
		// With next at 16, append(3) writes rows 16 to 18, returns 18 and leaves next at 19.
		return next - 1;
	}

	/**
	 * Waits for the plot list to show the temperature of the row before the newest: the tracking
	 * cursor stands 10 ms before the newest row's time.
	 */
	private static void awaitTracked(int newest) throws Exception {
		// Column 0 holds the name and column 3 the shown value. The format must match the display:
		// two decimals and " K".
		String value = String.format("%.2f K", TestLogs.temp(newest - 1));
		Ui.await(() -> {
			JTreeTable plots = Ui.find(gui, JTreeTable.class);
			for (int row = 0; row < plots.getRowCount(); row++) {
				if ("TEMP".equals(String.valueOf(plots.getValueAt(row, 0))) && value.equals(plots.getValueAt(row, 3))) {
					return true;
				}
			}
			return false;
		});
	}

	@Test
	void followsNewRowsARotatedLogAndALostConnection() throws Exception {
		awaitTracked(append(3));
		JMenuItem tracking = Ui.menuItem(gui, "View", "Track newest data");
		// This first click turns tracking off. The next row must extend the time line but leave
		// the cursor where it was.
		edt(() -> tracking.doClick());
		DateTime cursor = app.getCursor();
		DateTime end = app.getTimeLineEnd();
		append(1);
		Ui.await(() -> app.getTimeLineEnd().isAfter(end));
		assertEquals(cursor, app.getCursor());
		// Tracking is on again, so the cursor must follow the next row.
		edt(() -> tracking.doClick());
		awaitTracked(append(1));

		TestLogs.rotateCurrent(folder, next, 0);
		DataStore store = (DataStore) Ui.field(gui, "dataStore");
		// Waits until the window has seen the first rotation (zero rows) before rotating again
		// with two rows.
		Ui.await(() -> !(store.timeMap.logs.getLast().getValue() instanceof CurrentLog));
		TestLogs.rotateCurrent(folder, next, 2);
		// rotateCurrent bypasses append, so next is advanced here by hand.
		next += 2;
		awaitTracked(next - 1);
		assertEquals("", app.sampleLabel("TEMP", Sample.UNCACHED, app.getCursor().getMillis()));

		device.stop();
		Ui.await(() -> Ui.label(gui, "Connection lost"));
		// Same web port as before, so the window can reconnect to the address it already has.
		device = new DeviceStandIn(device.webPort, folder, JacType.CU5);
		device.startWeb();
		device.startSftp();
		Ui.await(() -> Ui.label(gui, "Connected with CU/5"));
	}

	@Test
	void retransmitDropsTheLocalCopiesThatAreFetchedAgainOnDemand() throws Exception {
		Object dataStore = Ui.field(gui, "dataStore");
		String archive = TestLogs.archiveName(0);
		Path copy = home.resolve("jac_servicegui/caches/CU5 (P1-123)/sftp").resolve(archive);
		Ui.await(() -> Files.exists(copy));
		Ui.menu(gui, "View", "Retransmit remote files");
		Ui.pressNow(Ui.dialog("Delete & Retransmit"), "OK");
		Ui.await(() -> !Files.exists(copy));
		Ui.menu(gui, "View", "Clear cache");
		Ui.pressNow(Ui.dialog("Clear & Reprocess"), "OK");
		// A new dataStore object marks the reprocess as done. The archive is then fetched only
		// once the cursor needs it.
		Ui.await(() -> Ui.field(gui, "dataStore") != dataStore);
		app.setCursor(TestLogs.time(2));
		Ui.await(() -> Files.exists(copy));
		// The refetched copy must equal the device's archive byte for byte.
		assertArrayEquals(Files.readAllBytes(folder.resolve(TestLogs.ARCHIVES).resolve(archive)), Files.readAllBytes(copy));
	}
}
