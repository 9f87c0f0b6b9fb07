/*
 * Turns a numeric parameter row into a calibration trigger. The value cell is a blank label and
 * the control cell is a Calibrate button. Pressing the button writes 0.0 to the parameter, then
 * shows a success dialog, or an error dialog if the write throws.
 */
package ch.bruker.jac.servicegui.status.ui;

import ch.bruker.jac.servicegui.api.JacControl;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class UISafetyCalibParam extends UINumericParam
{
    private static final JLabel EMPTY_LABEL = new JLabel();
    private final JButton calibrateButton = new BoundedButton("Calibrate");

    public UISafetyCalibParam(String propertyName)
    {
        super(propertyName);
        calibrateButton.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent ae)
            {
                // actionPerformed runs on the Swing event thread and the dialogs in calibrate are
                // modal, so the button stays disabled until the user closes the result dialog.
                calibrateButton.setEnabled(false);
                calibrate();
                calibrateButton.setEnabled(true);
            }
        });

    }    
    private synchronized void calibrate() {
        
        try {
            // Writing 0.0f is the calibration request. Any exception skips the success message and
            // shows an error dialog instead.
            this.par.setValueUnchecked(0.0f);
        }
        catch (JacControl.JacParamNotAvailable jpne) {
            String message = "Safety temperature could not be calibrated:\n"
                    + jpne.statement + "\n" + "Make sure the probehead is connected.";
            JOptionPane.showMessageDialog(getOwningWindow(), message, "Error",
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        catch (Exception ex) {
            String message = "Safety temperature could not be calibrated:\n"
                    + ex.getMessage();
            JOptionPane.showMessageDialog(getOwningWindow(), message, "Error",
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        String message = "Calibration successful!";
        
        JOptionPane.showMessageDialog(getOwningWindow(), message,
                "Calibration successful", JOptionPane.INFORMATION_MESSAGE);
    }

    @Override
    Component[] getControlComponents()
    {
        return new JButton[] { calibrateButton };
    }

    @Override
    public Component[] getValueComponents()
    {
        return new JLabel[] { EMPTY_LABEL };
    }

    @Override
    public String format(JacControl.JacPropertyExt prop)
    {
        // Empty text and zero width, below, mean the row shows no value and reserves no width for
        // one.
        return "";
    }

    @Override
    protected int getLongestTextWidth()
    {
        return 0;
    }

}
