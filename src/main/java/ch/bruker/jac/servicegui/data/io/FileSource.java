/*
 * Presents a zip log archive as a Source. The top folder of the archive's first entry becomes the
 * root, and the archives, current and sysMsg directories are built under it. Every read, listing
 * and size check looks up zip entries by their full names. The constructor rejects archives
 * without any archive entries or without time_refs.bin. Missing system messages are only logged.
 * hashCode is a CRC32 of the archive file's bytes.
 */
package ch.bruker.jac.servicegui.data.io;

import ch.bruker.jac.servicegui.Jac;
import ch.bruker.jac.servicegui.SGUtils;
import ch.bruker.jac.servicegui.data.InvalidSourceException;

import com.google.common.collect.ImmutableList;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

import org.joda.time.format.ISODateTimeFormat;

public class FileSource extends Source {
  private final ZipFile zip;
  private final String binName;

  public static FileSource create(File logFile) throws IOException {
    try {
      ZipFile zip = new ZipFile(logFile);
      // The root is the first segment of the first entry's name, so "r/system_logs/a.bin" gives
      // "r". An empty archive, or a first entry name without '/', makes this throw.
      String anyFile = zip.entries().nextElement().getName();
      String root = anyFile.substring(0,anyFile.indexOf('/'));
      return new FileSource(zip, logFile.getName(), root);
    } catch(ZipException e) {
      // Only a ZipException becomes InvalidSourceException; other IOExceptions reach the caller.
      throw new InvalidSourceException("File does not contain Log data.");
    }
  }

  private FileSource(ZipFile zip, String binName, String root) throws IOException {
    // Archives and current logs share one folder; the api argument is null because a file has no
    // live connection.
    super(
      new Dir(root + "/system_logs"),
      new Dir(root + "/system_logs"),
      new Dir(root),
      null,
      jacFromBinNameOrBinContent(binName, zip),
      getTypeLabel(new File(zip.getName())));
    this.binName = binName;
    this.zip = zip;
    if (archives.ls().isEmpty()) {
      throw new InvalidSourceException("No archives found");
    }
    if (!current.ls().contains("time_refs.bin")) {
      throw new InvalidSourceException("No time references found");
    }
    if (!sysMsg.ls().contains("SystemMessages.log")) {
      SGUtils.log("Log does not include system messages.");
    }
  }

  /**
   * Tries the file name first and falls back to reading the zipped headers; if both fail, the
   * result is an InvalidSourceException.
   */
  private static Jac jacFromBinNameOrBinContent(String binName, ZipFile binContent) {
    try {
      return Jac.fromBinName(binName);
    } catch (IllegalArgumentException ignore) {
      SGUtils.log("Could not guess system type from filename. Reading from zipped headers\u2026");
      try {
        return Jac.fromBinContent(binContent);
      } catch (IOException e) {
        throw new InvalidSourceException("Could not determine system type");
      }
    }
  }

  @Override
  public String toString() {
    return origin+" - "+zip.getName();
  }

  protected static String getTypeLabel(File file) {
    long millis = file.lastModified();
    // The label holds the file's modification time in basic ISO form, so the cache path changes
    // when the file is modified.
    return "log_" + ISODateTimeFormat.basicDateTimeNoMillis().print(millis);
  }

  @Override
  InputStream stream(String path) throws IOException {
    ZipEntry entry = zip.getEntry(path);
    if (entry == null) {
      throw new RuntimeException("No file '"+path+"' in zip-archives.");
    }
    return zip.getInputStream(entry);
  }

  @Override
  public List<String> ls(String path) {
    // Zip entry names have no leading '/', so one is removed before matching.
    if (path.startsWith("/")) path = path.substring(1);
    LinkedHashSet<String> list = new LinkedHashSet<>();
    Enumeration<? extends ZipEntry> enumeration = zip.entries();
    while (enumeration.hasMoreElements()) {
      ZipEntry node = enumeration.nextElement();
      String name = node.getName();
      // Keeps only entries strictly below path: for "r/x", the entry "r/x/a/b.bin" gives "a", and
      // "r/x/" itself is skipped. The LinkedHashSet keeps each child once, in zip order.
      if (name.startsWith(path + "/") && name.length() > path.length() + 1) {
        name = name.substring(path.length()+1);
        int endIndex = name.indexOf('/');
        // With no further '/', the rest of the name is a file name and is used whole.
        if (endIndex <= 0) {
          endIndex = name.length();
        }
        list.add(name.substring(0, endIndex));
      }
    }
    return ImmutableList.copyOf(list);
  }

  @Override
  public boolean isDirectory(String path) {
    ZipEntry entry = zip.getEntry(path);
    if (entry == null) {
      throw new RuntimeException("No directory '"+path+"' in zip-archives.");
    }
    return entry.isDirectory();
  }

  @Override
  public long getFileSize(String filename) {
    ZipEntry entry = zip.getEntry(filename);
    if (entry == null) {
      throw new RuntimeException("No directory '"+filename+"' in zip-archives.");
    }
    long size = entry.getSize();
    if (size==-1) { // -1 is returned when the size is unknown
      throw new UnsupportedOperationException();
    } else {
      return size;
    }
  }

  @Override
  public boolean reconnect() {
    throw new UnsupportedOperationException();
  }

  @Override
  public int hashCode() {
    // Reads the whole archive on every call. On an I/O error it prints the trace and returns the
    // checksum of the bytes read so far.
    CRC32 checksum = new CRC32();
    BufferedInputStream bis = null;
    try {
      bis = new BufferedInputStream(new FileInputStream(zip.getName()));
      int read = 0;
      byte[] buffer = new byte[1024];
      while ((read = bis.read(buffer)) != -1) {
        checksum.update(buffer, 0, read);
      }
    } catch (FileNotFoundException e) {
      e.printStackTrace();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      if (bis != null) {
        try {
          bis.close();
        } catch (IOException e) {
          e.printStackTrace();
        }
      }
    }
    return (int) checksum.getValue();
  }
}
