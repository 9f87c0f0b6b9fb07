/*
 * Base for the remote control API. Subclasses supply the raw batch read and push, login, logout
 * and the challenge number. The base class builds single reads and null-tolerant batch reads on
 * the raw read, and can run an optional worker thread. Unavailable parameters are reported as
 * exceptions that carry the id.
 */
package ch.bruker.jac.servicegui.api;

import ch.bruker.jac.servicegui.api.JacCommon.JacIoError;
import ch.bruker.jac.servicegui.api.JacCommon.JacProperty;
import ch.bruker.jac.servicegui.api.JacCommon.JacValueType;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public abstract class JacControl {

	protected ExecutorService exService = null;

	/**
	 * The number of seconds after which a read request will time out if no
	 * response arrives
	 */
	public final long READ_TIMEOUT_SEC = 20;
	protected abstract JacPropertyExt[] getParametersFromJac(String[] parameters) throws JacParamNotAvailable;

	public JacPropertyExt getParameter(String parameter) throws JacParamNotAvailable {
		// Relies on the raw read returning at least one element for one id.
		return getParametersFromJac(new String[] { parameter })[0];
	}
	/**
	 * Null ids are not sent and yield null at their index; e.g. ["A", null, "B"] fetches ["A","B"]
	 * and returns [rA, null, rB]. Relies on the response order matching the request order. Because
	 * indexOf finds the first match, a repeated id gets the first response slot each time.
	 */
	public JacPropertyExt[] getParameters(String[] parameters) throws JacParamNotAvailable {
		int len = parameters.length;
		LinkedList<String> validPars = new LinkedList<>();
		for (String par : parameters) {
			if (par != null) {
				validPars.add(par);
			}
		}
		JacPropertyExt[] response = getParametersFromJac(validPars.toArray(new String[0]));
		JacPropertyExt[] ret = new JacPropertyExt[len];
		for (int retIdx = 0; retIdx < len; retIdx++) {
			String par = parameters[retIdx];
			int responseIdx = validPars.indexOf(par);
			if (responseIdx >= 0) {
				ret[retIdx] = response[responseIdx];
			}
		}
		return ret;
	}

	protected abstract void pushParametersToJac(int jacKey,
			JacProperty[] pars) throws JacParamNotAvailable;


	public void pushParameters(int jacKey, JacProperty[] pars) throws JacParamNotAvailable {
		pushParametersToJac(jacKey, pars);
	}
	public abstract int getChallengeNumber();
	public abstract int login(String userName, String password,
			int userLevel) throws JacIoError;

	public abstract void logout(int key, String userName)
			throws JacIoError;


	/**
	 * Creates the executor only once. Its single thread is a daemon, so it does not keep the JVM
	 * running.
	 */
	public void startExecuterService() {
		if (this.exService == null)
			this.exService = Executors.newSingleThreadExecutor(new ThreadFactory() {

				@Override
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r);
					t.setName("JacSoapWrapper");
					t.setDaemon(true);
					return t;
				}
			});
	}

	/**
	 * Interrupts running tasks and waits up to two seconds, keeping the caller's interrupt flag.
	 * Errors are swallowed, and the field is always reset so startExecuterService can make a new
	 * executor.
	 */
	public void shutdownExecuterService() {

		try {
			if (this.exService != null) {
				this.exService.shutdownNow();
				try {
					this.exService.awaitTermination(2, TimeUnit.SECONDS);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		} catch (Exception x) {
		} finally {
			this.exService = null;
		}
	}

	public static class JacParamNotAvailable extends Exception {
		public String parId;
		public String statement;

		public JacParamNotAvailable(String parId,
				String statement) {
			this.parId = parId;
			this.statement = statement;
		}
	}
	/**
	 * Always carries the same fixed statement text.
	 */
	public static class JacParamBlacklisted extends JacParamNotAvailable {

		public JacParamBlacklisted(String parId) {
			super(parId, "Parameter was detected to be missing earlier");
		}
	}
	public static class JacPropertyEntryName {
		public JacValueType value;
		public String name;

		public JacPropertyEntryName(JacValueType value,
				String name) {
			this.value = value;
			this.name = name;
		}

	}
	public static class JacPropertyExt {
		public String parId;
		public String parName;
		public String unit;
		public JacValueType value;
		public JacValueType min;
		public JacValueType max;
		public JacPropertyEntryName[] allowedValues;
		public JacValueType stepSize;
		public int accessLevel;
		public String format;
		public JacValueType defaultValue;

		public JacPropertyExt() {
		}
		public JacPropertyExt(String parId, String parName,
				String unit, JacValueType value, JacValueType min, JacValueType max,
				JacPropertyEntryName[] allowedValues, JacValueType stepSize, int accessLevel,
				String format, JacValueType defaultValue) {
			this.parId = parId;
			this.parName = parName;
			this.unit = unit;
			this.value = value;
			this.min = min;
			this.max = max;
			this.allowedValues = allowedValues;
			this.stepSize = stepSize;
			this.accessLevel = accessLevel;
			this.format = format;
			this.defaultValue = defaultValue;
		}
	}
}
