/*
 * Connects to the device's control interface over CORBA and exposes it as a JacControl whose
 * methods forward to the remote controller. connect resolves the controller from a corbaloc URL
 * and builds an anonymous JacControl around it. That JacControl converts values, properties and
 * exceptions between the IDL classes and JacCommon/JacControl ones. The ORB is made with the
 * object and shut down in disconnect, while release only drops the control.
 */
package ch.bruker.jac.servicegui.api;

import ch.bruker.jac.corba.JacController;
import ch.bruker.jac.corba.JacControllerHelper;
import ch.bruker.jac.corba.JacValueType;
import ch.bruker.jac.corba.JacValueTypes;

import java.util.Properties;

/**
 * Connection to the device's control API over CORBA, at corbaloc::host:corbaPort/corbaServerName,
 * with the project's IDL (src/main/idl/JacController.idl). The returned JacControl converts
 * between the IDL types and those of JacCommon and JacControl.
 */
public class JacCorbaControlConnection implements JacControlConnection {

	/**
	 * The ORB is created per connection as soon as the object is built (openjdk-orb's ORB).
	 */
	private org.omg.CORBA.ORB orb = org.omg.CORBA.ORB.init((String[]) null, new Properties());
	private final String host;
	private final String corbaServerName;
	private final int corbaPort;
	private JacControl control;

	public JacCorbaControlConnection(String host, String corbaServerName, int corbaPort) {
		this.host = host;
		this.corbaServerName = corbaServerName;
		this.corbaPort = corbaPort;
	}

	/** Narrowing asks the remote side, so a device that does not answer CORBA fails here. */
	@Override
	public JacControl connect() throws Exception {
		// For example, host "h", port 1050 and name "Jac" give "corbaloc::h:1050/Jac".
		String url = "corbaloc::" + host + ":" + corbaPort + "/" + corbaServerName;
		final JacController controller = JacControllerHelper.narrow(orb.string_to_object(url));
		// Kept in a field so getJacControl returns the same instance until disconnect or release
		// clears it.
		control = new JacControl() {
			@Override
			protected JacPropertyExt[] getParametersFromJac(String[] parameters) throws JacParamNotAvailable {
				try {
					ch.bruker.jac.corba.JacControllerPackage.JacPropertyExt[] props = controller.getParameters(parameters);
					// Each IDL property is converted in place, so the result keeps the order of
					// the reply.
					JacPropertyExt[] ret = new JacPropertyExt[props.length];
					for (int i = 0; i < props.length; i++) {
						ret[i] = fromIdl(props[i]);
					}
					return ret;
				} catch (ch.bruker.jac.corba.JacParamNotAvailable e) {
					// The IDL exception is rethrown as JacControl's own, keeping the parameter id
					// and statement for callers.
					throw new JacParamNotAvailable(e.parId, e.statement);
				}
			}

			@Override
			protected void pushParametersToJac(int jacKey, JacCommon.JacProperty[] pars) throws JacParamNotAvailable {
				// The array is built in the order of pars before the single remote call, so no
				// parameter is pushed if one value fails to convert.
				ch.bruker.jac.corba.JacProperty[] props = new ch.bruker.jac.corba.JacProperty[pars.length];
				for (int i = 0; i < pars.length; i++) {
					props[i] = new ch.bruker.jac.corba.JacProperty(pars[i].parId, toIdl(pars[i].value));
				}
				try {
					controller.pushParameters(jacKey, props);
				} catch (ch.bruker.jac.corba.JacParamNotAvailable e) {
					throw new JacParamNotAvailable(e.parId, e.statement);
				}
			}

			@Override
			public int getChallengeNumber() {
				return controller.getChallengeNumber();
			}

			@Override
			public int login(String userName, String password, int userLevel) throws JacCommon.JacIoError {
				try {
					return controller.login(userName, password, userLevel);
				} catch (ch.bruker.jac.corba.JacIoError e) {
					// The statement id and statement are carried over so callers see the device's
					// message.
					throw new JacCommon.JacIoError(e.statementId, e.statement);
				}
			}

			@Override
			public void logout(int key, String userName) throws JacCommon.JacIoError {
				try {
					controller.logout(key, userName);
				} catch (ch.bruker.jac.corba.JacIoError e) {
					throw new JacCommon.JacIoError(e.statementId, e.statement);
				}
			}
		};
		return control;
	}

	@Override
	public void disconnect() {
		// The control is cleared before the ORB goes down, so getJacControl returns null once
		// disconnect has started.
		control = null;
		// The argument true makes shutdown wait for pending requests to finish before destroy
		// runs.
		orb.shutdown(true);
		try { orb.destroy(); }
		catch (Exception x) {}
	}

	@Override
	public JacControl getJacControl() {
		return control;
	}

	@Override
	public void release() {
		// Unlike disconnect, the ORB keeps running.
		control = null;
	}

	/** A null value or one without a type becomes the empty value (IDL values cannot be null). */
	public static JacValueType toIdl(JacCommon.JacValueType v) {
		JacValueType ret = new JacValueType();
		JacCommon.JacValueTypes type = v == null || v.discriminator() == null ? JacCommon.JacValueTypes.ValueEmpty : v.discriminator();
		switch (type) {
			case ValueInt32 -> ret.Int32Val(v.Int32Val());
			case ValueFloat -> ret.FloatVal(v.FloatVal());
			case ValueDouble -> ret.DoubleVal(v.DoubleVal());
			// IDL strings cannot be null, so a null string is sent as "".
			case ValueString -> ret.StringVal(v.StringVal() == null ? "" : v.StringVal());
			case ValueBoolean -> ret.BooleanVal(v.BooleanVal());
			case ValueByteArray -> ret.ByteArrayVal(v.ByteArrayVal());
			case ValueEmpty -> ret.EmptyValue(true);
		}
		return ret;
	}

	public static JacCommon.JacValueType fromIdl(JacValueType v) {
		JacCommon.JacValueType ret = new JacCommon.JacValueType();
		// Switches on the discriminator's int value; any kind not listed, ValueEmpty included,
		// becomes the empty value.
		switch (v.discriminator().value()) {
			case JacValueTypes._ValueInt32 -> ret.Int32Val(v.Int32Val());
			case JacValueTypes._ValueFloat -> ret.FloatVal(v.FloatVal());
			case JacValueTypes._ValueDouble -> ret.DoubleVal(v.DoubleVal());
			case JacValueTypes._ValueString -> ret.StringVal(v.StringVal());
			case JacValueTypes._ValueBoolean -> ret.BooleanVal(v.BooleanVal());
			case JacValueTypes._ValueByteArray -> ret.ByteArrayVal(v.ByteArrayVal());
			default -> ret.EmptyValue(true);
		}
		return ret;
	}

	private static JacControl.JacPropertyExt fromIdl(ch.bruker.jac.corba.JacControllerPackage.JacPropertyExt p) {
		// Each allowed value is converted together with its display name, in the same order.
		JacControl.JacPropertyEntryName[] allowed = new JacControl.JacPropertyEntryName[p.allowedValues.length];
		for (int i = 0; i < allowed.length; i++) {
			allowed[i] = new JacControl.JacPropertyEntryName(fromIdl(p.allowedValues[i].value), p.allowedValues[i].name);
		}
		// Every value field goes through fromIdl, and the other fields are copied as they are.
		return new JacControl.JacPropertyExt(p.parId, p.parName, p.unit, fromIdl(p.value), fromIdl(p.min), fromIdl(p.max),
				allowed, fromIdl(p.stepSize), p.accessLevel, p.format, fromIdl(p.defaultValue));
	}
}
