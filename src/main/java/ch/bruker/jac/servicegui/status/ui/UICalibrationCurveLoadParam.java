/*
 * Shows a loaded-calibration string parameter read-only, next to a button that opens a file
 * chooser. The chosen file is read and prefixed with the file extension and a newline, and the
 * combined bytes are written to a separate action parameter. Whether controls exist, and whether
 * they are usable, depends on the action parameter's access check. isControllable also requires
 * the GUI to be in TRACKING mode. actionPar is only created in bind, so bind must run before
 * populateComponents or isControllable.
 */
package ch.bruker.jac.servicegui.status.ui;

import ch.bruker.jac.servicegui.AppState;
import ch.bruker.jac.servicegui.GuiMode;
import ch.bruker.jac.servicegui.data.io.Source;
import ch.bruker.util.BFileUtil;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

public class UICalibrationCurveLoadParam extends UIStringParam {
    /**
     * The button is disabled while loadCalibration runs, covering the modal dialog and the write,
     * so the load cannot be triggered again meanwhile.
     */
    private final JButton downloadButton = new UIField.BoundedButton("Load calibration…");
    private final String actionParId;
    private final String fileExtension;
    private UIParam.Par actionPar;

    public UICalibrationCurveLoadParam(String calParamId, String loadedCalStringParamId, String fileExtension ) {
        // The superclass displays loadedCalStringParamId. calParamId is kept for the parameter
        // that receives the file data.
        super(loadedCalStringParamId);
        this.actionParId = calParamId;
        this.fileExtension = fileExtension;
        valueComponent.setEditable(false);
        downloadButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                downloadButton.setEnabled(false);
                loadCalibration();
                downloadButton.setEnabled(true);
            }
        });
    }

    @Override
    boolean isControllable() {
        return hasControls && actionPar.checkAccess() && appState.isMode(GuiMode.TRACKING);
    }

    @Override
    protected void populateComponents(boolean hasControls) {
        // The code waits for the action parameter to load before asking checkAccess, because that
        // answer decides whether controls are built.
        awaitLoaded(actionPar);
        super.populateComponents(actionPar.checkAccess() );
        // This is set again after the super call so that it reflects the action parameter,
        // whatever the superclass stored.
        this.hasControls = actionPar.checkAccess();
    }

    @Override
    void bind(Source source, AppState appState) {
        super.bind(source, appState);
        actionPar = new UIParam.Par( actionParId );
    }

    /**
     * Directories are accepted so the user can navigate. Files match when their lower-cased name
     * ends with fileExtension. The description reads "*" plus the extension, so ".cal" shows as
     * "*.cal".
     */
    private class CalibrationCurveFilenameFilter extends FileFilter {
        public boolean accept(File f) {
            if (f.isDirectory()) {
                return true;
            }

            final String name = f.getName();
            if (name.toLowerCase().endsWith(fileExtension)) {
                return true;
            } else {
                return false;
            }
        }

        public String getDescription() {
            return "*" + fileExtension;
        }
    }

    private synchronized void loadCalibration() {
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fileChooser.setFileFilter(new CalibrationCurveFilenameFilter());
        // Removing the all-files choice leaves only the extension filter selectable.
        fileChooser.setAcceptAllFileFilterUsed(false);
        fileChooser.setDialogTitle("Please chose the calibration file to load");
        int returnVal = fileChooser.showOpenDialog(downloadButton);
        // Cancelling or closing the dialog leaves the action parameter unwritten.
        if( returnVal == JFileChooser.APPROVE_OPTION ) {
            File f = fileChooser.getSelectedFile();
            byte[] cal = null;
            byte[] ext = null;
            try {
                // The payload is the UTF-8 extension, a newline, then the raw file bytes. For
                // example, ".cal" with a 1000-byte file gives 5 + 1000 = 1005 bytes.
                String extString = fileExtension+"\n";
                ext = extString.getBytes("UTF-8"); // fill file extension with byte data
                cal = BFileUtil.readFile(f); // read file into byte buffer
                byte[] completeArr = new byte[ext.length + cal.length]; // new buffer
                System.arraycopy(ext, 0, completeArr, 0, ext.length); // extension at left
                System.arraycopy(cal, 0, completeArr, ext.length, cal.length); // data right
                actionPar.setValue(completeArr);
            } catch( Exception e ) {
                e.printStackTrace();
                showGenericErrorMessage();
            }
        }
    }



    @Override
    Component[] getControlComponents() {
        // Only the button is offered as a control, not the read-only value field.
        return new JButton[]{downloadButton};
    }
}
