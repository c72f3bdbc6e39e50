/*
 * Unit checks, without any screen, on the Bluetooth reader framing and parsing helpers the machine
 * start relies on. They confirm that encrypting with RSA off gives the same frame as
 * BLEProtocol.wrap and that the check byte is verified. They also check that replies are read at
 * fixed offsets, and that a VI flag together with the location's encryption setting decides RSA
 * use. LaundryReader.frame builds reply frames in the shape the test reader sends.
 */
package com.evvolin.prirozo2.home;

import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.utils.ByteUtils;
import com.evvolin.prirozo2.utils.EncryptionFilter;
import com.evvolin.prirozo2.utils.Utils;
import com.prirozo.ble.BLEProtocol;
import com.prirozo.ble.request.GIReq;
import com.prirozo.ble.request.SEReq;
import com.prirozo.ble.response.GPRes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import replacement.reader.LaundryReader;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The frame, reply and selection rules the machine start rests on. */
@RunWith(RobolectricTestRunner.class)
public class ReaderProtocolTest {

    @Test
    public void framesCarryLengthAndCheckByte() {
        // With RSA switched off, the encrypt output is the plain frame, which the next lines
        // compare with the expected bytes and with wrap.
        EncryptionFilter.get().setRSAEncryptAbility(false);
        byte[] gi = EncryptionFilter.get().encrypt(new byte[]{2}, "GI");
        assertArrayEquals(new byte[]{2, 0, 3, 'G', 'I', 2, 0x0F, 3}, gi);
        assertArrayEquals(gi, BLEProtocol.wrap(new GIReq(GIReq.MODE_MACHINE_STATUS)));
        byte[] token = new byte[22];
        Arrays.fill(token, (byte) 0xA5);
        // The SE payload is a two-byte value, 200, followed by the 22-byte token, the same fields
        // SEReq is given.
        byte[] se = EncryptionFilter.get().encrypt(ByteUtils.joinByteArray(new byte[]{0, (byte) 200}, token), "SE");
        assertArrayEquals(se, BLEProtocol.wrap(new SEReq((short) 200, token)));
        assertTrue(BLEProtocol.verifyResponse(se));
        // Flipping the lowest bit of the check byte must make verifyResponse reject the frame.
        se[se.length - 2] ^= 1;
        assertFalse(BLEProtocol.verifyResponse(se));
        // a reply is complete once all of its LEN has arrived
        byte[] reply = LaundryReader.frame("GV", new byte[30]);
        byte[] firstChunk = Arrays.copyOf(reply, 20);
        // A 20-byte first chunk of a longer reply reports a length that does not equal its own
        // size minus 5, so it is not yet complete; the full reply does.
        assertTrue(firstChunk.length - 5 != Utils.getLengthFromToken(firstChunk));
        assertEquals(reply.length - 5, Utils.getLengthFromToken(reply));
    }

    @Test
    public void repliesAreReadAtTheirOffsets() {
        byte[] gp = LaundryReader.frame("GP", new byte[]{0, 0x01, 0x2C, 0x30, 0, 0x4B, 12, 0, 0, 0, 0, 0, 0});
        // The same GP frame read at the default price offset and at offset 9 gives the vend price
        // and the top-off price; GPRes reads the same values from the unwrapped payload.
        assertEquals("300", Utils.getPriceFromValue(gp));
        assertEquals("75", Utils.getPriceFromValue(gp, 9));
        GPRes res = new GPRes(BLEProtocol.unwrap(gp));
        assertEquals(300, res.getVendPrice());
        assertEquals(75, res.getTopOffPrice());
        assertEquals(12, res.getTopOffTime());
        assertTrue(res.isSupportTopOff() && res.isSupportSuperCycle());

        // An SE code of 0x11 passes the check and 0x06 fails it; StartMachineTest relies on 06 for
        // a busy machine.
        assertTrue(Utils.checkErrorcode(RuntimeEnvironment.getApplication(), LaundryReader.frame("SE", new byte[]{0x11}), true, false, false));
        assertFalse(Utils.checkErrorcode(RuntimeEnvironment.getApplication(), LaundryReader.frame("SE", new byte[]{0x06}), true, false, false));
    }

    @Test
    public void viFlagsPickTheStartPath() {
        byte[] plain = LaundryReader.frame("VI", new byte[]{0, 0, 0, 0, 7, 0, 0, 0, 0, 0, 0});
        byte[] rsa = plain.clone();
        rsa[13] = 0x08;
        // LOCATION_ENCRYPTION and the filter's RSA ability are shared state, so both are restored
        // in finally even when an assertion fails.
        String encryption = AppConfig.LOCATION_ENCRYPTION;
        try {
            AppConfig.LOCATION_ENCRYPTION = "1";
            assertFalse(EncryptionFilter.get().isSupportRSA(plain));
            assertTrue(EncryptionFilter.get().isSupportRSA(rsa));
            AppConfig.LOCATION_ENCRYPTION = "0";
            // With the location setting "0", the VI flag alone does not turn RSA on.
            assertFalse(EncryptionFilter.get().isSupportRSA(rsa));
        } finally {
            AppConfig.LOCATION_ENCRYPTION = encryption;
            EncryptionFilter.get().setRSAEncryptAbility(false);
        }
        assertEquals(7, ByteUtils.getVIMachineType(plain));
        assertTrue(ByteUtils.getSupportPulseMachine(plain));
        // the price sheet needs price <= balance + escrow
        assertTrue(Utils.enoughBalance("150", "200", 50));
        assertFalse(Utils.enoughBalance("150", "200", 49));
    }
}
