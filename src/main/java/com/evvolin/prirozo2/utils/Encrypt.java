/*
 * Wraps javax.crypto ciphers for triple DES, single DES, RSA and AES, converting through hex and
 * Base64 with ByteUtils and android.util.Base64. An Encrypt instance holds one triple-DES key
 * built from a hex string, a zero IV and one Cipher object, and every instance method
 * re-initializes that shared cipher before using it, so one instance should not be used from
 * several threads at once. encryptData stores its full ciphertext in the encrypted field, which
 * decryptData and toString read afterwards. The static methods build a fresh key and cipher on
 * each call and share no state; encryString and decodeString are a matching pair that run DES
 * encrypt-decrypt-encrypt with the two halves of a 16-character key.
 */
package com.evvolin.prirozo2.utils;

import android.util.Base64;
import android.util.Log;

import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.DESedeKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class Encrypt {

    /**
     * PKCS5 padding accepts input of any length; with NOPadding, doFinal throws unless the input
     * length is a multiple of 8 bytes.
     */
    public static final String TRANSFORMATION_PKCS5 = "DESede/CBC/PKCS5Padding";
    public static final String TRANSFORMATION_NO = "DESede/CBC/NOPadding";

    /**
     * Full ciphertext of the most recent encryptData call, null until the first one; decryptData
     * and toString read it.
     */
    byte[] encrypted;
    DESedeKeySpec eKey;
    IvParameterSpec ivKey;
    SecretKeyFactory keyFactory;
    SecretKey theKey;
    Cipher cipher;

    public Encrypt(String secret) throws Exception {
        this(secret, TRANSFORMATION_PKCS5);
    }

    public Encrypt(String secret, String transformation) throws Exception {
        // The secret is parsed as hex; DESedeKeySpec needs at least 24 bytes (48 hex characters),
        // uses only the first 24 and throws InvalidKeyException on fewer.
        byte[] codedkey = ByteUtils.hexStringToByteArray(secret);

        eKey = new DESedeKeySpec(codedkey);
        ivKey = new IvParameterSpec(new byte[]{(byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0,
                (byte) 0});
        keyFactory = SecretKeyFactory.getInstance("DESede");
        theKey = keyFactory.generateSecret(eKey);
        // Created once and reused; each method calls init first, which resets the cipher's state
        // from any earlier operation.
        cipher = Cipher.getInstance(transformation);
    }

    /**
     * The string is turned into bytes with the platform default charset and hashed to one 8-byte
     * block. With PKCS5 that block encrypts to 16 bytes (data plus a full padding block), and with
     * NOPadding to exactly 8.
     */
    public byte[] encryptData(String paramKey) throws Exception {
        byte[] tobeencrypt = paramKey.getBytes();
        byte[] result = new byte[8];

        cipher.init(Cipher.ENCRYPT_MODE, theKey, ivKey);
        encrypted = cipher.doFinal(encryptBaseData(tobeencrypt));
        // In CBC with a zero IV the first ciphertext block depends only on the digest block, not
        // on padding, so these 8 bytes are the same under either transformation.
        System.arraycopy(encrypted, 0, result, 0, 8);
        return result;
    }

    /**
     * Same as the String overload, but hashes the given bytes directly without a charset
     * conversion.
     */
    public byte[] encryptData(byte[] data) throws Exception {
        byte[] result = new byte[8];

        cipher.init(Cipher.ENCRYPT_MODE, theKey, ivKey);
        encrypted = cipher.doFinal(encryptBaseData(data));
        System.arraycopy(encrypted, 0, result, 0, 8);
        return result;
    }

    // First 8 bytes of the SHA-1 digest, each XORed with 0xA5
    public byte[] encryptBaseData(byte[] b) throws Exception {
        byte[] result = new byte[8];

        // SHA-1 yields 20 bytes; keeping 8 gives exactly one DESede block, so encryptData always
        // encrypts a single data block.
        MessageDigest md = MessageDigest.getInstance("SHA-1");
        md.reset();
        md.update(b);
        byte[] result1 = md.digest();
        for (int i = 0; i < 8; i++) {
            result1[i] ^= (byte) 0xA5;
            result[i] = result1[i];
        }
        return result;
    }

    /**
     * Decrypts the stored full ciphertext and returns it as hex; for data from encryptData this is
     * the 8-byte digest block, 16 hex characters. Returns null before any encryptData call or when
     * decryption throws.
     */
    public String decryptData() {
        String decrypted = null;

        if (encrypted != null) {
            try {
                cipher.init(Cipher.DECRYPT_MODE, theKey, ivKey);
                decrypted = ByteUtils.byteArrayToHexString(cipher.doFinal(encrypted));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return decrypted;
    }

    public byte[] decryptNormalData(byte[] in) {
        return decryptNormalData(in, true);
    }

    /**
     * Returns null on any failure, such as a wrong input length or bad padding, so callers must
     * check the result; print false only suppresses the stack trace.
     */
    public byte[] decryptNormalData(byte[] in, boolean print) {
        byte[] decrypted = null;
        try {
            cipher.init(Cipher.DECRYPT_MODE, theKey, ivKey);
            decrypted = cipher.doFinal(in);
        } catch (Exception ex) {
            if (print) {
                ex.printStackTrace();
            }
        }
        return decrypted;
    }

    /**
     * With the NOPadding transformation the input length must be a multiple of 8.
     */
    public byte[] encryptNormalData(byte[] in) throws Exception {
        cipher.init(Cipher.ENCRYPT_MODE, this.theKey, this.ivKey);
        return cipher.doFinal(in);
    }

    public String encryptNormalData(String data) throws Exception {
        cipher.init(Cipher.ENCRYPT_MODE, this.theKey, this.ivKey);
        // Base64.DEFAULT breaks lines every 76 characters and ends with a newline; trim removes
        // only the outer whitespace, so long results keep interior line breaks.
        return new String(Base64.encode(cipher.doFinal(data.getBytes()), Base64.DEFAULT)).trim();
    }

    @Override
    public String toString() {
        // Hex of the last full ciphertext, or the literal "NULL" before encryptData has run.
        String s = "NULL";

        if (encrypted != null) {
            s = ByteUtils.byteArrayToHexString(encrypted);
        }
        return s;
    }

    /**
     * Single DES with a key taken from the UTF-8 bytes of the string; DESKeySpec uses the first 8
     * bytes and throws if there are fewer. src must be a multiple of 8 bytes because of NOPadding.
     */
    public static byte[] desEncrypt(byte[] src, String key) throws Exception {
        Cipher c1 = Cipher.getInstance("DES/CBC/NOPadding");
        DESKeySpec dks = new DESKeySpec(key.getBytes("UTF-8"));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey securekey = keyFactory.generateSecret(dks);
        c1.init(Cipher.ENCRYPT_MODE, securekey, new IvParameterSpec(new byte[]{(byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0}));
        return c1.doFinal(src);
    }

    /**
     * Combines the first four bytes least significant first, adding each byte shifted by 8 times
     * its index; {0x01, 0x02, 0, 0} gives 1 + 512 = 513. Arrays shorter than 4 throw
     * ArrayIndexOutOfBoundsException.
     */
    public static int toInt(byte[] bRefArr) {
        int iOutcome = 0;
        byte bLoop;
        for (int i = 0; i < 4; i++) {
            bLoop = bRefArr[i];
            iOutcome += bLoop << (i * 8);
        }
        return iOutcome;
    }

    /**
     * Inverse of desEncrypt with the same key rules; encryString uses it as the middle step and
     * decodeString as the first and last.
     */
    public static byte[] desDecrypt(byte[] src, String key) throws Exception {
        DESKeySpec dks = new DESKeySpec(key.getBytes("UTF-8"));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey securekey = keyFactory.generateSecret(dks);
        Cipher c1 = Cipher.getInstance("DES/CBC/NOPadding");

        c1.init(Cipher.DECRYPT_MODE, securekey, new IvParameterSpec(new byte[]{(byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0}));
        byte[] bytes = c1.doFinal(src);

        return bytes;
    }

    public static String encode(String str) throws Exception {
        String deskey = "";
        String vi = "00000000";
        DESedeKeySpec dks = new DESedeKeySpec(deskey.getBytes());
        SecretKeyFactory factory = SecretKeyFactory.getInstance("desede");
        SecretKey securekey = factory.generateSecret(dks);
        Cipher c1 = Cipher.getInstance("desede/CBC/PKCS7Padding");
        // The IV is the ASCII bytes of "00000000", i.e. eight 0x30 bytes, not zero bytes as in the
        // other methods.
        c1.init(Cipher.ENCRYPT_MODE, securekey, new IvParameterSpec(vi.getBytes()));
        str = Base64.encodeToString(c1.doFinal(str.getBytes("utf-8")), Base64.DEFAULT);
        return str;
    }

    /**
     * Reverses encode: Base64 text is decoded, decrypted with the same key and IV, and read as
     * UTF-8.
     */
    public static String decode(String entryString) throws Exception {
        String deskey = "";

        String vi = "00000000";
        DESedeKeySpec dks = new DESedeKeySpec(deskey.getBytes());
        SecretKeyFactory factory = SecretKeyFactory.getInstance("desede");
        SecretKey securekey = factory.generateSecret(dks);
        Cipher c1 = Cipher.getInstance("desede/CBC/PKCS7Padding");
        c1.init(Cipher.DECRYPT_MODE, securekey, new IvParameterSpec(vi.getBytes()));
        byte[] bs = c1.doFinal(Base64.decode(entryString, Base64.DEFAULT));
        return new String(bs, "utf-8");
    }

    /**
     * Takes raw key bytes, at least 24 of them; src must be a multiple of 8 bytes.
     */
    public static byte[] encodevi(byte[] src, byte[] key) throws Exception {
        DESedeKeySpec dks = new DESedeKeySpec(key);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
        SecretKey securekey = keyFactory.generateSecret(dks);
        Cipher c1 = Cipher.getInstance("DESede/CBC/NOPadding");
        c1.init(Cipher.ENCRYPT_MODE, securekey, new IvParameterSpec(new byte[]{(byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0}));
        return c1.doFinal(src);
    }

    /**
     * Key comes from the UTF-8 bytes of the string, needing at least 24; the plaintext is returned
     * as hex with nothing removed from its end.
     */
    public static String desDecryptVI(byte[] src, String key) throws Exception {
        DESedeKeySpec dks = new DESedeKeySpec(key.getBytes("utf-8"));
        SecretKeyFactory factory = SecretKeyFactory.getInstance("DESede");
        SecretKey securekey = factory.generateSecret(dks);

        Cipher c1 = Cipher.getInstance("DESede/CBC/NOPadding");


        c1.init(Cipher.DECRYPT_MODE, securekey, new IvParameterSpec(new byte[]{(byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0}));
        byte[] bs = c1.doFinal(src);
        return ByteUtils.byteArrayToHexString(bs);


    }

    // Pads the input to a multiple of 8 bytes, encrypts it with a random 16-char key
    // (DES encrypt/decrypt/encrypt) and appends the key to the hex result
    public static String encryString(String str) {
        // The input goes through ByteUtils.strTo16 and back through hexStringToByteArray to get
        // the bytes that are padded and encrypted.
        String hexString = ByteUtils.strTo16(str);
        String rawString;

        byte[] src = ByteUtils.hexStringToByteArray(hexString);

        // src.length % 8 is 0 to 7, so bushu is always 1 to 8 and every byte of the padding equals
        // bushu. A 13-byte input gives bushu 3 and a 16-byte buffer ending in 3, 3, 3; a 16-byte
        // input gives a full extra block of eight 8s.
        int bushu = 8 - (src.length % 8);
        byte[] src1 = new byte[(src.length + bushu)];

        if (bushu == 0 || bushu == 8) {
            src1[src.length] = 8;
            src1[src.length + 1] = 8;
            src1[src.length + 2] = 8;
            src1[src.length + 3] = 8;
            src1[src.length + 4] = 8;
            src1[src.length + 5] = 8;
            src1[src.length + 6] = 8;
            src1[src.length + 7] = 8;
        } else {
            if (bushu == 4) {
                src1[src.length] = 4;
                src1[src.length + 1] = 4;
                src1[src.length + 2] = 4;
                src1[src.length + 3] = 4;
            } else if (bushu == 3) {
                src1[src.length] = 3;
                src1[src.length + 1] = 3;
                src1[src.length + 2] = 3;
            } else if (bushu == 2) {
                src1[src.length] = 2;
                src1[src.length + 1] = 2;
            } else if (bushu == 1) {
                src1[src.length] = 1;

            } else if (bushu == 5) {
                src1[src.length] = 5;
                src1[src.length + 1] = 5;
                src1[src.length + 2] = 5;
                src1[src.length + 3] = 5;
                src1[src.length + 4] = 5;
            } else if (bushu == 6) {
                src1[src.length] = 6;
                src1[src.length + 1] = 6;
                src1[src.length + 2] = 6;
                src1[src.length + 3] = 6;
                src1[src.length + 4] = 6;
                src1[src.length + 5] = 6;
            } else if (bushu == 7) {
                src1[src.length] = 7;
                src1[src.length + 1] = 7;
                src1[src.length + 2] = 7;
                src1[src.length + 3] = 7;
                src1[src.length + 4] = 7;
                src1[src.length + 5] = 7;
                src1[src.length + 6] = 7;
            }
        }

        // Data and padding occupy disjoint ranges of src1, so copying the data after writing the
        // padding overwrites nothing.
        for (int i = 0; i < src.length; i++) {
            src1[i] = src[i];
        }
        Log.e("0099", "encryStringrawString16: " + hexString.length());
        rawString = ByteUtils.hexStringToString(hexString);
        Log.e("0099", "encryStringrawString: " + src.length);

        try {
            // The two substrings below need this string to have at least 16 characters.
            String ceshikey = EncryptionFilter.get().getStringRandom(16);

            byte encoderByte[] = rawString.getBytes();

            String keyone = ceshikey.substring(0, 8);

            String keytwo = ceshikey.substring(8);


            // Encrypt with the first half, decrypt with the second, encrypt with the first again:
            // two-key triple DES built from single-DES steps. Padding src1 to a multiple of 8
            // keeps each NOPadding step valid.
            byte[] newrawdata = desEncrypt(src1, keyone);
            newrawdata = desDecrypt(newrawdata, keytwo);
            newrawdata = desEncrypt(newrawdata, keyone);

            String reString = ByteUtils.byteArrayToHexString(newrawdata);

            // Output is the ciphertext hex, then all 16 key characters, then the first 8 again; a
            // 16-byte ciphertext gives 32 + 16 + 8 = 56 characters.
            String RealString = reString + ceshikey + (ceshikey.substring(0, 8));
            return RealString;
        } catch (Exception e) {
            Log.e("0099", "encryString: " + "cuole" + e.toString());
            e.printStackTrace();
        }

        return "";
    }


    /**
     * Reverses encryString: it takes the ciphertext hex and the key separately, and the key must
     * have at least 16 characters. Steps run in the reverse order, decrypting with the first half,
     * encrypting with the second, then decrypting with the first.
     */
    public static String decodeString(String str,String secretKey){

        String contentStr_1 = secretKey.substring(0, 8);
        String contentStr_2 = secretKey.substring(8, 16);
        byte[] newrawdata = ByteUtils.hexStringToByteArray(str);
        try {
            byte[] bytes = desDecrypt(newrawdata, contentStr_1);
            bytes = desEncrypt(bytes, contentStr_2);
            bytes = desDecrypt(bytes, contentStr_1);

            // Strip the padding; the last byte gives its length when below 8
            if (bytes[bytes.length - 1] < 8) {
                bytes = Arrays.copyOf(bytes, bytes.length - bytes[bytes.length - 1]);
                str = ByteUtils.byteArrayToHexString(bytes);
            } else {
                // A last byte of 8 or more is treated as a full padding block, so exactly 8 bytes
                // are dropped.
                bytes = Arrays.copyOf(bytes, bytes.length - 8);
                str = ByteUtils.byteArrayToHexString(bytes);
            }
        }catch (Exception e)
        {
            e.printStackTrace();
            str="";
        }
        str = ByteUtils.hexStringToString(str);

        return str;
    }



    /**
     * The public key is Base64 of an X.509 SubjectPublicKeyInfo structure. If it cannot be parsed,
     * or srcData is null or empty, encryptedData stays null and is passed to encodeHex as it is.
     */
    public static String rsaEncrypt(byte[] srcData, String publicKey) {
        byte[] bytes = Base64.decode(publicKey, Base64.NO_WRAP);
        X509EncodedKeySpec keySpec = new X509EncodedKeySpec(bytes);

        RSAPublicKey pubkey = null;
        try {
            KeyFactory rsaKeyFactory = KeyFactory.getInstance("RSA");
            RSAPublicKey publicKey2 = (RSAPublicKey) rsaKeyFactory.generatePublic(new X509EncodedKeySpec(bytes));
            pubkey = publicKey2;
        } catch (Exception e) {
            Log.e("RsaCrypt", "rsaEncrypt: " + e.toString());
            e.printStackTrace();
        }

        byte[] encryptedData = null;

        if (null != srcData && srcData.length > 0 && null != pubkey) {
            try {
                // Plain "RSA" leaves mode and padding to the provider's defaults.
                Cipher cipher = Cipher.getInstance("RSA");

                cipher.init(Cipher.ENCRYPT_MODE, pubkey);

                encryptedData = cipher.doFinal(srcData);
            } catch (Exception e) {
                Log.e("RsaCrypt", "rsaEncrypt2: " + e.toString());
                e.printStackTrace();
            }
        }

        return ByteUtils.encodeHex(encryptedData);
    }


    /**
     * PKCS#1 v1.5 padding limits the UTF-8 data to the key size in bytes minus 11, for example 117
     * bytes with a 1024-bit key; longer data makes doFinal throw, and the method returns an empty
     * string.
     */
    public static String RsaEncrypt(String data,String publicKey) {
        byte[] decode = Base64.decode(publicKey,Base64.DEFAULT);
        try {

            KeyFactory keyfactory = KeyFactory.getInstance("RSA");
            X509EncodedKeySpec keySpec = new X509EncodedKeySpec(decode);
            RSAPublicKey publicKey2 = (RSAPublicKey) keyfactory.generatePublic(keySpec);

            Cipher cipher = Cipher.getInstance("RSA/None/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE,publicKey2);
            byte[] bytes = data.getBytes("UTF-8");
            bytes = cipher.doFinal(bytes);
            return ByteUtils.byteArrayToHexString(bytes);
        }catch (Exception e)
        {
            Log.e("RsaCrypt", "RsaEncrypt: "+e.toString() );
        }
        return "";
    }

    /**
     * Both arguments are hex: param is the ciphertext and pWord the key, which must decode to 16,
     * 24 or 32 bytes. NOPadding needs the ciphertext to be a multiple of 16 bytes and leaves any
     * padding in the returned string.
     */
    public static String aesDecode(String param,String pWord) throws Exception {
        byte[] bytes = string2ByteArr(param);
        byte[] arr = ByteUtils.hexStringToByteArray(pWord);

        SecretKeySpec skeySpec = new SecretKeySpec(arr, "AES");
        Cipher cip = Cipher.getInstance("AES/CBC/NOPadding");
        cip.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}));
        byte[] du_bytes = cip.doFinal(bytes);
        return new String(du_bytes,"utf-8");
    }


    /**
     * Parses two hex characters per byte, and an odd trailing character is dropped by the integer
     * division; "0aff" gives {0x0A, (byte) 0xFF}. Non-hex characters throw NumberFormatException.
     */
    public static byte[] string2ByteArr(String str) {
        byte[] array = new byte[str.length() / 2];

        for (int k = 0; k < array.length; k++) {
            array[k] = (byte) Integer.parseInt(str.substring(k * 2, k * 2 + 2), 16);
        }
        return array;

    }

    /**
     * The key string is K1, K2, K1 concatenated; with 16 hex characters each it is 48 characters,
     * i.e. 24 bytes, so the three DES keys are K1, K2, K1. Returns the ciphertext hex, or null on
     * any failure.
     */
    public static String QRCodeEncrypt(String K1, String K2, String data) {
        String key = paddingTo48(K1, K2);
        try {
            DESedeKeySpec dks = new DESedeKeySpec(ByteUtils.hexStringToByteArray(key));
            IvParameterSpec ivKey = new IvParameterSpec(new byte[]{(byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0,
                    (byte) 0});
            SecretKey theKey;

            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
            theKey = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION_PKCS5);
            cipher.init(Cipher.ENCRYPT_MODE, theKey, ivKey);
            String result = ByteUtils.byteArrayToHexString(cipher.doFinal(ByteUtils.hexStringToByteArray(ByteUtils.strTo16(data))));
            Log.d("QRCode", "QRCodeEncrypt: " + result);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String paddingTo48(String K1, String K2) {
        // For a 16-character K1 and K2 this is 48 - 32 - 16 = 0.
        int len = 48 - K1.length() * 2 - K2.length();
        StringBuilder sb = new StringBuilder(K1 + K2);
        for (int i = 0; i < len; i++) sb.append("");
        sb.append(K1);
        return sb.toString();
    }

    /**
     * Returns k0 followed by itself; a 24-character k0 yields the 48 hex characters DESedeKeySpec
     * needs.
     */
    private static String paddingFTo48(String k0) {

        int len = 48 - k0.length() * 2;
        StringBuilder sb = new StringBuilder(k0);
        for (int i = 0; i < len; i++) sb.append("");
        sb.append(k0);
        return sb.toString();
    }

    /**
     * Decrypts hex ciphertext under the doubled k0 key and returns the plaintext as hex, or null
     * when parsing, key setup or padding removal fails.
     */
    public static String QRCodeDecrypt(String k0, String data) {
        String key = paddingFTo48(k0);
        try {
            DESedeKeySpec dks = new DESedeKeySpec(ByteUtils.hexStringToByteArray(key));
            IvParameterSpec ivKey = new IvParameterSpec(new byte[]{(byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0,
                    (byte) 0});
            SecretKey theKey;

            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DESede");
            theKey = keyFactory.generateSecret(dks);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION_PKCS5);

            cipher.init(Cipher.DECRYPT_MODE, theKey, ivKey);

            String result = ByteUtils.byteArrayToHexString(cipher.doFinal(ByteUtils.hexStringToByteArray(data)));
            Log.d("QRCode", "QRCodeDecrypt: result="+result);
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }



}
