/*
 * Lets the user pick a firmware file and writes it to the parameter as one byte array. The
 * button's listener disables the button, runs the synchronized firmwareDownload, then enables the
 * button again. firmwareDownload opens a chooser limited to crco*.abs files and reads the chosen
 * file. It then passes par.setValue the bytes of "crco\" plus the file name, a zero byte, and the
 * file contents. The value area is an empty label and format returns an empty string, so the row
 * shows only the button.
 */
package ch.bruker.jac.servicegui.status.ui;

import ch.bruker.jac.servicegui.api.JacControl;
import ch.bruker.util.BFileUtil;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.filechooser.FileFilter;

/**
 * A UI component that takes the byte[].
 * 
 */
public class UICrcoSbsbFirmwareDownloadParam extends UINumericParam {
    private static final JLabel EMPTY_LABEL = new JLabel();
    private final JButton downloadButton = new BoundedButton("Download Firmware…");


    public UICrcoSbsbFirmwareDownloadParam(final String paramId) {
        super(paramId);
        downloadButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                // The chooser is modal and runs on the event thread, so the button stays disabled
                // for the whole download. It is enabled again after firmwareDownload returns,
                // including when the user cancels or the file could not be read.
                downloadButton.setEnabled(false);
                firmwareDownload();
                downloadButton.setEnabled(true);
            }
        });
    }

    /**
     * A simple filename filter.
     */
    private class CrcoFirmwareFilenameFilter extends FileFilter {

        @Override
        public boolean accept(File f) {
            // Directories are accepted so the user can navigate into them.
            if (f.isDirectory()) {
                return true;
            }

            String name = f.getName();
            // The match ignores case: "CRCO_main.ABS" passes, "crco.bin" and "main.abs" do not.
            if (name.toLowerCase().startsWith("crco") && name.toLowerCase().endsWith(".abs")) {
                return true;
            }

            return false;
        }

        @Override
        public String getDescription() {
            return "crco*.abs";
        }

    }

    private synchronized void firmwareDownload() {

        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
        fileChooser.setFileFilter(new CrcoFirmwareFilenameFilter());
        // With the accept-all filter removed, the crco filter is the only choice in the dialog.
        fileChooser.setAcceptAllFileFilterUsed(false);
        fileChooser.setDialogTitle("Please chose the firmware file to download to the CRCO");

        int returnVal = fileChooser.showOpenDialog(downloadButton);
        if (returnVal == JFileChooser.APPROVE_OPTION) {

            final File f = fileChooser.getSelectedFile();

            // Choosing "crco12.abs" gives the name "crco\crco12.abs"; getBytes uses the platform
            // default charset.
            String nameStr = "crco\\" + f.getName();
            byte[] name = nameStr.getBytes();

            byte[] fw = null;
            try {
                fw = BFileUtil.readFile(f);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A cancelled dialog or a failed read leaves the parameter unchanged; the read error
            // is only printed.
            if (fw == null) {
                return;
            }

            // For a 15-byte name and 1000 bytes of firmware the array is 1016 bytes: name at
            // 0..14, zero at 15, firmware from 16.
            byte[] completeArr = new byte[name.length + 1 + fw.length]; // name + 0-byte + actual FW
            System.arraycopy(name, 0, completeArr, 0, name.length);
            completeArr[name.length] = 0;
            System.arraycopy(fw, 0, completeArr, name.length + 1, fw.length);

            par.setValue(completeArr);
        }
    }


    @Override
    Component[] getControlComponents() {
        return new JButton[] { downloadButton };
    }


    @Override
    public Component[] getValueComponents() {
        return new JLabel[] { EMPTY_LABEL };
    }


    @Override
    public String format(JacControl.JacPropertyExt prop) {
        formattedValue = "";

        return formattedValue;
    }


    @Override
    protected int getLongestTextWidth() {
        // The value column holds only an empty label, so it asks for no text width.
        return 0;
    }
}
