package ch.bruker.util;

import java.io.Serializable;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Class for parsing, interpreting and validating BIS (Bruker Information String).
 * A BIS is composed of several groups, the entries of a group are separated by a comma, and each
 * group starts with a $ and terminates with #. All data is stored as strings.
 * 
 * There are groups in the BIS that are of a predefined type and therefore have
 * a predefined structure. It provides predefined getters for accessing the particular
 * entries in the group (even if they are more or less redundant, they provide maximum
 * convenience).
 * 
 * All accessor functions assume that they are executed on a well formed BIS. If that is not the case
 * there will be all kind of unpleasant exceptions (typically because of ArrayIndexOutOfBoundsException).
 * Those exceptions are runtime exceptions, so they do not have to be treated by the caller.
 * 
 */

public class Bis implements Serializable {
	
	private static final long serialVersionUID = 4126524221340026171L;
	
	/** Helper class holding an integer value
	  */
	protected final class IntHolder {
		int value = 0;
	}
	
	/**
	  * Class representing a data group of a BIS. Provides getters to access the particular
	  * entries in the group.
	  */
	public final class Group implements Serializable {
		
		private static final long serialVersionUID = -4859468716262727172L;
		
		private final String name;
		private final String version;
		private final int majorVersion;
		private final int minorVersion;
		private final String []entryList;
		
		/**
		  * @param tokenList data group tokens; the first one is the group name
		  */
		Group(Vector<String> tokenList) {
			// The first token is the group name; "Einheit" is stored as "Name" so it is found
			// under the same map key as a Name group.
			String tmpName = tokenList.get(0);
			if (tmpName.equalsIgnoreCase("einheit"))       // special case Einheit
				tmpName = "Name";
			name = tmpName;
			final int offset;
			// These groups carry no version token, so entries start at token 1; every other group
			// must have a numeric version as token 2 or parsing throws NumberFormatException.
			if ((name.equalsIgnoreCase("bis")) ||
					(name.equalsIgnoreCase("production")) ||
					(name.equalsIgnoreCase("prd")) ||
					(name.equalsIgnoreCase("name")) ||
					(name.equalsIgnoreCase("nam")) ||
					(name.equalsIgnoreCase("endbis"))) {
				offset = 1;
				this.version = "";
				this.majorVersion = this.minorVersion = 0;
			} else {
				offset = 2;
				this.version = tokenList.get(1);
				// A version such as "3.12" gives major 3 and minor 12; "4" gives major 4 and minor
				// 0.
				final int splitIndex = this.version.indexOf('.');
				if (splitIndex == -1) {
					this.majorVersion = Integer.parseInt(this.version);
					this.minorVersion = 0;
				} else {
					this.majorVersion = Integer.parseInt(this.version.substring(0, splitIndex));
					this.minorVersion = Integer.parseInt(this.version.substring(splitIndex + 1));
				}
			}
			// A versioned group with only a name token gives size -1 here and throws
			// NegativeArraySizeException.
			entryList = new String[tokenList.size() - offset];
			for (int i = 0;i < entryList.length;i++)
				entryList[i] = tokenList.get(i + offset);
		}
		
		/**
		  * @return name of the data group
		  */
		public String getName() {
			return name;
		}
		
		/**
		  * @return version of the data group (empty for data groups without a version)
		  */
		public String getVersion() {
			return version;
		}
		
		/**
		  * @return major version (leftside of a dot in the version string)
		  */
		public int getMajorVersion() {
			return majorVersion;
		}
		
		/**
		  * @return minor version (rightside of a dot in the version string)
		  */
		public int getMinorVersion() {
			return minorVersion;
		}
		
		/**
		  * @return number of entries in the data group
		  */
		public int getNumberOfEntries() {
			return entryList.length;
		}
		
		/**
		 * Throws ArrayIndexOutOfBoundsException for an index outside the entries.
		 */
		public boolean isEmptyEntry(int entryIndex) {
			return entryList[entryIndex].isEmpty();
		}
		
		/**
		  * @param entryIndex index of the group entry
		  * @return specified group entry
		  * @exception ArrayIndexOutOfBoundsException if there is not even one entry at all or if the specified index is wrong
		  */
		public String getStringEntry(int entryIndex) {
			return entryList[entryIndex];
		}
		
		/**
		  * @param entryIndex index of the group entry
		  * @return specified group entry parsed as an integer value
		  * @exception ArrayIndexOutOfBoundsException if there is not even one entry at all or if the specified index is wrong
		  */
		public int getIntegerEntry(int entryIndex) {
			return Integer.parseInt(entryList[entryIndex]);
		}
		
