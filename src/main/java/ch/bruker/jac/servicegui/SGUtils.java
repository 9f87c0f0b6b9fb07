/*
 * Static helpers for the service GUI: a fixed English locale, date, date-time and duration
 * formatters, window icons read once at class initialisation, a GridBag constraints preset, file
 * persistence through Java serialization, timestamped console logging, a line-ending-normalising
 * stream copy, delayed focus, strict boolean parsing and a Caps Lock query. load reports its
 * failures through log, and print stamps every message with DATE_TIME_FORMATTER.
 */
package ch.bruker.jac.servicegui;

import ch.bruker.jac.servicegui.img.Images;

import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.util.IllegalFormatException;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.PeriodFormatter;
import org.joda.time.format.PeriodFormatterBuilder;

public class SGUtils {

	public static Locale getLocale(){
		return Locale.ENGLISH;
	}

	public static final String DATE_FORMAT_PATTERN = "MM/dd/yyyy";
	public static final DateTimeFormatter DATE_FORMATTER = DateTimeFormat.forPattern(DATE_FORMAT_PATTERN);
	/**
	 * Uses a 24-hour clock and a short month name whose language comes from the formatter's own
	 * locale, not getLocale.
	 */
	public static final DateTimeFormatter DATE_TIME_FORMATTER = DateTimeFormat.forPattern("MMM d yyyy HH:mm:ss");
	
	/**
	 * Zero fields are left out together with their suffix, so 1 day, 2 hours and 5 seconds prints
	 * as "1d 2h 5s"; M means months and m minutes.
	 */
	public static final PeriodFormatter PERIOD_FORMATTER = new PeriodFormatterBuilder().
			appendYears().appendSuffix("y ").appendMonths().
			appendSuffix("M ").appendDays().appendSuffix("d ").
			appendHours().appendSuffix("h ").appendMinutes().appendSuffix("m ").
			appendSeconds().appendSuffix("s").
			toFormatter();

	/**
	 * Icons are stored in 16, 32 and 48 pixel order; an image whose read throws IOException is
	 * printed and skipped, so the list gets shorter.
	 */
	public static final List<? extends Image> PROGRAM_ICONS;
	static {
		List<BufferedImage> icons = new Vector<BufferedImage>();
		String[] filenames = new String[]{"ServiceGuiIcon16.png", "ServiceGuiIcon32.png", "ServiceGuiIcon48.png"};
		for (String filename : filenames) {
			try {
				BufferedImage img = ImageIO.read(Images.class.getResource(filename));
				icons.add(img);
			} catch (IOException ioe) {
				ioe.printStackTrace();
			}
		}
		PROGRAM_ICONS = icons; 
	}

	/**
	 * margin is used for top, left and bottom, and rightMargin only for the right, so (4, 10)
	 * gives insets 4, 4, 4, 10; the caller sets gridx and gridy.
	 */
	public static GridBagConstraints createDefaultGridBagConstraints(int margin, int rightMargin) {
		GridBagConstraints constraints;
		constraints = new GridBagConstraints();
		constraints.fill = GridBagConstraints.HORIZONTAL;
		constraints.insets = new Insets(margin, margin, margin, rightMargin);
		constraints.anchor = GridBagConstraints.WEST;
		return constraints;
	}


	/**
	 * Writes the object as one serialised stream through a 512 KiB buffer, replacing any earlier
	 * content. Failures, including a non-serialisable object, are printed rather than thrown, so
	 * callers cannot tell whether it was saved.
	 */
	public static void store(Object object, File file) {
		final int bufferSize = 512*1024;
		ObjectOutputStream oos = null;
		try {
			if (!file.exists()) {
				if (!file.getParentFile().exists())
					file.getParentFile().mkdirs();
				file.createNewFile();
			}
			oos = new ObjectOutputStream(new BufferedOutputStream(new FileOutputStream(file), bufferSize));
			oos.writeObject(object);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// close flushes the buffer into the file; if the stream was never opened, the call on
			// null throws and is swallowed as well.
			try {
				oos.close();
			} catch (Exception ignore) { }
		}
	}


