/*
 * Static helpers for showing bytes as binary or hex text, a table-driven Base64 encoder and
 * decoder, in-place heap sorts of double arrays, a reversed iteration view of a list, time and
 * system-property text, quiet closing and IPv4 lookup for a named network interface. The static
 * initializer fills the two Base64 tables once through addCode; after that the encoder only reads
 * one table and the decoder only reads the other.
 */
package ch.bruker.util;

import java.io.Closeable;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Properties;
import java.util.TimeZone;

public final class BUtil {

	/**
	 * Computed once at class load; true when the os.name property starts with "windows" in any
	 * letter case.
	 */
	public static final boolean isWindows = System.getProperty("os.name").toLowerCase().startsWith("windows");
	
    public static String getBinaryString(final byte value) {
        // OR-ing in bit 31 forces a 32-digit binary string, so substring(24) keeps the low 8 bits
        // with leading zeros; e.g. 5 gives "00000101", and -1 gives "11111111" because & 0xFF
        // drops the sign extension.
        return Integer.toBinaryString(0x80000000 | (value & 0xFF)).substring(24);
    }
    
    public static String getBinaryString(final short value) {
        // E.g. 0x0102 gives "00000001 00000010".
        return getBinaryString((byte) (value >> 8)) + " " + getBinaryString((byte) (value & 0xff));
    }
    
    public static String getHexString(final byte value) {
        // The same bit-31 trick gives eight hex digits, of which substring(6) keeps two; e.g. 10
        // gives "0A".
        return Integer.toHexString(0x80000000 | (value & 0xFF)).substring(6).toUpperCase();
    }
    
    public static String getHexString(final short value) {
        // The short is sign-extended, so negative values already fill the high bits; substring(4)
        // keeps the low four digits either way, e.g. 0x1A gives "001A" and -1 gives "FFFF".
        return Integer.toHexString(0x80000000 | value).substring(4).toUpperCase();
    }
    
    public static byte getByteFrom2Hex(final byte hexhigh, final byte hexlow){
    	// The first argument becomes the high nibble, so '4','1' gives 0x41.
    	return (byte)((hex2bin((char)hexhigh)<<4) | hex2bin((char)hexlow));
    }
    
    public static int hex2bin(final char hex){
    	if(hex>='0' && hex <= '9') return hex-'0';
    	if(hex>='A' && hex <= 'F') return hex-'A'+10;
    	if(hex>='a' && hex <= 'f') return hex-'a'+10;
    	// Any character outside 0-9, A-F and a-f decodes silently to 0.
    	return 0;
    }
    
    public static String removeSpecificCharacter(final String s, final char c){
    
        StringBuffer stringBuffer = new StringBuffer(s.length());
        stringBuffer.append(s);
        // Compacts in place: kept characters are written forward at current, which never passes i,
        // so no unread character is overwritten before the tail is cut off; e.g. ("a-b-c", '-')
        // gives "abc".
        int current=0;
        for(int i=0;i<s.length();i++){
    	  char cur = s.charAt(i);
    	  if(cur != c){
    		stringBuffer.setCharAt(current++,cur);
    	  }   	  
        }
        stringBuffer.setLength(current);
        
       return stringBuffer.toString();
    	
    }


   private static final byte[] BINARY_VALUE_TO_BASE64_CODE_LIST = new byte[ 0x40 ];
   /**
    * Indexed by the character's byte value; characters never passed to addCode, including '=', map
    * to 0.
    */
   private static final byte[] BASE64_CODE_TO_BINARY_VALUE_LIST = new byte[ 0x100 ];

   static {

      // A-Z take values 0..25 and a-z 26..51; the digits follow at 52..61.
      for ( int i = 0; i < 26; i++ ) {
         addCode( i, 'A' + i );
         addCode( i + 26, 'a' + i );
      }

      for ( int i = 0; i < 10; i++ ) addCode( i + 52, '0' + i );

      addCode( 62, '+' );
      addCode( 63, '/' );

   }

