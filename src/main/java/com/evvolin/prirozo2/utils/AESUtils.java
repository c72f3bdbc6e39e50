/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, and carries the
 * ciphertext as Base64 text without line breaks. encrypt turns UTF-8 text into Base64, and decrypt
 * reverses it given the same key string. Both build the key from the UTF-8 bytes of that string
 * and use the same fixed IV. Any failure is logged and turns into a null result instead of an
 * exception.
 */
package com.evvolin.prirozo2.utils;

import android.util.Base64;
import android.util.Log;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AESUtils {
    private static final String KEY_ALGORITHM = "AES";
    private static final String CIPHER_ALGORITHM = "AES/CBC/PKCS5Padding";

    public static String encrypt(String key, String data) {
        try {
            // The UTF-8 key bytes must be 16, 24 or 32 long; any other length makes init throw, so
            // the method returns null.
            SecretKeySpec secretKey = new SecretKeySpec(key.getBytes("UTF-8"), KEY_ALGORITHM);
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            // A 16-byte all-zero IV, matched byte for byte in decrypt; the two must agree or
            // decryption yields garbage or a padding error.
            byte[] iv = new byte[16];
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivParameterSpec);
            byte[] encrypted = cipher.doFinal(data.getBytes("UTF-8"));
            return base64Encode(encrypted);
        } catch (Exception e) {
            handleException("encrypt", e);
        }
        return null;
    }

    public static String decrypt(String key, String encryptedData) {
        try {
            byte[] encrypted = base64Decode(encryptedData);
            SecretKeySpec secretKey = new SecretKeySpec(key.getBytes("UTF-8"), KEY_ALGORITHM);
            Cipher cipher = Cipher.getInstance(CIPHER_ALGORITHM);
            byte[] iv = new byte[16];
            IvParameterSpec ivParameterSpec = new IvParameterSpec(iv);
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivParameterSpec);
            byte[] decrypted = cipher.doFinal(encrypted);
            return new String(decrypted, "UTF-8");
        } catch (Exception e) {
            handleException("decrypt", e);
        }
        return null;
    }

    public static String base64Encode(byte[] data) {
        // NO_WRAP keeps the Base64 output on one line, and base64Decode uses the same flag to read
        // it back.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] base64Decode(String data) {
        return Base64.decode(data, Base64.NO_WRAP);
    }

    private static void handleException(String method, Exception e) {
        e.printStackTrace();
        Log.e("robin", method + "---->" + e);
    }
}
