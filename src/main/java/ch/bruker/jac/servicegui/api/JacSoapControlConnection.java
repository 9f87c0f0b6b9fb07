package ch.bruker.jac.servicegui.api;

import ch.bruker.jac.servicegui.api.JacCommon.JacIoError;
import ch.bruker.jac.servicegui.api.JacCommon.JacProperty;
import ch.bruker.jac.servicegui.api.JacCommon.JacValueType;
import ch.bruker.jac.servicegui.api.JacCommon.JacValueTypes;
import ch.bruker.jac.servicegui.api.JacControl.JacParamNotAvailable;
import ch.bruker.jac.servicegui.api.JacControl.JacPropertyEntryName;
import ch.bruker.jac.servicegui.api.JacControl.JacPropertyExt;

import java.net.URL;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import javax.xml.namespace.QName;

import jakarta.xml.soap.Detail;
import jakarta.xml.soap.MessageFactory;
import jakarta.xml.soap.SOAPBody;
import jakarta.xml.soap.SOAPConnection;
import jakarta.xml.soap.SOAPConnectionFactory;
import jakarta.xml.soap.SOAPElement;
import jakarta.xml.soap.SOAPException;
import jakarta.xml.soap.SOAPFault;
import jakarta.xml.soap.SOAPMessage;

/**
 * Connection to the device's control API over SOAP 1.1, by HTTP POST to {@link #PATH} on the same
 * host and web port that serve BrukerDeviceId.xml.
 * <p>
 * The wire format is this project's own and is defined only here; the device stand-in uses the
 * same methods. The body holds one element per JacControl method, in the namespace {@link #NS},
 * named like the method; the answer is named like the method plus "Response". Children are named
 * like the Java fields and parameters; each value carries its JacValueTypes constant in the
 * attribute "type" (byte arrays in Base64). An error is a SOAP fault whose detail holds a
 * JacParamNotAvailable or JacIoError element with the fields of that exception.
 */
public class JacSoapControlConnection implements JacControlConnection {

	/**
	 * Readers match children by local name only, so the namespace of an answer is never checked.
	 */
	public static final String NS = "urn:jac-control";
	public static final String PATH = "/JacControl";

	private final String host;
	private final int port;
	private JacControl control;

	public JacSoapControlConnection(String host, int port) {
		this.host = host;
		this.port = port;
	}

	/**
	 * Asks for no parameter once, so that a device that does not answer SOAP fails here and
	 * ApiTalker can fall back to CORBA.
	 */
	@Override
	public JacControl connect() throws Exception {
		SoapControl soap = new SoapControl(new URL("http", host, port, PATH));
		// The executor must run before the first call, since every call is submitted to it.
		soap.startExecuterService();
		// The probe sends no parId child; control is only set once it answered, so a failed
		// connect leaves it unchanged.
		soap.getParametersFromJac(new String[0]);
		control = soap;
		return control;
	}

	@Override
	public void disconnect() {
		// Calling this twice is harmless; control is null afterwards either way.
		if (control != null) {
			control.shutdownExecuterService();
		}
		control = null;
	}

	@Override
	public JacControl getJacControl() {
		return control;
	}

	@Override
	public void release() {
		disconnect();
	}

	/**
	 * Sends each call on the executor of JacControl and waits at most READ_TIMEOUT_SEC for the
	 * answer; transport errors are thrown unchecked.
	 */
	private static class SoapControl extends JacControl {
		private final URL endpoint;
		private final SOAPConnection connection;

		SoapControl(URL endpoint) throws SOAPException {
			this.endpoint = endpoint;
			this.connection = SOAPConnectionFactory.newInstance().createConnection();
		}

		@Override
		protected JacPropertyExt[] getParametersFromJac(String[] parameters) throws JacParamNotAvailable {
			SOAPMessage request = message("getParameters");
			SOAPElement op = operation(request);
			// One parId child per requested id; an empty array sends an empty operation element.
			for (String parId : parameters) {
				addText(op, "parId", parId);
			}
			List<JacPropertyExt> ret = new ArrayList<>();
			// Only "property" children of the answer are read, in document order; other children
			// are ignored.
			for (SOAPElement e : children(call(request, JacParamNotAvailable.class), "property")) {
				ret.add(readPropertyExt(e));
			}
			return ret.toArray(new JacPropertyExt[0]);
		}

		@Override
		protected void pushParametersToJac(int jacKey, JacProperty[] pars) throws JacParamNotAvailable {
			SOAPMessage request = message("pushParameters");
			SOAPElement op = operation(request);
			// jacKey is written before the properties, which follow in array order.
			addText(op, "jacKey", Integer.toString(jacKey));
			for (JacProperty par : pars) {
				addProperty(op, par);
			}
			call(request, JacParamNotAvailable.class);
		}

		@Override
		public int getChallengeNumber() {
			// With RuntimeException as the declared type, a fault with an unknown detail is thrown
			// as its own IllegalStateException, and a device exception is wrapped in one. A
			// missing "return" child makes parseInt throw NumberFormatException.
			return Integer.parseInt(text(call(message("getChallengeNumber"), RuntimeException.class), "return"));
		}