		/**
		  * @param entryIndex index of the group entry
		  * @return specified group entry parsed as an double value
		  * @exception ArrayIndexOutOfBoundsException if there is not even one entry at all or if the specified index is wrong
		  */
		public double getDoubleEntry(int entryIndex) {
			return Double.parseDouble(entryList[entryIndex]);
		}

		/**
		  * This function is intended for use from some higher-level getter.
		  * 
		  * @param entryIndex index of the group entry
		  * @return list of strings (specified entry subdivided by '/')
		  * @exception ArrayIndexOutOfBoundsException if there is not even one entry at all or if the specified index is wrong
		  */
		public String[] getStringListEntry(int entryIndex) {
			// An entry like "1/2/3" yields three strings; trailing empty parts are dropped by
			// String.split.
			return entryList[entryIndex].split("/");
		}
		
		/**
		  * This function is intended for use from some higher-level getter.
		  * 
		  * @param entryIndex index of the group entry
		  * @return list of integers (specified entry subdivided by '/')
		  * @exception ArrayIndexOutOfBoundsException if there is not even one entry at all or if the specified index is wrong
		  */
		public int[] getIntegerListEntry(int entryIndex) {
			final String []stringList = getStringListEntry(entryIndex);
			final int []intList = new int[stringList.length];
			for (int i = 0;i < stringList.length;i++)
				intList[i] = Integer.parseInt(stringList[i]);
			return intList;
		}
		
		/**
		 * Rebuilds the group in BIS syntax with ", " separators, so the spacing may differ from
		 * the raw input.
		 */
		public String toString() {
			final StringBuffer buffer = new StringBuffer();
			buffer.append('$');
			buffer.append(name);
			if (!version.isEmpty()) {
				buffer.append(", ");
				buffer.append(version);
			}
			for (int i = 0;i < entryList.length;i++) {
				buffer.append(", ");
				buffer.append(entryList[i]);
			}
			buffer.append('#');
			return buffer.toString();
		}
	}
	
	/**
	  * Holds a sequential list of all groups in the BIS (in the same order as in the BIS).
	  * Can be useful when iterating over the whole BIS or in combination with
	  * #getGroup(int).
	  */
	protected final Vector<Group> completeGroupList = new Vector<Group>();
	
	/**
	  * Holds a TreeMap of all groups in the BIS (grouped by the group names).
	  * The map also contains all other groups (those with non-predefined group names).
	  * To access the entries you need to use the key to get a particular group list from the map.
	  */
	public final TreeMap<String, Vector<Group>> groupListMap = new TreeMap<String, Vector<Group>>(String.CASE_INSENSITIVE_ORDER);
	
	protected final byte []rawData;
	
