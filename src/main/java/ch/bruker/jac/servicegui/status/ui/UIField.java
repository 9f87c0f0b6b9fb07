/*
 * Base for one row of the status UI. Subclasses supply the row's components and a matching GridBag
 * constraint per component for a given grid row. The base class finds the owning window and
 * switches all components between visible, disabled and hidden. It also provides Swing widgets
 * whose preferred height is capped at MAX_COMP_HEIGHT. ToolTippedTextField adds the default value
 * from getDefaultValueString to its tooltip.
 */
package ch.bruker.jac.servicegui.status.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public abstract class UIField {
    
    public abstract Component[] getComponents();
    
    public abstract GridBagConstraints[] getComponentGBCs(int gridy);
    
    /** Returns a reference to the window this UIField is being displayed on, or null
     *  if this UIField has no owner. 
     */
    public Window getOwningWindow() {
        // Only the first component is used, so getComponents must return at least one element. A
        // null first element gives null.
        Component component = getComponents()[0];
        return component == null ? null : SwingUtilities.windowForComponent(component);
    }
    
    /**
     * Static and not final: one height limit shared by every field.
     */
    static int MAX_COMP_HEIGHT = 20;
    
    public enum DisplayMode {
        HIDDEN,
        DISABLED,
        ACTIVE
    };
    
    public void setInactivityMode(DisplayMode displayMode) {
        Component[] components = getComponents();
        // Null entries are skipped.
        for (Component component : components) {
            if (component != null) {
                switch (displayMode) {
                case ACTIVE:
                    component.setVisible(true);
                    component.setEnabled(true);
                    break;
                case DISABLED:
                    component.setVisible(true);
                    component.setEnabled(false);
                    break;
                // Hiding leaves each component's enabled state as it was.
                case HIDDEN:
                    component.setVisible(false);
                    break;
                }
            }
        }
    }

    protected static class BoundedRadioButton extends JRadioButton {
        public BoundedRadioButton(String text) {
            super(text);
        }
        @Override 
        public Dimension getPreferredSize() {      
            // A natural height of 26 becomes 20; a height of 16 stays 16.
            int maxedHeight = Math.min(MAX_COMP_HEIGHT, super.getPreferredSize().height);
            return new Dimension(super.getPreferredSize().width, maxedHeight);
        }
    }
    
    protected static class BoundedCombo extends JComboBox {
        @Override 
        public Dimension getPreferredSize() {      
            int maxedHeight = Math.min(MAX_COMP_HEIGHT, super.getPreferredSize().height);
            return new Dimension(super.getPreferredSize().width, maxedHeight);
        }
    }
    
    protected static class BoundedButton extends JButton {
        private static final int PADDING = 2;
        public BoundedButton(String text) {
            super(text);
            // Small 2-pixel margins keep the text within the fixed height.
            setMargin(new Insets(PADDING, PADDING, PADDING, PADDING));
        }
        @Override 
        public Dimension getPreferredSize() {      
            // The height is always MAX_COMP_HEIGHT, whether the natural height is smaller or
            // larger.
            return new Dimension(super.getPreferredSize().width, MAX_COMP_HEIGHT);
        }
    }
    
    protected interface WidthConfigurable {
        void setPreferredWidth(int maxWidth);
    }
    
    protected class ToolTippedTextField extends JTextField implements WidthConfigurable {
        /**
         * The width ignores the text length; it stays 100 until setPreferredWidth is called.
         */
        private int preferredWidth = 100;
        public ToolTippedTextField() { 
            // A non-null tooltip text registers the field with Swing's tooltip manager, so
            // getToolTipText(MouseEvent) below is consulted.
            setToolTipText("");
        }
        @Override
        public void setPreferredWidth(int maxWidth) {
            preferredWidth = maxWidth;
        }
        @Override
        public String getToolTipText(MouseEvent event) {
            String defaultValue = getDefaultValueString();
            // Example: text "5" with default "10" gives a two-line HTML tooltip "5" and "Default
            // value: 10". A disabled field or a missing default shows only the text.
            if (isEnabled() && defaultValue != null && !defaultValue.isEmpty()) {
                return new StringBuilder().append("<html>").append(getText())
                                          .append("<br>").append("Default value: ")
                                          .append(defaultValue).append("</html>").toString();
            } else {
                return getText();
            }
        }
        @Override 
        public Dimension getPreferredSize() {      
            int maxedHeight = Math.min(MAX_COMP_HEIGHT, super.getPreferredSize().height);
            return new Dimension(preferredWidth, maxedHeight);
        }
    }

    /**
     * Returns null, so a field that does not override this shows only its text in the tooltip.
     */
    public String getDefaultValueString() {
        return null;
    }
}
