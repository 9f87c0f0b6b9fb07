package de.lorneno.nmr.sc.bsms;

//
// IDL:sc.nmr.lorneno.de/bsms/BsmsControl:1.0
//
public interface BsmsControl extends BsmsControlOperations, org.omg.CORBA.Object,
		org.omg.CORBA.portable.IDLEntity {
}