	/**
	  * @param data BIS as a byte array
	  */
	public Bis(byte []data) {
		// The checksum is checked before parsing, so a corrupt checksum is reported instead of a
		// parse error.
		verifyChecksum(data);
		// The raw bytes are kept apart from the caller's array so toString returns the input as
		// received.
		rawData = new byte[data.length];
		System.arraycopy(data, 0, rawData, 0, data.length);
		try {
			parseData(data);
		} catch (ArrayIndexOutOfBoundsException exc) {
			throw new RuntimeException("Corrupt BIS file", exc);
		}
		Group group;
		if ((group = getBisGroup()) == null)
			throw new RuntimeException("Corrupt BIS file: no 'Bis' group");
		else
			bisGroup = new BisGroup(group);
		if ((group = getProductionGroup()) == null)
			throw new RuntimeException("Corrupt BIS file: no 'Production' group");
		else
			productionGroup = new ProductionGroup(group);
		// getNameGroup falls back to the third group, so this check only fails when fewer than
		// three groups exist and the fallback itself throws.
		if ((group = getNameGroup()) == null)
			throw new RuntimeException("Corrupt BIS file: no 'Name' group");
		else
			nameGroup = new NameGroup(group);
	}
	
	
	/**
	  * Returns BIS with updated checksum. The received data may be complete BIS or part of BIS.
	  * 
	  * @param data the received data
	  * @return modified data array if necessary (could also be the same as the input array if no modification necessary)
	  */
	public static byte []updateChecksum(byte []data) {
		byte checksum1 = 0;
		byte checksum2 = 0;
		final byte []endToken = "$endbis,".getBytes();
		int endTokenIndex = 0;
		int dataIndex = Math.max(0, new String(data).indexOf("$"));
		// Sums every byte from the first '$' up to and including the first case-insensitive "$endbis,"
		// (Fletcher-style: checksum2 accumulates the running checksum1).
		while (endTokenIndex < endToken.length) {
			if (dataIndex == data.length)
				throw new RuntimeException("'EndBis' group not found");
			byte d;
			checksum1 += (d = data[dataIndex++]);
			checksum2 += checksum1;
			if (((byte)Character.toLowerCase(d)) == endToken[endTokenIndex])
				endTokenIndex++;
			else
				endTokenIndex = 0;
		}
		// checksum1 is replaced so that the two bytes sum with the data to a check value; both are
		// written as two hex digits each.
		checksum1 = (byte)(-checksum1 - checksum2);
		final String calculatedChecksum = BUtil.getHexString(checksum1) + BUtil.getHexString(checksum2);
		final byte []updatedBis;
		// The output always ends after "$endbis," plus 7 bytes: two hex digits, ',', two hex
		// digits, '#', and a 0 terminator; any other length gets a new array.
		if (data.length != dataIndex + 7) {
			updatedBis = new byte[dataIndex + 7];
			System.arraycopy(data, 0, updatedBis, 0, dataIndex);
		} else
			updatedBis = data;
		updatedBis[dataIndex++] = (byte)calculatedChecksum.charAt(0);
		updatedBis[dataIndex++] = (byte)calculatedChecksum.charAt(1);
		updatedBis[dataIndex++] = ',';
		updatedBis[dataIndex++] = (byte)calculatedChecksum.charAt(2);
		updatedBis[dataIndex++] = (byte)calculatedChecksum.charAt(3);
		updatedBis[dataIndex++] = '#';
		updatedBis[dataIndex++] = 0;
		return updatedBis;
	}
	
	
	private static void verifyChecksum(byte []data) {
		byte checksum1 = 0;
		byte checksum2 = 0;
		final byte []endToken = "$endbis,".getBytes();
		int endTokenIndex = 0;
		int dataIndex;
		// Summing starts at the first '$', which must begin "$bis" (any case); bytes before it are
		// not checksummed.
		if (((dataIndex = new String(data).indexOf("$")) < 0) ||
				(dataIndex + 4 > data.length) ||
				!"$bis".equalsIgnoreCase(new String(data, dataIndex, 4).toLowerCase()))
			throw new RuntimeException("'Bis' group not found");
		while (endTokenIndex < endToken.length) {
			if (dataIndex == data.length)
				throw new RuntimeException("'EndBis' group not found");
			byte d;
			checksum1 += (d = data[dataIndex++]);
			checksum2 += checksum1;
			if (((byte)Character.toLowerCase(d)) == endToken[endTokenIndex])
				endTokenIndex++;
			else
				endTokenIndex = 0;
		}
		checksum1 = (byte)(-checksum1 - checksum2);
		final String calculatedChecksum = BUtil.getHexString(checksum1) + BUtil.getHexString(checksum2);
		final byte []readChecksumBuffer = new byte[4];
		int readChecksumBufferIndex = 0;
		// Collects the next four bytes that are not space, ',' or '#', so "AB, CD#" and "ABCD"
		// both read as "ABCD".
		while (readChecksumBufferIndex < 4) {
			if (dataIndex == data.length)
				throw new RuntimeException("checksum not found");
			byte d;
			if ((d = data[dataIndex++]) != ' ')
				if (d != ',')
					if (d != '#')
						readChecksumBuffer[readChecksumBufferIndex++] = d;
		}
		// Upper-cased because the computed hex string is compared case-sensitively.
		final String readChecksum = new String(readChecksumBuffer).toUpperCase();
		if (!readChecksum.equals(calculatedChecksum))
			throw new RuntimeException("BIS checksum error: read checksum = [" + readChecksum + "], calculated checksum = [" + calculatedChecksum + "]");
	}


