/*
 * Base record for device identification, holding a format version and a product_type that each
 * subclass sets to its own code. Subclasses override equals and call this one first.
 */
package ch.bruker.mon.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;

@XmlAccessorType(value = XmlAccessType.FIELD)
public class MonitoringIDXml {
	
    @XmlElement
    public final int xmlVersion;
    
    @XmlElement
    public final int product_type;
    
	
	/**
	 * JAXB default of version 1 and product type 0.
	 */
	private MonitoringIDXml(){
		this(1, 0);		
	}
	
	public MonitoringIDXml(int xmlVersion, int product_type){
		this.xmlVersion = xmlVersion;
		this.product_type = product_type;				
	}

	
        public boolean equals(MonitoringIDXml other){
            if(other==null) return false;
            if(xmlVersion != other.xmlVersion) return false;
            if(product_type != other.product_type) return false;
            return true;
	}
	
	
}
