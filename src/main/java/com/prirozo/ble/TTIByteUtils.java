package com.prirozo.ble;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public final class TTIByteUtils {
	
	public static byte[] short2BytesLE(short value) {
		return short2Bytes(value, ByteOrder.LITTLE_ENDIAN);
	}
	
	public static byte[] short2BytesBE(short value) {
		return short2Bytes(value, ByteOrder.BIG_ENDIAN);
	}
	
	private static byte[] short2Bytes(short value, ByteOrder byteOrder) {
		return ByteBuffer.allocate(2).order(byteOrder).putShort(value).array();
	}
	
	public static short bytes2ShortLE(byte[] bytes) {
		return bytes2Short(bytes, ByteOrder.LITTLE_ENDIAN);
	}
	
	public static short bytes2ShortBE(byte[] bytes) {
		return bytes2Short(bytes, ByteOrder.BIG_ENDIAN);
	}
	
	private static short bytes2Short(byte[] bytes, ByteOrder byteOrder) {
		if (bytes == null || bytes.length != 2)
			throw new IllegalArgumentException();
		return ByteBuffer.allocate(2).order(byteOrder).put(bytes).getShort(0);
	}
	
	/**
	 * Convert a 32-bit integer into byte array
	 * @param value The 32-bit integer value
	 * @return byte array of the int in little-endian order
	 */
	public static byte[] int2BytesLE(int value) {
		return int2Bytes(value, ByteOrder.LITTLE_ENDIAN);
	}

	/**
	 * Convert a 32-bit integer into byte array
	 * @param value The int value
	 * @return byte array of the int in big-endian order
	 */
	public static byte[] int2BytesBE(int value) {
		return int2Bytes(value, ByteOrder.BIG_ENDIAN);
	}
	
	private static byte[] int2Bytes(int value, ByteOrder byteOrder) {
		return ByteBuffer.allocate(Integer.BYTES).order(byteOrder).putInt(value).array();
	}
	
	/**
	 * Convert a byte array into an integer in little-endian order. <br>
	 * @param bytes The operand byte array
	 * @return the integer value, the unsigned value of a single byte, or
	 * -1 if bytes is null or larger than Integer.BYTES
	 */
	public static int bytes2IntLE(byte[] bytes) {
		return bytes2Int(bytes, ByteOrder.LITTLE_ENDIAN);
	}

	/**
	 * Convert a byte array into an integer in big-endian order. <br>
	 * @param bytes The operand byte array
	 * @return the integer value, the unsigned value of a single byte, or
	 * -1 if bytes is null or larger than Integer.BYTES
	 */
	public static int bytes2IntBE(byte[] bytes) {
		return bytes2Int(bytes, ByteOrder.BIG_ENDIAN);
	}
	
	private static int bytes2Int(byte[] bytes, ByteOrder byteOrder) {
		if (bytes == null || bytes.length > Integer.BYTES)
			return -1;
		
		int value = 0;
		
		if (bytes.length == 1)
			return Byte.toUnsignedInt(bytes[0]);
		
		if (byteOrder == ByteOrder.BIG_ENDIAN) {
			int shift = bytes.length - 1;
			for (int i = 0; i < bytes.length; i++) {
				value |= (bytes[i] & 0xFF) << ((shift-i) * 8);
			}
		} else {
			for (int i = bytes.length - 1; i >= 0; i--) {
				value |= (bytes[i] & 0xFF) << (i * 8);
			}
		}
		
		return value;
	}
	
	public static long bytes2LongBE(byte[] bytes) {
		return bytes2Long(bytes, ByteOrder.BIG_ENDIAN);
	}
	
	public static long bytes2LongLE(byte[] bytes) {
		return bytes2Long(bytes, ByteOrder.LITTLE_ENDIAN);
	}
	
	private static long bytes2Long(byte[] bytes, ByteOrder byteOrder) {
		if (bytes == null || bytes.length > Long.BYTES)
			return -1;
		
		long value = 0;
		
		if (bytes.length == 1)
			return Byte.toUnsignedInt(bytes[0]);
		
		if (byteOrder == ByteOrder.BIG_ENDIAN) {
			int shift = bytes.length - 1;
			for (int i = 0; i < bytes.length; i++) {
				value |= (long) (bytes[i] & 0xFF) << ((shift-i) * 8);
			}
		} else {
			for (int i = bytes.length - 1; i >= 0; i--) {
				value |= (long) (bytes[i] & 0xFF) << (i * 8);
			}
		}
		
		return value;
	}
	
	public static String bytes2HexPrintString(byte[] bytes) {
		if (bytes == null || bytes.length == 0)
			return "";
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes) {
			sb.append(String.format("0x%02x ", b & 0xFF));
		}
		return sb.toString();
	}

	public static String bin2Hex(byte[] bytes) {
		if (bytes == null || bytes.length == 0)
			return "";
		StringBuilder sb = new StringBuilder();

		for (byte b : bytes) {
			sb.append(String.format("%02x", b & 0xFF));
		}
		return sb.toString();
	}
	
	/**
	 * Convert an uppercase hex string to byte array
	 * @param hex The hex string
	 * @return A byte array from this string
	 */
	public static byte[] hex2bin(String hex) {
		String HEX_STRING = "0123456789ABCDEF";
		char[] hexString = hex.toCharArray();
		byte[] byteArray = new byte[hex.length() / 2];
		
		for (int i = 0; i < byteArray.length; ++i) {
			byteArray[i] = (byte) ((HEX_STRING.indexOf(hexString[2*i]) * 16) + (HEX_STRING.indexOf(hexString[2*i + 1]))) ;
		}
		
		return byteArray;
	}
	
	/**
	 * Calculate XOR binary from a range of a byte array 
	 * @param bytes: the byte array
	 * @param from: the start index of this range
	 * @param end: the end index of this range
	 * @return byte XOR binary
	 */
	public static byte calculateXOR(byte[] bytes, int from, int end) {
		if (bytes == null || bytes.length == 0)
			throw new IllegalArgumentException("Invalid byte array!");
		if (from < 0 || end > (bytes.length - 1))
			throw new IllegalArgumentException("Invalid range, from: " + from + ", end: " + end);
		
		byte xorChecksum = 0;
		for (int i = from; i <= end; i++) {
			xorChecksum ^= bytes[i];
		}
		
		return xorChecksum;
	}

	public static boolean isByteArrayEmpty(byte[] array) {
		if(array == null || array.length == 0) return true;
		else
			return false;
	}

	/**
	 * Split a packet into many packets which the length of each is size 
	 * @param packet The packet should be spilt
	 * @param size The length of each after packet spilt. Note: the last packet length maybe less than size
	 * @return 2D packets array
	 */
	public static byte[][] dividePacket(byte[] packet, final int size) {
		int remainder = packet.length % size;
		int fullPacketCount = remainder > 0 ? (packet.length / size) + 1 : packet.length / size;
		byte[][] packets = new byte[fullPacketCount][size];
		int from = 0, end = 0;
		for (int i = 0; i < packets.length; i++) {
			end += size;
			packets[i] = Arrays.copyOfRange(packet, from, end);
			from = end;
		}
		if (remainder > 0) {
			byte[] lastPacket = new byte[remainder];
			System.arraycopy(packets[packets.length - 1], 0, lastPacket, 0, remainder);
			packets[packets.length - 1] = lastPacket;
		}
		return packets;
	}
}
