/*
 * Builds the VI payload that opens a session with the reader: vendor ID text, the letters TTI, two
 * feature bitmask bytes and 24 random decimal digits. Options are set on the nested Builder. The
 * private constructor turns the builder's booleans into the two masks and draws the random digits
 * once, so getData and getRandomNumStr always use the same digits for one instance.
 * getRandomNumStr derives a 24-character string from a 16-digit window of those digits, placed by
 * the first digit. Every build() gives a new instance with fresh digits.
 */
package com.prirozo.ble.request;

import android.text.TextUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

/**
 * <b>VI指令流程</b>
 * <br/>
 * 发送VI指令给读卡器.
 * <ul><li><b>格式：</b>'VI'</li>
 * <li><b>数据：</b>VendorID + TTI + Feature1 + Feature2 + 24位随机数</li>
 * </ul>
 */
public final class VIReq implements ReqCmd {

    /**
     * Count of random digits. It is also their byte count in the payload, since each ASCII digit
     * encodes to one UTF-8 byte.
     */
    private static final int RANDOM_NUM_LEN = 24;
    /**
     * Window length used by getRandomNumStr. 24 - 16 + 1 = 9 gives start offsets 0 to 8.
     */
    private static final int RANDOM_NUM_MAGIC_LEN = 16;
    /**
     * Leading window characters appended again, bringing the derived string back to 16 + 8 = 24.
     */
    private static final int RANDOM_NUM_MAGIC_POSTFIX_LEN = 8;
    /**
     * Three-byte marker placed between the vendor ID and the feature bytes.
     */
    private static final byte[] FLAG = "TTI".getBytes(StandardCharsets.UTF_8);

    /**
     * Bits of the second feature byte. They are set only when Feature2 support is enabled on the
     * builder.
     */
    private static final byte FLAG_NEW_STARTUP_PROC = 0x01;
    private static final byte FLAG_VENDING_MACHINE = 0x02;
    private static final byte FLAG_ULTRA_PULSE = 0x04;
    private static final byte FLAG_RANDOM_KEY = 0x08;
    private static final byte FLAG_TOUCH_NET = 0x10;
    private static final byte FLAG_UNIVERSAL_PULSE = 0x20;
    private static final byte FLAG_RESERVED = 0x40;
    private static final byte FLAG_ENCRYPT_2_5 = 0x40;
    private static final byte FLAG_FEATURE_3 = (byte) 0x80;

    /**
     * Bits of the first feature byte. Bit 0x40 is not assigned here, so it is always sent as 0.
     */
    private static final byte FLAG_OFFLINE_MODE = 0x01;
    private static final byte FLAG_FEATURE_2 = 0x02;
    private static final byte FLAG_EXTRA_TAG = 0x04;
    private static final byte FLAG_FEATURE_1_RESP = 0x08;
    private static final byte FLAG_ADC_TOP_OFF = 0x10;
    private static final byte FLAG_LOCAL_TMS = 0x20;
    /**
     * The cast is needed because 0x80 is outside the signed byte range.
     */
    private static final byte FLAG_ENCRYPT_2_0 = (byte) 0x80;

    /**
     * Both masks start at 0, so any option left unset sends a 0 bit.
     */
    private byte feature1Value = 0x00;
    private byte feature2Value = 0x00;

    private final String vendorId;
    private final String randomNumStr;

