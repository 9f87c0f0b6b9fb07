/*
 * Identification record for product type 1, carrying the same six string fields as the type 2
 * record but under its own root element.
 */
package ch.bruker.mon.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "MonitoringIDXmlMri")
@XmlAccessorType(value = XmlAccessType.FIELD)
public class MonitoringIDXmlMri extends MonitoringIDXml {
    @XmlElement
    public final String part_number;
    
    @XmlElement
    public final String serial_number;
    
    @XmlElement
    public final String rt_bore;
    
    @XmlElement
    public final String prefix;
    
    @XmlElement
    public final String field;
    
    @XmlElement
    public final String design;

    /**
     * JAXB default of version 0 and empty strings.
     */
    private MonitoringIDXmlMri(){
        this(0, "", "", "", "", "", "");
}
    
    
public MonitoringIDXmlMri(int xmlVersion, String part_number, String serial_number, String rt_bore, String prefix, String field, String design){
	// Fixes product_type to 1, the code that the base equals compares to keep this record apart
	// from the type 2 one.
	super(xmlVersion, 1);
	this.part_number = part_number;
	this.serial_number = serial_number;
	this.rt_bore = rt_bore;
	this.prefix = prefix;
	this.field = field;
	this.design = design;
}

/**
 * Runs the base check for null, version and product type, then casts after the instanceof test and
 * compares each string; the strings of this record must be non-null.
 */
@Override
public boolean equals(MonitoringIDXml other){
    if(!super.equals(other)) return false;
    if(!(other instanceof MonitoringIDXmlMri)) return false;
    MonitoringIDXmlMri mriOther = (MonitoringIDXmlMri)other;
    if(!part_number.equals(mriOther.part_number)) return false;
    if(!serial_number.equals(mriOther.serial_number)) return false;
    if(!rt_bore.equals(mriOther.rt_bore)) return false;
    if(!prefix.equals(mriOther.prefix)) return false;
    if(!field.equals(mriOther.field)) return false;
    if(!design.equals(mriOther.design)) return false;
	return true;
}

	
	
}
