/*
 * Callbacks for a producer of options read from an options file: start, each new option,
 * completion and clearing.
 */
package ch.bruker.util;

public interface NewOptionsListener {

	public void started(String optionsFile);
	public void newOptionAvailable(Object option);
	public void done(String optionsFile);
	public void clear(String optionsFile);
}
