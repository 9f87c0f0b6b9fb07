package ch.bruker.compr.xml;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Root of the compressor limits XML (approved flow/temperature ranges per compressor model).
 * Outline only: the elements and getters come with the status actions issue.
 */
@XmlRootElement(name = "CompressorLimitsXml")
@XmlAccessorType(value = XmlAccessType.FIELD)
public class CompressorLimitsXml {

	static final String NOT_YET = "compressor limits: comes with the status actions issue";

	/**
	 * Default for JAXB.
	 */
	private CompressorLimitsXml() {
	}

	/** Date of the limits file. */
	public int getDate() {
		throw new UnsupportedOperationException(NOT_YET);
	}

	/** Limit entries, each for one or more compressor models. */
	public List<CompressorLimits> getLimits() {
		throw new UnsupportedOperationException(NOT_YET);
	}
}
