package de.lorneno.nmr.sc.bsms;

//
// IDL:sc.nmr.lorneno.de/bsms/BsmsStatus:1.0
//
public interface BsmsStatus extends BsmsStatusOperations, org.omg.CORBA.Object,
		org.omg.CORBA.portable.IDLEntity {
}