	/**
	 * Counterpart to store: it returns the deserialised object, or null after a logged warning
	 * when the file is missing, unreadable or names an unknown class.
	 */
	public static Object load(File file) {
		final int bufferSize = 512*1024;
		Object retObj = null;
		ObjectInputStream ois = null;
		try {
			ois = new ObjectInputStream(new BufferedInputStream(new FileInputStream(file), bufferSize));
			retObj = ois.readObject();
		} catch (IOException e) {
			log("Warning: Could not load object from file: %s", e.getMessage());
		} catch (ClassNotFoundException e) {
			log("Warning: Could not load object from file: %s", e.getMessage());
		} finally {
			if (ois != null) {
				try {
					ois.close();
				} catch (Exception ignore) { }
			}
		}
		return retObj;
	}

	
	private static void print(String format, PrintStream target, Object... args){
		String thread = Thread.currentThread().getName();
		// Tags the event dispatch thread as "Swing EDT"; longer names keep only their last 9
		// characters, so "pool-1-thread-12" becomes "…thread-12".
		if(SwingUtilities.isEventDispatchThread()) thread = "Swing EDT";
		int len = thread.length();
		if(len > 10) thread = "…" + thread.substring(len-9, len); 
		
		try{
			target.format("%n%20s | %10s | %s", 
					DATE_TIME_FORMATTER.print(DateTime.now()),
					thread,
					String.format(format, args));
		}catch(IllegalFormatException e){
			System.err.print("Illegal format string in #log statement:");
			e.printStackTrace();
		}
	}
	public static void err(String format, Object... args){
		print(format, System.err, args);
	}
	public static void log(String format, Object... args){
		print(format, System.out, args);
	}
	

   public static int sizeOf(Object obj) throws IOException {

        ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteOutputStream);

        objectOutputStream.writeObject(obj);
        objectOutputStream.flush();
        objectOutputStream.close();

        return byteOutputStream.toByteArray().length;
    }
   

	/**
	 * Copies all data from "in" to "out".  Data is streamed and copied
	 * line by line, if end of line has been set to "\r\n" in the source, it
	 * will be set to the system's eol symbol.
	 * Closes the input stream.
	 */
	public static void eolNormalizingStreamCopy(InputStream in, OutputStream out) throws IOException{
		// readLine accepts \n, \r or \r\n, and newLine writes line.separator, so every line gets
		// the system separator, including a last line that had none.
		BufferedReader reader = new BufferedReader(new InputStreamReader(in));
		BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(out));
		String buf = null;
		while ((buf = reader.readLine()) != null) {
			writer.write(buf);
			writer.newLine();
		}
		writer.flush();
		reader.close();
	}
	
	/**
	 * Returns at once; a helper thread waits 200 ms, then queues the focus request on the event
	 * dispatch thread, even after an interrupt.
	 */
	public static void focusLater(final JComponent component) {
		new Thread("focusLater timing workaround thread") {
			@Override
			public void run() {
				try {
					sleep(200);
				} catch (InterruptedException ie) {
					currentThread().interrupt();
				}
				SwingUtilities.invokeLater(new Runnable() {
					@Override
					public void run() {
						component.requestFocusInWindow();
					}
				});
			}
		}.start();
	}


	/**
	 * Accepts "true"/"false" in any case and exactly "1"/"0". No string matches both, so isTrue ==
	 * isFalse only when neither matches: "TRUE" gives true, while "yes" or null throws.
	 */
	public static boolean parseBoolean(String str) throws IllegalArgumentException {
		boolean isTrue = "true".equalsIgnoreCase(str) || "1".equals(str);
		boolean isFalse = "false".equalsIgnoreCase(str) || "0".equals(str);
		if(isTrue == isFalse) throw new IllegalArgumentException("Can not parse boolean from '"+str+"'");
		return isTrue;
	}


	public static boolean isCapsLocked() {
		try {
			return Toolkit.getDefaultToolkit().getLockingKeyState(KeyEvent.VK_CAPS_LOCK);
		} catch (UnsupportedOperationException uoe) {
			return false;
		}
	}

	
}
