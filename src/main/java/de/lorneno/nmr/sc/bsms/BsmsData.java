/*
 * Client reference type for BsmsData, adding CORBA object behavior to its operations.
 */
package de.lorneno.nmr.sc.bsms;

//
// IDL:sc.nmr.lorneno.de/bsms/BsmsData:1.0
//
public interface BsmsData extends BsmsDataOperations, org.omg.CORBA.Object,
		org.omg.CORBA.portable.IDLEntity {
	public final static String IDL_VERSION = "$Revision: 1.13 $";
}
