/*
 * Lays out a parameter as one grid row with three columns: a name label, a right-aligned text
 * field and an optional control component. The field turns red while its text differs from
 * formattedValue, the last value produced by a subclass's format, and Escape restores that value.
 * bind sizes the field from widthInZeros and applies the label tooltip. updateValue fills the
 * field unless the parameter is inactive or the user is editing it. Subclasses supply the control
 * through setControlComponent and implement getLongestTextWidth.
 */
package ch.bruker.jac.servicegui.status.ui;

import ch.bruker.jac.servicegui.AppState;
import ch.bruker.jac.servicegui.data.io.Source;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A class to display parameter values as text fields and (if needed) controls
 *
 */
public abstract class UIClassicParam extends UIParam {
    /**
     * The look-and-feel text colour is read once at class load and used to undo the red edit
     * highlight.
     */
    private static Color DEFAULT_TEXT_FIELD_FOREGROUND = UIManager.getColor("TextField.foreground");

    /**
     * Preferred field width, counted in widths of the '0' character. 0 leaves the default size.
     */
    private final int widthInZeros;
    protected JLabel labelComponent;
    protected JTextField valueComponent;
    protected Component controlComponent;
    protected String labelToolTip;
    protected String defaultValue;

    public UIClassicParam(String paramId, UIParam.Controls controls, int widthInZeros) {
        super(paramId, controls);

        this.widthInZeros = widthInZeros;
        labelComponent = new JLabel();
        valueComponent = new UIField.ToolTippedTextField();
        valueComponent.setHorizontalAlignment(JTextField.RIGHT);
        valueComponent.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(Color.lightGray, 1),
                BorderFactory.createEmptyBorder(0,3,0,3)));
        // Every insert, remove or attribute change compares the whole text with formattedValue.
        // For example, if formattedValue is "12.5", typing "12.55" turns the text red, and
        // deleting back to "12.5" restores the default colour.
        valueComponent.getDocument().addDocumentListener(new DocumentListener() {

            @Override
            public void changedUpdate(DocumentEvent e) {
                boolean textEquality = valueComponent.getText().equals(formattedValue);
                if (textEquality) {
                    valueComponent.setForeground(DEFAULT_TEXT_FIELD_FOREGROUND);
                } else {
                    valueComponent.setForeground(Color.red);
                }
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                changedUpdate(e);
            }

            @Override
            public void insertUpdate(DocumentEvent e) {
                changedUpdate(e);
            }
        });
        valueComponent.addKeyListener(new KeyAdapter() {
            @Override
            public void keyTyped(KeyEvent e) {
                super.keyTyped(e);
                // Escape discards the edit by restoring formattedValue and the normal colour.
                if (e.getKeyChar() == KeyEvent.VK_ESCAPE) {
                    valueComponent.setText(formattedValue);
                    valueComponent.setForeground(DEFAULT_TEXT_FIELD_FOREGROUND);
                }
            }
        });
    }


    public UIClassicParam(String paramId, boolean shouldBeControllable) {
        this(paramId, shouldBeControllable ? UIParam.Controls.PRESENT : UIParam.Controls.NONE, 0);
    }

    public UIClassicParam(String paramId, UIParam.Controls controls) {
        this(paramId, controls, 0);
    }

    @Override
    void bind(Source source, AppState appState) {
        super.bind(source, appState);

        if( widthInZeros > 0 ) {
            // Width is measured with the label's font. For example, a 7-pixel '0' with
            // widthInZeros 10 gives 70 pixels. The non-configurable branch keeps the current
            // preferred height.
            int width = labelComponent.getFontMetrics(labelComponent.getFont()).charWidth('0') * widthInZeros;
            if (valueComponent instanceof UIField.WidthConfigurable) {
                ((UIField.WidthConfigurable) valueComponent).setPreferredWidth(width);
            } else {
                valueComponent.setPreferredSize(new Dimension(width, (int) valueComponent.getPreferredSize().getHeight()));
            }
        }

        // The tooltip is applied again at bind, in case setToolTipText ran before the components
        // were ready to show it.
        if( labelToolTip != null )
            labelComponent.setToolTipText( labelToolTip );
    }

    @Override
    void updateLabel() {
        labelComponent.setText( par.getName() );
    }

    @Override
    void updateValue() {
        // An inactive parameter shows an empty field and skips the value fetch.
        if( !isActive() ) {
            valueComponent.setText("");
            return;
        }

        par.getValue( new ValueUpdate() {
            @Override
            public void update(String value) {
                // While the user is editing a controllable field that has focus, incoming values
                // are dropped so the typing is not overwritten.
                if (isControllable() && valueComponent.hasFocus()) return;
                valueComponent.setText(value);
                // The caret is moved to the start so that long values show their beginning.
                valueComponent.setCaretPosition( 0 );
            }
        });
    }

    @Override
    public GridBagConstraints[] getComponentGBCs( int gridy ) {
        // The constraints are ordered to match columns 0, 1 and 2.
        return new GridBagConstraints[] {
            getLabelComponentGBC( gridy ),
            getValueComponentGBC( gridy ),
            getControlComponentGBC( gridy )
        };
    }

    @Override
    Component[] getValueComponents()  { return new Component[] {valueComponent}; }

    @Override
    Component[] getControlComponents() {
        // The value field is listed as a control too, since editing happens directly in it.
        return new Component[] {valueComponent, controlComponent};
    }

    @Override
    Component[] getLabelComponents() {
        return new Component[] {labelComponent};
    }

    @Override
    public String getDefaultValueString() {
        return par.getDefaultValue();
    }

    @Override
    protected abstract int getLongestTextWidth();

    /**
     * Subclasses call this from populateComponents to install their control.
     */
    void setControlComponent(JComponent component) {
        controlComponent = component;
    }


    private GridBagConstraints getLabelComponentGBC( int gridy ) {
        // The label is anchored west, and its wide right inset of 25 separates it from the value
        // column.
        return new GridBagConstraints( 0, gridy, 1, 1, 1.0, 0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(3,5,3,25), 0, 0 );
    }

    private GridBagConstraints getValueComponentGBC( int gridy ) {
        return new GridBagConstraints( 1, gridy, 1, 1, 1.0, 0, GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(3,5,3,10), 0, 0 );
    }

    private GridBagConstraints getControlComponentGBC( int gridy ) {
        return new GridBagConstraints( 2, gridy, 1, 1, 1.0, 0, GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(3,10,3,5), 0, 0 );
    }

    /**
     * Returns this so calls can be chained. The stored text is applied again in bind.
     */
    public UIClassicParam setToolTipText(String text) {
        labelToolTip = text;
        labelComponent.setToolTipText( labelToolTip );
        return this;
    }
}
