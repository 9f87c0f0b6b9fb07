package ch.bruker.jac.servicegui.status.ui;

import ch.bruker.jac.servicegui.api.JacCommon;
import ch.bruker.jac.servicegui.api.JacControl;
import ch.bruker.jac.servicegui.data.Sample;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;

/**
 * UI for string type parameters.
 */
public class UIStringParam extends UIClassicParam
{
	private static final int MIN_WIDTH = 10;

    /**
     * Constructor using parameter id given by <code>paramId</code> and whether control panel is wanted
     * in UI using parameter <code>controls</code>. Field width in number of zero characters <code>widthInZeros</code> can be
     * given.
     * @param paramId Parameter name ID on server.
     * @param controls Whether GUI should have controls.
     * @param widthInZeros Width in number of zeros.
     */
    public UIStringParam(String paramId, Controls controls, int widthInZeros)
    {
        super(paramId, controls, widthInZeros);
    }

    /**
     * Constructor using parameter id given by <code>paramId</code> and whether control panel is wanted
     * in UI using parameter <code>gui</code>. Field width in number of zero characters <code>widthInZeros</code> can be
     * given.
     * @param paramId Parameter name ID on server.
     * @param gui Whether GUI has controls.
     * @param widthInZeros Width in number of zeros.
     */
    public UIStringParam(String paramId, boolean gui, int widthInZeros)
    {
        // The boolean only chooses between present and absent controls; DETECT is reached only
        // through the other constructors.
        super(paramId, gui ? Controls.PRESENT : Controls.NONE, widthInZeros);
    }

    /**
     * Constructor using parameter id given by <code>propertyName</code> and whether control panel is wanted
     * in UI using parameter <code>gui</code>. Default width in number of zero characters is used.
     * @param propertyName Parameter name ID on server.
     * @param gui Whether GUI has controls.
     */
    public UIStringParam(String propertyName, boolean gui)
    {
        // A width of 0 means the superclass default width.
        this(propertyName, gui, 0);
    }

    /**
     * Constructor using parameter id given by <code>paramId</code>. Default width in number of zero characters
     * is used.
     * @param paramId Parameter name ID on server.
     */
    public UIStringParam(String paramId)
    {
        this(paramId, Controls.DETECT, 0);
    }

    /**
     * Constructor using parameter id given by <code>paramId</code> and field width in number of zero characters.
     * @param paramId Parameter name ID on server.
     * @param widthInZeros Width in number of zeros.
     */
    public UIStringParam(String paramId, int widthInZeros)
    {
        this(paramId, Controls.DETECT, widthInZeros);
    }

    /**
     * @see ch.bruker.jac.servicegui.status.ui.UIParam#populateComponents(boolean)
     */
    @Override
    protected void populateComponents(boolean hasControls)
    {
    	this.hasControls = hasControls;

    	if (hasControls) {
        	// The button is created only when controls are present; without it the text field has
        	// no listener and cannot submit.
        	final JButton button = new BoundedButton("Set");
	        ActionListener actionListener = new ActionListener()
	        {
	            public void actionPerformed(ActionEvent e)
	            {
	                // The wait cursor covers the synchronous setValue call and is reset
	                // afterwards.
	                button.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	                UIStringParam.this.par.setValue(UIStringParam.this.valueComponent.getText());
	                // Focus moves to the parent so the field stops being edited once the value is
	                // sent.
	                UIStringParam.this.valueComponent.getParent().requestFocus();
	                button.setCursor(Cursor.getDefaultCursor());
	            }
	        };
	        button.addActionListener(actionListener);
	        // The same listener on the text field means pressing Enter submits just like the Set
	        // button.
	        this.valueComponent.addActionListener(actionListener);
	        setControlComponent(button);
    	}
    }

    /**
     * @see ch.bruker.jac.servicegui.status.ui.UIParam#format(ch.bruker.jac.servicegui.api.JacControl.JacPropertyExt)
     */
    @Override
    public String format(JacControl.JacPropertyExt prop)
    {
    	this.formattedValue = prop.value.StringVal();
    	return this.formattedValue;
    }

    /**
     * @see ch.bruker.jac.servicegui.status.ui.UIParam#formatDefaultValue(ch.bruker.jac.servicegui.api.JacControl.JacPropertyExt)
     */
    @Override
    public String formatDefaultValue(JacControl.JacPropertyExt prop)
    {
    	// A non-string default yields null.
    	if (prop.defaultValue.discriminator() == JacCommon.JacValueTypes.ValueString) {
    		return prop.defaultValue.StringVal();
    	}
    	return null;
    }

    /**
     * @see ch.bruker.jac.servicegui.status.ui.UIParam#format(ch.bruker.jac.servicegui.data.Sample)
     */
    @Override
    public String format(Sample sample)
    {
        // Samples are not shown for string parameters; the formatted value is always empty.
        formattedValue = "";
        return formattedValue;
    }

	/**
	 * @return Fixed minimum text width.
	 */
	@Override
	protected int getLongestTextWidth() {
        // Fixed small width; the actual field width comes from widthInZeros instead of the
        // content.
        return MIN_WIDTH;
	}

}
