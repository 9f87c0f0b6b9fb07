package ch.bruker.jac.servicegui;

import ch.bruker.jac.servicegui.data.InvalidSourceException;
import ch.bruker.jac.servicegui.data.io.FileSource;
import ch.bruker.jac.servicegui.data.io.Source;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.swing.TransferHandler;

/**
 * Accepts files dropped from the desktop and hands each of them to a callback. Without a callback
 * a dropped file is opened in a new window, as File &gt; Open file&hellip; does.
 */
public class FileDropHandler extends TransferHandler {

	private static final long serialVersionUID = -2849175036184523570L;

	/**
	 * Receives each dropped file.
	 */
	public interface FileDropCallback {
		void process(File file);
	}

	private final FileDropCallback callback;

	/**
	 * Opens each dropped log file in its own window; a file that cannot be opened is skipped.
	 */
	public FileDropHandler() {
		this(new FileDropCallback() {
			@Override
			public void process(File file) {
				Source source;
				try {
					source = FileSource.create(file);
				} catch (Exception x) {
					// Only an InvalidSourceException alerts the user; other failures are just
					// printed. In both cases this file is skipped, and the rest of the drop still
					// goes on.
					x.printStackTrace();
					if (x instanceof InvalidSourceException) ((InvalidSourceException) x).showAlert();
					return;
				}
				// Each file opens in a window of its own.
				Runner.incarnate(source);
			}
		});
	}

	public FileDropHandler(FileDropCallback callback) {
		this.callback = callback;
	}

	@Override
	public boolean canImport(TransferSupport support) {
		if (!support.isDataFlavorSupported(DataFlavor.javaFileListFlavor)) return false;
		// The dropped files are only read, so a drop offered as copy is taken as copy; a move
		// would let the source delete them.
		if (support.isDrop() && (support.getSourceDropActions() & COPY) == COPY) {
			support.setDropAction(COPY);
		}
		// Only the flavor decides. Without a copy offer, the drop keeps the action the user chose.
		return true;
	}

	@Override
	public boolean importData(TransferSupport support) {
		// Repeating the check keeps a transfer without a file list from reaching the cast below.
		if (!canImport(support)) return false;
		List<?> files;
		try {
			files = (List<?>) support.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
		} catch (UnsupportedFlavorException | IOException e) {
			e.printStackTrace();
			return false;
		}
		for (Object file : files) {
			// The file list flavor holds java.io.File elements. An exception from the callback
			// stops the remaining files.
			callback.process((File) file);
		}
		return true;
	}

}
