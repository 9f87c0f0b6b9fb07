/*
 * Root XML document that groups addresses and contacts under a format version, with each list
 * nested in its own wrapper element. Equality looks entries up by number, so the order of entries
 * does not matter.
 */
package ch.bruker.mon.xml;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "MonitoringCIXml")
@XmlAccessorType(value = XmlAccessType.FIELD)
public class MonitoringCIXml {
	
	@XmlElement
	private int xmlVersion;
	
	@XmlElementWrapper(name="addresses")
	@XmlElement(name="address")
	private List<Address> addresses;
	
	@XmlElementWrapper(name="contacts")
	@XmlElement(name="contact")
	private List<Contact> contacts;
	
	/**
	 * JAXB default of version 1 with empty lists, which the unmarshaller fills from the wrapped
	 * elements.
	 */
	private MonitoringCIXml(){
		this(1, new ArrayList<Address>(), new ArrayList<Contact>());
	}
	
	
	public MonitoringCIXml(int xmlVersion, List<Address> addresses,
			List<Contact> contacts) {
		this.xmlVersion = xmlVersion;
		this.addresses = addresses;
		this.contacts = contacts;
	}

	
	public int getXmlVersion() {
		return xmlVersion;
	}

	public List<Address> getAddresses() {
		return addresses;
	}

	public List<Contact> getContacts() {
		return contacts;
	}
	
	
	/**
	 * Linear scan that returns the first address with the given number, or null if none matches.
	 */
	public Address getAddress(int addressNumber) {
		for(Address a : this.getAddresses()) {
			if(a.address_number == addressNumber)
				return a;
		}
		return null;
	}
	
	public Contact getContact(int contactNumber) {
		for(Contact c : this.getContacts()) {
			if(c.contact_number == contactNumber)
				return c;
		}
		return null;
	}


	/**
	 * Both lists must be null together or set together and of equal size; each entry here is then
	 * fetched from the other by number. A missing number yields null, which the record's equals
	 * rejects. With duplicate numbers, for example this [#1, #1] against other [#1, #2] where the
	 * #1 records are equal, both lookups hit the first #1 and the result is true.
	 */
	public boolean equals(MonitoringCIXml other){
		if(other==null) return false;
		if(xmlVersion != other.xmlVersion) return false;
		if( (addresses != null && other.addresses == null) || (addresses == null && other.addresses != null)) return false;
		if(addresses != null && other.addresses != null){
			if(addresses.size() != other.addresses.size()) return false;
			for(Address a : addresses){
				if(!a.equals(other.getAddress(a.address_number)))
					return false;
			}
		}
		if( (contacts != null && other.contacts == null) || (contacts == null && other.contacts != null)) return false;
		if(contacts != null && other.contacts != null){
			if(contacts.size() != other.contacts.size()) return false;
			for(Contact c : contacts){
				if(!c.equals(other.getContact(c.contact_number)))
					return false;
			}
		}
		return true;
	}
  
}
