/*
 * Stand-in for the device (JAC), for tests and manual runs; it is not the device. Bound to
 * 127.0.0.1 only, it plays one device type with the data of one device folder (laid out as on the
 * device, e.g. stubs/sample/device) and serves:
 * - GET /BrukerDeviceId.xml on the web port: the checksummed BIS of that type, with the product id
 *   and serial of the folder's media/jacUsb/log/<productId>_<serial>/;
 * - the control API over SOAP on the web port and over CORBA on 127.0.0.1:5500 (ApiTalker's port),
 *   both over one StandInControl;
 * - SFTP on the web port + 20 (SftpSource's rule for NAT ports), serving the folder as the root.
 *
 * java -cp target/servicegui-1.0-SNAPSHOT.jar ch.bruker.jac.standin.DeviceStandIn --port 20002 --folder stubs/sample/device --type "CU/5"
 */
package ch.bruker.jac.standin;

import ch.bruker.jac.corba.JacControllerPOA;
import ch.bruker.jac.corba.JacControllerPackage.JacPropertyEntryName;
import ch.bruker.jac.corba.JacControllerPackage.JacPropertyExt;
import ch.bruker.jac.corba.JacIoError;
import ch.bruker.jac.corba.JacParamNotAvailable;
import ch.bruker.jac.corba.JacProperty;
import ch.bruker.jac.servicegui.api.JacCommon;
import ch.bruker.jac.servicegui.api.JacControl;
import ch.bruker.jac.servicegui.api.JacCorbaControlConnection;
import ch.bruker.jac.servicegui.api.JacSoapControlConnection;
import ch.bruker.jac.servicegui.systems.JacType;
import ch.bruker.util.Bis;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import jakarta.xml.soap.MessageFactory;
import jakarta.xml.soap.MimeHeaders;
import jakarta.xml.soap.SOAPElement;
import jakarta.xml.soap.SOAPMessage;

import org.apache.sshd.common.file.virtualfs.VirtualFileSystemFactory;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;
import org.apache.sshd.sftp.server.SftpSubsystemFactory;
import org.omg.CORBA.ORB;
import org.omg.CORBA.Policy;
import org.omg.PortableServer.LifespanPolicyValue;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;

public class DeviceStandIn {

	public static final String HOST = "127.0.0.1";
	public static final int CORBA_PORT = 5500;
	public static final String CORBA_NAME = "JacController";

	public final StandInControl control;
	public final String bis;
	public final int webPort;
	private final Path folder;
	private HttpServer web;
	private SshServer sftp;
	private ORB orb;

	/** Reads the identity, clock and data files; starts nothing yet. */
	public DeviceStandIn(int webPort, Path folder, JacType type) throws IOException {
		this.webPort = webPort;
		this.folder = folder.toAbsolutePath();
		String device;
		try (Stream<Path> dirs = Files.list(this.folder.resolve("media/jacUsb/log"))) {
			device = dirs.findFirst().get().getFileName().toString();
		}
		String[] id = device.split("_", 2);
		byte[] b = Bis.updateChecksum(("$Bis, 1, 2013-01-01, 0, JAC, 1#$Production, " + id[0] + ", " + id[1]
				+ ", 0, 0, -, 2013-01-01#$Name, " + type.name + "#$Type, 1, " + type.corbaEnum.value + "#$EndBis,")
				.getBytes(StandardCharsets.ISO_8859_1));
		bis = new String(b, 0, b.length - 1, StandardCharsets.ISO_8859_1);
		control = new StandInControl(bis, lastClock(this.folder.resolve("tmp/jac/app/livelog")));
	}

	/** The clock of the last row of the current log (Current.bin, rows as long as Current.xml says). */
	private static int lastClock(Path livelog) throws IOException {
		byte[] rows = Files.readAllBytes(livelog.resolve("Current.bin"));
		Matcher m = Pattern.compile("<row_length>(\\d+)</row_length>")
				.matcher(Files.readString(livelog.resolve("Current.xml"), StandardCharsets.ISO_8859_1));
		m.find();
		return ByteBuffer.wrap(rows, rows.length - Integer.parseInt(m.group(1)) + 1, 4).getInt();
	}