    /**
     * Reachable only through Builder.build(). Drawing the digits here fixes them for the lifetime
     * of this instance.
     */
    private VIReq(final VIReq.Builder builder) {
        vendorId = builder.vendorId;
        randomNumStr = genRandomNum();

        if (builder.isSupportOffline) {
            feature1Value |= FLAG_OFFLINE_MODE;
        }
        if (builder.isSupportFeature2) {
            feature1Value |= FLAG_FEATURE_2;
        }
        if (builder.isSupportExtraData) {
            feature1Value |= FLAG_EXTRA_TAG;
        }
        if (builder.isSupportFeature1Response) {
            feature1Value |= FLAG_FEATURE_1_RESP;
        }
        if (builder.isSupportADCTopOff) {
            feature1Value |= FLAG_ADC_TOP_OFF;
        }
        if (builder.isSupportLocalTMS) {
            feature1Value |= FLAG_LOCAL_TMS;
        }
        if (builder.isSupportEncrypt2) {
            feature1Value |= FLAG_ENCRYPT_2_0;
        }

        // Without Feature2 support the second byte stays 0x00, even when Feature2 options were set
        // on the builder.
        if (!builder.isSupportFeature2) {
            return;
        }
        if (builder.isSupportNewStartupProc) {
            feature2Value |= FLAG_NEW_STARTUP_PROC;
        }
        if (builder.isSupportVendingMachine) {
            feature2Value |= FLAG_VENDING_MACHINE;
        }
        if (builder.isSupportUltraPulse) {
            feature2Value |= FLAG_ULTRA_PULSE;
        }
        if (builder.isSupportRandomKey) {
            feature2Value |= FLAG_RANDOM_KEY;
        }
        if (builder.isSupportTouchNetOneCard) {
            feature2Value |= FLAG_TOUCH_NET;
        }
        if (builder.isSupportUniversalPulse) {
            feature2Value |= FLAG_UNIVERSAL_PULSE;
        }
        if (builder.isSupportEncrypt25) {
            feature2Value |= FLAG_ENCRYPT_2_5;
        }
        if (builder.isSupportFeature3) {
            feature2Value |= FLAG_FEATURE_3;
        }
    }

    @Override
    public byte[] getData() {
        // TextUtils.isEmpty is true for both null and the empty string, so either one throws
        // before any bytes are built.
        if (TextUtils.isEmpty(vendorId)) {
            throw new NullPointerException("vendorId is null.");
        }
        final byte[] vid = vendorId.getBytes(StandardCharsets.UTF_8);
        // Size is vendor bytes + 3 + 2 + 24. For example, vendor ID "AB12" gives 4 + 3 + 2 + 24 =
        // 33 bytes.
        return ByteBuffer.allocate(vid.length + FLAG.length + 2 + RANDOM_NUM_LEN)
                .order(ByteOrder.BIG_ENDIAN)
                .put(vid)
                .put(FLAG)
                .put(feature1Value)
                .put(feature2Value)
                .put(randomNumStr.getBytes(StandardCharsets.UTF_8))
                .array();
    }

    public String getRandomNumStr() {
        // The first digit's ASCII code mod 9 picks the window start. Codes 48 to 57 map to
        // 3,4,5,6,7,8,0,1,2,3, so the start is always 0 to 8 and the window ends at index 24 at
        // most. For example, '7' is 55, and 55 % 9 = 1.
        int fLSB = (randomNumStr.getBytes(StandardCharsets.UTF_8))[0] % (RANDOM_NUM_LEN - RANDOM_NUM_MAGIC_LEN + 1);
        String key16B = randomNumStr.substring(fLSB, fLSB + RANDOM_NUM_MAGIC_LEN);
        // With start 1, this gives digits 1-16 followed by digits 1-8 again: 24 characters.
        String keyBytes = key16B + key16B.substring(0, RANDOM_NUM_MAGIC_POSTFIX_LEN);
        return keyBytes;
    }

