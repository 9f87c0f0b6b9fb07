/*
 * Stand-in for OpenORB's ORB class (OpenORB is served by no registry). It is not OpenORB: it
 * hands every call on to the ORB of openjdk-orb, so that an ORB made with the property
 * org.omg.CORBA.ORBClass=org.openorb.CORBA.ORB (BsmsControlConnection) works.
 */
package org.openorb.CORBA;

public class ORB extends com.sun.corba.se.impl.orb.ORBImpl {
}
