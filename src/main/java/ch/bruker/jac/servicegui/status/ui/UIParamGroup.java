/*
 * A titled panel that lays out a fixed list of UIField rows, one row per field, in a GridBagLayout
 * and forwards lifecycle calls to the UIParam entries among them. The expected order is bind, then
 * populate, then the update methods: bind gives each UIParam its Source and AppState and creates
 * its Par, and populate needs that because UIParam.populateComponents waits on the parameter load
 * through source. The group also carries its own GridBagConstraints so a parent can place it with
 * getConstraints.
 */
package ch.bruker.jac.servicegui.status.ui;

import ch.bruker.jac.servicegui.AppState;
import ch.bruker.jac.servicegui.data.io.Source;

import java.awt.Component;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class UIParamGroup extends JPanel {

    private static final long serialVersionUID = -1105194290568763849L;

    /** Elements, directly forwarded to this group */
    private UIField[] uiFields;

    /* Constraints for placing this group in its parent */
    private GridBagConstraints constraints;

    /**
     *
     * @param groupTitle label at the top, set left
     */
    public UIParamGroup(String groupTitle, int gridX, int gridY, int width, int height,
                        UIField... components) {
        // Delegates with weightY 1.0, so the group takes a full share of its parent's spare
        // vertical space.
        this(groupTitle, gridX, gridY, width, height, 1.0, components);
    }


    public UIParamGroup(String groupTitle, int gridX, int gridY, int width, int height,
            double weightY, UIField... components) {
        this.uiFields = components;

        setLayout(new GridBagLayout());
        // Weight 1.0 horizontally, anchored top-left and filling both directions, with a 5-pixel
        // inset on every side.
        this.constraints = new GridBagConstraints(gridX, gridY, width, height,
                1.0, weightY, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
                new Insets(5, 5, 5, 5), 0, 0);


        /* Decoration */
        TitledBorder border = new TitledBorder(groupTitle);
        Font font = border.getTitleFont();
        // A look and feel may supply no title font; the panel's own font is used then, so
        // deriveFont below has an object to work on.
        if (font == null) {
            font = getFont();
        }
        border.setTitleFont(font.deriveFont(Font.BOLD));
        setBorder(border);
    }

    public void bind(Source source, AppState appState) {
        for (UIField field : uiFields) {
            if (field instanceof UIParam) {
                UIParam uiParam = (UIParam) field;
                uiParam.bind(source, appState);
                // Registering with appState.updates lets update events reach each parameter once
                // it has been bound.
                appState.updates.register(uiParam);
            }
        }
    }

    public void populate() {
        // Components
        int gridY = 0;
        // gridY advances for every field, not only UIParam ones, so the n-th field always sits in
        // row n; the GBCs are requested for that row.
        for (UIField field : uiFields) {
            if (field instanceof UIParam) {
                UIParam uiParam = (UIParam) field;
                // Blocks until the parameter's data has loaded, then builds its components; label,
                // value and active state are refreshed before layout.
                uiParam.populateComponents();
                uiParam.updateLabel();
                uiParam.updateValue();
                uiParam.updateActive();
            }

            Component[] components = field.getComponents();
            GridBagConstraints[] gbcs = field.getComponentGBCs(gridY);

            for (int i = 0; i < components.length; i++) {
                // A field may return null entries; they are skipped, and gbcs is read at the same
                // index so each component keeps its own constraints.
                if (components[i] != null) {
                    this.add(components[i], gbcs[i]);
                }
            }
            gridY += 1;
        }
        /* Spring, so that the bottom row is not the one being stretched */
        add(Box.createGlue(), new GridBagConstraints(0, gridY, 3, 1, 1.0, 1.0,
                                                     GridBagConstraints.WEST,
                                                     GridBagConstraints.NONE,
                                                     new Insets(5, 5, 5, 5),
                                                     0, 0));
    }

    public UIParamGroup hideBorder() {
        // Replaces the titled border with a 2-pixel line in the background colour, so the title
        // disappears and the outer spacing stays; returns this for chaining.
        setBorder(BorderFactory.createLineBorder(getBackground(), 2));
        return this;
    }

    public GridBagConstraints getConstraints() {
        return constraints;
    }

    /*
     * Calls "updateValue" of the active contained elements consecutively */
    void updateValues() {
        for (UIField field : uiFields) {
            if (field instanceof UIParam) {
                UIParam par = (UIParam) field;
                // Inactive parameters have no data to show and are skipped.
                if (par.isActive()) {
                    par.updateValue();
                }
            }
        }
    }

    void updateLabels() {
        for (UIField field : uiFields) {
            if (field instanceof UIParam) {
                UIParam par = (UIParam) field;
                // A null appState means the field has not been bound yet.
                if (par.appState != null && par.isActive()) {
                    par.updateLabel();
                }
            }
        }
    }

    void updateActive() {
        for (UIField field : uiFields) {
            if (field instanceof UIParam) {
                UIParam par = (UIParam) field;
                // Runs for all parameters, active or not, because updateActive is what enables or
                // greys out the components and also refreshes value and controllability.
                par.updateActive();
            }
        }
    }
}
