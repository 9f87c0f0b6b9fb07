/*
 * Starts one CU5 device with its web and CORBA servers once for all tests, then runs every test
 * twice, over a SOAP and over a CORBA connection, so both JacControl implementations must give the
 * same answers. The tests cover reading parameters with their metadata, pushing values under the
 * access rules with and without a login key, and refused logins. Each test opens its own
 * connection, but all of them talk to the one shared device.
 */
package ch.bruker.jac.servicegui.api;

import static ch.bruker.jac.servicegui.TestDevice.property;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.bruker.jac.config.JacPublicDefinitions.ConfigurationError;
import ch.bruker.jac.config.JacPublicDefinitions.UserLevel;
import ch.bruker.jac.config.ParameterAccessLevel;
import ch.bruker.jac.servicegui.TestDevice;
import ch.bruker.jac.servicegui.TestHome;
import ch.bruker.jac.servicegui.api.JacCommon.JacIoError;
import ch.bruker.jac.servicegui.api.JacCommon.JacProperty;
import ch.bruker.jac.servicegui.api.JacCommon.JacValueTypes;
import ch.bruker.jac.servicegui.api.JacControl.JacParamNotAvailable;
import ch.bruker.jac.servicegui.api.JacControl.JacPropertyExt;
import ch.bruker.jac.servicegui.systems.JacType;
import ch.bruker.jac.standin.DeviceStandIn;

import java.util.Arrays;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/**
 * The contract of the JacControl that both API connections return (devices.md 1.3), against the
 * device stand-in.
 */
class JacControlContractTest {

	/**
	 * Shared by every test and both protocols; set once in startDevice.
	 */
	private static DeviceStandIn device;

	@BeforeAll
	static void startDevice() throws Exception {
		TestHome.use();
		device = TestDevice.start(JacType.CU5);
		device.startCorba();
	}

	/**
	 * The value "soap" gives a SOAP connection on the device's web port; any other string, here
	 * only "corba", gives a CORBA connection to the object "JacController" on the fixed CORBA
	 * port.
	 */
	private static JacControl connect(String protocol) throws Exception {
		return (protocol.equals("soap") ? new JacSoapControlConnection(DeviceStandIn.HOST, device.webPort)
				: new JacCorbaControlConnection(DeviceStandIn.HOST, "JacController", DeviceStandIn.CORBA_PORT)).connect();
	}

	/**
	 * Pushes one property under the key and returns the statement of the JacParamNotAvailable it
	 * must throw; the test fails if the push succeeds or throws another type.
	 */
	private static String pushError(JacControl api, int key, JacProperty p) {
		return assertThrows(JacParamNotAvailable.class, () -> api.pushParameters(key, new JacProperty[] { p })).statement;
	}

	@ParameterizedTest
	@ValueSource(strings = { "soap", "corba" })
	void answersInRequestOrderWithFullFieldsAndNamesAnUnknownId(String protocol) throws Exception {
		JacControl api = connect(protocol);
		String[] ids = { "JAC_USB_FLASH_WRITING", "CU5_FSM_COMMAND", "APPLICATION_BIS", "CU5_BSCI_HOST_IP" };
		JacPropertyExt[] props = api.getParameters(ids);
		// The answers keep the order of the requested ids.
		assertArrayEquals(ids, Arrays.stream(props).map(p -> p.parId).toArray());
		JacPropertyExt flash = props[0];
		assertTrue(flash.value.BooleanVal());
		assertEquals("Allowed", flash.allowedValues[0].name);
		assertTrue(flash.allowedValues[0].value.BooleanVal());
		assertEquals(JacValueTypes.ValueBoolean, flash.defaultValue.discriminator());
		JacPropertyExt command = props[1];
		assertEquals(ParameterAccessLevel.PAR_PROTECTED.value, command.accessLevel);
		assertEquals(4, command.allowedValues.length);
		assertEquals(device.bis, props[2].value.StringVal());
		// An unset string parameter reads as the empty string, not null.
		assertEquals("", props[3].value.StringVal());
		JacPropertyExt clock = api.getParameter("HARDWARE_TIME");
		assertTrue(clock.value.Int32Val() >= 50_000_230, "clock continues the current log: " + clock.value.Int32Val());
		JacPropertyExt range = api.getParameter("PCU_BACKUP_GAS_PRESSURE");
		assertEquals(-1000f, range.min.FloatVal());
		assertEquals(".2", range.format);

		// One unknown id fails the whole request, and the exception names that id in parId.
		JacParamNotAvailable na = assertThrows(JacParamNotAvailable.class,
				() -> api.getParameters(new String[] { "HARDWARE_TIME", "NO_SUCH_PARAMETER" }));
		assertEquals("NO_SUCH_PARAMETER", na.parId);
	}

