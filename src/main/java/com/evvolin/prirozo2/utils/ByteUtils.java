/*
 * Static helpers for byte arrays and for one byte-oriented message format: slicing, joining,
 * copying and comparing arrays, converting between bytes and hex or text, checking a framed
 * packet, and reading feature flags from a fixed header layout. The flag readers share
 * lengthFromStartToSecondTTI, which returns offset 13 for arrays of at least 16 bytes and -1
 * otherwise. Each reader tests a bit at offset 13, a type code at offset 14 or an extended bit at
 * offset 15. Extended bits are read only when bit 7 of offset 13 is set. getVIRandom also copies
 * 24 bytes starting at offset 16 and hands them to Encrypt.desDecryptVI.
 */
package com.evvolin.prirozo2.utils;

import android.util.Log;

import java.nio.ByteBuffer;

/**
 * The private constructor keeps the class to its static methods.
 */
public class ByteUtils {
    private ByteUtils() {
    }

    /**
     * XORs every byte in turn, so an empty array gives 0 and {0x01, 0x02, 0x03} gives 0x00;
     * isByteComplete uses this to check a frame's checksum byte.
     */
    public static byte calculateLrc(byte[] data) {
        byte xor = 0;
        for (int i = 0; i < data.length; i++) {
            xor = (byte) (xor ^ data[i]);
        }
        return xor;
    }

    /**
     * Slices from beginIndex to the end; beginIndex equal to the length yields an empty array, and
     * anything larger throws.
     */
    public static byte[] subByteArray(byte[] byteArray, int beginIndex) {

        if (beginIndex < 0)
            throw new IndexOutOfBoundsException("BeginIndex cannot be less than 0");
        int subLength = byteArray.length - beginIndex;
        if (subLength < 0)
            throw new IndexOutOfBoundsException("SubLength cannot be less than 0");
        // With beginIndex 0 the caller gets the same array object, not a copy.
        return beginIndex != 0 ? fastSubByteArray(byteArray, beginIndex, subLength) : byteArray;

    }

    /**
     * Reads the single byte at beginIndex through the range slice, so an index equal to or past
     * the length throws from the range check.
     */
    public static byte subByteArrayForByte(byte[] byteArray, final int beginIndex) {
        byte[] returns = subByteArray(byteArray, beginIndex, beginIndex + 1);
        if (returns != null && returns.length == 1)
            return returns[0];
        throw new IndexOutOfBoundsException("BeginIndex is wrong");
    }

    /**
     * endIndex is exclusive: (data, 1, 4) copies indices 1, 2 and 3.
     */
    public static byte[] subByteArray(byte[] byteArray, int beginIndex,
                                      int endIndex) {

        if (beginIndex < 0)
            throw new IndexOutOfBoundsException("BeginIndex cannot be less than 0");
        if (endIndex > byteArray.length)
            throw new IndexOutOfBoundsException("EndIndex cannot be greater than ArrayLength");
        int subLength = endIndex - beginIndex;
        if (subLength < 0)
            throw new IndexOutOfBoundsException("SubLength cannot be less than 0");
        // Only a range covering the whole array returns the input itself; any narrower range is a
        // fresh copy.
        return (beginIndex != 0 || endIndex != byteArray.length) ? fastSubByteArray(
                byteArray, beginIndex, subLength) : byteArray;
    }

    private static byte[] fastSubByteArray(final byte[] byteArray,
                                           final int beginIndex, final int subLength) {
        byte[] newarray = new byte[subLength];
        for (int i = 0; i < newarray.length; i++) {
            newarray[i] = byteArray[beginIndex + i];
        }
        return newarray;
    }

    /**
     * All inputs are checked for null before any sizing or copying, so a null argument throws
     * before the result array is allocated.
     */
    public static byte[] joinByteArray(byte[]... byteArrays) {

        for (int i = 0; i < byteArrays.length; i++)
            if (byteArrays[i] == null)
                throw new NullPointerException("Array cannot be null");

        int length = 0;
        for (int i = 0; i < byteArrays.length; i++)
            length += byteArrays[i].length;

        byte[] mergedArray = new byte[length];//return Array

        for (int i = 0; i < byteArrays.length; i++) {
            byte[] currentArray = byteArrays[i];
            for (int j = 0; j < currentArray.length; j++) {
                // For inputs {1,2} and {3}, the byte 3 is at i=1, j=0 and lands at index 2 + 0 =
                // 2.
                mergedArray[getCurrentIndex(i, j, byteArrays)] = currentArray[j];
            }
        }
        return mergedArray;
    }

