/*
 * Holds a Joda DateTime behind a centered text field: the text is parsed with the formatter when
 * Enter fires an action, when focus is lost, before text is replaced and whenever the value is
 * read. A failed parse keeps the last parsed value, rewrites the text from it if there is one and
 * selects all text. setDateTime prints through the same formatter without parsing, so the stored
 * value only catches up at the next parse.
 */
package ch.bruker.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.ReadableInstant;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Text field for a date/time, parsed and printed with its formatter.
 * Text is centered.
 */
public class JDateTimeField extends JTextField {
	
	private DateTimeFormatter formatter = null;
	private DateTime dateTime;
	
	public JDateTimeField(String pattern, DateTimeZone timeZone) {
		this(DateTimeFormat.forPattern(pattern).withZone(timeZone));
	}
	
	public JDateTimeField(DateTimeFormatter formatter) {
		setFormatter(formatter);
		// Width comes from the epoch printed with the formatter, e.g. a 19-character pattern gives
		// (int)(19 * 0.8) = 15 columns.
		setColumns((int)(formatter.print(0L).length() * 0.8));
		setHorizontalAlignment(JTextField.CENTER);
		
		addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
			}
		});
		
		addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				parse();
				super.focusLost(e);
			}
		});
	}
	
	@Override
	protected void fireActionPerformed() {
		parse();
		super.fireActionPerformed();
	}

	private void parse() {
		try {
			// On failure dateTime keeps its previous value, so getDateTime returns the last good
			// value, or null if nothing has parsed yet.
			dateTime = formatter.parseDateTime(getText());
		} catch(IllegalArgumentException iae) {
			// Reset text to last valid date
			if(dateTime != null) setDateTime(dateTime);
			selectAll();
		}
	}
	
	@Override
	public void setText(String t) {
		parse();
		super.setText(t);
	}
	
	public void setFormatter(DateTimeFormatter formatter) {
		this.formatter = formatter;
	}
	
	public void setDateTime(ReadableInstant instant) {
		// Calls the superclass setText so that the overridden setText does not parse the old text
		// first.
		super.setText(formatter.print(instant));
	}
	
	public DateTime getDateTime() {
		parse();
		return dateTime;
	}

}
