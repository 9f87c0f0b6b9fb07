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
		String sampleTime = device.control.getParameter("REAL_TIME_GMT").value.StringVal();
		DateTime opened = DateTime.now().withMillisOfSecond(0);
		JacServiceGui gui = TestDevice.open(device);

		String gmt = Gui.await(() -> {
			String time = device.control.getParameter("REAL_TIME_GMT").value.StringVal();
			return time.equals(sampleTime) ? null : time;
		});
		DateTime sent = DateTimeFormat.forPattern("yyyy/MM/dd HH:mm:ss.SSS").withZoneUTC().parseDateTime(gmt);
		assertTrue(!sent.isBefore(opened) && !sent.isAfterNow(), gmt);
		assertEquals(TimeZone.getDefault().getID(), device.control.getParameter("TIME_ZONE").value.StringVal());

		JLabel noSave = (JLabel) Gui.next(Gui.await(() -> Gui.find(gui, JLabel.class, l -> "Connected with CU/5".equals(l.getText()))));
		assertNull(noSave.getIcon());
		TestDevice.set(device, "JAC_USB_FLASH_WRITING", v -> v.BooleanVal(false));
		Gui.await(() -> noSave.getIcon() != null);
		TestDevice.set(device, "JAC_USB_FLASH_WRITING", v -> v.BooleanVal(true));
		Gui.await(() -> noSave.getIcon() == null);

		Gui.await(() -> device.control.getParameter("JAC_HIGH_RES_LOGGING").value.BooleanVal());
		TestDevice.set(device, "JAC_HIGH_RES_LOGGING", v -> v.BooleanVal(false));
		Gui.await(() -> device.control.getParameter("JAC_HIGH_RES_LOGGING").value.BooleanVal());
	}
}