	public static void main(String[] args) throws Exception {
		List<String> a = List.of(args);
		DeviceStandIn standIn = new DeviceStandIn(Integer.parseInt(a.get(a.indexOf("--port") + 1)),
				Path.of(a.get(a.indexOf("--folder") + 1)), JacType.getByName(a.get(a.indexOf("--type") + 1)));
		standIn.startWeb();
		standIn.startSftp();
		standIn.startCorba();
		System.out.println("Device stand-in: " + standIn.bis.substring(0, standIn.bis.indexOf("$EndBis")) + " on " + HOST + ":"
				+ standIn.webPort + " (SFTP " + (standIn.webPort + 20) + ", CORBA " + CORBA_PORT + ")");
	}

	/** BrukerDeviceId.xml and the SOAP API on the web port. */
	public void startWeb() throws IOException {
		web = HttpServer.create(new InetSocketAddress(HOST, webPort), 0);
		web.createContext("/BrukerDeviceId.xml", ex -> answer(ex, 200,
				("<BrukerDeviceId><bis>" + bis + "</bis></BrukerDeviceId>").getBytes(StandardCharsets.ISO_8859_1)));
		web.createContext(JacSoapControlConnection.PATH, this::soap);
		web.setExecutor(Executors.newCachedThreadPool());
		web.start();
	}