	@ParameterizedTest
	@ValueSource(strings = { "soap", "corba" })
	void storesPushesAndRefusesThemWithTheStatementsTheUiReads(String protocol) throws Exception {
		JacControl api = connect(protocol);
		// Key 0 stands for no login; an unprotected parameter still takes an in-range value.
		api.pushParameters(0, new JacProperty[] { property("PCU_BACKUP_GAS_PRESSURE", v -> v.FloatVal(12.5f)) });
		assertEquals(12.5f, api.getParameter("PCU_BACKUP_GAS_PRESSURE").value.FloatVal());

		// Without a login, three pushes are refused: 1001 is outside the static range, an Int32
		// value on this float parameter is not writeable, and the protected command is refused.
		assertEquals("Parameter is out of static range", pushError(api, 0, property("PCU_BACKUP_GAS_PRESSURE", v -> v.FloatVal(1001f))));
		assertTrue(pushError(api, 0, property("PCU_BACKUP_GAS_PRESSURE", v -> v.Int32Val(3)))
				.startsWith(ConfigurationError.JAC_DEF_PARAMETER_CURRENTLY_NOT_WRITEABLE.getMessage()));
		assertTrue(pushError(api, 0, property("CU5_FSM_COMMAND", v -> v.Int32Val(1))).contains("Parameter is protected"));

		// A SERVICE-level key lets the protected command through, but value 9 is refused as a
		// command not available while 2 is stored.
		int key = api.login("service", "service-standin", UserLevel.SERVICE.value);
		assertTrue(pushError(api, key, property("CU5_FSM_COMMAND", v -> v.Int32Val(9)))
				.startsWith(ConfigurationError.JAC_DEF_PARAMETER_CMD_CURRENTLY_NOT_AVAILABLE.getMessage()));
		api.pushParameters(key, new JacProperty[] { property("CU5_FSM_COMMAND", v -> v.Int32Val(2)) });
		assertEquals(2, api.getParameter("CU5_FSM_COMMAND").value.Int32Val());
		// After logout the same key no longer grants access.
		api.logout(key, "service");
		assertTrue(pushError(api, key, property("CU5_FSM_COMMAND", v -> v.Int32Val(1))).contains("Parameter is protected"));

		// An unknown id in a push is also named in parId.
		assertEquals("NO_SUCH_PARAMETER", assertThrows(JacParamNotAvailable.class,
				() -> api.pushParameters(0, new JacProperty[] { property("NO_SUCH_PARAMETER", v -> v.Int32Val(1)) })).parId);
	}

	@ParameterizedTest
	@ValueSource(strings = { "soap", "corba" })
	void refusesLoginsWithAPasswordOrUnknownUserStatement(String protocol) throws Exception {
		JacControl api = connect(protocol);
		// A wrong password and a level above the user's both report "Password"; only an unknown
		// user reports "Unknown user".
		assertTrue(assertThrows(JacIoError.class, () -> api.login("service", "wrong", UserLevel.SERVICE.value))
				.getMessage().contains("Password"));
		assertTrue(assertThrows(JacIoError.class, () -> api.login("service", "service-standin", UserLevel.DEVELOPER.value))
				.getMessage().contains("Password"));
		assertTrue(assertThrows(JacIoError.class, () -> api.login("nobody", "service-standin", UserLevel.SERVICE.value))
				.getMessage().contains("Unknown user"));
	}
}
