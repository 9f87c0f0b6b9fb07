/*
 * Represents one zipped data archive whose file name encodes its time span. The header is parsed
 * lazily from one zip entry and cached, and the demuxer reads the data entry using that header.
 */
package ch.bruker.jac.servicegui.data;

import ch.bruker.jac.servicegui.SGUtils;
import ch.bruker.jac.servicegui.collections.Pool;
import ch.bruker.jac.servicegui.data.io.Source;

import com.google.common.collect.Range;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ArchiveLog extends Log {

	private static final long serialVersionUID = 1L;

	/**
	 * Two ten-digit groups joined by an underscore; the first becomes the span's start and the
	 * second its end, both inclusive.
	 */
	public static final Pattern DATA_ARCHIVE = Pattern.compile("(\\d{10})_(\\d{10}).zip");
	
	private static final String HEADER_FILE = "Header.xml";
	private static final String DATA_FILE = "Data.bin";

	public final String filename;

	ArchiveLog(String filename) {
		this.filename = filename;
		Matcher matcher = DATA_ARCHIVE.matcher(filename);
		if (!matcher.matches()) {
			throw new IllegalArgumentException("Invalid filename: " + filename);
		}
		this.span = Range.closed(new HwClock(matcher.group(1)), 
				new HwClock(matcher.group(2)));
	}

	@Override
	public Header getHeader(Source source, Pool pool) {
		// On a parse failure the archive is invalidated and header stays null, so later calls
		// retry and can return null.
		if (header == null) {
			try {
				header = HeaderParser.parse(
						pool, 
						source.archives.openZip(filename, HEADER_FILE));
			} catch (Exception e) {
				SGUtils.err("Could not parse header in %s", filename);
				source.archives.invalidate(filename);
			}
		}
		return header;
	}

	@Override
	Demuxer getDemuxer(Source source, Pool pool) throws IOException {
		return new Demuxer(
				getHeader(source, pool), 
				source.archives.openZip(filename, DATA_FILE));
	}


	@Override
	public void reset(Source source, Pool pool) {
		source.archives.invalidate(filename);
	}
	
}
