/*
 * Lists address kinds with a numeric id and a display label.
 */
package ch.bruker.jac.servicegui.status.mon;

public enum AddressType {
	
	INSTALLATION(0, "Installation"),
	OTHER(1, "Other");		

	public final int id;
	public final String displayName;
	
	private AddressType(int id, String displayName)
	{
		this.id = id;
		this.displayName = displayName;
	}
	
	public static AddressType getFromId(int id)
	{
		for (AddressType st : values())
			if (st.id == id)
				return st;
		// Any id without a constant, such as 2, gives null.
		return null;
	}
	
}
