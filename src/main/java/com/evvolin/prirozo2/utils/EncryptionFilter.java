/*
 * Frames command packets as STX, two length bytes, two command letters, payload, LRC and ETX, and,
 * when encryption is on, encrypts or decrypts the payload with Triple DES in CBC mode. The
 * singleton holds shared state: the on/off flag, taken from a VI reply and AppConfig, and two
 * cipher pairs, one built from a shell key for AR and AE and one from a random number for every
 * other encrypted command. initShellKeyEncrypt and initRandomNumEncrypt must succeed before
 * encrypted traffic, or wrapRsa and unWrapRsa throw. Outgoing data runs encrypt → wrapRsa →
 * formatPacket; incoming data runs decrypt → unFormatPacket → unWrapRsa → removeHardCode →
 * formatPacket. Random-string helpers produce strings of the length the init methods accept.
 */
package com.evvolin.prirozo2.utils;

import android.util.Log;

import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.models.CommondHistory;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class EncryptionFilter {

    public static final String LogTag = EncryptionFilter.class.getSimpleName();
    /**
     * Start and end markers that formatPacket puts around every frame and that isDataComplete
     * checks.
     */
    private static final byte STX = 0x02;
    private static final byte ETX = 0x03;

    public static final boolean debugging = false;
    public static final boolean OpenEncryptionDebug = false;
    public static final boolean OpenHistoryLog = false;

    /**
     * 隐蔽硬编码存储
     */
    private static final int HardCodeCount = 4;
    /**
     * The init methods accept only strings of exactly twice this, 32 characters, and split them
     * into two 16-character halves.
     */
    public static final int ShellKeyByteLength = 16;
    public static final int RandomNumByteLength = 16;

    /**
     * volatile lets the double-checked locking in get() hand other threads a fully built instance;
     * the synchronized block makes sure only one instance is ever created.
     */
    private static volatile EncryptionFilter instance;
    public static EncryptionFilter get() {
        if (instance == null) {
            synchronized (EncryptionFilter.class) {
                if (instance == null) {
                    instance = new EncryptionFilter();
                }
            }
        }
        return instance;
    }

    private EncryptionFilter() {

    }

    /**
     * Fixed ciphers use DESede/CBC/NoPadding and take data already a multiple of the 8-byte block;
     * NeedFix ciphers use PKCS5Padding. Each stays null until its init method succeeds.
     */
    private Encrypt mShellEncrypt_Fixed;
    private Encrypt mShellEncrypt_NeedFix;
    private Encrypt mRandomEncrypt_Fixed;
    private Encrypt mRandomEncrypt_NeedFix;
    private boolean isSupportRSA;
    private byte ARErrorCode;

    /**
     * Encryption counts as on only when the VI reply reports either ability ByteUtils checks and
     * AppConfig.LOCATION_ENCRYPTION is "1". The stored flag drives every later wrap and unwrap, so
     * call this after the VI exchange.
     */
    public boolean isSupportRSA(byte[] VIData) {

        isSupportRSA = ByteUtils.getSupportRSAEncryption(VIData);
        Log.e("tracer", "isSupportRSA: "+isSupportRSA+"AppConfig.LOCATION_ENCRYPTION:"+AppConfig.LOCATION_ENCRYPTION);
        isSupportRSA = (AppConfig.LOCATION_ENCRYPTION.equals("1")&&(isSupportRSA||ByteUtils.isSupportEncrypt2_5(VIData)));

        return isSupportRSA;
    }

    /**
     * Turns encryption off but keeps the ciphers, unlike setRSAEncryptAbility(false).
     */
    public void setSupportRSA(){
        isSupportRSA = false;
    }

    public void setRSAEncryptAbility(boolean isSupportRSA) {
        this.isSupportRSA = isSupportRSA;
        // Turning the ability off drops all four ciphers, so turning it back on needs both init
        // methods to run again.
        if (!isSupportRSA) {
            mShellEncrypt_Fixed = null;
            mShellEncrypt_NeedFix = null;
            mRandomEncrypt_Fixed = null;
            mRandomEncrypt_NeedFix = null;
        }
    }

    public boolean initShellKeyEncrypt(String shellKey) {
        boolean status = false;
        // A null key or one of any other length returns false and leaves the current ciphers as
        // they are.
        if (shellKey != null && shellKey.length() == ShellKeyByteLength * 2) {
            try {
                //前半部分
                String preFixContent = shellKey.substring(0, ShellKeyByteLength);
                //前半部分 + 后半部分 + 前半部分
                String endFixContent = preFixContent
                        + shellKey.substring(ShellKeyByteLength)
                        + preFixContent;
                // The key material is the first half, the second half, then the first half again,
                // K1 K2 K1, 48 characters from a 32-character input.
                mShellEncrypt_Fixed = new Encrypt(endFixContent, "DESede/CBC/NOPadding");
                mShellEncrypt_NeedFix = new Encrypt(endFixContent, "DESede/CBC/PKCS5Padding");
                status = true;
            } catch (Exception e) {
                e.printStackTrace();
                printLog(e);
            }
        }
        return status;
    }

    /**
     * Same derivation as initShellKeyEncrypt, building the pair used for every encrypted command
     * other than AR and AE.
     */
    public boolean initRandomNumEncrypt(String randomNum) {
        boolean status = false;
        if (randomNum != null && randomNum.length() == RandomNumByteLength * 2) {
            try {
                //前半部分
                String preFixContent = randomNum.substring(0, RandomNumByteLength);
                //前半部分 + 后半部分 + 前半部分
                String endFixContent = preFixContent
                        + randomNum.substring(RandomNumByteLength)
                        + preFixContent;
                mRandomEncrypt_Fixed = new Encrypt(endFixContent, "DESede/CBC/NOPadding");
                mRandomEncrypt_NeedFix = new Encrypt(endFixContent, "DESede/CBC/PKCS5Padding");
                status = true;
            } catch (Exception e) {
                e.printStackTrace();
                printLog(e);
            }
        }
        return status;
    }


    //////////////////////////////////////////////////////


    private byte[] byteCache = new byte[0];  //缓存字节数组，应对需要分多次读取数据的情况，这里缓存起来后可以统一对比解析

    /**
     * Nothing is swallowed here: any failure, including a cipher that was never initialised, is
     * rethrown as IllegalStateException naming the command.
     */
    public byte[] encrypt(byte[] originalData, String commandName) {
        byte[] result = new byte[0];
        try {
            result = wrapRsaFormatPacket(originalData, commandName);
        } catch (Exception e) {
            e.printStackTrace();
            printLog(e);
            throw new IllegalStateException("Unable to encrypt " + commandName + " data", e);
        }
        return result;
    }

    /**
     * Every failure is caught and an empty array returned, so an empty result covers null or short
     * input, failed decryption and missing ciphers alike.
     */
    public byte[] decrypt(byte[] originalData) {
        byte[] result = new byte[0];
        try {
            // Bytes 3 and 4 are the command letters, after STX and the two length bytes;
            // uppercasing lets lowercase letters match the checks below.
            String commandName = new StringBuffer().append((char) originalData[3]).append((char) originalData[4]).toString().toUpperCase();
            result = unWrapRsaFormatPacket(originalData, commandName, true);
            verifyDataConsistency(originalData, result);
        } catch (Exception e) {
            e.printStackTrace();
            printLog(e);
        }
        return result;
    }


    //////  观察者

    public void observeReceive(String commandName, byte[] originalData) {  //调用此函数会改变成员值
        try {
            if (debugging) {
                if (OpenEncryptionDebug) {
                    silentObserveReceive(originalData);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            printLog(e);
        }
    }

    private void silentObserveReceive(byte[] originalData) throws Exception {

        byteCache = ByteUtils.joinByteArray(byteCache, originalData);

        if (!isDataComplete()) return;  //保持等待

        String commandName = new StringBuffer().append((char) byteCache[3]).append((char) byteCache[4]).toString().toUpperCase();//指令缩写
        byte[] decryptData = unWrapRsaFormatPacket(byteCache, commandName, false);

        CommondHistory.CommondReceive receive = new CommondHistory.CommondReceive(commandName, isSupportRSA, byteCache, decryptData);

        if ("VI".equalsIgnoreCase(receive.getCommandName()))
            isSupportRSA = ByteUtils.getSupportRSAEncryption(byteCache) || ByteUtils.isSupportEncrypt2_5(byteCache);

        byte[] tempCache = ByteUtils.cloneByteArray(byteCache);

        byteCache = new byte[0];   //缓存数组置零

        int size = commondHistoryList.size();

        if (size == 0) {
            Log.e(LogTag, "系统错误，接收" + receive.getCommandName() + "命令时历史记录为空！");
            return;
        }

        CommondHistory commondHistory = commondHistoryList.get(size - 1);

        if (!commondHistory.getSend().getCommandName().equals(receive.getCommandName())) {
            Log.e(LogTag, "系统错误，接收和发送的" + receive.getCommandName() + "命令不一致！" + ByteUtils.byteArrayToHexString(tempCache, "%02X "));
            return;
        }

        if (commondHistory.getReceive() != null) {

            Log.e(LogTag, "系统错误，待接收的" + receive.getCommandName() + "命令已被接收过！");
            return;
        }

        commondHistory.setReceive(receive);

    }

    private List<CommondHistory> commondHistoryList = new ArrayList<>();

    public List<CommondHistory> getHistory() {
        return new ArrayList<>();
    }

    /**
     * VI and CS frames, and every frame while encryption is off, come back unchanged, framing
     * included.
     */
    private byte[] unWrapRsaFormatPacket(byte[] originalData, String commandName, boolean doErrorHandleAndVerify) throws Exception {
        if (originalData == null) return new byte[0];
        if ("VI".equalsIgnoreCase(commandName)) return originalData;
        if ("CS".equalsIgnoreCase(commandName)) return originalData;

        // From here the frame is stripped. An AR reply is rebuilt holding only its plain error
        // code byte and its encrypted part is never decrypted; other commands are decrypted, lose
        // the trailer and are reframed under the same command name.
        if (!isSupportRSA) return originalData;

        //检测出最外层的格式数据（不是 硬编码 也不是 加密后的内容）
        byte[] unformatedData = unFormatPacket(originalData, commandName);
        //出错处理
        if ("AR".equalsIgnoreCase(commandName)) {
            //发送 errorCode 不用解密
            return formatPacket(new byte[]{ARErrorCode}, commandName);
        }
        //解密，检测出正常的数据（未去除硬编码）
        byte[] notRmHardCodeOriginal = unWrapRsa(unformatedData, commandName, doErrorHandleAndVerify);
        //去除硬编码
        byte[] originalData2 = removeHardCode(notRmHardCodeOriginal);
        //包装最外层格式
        return formatPacket(originalData2, commandName);
    }

    /**
     * Index 5 is the first payload byte after STX, two length bytes and two command letters, and
     * length - 2 is where the LRC sits. An AR frame carries a plain error code at index 5, kept in
     * ARErrorCode, so its encrypted part starts at 6.
     */
    private byte[] unFormatPacket(byte[] originalData, String commandName) throws Exception {
        if ("AR".equalsIgnoreCase(commandName)) {
            ARErrorCode = ByteUtils.subByteArrayForByte(originalData, 5);
            return ByteUtils.subByteArray(originalData, 6, originalData.length - 2);
        }
        return ByteUtils.subByteArray(originalData, 5, originalData.length - 2);
    }

    /**
     * Tries the padded cipher first and falls back to the NoPadding one, because wrapRsa used
     * NoPadding for data already a multiple of 8 bytes; a null or empty result counts as failure.
     * If both fail a plain Exception names the command, and a missing cipher throws
     * NullPointerException.
     */
    private byte[] unWrapRsa(byte[] encryptData, String commandName, boolean doErrorHandleAndVerify) throws Exception {
        // This braceless if spans the inner if/else, so the else further down belongs to the AR/AE
        // test.
        if ("AR".equalsIgnoreCase(commandName) || "AE".equalsIgnoreCase(commandName))  //壳命令
            if (mShellEncrypt_NeedFix != null) {

                byte[] decrypt1 = mShellEncrypt_NeedFix.decryptNormalData(encryptData, false);
                if (decrypt1 != null && decrypt1.length != 0)
                    return decrypt1;

                if (mShellEncrypt_Fixed != null) {
                    byte[] decrypt2 = mShellEncrypt_Fixed.decryptNormalData(encryptData, false);
                    if (decrypt2 != null && decrypt2.length != 0)
                        return decrypt2;
                } else {
                    throw new NullPointerException("ShellKeyEncrypt needs to be initialized first");
                }

            } else {
                throw new NullPointerException("ShellKeyEncrypt needs to be initialized first");
            }
        else {
            //其他命令

            if (mRandomEncrypt_NeedFix != null) {

                byte[] decrypt3 = mRandomEncrypt_NeedFix.decryptNormalData(encryptData, false);
                if (decrypt3 != null && decrypt3.length != 0)
                    return decrypt3;

                if (mRandomEncrypt_Fixed != null) {
                    byte[] decrypt4 = mRandomEncrypt_Fixed.decryptNormalData(encryptData, false);
                    if (decrypt4 != null && decrypt4.length != 0)
                        return decrypt4;
                } else {
                    throw new NullPointerException("RandomNumEncrypt needs to be initialized first");
                }

            } else {
                throw new NullPointerException("RandomNumEncrypt needs to be initialized first");
            }
        }

        throw new Exception("Unable to decrypt " + commandName + " data");
    }

    /**
     * Removes the 8-byte ARARARAR trailer that wrapRsa appends, only when the data ends with it;
     * null, shorter data or data without it comes back unchanged. Example: 13 bytes ending in the
     * trailer give back the first 5.
     */
    private byte[] removeHardCode(byte[] unformattedData) throws Exception {
        //去除硬编码
        byte[] arBytes = "AR".getBytes();
        // Must stay identical to the trailer built in wrapRsa, or decrypted data keeps its
        // trailer.
        byte[] hardCodeBytes = new byte[arBytes.length * HardCodeCount];
        for (int i = 0; i < HardCodeCount; i++) {
            for (int j = 0; j < arBytes.length; j++) {
                hardCodeBytes[arBytes.length * i + j] = arBytes[j];
            }
        }
        if (unformattedData != null
                && unformattedData.length >= hardCodeBytes.length) {
            byte[] hardCodes = ByteUtils.subByteArray(unformattedData, unformattedData.length - hardCodeBytes.length);
            if (ByteUtils.byteArrayEquals(hardCodes, hardCodeBytes)) {
                return ByteUtils.subByteArray(unformattedData, 0, unformattedData.length - hardCodeBytes.length);
            }
        }
        return unformattedData;
    }

    //数据完整即返回true ；LRC,Length,STX,ETX 对比即可知道数据完整性
    private boolean isDataComplete() throws Exception {
        return isDataComplete(byteCache);
    }

    /**
     * The length bytes count command letters plus payload, so a whole frame is that count plus 5
     * for STX, two length bytes, LRC and ETX. Example: length bytes 00 0C give 12 + 5 = 17 bytes.
     */
    private boolean isDataComplete(byte[] byteCache) throws Exception {
        //[1]长度检查
        if (((byteCache[2] & 0xFF) | (byteCache[1] << 8)) + 5 != byteCache.length) return false;
        //[2]STX检查
        if (STX != byteCache[0]) return false;
        // Compared with the LRC that formatPacket computes over the length bytes, command letters
        // and payload.
        byte Lrc = ByteUtils.calculateLrc(ByteUtils.subByteArray(byteCache, 1, byteCache.length - 2));
        //[3]校验LRC
        if (Lrc != byteCache[byteCache.length - 2]) return false;
        //[4]ETX检查
        if (ETX != byteCache[byteCache.length - 1]) return false;

        return true;
    }

    private byte[] wrapRsaFormatPacket(byte[] byteCache, String commandName) throws Exception {
        byte[] encryptedData = wrapRsa(byteCache, commandName);
        byte[] finalData = formatPacket(encryptedData, commandName);
        return finalData;
    }

    /**
     * CI, EA, VI and CS always go out as plain payload, as does every command while encryption is
     * off.
     */
    private byte[] wrapRsa(byte[] originalData, String commandName) throws Exception {
        if (originalData == null) return new byte[0];
        //可以给所有命令判断 是否支持RSA加密，如果不支持，直接返回 原始数据
        if ("CI".equalsIgnoreCase(commandName)) return originalData;
        if ("EA".equalsIgnoreCase(commandName)) return originalData;
        if ("VI".equalsIgnoreCase(commandName)) return originalData;
        if ("CS".equalsIgnoreCase(commandName)) return originalData;

        if (!isSupportRSA) return originalData;

        byte[] arBytes = "AR".getBytes();
        byte[] hardCodeBytes = new byte[arBytes.length * HardCodeCount];
        // hardCode 长度是4的倍数
        for (int i = 0; i < HardCodeCount; i++) {
            for (int j = 0; j < arBytes.length; j++) {
                hardCodeBytes[arBytes.length * i + j] = arBytes[j];
            }
        }

        // The 8-byte trailer is added before encryption and stripped by removeHardCode after
        // decryption.
        byte[] notDecryptData = ByteUtils.joinByteArray(originalData, hardCodeBytes);

        // With an 8-byte trailer the total is a multiple of 8 exactly when the payload is, and
        // such data takes the NoPadding cipher. Example: 8 payload bytes give 16, NoPadding; 5
        // give 13, remainder 5, PKCS5 padding.
        int mod = notDecryptData.length % 8;

        byte[] decryptData = new byte[0];
        // AR and AE use the shell-key ciphers, all other commands the random-number ciphers; an
        // uninitialised one throws NullPointerException.
        if ("AR".equalsIgnoreCase(commandName) || "AE".equalsIgnoreCase(commandName)) {
            //壳命令
            if (mod == 0) {
                //8的整数
                if (mShellEncrypt_Fixed != null) {
                    decryptData = mShellEncrypt_Fixed.encryptNormalData(notDecryptData);
                } else {
                    throw new NullPointerException("ShellKeyEncrypt needs to be initialized first");
                }
            } else {
                if (mShellEncrypt_NeedFix != null) {
                    decryptData = mShellEncrypt_NeedFix.encryptNormalData(notDecryptData);
                } else {
                    throw new NullPointerException("ShellKeyEncrypt needs to be initialized first");
                }
            }
        } else {
            //其他命令
            if (mod == 0) {
                //8的整数
                if (mRandomEncrypt_Fixed != null) {
                    decryptData = mRandomEncrypt_Fixed.encryptNormalData(notDecryptData);
                } else {
                    throw new NullPointerException("RandomNumEncrypt needs to be initialized first");
                }
            } else {
                if (mRandomEncrypt_NeedFix != null) {
                    decryptData = mRandomEncrypt_NeedFix.encryptNormalData(notDecryptData);
                } else {
                    throw new NullPointerException("RandomNumEncrypt needs to be initialized first");
                }
            }
        }
        return decryptData;
    }

    /**
     * Builds STX, a big-endian 16-bit count of command letters plus data, the letters, the data,
     * an LRC over length, letters and data, then ETX. Example: "AE" with 10 data bytes gives count
     * 12, bytes 00 0C, and a 17-byte frame. Null data is framed as empty; a count over 65535 keeps
     * only its low 16 bits.
     */
    private byte[] formatPacket(byte[] data, String commandName) {
        if (data == null) data = new byte[0];
        byte[] commonBytes = commandName.toUpperCase().getBytes();
        byte[] dateBytes = ByteUtils.joinByteArray(new byte[]{(byte) ((data.length + commonBytes.length & 0xFF00) >> 8),
                        (byte) ((data.length + commonBytes.length) & 0xFF)},
                commonBytes, data);
        byte[] LrcBytes = new byte[1];
        LrcBytes[0] = ByteUtils.calculateLrc(dateBytes);
        return ByteUtils.joinByteArray(new byte[]{STX}, dateBytes, LrcBytes, new byte[]{ETX});
    }



    /*
     *   Random Helper
     * */

    private List<String> randomCacheList = new ArrayList<>();

    /**
     * Returns 2 × length characters from fastRandom, drawing again until the string differs from
     * every earlier result of this instance; each result is remembered, so the list grows with
     * every call. Example: getRandom(16) gives the 32 characters initRandomNumEncrypt accepts.
     */
    public String getRandom(int length) {
        // Zero or a negative length throws instead of returning an empty string.
        if (length <= 0) {
            throw new RuntimeException("Random length cannot be less than 0");
        }
        String result;
        do {
            result = fastRandom(length);
        } while (randomCacheList.contains(result));
        randomCacheList.add(result);
        return result;
    }

    /**
     * Gives exactly length decimal digits; uppercasing leaves digits unchanged.
     */
    public String fastRandomNumber(int length) {
        Random r = new Random();
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < length; i++) {
            sb.append(r.nextInt(10));
        }
        return sb.toString().toUpperCase();
    }

    /**
     * Produces 2 × length characters, each a digit 0–9 or a letter a–f with equal odds between the
     * two groups, uppercased at the end, so the output holds only 0–9 and A–F.
     */
    public String fastRandom(int length) {  //数字和字符
        SecureRandom random = new SecureRandom();
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < length * 2; i++) {
            // nextDouble() * 2 truncates to 0 or 1, so one of the two cases always sets ch.
            int type = (int) (random.nextDouble() * 2);
            char ch = 0;
            switch (type) {
                case 0:
                    // 仅数字
                    ch = (char) ((random.nextDouble() * 10) + '0');
                    break;
                case 1:
                    // 小写
                    ch = (char) ((random.nextDouble() * 6) + 'a');
                    break;
            }
            buffer.append(ch);
        }
        return buffer.toString().toUpperCase();
    }

    /**
     * Gives exactly length characters, each a letter or a digit with equal odds, letters upper or
     * lower case with equal odds; a length of 0 or less gives an empty string.
     */
    public String getStringRandom(int length) {  //字母和数字各占一半
        String val = "";
        Random random = new Random();
        //参数length，表示生成几位随机数
        for (int i = 0; i < length; i++) {
            String charOrNum = random.nextInt(2) % 2 == 0 ? "char" : "num";
            //输出字母还是数字
            if ("char".equalsIgnoreCase(charOrNum)) {
                //输出是大写字母还是小写字母
                int temp = random.nextInt(2) % 2 == 0 ? 65 : 97;
                // 65 and 97 are the codes of 'A' and 'a', so adding 0 to 25 lands on a letter.
                val += (char) (random.nextInt(26) + temp);
            } else if ("num".equalsIgnoreCase(charOrNum)) {
                val += String.valueOf(random.nextInt(10));
            }
        }
        return val;
    }

    private void verifyDataConsistency(byte[] originalData, byte[] decryptData) throws Exception {

        if (!OpenEncryptionDebug) return;
    }

    private void printLog(Exception e) {
    }


}
