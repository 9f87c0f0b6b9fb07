package ch.bruker.jac.servicegui.status.ui;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import ch.bruker.jac.servicegui.JacServiceGui;
import ch.bruker.jac.servicegui.TestDevice;
import ch.bruker.jac.servicegui.TestHome;
import ch.bruker.jac.servicegui.Ui;
import ch.bruker.jac.servicegui.api.JacCommon.JacValueType;
import ch.bruker.jac.servicegui.systems.JacType;
import ch.bruker.jac.standin.DeviceStandIn;
import ch.bruker.util.PlotFrame;

import de.erichseifert.gral.data.DataSource;
import de.erichseifert.gral.plots.XYPlot;
import de.erichseifert.gral.ui.DrawablePanel;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The actions of the status panels, each from its button in the Status tab of a live window of the stand-in. */
class StatusActionsTest {

	/**
	 * This is the chooser's title as the limits button shows it, used to find that chooser.
	 */
	private static final String LIMITS = "Please chose the limits file to load";
	private static Path home;
	/**
	 * Both maps are filled together in status. A type's device and window are shared by all the
	 * tests that use that type.
	 */
	private static final Map<JacType, DeviceStandIn> devices = new HashMap<>();
	private static final Map<JacType, JacServiceGui> windows = new HashMap<>();

	@BeforeAll
	static void useHome() {
		home = TestHome.use();
	}

	/** The Status tab of a live window of the stand-in playing that type, at service level (opened once per type). */
	private static JacServiceGui status(JacType type) throws Exception {
		if (!windows.containsKey(type)) {
			devices.put(type, TestDevice.start(type));
			windows.put(type, TestDevice.openStatus(devices.get(type), TestDevice.SERVICE));
		}
		return windows.get(type);
	}

	private static JacValueType value(JacType type, String parId) throws Exception {
		return TestDevice.value(devices.get(type), parId);
	}

	/** Opens the file in the chooser that the button opens and waits until the device's parameter holds something new, which it gives. */
	private static byte[] load(JacType type, String button, String chooser, Path file, String parId) throws Exception {
		// The value is copied before the button is pressed. Because of that, the loaded content
		// must differ from the parameter's current value, or the wait below never sees a change.
		byte[] before = value(type, parId).ByteArrayVal();
		Ui.press(windows.get(type), button);
		Ui.choose(chooser, file.toFile());
		return Ui.await(() -> Arrays.equals(before, value(type, parId).ByteArrayVal()) ? null : value(type, parId).ByteArrayVal());
	}

	/**
	 * Waits for a field of the Status tab to show the text, showing the tab anew every second
	 * meanwhile, which rebuilds the panel with fetched values (a value fetched less than a second
	 * before is taken again), as the panel of a device whose log grows fetches every second.
	 */
	private static void awaitField(JacServiceGui gui, String text) {
		// The one-element array holds the next time a refresh is due. It is an array so that the
		// lambda can update it.
		long[] next = { 0 };
		Ui.await(() -> {
			if (Ui.find(gui, JTextField.class, f -> text.equals(f.getText())) != null) {
				return true;
			}
			// Switching to Text Log and back to Status rebuilds the panel. This happens at most
			// once a second, because values fetched less than a second before are taken again.
			if (System.currentTimeMillis() > next[0]) {
				Ui.tab(gui, "Text Log");
				Ui.tab(gui, "Status");
				next[0] = System.currentTimeMillis() + 1000;
			}
			return false;
		});
	}

	@Test
	void calibratesTheSafetyTemperatureToTheProbeheadsOrTellsWhyNot() throws Exception {
		JacServiceGui gui = status(JacType.PCU);
		Ui.press(gui, "Calibrate");
		assertEquals("Calibration successful!", Ui.answer("Calibration successful", "OK"));
		assertEquals(318f, value(JacType.PCU, "PCU_HEATER_SAFETY_TEMP_CAL").FloatVal());

		TestDevice.set(devices.get(JacType.PCU), "VTC_SAFE_TEMP_CRP", v -> v.FloatVal(0));
		Ui.press(gui, "Calibrate");
		assertEquals("Safety temperature could not be calibrated:\nSafety temperature of the probehead is undefined\n"
				+ "Make sure the probehead is connected.", Ui.answer("Error", "OK"));
	}

