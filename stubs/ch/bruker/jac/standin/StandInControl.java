/*
 * Stand-in for the device (JAC): its parameter table and user accounts, as a JacControl that both
 * control APIs of DeviceStandIn serve. It is not the device. Everything it answers comes from its
 * data files beside it (params.tsv, users.tsv), from the pushes and the work they start (see
 * work), and, for APPLICATION_BIS and HARDWARE_TIME, from the identity and clock it is given. The
 * numbers of access and user levels and the error messages are those of ch.bruker.jac.config.
 */
package ch.bruker.jac.standin;

import ch.bruker.jac.config.JacPublicDefinitions.ConfigurationError;
import ch.bruker.jac.config.JacPublicDefinitions.UserLevel;
import ch.bruker.jac.config.ParameterAccessLevel;
import ch.bruker.jac.servicegui.api.JacCommon.JacIoError;
import ch.bruker.jac.servicegui.api.JacCommon.JacProperty;
import ch.bruker.jac.servicegui.api.JacCommon.JacValueType;
import ch.bruker.jac.servicegui.api.JacCommon.JacValueTypes;
import ch.bruker.jac.servicegui.api.JacControl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInControl extends JacControl {

	private final Map<String, JacPropertyExt> table = new HashMap<>();
	/** API accounts: user to {password, UserLevel name}. */
	private final Map<String, String[]> accounts = new HashMap<>();
	/** SFTP accounts: user to password. */
	final Map<String, String> sftpAccounts = new HashMap<>();
	/** Session keys of the logins and their levels. */
	private final Map<Integer, UserLevel> sessions = new HashMap<>();
	private final Random random = new Random();
	/** The remote monitoring server's registry, as far as this device fed it: the identifications stored. */
	private final Set<String> registeredIds = new HashSet<>();
	private final int clockAtStart;
	private final long startMillis = System.currentTimeMillis();

	/**
	 * @param bis the device's identity, answered as APPLICATION_BIS
	 * @param clockAtStart the device's clock now (HARDWARE_TIME); it then counts one per second
	 */
	public StandInControl(String bis, int clockAtStart) throws IOException {
		this.clockAtStart = clockAtStart;
		for (String[] row : rows("params.tsv")) {
			JacValueTypes type = JacValueTypes.valueOf("Value" + row[1]);
			List<JacPropertyEntryName> allowed = new ArrayList<>();
			for (String entry : row[7].isEmpty() ? new String[0] : row[7].split("\\|")) {
				String[] pair = entry.split("=", 2);
				allowed.add(new JacPropertyEntryName(value(type, pair[0]), pair[1]));
			}
			table.put(row[0], new JacPropertyExt(row[0], row[0], row[3], value(type, row[2]),
					row[4].isEmpty() ? empty() : value(type, row[4]), row[5].isEmpty() ? empty() : value(type, row[5]),
					allowed.toArray(new JacPropertyEntryName[0]), empty(), ParameterAccessLevel.valueOf(row[6]).value,
					row[8], value(type, row[2])));
		}
		table.get("APPLICATION_BIS").value.StringVal(bis);
		for (String[] row : rows("users.tsv")) {
			if (row[0].equals("sftp")) {
				sftpAccounts.put(row[1], row[2]);
			} else {
				accounts.put(row[1], new String[] { row[2], row[3] });
			}
		}
	}

	/** The rows of a data file beside this class, without its comment lines and column names. */
	private static List<String[]> rows(String file) throws IOException {
		List<String[]> rows = new ArrayList<>();
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				StandInControl.class.getResourceAsStream(file), StandardCharsets.UTF_8))) {
			for (String line = in.readLine(); line != null; line = in.readLine()) {
				if (!line.startsWith("#")) {
					rows.add(line.split("\t", -1));
				}
			}
		}
		return rows.subList(1, rows.size());
	}

	private static JacValueType value(JacValueTypes type, String text) {
		JacValueType v = new JacValueType();
		switch (type) {
			case ValueInt32 -> v.Int32Val(Integer.parseInt(text));
			case ValueFloat -> v.FloatVal(Float.parseFloat(text));
			case ValueDouble -> v.DoubleVal(Double.parseDouble(text));
			case ValueString -> v.StringVal(text);
			case ValueBoolean -> v.BooleanVal(Boolean.parseBoolean(text));
			case ValueByteArray -> v.ByteArrayVal(text.getBytes(StandardCharsets.UTF_8));
			case ValueEmpty -> v.EmptyValue(true);
		}
		return v;
	}

	private static JacValueType empty() {
		return value(JacValueTypes.ValueEmpty, "");
	}

	private static double number(JacValueType v) {
		return switch (v.discriminator()) {
			case ValueInt32 -> v.Int32Val();
			case ValueFloat -> v.FloatVal();
			default -> v.DoubleVal();
		};
	}

	private JacPropertyExt get(String parId) throws JacParamNotAvailable {
		JacPropertyExt p = table.get(parId);
		if (p == null) {
			throw new JacParamNotAvailable(parId, "Parameter not available: " + parId);
		}
		return p;
	}

	/** One result per id, in the order asked; an unknown id fails the whole request. */
	@Override
	public synchronized JacPropertyExt[] getParametersFromJac(String[] parameters) throws JacParamNotAvailable {
		table.get("HARDWARE_TIME").value.Int32Val(clockAtStart + (int) ((System.currentTimeMillis() - startMillis) / 1000));
		JacPropertyExt[] ret = new JacPropertyExt[parameters.length];
		for (int i = 0; i < parameters.length; i++) {
			ret[i] = get(parameters[i]);
		}
		return ret;
	}

	/** Checks every value (and starts the work it asks for) first and stores them only when all pass. */
	@Override
	public synchronized void pushParametersToJac(int jacKey, JacProperty[] pars) throws JacParamNotAvailable {
		UserLevel level = sessions.getOrDefault(jacKey, UserLevel.USER);
		for (JacProperty par : pars) {
			JacPropertyExt p = get(par.parId);
			UserLevel needed = switch (ParameterAccessLevel.getLevel(p.accessLevel)) {
				case PAR_PUBLIC -> UserLevel.USER;
				case PAR_PROTECTED -> UserLevel.SERVICE;
				case PAR_PRIVATE -> UserLevel.DEVELOPER;
			};
			if (par.value.discriminator() != p.value.discriminator()) {
				throw new JacParamNotAvailable(par.parId, ConfigurationError.JAC_DEF_PARAMETER_CURRENTLY_NOT_WRITEABLE.getMessage()
						+ ": " + p.value.discriminator() + " expected");
			}
			if (level.compareTo(needed) < 0) {
				throw new JacParamNotAvailable(par.parId, "Parameter is protected");
			}
			if (p.min.discriminator() != JacValueTypes.ValueEmpty
					&& (number(par.value) < number(p.min) || number(par.value) > number(p.max))) {
				throw new JacParamNotAvailable(par.parId, "Parameter is out of static range");
			}
			if (par.value.discriminator() == JacValueTypes.ValueInt32 && p.allowedValues.length > 0
					&& Arrays.stream(p.allowedValues).noneMatch(e -> e.value.Int32Val() == par.value.Int32Val())) {
				throw new JacParamNotAvailable(par.parId, ConfigurationError.JAC_DEF_PARAMETER_CMD_CURRENTLY_NOT_AVAILABLE.getMessage()
						+ ": " + par.value.Int32Val());
			}
			work(par);
		}
		for (JacProperty par : pars) {
			table.get(par.parId).value = par.value;
		}
	}

	/**
	 * The device's work on a push beyond storing the value, done from its table: the heater safety
	 * temperature is calibrated to the probehead's (VTC_SAFE_TEMP_CRP, undefined while no probehead
	 * answers), a .340 curve is loaded under the name its "Sensor Model" line gives, CRCO firmware
	 * is downloaded (progress in CUX_FIRMWARE_DOWNLOAD_PROG), and the remote monitoring tests reach
	 * the server over WAN or modem. Throws the device's statement when the work cannot be done.
	 */
	private void work(JacProperty par) throws JacParamNotAvailable {
		String id = par.parId;
		String notWriteable = ConfigurationError.JAC_DEF_PARAMETER_CURRENTLY_NOT_WRITEABLE.getMessage() + ": ";
		String notAvailable = ConfigurationError.JAC_DEF_PARAMETER_CMD_CURRENTLY_NOT_AVAILABLE.getMessage() + ": ";
		if (id.endsWith("_HEATER_SAFETY_TEMP_CAL")) {
			float safe = table.get("VTC_SAFE_TEMP_CRP").value.FloatVal();
			if (safe <= 0) {
				throw new JacParamNotAvailable(id, "Safety temperature of the probehead is undefined");
			}
			par.value = value(JacValueTypes.ValueFloat, Float.toString(safe));
		} else if (id.matches("MMS_T\\d_CURVE")) {
			Matcher name = Pattern.compile("^Sensor Model:(.*)$", Pattern.MULTILINE).matcher(text(par.value));
			if (!text(par.value).startsWith(".340\n") || !name.find()) {
				throw new JacParamNotAvailable(id, notWriteable + "no .340 curve");
			}
			table.get(id.replace("_CURVE", "_LOADED_CURVE")).value = value(JacValueTypes.ValueString, name.group(1).trim());
		} else if (id.equals("CUX_FIRMWARE_DOWNLOAD")) {
			String frame = text(par.value);
			if (!frame.startsWith("crco\\") || frame.indexOf(0) < 0) {
				throw new JacParamNotAvailable(id, notWriteable + "no CRCO firmware");
			}
			download(frame.length() - frame.indexOf(0) - 1);
		} else if (id.equals("MMS_RM_TEST_CONN") || id.equals("MMS_RM_TEST_ID")) {
			if (!table.get("MMS_REMOTE_MON_ENA_WAN").value.BooleanVal() && !table.get("MMS_MODEM_OPTION").value.BooleanVal()) {
				throw new JacParamNotAvailable(id, notAvailable + "monitoring server not reachable, neither WAN nor modem");
			}
			if (id.equals("MMS_RM_TEST_CONN") && text(table.get("MMS_RM_CI_XML").value).equals("not initialized")) {
				throw new JacParamNotAvailable(id, notAvailable + "no customer information to send");
			}
			if (id.equals("MMS_RM_TEST_ID") && registeredIds.contains(text(table.get("MMS_RM_ID_TEST_XML").value))) {
				throw new JacParamNotAvailable(id, notWriteable + "identification already registered");
			}
		} else if (id.equals("MMS_RM_ID_XML")) {
			registeredIds.add(text(par.value));
		}
	}

	private static String text(JacValueType bytes) {
		return new String(bytes.ByteArrayVal(), StandardCharsets.ISO_8859_1);
	}

	/** Sends a firmware image of that size to the CRCO, a block every 10 ms, and counts the progress in percent. */
	private void download(int size) {
		table.get("CUX_FIRMWARE_DOWNLOAD_PROG").value = value(JacValueTypes.ValueFloat, "0");
		Thread crco = new Thread(() -> {
			for (int sent = 0; sent < size;) {
				try {
					Thread.sleep(10);
				} catch (InterruptedException e) {
					return;
				}
				sent = Math.min(size, sent + 1024);
				synchronized (this) {
					table.get("CUX_FIRMWARE_DOWNLOAD_PROG").value = value(JacValueTypes.ValueFloat, Float.toString(100f * sent / size));
				}
			}
		}, "CRCO firmware download");
		crco.setDaemon(true);
		crco.start();
	}

	/** Forgets a parameter, as a device whose firmware lacks it. */
	public synchronized void drop(String parId) {
		table.remove(parId);
	}

	@Override
	public int getChallengeNumber() {
		return random.nextInt(1_000_000);
	}

	/** Grants the level asked for when the account has at least that level. */
	@Override
	public synchronized int login(String userName, String password, int userLevel) throws JacIoError {
		String[] account = accounts.get(userName);
		if (account == null) {
			throw new JacIoError(1, "Unknown user " + userName);
		}
		UserLevel level = UserLevel.USER;
		for (UserLevel l : UserLevel.values()) {
			if (l.value == userLevel) {
				level = l;
			}
		}
		if (!account[0].equals(password) || UserLevel.valueOf(account[1]).compareTo(level) < 0) {
			throw new JacIoError(2, "Password not valid for " + userName + " at level " + level);
		}
		int key = 1 + random.nextInt(Integer.MAX_VALUE - 1);
		sessions.put(key, level);
		return key;
	}

	@Override
	public synchronized void logout(int key, String userName) {
		sessions.remove(key);
	}
}
