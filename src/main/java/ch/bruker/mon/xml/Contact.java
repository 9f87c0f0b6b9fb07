/*
 * Contact record bound to XML through JAXB field access; every field except the marketing opt-out
 * flag is immutable. Instances are built with all fields at once, listed inside MonitoringCIXml
 * and looked up there by contact_number before the equals method here compares them.
 */
package ch.bruker.mon.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement
@XmlAccessorType(value = XmlAccessType.FIELD)
public class Contact {
    @XmlElement
    public final int contact_number;
    
    @XmlElement
    public final String salutation;
    
    @XmlElement
    public final String firstname;
    
    @XmlElement
    public final String lastname;
    
    @XmlElement
    public final String job_title;
    
    @XmlElement
    public final String department;
    
    @XmlElement
    public final String reports_to;
    
    @XmlElement
    public final String deputy;
    
    /**
     * The only field that is not final, so this flag can be changed after construction while all
     * other fields stay fixed.
     */
    @XmlElement
    public boolean opt_out_marketing_emails;
    
    @XmlElement
    public final String office_phone;
    
    @XmlElement
    public final String mobile_phone;
    
    @XmlElement
    public final String home_phone;
    
    @XmlElement
    public final String other_phone;
    
    @XmlElement
    public final String email;
    
    @XmlElement
    public final String email2;
    
    @XmlElement
    public final String description;
    
    /**
     * No-argument constructor for JAXB to create the object before it sets fields from the XML;
     * elements absent from the document keep number 0, false and empty strings.
     */
    private Contact(){
        this(0, "", "", "", "", "", "", "", false, "", "", "", "", "", "", "");
    }
    
    /**
     * Assigns each argument to the field of the same name without checks, so null strings are kept
     * as given.
     */
    public Contact(int contact_number, String salutation, String firstname, String lastname,
			String job_title, String department, String reports_to,
			String deputy, boolean opt_out_marketing_emails, String office_phone,
			String mobile_phone, String home_phone, String other_phone,
			String email, String email2, String description) {
		this.contact_number = contact_number;
		this.salutation = salutation;
		this.firstname = firstname;
		this.lastname = lastname;
		this.job_title = job_title;
		this.department = department;
		this.reports_to = reports_to;
		this.deputy = deputy;
		this.opt_out_marketing_emails = opt_out_marketing_emails;
		this.office_phone = office_phone;
		this.mobile_phone = mobile_phone;
		this.home_phone = home_phone;
		this.other_phone = other_phone;
		this.email = email;
		this.email2 = email2;
		this.description = description;
	}
	
	/**
	 * Overload taking Contact that compares the number and the flag by value and the strings with
	 * String.equals, returning false at the first difference. Each string field of this record
	 * must be non-null, as it is dereferenced; the other record's strings may be null and then
	 * simply compare unequal.
	 */
	public boolean equals(Contact other){
		if(other==null) return false;
		if(contact_number != other.contact_number) return false;
		if(!salutation.equals(other.salutation)) return false;
		if(!firstname.equals(other.firstname)) return false;
		if(!lastname.equals(other.lastname)) return false;
		if(!job_title.equals(other.job_title)) return false;
		if(!department.equals(other.department)) return false;
		if(!reports_to.equals(other.reports_to)) return false;
		if(!deputy.equals(other.deputy)) return false;
		if(opt_out_marketing_emails != other.opt_out_marketing_emails) return false;
		if(!office_phone.equals(other.office_phone)) return false;
		if(!mobile_phone.equals(other.mobile_phone)) return false;
		if(!home_phone.equals(other.home_phone)) return false;
		if(!other_phone.equals(other.other_phone)) return false;
		if(!email.equals(other.email)) return false;
		if(!email2.equals(other.email2)) return false;
		if(!description.equals(other.description)) return false;
		
		return true;
	}

}