    /**
     * Each of the 24 characters is an independent decimal digit from SecureRandom. Upper-casing
     * leaves digits unchanged.
     */
    private String genRandomNum() {
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < RANDOM_NUM_LEN; i++) {
            int randomInt = random.nextInt(10);
            sb.append(randomInt);
        }
        String chars = sb.toString().toUpperCase();
        return chars;
    }

    @Override
    public String getCommandName() {
        return "VI";
    }

    /**
     * Collects options for one VIReq. Every flag defaults to false, and each setter returns the
     * builder so calls can be chained.
     */
    public static class Builder {
        /**
         * Stored without checks; a null or empty value fails only later, in getData.
         */
        private final String vendorId;

        // Feature1
        private boolean isSupportOffline;
        /**
         * Also gates all the Feature2 options below; when it is false they are ignored.
         */
        private boolean isSupportFeature2;
        private boolean isSupportExtraData;
        private boolean isSupportFeature1Response;
        private boolean isSupportADCTopOff;
        private boolean isSupportLocalTMS;
        /**
         * Sets Feature1 bit 0x80.
         */
        private boolean isSupportEncrypt2;

        // Feature2
        private boolean isSupportNewStartupProc;
        /**
         * Feature2 options reach the payload only when isSupportFeature2 is true.
         */
        private boolean isSupportVendingMachine;
        private boolean isSupportUltraPulse;
        private boolean isSupportRandomKey;
        private boolean isSupportTouchNetOneCard;
        private boolean isSupportUniversalPulse;
        private boolean isSupportEncrypt25;
        private boolean isSupportFeature3;

        public Builder(String vendorId) {
            this.vendorId = vendorId;
        }

        public Builder isSupportOffline(boolean isSupportOffline) {
            this.isSupportOffline = isSupportOffline;
            return this;
        }

        /**
         * Must be true for any Feature2 setter below to have an effect.
         */
        public Builder isSupportFeature2(boolean isSupportFeature2) {
            this.isSupportFeature2 = isSupportFeature2;
            return this;
        }

        public Builder isSupportExtraData(boolean isSupportExtraData) {
            this.isSupportExtraData = isSupportExtraData;
            return this;
        }

        public Builder isSupportFeature1Response(boolean isSupportFeature1Response) {
            this.isSupportFeature1Response = isSupportFeature1Response;
            return this;
        }

        public Builder isSupportADCTopOff(boolean isSupportADCTopOff) {
            this.isSupportADCTopOff = isSupportADCTopOff;
            return this;
        }

        public Builder isSupportLocalTMS(boolean isSupportLocalTMS) {
            this.isSupportLocalTMS = isSupportLocalTMS;
            return this;
        }

        public Builder isSupportEncrypt2(boolean isSupportEncrypt2) {
            this.isSupportEncrypt2 = isSupportEncrypt2;
            return this;
        }

        public Builder isSupportNewStartupProc(boolean isSupportNewStartupProc) {
            this.isSupportNewStartupProc = isSupportNewStartupProc;
            return this;
        }

        public Builder isSupportVendingMachine(boolean isSupportVendingMachine) {
            this.isSupportVendingMachine = isSupportVendingMachine;
            return this;
        }

        public Builder isSupportUltraPulse(boolean isSupportUltraPulse) {
            this.isSupportUltraPulse = isSupportUltraPulse;
            return this;
        }

        public Builder isSupportRandomKey(boolean isSupportRandomKey) {
            this.isSupportRandomKey = isSupportRandomKey;
            return this;
        }

        public Builder isSupportTouchNetOneCard(boolean isSupportTouchNetOneCard) {
            this.isSupportTouchNetOneCard = isSupportTouchNetOneCard;
            return this;
        }

        public Builder isSupportUniversalPulse(boolean isSupportUniversalPulse) {
            this.isSupportUniversalPulse = isSupportUniversalPulse;
            return this;
        }

        /**
         * Sets Feature2 bit 0x40.
         */
        public Builder isSupportEncrypt25(boolean isSupportEncrypt25) {
            this.isSupportEncrypt25 = isSupportEncrypt25;
            return this;
        }

        public Builder isSupportFeature3(boolean isSupportFeature3) {
            this.isSupportFeature3 = isSupportFeature3;
            return this;
        }

        /**
         * Each call creates a new VIReq with its own random digits, so two builds from one builder
         * send different numbers and derive different strings.
         */
        public VIReq build() {
            return new VIReq(this);
        }
    }
}
