/*
 * A parameter row for the PCU heater safety calibration whose only control is a Calibrate button.
 * Pressing it reads the VTC safety temperature from a BSMS server, trying each configured host in
 * turn, and writes that value to the JAC parameter. Each failure and the final success are
 * reported in a dialog. The value column holds only an empty label as padding, so the row shows a
 * label and the button.
 */
package ch.bruker.jac.servicegui.status.ui;

import ch.bruker.jac.servicegui.status.BsmsControlConnection;

import de.lorneno.nmr.sc.bsms.BsmsControl;
import de.lorneno.nmr.sc.bsms.BsmsControlPackage.BsmsPropertyExt;
import de.lorneno.nmr.sc.bsms.BsmsParamNotAvailable;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

public class UIPcuSafetyCalibParam extends UINumericParam {

	/** JAC param the safety temperature is written to */
	private static final String PCU_HEATER_SAFETY_TEMP_CAL_PARAM = "PCU_HEATER_SAFETY_TEMP_CAL";

	/** The BSMS parameter representing the defined VTC safety temperature */
	private static final String BSMS_DEF_VTC_SAFETY_TEMPERATURE = "VTC_SAFE_TEMP_CRP";

	/** BSMS host names, tried in order */
	private static final String[] HOST_NAMES = {"203.0.113.20", "203.0.113.21"};
	/** The BSMS CORBA server name */
	private static final String CORBA_SERVER_NAME = "BsmsControlServer";
	/** The BSMS CORBA server port */
	private static final int CORBA_SERVER_PORT = 5500;

	/** A dummy label to pad inside UIParamGroup */
	private static final JLabel EMPTY_LABEL = new JLabel();

	/** Starts the calibration */
	private final JButton calibrateButton = new BoundedButton("Calibrate");


	/**
	 * Set by connectToBsms and cleared or closed by disconnectFromBsms; these fields hold a live
	 * connection only during one getBsmsSafetyTemperature call.
	 */
	private BsmsControlConnection bsmsControlConnection;

	private BsmsControl bsmsControl = null;


	public UIPcuSafetyCalibParam() {
		super(PCU_HEATER_SAFETY_TEMP_CAL_PARAM);

		// The button stays disabled while calibrate runs; the listener runs on the Swing event
		// thread, so the dialogs shown inside calibrate block until they are dismissed.
		this.calibrateButton.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent ae) {
				calibrateButton.setEnabled(false);

				calibrate();

				calibrateButton.setEnabled(true);
			}
		});
	}

	@Override
	Component[] getControlComponents() {
		return new JButton[]{calibrateButton};
	}

	@Override
	public Component[] getValueComponents() {
		// The same static label is returned for every instance.
		return new JLabel[] {EMPTY_LABEL};
	}

	@Override
	protected int getLongestTextWidth() {
		return 0;
	}

	/**
	 * Synchronized so that two calibrations on this instance cannot use the shared connection
	 * fields at once.
	 */
	private synchronized void calibrate() {

		double bsmsSafetyTemperature = 0.0;

		try {
			bsmsSafetyTemperature = getBsmsSafetyTemperature();
		} catch(Exception e) {
			String message = "Could not obtain VTC safety temperature from BSMS: " + e.getMessage();
			JOptionPane.showMessageDialog(getOwningWindow(), message, "Error", JOptionPane.ERROR_MESSAGE);
			this.calibrateButton.setEnabled(true);
			return;
		}

		try {
			// The double is boxed to Double and so selects setValue(Number). That method converts
			// the number to the parameter's current value type, for example a float parameter
			// receives 23.5 as FloatVal 23.5f. Any other type throws IllegalArgumentException,
			// which is caught here.
			par.setValue(bsmsSafetyTemperature);
		} catch (Exception e) {
			String message =
					"Could not write VTC safety temperature to PCU:\n"
					+ e.getMessage() + "\n"
					+ "Make sure the probehead is connected.";
			JOptionPane.showMessageDialog(getOwningWindow(), message, "Error", JOptionPane.ERROR_MESSAGE);
			this.calibrateButton.setEnabled(true);
			return;
		}

		String message = "Calibration successful!";
		JOptionPane.showMessageDialog(getOwningWindow(), message, "Calibration successful", JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Fetches the VTC safety temperature from the bsms server
	 * @return the safety temperature
	 * @throws Exception if the BSMS cannot be reached or the value is undefined
	 */
	public double getBsmsSafetyTemperature() throws Exception {

		float temperature = 0;

		boolean success = connectToBsms();
		if(!success) {
			throw new Exception("Could not connect to BSMS.");
		}

		try {

			BsmsPropertyExt[] param = this.bsmsControl.getParameters(new String[] {BSMS_DEF_VTC_SAFETY_TEMPERATURE});

			// Only one name was requested, so any other result count is treated as an error.
			if( param.length != 1 ) {
				throw new Exception("Unexpected answer when asking the BSMS for parameter '" + BSMS_DEF_VTC_SAFETY_TEMPERATURE + "'.");
			}

			temperature = param[0].value.FloatVal();

			// A value of zero or below counts as undefined: 0.0 raises an exception instead of
			// being written.
			if( temperature <= 0.0 ) {
				throw new Exception("Parameter safety temperature is undefined.");
			}

		} catch (BsmsParamNotAvailable pnae) {
			throw new Exception("BSMS parameter '" + BSMS_DEF_VTC_SAFETY_TEMPERATURE + "' is not available.");
		} catch (Exception e) {
			throw e;
		} finally {
			// Runs on success and on every error path, so each call releases its BSMS connection.
			disconnectFromBsms();
		}
		return temperature;
	}

	/**
	 * Establishes a connection to BSMS
	 * @return true, if the connection was successful
	 * @throws Exception
	 */
	private boolean connectToBsms() throws Exception {
		// Hosts are tried in order. The first one that yields a non-null control ends the loop
		// with its connection left open for the caller.
		for (String hostName : HOST_NAMES) {

			this.bsmsControlConnection = new BsmsControlConnection(hostName, CORBA_SERVER_NAME, CORBA_SERVER_PORT);
			try {
				this.bsmsControl = this.bsmsControlConnection.connect();
			} catch (Exception e) {
				this.bsmsControl = null;
			}
			if (this.bsmsControl != null) {
				return true;
			}
			// The failed connection is closed before the next host is tried.
			this.bsmsControlConnection.disconnect();
		}
		return false;
	}

	private void disconnectFromBsms() {
		this.bsmsControl = null;
		if (this.bsmsControlConnection != null) {
			this.bsmsControlConnection.disconnect();
		}
	}
}
