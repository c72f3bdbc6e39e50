/*
 * Builds the CO payload: a fixed 8-character technician ID, one action byte chosen by isAudit, and
 * an 8-byte check value. genCheckValue assembles "CO", the ID and the action byte. salting reduces
 * them to 8 bytes, and encryptByDESedeCBCModePKCS5Padding turns those into the check value. The
 * action byte goes both into the payload and into the check input, so the check matches only the
 * action actually sent. Each getData call recomputes the check value.
 */
package com.prirozo.ble.request;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 机器压币流程
 * 发送技术员ID、动作（审计或收币）以及校验值。
 */
public final class COReq implements ReqCmd {

    /**
     * Action byte values: 0 for audit and 1 for collection.
     */
    public static final byte ACTION_COIN_AUDIT = 0;
    public static final byte ACTION_COIN_COLLECTION = 1;

    private static final String TECHNICIAN_ID = "12345678";
    /**
     * DESedeKeySpec requires at least 24 key bytes, and this array has exactly 24.
     */
    public static final byte[] ENCRYPT_KEY = new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};

    /**
     * true selects ACTION_COIN_AUDIT and false selects ACTION_COIN_COLLECTION.
     */
    private final boolean isAudit;

    public COReq(boolean isAudit) {
        this.isAudit = isAudit;
    }

    @Override
    public byte[] getData() {
        byte[] technicianID = TECHNICIAN_ID.getBytes(StandardCharsets.UTF_8);
        byte[] checkValue = genCheckValue();
        byte action = isAudit ? ACTION_COIN_AUDIT : ACTION_COIN_COLLECTION;
        // Layout is ID, action, then check: 8 + 1 + 8 = 17 bytes. The action sits between the ID
        // and the check value.
        return ByteBuffer.allocate(technicianID.length + checkValue.length + 1)
                .order(ByteOrder.BIG_ENDIAN)
                .put(technicianID)
                .put(action)
                .put(checkValue)
                .array();
    }

    // 按照加密协议计算校验值.
    private byte[] genCheckValue() {
        // The check input is the command name, the ID and the action: 2 + 8 + 1 = 11 bytes.
        byte[] commandName = getCommandName().getBytes(StandardCharsets.UTF_8);
        byte[] technicianID = TECHNICIAN_ID.getBytes(StandardCharsets.UTF_8);
        byte b = isAudit ? ACTION_COIN_AUDIT : ACTION_COIN_COLLECTION;
        byte[] encryptData = ByteBuffer.allocate(commandName.length + technicianID.length + 1)
                .order(ByteOrder.BIG_ENDIAN)
                .put(commandName)
                .put(technicianID)
                .put(b)
                .array();

        return encryptByDESedeCBCModePKCS5Padding(encryptData);
    }

    /**
     * 将参数加盐（SHA-1 前8字节异或 0xA5）后，使用 DESede/CBC/PKCS5Padding 与全零IV加密，
     * 并提取结果中最前面的8个字节返回。<br><br>
     *
     * @param paramData 欲计算的参数数据.
     * @return 加密后的 bytes，失败时为 null.
     */
    private byte[] encryptByDESedeCBCModePKCS5Padding(byte[] paramData) {
        try {
            DESedeKeySpec edeSpec = new DESedeKeySpec(ENCRYPT_KEY);
            // 设置初始向量
            byte FBS[] = new byte[8];
            // The IV is eight zero bytes, one DESede block.
            IvParameterSpec iv = new IvParameterSpec(FBS);

            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
            SecretKey key = keyFactory.generateSecret(edeSpec);
            Cipher encrypt = Cipher.getInstance("DESede/CBC/PKCS5Padding");

            byte result[] = new byte[8];
            encrypt.init(Cipher.ENCRYPT_MODE, key, iv);
            // salting always yields one 8-byte block. PKCS5 then appends a full 8-byte padding
            // block, so doFinal returns 16 bytes and only the first 8 are copied out.
            byte[] bytes = encrypt.doFinal(salting(paramData));

            System.arraycopy(bytes, 0, result, 0, 8);

            return result;
        } catch (InvalidKeyException | NoSuchAlgorithmException | InvalidKeySpecException | NoSuchPaddingException | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException e) {
            // Any crypto failure is printed and falls through to the null return below.
            e.printStackTrace();
        }

        return null;
    }

    /**
     * SHA-1 gives 20 bytes. The first 8 are XORed with 0xA5 and the remaining 12 are dropped.
     */
    private byte[] salting(byte[] paramData) {
        final byte[] result = new byte[8];
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            md.reset();

            md.update(paramData);
            byte[] digests = md.digest();

            for (int i = 0; i < 8; i++) {
                digests[i] ^= (byte) 0xA5;
                result[i] = digests[i];
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    public String getCommandName() {
        return "CO";
    }
}
