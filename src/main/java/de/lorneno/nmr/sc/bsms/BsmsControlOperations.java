package de.lorneno.nmr.sc.bsms;

import de.lorneno.nmr.sc.bsms.BsmsControlPackage.BsmsPropertyExt;
import de.lorneno.nmr.sc.bsmsCommon.BsmsProperty;

//
// IDL:sc.nmr.lorneno.de/bsms/BsmsControl:1.0
//
public interface BsmsControlOperations {

	/**
	 * IDL operation: lockBsms.
	 *
	 * @param parGroup
	 *            an <code>in</code> parameter mapped by Java to
	 *            <code>String</code>.
	 * @param keyOwner
	 *            an <code>in</code> parameter mapped by Java to
	 *            <code>String</code>.
	 * @return The return value of this operation is mapped by Java to an
	 *         <code>int</code>value.
	 *
	 * @throws de.lorneno.nmr.sc.bsms.BsmsParGrpNotAvailable
	 * @throws de.lorneno.nmr.sc.bsms.BsmsIsLocked
	 */
	int lockBsms(String parGroup, String keyOwner)
			throws de.lorneno.nmr.sc.bsms.BsmsParGrpNotAvailable,
			de.lorneno.nmr.sc.bsms.BsmsIsLocked;

	/**
	 * IDL operation: unlockBsms.
	 *
	 * @param parGroup
	 *            an <code>in</code> parameter mapped by Java to
	 *            <code>String</code>.
	 * @param bsmsKey
	 *            an <code>in</code> parameter mapped by Java to <code>int</code>.
	 * @throws de.lorneno.nmr.sc.bsms.BsmsParGrpNotAvailable
	 * @throws de.lorneno.nmr.sc.bsms.BsmsIsLocked
	 */
	void unlockBsms(String parGroup, int bsmsKey)
			throws de.lorneno.nmr.sc.bsms.BsmsParGrpNotAvailable,
			de.lorneno.nmr.sc.bsms.BsmsIsLocked;

	/**
	 * IDL operation: isLocked.
	 *
	 * @param parGroup
	 *            an <code>in</code> parameter mapped by Java to
	 *            <code>String</code>.
	 * @param keyOwner
	 *            an <code>out</code> parameter mapped by Java to
	 *            <code>StringHolder</code>.
	 * @param lockDuration
	 *            an <code>out</code> parameter mapped by Java to
	 *            <code>IntHolder</code>.
	 * @return The return value of this operation is mapped by Java to an
	 *         <code>boolean</code>value.
	 *
	 * @throws de.lorneno.nmr.sc.bsms.BsmsParGrpNotAvailable
	 */
	boolean isLocked(String parGroup, org.omg.CORBA.StringHolder keyOwner,
			org.omg.CORBA.IntHolder lockDuration)
			throws de.lorneno.nmr.sc.bsms.BsmsParGrpNotAvailable;

	/**
	 * IDL operation: releaseBsms.
	 */
	void releaseBsms();

	/**
	 * IDL operation: getParameters.
	 *
	 * @param parameters
	 *            an <code>in</code> parameter mapped by Java to <code>String[]</code>.
	 * @return The return value of this operation is mapped by Java to an
	 *         <code>de.lorneno.nmr.sc.bsms.BsmsControlPackage.BsmsPropertyExt[]</code> value.
	 *
	 * @throws de.lorneno.nmr.sc.bsms.BsmsParamNotAvailable
	 */
	BsmsPropertyExt[] getParameters(String[] parameters)
			throws de.lorneno.nmr.sc.bsms.BsmsParamNotAvailable;

	/**
	 * IDL operation: pushParameters.
	 *
	 * @param bsmsKey
	 *            an <code>in</code> parameter mapped by Java to <code>int</code>.
	 * @param parameters
	 *            an <code>in</code> parameter mapped by Java to
	 *            <code>de.lorneno.nmr.sc.bsmsCommon.BsmsProperty[]</code>.
	 * @throws de.lorneno.nmr.sc.bsms.BsmsParamNotAvailable
	 * @throws de.lorneno.nmr.sc.bsms.BsmsIsLocked
	 */
	void pushParameters(int bsmsKey, BsmsProperty[] parameters)
			throws de.lorneno.nmr.sc.bsms.BsmsParamNotAvailable,
			de.lorneno.nmr.sc.bsms.BsmsIsLocked;

	/**
	 * IDL operation: defineParameterGroup.
	 *
	 * @param parGroup
	 *            an <code>in</code> parameter mapped by Java to
	 *            <code>String</code>.
	 * @param parameters
	 *            an <code>in</code> parameter mapped by Java to <code>String[]</code>.
	 * @throws de.lorneno.nmr.sc.bsms.BsmsParGrpNotAvailable
	 * @throws de.lorneno.nmr.sc.bsms.BsmsParamNotAvailable
	 */
	void defineParameterGroup(String parGroup, String[] parameters)
			throws de.lorneno.nmr.sc.bsms.BsmsParGrpNotAvailable,
			de.lorneno.nmr.sc.bsms.BsmsParamNotAvailable;

	/**
	 * IDL operation: undefineParameterGroup.
	 *
	 * @param parGroup
	 *            an <code>in</code> parameter mapped by Java to
	 *            <code>String</code>.
	 * @return The return value of this operation is mapped by Java to an
	 *         <code>de.lorneno.nmr.sc.bsms.BsmsControlPackage.BsmsPropertyExt[]</code> value.
	 *
	 * @throws de.lorneno.nmr.sc.bsms.BsmsParGrpNotAvailable
	 */
	BsmsPropertyExt[] undefineParameterGroup(String parGroup)
			throws de.lorneno.nmr.sc.bsms.BsmsParGrpNotAvailable;

}
