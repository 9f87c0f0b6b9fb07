package ch.bruker.compr.xml;

import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

/**
 * One limit entry of the compressor limits XML: the compressor models it applies to and their
 * limit polygon. Outline only: the elements and getters come with the status actions issue.
 */
@XmlAccessorType(value = XmlAccessType.FIELD)
public class CompressorLimits {

	/**
	 * Default for JAXB.
	 */
	private CompressorLimits() {
	}

	/** Compressor model ids mapped to their names. */
	public Map<Integer, String> getCompressorsAsMap() {
		throw new UnsupportedOperationException(CompressorLimitsXml.NOT_YET);
	}

	/** The approved flow/temperature range. */
	public LimitPolygon getLimit1() {
		throw new UnsupportedOperationException(CompressorLimitsXml.NOT_YET);
	}
}
