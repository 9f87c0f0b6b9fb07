package ch.bruker.compr.xml;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlList;

/**
 * A limit of the compressor limits XML: a polygon in the flow/temperature plane, given as the
 * flow and temperature of its vertices, each a space-separated list ({@code <Flow>}, {@code <Temp>}).
 */
@XmlAccessorType(value = XmlAccessType.FIELD)
public class LimitPolygon {

	/**
	 * With XmlList the element text "0 1.5 3" becomes {0f, 1.5f, 3f}. Flow and Temp are paired by
	 * index, so both lists need one value per vertex.
	 */
	@XmlElement(name = "Flow")
	@XmlList
	private float[] flow;

	@XmlElement(name = "Temp")
	@XmlList
	private float[] temp;

	/**
	 * Default for JAXB.
	 */
	private LimitPolygon() {
	}

	/** Flow of each vertex [lpm]. */
	public float[] getLimitFlowArray() {
		// The field itself is returned, so a caller's change alters this polygon.
		return flow;
	}

	/** Temperature of each vertex [K], in the order of getLimitFlowArray. */
	public float[] getLimitTempArray() {
		return temp;
	}
}
