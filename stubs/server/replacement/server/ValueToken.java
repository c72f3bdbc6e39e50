// Part of the small working replacement of the app's backend (stubs/server), for tests and the start command.
package replacement.server;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The value token a machine start spends and the shell key wrapping: the format the replacement
 * server (issues and verifies) and the laundry-reader stand-in (verifies and spends) share. The app
 * only carries them, and reads the balance at bytes 6-9.
 *
 * Value token, 22 bytes, as hex in the API:
 *   [0,6)   account: the 12-digit zero-padded user id, two digits a byte (as hex-decoded)
 *   [6,10)  balance in cents, little-endian int32
 *   [10,14) serial, little-endian int32: given by the server when it issues the token; a reader keeps
 *           it in the tokens it makes from that one
 *   [14,22) MAC: the last 8 bytes of 3DES/CBC (IV 0, no padding) over bytes [0,14) zero-padded to
 *           16, under the reader key
 * The reader key is a 16-byte two-key 3DES key shared by the server and the readers
 * (ReplacementServer.readerKey). A reader spends a token by making one with the balance lowered and
 * the same account and serial, and answers TS = [N][N tokens] (list). The server's verify_token
 * charges each token once: the drop from the last balance it knows for that serial.
 *
 * Shell key (api/shell_key): message = 38 hex chars = a 3-byte key id and a 16-byte 3DES key;
 * encrypted = hex of 3DES/CBC (IV 0) of those 19 bytes zero-padded to 24, under the reader key.
 */
public final class ValueToken {

    public static final int LENGTH = 22;

    public final String account;
    public final int balance;
    public final int serial;

    private ValueToken(String account, int balance, int serial) {
        this.account = account;
        this.balance = balance;
        this.serial = serial;
    }

    /** The user id the token belongs to (the account without leading zeros). */
    public String userId() {
        String id = account.replaceFirst("^0+", "");
        return id.isEmpty() ? "0" : id;
    }

    public static byte[] issue(String userId, int balance, int serial, byte[] readerKey) {
        ByteBuffer b = ByteBuffer.allocate(LENGTH).order(ByteOrder.LITTLE_ENDIAN);
        b.put(unhex(State.pad12(userId))).putInt(balance).putInt(serial);
        b.put(mac(Arrays.copyOf(b.array(), 14), readerKey));
        return b.array();
    }

    /**
     * The token's content, or null when it is short or its MAC is wrong. Bytes past the 22 (the app
     * hands on the reply frame's LRC and ETX with a token it takes from a reader) are ignored.
     */
    public static ValueToken verify(byte[] token, byte[] readerKey) {
        if (token == null || token.length < LENGTH
                || !Arrays.equals(mac(Arrays.copyOf(token, 14), readerKey), Arrays.copyOfRange(token, 14, LENGTH))) {
            return null;
        }
        ByteBuffer b = ByteBuffer.wrap(token).order(ByteOrder.LITTLE_ENDIAN);
        return new ValueToken(hex(Arrays.copyOf(token, 6)), b.getInt(6), b.getInt(10));
    }

    /** A token of the same account and serial with another balance (a reader's spend). */
    public byte[] withBalance(int newBalance, byte[] readerKey) {
        return issue(account, newBalance, serial, readerKey);
    }

    /** TS payload: [N][N tokens]. */
    public static byte[] list(byte[]... tokens) {
        ByteBuffer b = ByteBuffer.allocate(1 + tokens.length * LENGTH);
        b.put((byte) tokens.length);
        for (byte[] token : tokens) {
            b.put(token);
        }
        return b.array();
    }

    public static List<byte[]> split(byte[] list) {
        List<byte[]> tokens = new ArrayList<>();
        int n = list.length == 0 ? 0 : list[0] & 0xFF;
        int size = n == 0 ? 0 : (list.length - 1) / n;
        for (int i = 0; i < n; i++) {
            tokens.add(Arrays.copyOfRange(list, 1 + i * size, 1 + (i + 1) * size));
        }
        return tokens;
    }

    public static String wrapShellKey(String shellKey, byte[] readerKey) {
        return hex(des3(Cipher.ENCRYPT_MODE, readerKey, Arrays.copyOf(unhex(shellKey), 24)));
    }

    public static String unwrapShellKey(String encrypted, byte[] readerKey) {
        return hex(Arrays.copyOf(des3(Cipher.DECRYPT_MODE, readerKey, unhex(encrypted)), 19));
    }

    private static byte[] mac(byte[] data, byte[] readerKey) {
        byte[] c = des3(Cipher.ENCRYPT_MODE, readerKey, Arrays.copyOf(data, 16));
        return Arrays.copyOfRange(c, 8, 16);
    }

    private static byte[] des3(int mode, byte[] key16, byte[] data) {
        try {
            byte[] key = Arrays.copyOf(key16, 24);
            System.arraycopy(key16, 0, key, 16, 8);
            Cipher cipher = Cipher.getInstance("DESede/CBC/NoPadding");
            cipher.init(mode, new SecretKeySpec(key, "DESede"), new IvParameterSpec(new byte[8]));
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String hex(byte[] bytes) {
        return WalletCrypto.hex(bytes);
    }

    public static byte[] unhex(String hex) {
        return WalletCrypto.unhex(hex);
    }
}
