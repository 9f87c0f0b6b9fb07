/*
 * Turns a log header XML stream into a Header. The DOM is built with external entities and
 * external DTD loading off, then the row length and version are read from the root's direct
 * children. Each direct parameter element becomes a tag map, and createDescriptor picks a
 * descriptor class from it. Every parse or descriptor failure is raised as an IOException naming
 * the cause.
 */
package ch.bruker.jac.servicegui.data;

import ch.bruker.jac.servicegui.collections.FailFastHashMap;
import ch.bruker.jac.servicegui.collections.Pool;
import ch.bruker.jac.servicegui.data.cache.BooleanDescriptor;
import ch.bruker.jac.servicegui.data.cache.Descriptor;
import ch.bruker.jac.servicegui.data.cache.EnumDescriptor;
import ch.bruker.jac.servicegui.data.cache.FixedDescriptor;
import ch.bruker.jac.servicegui.data.cache.FloatDescriptor;
import ch.bruker.jac.servicegui.data.cache.NumericDescriptor;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.LinkedList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Reads a log header (Header.xml, Current.xml):
 * <pre>
 * &lt;header&gt;
 *   &lt;version&gt;1.2&lt;/version&gt; &lt;generator&gt;1&lt;/generator&gt; &lt;hardware_id&gt;…&lt;/hardware_id&gt; &lt;row_length&gt;32&lt;/row_length&gt;
 *   &lt;parameter&gt;&lt;id&gt;…&lt;/id&gt; … &lt;entry value="0"&gt;Off&lt;/entry&gt;&lt;/parameter&gt; …
 * &lt;/header&gt;
 * </pre>
 * Each child element of a parameter becomes a tag; one with a value attribute becomes the tag
 * name#value, e.g. entry#0.
 */
class HeaderParser {

	private static final String PARAMETER = "parameter";
	private static final String VERSION = "version";
	private static final String ROW_LENGTH = "row_length";
	private static final String VALUE_ATTRIBUTE = "value";

	private HeaderParser() {
	}

	/**
	 * Parses the header XML from the stream and closes it. Every failure, including malformed XML
	 * and incomplete parameters, is reported as an IOException.
	 */
	static Header parse(Pool<Descriptor> pool, InputStream in) throws IOException {
		if (in == null) {
			throw new IOException("No header stream.");
		}
		Document document;
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			// With these three features off, the parser does not expand external entities or fetch
			// an external DTD, so only the given stream is read.
			factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder builder = factory.newDocumentBuilder();
			document = builder.parse(in);
		} catch (ParserConfigurationException | SAXException e) {
			throw new IOException("Invalid header XML: " + e.getMessage(), e);
		} finally {
			// The finally block closes the stream whether parsing succeeds or fails, including
			// when builder.parse itself throws an IOException, which passes through unwrapped.
			in.close();
		}

		Element root = document.getDocumentElement();
		// This is null when the header has no version element; it is passed unchecked only to
		// FixedDescriptor.
		String version = childText(root, VERSION);
		String rowLengthText = childText(root, ROW_LENGTH);
		if (rowLengthText == null) {
			throw new IOException("Header XML has no row length.");
		}
		int rowLength;
		try {
			// For example, "32" gives 32. No range is checked, so zero or a negative length is
			// accepted here.
			rowLength = Integer.parseInt(rowLengthText);
		} catch (NumberFormatException e) {
			throw new IOException("Invalid row length in header XML: " + rowLengthText, e);
		}

		LinkedList<Descriptor> descriptors = new LinkedList<>();
		for (Node node = root.getFirstChild(); node != null; node = node.getNextSibling()) {
			// Only direct children named parameter count. Text, comments and nested parameter
			// elements are skipped.
			if (node.getNodeType() != Node.ELEMENT_NODE || !PARAMETER.equals(node.getNodeName())) {
				continue;
			}
			FailFastHashMap<String, String> tags = readTags((Element) node);
			try {
				descriptors.add(createDescriptor(tags, version));
			} catch (RuntimeException e) {
				// containsKey comes first because get on this map throws when the id tag is
				// absent.
				String id = tags.containsKey("id") ? tags.get("id") : "?";
				throw new IOException("Invalid parameter " + id + " in header XML: " + e.getMessage(), e);
			}
		}
		// The numbered map is empty, so Header takes all descriptors from the list in document
		// order. A later parameter with the same id replaces an earlier one.
		return new Header(pool, new HashMap<Integer, Descriptor>(), descriptors, rowLength, 0);
	}

	/**
	 * Class choice: bit_mask gives a boolean, floating_point a float, step_size a fixed point and
	 * anything else an enum descriptor.
	 */
	private static Descriptor createDescriptor(FailFastHashMap<String, String> tags, String version) {
		// The order of the checks decides ties: a parameter carrying both bit_mask and step_size
		// becomes a BooleanDescriptor.
		if (tags.containsKey("bit_mask")) {
			return new BooleanDescriptor(tags);
		}
		if (tags.containsKey(NumericDescriptor.IS_FLOAT_TAG)) {
			return new FloatDescriptor(tags);
		}
		if (tags.containsKey("step_size")) {
			return new FixedDescriptor(tags, version);
		}
		return new EnumDescriptor(tags);
	}

	private static FailFastHashMap<String, String> readTags(Element parameter) {
		FailFastHashMap<String, String> tags = new FailFastHashMap<>();
		for (Node node = parameter.getFirstChild(); node != null; node = node.getNextSibling()) {
			if (node.getNodeType() != Node.ELEMENT_NODE) {
				continue;
			}
			Element element = (Element) node;
			String name = element.getTagName();
			if (element.hasAttribute(VALUE_ATTRIBUTE)) {
				// For example, an entry element with value " 0 " and text "Off" yields the tag
				// entry#0 mapped to "Off".
				name += "#" + element.getAttribute(VALUE_ATTRIBUTE).trim();
			}
			// A repeated tag name keeps only the last element's trimmed text.
			tags.put(name, element.getTextContent().trim());
		}
		return tags;
	}

	/**
	 * Trimmed text of the first direct child element with that name, or null if there is none.
	 */
	private static String childText(Element parent, String name) {
		NodeList children = parent.getChildNodes();
		for (int i = 0; i < children.getLength(); i++) {
			Node node = children.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE && name.equals(node.getNodeName())) {
				return node.getTextContent().trim();
			}
		}
		return null;
	}
}
