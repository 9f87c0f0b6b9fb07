package de.lorneno.nmr.sc.bsms;

/**
 * * exception eBsmsIsLocked : This exception indicates that a BSMS parameter 
 * is already locked. Therefore the requested lock cannot be performed.
 * 
 */
public final class BsmsIsLocked extends org.omg.CORBA.UserException {

	/**
	 * ! the current owner of the lock
	 * 
	 */
	public String keyOwner;

	/**
	 * ! the duration of the lock until it is released automatically in sec units 0 means open end
	 * 
	 */
	public int lockDuration;

	/**
	 * ! the locked BsmsParameter id
	 * 
	 */
	public String parId;

	/**
	 * ! the locked BsmsParameter group id
	 * 
	 */
	public String parGroup;

	/**
	 * The exception message is the repository id alone, or, in the reason constructor, the id
	 * followed by a space and the reason.
	 */
	public BsmsIsLocked() {
		super(BsmsIsLockedHelper.id());
	} // ctor

	public BsmsIsLocked(String _keyOwner, int _lockDuration, String _parId, String _parGroup) {
		super(BsmsIsLockedHelper.id());
		keyOwner = _keyOwner;
		lockDuration = _lockDuration;
		parId = _parId;
		parGroup = _parGroup;
	} // ctor

	/**
	 * The reason only extends the message text; it is not marshalled by the helper.
	 */
	public BsmsIsLocked(String $reason, String _keyOwner, int _lockDuration, String _parId, String _parGroup) {
		super(BsmsIsLockedHelper.id() + " " + $reason);
		keyOwner = _keyOwner;
		lockDuration = _lockDuration;
		parId = _parId;
		parGroup = _parGroup;
	} // ctor
} // class BsmsIsLocked