    /**
     * Sums the lengths of all arrays before currentPositionId and adds the index within the
     * current array, giving its position in the joined result.
     */
    private static int getCurrentIndex(final int currentPositionId, final int indexOfArrayById, final byte[]... multiArray) {
        int currentIndex = 0;
        for (int i = 0; i < multiArray.length; i++) {
            if (i < currentPositionId)
                currentIndex += multiArray[i].length;
        }
        currentIndex += indexOfArrayById;
        return currentIndex;
    }

    /**
     * Produces two lowercase hex digits per byte with no separator, for example {0x0A, (byte)
     * 0xFF} gives "0aff".
     */
    public static String byteArrToHex(byte[] value) {
        char[] hexDigits = {'0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        char[] resultCharArray = new char[value.length * 2];
        int index = 0;
        for (byte b : value) {
            // The byte is widened with its sign, but masking with 0xf after the shift still leaves
            // only the high nibble, so 0xAB maps to 'a'.
            resultCharArray[index++] = hexDigits[b >>> 4 & 0xf];
            resultCharArray[index++] = hexDigits[b & 0xf];
        }
        return new String(resultCharArray);
    }

    /**
     * Also gives lowercase, two digits per byte; Long.toString alone would drop the leading zero
     * for values below 0x10.
     */
    public static final String encodeHex(byte[] data) {
        StringBuffer sb = new StringBuffer(data.length * 2);

        for (int i = 0; i < data.length; i++) {
            if ((data[i] & 0xff) < 0x10)
                sb.append("0");

            sb.append(Long.toString(data[i] & 0xff, 16));
        }

        return sb.toString();
    }

    public static String byteArrayToHexString(byte[] value) {
        return byteArrayToHexString(value, "%02X");
    }

    /**
     * Each byte goes through String.format, so the format decides the separators: "%02X " gives
     * "0A FF " for {0x0A, (byte) 0xFF}, and null or empty input gives "".
     */
    public static String byteArrayToHexString(byte[] value, String format) {
        if (value == null || value.length == 0)
            return "";
        StringBuffer hexStringBuffer = new StringBuffer(value.length);
        for (int i = 0; i < value.length; i++) {
            hexStringBuffer.append(String.format(format, value[i]));
        }
        // Upper-casing the whole result makes any letters in a custom format upper case as well.
        return hexStringBuffer.toString().toUpperCase();
    }

    /**
     * Casts each byte straight to a char; bytes 0 to 127 keep their ASCII meaning, while negative
     * bytes become chars in the range 0xFF80 to 0xFFFF.
     */
    public static String byteArrayToCharacter(byte... value) {
        StringBuffer hexStringBuffer = new StringBuffer();
        for (int i = 0; i < value.length; i++) {
            hexStringBuffer.append((char) value[i]);
        }
        return hexStringBuffer.toString();

    }


    /**
     * Null or empty input gives an empty array; each pair of hex digits becomes one byte, high
     * digit first.
     */
    public static byte[] hexStringToByteArray(String value) {
        if (value == null || value.length() == 0)
            return new byte[0];
        // An odd-length string gets a leading zero, so "ABC" becomes "0ABC" and decodes to {0x0A,
        // 0xBC}.
        if (value.length() % 2 != 0)
            value = "0" + value;
        value = value.toUpperCase();
        int len = value.length();
        byte[] data = new byte[len / 2];
        for (int i = 0; i < len; i += 2) {
            data[i / 2] = (byte) ((Character.digit(value.charAt(i), 16) << 4)
                    + Character.digit(value.charAt(i + 1), 16));
        }
        return data;
    }

    /**
     * Unlike subByteArray over the full range, this always returns a new array for non-null input,
     * and keeps null as null.
     */
    public static byte[] cloneByteArray(byte[] array) {
        if (array == null)
            return null;
        if (array.length == 0)
            return new byte[0];
        byte[] clone = new byte[array.length];
        for (int i = 0; i < array.length; i++)
            clone[i] = array[i];
        return clone;
    }

    //获取是否支持脉冲机新的补款方式
    public static boolean getSupportNewTopOff(byte[] array) {
        // Bit 0 (value 1) of the byte at offset 13; arrays shorter than 16 bytes give false.
        int offset = lengthFromStartToSecondTTI(array);
        if (offset <= 0)
            return false;
        byte abc = (byte) 1;
        return abc == (byte) (ByteBuffer.wrap(array).get(offset) & abc);
    }

    //判断是否支持远程TMS更新
    public static boolean getSupportRemoteTMS(byte[] array) {
        int offset = lengthFromStartToSecondTTI(array);
        if (offset <= 0)
            return false;
        byte abc = (byte) 2;
        return abc == (byte) (ByteBuffer.wrap(array).get(offset) & abc);
    }

    //判断是否是售货机
    public static boolean getSupportDeviceType(byte[] array) {
        int offset = lengthFromStartToSecondTTI(array);
        if (offset <= 0)
            return false;
        byte abc = (byte) 4;
        return abc == (byte) (ByteBuffer.wrap(array).get(offset) & abc);
    }
   //判断是否是脉冲机
    public static boolean getSupportPulseMachine(byte[] array) {
        // Needs at least 10 bytes because the type code is read from index 9.
        if (array.length <= 9)
            return false;
        ByteBuffer byteBuffer = ByteBuffer.wrap(array);

        // The type byte at index 9 counts as a pulse machine when it is 1, 5, 6 or 7.
        Log.e("byteutils","getSupportPulseMachine: "+byteBuffer.get(9));
        //脉冲机判断：拿版本VI中类型判断,是否1,5,6,7
        return byteBuffer.get(9) == 1
                ||byteBuffer.get(9) == 5
                ||byteBuffer.get(9) == 6
                ||byteBuffer.get(9) == 7;
    }

    //若果卡不为VI卡，放着不动，未来要做拓展直接传卡类型返回字符串
    public static int getVIMachineType(byte[] array){
        // Returns the signed byte at index 9 widened to int, so values run from -128 to 127; no
        // length check is made here.
        ByteBuffer byteBuffer = ByteBuffer.wrap(array);
        Log.e("byteutils","getSupportPulseMachine: "+byteBuffer.get(9));
        return byteBuffer.get(9);
    }

    //是否支持加密序列号
    public static boolean isSupportserrionkey(byte[] array){
        int offset = lengthFromStartToSecondTTI(array);
        if (offset <= 0){
            Log.e("byteutils","offset小于0");
            return false;
        }
        ByteBuffer byteBuffer = ByteBuffer.wrap(array);
        // The byte is widened with its sign, but the 0x80 mask and shift leave exactly 0 or 1, so
        // this tests bit 7 of offset 13 before reading the extended byte at offset 15.
        if ((byte)((byteBuffer.get(offset) & 0x80) >> 7) != 1){
            return false;
        }
        //第2、3 为22bit位，为第offset+2个字节的第二bit
        return  2 == (byteBuffer.get(offset+2) & 2);

    }

    //判断新的是否是脉冲机
    public static boolean isSupportNewPulseMachine(byte[] array){
        int offset = lengthFromStartToSecondTTI(array);
        if (offset <= 0){
            return false;
        }
        ByteBuffer byteBuffer = ByteBuffer.wrap(array);
        // Same bit 7 gate as the serial-key check; the answer then comes from bit 0 of the byte at
        // offset 15.
        byte first = (byte)((byteBuffer.get(offset) & 0x80) >> 7);
        Log.e("0088","1isSupportNewPulseMachine: "+first);
        if (first != 1){
            return false;
        }
        byte second = byteBuffer.get(offset+2);
        Log.e("0088","2isSupportNewPulseMachine: "+second+"-----1");
        // For example a byte of 0x09 at offset 15 gives true here and also true for the 0x08 test
        // in isSupportEncrypt2_5.
        return 1 == (second  & 0x01);
    }
    //判断是否是Encrypt+2.5
    public static boolean isSupportEncrypt2_5(byte[] array){
        int offset = lengthFromStartToSecondTTI(array);
        if (offset <= 0){
            return false;
        }
        ByteBuffer byteBuffer = ByteBuffer.wrap(array);
        byte third = (byte)((byteBuffer.get(offset) & 0x80) >> 7);
        Log.e("0088","1isSupportNewPulseMachine: "+third);
        if (third != 1){
            return false;
        }
        byte four = byteBuffer.get(offset+2);
        Log.e("0088","2isSupportNewPulseMachine: "+four+"-----1");
        // Bit 3 of the byte at offset 15, reached only when bit 7 of offset 13 is set.
        return 8 == (four & 0x08);
    }

    //获取是否有副屏
    public static boolean isSupportReader(byte[] array){
        int offset = lengthFromStartToSecondTTI(array);
        if (offset <= 0){
            Log.e("byteutils","offset小于0");
            return false;
        }
        ByteBuffer byteBuffer = ByteBuffer.wrap(array);
        if ((byte)((byteBuffer.get(offset) & 0x80) >> 7) != 1){
            return false;
        }
        // Reports bit 7 of offset 13 alone, the same bit that gates the extended-flag readers.
        return true;
    }

    //获取VI卡随机数
    public static byte[]  getVIRandom(byte[] array,String key){
        // Returns null when the header is too short, when fewer than 24 bytes follow offset 16, or
        // when decryption throws.
        int offset = lengthFromStartToSecondTTI(array);
        if (offset <= 0){
            return null;
        }
        byte[] randomData = new byte[24];
        //三个字节偏移量
        offset  = offset + 3;
        // Offset is now 16, so the array needs at least 40 bytes to supply the 24-byte block.
        if (array.length - offset < randomData.length){
            return null;
        }
        System.arraycopy(array,offset,randomData,
                0,24);
        Log.e("byteutils","getVIRandomrandomData: "+byteArrayToHexString(randomData,"%02X "));
        try {
            // The result of Encrypt.desDecryptVI is treated as a hex string and converted back to
            // bytes.
            String decrypt = Encrypt.desDecryptVI(randomData, key);
            Log.e("byteutils","getVIRandomdecrypt: "+decrypt);
            return hexStringToByteArray(decrypt);
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }
    //是否售货机
    public static boolean getSupportVendingMachine(byte[] array){
        int offset = lengthFromStartToSecondTTI(array);
        if (offset <= 0)
            return false;
        byte abc = (byte)0x10;

        // Bit 4 (0x10) of offset 13; the other readers use bits 0, 1, 2, 3 and 5 of the same byte.
        return abc == (byte) (ByteBuffer.wrap(array).get(offset) & abc);
    }

    //判断是自带结算的RSA还是服务器计算
    public static boolean getSupportNativeBalance(byte[] array){
        int offset = lengthFromStartToSecondTTI(array);
        if (offset <= 0)
            return false;
        byte abc = (byte)0x20;
        return abc == (byte) (ByteBuffer.wrap(array).get(offset) & abc);
    }
    //读取判断发送设备类型
    public static String getDeviceType(byte[] array){
        String string = "null";
        int offset = lengthFromStartToSecondTTI(array);
        if (offset <= 0)
            return string;
        ByteBuffer wrap = ByteBuffer.wrap(array);
        // The byte at offset 14 holds a type code and is read whenever the array has at least 16
        // bytes.
        byte itemType  = wrap.get(offset+1);

        // Codes 1 to 6 map to names; any other code, or a short array, leaves the literal string
        // "null".
        switch (itemType){
           case 1:
                string = "CRCS";
               break;
            case 2:
                string = "CRPS";
                break;
            case 3:
                string = "Converter";
                break;
            case 4:
                string = "Central";
                break;
            case 5:
                string = "Ultra_One";
                break;
            case 6:
                string = "Ultra_V2";
                break;
        }
        return string;
    }

    //获取Rsa加密还是SM加密
    public static boolean getSupportRSAEncryption(byte[] array){
        int offset = lengthFromStartToSecondTTI(array);
        if (offset <= 0)
            return false;
        byte abc = (byte)0x08;
        return abc == (byte) (ByteBuffer.wrap(array).get(offset) & abc);
    }

    //根据index定位到，指定的功能TTI 0001
    private static int lengthFromStartToSecondTTI(byte[] array) {
        // Returns 13 for arrays of 16 or more bytes and -1 otherwise, so callers can read offsets
        // 13 to 15 without overrunning; a null array throws inside the try, is printed, and 13 is
        // still returned.
        int offset = 13;
        try {
            if (16 > array.length)
                return -1;
        }catch (Exception e){
           e.printStackTrace();
        }
        return offset;
    }

    public static boolean isEmpty(byte[] array) {
        return array == null || array.length == 0;
    }

    /**
     * Either argument being null gives false, even when both are null; the same reference
     * short-circuits to true.
     */
    public static boolean byteArrayEquals(byte[] array1, byte[] array2) {
        if (array1 == null || array2 == null)
            return false;
        if (array1 == array2)
            return true;
        if (array1.length != array2.length)
            return false;
        for (int i = 0; i < array1.length; i++) {
            if (array1[i] != array2[i])
                return false;
        }
        return true;
    }

    public static boolean isCommand(byte[] request, String command) {
        if (request == null || command == null)
            return false;
        // getBytes uses the platform default charset, and both the request and the encoded command
        // must be exactly two bytes long before the contents are compared.
        byte[] commandArray = command.getBytes();
        if (request.length != 2 || commandArray.length != 2)
            return false;
        return ByteUtils.byteArrayEquals(request, commandArray);
    }

    public static boolean isByteComplete(byte[] dataBuf) {
        // Frame layout is 0x02, a two-byte big-endian length, the payload, an LRC byte and 0x03; a
        // length field of 3 therefore needs 8 bytes in total.
        if ((dataBuf[1] << 8 | dataBuf[2] & 0xff) + 5 != dataBuf.length)
            return false;
        if (2 != dataBuf[0])
            return false;
        // The LRC covers index 1 up to, but not including, the LRC byte, so it includes the length
        // field as well as the payload.
        if (ByteUtils.calculateLrc(ByteUtils.subByteArray(dataBuf, 1, dataBuf.length - 2)) != dataBuf[dataBuf.length - 2])
            return false;
        if (3 != dataBuf[dataBuf.length - 1])
            return false;
        return true;
    }

    /**
     * 字符串转换成为16进制(无需Unicode编码)
     */
    public static String strTo16(String str) {
        String result = "";
        for (int i = 0; i < str.length(); i++) {
            // Each char code becomes hex with no padding, so "A1" gives "4131" but a char below
            // 0x10 gives a single digit.
            result += Integer.toHexString(str.charAt(i));
        }
        return result;
    }

    /**
     * 16进制直接转换成为字符串(无需Unicode解码)
     */
    public static String hexStringToString(String hexStr) {
        if (hexStr == null || hexStr.equals("")) {
            return null;
        }
        hexStr = hexStr.replace(" ", "");
        // Spaces are removed first; an odd trailing digit is ignored, and a pair that fails to
        // parse leaves a zero byte.
        byte[] decodedBytes = new byte[hexStr.length() / 2];
        for (int i = 0; i < decodedBytes.length; i++) {
            try {
                decodedBytes[i] = (byte) (0xff & Integer.parseInt(hexStr.substring(i * 2,
                        i * 2 + 2), 16));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            hexStr = new String(decodedBytes, "UTF-8");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return hexStr;
    }

    public static String addwei(String str) {
        String tmp = str;
        // Pads to a multiple of 8 by repeating the pad count as a digit: "abc" gives "abc55555",
        // and an 8-character input gains "88888888".
        int i = 8 - str.length() % 8;
        for (int j = 0; j < i; j++) {
            tmp += i;
        }
        return tmp;
    }

    ///int转换为小端byte[]
    public static byte[] Int2Bytes_LE(int i) {
        // Least significant byte first: 0x12345678 gives {0x78, 0x56, 0x34, 0x12}.
        byte[] dst =
                {(byte) (0xFF & i), (byte) ((0xFF00 & i) >> 8), (byte) ((0xFF0000 & i) >> 16),
                        (byte) ((0xFF000000 & i) >> 24),};
        return dst;
    }

    /**
     * 用于判断后两位判断该功能是否支持
     */
    public static boolean isSupportAbility(byte abilities, byte allAbilities) {
        // True when every bit set in abilities is also set in allAbilities, such as 0x03 against
        // 0x07; an abilities value of 0 is always true.
        return abilities == (allAbilities & abilities);
    }

}