		@Override
		public int login(String userName, String password, int userLevel) throws JacIoError {
			SOAPMessage request = message("login");
			SOAPElement op = operation(request);
			addText(op, "userName", userName);
			addText(op, "password", password);
			addText(op, "userLevel", Integer.toString(userLevel));
			return Integer.parseInt(text(call(request, JacIoError.class), "return"));
		}

		@Override
		public void logout(int key, String userName) throws JacIoError {
			SOAPMessage request = message("logout");
			SOAPElement op = operation(request);
			addText(op, "key", Integer.toString(key));
			addText(op, "userName", userName);
			call(request, JacIoError.class);
		}

		/**
		 * Returns the answer element; a fault is thrown as the exception its detail names when
		 * that is a {@code declared}, else unchecked.
		 */
		private <E extends Exception> SOAPElement call(final SOAPMessage request, Class<E> declared) throws E {
			SOAPBody body;
			// Running the call on exService lets the wait be bounded by READ_TIMEOUT_SEC.
			Future<SOAPMessage> answer = exService.submit(() -> connection.call(request, endpoint));
			try {
				body = answer.get(READ_TIMEOUT_SEC, TimeUnit.SECONDS).getSOAPBody();
			} catch (ExecutionException e) {
				// An exception from connection.call arrives wrapped; its cause is rethrown
				// unchecked.
				throw new IllegalStateException(e.getCause().getMessage(), e.getCause());
			} catch (Exception e) {
				// Timeout, interruption and an unreadable body all end here; the task is cancelled
				// with interruption.
				answer.cancel(true);
				throw new IllegalStateException("No answer from " + endpoint + " (" + e + ")", e);
			}
			if (body.hasFault()) {
				Exception e = readFault(body.getFault());
				if (declared.isInstance(e)) {
					throw declared.cast(e);
				}
				throw new IllegalStateException(e.getMessage(), e);
			}
			// An answer without any body element throws IndexOutOfBoundsException here.
			return children(body, null).get(0);
		}
	}

