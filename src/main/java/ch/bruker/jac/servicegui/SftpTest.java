/*
 * A manual connection check: it logs in over SSH with a fixed account, opens an SFTP channel and
 * holds it for 30 seconds before main ends.
 */
package ch.bruker.jac.servicegui;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;

public class SftpTest {

	public static void main(String[] args) throws JSchException, InterruptedException {
		JSch jsch = new JSch();
		
		// Optional arguments: host and port (default 10.236.99.56, 22).
		Session session = jsch.getSession("serviceuser", args.length > 0 ? args[0] : "10.236.99.56",
				args.length > 1 ? Integer.parseInt(args[1]) : 22);
		session.setPassword("PASSWORD_PLACEHOLDER");
		session.setConfig("StrictHostKeyChecking", "no");

		// The session and channel connects each time out after 500 ms; keep-alive messages go out
		// every 2 seconds.
		session.connect(500);
		session.setServerAliveInterval(2000);
		ChannelSftp sftp = (ChannelSftp) session.openChannel("sftp");
		sftp.connect(500);
		System.out.println("Connected.");
		Thread.currentThread().sleep(1000*30);
		System.out.println("And done.");
	}

}
