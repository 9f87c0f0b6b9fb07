/*
 * Gives a boolean parameter row a fixed "Remote monitoring" label and a Configure button that
 * opens a modal dialog holding a RemoteMonitoringCustomerPanel. Closing that dialog goes through a
 * listener: if the panel is still editing, the user is asked whether to save. The dialog stays
 * open when saving leaves the panel in editing mode. A RuntimeException while building the dialog
 * is shown as a warning box. All three grid columns are anchored west with equal insets.
 */
package ch.bruker.jac.servicegui.status.ui;

import ch.bruker.jac.servicegui.AppState;
import ch.bruker.jac.servicegui.data.io.Source;
import ch.bruker.jac.servicegui.status.mon.RemoteMonitoringCustomerPanel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.WindowConstants;

public class UIConfigureMonitoringParam extends UIBooleanParam {
    /**
     * This own label takes the place of the superclass's label in getLabelComponents. Its text is
     * fixed, so updateLabel does nothing.
     */
    private final JLabel labelComponent;
    private final JButton configureButton = new UIField.BoundedButton("Configure");

    public UIConfigureMonitoringParam(String parId) {
        super(parId, UIParam.Controls.PRESENT, null);
        labelComponent = new JLabel("Remote monitoring");
    }

    @Override
    public void bind(Source source, AppState appState) {
        super.bind( source, appState );
        configureButton.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent ae) {
                showConfigureFrame();
            }
        });
    }

    @Override
    Component[] getLabelComponents() {
        return new Component[] {labelComponent};
    }

    @Override
    Component[] getControlComponents()  {
        // Only the Configure button is returned as this row's control.
        return new Component[] {configureButton};
    }

    @Override
    void updateLabel() {
        // NO-OP
    }

    private synchronized void showConfigureFrame() {
        try {
            // The panel receives the source's API and the current user level.
            final RemoteMonitoringCustomerPanel remMonPanel = new RemoteMonitoringCustomerPanel(source.api, appState.getUserLevel());
            // DOCUMENT_MODAL blocks the owning window while the dialog is open.
            final JDialog f = new JDialog(getOwningWindow(), "BRUKER Remote Monitoring", Dialog.ModalityType.DOCUMENT_MODAL);
            // The window system never closes the dialog on its own, so windowClosing alone decides
            // whether it closes.
            f.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
            f.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosing(WindowEvent e) {
                    super.windowClosing( e );
                    // If the panel is not editing, the dialog closes directly. If the user answers
                    // No, changes are dropped and it closes. If the user answers Yes, it saves and
                    // closes only when the panel is no longer editing afterwards.
                    if (remMonPanel.isEditing()) {
                        int choice = JOptionPane.showConfirmDialog(f, "Do you want to save your changes?", "Save Settings", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null);
                        if (choice == JOptionPane.YES_OPTION) {
                            remMonPanel.callSaveAction();
                            if( remMonPanel.isEditing() ) {
                                // Do not close panel
                                return;
                            }
                        }
                    }
                    f.setVisible(false);
                    f.dispose();
                }

                @Override
                public void windowOpened( WindowEvent e ) {
                    super.windowOpened(e);
                    // checkIdComplete runs once the dialog is shown.
                    remMonPanel.checkIdComplete();
                }
            });
            f.getContentPane().setLayout(new BorderLayout());
            f.getContentPane().add(remMonPanel, BorderLayout.CENTER);
            // The dialog has a fixed size of 800 by 600 and is centred on the owning window.
            f.setSize(800, 600);
            f.setLocationRelativeTo(getOwningWindow());
            f.setVisible(true);
        } catch (RuntimeException e) {
            // The exception message is shown as a warning with a single button.
            JOptionPane.showConfirmDialog(getOwningWindow(), e.getMessage(), "BRUKER Remote Monitoring", JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null);
        }
    }

    @Override
    public GridBagConstraints[] getComponentGBCs( int gridy ) {
        // Unlike UIClassicParam, all columns are anchored west with uniform 5-pixel side insets.
        return new GridBagConstraints[] {
            new GridBagConstraints( 0, gridy, 1, 1, 1.0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(3,5,3,5), 0, 0 ),
            new GridBagConstraints( 1, gridy, 1, 1, 1.0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(3,5,3,5), 0, 0 ),
            new GridBagConstraints( 2, gridy, 1, 1, 1.0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(3,5,3,5), 0, 0 )
        };
    }
}
