/*
 * Identification record for product type 2 that adds part, serial and configuration strings to the
 * base version and type, serialised under its own root element.
 */
package ch.bruker.mon.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "MonitoringIDXmlFtms")
@XmlAccessorType(value = XmlAccessType.FIELD)
public class MonitoringIDXmlFtms extends MonitoringIDXml {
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
     * JAXB default of version 0 and empty strings; the constructor below still fixes product_type
     * to 2.
     */
    private MonitoringIDXmlFtms(){
        this(0, "", "", "", "", "", "");
}
    
    
public MonitoringIDXmlFtms(int xmlVersion, String part_number, String serial_number, String rt_bore, String prefix, String field, String design){
	// product_type is always 2 here (FTMS), so the record is told apart from the Mri one.
	super(xmlVersion, 2);
	this.part_number = part_number;
	this.serial_number = serial_number;
	this.rt_bore = rt_bore;
	this.prefix = prefix;
	this.field = field;
	this.design = design;
}

/**
 * Overrides the base method of the same signature, so it is also chosen when called through a
 * MonitoringIDXml reference. The base check handles null and different product types first, and
 * the instanceof test then guards the cast before the strings are compared.
 */
@Override
public boolean equals(MonitoringIDXml other){
    if(!super.equals(other)) return false;
    if(!(other instanceof MonitoringIDXmlFtms)) return false;
    MonitoringIDXmlFtms mriOther = (MonitoringIDXmlFtms)other;
    if(!part_number.equals(mriOther.part_number)) return false;
    if(!serial_number.equals(mriOther.serial_number)) return false;
    if(!rt_bore.equals(mriOther.rt_bore)) return false;
    if(!prefix.equals(mriOther.prefix)) return false;
    if(!field.equals(mriOther.field)) return false;
    if(!design.equals(mriOther.design)) return false;
	return true;
}

	
	
}
