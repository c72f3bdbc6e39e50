/*
 * Builds the fixed 24-byte payload for starting a machine from a balance, a price, an account
 * number and a random block, and can optionally encrypt it. Both factory methods pad or trim each
 * input to a fixed width and place it at a fixed offset after an 8-byte header taken from the
 * random block. The result is wrapped in a request that copies the array. generateencrypt also
 * derives a 24-byte IV from the random block and runs the payload through Encrypt.encodevi.
 */
package com.evvolin.prirozo2.models;

import android.util.Log;

import com.evvolin.prirozo2.utils.ByteUtils;
import com.evvolin.prirozo2.utils.Encrypt;

public class PulseStartMachineRequest {
    private static final String TAG = PulseStartMachineRequest.class.getSimpleName();
    private byte[] data;

    /**
     * Copies the array so later changes to the builder's buffer do not reach the request; getData
     * hands out this copy itself.
     */
    private PulseStartMachineRequest(byte[] data) {
        this.data = new byte[data.length];
        System.arraycopy(data, 0, this.data, 0, data.length);
    }

    public byte[] getData() {
        return data;
    }


    /**
     * viRandom must hold at least 24 bytes, since bytes up to index 23 are read. Layout: bytes 0-7
     * header, 8-11 balance, 12-13 price, 14-19 account number, 20-23 zero.
     */
    public static PulseStartMachineRequest generate(String account_balance,
                                                    int vendPrice,
                                                    String account_number,
                                                    byte[] viRandom) {

        byte[] data = new byte[24];
        byte[] vi = new byte[16];
        System.arraycopy(viRandom, 8, vi, 0, 16);

        final byte[] dataHeader = new byte[8]; // 開頭不變 (8 bytes)
        System.arraycopy(viRandom, 0, dataHeader, 0, 8);

        //vendPrice
        String vpHex = Integer.toHexString(vendPrice);
        // The price becomes four hex digits, keeping the low 16 bits. For example, 300 gives "12c"
        // and then "012c", 0x12345 is cut to "2345", and -1 gives "ffffffff", which is cut to
        // "ffff".
        if (vpHex.length() > 4) {
            vpHex = vpHex.substring(vpHex.length() - 4);
        }
        while (vpHex.length() < 4) {
            vpHex = "0" + vpHex;
        }

        // 使用者的餘額
        if (account_balance.length() > 8) {
            account_balance = account_balance.substring(account_balance.length() - 8);
        }
        // The balance string is taken as given and fitted to eight characters, keeping the
        // rightmost ones. "1F4" becomes "000001F4", and a ten-character string loses its first two
        // characters.
        while (account_balance.length() < 8){
            account_balance = "0" + account_balance;
        }
        byte[] account_balanceData = ByteUtils.hexStringToByteArray(account_balance);
        byte[] vendPriceData = ByteUtils.hexStringToByteArray(vpHex);

        // The account number is fitted to twelve characters the same way. The offsets below assume
        // the conversion yields 4, 2 and 6 bytes from the 8, 4 and 12 characters.
        if (account_number.length() > 12) {
            account_number = account_number.substring(account_number.length() - 12);
        }
        while (account_number.length() < 12){
            account_number = "0" + account_number;
        }
        byte[] account_numberData = ByteUtils.hexStringToByteArray(account_number);

        // Reserved       (4 bytes)
        final byte[] reservedData = new byte[]{0, 0, 0, 0};

        System.arraycopy(dataHeader, 0, data, 0, 8);
        System.arraycopy(account_balanceData, 0, data, 8, account_balanceData.length);
        System.arraycopy(vendPriceData, 0, data, 12, vendPriceData.length);
        System.arraycopy(account_numberData, 0, data, 14, account_numberData.length);
        System.arraycopy(reservedData, 0, data, 20, reservedData.length);
        Log.e(TAG, "*** account_balance: " + ByteUtils.byteArrayToHexString(account_balanceData));
        Log.e(TAG, "*** vendPriceData: " + ByteUtils.byteArrayToHexString(vendPriceData));
        Log.e(TAG, "*** account_number: " + ByteUtils.byteArrayToHexString(account_numberData));
        Log.e(TAG, "*** reserved: " + ByteUtils.byteArrayToHexString(reservedData));
        Log.e(TAG, "*** params: " + ByteUtils.byteArrayToHexString(data));

        PulseStartMachineRequest request = new PulseStartMachineRequest(data);
        return request;
    }