	private static void answer(HttpExchange ex, int status, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
		ex.sendResponseHeaders(status, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	private void soap(HttpExchange ex) throws IOException {
		SOAPMessage answer;
		int status = 200;
		try {
			MimeHeaders headers = new MimeHeaders();
			headers.addHeader("Content-Type", ex.getRequestHeaders().getFirst("Content-Type"));
			SOAPElement op = JacSoapControlConnection.operation(MessageFactory.newInstance().createMessage(headers, ex.getRequestBody()));
			answer = JacSoapControlConnection.message(op.getLocalName() + "Response");
			SOAPElement out = JacSoapControlConnection.operation(answer);
			switch (op.getLocalName()) {
				case "getParameters" -> {
					List<String> ids = new ArrayList<>();
					for (SOAPElement e : JacSoapControlConnection.children(op, "parId")) {
						ids.add(e.getTextContent());
					}
					for (JacControl.JacPropertyExt p : control.getParametersFromJac(ids.toArray(new String[0]))) {
						JacSoapControlConnection.addPropertyExt(out, p);
					}
				}
				case "pushParameters" -> {
					List<JacCommon.JacProperty> pars = new ArrayList<>();
					for (SOAPElement e : JacSoapControlConnection.children(op, "property")) {
						pars.add(JacSoapControlConnection.readProperty(e));
					}
					control.pushParametersToJac(Integer.parseInt(JacSoapControlConnection.text(op, "jacKey")),
							pars.toArray(new JacCommon.JacProperty[0]));
				}
				case "getChallengeNumber" -> JacSoapControlConnection.addText(out, "return", Integer.toString(control.getChallengeNumber()));
				case "login" -> JacSoapControlConnection.addText(out, "return", Integer.toString(control.login(
						JacSoapControlConnection.text(op, "userName"), JacSoapControlConnection.text(op, "password"),
						Integer.parseInt(JacSoapControlConnection.text(op, "userLevel")))));
				case "logout" -> control.logout(Integer.parseInt(JacSoapControlConnection.text(op, "key")),
						JacSoapControlConnection.text(op, "userName"));
				default -> throw new IllegalArgumentException("No such operation: " + op.getLocalName());
			}
		} catch (Exception e) {
			answer = JacSoapControlConnection.fault(e);
			status = 500;
		}
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		try {
			answer.writeTo(body);
		} catch (Exception e) {
			throw new IOException(e);
		}
		answer(ex, status, body.toByteArray());
	}

	/** SFTP on the web port + 20 with the SFTP accounts of users.tsv, the folder as its root. */
	public void startSftp() throws IOException {
		sftp = SshServer.setUpDefaultServer();
		sftp.setHost(HOST);
		sftp.setPort(webPort + 20);
		sftp.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
		sftp.setPasswordAuthenticator((user, password, session) -> password.equals(control.sftpAccounts.get(user)));
		sftp.setSubsystemFactories(Collections.singletonList(new SftpSubsystemFactory()));
		sftp.setFileSystemFactory(new VirtualFileSystemFactory(folder));
		sftp.start();
	}

	/** The CORBA API at corbaloc::127.0.0.1:5500/JacController (openjdk-orb, persistent POA). */
	public void startCorba() throws Exception {
		Properties props = new Properties();
		props.put("com.sun.CORBA.ORBServerHost", HOST);
		props.put("com.sun.CORBA.POA.ORBPersistentServerPort", Integer.toString(CORBA_PORT));
		props.put("com.sun.CORBA.POA.ORBServerId", "1");
		orb = ORB.init((String[]) null, props);
		POA root = POAHelper.narrow(orb.resolve_initial_references("RootPOA"));
		POA poa = root.create_POA(CORBA_NAME, root.the_POAManager(),
				new Policy[] { root.create_lifespan_policy(LifespanPolicyValue.PERSISTENT) });
		Servant servant = new Servant();
		poa.activate_object(servant);
		((com.sun.corba.se.spi.orb.ORB) orb).register_initial_reference(CORBA_NAME, poa.servant_to_reference(servant));
		root.the_POAManager().activate();
	}

	/** Stops what was started. */
	public void stop() {
		if (web != null) {
			web.stop(0);
		}
		try {
			if (sftp != null) {
				sftp.stop(true);
			}
		} catch (IOException ignore) {
		}
		if (orb != null) {
			orb.shutdown(true);
			orb.destroy();
		}
		web = null;
		sftp = null;
		orb = null;
	}

	/** Serves the CORBA API, converting between the IDL types and those of JacCommon and JacControl. */
	private class Servant extends JacControllerPOA {
		@Override
		public JacPropertyExt[] getParameters(String[] parameters) throws JacParamNotAvailable {
			try {
				JacControl.JacPropertyExt[] props = control.getParametersFromJac(parameters);
				JacPropertyExt[] ret = new JacPropertyExt[props.length];
				for (int i = 0; i < props.length; i++) {
					JacControl.JacPropertyExt p = props[i];
					JacPropertyEntryName[] allowed = new JacPropertyEntryName[p.allowedValues.length];
					for (int j = 0; j < allowed.length; j++) {
						allowed[j] = new JacPropertyEntryName(JacCorbaControlConnection.toIdl(p.allowedValues[j].value), p.allowedValues[j].name);
					}
					ret[i] = new JacPropertyExt(p.parId, p.parName, p.unit, JacCorbaControlConnection.toIdl(p.value),
							JacCorbaControlConnection.toIdl(p.min), JacCorbaControlConnection.toIdl(p.max), allowed,
							JacCorbaControlConnection.toIdl(p.stepSize), p.accessLevel, p.format, JacCorbaControlConnection.toIdl(p.defaultValue));
				}
				return ret;
			} catch (JacControl.JacParamNotAvailable e) {
				throw new JacParamNotAvailable(e.parId, e.statement);
			}
		}

		@Override
		public void pushParameters(int jacKey, JacProperty[] parameters) throws JacParamNotAvailable {
			JacCommon.JacProperty[] pars = new JacCommon.JacProperty[parameters.length];
			for (int i = 0; i < pars.length; i++) {
				pars[i] = new JacCommon.JacProperty(parameters[i].parId, JacCorbaControlConnection.fromIdl(parameters[i].value));
			}
			try {
				control.pushParametersToJac(jacKey, pars);
			} catch (JacControl.JacParamNotAvailable e) {
				throw new JacParamNotAvailable(e.parId, e.statement);
			}
		}

		@Override
		public int getChallengeNumber() {
			return control.getChallengeNumber();
		}

		@Override
		public int login(String userName, String password, int userLevel) throws JacIoError {
			try {
				return control.login(userName, password, userLevel);
			} catch (JacCommon.JacIoError e) {
				throw new JacIoError(e.statementId, e.statement);
			}
		}

		@Override
		public void logout(int key, String userName) {
			control.logout(key, userName);
		}
	}
}
