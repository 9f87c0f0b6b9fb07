/*
 * Lists three product types with ids 0 to 2 and display labels; getFromId maps an id back and
 * returns null for any other value.
 */
package ch.bruker.jac.servicegui.status.mon;

public enum ProductType {
	
	NMR(0, "NMR"),
	MRI(1, "MRI"),
	FTMS(2, "FTMS");

	public final int id;
	public final String displayName;
	
	private ProductType(int id, String displayName)
	{
		this.id = id;
		this.displayName = displayName;
	}
	
	public static ProductType getFromId(int id)
	{
		for (ProductType st : values())
			if (st.id == id)
				return st;
		return null;
	}
	
}
