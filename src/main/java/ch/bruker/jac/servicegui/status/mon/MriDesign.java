/*
 * Enumerates MRI designs, each with a numeric id and a display label; getFromId returns the
 * constant for a stored id, or null if none matches.
 */
package ch.bruker.jac.servicegui.status.mon;

public enum MriDesign {
	
	USR(0, "USR"),
	USR_C(1, "USR-C"),
	USR_TT(2, "USR-TT"),
	USR_TT_V2(3, "USR-TT V2"),
	CF(4, "CF"),
	US(5, "SU"),
	US_R(6, "US/R");

	public final int id;
	public final String displayName;
	
	private MriDesign(int id, String displayName)
	{
		this.id = id;
		this.displayName = displayName;
	}
	
	public static MriDesign getFromId(int id)
	{
		for (MriDesign st : values())
			if (st.id == id)
				return st;
		return null;
	}
	
}
