/*
 * Reads a live system's log directories over SFTP. The constructor binds three remote directories;
 * the archives directory is cached locally through CachingDir, under a path built from the
 * system's product id and serial number. create first asks the API for the system identity. Each
 * thread gets its own SFTP channel, opened on demand from one shared SSH session. Both are rebuilt
 * whenever they are found disconnected. reconnect drops the calling thread's channel, opens a new
 * one and reconnects the API. If the system identity has changed, reconnect throws
 * SourceTerminationException.
 */
package ch.bruker.jac.servicegui.data.io;

import ch.bruker.jac.servicegui.Jac;
import ch.bruker.jac.servicegui.SGUtils;
import ch.bruker.jac.servicegui.api.ApiTalker;
import ch.bruker.jac.servicegui.data.InvalidSourceException;

import com.jcraft.jsch.ChannelSftp;
import com.jcraft.jsch.JSch;
import com.jcraft.jsch.JSchException;
import com.jcraft.jsch.Session;
import com.jcraft.jsch.SftpATTRS;
import com.jcraft.jsch.SftpException;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

/**
 * A talker for a realtime logging (using JSCH)
 */
public class SftpSource extends Source {
  /** The API protocol tried first (Runner's -connection); ApiTalker falls back to the other. */
  public static ApiTalker.Protocol protocol = ApiTalker.Protocol.SOAP;
  private final String host;
  private final int sshPort;
  private final int webPort;
  private Session session;
  /**
   * The last stream this thread opened. stream() closes it before opening the next one, so a
   * thread must finish reading one remote file before it opens another.
   */
  ThreadLocal<InputStream> stream = new ThreadLocal<>();
  /**
   * get() is overridden to connect lazily and to reconnect the channel if it is missing or closed.
   */
  ThreadLocal<ChannelSftp> channel = new ThreadLocal<ChannelSftp>() {
    @Override
    public ChannelSftp get() {
      if (super.get() == null || !super.get().isConnected()) {
        try {
          // The session is shared by all threads and is rebuilt only when it is absent or
          // disconnected.
          if (session == null || !session.isConnected()) {
            session = new JSch().getSession("jacuser", host, sshPort);
            session.setPassword("<password>");
            session.setConfig("StrictHostKeyChecking", "no");
            session.connect(0);
            // Sends a keepalive every 1000 ms to detect a lost connection.
            session.setServerAliveInterval(1000);
          }
          ChannelSftp sftp = (ChannelSftp) session.openChannel("sftp");
          sftp.connect(0);
          set(sftp);
          // If this thread dies from an uncaught exception, its channel is disconnected.
          Thread.currentThread().setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
              SGUtils.err("SFTP-consuming thread ended: "+e.getMessage());
              e.printStackTrace();
              sftp.disconnect();
            }
          });
        } catch (JSchException e) {
          // Disconnecting the shared session makes the next get build a fresh one. The
          // RuntimeException is what reconnect catches to report failure.
          session.disconnect();
          SGUtils.err("Cannot connect channel: %s\n%s", e.getCause(), e.getMessage());
          throw new RuntimeException("Cannot connect channel (" + e.getMessage() + ").");
        }
      }
      return super.get();
    }
  };

  SftpSource(String host, int webPort, ApiTalker api, Jac origin) throws IOException {
    super(
      new CachingDir("/media/jacUsb/log/" + origin.productId + "_" + origin.serialNumber + "/system_logs"),
      new Dir("/tmp/jac/app/livelog"),
      new Dir("/var/log/jac"),
      api,
      origin,
      "sftp");
    this.host = host;
    this.webPort = webPort;
    // Ports below 20000 mean a direct SSH port: 8080 gives 22. Higher ports are offset by 20:
    // 20080 gives 20100.
    this.sshPort = (webPort < 20000) ? 22 : webPort + 20;
    if (!current.ls().contains("time_refs.bin")) {
      throw new InvalidSourceException("No time references found");
    }
  }

  public static SftpSource create(String host, int webPort) throws IOException {
    ApiTalker api = new ApiTalker(host, webPort, protocol);
    Jac instance = Jac.fromBis(api.getBis());
    return new SftpSource(host, webPort, api, instance);
  }

  @Override
  public String toString() {
    return origin+" - "+host+":"+webPort;
  }

  @Override
  InputStream stream(String path) throws IOException {
    try {
      // Closes this thread's previous stream first; errors while closing are ignored.
      if (stream.get() != null) {
        try {
          stream.get().close();
        } catch (IOException ignore) {}
      }
      InputStream in = channel.get().get(path);
      if (in == null) {
        throw new IOException("The SFTP-Channel returned an invalid null-stream");
      }
      stream.set(in);
      return in;
    } catch (SftpException e) {
      SGUtils.err("Could not open SFTP-Stream");
      throw new IOException("Could not open sftp stream: "+path);
    }
  }

  @Override
  @SuppressWarnings("unchecked")
  public List<String> ls(String path) {
    List<String> filenames = new LinkedList<>();
    try {
      // ls returns a raw Vector, hence the unchecked cast. Any SftpException gives an empty list,
      // so a missing directory looks like an empty one.
      for (ChannelSftp.LsEntry file : (Vector<ChannelSftp.LsEntry>) channel.get().ls(path)) {
        filenames.add(file.getFilename());
      }
      return filenames;
    } catch (SftpException e) {
      return Collections.emptyList();
    }
  }

  @Override
  boolean isDirectory(String path) {
    try {
      // A failed stat is printed and reported as not a directory.
      return channel.get().stat(path).isDir();
    } catch (SftpException e) {
      e.printStackTrace();
    }
    return false;
  }

  @Override
  long getFileSize(String filename) throws IOException {
    try {
      ChannelSftp channelSftp = channel.get();
      SftpATTRS stat = channelSftp.stat(filename);
      return stat.getSize();
    } catch (SftpException e) {
      throw new IOException(e);
    }
  }

  @Override
  public void destroy() {
    session.disconnect();
  }

  /**
   * Reopen the SFTP channel and the API connection.
   *
   * @return True on success.
   */
  @Override
  public boolean reconnect() {
    // Clearing the thread's channel forces get() to open a new one, and a new session too if the
    // old one is down.
    channel.set(null);
    ChannelSftp channelSftp;
    try {
      channelSftp = channel.get();
    } catch (RuntimeException ignore) {
      return false;
    }
    if (channelSftp == null) {
      return false;
    }
    try {
      api.connect();
      api.resetBlacklist();
      // If the system's BIS now maps to a different Jac, it is another machine: the channel is
      // dropped and the source ends.
      if (!origin.equals(Jac.fromBis(api.getBis()))) {
        channel.remove();
        SGUtils.log("Different BIS on reconnected system. Closing connection and entering standalone mode.");
        throw new SourceTerminationException();
      }
      return true;
    } catch (ApiTalker.RemoteException e) {
      return false;
    }
  }
}
