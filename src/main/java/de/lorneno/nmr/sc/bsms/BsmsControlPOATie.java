/*
 * Tie servant: inherits the request dispatch of BsmsControlPOA but forwards every operation to a
 * separate object implementing BsmsControlOperations, so the implementation does not need to
 * extend the skeleton. The target can be replaced at run time, and an optional POA overrides the
 * default one.
 */
package de.lorneno.nmr.sc.bsms;

import de.lorneno.nmr.sc.bsms.BsmsControlPackage.BsmsPropertyExt;
import de.lorneno.nmr.sc.bsmsCommon.BsmsProperty;

import org.omg.PortableServer.POA;

//
// IDL:sc.nmr.lorneno.de/bsms/BsmsControl:1.0
//
public class BsmsControlPOATie extends BsmsControlPOA {

	/**
	 * The forwarding target; replaced by _delegate(x), after which all later calls go to the new
	 * object.
	 */
	private BsmsControlOperations _tie;
	private POA _poa;

	/**
	 * Without a POA argument, _poa stays null and _default_POA falls back to the inherited
	 * default.
	 */
	public BsmsControlPOATie(final BsmsControlOperations tieObject) {
		this._tie = tieObject;
	}

	public BsmsControlPOATie(final BsmsControlOperations tieObject,
			final POA poa) {
		this._tie = tieObject;
		this._poa = poa;
	}

	public BsmsControlOperations _delegate() {
		return this._tie;
	}

	public void _delegate(final BsmsControlOperations delegate_) {
		this._tie = delegate_;
	}

	@Override
	public POA _default_POA() {
		if (this._poa != null)
			return this._poa;
		else
			return super._default_POA();
	}

	@Override
	public int lockBsms(final String parGroup, final String keyOwner)
			throws BsmsParGrpNotAvailable, BsmsIsLocked {
		// User exceptions from the target pass through unchanged, so the skeleton can turn them
		// into exception replies.
		return this._tie.lockBsms(parGroup, keyOwner);
	}

	@Override
	public void unlockBsms(final String parGroup, final int bsmsKey)
			throws BsmsParGrpNotAvailable, BsmsIsLocked {
		this._tie.unlockBsms(parGroup, bsmsKey);
	}

	@Override
	public boolean isLocked(final String parGroup,
			final org.omg.CORBA.StringHolder keyOwner,
			final org.omg.CORBA.IntHolder lockDuration)
			throws BsmsParGrpNotAvailable {
		// Holders are passed straight through, so the target's writes to them reach the reply.
		return this._tie.isLocked(parGroup, keyOwner, lockDuration);
	}

	@Override
	public void releaseBsms() {
		this._tie.releaseBsms();
	}

	@Override
	public BsmsPropertyExt[] getParameters(final String[] parameters)
			throws BsmsParamNotAvailable {
		return this._tie.getParameters(parameters);
	}

	@Override
	public void pushParameters(final int bsmsKey,
			final BsmsProperty[] parameters)
			throws BsmsParamNotAvailable, BsmsIsLocked {
		this._tie.pushParameters(bsmsKey, parameters);
	}

	@Override
	public void defineParameterGroup(final String parGroup,
			final String[] parameters)
			throws BsmsParGrpNotAvailable, BsmsParamNotAvailable {
		this._tie.defineParameterGroup(parGroup, parameters);
	}

	@Override
	public BsmsPropertyExt[] undefineParameterGroup(final String parGroup)
			throws BsmsParGrpNotAvailable {
		return this._tie.undefineParameterGroup(parGroup);
	}

}
