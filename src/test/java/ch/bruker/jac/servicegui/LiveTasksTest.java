package ch.bruker.jac.servicegui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.bruker.jac.servicegui.systems.JacType;
import ch.bruker.jac.standin.DeviceStandIn;

import java.util.TimeZone;

import javax.swing.JLabel;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.junit.jupiter.api.Test;

/**
 * The background tasks of a live window on the device stand-in (a CU/5): the time server, the
 * high resolution logging trigger (every 30 s) and the USB flash writing state.
 */
class LiveTasksTest {

	@Test
	void sendsTheTimeTriggersHighResolutionLoggingAndShowsWhetherTheFlashMayBeWritten() throws Exception {
		TestHome.use();
		DeviceStandIn device = TestDevice.start(JacType.CU5);
		// The value before the window opens. A different value later shows that the window sent
		// the time.
		String sampleTime = TestDevice.value(device, "REAL_TIME_GMT").StringVal();
		// Truncated to the second, so a sent time from the same second as the opening still passes
		// the lower bound.
		DateTime opened = DateTime.now().withMillisOfSecond(0);
		JacServiceGui gui = TestDevice.open(device);

		String gmt = Ui.await(() -> {
			String time = TestDevice.value(device, "REAL_TIME_GMT").StringVal();
			return time.equals(sampleTime) ? null : time;
		});
		DateTime sent = DateTimeFormat.forPattern("yyyy/MM/dd HH:mm:ss.SSS").withZoneUTC().parseDateTime(gmt);
		assertTrue(!sent.isBefore(opened) && !sent.isAfterNow(), gmt);
		assertEquals(TimeZone.getDefault().getID(), TestDevice.value(device, "TIME_ZONE").StringVal());

		// The label right after the connection label carries the icon, and it has none while
		// JAC_USB_FLASH_WRITING is true.
		JLabel noSave = (JLabel) Ui.await(() -> Ui.next(Ui.label(gui, "Connected with CU/5")));
		assertNull(noSave.getIcon());
		TestDevice.set(device, "JAC_USB_FLASH_WRITING", v -> v.BooleanVal(false));
		Ui.await(() -> noSave.getIcon() != null);
		TestDevice.set(device, "JAC_USB_FLASH_WRITING", v -> v.BooleanVal(true));
		Ui.await(() -> noSave.getIcon() == null);

		Ui.await(() -> TestDevice.value(device, "JAC_HIGH_RES_LOGGING").BooleanVal());
		// After being cleared by hand, the flag must become true again, which shows the trigger
		// repeats rather than firing once.
		TestDevice.set(device, "JAC_HIGH_RES_LOGGING", v -> v.BooleanVal(false));
		Ui.await(() -> TestDevice.value(device, "JAC_HIGH_RES_LOGGING").BooleanVal());
	}
}
