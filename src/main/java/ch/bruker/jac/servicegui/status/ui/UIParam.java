package ch.bruker.jac.servicegui.status.ui;

import ch.bruker.jac.config.JacPublicDefinitions;
import ch.bruker.jac.config.ParameterAccessLevel;
import ch.bruker.jac.servicegui.AppState;
import ch.bruker.jac.servicegui.GuiMode;
import ch.bruker.jac.servicegui.SGUtils;
import ch.bruker.jac.servicegui.Trigger;
import ch.bruker.jac.servicegui.api.JacCommon;
import ch.bruker.jac.servicegui.api.JacControl;
import ch.bruker.jac.servicegui.data.Sample;
import ch.bruker.jac.servicegui.data.cache.Descriptor;
import ch.bruker.jac.servicegui.data.io.Source;

import com.google.common.collect.HashBiMap;

import java.awt.Color;
import java.awt.Component;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.joda.time.DateTime;

public abstract class UIParam extends UIField {

    public enum Controls {
        NONE,       // Never add any controls (such as a text field to type a new value)
        PRESENT,    // Always add controls
        DETECT      // Behaviour varies, depending on whether the user has access to the parameter
    }

    /** Link between this UI element and its JAC parameter */
    final class Par {
        /** JacSpectroParameter ID (e.g. "ProbeHead.FieldRegulationStatus") */
        public final String parId;
        /** Meta-data */
        public final Descriptor descriptor;

        /** The data as sent from JAC. Must be accessed in a thread-safe way! */
        volatile JacControl.JacPropertyExt prop;


        Par(String parId) {
            this.parId = parId;
            // In standalone mode no request is scheduled, so prop is set at once and
            // populateComponents never waits for it.
            if (appState.isMode(GuiMode.STANDALONE)) {
                prop = NOT_AVAILABLE;
            } else {
                // Until this callback runs, prop stays null; a failed load is replaced by
                // NOT_AVAILABLE so prop is never left null after loading completes.
                source.api.schedule(parId, new LoadingCompleteCallback() {
                    @Override
                    public void with(JacControl.JacPropertyExt prop) {
                        Par.this.prop = prop;
                        if (prop == null) {
                            SGUtils.err("Could not load parameter '%s'", parId);
                            Par.this.prop = NOT_AVAILABLE;
                        }
                    }
                });
            }
            // Read after scheduling; getName and getUnit prefer this descriptor and fall back to
            // prop only when it is null.
            this.descriptor = appState.getDescriptor(parId);
        }

        /** Calls "callback.update" as soon as a value is available (immediately or on first tracking data) */
        final void getValue(final ValueUpdate callback) {
            // In tracking mode the value comes from JAC asynchronously; otherwise it is read from
            // the cached sample at the cursor time.
            if (appState.isMode(GuiMode.TRACKING)) {
                // A parameter JAC could not load never delivers a value, so the callback is never
                // called.
                if (prop.equals(NOT_AVAILABLE)) {
                    return;
                }
                source.api.schedule(parId, new LoadingCompleteCallback() {
                    @Override
                    public void with(JacControl.JacPropertyExt prop) {
                        // A null from a later fetch leaves the previously loaded prop untouched.
                        if (prop == null) {
                            return;
                        }
                        Par.this.prop = prop;
                        callback.update(format(prop));
                    }
                });
            } else {
                // Load data from BDB
                DateTime cursor = appState.getCursor();
                Sample s = appState.cachedSample(parId, cursor.getMillis());
                // An uncached sample still calls the callback below, which then shows "…" until
                // the data is prepared.
                if (s.isUncached()) {
                    appState.prepareData(cursor.getMillis(), Collections.singleton(parId));
                }
                callback.update(format(s));
            }
        }

        /** If control is present, check against current user's access rights */
        boolean checkAccess() {
            // Called before the scheduled load has completed; access is denied rather than
            // guessed.
            if (prop == null) {
                SGUtils.err("checkAccess not yet ready: %s", parId);
                return false;
            }

            if (prop.equals(NOT_AVAILABLE)) {
                return false;
            }
            // Protected needs at least SERVICE and private at least DEVELOPER; any other level, or
            // an unmatched case, denies access.
            switch (ParameterAccessLevel.getLevel(prop.accessLevel)) {
                case PAR_PUBLIC:
                    return true;
                case PAR_PROTECTED:
                    return appState.getUserLevel().compareTo(JacPublicDefinitions.UserLevel.SERVICE) >= 0;
                case PAR_PRIVATE:
                    return appState.getUserLevel().compareTo(JacPublicDefinitions.UserLevel.DEVELOPER) >= 0;
            }
            return false;
        }

