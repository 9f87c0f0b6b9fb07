package de.lorneno.nmr.sc.bsms;

import de.lorneno.nmr.sc.bsmsCommon.BsmsProperty;

//
// IDL:sc.nmr.lorneno.de/bsms/BsmsStatus:1.0
//
public interface BsmsStatusOperations {

	/**
	 * IDL operation: Update.
	 *
	 * @param parameters
	 *            an <code>in</code> parameter mapped by Java to
	 *            <code>de.lorneno.nmr.sc.bsmsCommon.BsmsProperty[]</code>.
	 */
	void Update(BsmsProperty[] parameters);

}
