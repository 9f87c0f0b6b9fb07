/*
 * Serves files from a remote directory through a local cache. The first open of a file copies all
 * of it into the source's cache directory, and later opens read that copy. Invalidating a file
 * deletes its copy. If the delete fails, the file goes on a blacklist, so its copy is not served
 * until a later delete works. bind must run before open, since bind sets the cache directory.
 */
package ch.bruker.jac.servicegui.data.io;

import ch.bruker.jac.servicegui.SGUtils;
import ch.bruker.util.FileDumpInputStream;

import com.google.common.io.ByteStreams;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

public class CachingDir extends Dir {
  private File cacheDir;
  /**
   * Cache files whose delete failed in invalidate; open treats them as missing and tries to delete
   * them again.
   */
  private Set<File> blacklist = new HashSet<>();

  CachingDir(String path) {
    super(path);
  }

  @Override
  Dir bind(Source source) {
    cacheDir = source.localCache;
    if (!cacheDir.isDirectory()) {
      SGUtils.log("Invalid cache directory! Fall back to non-caching source.");
      // Returns a plain bound Dir with the same prefix instead of this object, so the caller gets
      // a Dir without caching.
      return new Dir(prefix).bind(source);
    }
    return super.bind(source);
  }

  @Override
  public InputStream open(String filename) throws IOException {
    File cached = new File(cacheDir + "/" + filename);
    if (blacklist.contains(cached)) {
      if (cached.delete()) {
        blacklist.remove(cached);
      }
    }
    // A blacklisted file that still could not be deleted is never served from the cache and is
    // fetched again from remote.
    if (cached.exists() && !blacklist.contains(cached)) {
      try {
        return new FileInputStream(cached);
      } catch (FileNotFoundException ignore) {
        // just fallback to remote, if possible
      }
    }
    InputStream remote = null;
    try {
      remote = super.open(filename);
      // Read through at once: readers of a zip stop before its end, and only a copy read to its
      // end is kept.
      try (InputStream dump = new FileDumpInputStream(remote, cached)) {
        ByteStreams.exhaust(dump);
      }
      // The caller reads the finished local copy, not the remote stream.
      return new FileInputStream(cached);

    } catch (IOException e) {
      e.printStackTrace();
      throw e;
    }
  }

  @Override
  public void invalidate(String filename) {
    File file = new File(cacheDir + "/" + filename);
    if (!file.delete()) {
      blacklist.add(file);
    }
  }

  @Override
  public void invalidateAll() {
    for (String filename: ls()) {
      invalidate(filename);
    }
  }
}