        String getName() {
            if (descriptor != null) {
                return descriptor.name;
            } else {
                // Assumes prop is not null, so this must only run after loading has completed.
                if (!prop.equals(NOT_AVAILABLE)) {
                    return prop.parName;
                } else {
                    return fallbackLabel;
                }
            }
        }

        String getUnit() {
            if (descriptor != null) {
                return descriptor.unit;
            } else {
                if (!prop.equals(NOT_AVAILABLE)) {
                    return prop.unit;
                } else {
                    return "";
                }
            }
        }

        String getDefaultValue() {
              // Returns null for a parameter JAC does not know, so callers must handle a missing
              // default.
              if (!prop.equals(UIParam.NOT_AVAILABLE)) {
                  return formatDefaultValue(prop);
              }
              return null;
          }

        /**
         * Determines whether we can expect any data (which might be delivered later on)
         * from this parameter
         */
        final boolean hasData() {
            if (appState.isMode(GuiMode.TRACKING)) {
                // Outside tracking mode data comes from the cache, which only needs a descriptor.
                return !prop.equals(NOT_AVAILABLE);
            } else {
                return descriptor != null;
            }
        }

        public void setValue(String value) {
            JacCommon.JacValueType valueType = new JacCommon.JacValueType();
            valueType.StringVal(value);
            push(new JacCommon.JacProperty(parId, valueType));
        }

        public void setValue(boolean value) {
            JacCommon.JacValueType valueType = new JacCommon.JacValueType();
            valueType.BooleanVal(value);
            push(new JacCommon.JacProperty(parId, valueType));
        }

        public void setValue(Integer value) {
            JacCommon.JacValueType valueType = new JacCommon.JacValueType();
            valueType.Int32Val(value);
            push(new JacCommon.JacProperty(parId, valueType));
        }

        public void setValue(Float value) {
            JacCommon.JacValueType valueType = new JacCommon.JacValueType();
            valueType.FloatVal(value);
            push(new JacCommon.JacProperty(parId, valueType));
        }


        public void setValueUnchecked(Float value) throws Exception {
            JacCommon.JacValueType valueType = new JacCommon.JacValueType();
            valueType.FloatVal(value);
            pushUnchecked(new JacCommon.JacProperty(parId, valueType));
        }


        public void setValue(Number number) {
            JacCommon.JacValueType valueType = new JacCommon.JacValueType();
            // Converts the number to the parameter's own numeric type, e.g. 3.7 pushed to an Int32
            // parameter becomes 3; non-numeric types throw.
            switch (par.prop.value.discriminator()) {
                case ValueDouble:
                    valueType.DoubleVal(number.doubleValue());
                    break;
                case ValueFloat:
                    valueType.FloatVal(number.floatValue());
                    break;
                case ValueInt32:
                    valueType.Int32Val(number.intValue());
                    break;
                default:
                    throw new IllegalArgumentException();
            }
            push(new JacCommon.JacProperty(parId, valueType));
        }

        public void setValue(byte[] value) {
            JacCommon.JacValueType valueType = new JacCommon.JacValueType();
            valueType.ByteArrayVal(value);
            push(new JacCommon.JacProperty(parId, valueType));
        }


        protected JacControl.JacPropertyExt pull() {
            // Returns null instead of throwing when there is no id, no connection or the parameter
            // is unavailable.
            if (parId == null) return null;

            JacControl jacControl = source.api.getConnection();
            if (jacControl == null) return null;

            try {
                return jacControl.getParameter(parId);
            } catch (JacControl.JacParamNotAvailable x) {
                SGUtils.log("Connection error");
                return null;
            }
        }

        /**
         * Returns all allowed values of a parameter
         * Requires obj.prop to be not null
         * @return maps the Int32 values to their respective names (not descriptor!)
         */
        public HashBiMap<Integer,String> getAllowedValues() {
            if (this.prop == null) {
                // Only the Int32 value of each allowed entry is used as the key, so this applies
                // to enumerated integer parameters.
                throw new IllegalStateException();
            }
            HashBiMap<Integer, String> ret = HashBiMap.create();
            for (JacControl.JacPropertyEntryName entry : this.prop.allowedValues) {
                ret.put(entry.value.Int32Val(), entry.name);
            }
            return ret;
        }


