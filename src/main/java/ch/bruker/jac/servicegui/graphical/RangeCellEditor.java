/*
 * Edits a plot's clipping range from a table cell through a modal dialog. The table calls
 * getTableCellEditorComponent, which remembers the plot held in column 0 of the edited row.
 * showDialog then builds a RangeEditorPanel for that plot and shows it until the input is accepted
 * or the user cancels. The panel writes the new range or the auto-scaling flag straight into the
 * plot. getValue later reports the plot's clipping range, while setValue leaves the plot alone.
 */
package ch.bruker.jac.servicegui.graphical;

import ch.bruker.jac.servicegui.AppState;
import ch.bruker.jac.servicegui.SGUtils;
import ch.bruker.jac.servicegui.systems.Settings;
import ch.bruker.util.treetable.ExternalCellEditor;

import com.google.common.collect.Range;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class RangeCellEditor extends ExternalCellEditor {

	/**
	 * Set on each getTableCellEditorComponent call and null before the first one; getValue and
	 * showDialog need it set.
	 */
	private Plot plot;
	private AppState appState;
		
	//The DecimalFormat class is not synchronized.
	private static final DecimalFormat LINEAR_FORMAT = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.ROOT));	
	/**
	 * Both formats use Locale.ROOT symbols, so the text holds '.' and 'E', which
	 * Double.parseDouble in apply reads back. For example, 1500 in the logarithmic format shows as
	 * 1.5E3, and 3.14159 in the linear format shows as 3.14.
	 */
	private static final DecimalFormat LOGARITHMIC_FORMAT = new DecimalFormat("0.0E0", DecimalFormatSymbols.getInstance(Locale.ROOT));
		
	
	public RangeCellEditor(Component parent, AppState appState) {
		super(parent);
		this.appState = appState;
	}

	/**
	 * Returns the clipping range of the edited plot.
	 */
	@Override
	protected Object getValue() {
		return plot.getClippingRange();
	}
	/**
	 * Does not apply the value.
	 */
	@Override
	protected void setValue(Object value) {
		System.out.println();
	}
	
	/*
	 * Remembers the plot of the edited row.
	 */
	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		// Column 0 of the model must hold the row's Plot whatever column is edited; any other
		// object there throws ClassCastException.
		plot = (Plot) table.getModel().getValueAt(row, 0);
		return super.getTableCellEditorComponent(table, value, isSelected, row, column);
	}	

	/** Shows the dialog to edit the value. */
	@Override
	protected void showDialog() {

		// Only graph plots have an editable range; for other plots the method returns without
		// calling either the OK or the cancel listener.
		if ( !(plot instanceof GraphPlot) ) return;
		
		//content
		RangeEditorPanel rangeEditorPanel = new RangeEditorPanel(appState, (GraphPlot) plot);
		//show dialog
		Object[] complexMsg = new Object[] {
				"Please specify the range:   [" + ((GraphPlot) plot).getUnit() + "]", 
				rangeEditorPanel };
		int userAction = 0;
		boolean valid = false;
		// The dialog reopens after each rejected OK. Cancel, or closing the window
		// (CLOSED_OPTION), counts as valid, so it ends the loop and goes to the cancel listener
		// without touching the plot.
		while(!valid) {			
			userAction = JOptionPane.showOptionDialog(parent, complexMsg, "Range Editor", 
					JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);	
			
			//check for valid input
			valid = (userAction == JOptionPane.OK_OPTION) ? rangeEditorPanel.apply() : true;
			if ( valid == false ) {
				String errorMsg = "Please enter a valid range or select the auto range option!";
				JOptionPane.showMessageDialog(parent, errorMsg, "Invalid input", JOptionPane.ERROR_MESSAGE);					
			}
			
		}
		if (userAction == JOptionPane.OK_OPTION)
			getOkActionListener().actionPerformed(null);
		else
			getCancelActionListener().actionPerformed(null);
	}		
		
	/*
	 * Range editor content panel
	 */	
	private class RangeEditorPanel extends JPanel {
		
		private static final long serialVersionUID = -3068205042246968606L;
		private final JTextField minTextField;
		private final JTextField maxTextField;

		private final Settings.ScalingModes graphScalingMethod;

		private final JCheckBox autoRangeCheckBox = new JCheckBox();
		private final GraphPlot plotToEdit;
		
		public RangeEditorPanel(AppState appState, GraphPlot plotToEdit){	
			this.plotToEdit = plotToEdit;
			
			// The scaling mode is read once, so the labels, formats and the checks in apply all
			// follow the mode the dialog opened with.
			graphScalingMethod = appState.settings.scaling.get();

			final double minValue = plotToEdit.getRange().lowerEndpoint();
			final String minLabel;
			final double maxValue; 
			final String maxLabel;
			
			
			// In BASE_DIV mode the first field is the lower end and the second is the getDiv
			// value, a division size (linear) or a factor per division (logarithmic); otherwise
			// the fields are the two range ends.
			switch (graphScalingMethod) {
			case BASE_DIV: {
				minLabel = "Baseline:";
				maxValue = plotToEdit.getDiv();
				if (plotToEdit.scaling == GraphPlot.Scaling.LINEAR)
					maxLabel = "Division:";
				else
					maxLabel = "Factor per Division:";
			}
				break;
			default: {
				minLabel = "Minimum:";
				maxLabel = "Maximum:";
				maxValue = plotToEdit.getRange().upperEndpoint();
			}
			}

			
			setLayout(new GridBagLayout());
			GridBagConstraints constraints = SGUtils.createDefaultGridBagConstraints(4, 16);
						
			//min-description	
			constraints.gridx = 0; constraints.gridy = 0;
			add(new JLabel(minLabel), constraints);
			//min-textfield
			constraints.gridx = 1;
			minTextField = new JTextField("");
			minTextField.setColumns(5);
			if (plotToEdit.scaling == GraphPlot.Scaling.LINEAR)
				minTextField.setText(LINEAR_FORMAT.format(minValue));
			else
				minTextField.setText(LOGARITHMIC_FORMAT.format(minValue));
			minTextField.addFocusListener(new FocusAdapter(){
				@Override
				public void focusGained(FocusEvent e) {
					minTextField.selectAll();
				}
			});				
			add(minTextField, constraints);
				
			//max-description			
			constraints.gridx = 0; constraints.gridy++;			
			add(new JLabel(maxLabel), constraints);
			//max-textfield
			constraints.gridx = 1;
			maxTextField = new JTextField("");
			maxTextField.setColumns(5);
			// In BASE_DIV mode the second field uses the linear format, even on logarithmic plots,
			// because it holds a factor and not an axis value.
			if (graphScalingMethod != Settings.ScalingModes.BASE_DIV && plotToEdit.scaling != GraphPlot.Scaling.LINEAR)
				maxTextField.setText(LOGARITHMIC_FORMAT.format(maxValue));
			else
				maxTextField.setText(LINEAR_FORMAT.format(maxValue));
			maxTextField.addFocusListener(new FocusAdapter(){
				@Override
				public void focusGained(FocusEvent e) {
					maxTextField.selectAll();
				}
			});				
			add(maxTextField, constraints);
				
			//auto-range description and checkbox
			constraints.gridx = 0; constraints.gridy++;		
			add(new JLabel("Autoscale:"), constraints);
			//auto-checkbox
			constraints.gridx = 1;
			add(autoRangeCheckBox, constraints);	
			autoRangeCheckBox.addActionListener(new ActionListener() {				
				@Override public void actionPerformed(ActionEvent e) {
					minTextField.setEnabled(!autoRangeCheckBox.isSelected());
					maxTextField.setEnabled(!autoRangeCheckBox.isSelected());					
				}
			});
			autoRangeCheckBox.setSelected(plotToEdit.updateClipping);			
		
			// The panel is built before showOptionDialog displays it, and requestFocusInWindow has
			// no effect on a component that is not showing. The 200 ms wait followed by
			// invokeLater gives the dialog time to appear before the first field takes focus.
			appState.doAsync(new Runnable(){
				@Override public void run() {
					// short delay before minTextField takes the focus
					try { Thread.sleep(200); } catch (InterruptedException ignore) { }
					// now take the focus
					SwingUtilities.invokeLater(new Runnable(){
						@Override public void run() {
							minTextField.requestFocusInWindow();
							minTextField.selectAll();						
						}
					});
				}				
			});
		}
		
		//bool to indicate success
		public boolean apply(){
			// With auto range on, the fields are not parsed, so any text is accepted and no
			// clipping range is set here.
			if (autoRangeCheckBox.isSelected()) {
				plotToEdit.setAutoUpdateClipping(true);
			} else {
				// Auto update is switched off before parsing, so it stays off even when the input
				// is rejected and the dialog reopens.
				plotToEdit.setAutoUpdateClipping(false);			
				double minValue, maxValue;
				try {
					minValue = Double.parseDouble(minTextField.getText());
					maxValue = Double.parseDouble(maxTextField.getText());
				} catch (NumberFormatException nfe) {
					return false;
				}
				if (graphScalingMethod == Settings.ScalingModes.BASE_DIV) {
					if ( plotToEdit.scaling == GraphPlot.Scaling.LINEAR ) {
						if (maxValue < 0)
							return false;
						// Ten divisions span the axis: baseline 2 with division 0.5 gives [2, 7].
						// A negative division is rejected, and zero gives a one-point range.
						maxValue = minValue + 10 * maxValue; // to MIN and DIV
					} else {
						if (minValue <= 0)
							return false;
						if (maxValue <= 1)
							return false;
						// Each of ten divisions multiplies by the factor: baseline 1 with factor 2
						// gives 1 * 2^10 = 1024, so the range is [1, 1024]. A baseline at or below
						// 0, or a factor at or below 1, is rejected.
						maxValue = (float) (minValue * Math.pow(maxValue, 10));
					}
				} else if (minValue > maxValue) {
					double t = maxValue;
					maxValue = minValue;
					minValue = t;
				}
				Range<Double> valueRange = Range.closed(minValue, maxValue);
				plotToEdit.setClippingRange(valueRange);
			}	
			return true;
		}		
	}	
}
