package ch.bruker.jac.servicegui.status.mon;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Document filter that cuts off input after charLimit characters, for typing and pasting alike.
 */
public class DocumentSizeFilter extends DocumentFilter {

	private final int charLimit;

	public DocumentSizeFilter(int charLimit) {
		this.charLimit = charLimit;
	}

	@Override
	public void insertString(FilterBypass fb, int offset, String string, AttributeSet attr)
			throws BadLocationException {
		super.insertString(fb, offset, cut(string, fb.getDocument().getLength()), attr);
	}

	/**
	 * The replaced characters are removed in any case; only the new text is cut.
	 */
	@Override
	public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
			throws BadLocationException {
		// Example: limit 10, document of 8, replacing 3 characters: 5 are kept, so at most 5 new
		// characters fit.
		super.replace(fb, offset, length, cut(text, fb.getDocument().getLength() - length), attrs);
	}

	/**
	 * The part of text that fits next to the given number of kept characters.
	 */
	private String cut(String text, int kept) {
		// The room never goes negative, even when the document already holds more than charLimit.
		int room = Math.max(0, charLimit - kept);
		// Null text is passed on unchanged.
		if (text == null || text.length() <= room) return text;
		return text.substring(0, room);
	}

}