    public static PulseStartMachineRequest generateencrypt(String account_balance,
                                                           int vendPrice,
                                                           String account_number,
                                                           byte[] viRandom) {
        Log.e(TAG, "generateencrypt:bytevi: "+viRandom.length );
        Log.e(TAG, "generateencrypt:bytevi: "+ByteUtils.byteArrayToHexString(viRandom).length() );
        // Fills the same 24-byte layout as generate; only the IV and the encryption step differ.
        byte[] data = new byte[24];
        byte[] iv = new byte[24];
        System.arraycopy(viRandom, 8, iv, 0, 16);  // copies iv from bytes 8 to 24
        System.arraycopy(viRandom, 8, iv, 16, 8); // repeats the first 8 iv bytes
        final byte[] dataHeader = new byte[8]; // 開頭不變 (8 bytes)
        System.arraycopy(viRandom, 0, dataHeader, 0, 8);

        //vendPrice
        String vpHex = Integer.toHexString(vendPrice);
        if (vpHex.length() > 4) {
            vpHex = vpHex.substring(vpHex.length() - 4);
        }
        while (vpHex.length() < 4) {
            vpHex = "0" + vpHex;
        }

        // 使用者的餘額
        if (account_balance.length() > 8) {
            account_balance = account_balance.substring(account_balance.length() - 8);
        }
        while (account_balance.length() < 8){
            account_balance = "0" + account_balance;
        }
        byte[] account_balanceData = ByteUtils.hexStringToByteArray(account_balance);
        byte[] vendPriceData = ByteUtils.hexStringToByteArray(vpHex);

        if (account_number.length() > 12) {
            account_number = account_number.substring(account_number.length() - 12);
        }
        while (account_number.length() < 12){
            account_number = "0" + account_number;
        }
        byte[] account_numberData = ByteUtils.hexStringToByteArray(account_number);

        // Reserved       (4 bytes)
        final byte[] reservedData = new byte[]{0, 0, 0, 0};

        System.arraycopy(dataHeader, 0, data, 0, 8);
        System.arraycopy(account_balanceData, 0, data, 8, account_balanceData.length);
        System.arraycopy(vendPriceData, 0, data, 12, vendPriceData.length);
        System.arraycopy(account_numberData, 0, data, 14, account_numberData.length);
        System.arraycopy(reservedData, 0, data, 20, reservedData.length);
        Log.e(TAG, "***jia random: " + ByteUtils.byteArrayToHexString(iv));
        Log.e(TAG, "***jia account_balance: " + ByteUtils.byteArrayToHexString(account_balanceData));
        Log.e(TAG, "***jia vendPriceData: " + ByteUtils.byteArrayToHexString(vendPriceData));
        Log.e(TAG, "***jia account_number: " + ByteUtils.byteArrayToHexString(account_numberData));
        Log.e(TAG, "***jia reserved: " + ByteUtils.byteArrayToHexString(reservedData));
        Log.e(TAG, "***jia params: " + ByteUtils.byteArrayToHexString(data));
        // If encodevi throws, the exception is logged and data keeps the unencrypted 24 bytes, so
        // the request then carries the plain payload.
        try {
            data = Encrypt.encodevi(data, iv);
        } catch (Exception e) {
            Log.e(TAG, "generateencrypt: "+e.toString() );
            e.printStackTrace();
        }
        Log.e(TAG, "***jia encodevi: " + ByteUtils.byteArrayToHexString(data));

        PulseStartMachineRequest request = new PulseStartMachineRequest(data);
        return request;
    }
}