   /**
    * Writes both tables at once, so each stays the inverse of the other.
    */
   private static void addCode( final int value, final int base64Code ) {
      BINARY_VALUE_TO_BASE64_CODE_LIST[ value          ] = ( byte ) base64Code;
      BASE64_CODE_TO_BINARY_VALUE_LIST[ base64Code     ] = ( byte ) value;
   }

   public static String binaryStringToBase64String( final String binaryString ) {
      // getBytes uses the platform charset; the byte count is passed, which for multibyte text
      // differs from the char count.
      final byte[] binaryData = binaryString.getBytes();
      return new String( binaryDataToBase64Data( binaryData, binaryData.length ) );
   }

   public static String binaryDataToBase64String( final byte[] binaryData, final int length ) {
      return new String( binaryDataToBase64Data( binaryData, length ) );
   }

   public static byte[] binaryDataToBase64Data( final byte[] binaryData, final int length ) {


      if ( length == 0 ) return new byte[ 0 ];

      // Every 3 input bytes make 4 characters, rounding up; e.g. length 4 gives 2 groups and 8
      // output bytes.
      final int numberOfGroups = ( length + 2 ) / 3;

      final byte[] base64Data = new byte[ numberOfGroups << 2 ];

      int i = 0;
      int j = 0;

      for ( int group = 0; group < numberOfGroups; group++ ) {

         byte b0, b1, b2;

         b0 = binaryData[ i++ ];
         // The mask drops the sign bits that >> copies in from a negative byte, leaving the top 6
         // bits of b0.
         base64Data[ j++ ] = BINARY_VALUE_TO_BASE64_CODE_LIST[   b0  >>   2                  & 0x3F ];
         // A full group yields four characters; with two bytes left the group ends in one '=',
         // with one left in two. E.g. "Man" encodes to "TWFu" and "M" to "TQ==".
         if ( i < length ) {
            b1 = binaryData[ i++ ];
            base64Data[ j++ ] = BINARY_VALUE_TO_BASE64_CODE_LIST[ ( b0  <<   4 & 0x30 ) | ( b1 >>   4 & 0x0F ) ];
            if ( i < length ) {
               b2 = binaryData[ i++ ];
               base64Data[ j++ ] = BINARY_VALUE_TO_BASE64_CODE_LIST[ ( b1  <<   2 & 0x3C ) | ( b2 >>   6 & 0x03 ) ];
               base64Data[ j++ ] = BINARY_VALUE_TO_BASE64_CODE_LIST[   b2              & 0x3F ];
            } else {
               base64Data[ j++ ] = BINARY_VALUE_TO_BASE64_CODE_LIST[ ( b1  <<   2 & 0x3C ) | ( ( byte ) 0 & 0x00 ) ];
               base64Data[ j++ ] = '=';
            }
         } else {
            base64Data[ j++ ] = BINARY_VALUE_TO_BASE64_CODE_LIST[ ( b0  <<   4 & 0x30 ) | ( ( byte ) 0 & 0x00 ) ];
            base64Data[ j++ ] = '=';
            base64Data[ j++ ] = '=';
         }

      }
      return base64Data;
   }

   public static String base64StringToBinaryString( final String base64DataString ) {
      return new String( base64DataToBinaryData( base64DataString.getBytes() ) );
   }

   public static byte[] base64StringToBinaryData( final String base64DataString ) {
      return               base64DataToBinaryData( base64DataString.getBytes() );
   }

