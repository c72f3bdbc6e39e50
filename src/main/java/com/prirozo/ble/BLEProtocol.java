/*
 * Frames command requests into byte packets, and checks and strips the same framing from
 * responses. wrap lays out STX, a two-byte big-endian length, the command name, the data, an XOR
 * checksum and ETX. verifyResponse checks that layout. unwrap checks nothing itself, so it should
 * only get packets that passed verifyResponse. The length field counts the command name plus the
 * data, so unwrap returns both.
 */
package com.prirozo.ble;

import com.prirozo.ble.request.ReqCmd;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public final class BLEProtocol {

    public static final String LOG_TAG = BLEProtocol.class.getSimpleName();

	private static final byte STX = 0x02,
                              ETX = 0x03;
	public static final byte ACK = 0x06,
                             NAK = 0x15;
	
	public static final byte CODE_SUCCESS = 0x00,
                            CODE_FAILED = 0x01,
                            CODE_BROKEN_REQ = 0x02;
	
	/**
	 * STX, two length bytes, the checksum and ETX, so a packet with an empty body is five bytes
	 * long.
	 */
	private static final int MIN_PACK_LEN = 5;
	
	public static final String
                    CMD_GV = "GV",
                    CMD_AE = "AE",
                    CMD_CS = "CS",
                    CMD_AR = "AR",
                    CMD_CO = "CO",
                    CMD_GI = "GI",
                    CMD_SC = "SC",
                    CMD_SE = "SE",
                    CMD_GP = "GP",
                    CMD_FC = "FC",
                    CMD_GT = "GT",
                    CMD_VI = "VI";
	
	public static byte[] wrap(ReqCmd reqCmd) {
		final byte[] data = reqCmd.getData();
		final byte[] commandName = reqCmd.getCommandName().getBytes(StandardCharsets.UTF_8);
		final byte[] unitLength = TTIByteUtils.short2BytesBE((short) (data.length + commandName.length));
        // STX + length(2) + command + data + checksum + ETX
        ByteBuffer byteBuffer = ByteBuffer.allocate(data.length + commandName.length + 5).order(ByteOrder.BIG_ENDIAN).put(STX).put(unitLength).put(commandName).put(data);
        // The backing array's last two slots are still zero here, so XOR from index 1 to the end
        // covers only the length, command and data bytes. For "GV" with no data this gives seven
        // bytes with length field 0x0002.
        byte[] bytes = byteBuffer.array();

        byte checkSum = TTIByteUtils.calculateXOR(bytes, 1, bytes.length - 1);

        return byteBuffer.put(checkSum).put(ETX).array();
	}
	
	public static boolean verifyResponse(byte[] packet) {
		if (packet == null || packet.length < MIN_PACK_LEN)
			return false;
		
		// Packet must be framed by STX and ETX
		if (packet[0] != STX)
			return false;
		if (packet[packet.length-1] != ETX)
			return false;
		
		final int dataLength = TTIByteUtils.bytes2IntBE(new byte[] {packet[1], packet[2]});
		if (dataLength + MIN_PACK_LEN != packet.length)
			return false;

		// Covers index 1 up to the byte before the checksum, the same range wrap sums.
		final byte checkSum = TTIByteUtils.calculateXOR(packet, 1, packet.length - 3);

		return checkSum == packet[packet.length-2];
	}
	
	public static String parseCommandCode(byte[] packet) {
		if (packet == null || packet.length < 2) 
			return null;
		
		// Takes the raw first two bytes and decodes them with the platform charset.
		byte[] temp = new byte[2];
		System.arraycopy(packet, 0, temp, 0, 2);
		
		return new String(temp);
	}
	
	public static byte[] unwrap(byte[] response) {
		final int dataLength = TTIByteUtils.bytes2IntBE(new byte[]{response[1], response[2]});
		byte[] data = new byte[dataLength];
		System.arraycopy(response, 3, data, 0, data.length);

		return data;
	}

	/**
	 * Checks whether the byte is an uppercase ASCII letter.
	 */
	private static boolean isValidCmdCode(byte code) {
		return code >= 0x41 && code <= 0x5A;
	}
	
}