	@Test
	void loadsACalibrationCurveFrameAndShowsItsName() throws Exception {
		JacServiceGui gui = status(JacType.MMS_BMU_53_CF);
		Path curve = Files.writeString(home.resolve("sensor.340"), "Sensor Model:   DT-670\r\nSerial Number:  D12345\r\n\r\n  1  0.0906  500.0\r\n");
		byte[] frame = load(JacType.MMS_BMU_53_CF, "Load calibration…", "Please chose the calibration file to load", curve, "MMS_T7_CURVE");
		assertEquals(".340\n" + Files.readString(curve), new String(frame, StandardCharsets.UTF_8));
		awaitField(gui, "DT-670");
	}

	@Test
	void downloadsFirmwareFramedWithItsNameAndShowsTheProgress() throws Exception {
		JacServiceGui gui = status(JacType.RETROFIT_CU);
		byte[] image = new byte[20_000];
		image[0] = 1;
		Path firmware = Files.write(home.resolve("crco_2_1.abs"), image);
		byte[] frame = load(JacType.RETROFIT_CU, "Download Firmware…", "Please chose the firmware file to download to the CRCO", firmware,
				"CUX_FIRMWARE_DOWNLOAD");
		// The header is "crco\" (5 characters), then the file name (12), then a NUL: 18 bytes in
		// all. The image follows unchanged, so the frame has 20,018 bytes.
		assertEquals("crco\\crco_2_1.abs\0", new String(frame, 0, 18, StandardCharsets.ISO_8859_1));
		assertEquals(18 + image.length, frame.length);
		Ui.await(() -> value(JacType.RETROFIT_CU, "CUX_FIRMWARE_DOWNLOAD_PROG").FloatVal() == 100f);
		awaitField(gui, "100.00");
	}

	@Test
	void loadsAndShowsCompressorLimitsUnlessChecksumOrModelFail() throws Exception {
		JacServiceGui gui = status(JacType.MMS_BMU_53_CF);
		// The path is resolved against the working directory, so the test must run from the
		// project root.
		Path sample = Path.of("stubs/sample/compressor_limits.xml");
		// Unlike the curve and the firmware, the limits file is pushed byte for byte, with no
		// added framing.
		assertArrayEquals(Files.readAllBytes(sample), load(JacType.MMS_BMU_53_CF, "Load new limits", LIMITS, sample, "MMS_COMPR_H2O_LIMITS_XML_1"));
		Ui.press(gui, "Show limit");
		PlotFrame plot = Ui.window(PlotFrame.class, p -> true);
		assertEquals("Approved (inner) and operative (outer) range, xml date: 20240115", plot.getTitle());
		List<DataSource> series = ((XYPlot) Ui.find(plot, DrawablePanel.class).getDrawable()).getData();
		// The plot has two ranges of 6 rows each and a third series with a single row. That row's
		// x and y are checked next.
		assertEquals(List.of(6, 6, 1), series.stream().map(DataSource::getRowCount).toList());
		assertEquals(List.of(7.5, 290.0), List.of(series.get(2).get(0, 0), series.get(2).get(1, 0)));

		// A compressor model that the XML has no entry for makes Show limit fail instead of
		// plotting.
		TestDevice.set(devices.get(JacType.MMS_BMU_53_CF), "MMS_COMPR_H2O_LIMITS_MODEL_1", v -> v.Int32Val(4));
		Ui.press(gui, "Show limit");
		assertEquals("Compressor type not found in xml!", Ui.answer("Error", "OK"));

		// Changing the numbers without changing the checksum makes Show limit report a checksum
		// error. The changed content also differs from the stored file, so load sees the push
		// arrive.
		Path tampered = Files.writeString(home.resolve("limits.xml"), Files.readString(sample).replace("10.0 10.0", "11.0 11.0"));
		load(JacType.MMS_BMU_53_CF, "Load new limits", LIMITS, tampered, "MMS_COMPR_H2O_LIMITS_XML_1");
		Ui.press(gui, "Show limit");
		assertEquals("Xml checksum error!", Ui.answer("Error", "OK"));
	}
}
