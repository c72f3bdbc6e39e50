/*
 * Builds the AE command payload from three parts in order: the reader serial bytes, the random
 * number as UTF-8 text, and the current local time packed as BCD. The time is read again on every
 * getData call, so two calls a second apart give different bytes.
 */
package com.prirozo.ble.request;

import com.prirozo.ble.TTIByteUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <b>AE指令</b>
 * <br/>
 * <ul><li><b>格式：</b>'AE'</li>
 * <li><b>数据：</b>读卡器序列号 + 随机数 + 日期；</li>
 * <li><b>日期：</b>BCD码日期，格式是YYYYMMDDHHMMSS。</li>
 * </ul>
 */
public final class AEReq implements ReqCmd {

    private final byte[] readerSN;
    private final String randomNum;

    public AEReq(byte[] readerSN, String randomNum) {
        this.readerSN = readerSN;
        this.randomNum = randomNum;
    }

    @Override
    public byte[] getData() {
        // Fourteen decimal digits are passed to hex2bin as hex text, which yields the BCD date
        // that the class comment describes.
        String date = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        byte[] bcdDate = TTIByteUtils.hex2bin(date);
        byte[] randomNum = this.randomNum.getBytes(StandardCharsets.UTF_8);
        // The order of the puts sets the wire layout. The buffer is sized exactly to the three
        // parts, and byte order has no effect on whole-array puts.
        return ByteBuffer.allocate(readerSN.length + randomNum.length + bcdDate.length)
                .order(ByteOrder.BIG_ENDIAN)
                .put(readerSN)
                .put(randomNum)
                .put(bcdDate)
                .array();
    }

    @Override
    public String getCommandName() {
        return "AE";
    }
}