   public static byte[] base64DataToBinaryData( final byte[] base64Data ) {

      if ( base64Data.length == 0 ) return new byte[ 0 ];

      // Input must be whole 4-character groups; any other length throws before decoding.
      if ( ( base64Data.length & 0x03 ) != 0 ) {
         throw new RuntimeException( "illegal length of base64 string: " + base64Data.length );
      }

      final int numberOfGroups = base64Data.length >> 2;

      int stuffing = 0;

      // Padding is read only from the last two characters; e.g. "TQ==" gives stuffing 2, so the
      // output holds 3*1-2 = 1 byte.
      if      ( base64Data[ base64Data.length - 2 ] == '=' ) stuffing = 2;
      else if ( base64Data[ base64Data.length - 1 ] == '=' ) stuffing = 1;

      final byte[] binaryData = new byte[ 3 * numberOfGroups - stuffing ];

      byte b0, b1, b2, b3;
      int i = 0;
      int j = 0;

      for ( int group = 0; group < numberOfGroups; group++ ) {

         b0 = BASE64_CODE_TO_BINARY_VALUE_LIST[ base64Data[ i++ ] ];
         b1 = BASE64_CODE_TO_BINARY_VALUE_LIST[ base64Data[ i++ ] ];
         b2 = BASE64_CODE_TO_BINARY_VALUE_LIST[ base64Data[ i++ ] ];
         b3 = BASE64_CODE_TO_BINARY_VALUE_LIST[ base64Data[ i++ ] ];

         binaryData[ j++ ] = ( byte ) ( ( b0  <<   2 & 0xFC ) | ( b1 >>   4 & 0x03 ) );
         // These length checks stop before bytes that belong to padding, whose '=' characters look
         // up to 0.
         if ( j <  binaryData.length   ) {
            binaryData[ j++ ] = ( byte ) ( ( b1  <<   4 & 0xF0 ) | ( b2 >>   2 & 0x0F ) );
            if ( j <  binaryData.length ) {
               binaryData[ j++ ] = ( byte ) ( ( b2  <<   6 & 0xC0 ) | ( b3 >>   0 & 0x3F ) );
            }
         }
      }
      return binaryData;
   }

	
	/**
	 * Heap sort in place: the first loop builds a max-heap by sifting each element up towards its
	 * parent (j-1)/2; the second moves the current maximum to index i and sifts the new root down
	 * within the first i elements.
	 */
	public static void sortListAscending(double[] list) {
		int i, j, k;
		for (i = 0; i < list.length; i++) {
			j = i;
			while (j != 0 && list[(k = (j - 1) / 2)] < list[j]) {
				swap(list, j, k);
				j = k;
			}
		}
		for (i = list.length - 1; i >= 0; i--) {
			swap(list, 0, i);
			j = 0;
			// Sifts down only while both children lie inside the heap; the check after the loop
			// handles a lone left child.
			while ((2 * j + 2 < i) && (list[2 * j + 1] > list[j] || list[2 * j + 2] > list[j])) {
				if (list[2 * j + 1] > list[2 * j + 2]) {
					k = 2 * j + 1;
				} else {
					k = 2 * j + 2;
				}
				swap(list, j, k);
				j = k;
			}
			if ((k = 2 * j + 1) < i && list[k] > list[j]) {
				swap(list, j, k);
			}
		}

	}

	/**
	 * Mirrors sortListAscending with every comparison flipped, so a min-heap sends the smallest
	 * values to the end.
	 */
	public static void sortListDescending(double[] list) {
		int i, j, k;
		for (i = 0; i < list.length; i++) {
			j = i;
			while (j != 0 && list[(k = (j - 1) / 2)] > list[j]) {
				swap(list, j, k);
				j = k;
			}
		}
		for (i = list.length - 1; i >= 0; i--) {
			swap(list, 0, i);
			j = 0;
			while ((2 * j + 2 < i) && (list[2 * j + 1] < list[j] || list[2 * j + 2] < list[j])) {
				if (list[2 * j + 1] < list[2 * j + 2]) {
					k = 2 * j + 1;
				} else {
					k = 2 * j + 2;
				}
				swap(list, j, k);
				j = k;
			}
			if ((k = 2 * j + 1) < i && list[k] < list[j]) {
				swap(list, j, k);
			}
		}

	}

   private static void swap( final double[] list, final int i, final int j ) {
      final double buffer = list[ i ];
      list[ i ] = list[ j ];
      list[ j ] = buffer;
   }

