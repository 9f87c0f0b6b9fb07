package ch.bruker.jac.servicegui.data.io;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * A (sub)directory of a Source (e.g. file system).
 */
public class Dir {
  private Source source;
  /**
   * Fixed at construction; bind only sets the source, which every other method needs first.
   */
  final String prefix;

  /**
   * Give the relative path of childs to its parent. The parent source will be initialized
   * with {@link #bind(Source)}.
   * @param path Relative path prefix.
   */
  Dir(String path) {
    prefix = path;
  }

  /**
   * Bind one (relative) directory to a data source.
   * @param source Source to bind.
   * @return Self to chain functions.
   */
  Dir bind(Source source) {
    this.source = source;
    return this;
  }

  /**
   * Open one file within the data source of this directory.
   * @param filename Relative path within the directory.
   * @return InputStream to file.
   * @throws IOException On IO error.
   */
  public InputStream open(String filename) throws IOException {
    return source.stream(join(prefix, filename));
  }

  /**
   * Open one file contained in a zip archive within this directory.
   * @param zipFile Name of the zip archive within this directory.
   * @param filename Name of the file in the archive.
   * @return Decompressed stream to the file contained in the archive.
   */
  public InputStream openZip(String zipFile, String filename) throws IOException {
    // Entries are scanned in archive order and names compared exactly, with their folder part; the
    // first match wins.
    ZipInputStream fileStream = new ZipInputStream(open(zipFile));
    ZipEntry file;
    do {
      file = fileStream.getNextEntry();
      if (file == null) {
        // Reached when the archive ends without a match.
        throw new FileNotFoundException("No file '" + filename + "' in zip-archives.");
      }
    } while(!file.getName().equals(filename));
    // The stream is left at the matched entry's data, so reading stops at that entry's end;
    // closing it closes the stream from open.
    return fileStream;
  }

  /**
   * List all files in the current directory.
   *
   * @return They names of all files in the current directory.
   */
  public Collection<String> ls() {
    return source.ls(prefix);
  }

  /**
   * Get the size of a file in bytes.
   * @param path Relative path to the file.
   * @return Size of the file in bytes.
   * @throws IOException On IO error.
   */
  public long getSize(String path) throws IOException {
    return source.getFileSize(join(prefix, path));
  }

  /**
   * List all names of files within a subdirectory.
   *
   * @param subdir Name of the subdir within the working directory of this Dir.
   * @return List of the names of all files and directories in that path.
   */
  public Collection<String> ls(String subdir) {
    return source.ls(join(prefix, subdir));
  }

  /**
   * Check if a sub-element is a directory.
   *
   * @param path Name of an element within this directory.
   * @return True if that elements is a directory.
   */
  public boolean isDirectory(String path) {
    return source.isDirectory(join(prefix, path));
  }

  /**
   * Nothing is kept locally here, so there is nothing to drop.
   */
  public void invalidateAll() {
  }

  public void invalidate(String file) {
  }

  /**
   * Adds a slash after each segment not ending in one, then cuts the last character: join("a",
   * "b") gives "a/b/", then "a/b"; join("a/", "b/") gives "a/b/", then "a/b".
   */
  private static String join(String... pathSegments) {
    StringBuilder path = new StringBuilder();
    for (String segment: pathSegments) {
      path.append(segment);
      if (!segment.endsWith("/")) {
        path.append("/");
      }
    }
    // Needs at least one segment; with none the length is 0 and the cut throws.
    return path.substring(0, path.length()-1);
  }
}
