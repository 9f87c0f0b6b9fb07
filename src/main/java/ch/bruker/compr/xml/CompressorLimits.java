package ch.bruker.compr.xml;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlValue;

/**
 * One limit entry of the compressor limits XML: the compressor models it applies to
 * ({@code <Compressor id="model id">name</Compressor>}) and their limit polygon
 * ({@code <Limit1>}).
 */
@XmlAccessorType(value = XmlAccessType.FIELD)
public class CompressorLimits {

	@XmlElement(name = "Compressor")
	private List<Compressor> compressors;

	@XmlElement(name = "Limit1")
	private LimitPolygon limit1;

	/**
	 * Default for JAXB.
	 */
	private CompressorLimits() {
	}

	/** Compressor model ids mapped to their names. */
	public Map<Integer, String> getCompressorsAsMap() {
		// LinkedHashMap keeps the document order of the Compressor elements. A repeated id keeps
		// the position of its first occurrence but takes the name of its last.
		Map<Integer, String> map = new LinkedHashMap<>();
		for (Compressor c : compressors) {
			// The id is the model number as the device reports it; the name is the element text.
			map.put(c.id, c.name);
		}
		return map;
	}

	/** The approved flow/temperature range. */
	public LimitPolygon getLimit1() {
		return limit1;
	}

	/** A compressor model: its id as the device's model parameter gives it, and its name. */
	@XmlAccessorType(value = XmlAccessType.FIELD)
	private static class Compressor {

		/**
		 * The attribute is parsed as an int, so a non-numeric id fails the unmarshalling.
		 */
		@XmlAttribute(name = "id")
		private int id;

		@XmlValue
		private String name;
	}
}
