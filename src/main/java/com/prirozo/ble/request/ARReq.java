/*
 * Builds the AR command payload: reader serial, then the random number as UTF-8, then the current
 * local time as BCD. The layout is the same as the AE request and only the command name differs.
 * The timestamp is taken when getData runs, not when the object is built.
 */
package com.prirozo.ble.request;

import com.prirozo.ble.TTIByteUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * <b>AR指令</b>
 * <br/>
 * <ul><li><b>格式：</b>'AR'。</li>
 * <li><b>数据：</b>读卡器序列号 + 随机数 + 日期；</li>
 * <li><b>日期：</b>BCD码日期，格式是YYYYMMDDHHMMSS。</li>
 * </ul>
 */
public final class ARReq implements ReqCmd {

    private final byte[] readerSN;
    private final String randomNum;

    public ARReq(byte[] readerSN, String randomNum) {
        this.readerSN = readerSN;
        this.randomNum = randomNum;
    }

    @Override
    public byte[] getData() {
        // The yyyyMMddHHmmss pattern gives 14 digits, and hex2bin then packs them as BCD.
        String date = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        byte[] bcdDate = TTIByteUtils.hex2bin(date);
        byte[] randomNum = this.randomNum.getBytes(StandardCharsets.UTF_8);
        // The buffer is sized to the sum of the three parts, so nothing is padded or cut off.
        return ByteBuffer.allocate(readerSN.length + randomNum.length + bcdDate.length)
                .order(ByteOrder.BIG_ENDIAN)
                .put(readerSN)
                .put(randomNum)
                .put(bcdDate)
                .array();
    }

    @Override
    public String getCommandName() {
        return "AR";
    }
}
