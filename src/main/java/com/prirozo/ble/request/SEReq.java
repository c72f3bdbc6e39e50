/*
 * Builds the SE payload: the deduction amount as a big-endian short, followed by the value token
 * bytes, in one buffer sized to both.
 */
package com.prirozo.ble.request;

import com.prirozo.ble.TTIByteUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * <b>SE指令流程</b>
 * <br/>
 * <ul><li><b>格式：</b>'SE'</li>
 * <li><b>数据：</b>扣值金额（大端序）+ token</li>
 * </ul>
 */
public final class SEReq implements ReqCmd {

    /**
     * Being a short, the amount ranges from -32768 to 32767.
     */
    private final short price;
    private final byte[] valueToken;

    public SEReq(short price, byte[] valueToken) {
        this.price = price;
        this.valueToken = valueToken;
    }

    @Override
    public byte[] getData() {
        byte[] priceInfo = TTIByteUtils.short2BytesBE(price);
        // Amount first, then token; the buffer holds exactly the two parts.
        return ByteBuffer.allocate(priceInfo.length + valueToken.length)
                .order(ByteOrder.BIG_ENDIAN)
                .put(priceInfo)
                .put(valueToken)
                .array();
    }

    @Override
    public String getCommandName() {
        return "SE";
    }
}
