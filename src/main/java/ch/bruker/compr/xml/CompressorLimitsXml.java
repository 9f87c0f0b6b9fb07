package ch.bruker.compr.xml;

import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Root of the compressor limits XML (approved flow/temperature ranges per compressor model):
 * {@code <Date>}, one {@code <CompressorLimits>} per limit entry, and the {@code <Checksum>} that
 * UILoadCompressorLimitsParam checks before it parses the document.
 */
@XmlRootElement(name = "CompressorLimitsXml")
@XmlAccessorType(value = XmlAccessType.FIELD)
public class CompressorLimitsXml {

	/**
	 * The value is read as a plain int; yyyyMMdd values therefore sort in date order by number.
	 */
	@XmlElement(name = "Date")
	private int date;

	/**
	 * There is one element per limit entry, in document order; a model may only be found by
	 * searching all entries.
	 */
	@XmlElement(name = "CompressorLimits")
	private List<CompressorLimits> limits;

	/** Uppercase hex MD5 of the document without this element; only read as text before parsing. */
	@XmlElement(name = "Checksum")
	private String checksum;

	/**
	 * Default for JAXB.
	 */
	private CompressorLimitsXml() {
	}

	/** Date of the limits file, as yyyyMMdd. */
	public int getDate() {
		return date;
	}

	/** Limit entries, each for one or more compressor models. */
	public List<CompressorLimits> getLimits() {
		return limits;
	}
}
