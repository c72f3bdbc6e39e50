// Part of the small working replacement of the app's backend (stubs/server), for tests and the start command.
package replacement.server;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The server side of the app's encrypted wallet calls (utils/Encrypt.java on the app side), with an
 * RSA pair generated at start:
 * - the public key goes out as Base64 of its PEM text (api/public_key) or as hex of the PEM text
 *   AES/CBC/NoPadding-encrypted (IV 0, zero-padded) under the hex-decoded AppConfig.APP_AES_KEY
 *   (api/public_key_cert);
 * - a request carries encryption_data = hex of C = E(K1) D(K2) E(K1) (padded JSON), each step
 *   single DES/CBC/NoPadding with IV 0 and the 8 ASCII bytes of a key as the key, and
 *   trans_conditions = RSA/PKCS1 of "FF" + seconds + a 24-char tail whose chars [0,8) are K1 and
 *   [8,16) are K2; the answer's message is the JSON encrypted the same way with the same keys.
 */
public final class WalletCrypto {

    private final KeyPair rsa;

    WalletCrypto() {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            rsa = generator.generateKeyPair();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public String publicKeyPem() {
        return "-----BEGIN PUBLIC KEY-----\n"
                + Base64.getMimeEncoder(64, new byte[]{'\n'}).encodeToString(rsa.getPublic().getEncoded())
                + "\n-----END PUBLIC KEY-----\n";
    }

    /** api/public_key: Base64 of the PEM text. */
    public String publicKeyBase64() {
        return Base64.getEncoder().encodeToString(publicKeyPem().getBytes(StandardCharsets.US_ASCII));
    }

    /** api/public_key_cert: hex of the zero-padded PEM text under the app's AES key. */
    public String publicKeyAesHex() throws Exception {
        byte[] pem = publicKeyPem().getBytes(StandardCharsets.US_ASCII);
        byte[] padded = Arrays.copyOf(pem, (pem.length + 15) / 16 * 16);
        Cipher aes = Cipher.getInstance("AES/CBC/NoPadding");
        aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(unhex(appAesKey()), "AES"), new IvParameterSpec(new byte[16]));
        return hex(aes.doFinal(padded));
    }

    /** AppConfig.APP_AES_KEY, read from the app's class at run time. */
    static String appAesKey() throws Exception {
        return (String) Class.forName("com.evvolin.prirozo2.config.AppConfig").getField("APP_AES_KEY").get(null);
    }

    /** The 24-char key tail from trans_conditions, or null when it does not decrypt. */
    public String keyTail(String transConditions) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, rsa.getPrivate());
            String ticket = new String(cipher.doFinal(unhex(transConditions)), StandardCharsets.UTF_8);
            return ticket.startsWith("FF") && ticket.length() >= 26 ? ticket.substring(ticket.length() - 24) : null;
        } catch (Exception e) {
            return null;
        }
    }

    public String open(String hexData, String tail) throws Exception {
        String k1 = tail.substring(0, 8);
        String k2 = tail.substring(8, 16);
        byte[] p = des(Cipher.DECRYPT_MODE, k1, des(Cipher.ENCRYPT_MODE, k2, des(Cipher.DECRYPT_MODE, k1, unhex(hexData))));
        int pad = p[p.length - 1];
        return new String(p, 0, p.length - (pad >= 1 && pad <= 8 ? pad : 0), StandardCharsets.UTF_8);
    }

    public String seal(String json, String tail) throws Exception {
        String k1 = tail.substring(0, 8);
        String k2 = tail.substring(8, 16);
        byte[] data = json.getBytes(StandardCharsets.UTF_8);
        int pad = 8 - data.length % 8;
        byte[] p = Arrays.copyOf(data, data.length + pad);
        Arrays.fill(p, data.length, p.length, (byte) pad);
        return hex(des(Cipher.ENCRYPT_MODE, k1, des(Cipher.DECRYPT_MODE, k2, des(Cipher.ENCRYPT_MODE, k1, p))));
    }

    private static byte[] des(int mode, String key, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/CBC/NoPadding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))),
                new IvParameterSpec(new byte[8]));
        return cipher.doFinal(data);
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    static byte[] unhex(String hex) {
        byte[] out = new byte[hex.length() / 2];
        for (int i = 0; i < out.length; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }
}