	/** A new message (request or answer) holding the empty element of one operation. */
	public static SOAPMessage message(String operation) {
		try {
			// MessageFactory.newInstance creates SOAP 1.1 messages.
			SOAPMessage message = MessageFactory.newInstance().createMessage();
			message.getSOAPBody().addChildElement(operation, "jac", NS);
			return message;
		} catch (SOAPException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The operation element of a request or answer: the first element of its body. */
	public static SOAPElement operation(SOAPMessage message) {
		try {
			return children(message.getSOAPBody(), null).get(0);
		} catch (SOAPException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The child elements of that local name (all children for null). */
	public static List<SOAPElement> children(SOAPElement parent, String name) {
		List<SOAPElement> ret = new ArrayList<>();
		// Text and comment nodes are skipped; the document order is kept.
		for (Iterator<?> it = parent.getChildElements(); it.hasNext();) {
			Object node = it.next();
			if (node instanceof SOAPElement && (name == null || name.equals(((SOAPElement) node).getLocalName()))) {
				ret.add((SOAPElement) node);
			}
		}
		return ret;
	}

	/** The text of the first child of that name, or null when there is none. */
	public static String text(SOAPElement parent, String name) {
		List<SOAPElement> found = children(parent, name);
		return found.isEmpty() ? null : found.get(0).getTextContent();
	}

	public static SOAPElement addText(SOAPElement parent, String name, String text) {
		try {
			SOAPElement e = parent.addChildElement(name);
			// A null text is written as empty, so it reads back as an empty string, not as null.
			e.setTextContent(text == null ? "" : text);
			return e;
		} catch (SOAPException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Writes a value with its type; a null value or one without a type is written as empty. */
	public static void addValue(SOAPElement parent, String name, JacValueType v) {
		// A null value is written as ValueEmpty and is read back as an empty JacValueType, not as
		// null.
		JacValueTypes type = v == null || v.discriminator() == null ? JacValueTypes.ValueEmpty : v.discriminator();
		String text = switch (type) {
			case ValueInt32 -> Integer.toString(v.Int32Val());
			case ValueFloat -> Float.toString(v.FloatVal());
			case ValueDouble -> Double.toString(v.DoubleVal());
			case ValueString -> v.StringVal();
			case ValueBoolean -> Boolean.toString(v.BooleanVal());
			case ValueByteArray -> Base64.getEncoder().encodeToString(v.ByteArrayVal());
			case ValueEmpty -> "";
		};
		// The attribute holds the enum constant name, which readValue passes to valueOf, so
		// renaming a JacValueTypes constant breaks reading of both sides.
		addText(parent, name, text).setAttribute("type", type.name());
	}

	public static JacValueType readValue(SOAPElement e) {
		JacValueType v = new JacValueType();
		String text = e.getTextContent();
		// A missing type attribute reads as an empty string, which valueOf rejects with
		// IllegalArgumentException.
		switch (JacValueTypes.valueOf(e.getAttribute("type"))) {
			case ValueInt32 -> v.Int32Val(Integer.parseInt(text));
			case ValueFloat -> v.FloatVal(Float.parseFloat(text));
			case ValueDouble -> v.DoubleVal(Double.parseDouble(text));
			case ValueString -> v.StringVal(text);
			case ValueBoolean -> v.BooleanVal(Boolean.parseBoolean(text));
			case ValueByteArray -> v.ByteArrayVal(Base64.getDecoder().decode(text));
			case ValueEmpty -> v.EmptyValue(true);
		}
		return v;
	}

	private static JacValueType readValue(SOAPElement parent, String name) {
		// Only the first child of that name is read; none throws IndexOutOfBoundsException.
		return readValue(children(parent, name).get(0));
	}

	public static void addProperty(SOAPElement parent, JacProperty p) {
		SOAPElement e = addText(parent, "property", null);
		addText(e, "parId", p.parId);
		addValue(e, "value", p.value);
	}

	public static JacProperty readProperty(SOAPElement e) {
		return new JacProperty(text(e, "parId"), readValue(e, "value"));
	}

	public static void addPropertyExt(SOAPElement parent, JacPropertyExt p) {
		SOAPElement e = addText(parent, "property", null);
		addText(e, "parId", p.parId);
		addText(e, "parName", p.parName);
		addText(e, "unit", p.unit);
		addValue(e, "value", p.value);
		addValue(e, "min", p.min);
		addValue(e, "max", p.max);
		// Null allowedValues is written as no entries and read back as an empty array.
		for (JacPropertyEntryName entry : p.allowedValues == null ? new JacPropertyEntryName[0] : p.allowedValues) {
			SOAPElement allowed = addText(e, "allowedValue", null);
			addValue(allowed, "value", entry.value);
			addText(allowed, "name", entry.name);
		}
		addValue(e, "stepSize", p.stepSize);
		// readPropertyExt parses this with parseInt, so it must always be present.
		addText(e, "accessLevel", Integer.toString(p.accessLevel));
		addText(e, "format", p.format);
		addValue(e, "defaultValue", p.defaultValue);
	}

	public static JacPropertyExt readPropertyExt(SOAPElement e) {
		List<JacPropertyEntryName> allowed = new ArrayList<>();
		for (SOAPElement entry : children(e, "allowedValue")) {
			allowed.add(new JacPropertyEntryName(readValue(entry, "value"), text(entry, "name")));
		}
		// Each child is looked up by name, so the child order written by addPropertyExt does not
		// matter here.
		return new JacPropertyExt(text(e, "parId"), text(e, "parName"), text(e, "unit"), readValue(e, "value"),
				readValue(e, "min"), readValue(e, "max"), allowed.toArray(new JacPropertyEntryName[0]),
				readValue(e, "stepSize"), Integer.parseInt(text(e, "accessLevel")), text(e, "format"),
				readValue(e, "defaultValue"));
	}

	/** A fault message for a JacParamNotAvailable or JacIoError (any other exception by its message). */
	public static SOAPMessage fault(Exception error) {
		try {
			SOAPMessage message = MessageFactory.newInstance().createMessage();
			SOAPBody body = message.getSOAPBody();
			// The fault code is "Server" in the envelope namespace; String.valueOf turns a null
			// statement or message into "null".
			SOAPFault fault = body.addFault(new QName(body.getNamespaceURI(), "Server"), String.valueOf(
					error instanceof JacParamNotAvailable ? ((JacParamNotAvailable) error).statement : error.getMessage()));
			// The entry is named by the simple class name, which readFault matches; other
			// exceptions get an entry without children and come back as IllegalStateException with
			// the fault string.
			SOAPElement detail = fault.addDetail().addDetailEntry(new QName(NS, error.getClass().getSimpleName(), "jac"));
			if (error instanceof JacParamNotAvailable) {
				addText(detail, "parId", ((JacParamNotAvailable) error).parId);
				addText(detail, "statement", ((JacParamNotAvailable) error).statement);
			} else if (error instanceof JacIoError) {
				addText(detail, "statementId", Integer.toString(((JacIoError) error).statementId));
				addText(detail, "statement", ((JacIoError) error).statement);
			}
			return message;
		} catch (SOAPException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Exception readFault(SOAPFault fault) {
		Detail detail = fault.getDetail();
		// Only the first detail entry counts; without one the fault falls through to the generic
		// exception.
		SOAPElement entry = detail == null || children(detail, null).isEmpty() ? null : children(detail, null).get(0);
		String kind = entry == null ? "" : entry.getLocalName();
		if (kind.equals("JacParamNotAvailable")) {
			return new JacParamNotAvailable(text(entry, "parId"), text(entry, "statement"));
		}
		if (kind.equals("JacIoError")) {
			return new JacIoError(Integer.parseInt(text(entry, "statementId")), text(entry, "statement"));
		}
		return new IllegalStateException(fault.getFaultString());
	}
}
