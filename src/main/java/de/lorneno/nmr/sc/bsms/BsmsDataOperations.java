package de.lorneno.nmr.sc.bsms;

import de.lorneno.nmr.sc.bsms.BsmsDataPackage.SystemFailure;
import de.lorneno.nmr.sc.bsms.BsmsDataPackage.shortSeqHolder;

//
// IDL:sc.nmr.lorneno.de/bsms/BsmsData:1.0
//
public interface BsmsDataOperations {

	/**
	 * IDL operation: bsmsReadVal.
	 *
	 * @param parName
	 *            an <code>in</code> parameter mapped by Java to
	 *            <code>String</code>.
	 * @param value
	 *            an <code>out</code> parameter mapped by Java to
	 *            <code>de.lorneno.nmr.sc.bsms.BsmsDataPackage.shortSeqHolder</code>.
	 * @throws de.lorneno.nmr.sc.bsms.BsmsDataPackage.SystemFailure
	 */
	void bsmsReadVal(String parName, shortSeqHolder value)
			throws SystemFailure;

	/**
	 * IDL operation: bsmsWriteVal.
	 *
	 * @param parName
	 *            an <code>in</code> parameter mapped by Java to
	 *            <code>String</code>.
	 * @param value
	 *            an <code>in</code> parameter mapped by Java to
	 *            <code>short[]</code>.
	 * @throws de.lorneno.nmr.sc.bsms.BsmsDataPackage.SystemFailure
	 */
	void bsmsWriteVal(String parName, short[] value)
			throws SystemFailure;

}
