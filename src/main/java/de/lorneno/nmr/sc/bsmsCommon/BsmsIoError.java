/*
 * A CORBA user exception that carries a numeric statement id and the statement text.
 * BsmsIoErrorHelper supplies its repository id and typecode, and encodes it on a stream as the id,
 * then statementId, then statement.
 */
package de.lorneno.nmr.sc.bsmsCommon;

public final class BsmsIoError
        extends org.omg.CORBA.UserException {
    //--------------------------------------------------------------------------
    public int statementId;

    //--------------------------------------------------------------------------
    public java.lang.String statement;

    //--------------------------------------------------------------------------
    public BsmsIoError() {
        super(BsmsIoErrorHelper.id());
    }

    //--------------------------------------------------------------------------
    public BsmsIoError(int statementId, java.lang.String statement) {
        super(BsmsIoErrorHelper.id());
        this.statementId = statementId;
        this.statement = statement;
    }

    //--------------------------------------------------------------------------
    public BsmsIoError(java.lang.String orb_reason,
                       int statementId, java.lang.String statement) {
        // The ORB reason follows the repository id after one space, so the exception message
        // starts with the id and ends with the reason.
        super(BsmsIoErrorHelper.id() + " " + orb_reason);
        this.statementId = statementId;
        this.statement = statement;
    }
}