	protected void parseData(byte []data) {
		final IntHolder index = new IntHolder();
		// Skips bytes up to each '$'; data after the last group, such as the checksum and
		// terminator, is ignored once no '$' follows.
		while (index.value < data.length) {
			for (;;) {
				if (data[index.value] == '$') {
					break;
				}
				index.value++;
				if (index.value >= data.length) {
					return;
				}
			}
			final Group group = readGroup(data, index);
			completeGroupList.add(group);
			// The map is case-insensitive, so "BIS" and "bis" groups share one list, kept in file
			// order.
			Vector<Group> groupList = groupListMap.get(group.getName());
			if (groupList == null) {
				groupList = new Vector<Group>();
				groupListMap.put(group.getName(), groupList);
			}
			groupList.add(group);
		}
	}
	
	
	/**
	 * Advances index to the closing '#'; a group without '#' runs off the array end and throws
	 * ArrayIndexOutOfBoundsException.
	 */
	protected Group readGroup(byte []data, IntHolder index) {
		final Vector<String> tokenList = new Vector<String>();
		while (data[index.value] != '#') {
			// Skipping repeated ',' means empty entries such as ",," are dropped rather than kept
			// as empty strings.
			while ((data[index.value] == '$') || (data[index.value] == ','))
				index.value++;
			final int startIndex = index.value;
			while ((data[index.value] != '#') && (data[index.value] != ','))
				index.value++;
			final int endIndex = index.value;
			// Tokens are trimmed, so spaces after commas are not part of entries.
			tokenList.add(new String(data, startIndex, endIndex - startIndex).trim());
		}
		return new Group(tokenList);
	}
	
	/**
	  * @return complete list of groups parsed from the BIS
	  */
	public Vector<Group> getCompleteGroupList() {
		return completeGroupList;
	}
	
	/**
	  * @param index group index
	  * @return group at the given index in the groups list
	  * @see #completeGroupList
	  */
	public Group getGroup(int index) {
		return completeGroupList.get(index);
	}
	
	/**
	  * @param name group name
	  * @return list of all groups of a particular group name or null if there is no such group
	  */
	public Vector<Group> getGroupList(String name) {
		return groupListMap.get(name);
	}
	
	/**
	  * @return (byte-by-byte exact) BIS data as a string
	  */
	public String toString() {
		return new String(rawData);
	}
	
	
	/* helpers for predefined (type) groups follow */
	
	
	/**
	  * Provides conveniently typed getters for easy and fast access of a 'Bis' data element.
	  */
	public final class BisGroup implements Serializable {

		private static final long serialVersionUID = -3590076769280240690L;
		
		private final Group group;

		public int getBisVersion() {
			return group.getIntegerEntry(0);
		}

		public String getBisDate() {
			return group.getStringEntry(1);
		}

		public int getBisSize() {
			return group.getIntegerEntry(2);
		}

		public String getBisType() {
			return group.getStringEntry(3);
		}

		public int getBisTypeVersion() {
			return group.getIntegerEntry(4);
		}

		public BisGroup(Group group) {
			this.group = group;
		}
	}

	public BisGroup bisGroup = null;

	private Group getBisGroup() {
		// Only the first "bis" group is used if several exist.
		final Vector<Group> groupList = groupListMap.get("bis");
		if (groupList != null)
			return groupList.firstElement();
		else
			return null;
	}
	

	/**
	  * Provides conveniently typed getters for easy and fast access of a 'Production' data element.
	  */
	public final class ProductionGroup implements Serializable {
		
		private static final long serialVersionUID = -1763838688788587645L;
		
		private final Group group;

		public String getProductID() {
			return group.getStringEntry(0);
		}

		public String getSerialNumber() {
			return group.getStringEntry(1);
		}

		public String getECL() {
			return group.getStringEntry(2);
		}

		public String getVariant() {
			return group.getStringEntry(3);
		}

		public String getLocation() {
			return group.getStringEntry(4);
		}

		public String getProductionDate() {
			return group.getStringEntry(5);
		}

		public ProductionGroup(Group group) {
			this.group = group;
		}
	}

	public ProductionGroup productionGroup = null;

	private Group getProductionGroup() {
		// "prd" is only consulted when no "production" group exists.
		Vector<Group> groupList = groupListMap.get("production");
		if (groupList == null)
			groupList = groupListMap.get("prd");
		if (groupList != null)
			return groupList.firstElement();
		else
			return null;
	}


	/**
	  * Provides conveniently typed getters for easy and fast access of a 'Name' data element.
	  */
	public final class NameGroup implements Serializable {
		
		private static final long serialVersionUID = -7906347029251686363L;
		
		private final Group group;

		public String getName() {
			return group.getStringEntry(0);
		}

		public NameGroup(Group group) {
			this.group = group;
		}
	}
	
	public NameGroup nameGroup = null;
	
	private Group getNameGroup() {
		Vector<Group> groupList = groupListMap.get("name");
		if (groupList == null)
			groupList = groupListMap.get("nam");
		if (groupList != null)
			return groupList.firstElement();
		else {
			// With neither group present the third parsed group is taken as the name group,
			// whatever its name.
			System.out.println("No name or name group in BIS, returning third entry"); 
			return completeGroupList.elementAt(2);
		}
	}
	
}
