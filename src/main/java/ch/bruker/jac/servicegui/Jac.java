/*
 * Identifies a device by system type, product id and serial number. An instance can be built from
 * a log file name, from a Bis record, or from the header inside a bin archive. Instances are
 * immutable and compare by all three fields, so they work as map keys. Two labels render them, one
 * for file names and one for display.
 */
package ch.bruker.jac.servicegui;

import ch.bruker.jac.servicegui.systems.JacType;
import ch.bruker.util.Bis;

import com.google.common.base.Objects;

import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.NoSuchElementException;
import java.util.Scanner;
import java.util.regex.MatchResult;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

public class Jac {
	
	public final JacType type;
	public final String productId;
	public final String serialNumber;
	
	private Jac(JacType type, String productId, String serialNumber) {
		this.type = type;
		this.productId = productId;
		this.serialNumber = serialNumber;
	}
	
	public static Jac fromBinName(String binName) {
		// Example: ABC_P1_42_1_2_Log_a.bin gives type name ABC, product id P1 and serial 42. The
		// optional _digits_digits part and anything between Log or Light and .bin are ignored.
		Pattern pattern = Pattern.compile("([^_]+)_([^_]+)_(\\d+)(_\\d+_\\d+)?_(Log|Light).*\\.bin");
		
		Matcher m = pattern.matcher(binName);
		if (!m.matches())
			throw new IllegalArgumentException("Invalid log file name");
		
		// An unknown type name is rejected here rather than stored as null.
		JacType system = JacType.getByFsName(m.group(1));
		if (system == null)
			throw new IllegalArgumentException("No such system type known: " + m.group(1));
		
		return new Jac(system, m.group(2), m.group(3));
	}
	
	public static Jac fromBis(Bis bis) {
		Bis.ProductionGroup pg = bis.productionGroup;
		
		// The type code is the first integer entry of the first Type group; product id and serial
		// come from the production group.
		Bis.Group typeGroup = (Bis.Group) bis.getGroupList("Type").get(0);
		int typeCode = typeGroup.getIntegerEntry(0);
		JacType system = JacType.getByID(typeCode);
		
		return new Jac(system, pg.getProductID(), pg.getSerialNumber());
	}
	
	
	
	/**
	 * Takes, in entry order, either the first entry ending in Current.xml or the first nested zip
	 * named with two 10-digit numbers, whose Header.xml is read instead. From that text it reads
	 * two matches of the generator and hardware_id tags. The hardware id is split at its first
	 * underscore, so P1_42_7 gives product id P1 and serial 42_7.
	 */
	public static Jac fromBinContent(ZipFile bin) throws IOException {
		InputStream stream = null;
		
		Enumeration<? extends ZipEntry> entries = bin.entries();
		while (entries.hasMoreElements()) {
			ZipEntry entry = entries.nextElement();
			if (entry.getName().endsWith("Current.xml")) {
				stream = bin.getInputStream(entry);
				break;
			}
			
			if (entry.getName().matches(".*\\d{10}_\\d{10}.zip")) {
				ZipInputStream in = new ZipInputStream(bin.getInputStream(entry));
				while (true) {
					ZipEntry nextEntry = in.getNextEntry();
					if (nextEntry.getName().equals("Header.xml")) {
						// The ZipInputStream is now positioned at Header.xml, so reading from it
						// yields that entry's content.
						stream = in;
						break;
					}
				}
				break;
			}
			
		}
		
		if (stream == null)
			throw new IllegalStateException("No Current.xml found");
		Scanner scanner = new Scanner(stream);
		try {
			Pattern pattern = Pattern.compile("<(generator|hardware_id)>(.+)<\\/\\1>", Pattern.CASE_INSENSITIVE);
			
			int generator = -1;
			String hardware_id = "";
			
			for (int i = 0; i < 2; i++) {
				scanner.findWithinHorizon(pattern, 0);
				MatchResult m = scanner.match();
				if (m.group(1).equals("generator"))
					generator = Integer.parseInt(m.group(2));
				if (m.group(1).equals("hardware_id"))
					hardware_id = m.group(2);
			}
			// Without an underscore, chunks has one element and chunks[1] throws; the catch below
			// reports that as missing header data.
			String[] chunks = hardware_id.split("_", 2);
			
			if (generator == -1)
				throw new IllegalStateException("Generator tag not found in header.");
			if (hardware_id.isEmpty())
				throw new IllegalStateException("Hardware-ID tag not found in header.");
			
			return new Jac(JacType.getByID(generator), chunks[0], chunks[1]);
		} catch (IndexOutOfBoundsException e) {
			throw new IllegalStateException("Could not find generator and hardware-ID in header");
		} catch (NoSuchElementException e){
			throw new IllegalStateException("Could not find generator and hardware-ID in header");
		}
	}
	
	@Override
	public int hashCode() {
		return Objects.hashCode(type, productId, serialNumber);
	}
	
	@Override
	public boolean equals(Object that) {
		// Equality compares type, product id and serial number, the fields used by hashCode.
		if (!(that instanceof Jac)) return false;
		Jac other = (Jac) that;
		return type == other.type && Objects.equal(productId, other.productId) && Objects.equal(serialNumber, other.serialNumber);
	}
	
	/**
	 * Uses the type's file-system name, whereas toString uses the enum constant name.
	 */
	public String getFsCompatibleLabel() {
		return type.getFsName() + " (" + productId + "-" + serialNumber + ")";
	}
	
	@Override
	public String toString() {
		return type.name() + " (" + productId + "-" + serialNumber + ")";
	}
}
