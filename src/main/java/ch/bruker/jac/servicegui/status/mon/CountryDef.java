/*
 * Holds one country as a UN three-letter code and an English short name. It displays and sorts by
 * name but tests equality by code.
 */
package ch.bruker.jac.servicegui.status.mon;

public class CountryDef implements Comparable<CountryDef> {

	public final String un3Code;
	public final String enShortName;
	

	public CountryDef(String un3Code, String enShortName)
	{
		this.un3Code = un3Code;
		this.enShortName = enShortName;
	}


	@Override
	public String toString() 
	{
		return enShortName;
	}
	
	@Override
	public int hashCode() 
	{
		return (un3Code + enShortName).hashCode();
	}

	@Override
	public boolean equals(Object obj) 
	{
		if(obj instanceof CountryDef) 
		{
       CountryDef cobj = (CountryDef) obj;
       // Two entries with empty codes match on name, ignoring case. Otherwise only the codes are
       // compared, ignoring case, so "che" equals "CHE" whatever the names.
       if (un3Code.length()<=0 && cobj.un3Code.length()<=0) return enShortName.equalsIgnoreCase(cobj.enShortName);
       else return un3Code.equalsIgnoreCase(cobj.un3Code);
    }
    return false;
	}


	@Override
	public int compareTo(CountryDef o) {
		int c = enShortName.compareTo(o.enShortName);
		return c;
	}
		
}