	public static class ListReverser<T> implements Iterable<T> {
		/**
		 * Created once in the constructor and shared by every iterator this view returns, so the
		 * list can be walked backwards only once; later loops see nothing.
		 */
		private ListIterator<T> listIterator;

		public ListReverser(final List<T> wrappedList) {
			listIterator = wrappedList.listIterator(wrappedList.size());
		}

		@Override
		public Iterator<T> iterator() {
			return new Iterator<T>() {
				@Override
				public boolean hasNext() {
					return listIterator.hasPrevious();
				}

				@Override
				public T next() {
					return listIterator.previous();
				}

				@Override
				public void remove() {
					listIterator.remove();
				}
			};
		}
	}

	public static String getSystemProperties() {

		StringBuffer buffer = new StringBuffer(10000);

		Properties props = System.getProperties();		

		for (Map.Entry<Object, Object> entry : props.entrySet()) {
			buffer.append(entry.getKey().toString() + " = "	+ entry.getValue().toString() + "\n");
		}

		return buffer.toString();

	}

	public static final String getFormattedTime(final long time) {
		// A new formatter per call, so no SimpleDateFormat instance is shared; this overload uses
		// the default time zone and includes milliseconds, unlike the one below.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd;HH:mm:ss:SSS");
		return dateFormat.format(time);
	}

	public static final String getFormattedTime(final long time, final TimeZone timeZone) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd;HH:mm:ss");
		dateFormat.setTimeZone(timeZone);
		return dateFormat.format(time);
	}

	public static String getFormattedCurrentTime() {
		return getFormattedTime(System.currentTimeMillis());
	}

	public static void closeIgnoringExceptions(final Closeable c){
		// Null is accepted, and any exception from close is swallowed.
		if(c!=null){
			try{
				c.close();
			}catch(Exception ignore){}
			
		}
	}

	/**
	 * Obtains the address of a network interface to the outside.
	 * 
	 * @return <code>null</code> if an interface for the given name or an IPv4 address of it could not be found
	 * @param interfaceId the interface id, must be obtained from  {@link NetworkInterface#getNetworkInterfaces()}
	 */
	public static InetAddress getAddressToInterface(final String interfaceId){

		try
		{
			// search for the correct interface
			NetworkInterface matchingIfc = null;
			List<NetworkInterface> ifcs = Collections.list(NetworkInterface.getNetworkInterfaces());
			// A top-level interface's name is checked before its sub-interfaces; the plain break
			// at a top-level match and the labelled break at a sub-interface match both end the
			// search at the first hit.
			search: for (NetworkInterface ifc : ifcs){
			   if (ifc.getName().equals(interfaceId))
			   {
				   matchingIfc = ifc;
				   break;
			   }
			   // maybe the interface is at a sub-interface
		      List<NetworkInterface> subIfcs = Collections.list(ifc.getSubInterfaces());
		      for(NetworkInterface subIfc : subIfcs){
		      	if(subIfc.getName().equals(interfaceId)){
		      		matchingIfc = subIfc;
		  				break search;
		      	}
		      }
			}
	
			if(matchingIfc==null)return null;
			
	     	
			// get the network address to the outside
			List<InetAddress> addresses = Collections.list(matchingIfc.getInetAddresses());
			// Takes the first IPv4 address in enumeration order; an interface without one, or a
			// SocketException, leads to null.
			for(InetAddress address : addresses){
				// return the first inet4 address;
				if(address instanceof Inet4Address){
					return address;
				}
			}
	
		} catch (SocketException e)
		{
	
			
		}
		return null;
	
	}
	

	/**
	 * Checks if a float is a not an infinite nor a NaN
	 */
	public static boolean isReal(float value){
		return !Float.isInfinite(value) && !Float.isNaN(value);		
	}

	/**
	 * Checks if a float is a either an infinite or a NaN
	 */
	public static boolean isUnReal(float value){
		return Float.isInfinite(value) || Float.isNaN(value);		
	}

}
