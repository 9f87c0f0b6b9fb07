package de.lorneno.nmr.sc.bsms;

/**
 * * exception eBsmsParGrpNotAvailable : This exception indicates that a BSMS 
 * parameter group is not availabel on the BSMS. This occurs , if the group or 
 * any parameter of this group is not visible because of it's access permissions.
 * 
 */
public final class BsmsParGrpNotAvailable extends org.omg.CORBA.UserException {

	/**
	 * ! the requested BsmsParameter group id
	 * 
	 */
	public String parGroup;

	/**
	 * ! a message describing the problem
	 * 
	 */
	public String statement;

	/**
	 * The message is the repository id alone, or, in the reason constructor, the id followed by a
	 * space and the reason.
	 */
	public BsmsParGrpNotAvailable() {
		super(BsmsParGrpNotAvailableHelper.id());
	} // ctor

	public BsmsParGrpNotAvailable(String _parGroup, String _statement) {
		super(BsmsParGrpNotAvailableHelper.id());
		parGroup = _parGroup;
		statement = _statement;
	} // ctor

	/**
	 * The reason only extends the message text; parGroup and statement are what gets marshalled.
	 */
	public BsmsParGrpNotAvailable(String $reason, String _parGroup, String _statement) {
		super(BsmsParGrpNotAvailableHelper.id() + " " + $reason);
		parGroup = _parGroup;
		statement = _statement;
	} // ctor
} // class BsmsParGrpNotAvailable
