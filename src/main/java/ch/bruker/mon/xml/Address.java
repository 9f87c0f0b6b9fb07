/*
 * Immutable address record bound to XML through JAXB field access. The kind of location is kept
 * only as the integer code of a CIType. MonitoringCIXml holds lists of these records, finds each
 * one by address_number and compares it with the equals method here.
 */
package ch.bruker.mon.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(value = XmlAccessType.FIELD)
public final class Address {
	
	/**
	 * Kinds of address; only the int in value is stored, INSTALLATION as 0 and OTHER as 1.
	 */
	public static enum CIType{
		INSTALLATION(0),
		OTHER(1);
		
		public int value;
		private CIType(int value){
			this.value = value;
		}
	}
	
	@XmlElement
	public final int address_number;
	
	@XmlElement
	public final int type;
	
	@XmlElement
	public final String company_name;
	
	@XmlElement
	public final String room;
	
	@XmlElement
	public final String building;
	
	@XmlElement
	public final String street;
	
	@XmlElement
	public final String city;
	
	@XmlElement
	public final String state;
	
	@XmlElement
	public final String zip;
	
	@XmlElement
	public final String country_name;
	
	@XmlElement
	public final String country_code;
	
	
	/**
	 * No-argument constructor for JAXB, which then sets the fields from the XML; elements missing
	 * from the document keep these defaults of number 0, type OTHER (1) and empty strings.
	 */
	private Address(){
		this(0, CIType.OTHER, "", "", "", "", "", "", "", "", "");
	}
	
	public Address(int address_number, CIType type, String company_name, String room, String building, String street, String city, String state, String zip, String country_name, String country_code){
		this.address_number = address_number;
		this.type = type.value;
		this.company_name = company_name;
		this.room = room;
		this.building = building;
		this.street = street;
		this.city = city;
		this.state = state;
		this.zip = zip;
		this.country_name = country_name;
		this.country_code = country_code;
	}
	
	/**
	 * Overload taking Address that compares field by field and returns false at the first
	 * mismatch. Every string of this record must be non-null, since each one is dereferenced.
	 */
	public boolean equals(Address other){
		if(other==null) return false;
		if(address_number != other.address_number) return false;
		if(type != other.type) return false;
		if(!company_name.equals(other.company_name)) return false;
		if(!room.equals(other.room)) return false;
		if(!building.equals(other.building)) return false;
		if(!street.equals(other.street)) return false;
		if(!city.equals(other.city)) return false;
		if(!state.equals(other.state)) return false;
		if(!zip.equals(other.zip)) return false;
		if(!country_name.equals(other.country_name)) return false;
		if(!country_code.equals(other.country_code)) return false;
		return true;
	}
}
