/*
 * Servant that forwards both BsmsData operations to a separate BsmsDataOperations object, so the
 * implementation need not extend the skeleton. The delegate can be replaced at runtime, and an
 * optional POA overrides the default one.
 */
package de.lorneno.nmr.sc.bsms;

import de.lorneno.nmr.sc.bsms.BsmsDataPackage.SystemFailure;
import de.lorneno.nmr.sc.bsms.BsmsDataPackage.shortSeqHolder;

import org.omg.PortableServer.POA;

public class BsmsDataPOATie extends BsmsDataPOA {

	private BsmsDataOperations _tie = null;

	private POA _poa = null;

	public BsmsDataPOATie(BsmsDataOperations t) {
		_tie = t;
	}

	public BsmsDataPOATie(BsmsDataOperations t, POA p) {
		_tie = t;
		_poa = p;
	}

	public BsmsDataOperations _delegate() {
		return _tie;
	}

	public void _delegate(BsmsDataOperations d) {
		_tie = d;
	}

	/**
	 * Falls back to the inherited default POA when no POA was given to the constructor.
	 */
	public POA _default_POA() {
		if (_poa != null)
			return _poa; else
			return super._default_POA();
	}

	public void bsmsReadVal(String command, shortSeqHolder value) throws SystemFailure {
		_tie.bsmsReadVal(command, value);
	}

	public void bsmsWriteVal(String command, short[] value) throws SystemFailure {
		_tie.bsmsWriteVal(command, value);
	}
}
