/*
 * Stand-in for the device (JAC): its parameter table and user accounts, as a JacControl that both
 * control APIs of DeviceStandIn serve. It is not the device. Everything it answers comes from its
 * data files beside it (params.tsv, users.tsv), from the pushes, and, for APPLICATION_BIS and
 * HARDWARE_TIME, from the identity and clock it is given. The numbers of access and user levels and
 * the error messages are those of ch.bruker.jac.config.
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
import java.util.List;
import java.util.Map;
import java.util.Random;

public class StandInControl extends JacControl {

	private final Map<String, JacPropertyExt> table = new HashMap<>();
	/** API accounts: user to {password, UserLevel name}. */
	private final Map<String, String[]> accounts = new HashMap<>();
	/** SFTP accounts: user to password. */
	final Map<String, String> sftpAccounts = new HashMap<>();
	/** Session keys of the logins and their levels. */
	private final Map<Integer, UserLevel> sessions = new HashMap<>();
	private final Random random = new Random();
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

	/** Checks every value first and stores them only when all pass. */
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
		}
		for (JacProperty par : pars) {
			table.get(par.parId).value = par.value;
		}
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
