package ch.bruker.jac.servicegui.data.io;

import ch.bruker.jac.servicegui.Jac;
import ch.bruker.jac.servicegui.api.ApiTalker;
import ch.bruker.jac.servicegui.systems.Settings;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;

/**
 * A wrapper for any data source with a similar structure to the /var/log/jac directory of a JAC.
 * Constructor expects the directory of the archives, the current logging directory (containing
 * time_refs.bin) and the directory containing the SystemMessages.log.
 */
public abstract class Source {
  public final Dir archives;
  public final Dir current;
  public final Dir sysMsg;
  public final ApiTalker api;
  public final Jac origin;
  public final File localCache;

  protected Source(Dir archives, Dir current, Dir sysMsg, ApiTalker api, Jac system, String sourceType) {
    // The cache lies at workingPath/caches/<system label>/<source type>, e.g.
    // ".../caches/<label>/sftp".
    String cachePath = Settings.workingPath.getString()+"/caches/"+system.getFsCompatibleLabel()+"/"+sourceType;
    File cache = new File(cachePath);
    if (!cache.isDirectory()) {
      try {
        // The mkdirs result is not checked, so the folder may still not exist; CachingDir then
        // falls back to plain reads.
        cache.getCanonicalFile().mkdirs();
      } catch (IOException e) {
        cache = null;
      }
    }
    // Must be set before binding, because CachingDir.bind reads it.
    this.localCache = cache;
    // Keep bind's result: it may be another Dir than the one passed. Binding runs before api and
    // origin are set, so bind must not use them.
    this.archives = archives.bind(this);
    this.current = current.bind(this);
    this.sysMsg = sysMsg.bind(this);
    this.api = api;
    this.origin = system;
  }

  abstract InputStream stream(String path) throws IOException;

  abstract Collection<String> ls(String path);

  abstract boolean isDirectory(String path);

  abstract long getFileSize(String path) throws IOException;

  /**
   * Re-open connection after a loss of connection (e.g. when machine restarts).
   *
   * @return True if reopen succeeded immediate.
   * @throws Source.SourceTerminationException When the source can no longer be used.
   */
  public abstract boolean reconnect() throws SourceTerminationException;

  /**
   * Close the connection to a Source.
   */
  public void destroy() {
  }

  /**
   * Dynamic binding to a Source failed. There's nothing you can do, give up.
   */
  public class SourceTerminationException extends RuntimeException {}
}
