package ch.bruker.compr.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * A limit of the compressor limits XML: a polygon in the flow/temperature plane, given as the
 * flow and temperature of its vertices. Outline only: the elements and getters come with the
 * status actions issue.
 */
@XmlAccessorType(value = XmlAccessType.FIELD)
public class LimitPolygon {

	/**
	 * Default for JAXB.
	 */
	private LimitPolygon() {
	}

	/** Flow of each vertex [lpm]. */
	public float[] getLimitFlowArray() {
		throw new UnsupportedOperationException(CompressorLimitsXml.NOT_YET);
	}

	/** Temperature of each vertex [K], in the order of getLimitFlowArray. */
	public float[] getLimitTempArray() {
		throw new UnsupportedOperationException(CompressorLimitsXml.NOT_YET);
	}
}
