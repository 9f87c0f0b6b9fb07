/*
 * Stand-in for OpenORB's Any class (OpenORB is served by no registry). The IDL helpers only test
 * for it and call extract_Streamable/insert_Streamable, which org.omg.CORBA.Any already declares;
 * openjdk-orb never hands out an instance of it.
 */
package org.openorb.CORBA;

public abstract class Any extends org.omg.CORBA.Any {
}