        /**
         * Unlike push, this lets the caller handle failures instead of showing a dialog.
         */
        private void pushUnchecked(JacCommon.JacProperty jacProperty) throws Exception {
            JacControl jacControl = source.api.getConnection();
            if (jacControl == null) {
                throw new Exception("No connection to JAC");
            }
            jacControl.pushParameters(
                    source.api.getKey(), new JacCommon.JacProperty[] {jacProperty});
        }

        /** Pushes the value and reports failures to the user */
        private void push(JacCommon.JacProperty jacProperty) {
            try {
                pushUnchecked(jacProperty);

            } catch (JacControl.JacParamNotAvailable jpna) {
                String message = jpna.statement;

                /* Add the allowed range to the message */
                if (message.equals("Parameter is out of static range")) {
                    // Failure to fetch the range is ignored so the original error is still shown.
                    try {
                        JacControl.JacPropertyExt param = source.api.getConnection()
                                .getParameter(jacProperty.parId);

                        Number min = jacNumericValueToNumber(param.min);
                        Number max = jacNumericValueToNumber(param.max);

                        message += " [" + min + ", " + max + "]";

                    } catch (Exception exc) {
                    }
                }

                /* User Levels */
                if (message.contains("Parameter is protected")) {
                    appState.setUserLevel(JacPublicDefinitions.UserLevel.USER);
                    appState.updates.post(new Trigger("loginDialog"));
                } else {
                    String title = "Parameter could not be pushed";
                    JOptionPane.showMessageDialog(getOwningWindow(),
                                                  "Error:  " + message,
                                                  title,
                                                  JOptionPane.ERROR_MESSAGE);
                }
            } catch (Exception x) {
                showGenericErrorMessage();
            }
        }
    }

    /**
     * Callback interface to deliver values delivered asynchronously
     */
    public interface ValueUpdate {
        public void update(String value);
    }

    /**
     * Shared sentinel meaning JAC does not provide the parameter; compared with equals throughout.
     */
    static final JacControl.JacPropertyExt NOT_AVAILABLE = new JacControl.JacPropertyExt();
    static final String VALUE_NOT_AVAILABLE = "-";

    private final String parId;
    /**
     * Decides in populateComponents whether controls are created; DETECT defers to the user's
     * access.
     */
    private Controls controls;      // See isControllable()
    String formattedValue;

    /** may be null on 'No tracking data!' */
    protected Par par;

    protected boolean hasControls;

    protected Source source;
    protected AppState appState;

    private boolean isBound = false;
    /** Label to be used when jac doesn't know this parameter */
    private String fallbackLabel;

    /**
     * Binary convenience variant
     * @param parId
     * @param shouldBeControllable Whether a controls should be displayed always (when a user is logged in to JAC).
     *                  This param is present in JAC, and thus the descriptor data
     *                  (like 'readonly' etc) is available. However, parameters not listed in
     *                  the Descriptor need write access to be present in JAC.
     */
    UIParam(String parId, boolean shouldBeControllable) {
        this(parId, shouldBeControllable ? Controls.PRESENT : Controls.NONE);
    }

    UIParam(String parId, Controls controls) {
        this.parId = parId;
        this.fallbackLabel = parId;

        this.controls = controls;
    }

    /**
     * Default constructor, leaves controllable to be determined automatically (based on the
     * user's access to the parameter)
     */
    UIParam(String parId) {
        this(parId, Controls.DETECT);
    }


    public UIParam fallbackLabel(String label) {
        this.fallbackLabel = label;
        return this;
    }

    void bind(Source source, AppState appState) {
        // Binding twice would create a second Par and schedule another load, so later calls are
        // ignored.
        if (isBound) {
            return;
        }
        isBound = true;
        this.appState = appState;
        this.source = source;
        this.par = new Par(parId);
    }

    /* Waits for the parameter data, then creates the components */
    final void populateComponents() {
        awaitLoaded(par);

        switch (controls) {
            case NONE:
                populateComponents(false);
                break;
            case PRESENT:
                populateComponents(true);
                break;
            case DETECT:
                // DETECT uses access at population time only; later access changes go through
                // isControllable.
                populateComponents(par.checkAccess());
                break;
        }
    }

