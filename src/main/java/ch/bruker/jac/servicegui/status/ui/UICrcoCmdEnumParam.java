/*
 * Sends enum commands to actionPar, with an extra check for commands 1 and 3. For those, the
 * CUX_PROBE_TYPE parameter is read and its name is resolved to a number. Probe types 3, 4 and 6
 * trigger a yes/no cool-down confirmation before the command is written. All other commands and
 * probe types write the command directly.
 */
package ch.bruker.jac.servicegui.status.ui;

import ch.bruker.jac.servicegui.AppState;
import ch.bruker.jac.servicegui.api.JacControl;
import ch.bruker.jac.servicegui.data.io.Source;

import javax.swing.JOptionPane;

public class UICrcoCmdEnumParam extends UIEnumParam {
    private Par probeType;

    public UICrcoCmdEnumParam(String paramId, String actionsParamId, DisplayType displayType) {
        super(paramId, actionsParamId, displayType);
    }

    public UICrcoCmdEnumParam(String paramId, String actionsParamId, boolean forceDropdown) {
        this(paramId, actionsParamId, forceDropdown ? DisplayType.DROPDOWN : DisplayType.AUTO);
    }

    public UICrcoCmdEnumParam(String paramId, String actionsParamId) {
        this(paramId, actionsParamId, false);
    }


    @Override
    void bind(Source source, AppState appState) {
        super.bind(source, appState);
        // Bound to a fixed parameter id at bind time, so deferUpdate must not run before bind.
        probeType = new Par("CUX_PROBE_TYPE");
    }

    @Override
    public void deferUpdate(final int command) {
        switch (command) {
            case 1:
            case 3:
                probeType.getValue(new ValueUpdate() {
                    @Override
                    public void update(String value) {
                        final StringBuilder msg = new StringBuilder("Attention! Your selected probe type is designed for ");
                        boolean showMessage = true;
                        int type = -1;
                        // The displayed probe-type name is resolved to its Int32 value through
                        // allowedValues. No match leaves -1, which falls to default and shows no
                        // prompt.
                        for (JacControl.JacPropertyEntryName option : probeType.prop.allowedValues) {
                            if (value.equals(option.name)) type = option.value.Int32Val();
                        }
                        // Each listed type adds its own wording. For example, type 4 gives
                        // "...designed for low sample temperature (see probe type settings)...".
                        switch (type) {
                            case 3: {
                                msg.append("elevated sample temperature");
                                break;
                            }
                            case 4: {
                                msg.append("low sample temperature");
                                break;
                            }
                            case 6: {
                                msg.append("extended sample temperature");
                                break;
                            }
                            default: {
                                showMessage = false;
                                break;
                            }
                        }
                        msg.append(" (see probe type settings).\nContinue cool down procedure using a corresponding probe type?");

                        // The starting value 0 equals YES_OPTION, so without a prompt the command
                        // is sent. When prompted, No or closing the dialog suppresses it.
                        int userAction = 0;
                        if (showMessage) {
                            userAction = JOptionPane.showOptionDialog(valueComponent, msg.toString(), "Cool down", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);
                        }
                        if (userAction == JOptionPane.YES_OPTION) {
                            actionPar.setValue(command);
                        }
                    }
                });
                break;
            default: {
                // Commands other than 1 and 3 are written immediately, without any probe check.
                actionPar.setValue(command);
                break;
            }
        }
    }
}
