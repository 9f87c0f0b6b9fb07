package de.lorneno.nmr.sc.bsms;

/**
 * * exception eBsmsParamNotAvailable : This exception indicates that a BSMS parameter 
 * is not availabel on the BSMS. This occurs , if the parameter is not visible because of it's access permissions.
 * 
 */
public final class BsmsParamNotAvailable extends org.omg.CORBA.UserException {

	/**
	 * ! the requested BsmsParameter id
	 * 
	 */
	public String parId;

	/**
	 * ! a message describing the problem
	 * 
	 */
	public String statement;

	/**
	 * The message is the repository id alone, or, in the reason constructor, the id followed by a
	 * space and the reason.
	 */
	public BsmsParamNotAvailable() {
		super(BsmsParamNotAvailableHelper.id());
	} // ctor

	public BsmsParamNotAvailable(String _parId, String _statement) {
		super(BsmsParamNotAvailableHelper.id());
		parId = _parId;
		statement = _statement;
	} // ctor

	/**
	 * The reason only extends the message text; parId and statement are what gets marshalled.
	 */
	public BsmsParamNotAvailable(String $reason, String _parId, String _statement) {
		super(BsmsParamNotAvailableHelper.id() + " " + $reason);
		parId = _parId;
		statement = _statement;
	} // ctor
} // class BsmsParamNotAvailable