    /**
     * Blocks the calling thread until the scheduled load has set the parameter's prop;
     * interruption aborts population with a RuntimeException.
     */
    final void awaitLoaded(Par par) {
        if(par.prop == null) {
            SGUtils.log("Fetching parameters");
        }
        while(par.prop == null) {
            System.err.print('…');
            try {
                source.api.awaitNextFetch();
            } catch (InterruptedException e) {
                e.printStackTrace();
                throw new RuntimeException();
            }
        }
    }

    boolean isControllable() {
        // Controls are only usable while tracking, even if they exist and access is granted.
        return hasControls && par.checkAccess() && appState.isMode(GuiMode.TRACKING);
    }

    abstract Component[] getLabelComponents();
    abstract Component[] getValueComponents();
    abstract Component[] getControlComponents();

    /**
     * Title and minimum value components - both are grayed out together (but never only one of those).
     * Relies on correct implementations of getLabelComponents() and getValueComponents()
     */
    final boolean isActive() {
        // False before bind, since par is then null.
        return par != null && par.hasData();
    }
    final void updateActive() {
        // This method serves to disable even active param if there is no (active) tracking data
        boolean active = isActive();
        for (Component c : getLabelComponents())
            c.setEnabled(active);
        for (Component c : getValueComponents())
            c.setEnabled(active);
        for (Component c : getControlComponents())
            if (c != null)
                c.setEnabled(active);

        // The value and controllability are refreshed after the enabled state is set, so controls
        // are not left enabled by the loop above.
        updateValue();
        updateControllable();
    }

    /** Enables controls and editable value fields only if the parameter can currently be controlled */
    void updateControllable() {
        final boolean controllable = isControllable();
        for (Component c : getControlComponents())
            if (c != null) {
                // Controls wrapped in a panel are enabled through their children, not the panel
                // itself.
                if (c instanceof JPanel){
                    for ( Component cc : ((JPanel) c).getComponents() )
                        cc.setEnabled(controllable);
                } else {
                    if (c instanceof JTextField) {
                        ((JTextField) c).setEditable(controllable);
                    }
                    c.setEnabled(controllable);
                }
            }
        for (Component c : getValueComponents()) {
            if (c instanceof JTextField) {
                JTextField field = ((JTextField) c);
                field.setEnabled(controllable);
                // Keeps read-only values readable instead of greyed out.
                field.setDisabledTextColor(Color.BLACK);
            }
        }
    }

    abstract void updateValue();

    abstract void updateLabel();

    abstract protected void populateComponents(boolean hasControls);

    public abstract String format(JacControl.JacPropertyExt par);

    public abstract String formatDefaultValue(JacControl.JacPropertyExt par);

    public String format(Sample s) {
        // Uncached samples show "…", missing descriptors "[d?]" and invalid samples "-"; only the
        // valid case is formatted from the descriptor.
        if (s.isUncached()) {
            return "…";
        }
        if (s.isValid()) {
            if(par.descriptor == null) {
                return "[d?]";
            }
            formattedValue = par.descriptor.getRepr(s).trim();
        } else {
            formattedValue = VALUE_NOT_AVAILABLE;
        }
        return formattedValue;
    }

    /**
     * Number of characters necessary for this component, as computed
     * from a sample string of an example parameter (also account for spaces)
     */
    protected abstract int getLongestTextWidth();

    @Override
    public final Component[] getComponents() {
        // A LinkedHashSet keeps component order and drops a component returned by more than one
        // getter; any null entries are kept as one null.
        Set<Component> components = new LinkedHashSet<>();
        Collections.addAll(components, getLabelComponents());
        Collections.addAll(components, getValueComponents());
        Collections.addAll(components, getControlComponents());

        return components.toArray(new Component[0]);
    }

    /**
     * Valid for Int32, Double and Float values
     */
    public static Number jacNumericValueToNumber(JacCommon.JacValueType value) {
        if (value.discriminator() == JacCommon.JacValueTypes.ValueInt32) {
            return value.Int32Val();
        }
        if (value.discriminator() == JacCommon.JacValueTypes.ValueDouble) {
            return value.DoubleVal();
        }
        if (value.discriminator() == JacCommon.JacValueTypes.ValueFloat) {
            return value.FloatVal();
        }
        // Any other value type, such as strings or booleans, is rejected.
        throw new RuntimeException("Only numeric parameters can be converted into a value in a generic manner");
    }

    final void showGenericErrorMessage() {
        String message = "Action could not be executed";
        JOptionPane.showMessageDialog(getOwningWindow(),
                                      message,
                                      "Error",
                                      JOptionPane.ERROR_MESSAGE);
    }
}
