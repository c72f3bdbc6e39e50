/*
 * Decodes a tag-length-value byte block into typed fields. The constructor hands the array to
 * parseGlobalTLV, which walks the records and stores each recognised tag's value as a string,
 * number or flag. The two detail tags are passed on to record parsers that build lists of
 * CoinTransDetail and MixedCoinDetail. All state is filled once during construction and the
 * getters only read it; a tag that never appears leaves its field at the Java default (null, 0 or
 * false). Unknown tags are skipped, and a later record with the same tag replaces what an earlier
 * one stored, unless an empty value or a zero detail count skips the assignment.
 */
package com.prirozo.ble.data;

import com.prirozo.ble.TTIByteUtils;

import java.util.ArrayList;

public final class COExtraTagList {

    /**
     * Tag byte values matched by the switch in parseGlobalTLV; codes with no case, such as 0x08,
     * 0x0B, 0x0C and 0x12 to 0x1F, are consumed and ignored.
     */
    public static final byte TAG_ULN = 0X01;
    public static final byte TAG_ROOM_ID = 0X02;
    public static final byte TAG_MACHINE_ID = 0X03;
    public static final byte TAG_LABEL_ID = 0X04;
    public static final byte TAG_COIN_START_TIME = 0X05;
    public static final byte TAG_COLLECTION_COIN_TOTAL_AMOUNT = 0X06;
    public static final byte TAG_COLLECTION_DATA_TIME = 0X07;
    public static final byte TAG_DETAIL_COIN_TRANS = 0X09;
    public static final byte TAG_TECHNICIAN_ID = 0X0A;
    public static final byte TAG_AUDIT = 0X0D;
    public static final byte TAG_SERIAL_NUM = 0X0E;
    public static final byte TAG_ACTION_DATE = 0X0F;
    public static final byte TAG_COIN_BOX_CYCLE_TIMES = 0X10;
    public static final byte TAG_COIN_BOX_TOTAL_AMOUNT = 0X11;
    public static final byte TAG_DETAIL_MIXED_COIN = 0X20;
    public static final byte TAG_BOX_COIN_QTY = 0X21;
    public static final byte TAG_LIFETIME_COIN_QTY = 0X22;
    public static final byte TAG_DEVICE_TYPE = 0X23;
    public static final byte TAG_SUB_TYPE = 0X24;

    private String uln;
    private String roomID;
    private String machineID;
    private String labelID;
    private int coinStartTimes;
    private long collectionCoinTotalAmount;
    private String collectionDataTime;
    /**
     * Stays null unless a TAG_DETAIL_COIN_TRANS record with a nonzero count arrives; the getter
     * returns this same list object, so changes made by the caller show up here.
     */
    private ArrayList<CoinTransDetail> coinTransDetails;
    private String technicianID;
    private boolean isAudit;
    private String serialNum;
    private String actionDate;
    private int coinBoxCycleTimes;
    private long coinBoxTotalAmount;
    private ArrayList<MixedCoinDetail> mixedCoinDetails;
    private long boxCoinQty;
    private long lifeTimeCoinQty;
    private byte deviceType;
    private String subType;

    /**
     * coExtraData must not be null; an empty array leaves every field at its default.
     */
    public COExtraTagList(byte[] coExtraData) {
        parseGlobalTLV(coExtraData);
    }

    private void parseGlobalTLV(byte[] COExtraData) {
        if (COExtraData.length == 0) return;
        int index = 0;
        // Byte 0 is the record count, read unsigned so 0xFF means 255 rather than -1. Each record
        // after it is one tag byte, one unsigned length byte and that many value bytes.
        int tagCount = Byte.toUnsignedInt(COExtraData[index++]);

        // The loop ends after tagCount records or when fewer than two bytes remain for a tag and
        // length, so a count larger than the data reads only what is there. Example: 02 01 03 41
        // 42 43 0D 01 00 sets uln from the bytes at index 3 to 5, then reads tag 0D with value 00,
        // leaving index at 9, the array length.
        for (int i = 0; i < tagCount && COExtraData.length - index >= 2; i++) {
            byte tag = COExtraData[index++];
            int len = Byte.toUnsignedInt(COExtraData[index++]);
            // A length that runs past the end abandons this record and all that follow; fields set
            // by earlier records are kept.
            if (len > COExtraData.length - index) {
                break;
            }

            byte[] value = new byte[len];
            System.arraycopy(COExtraData, index, value, 0, len);
            // index moves past the value before the switch, so a record with an unknown tag is
            // still stepped over correctly.
            index += len;

            switch (tag) {
                case TAG_ULN:
                    // new String(byte[]) decodes with the platform default charset; every text
                    // field in this switch is decoded the same way.
                    uln = new String(value);
                    break;
                case TAG_ROOM_ID:
                    roomID = new String(value);
                    break;
                case TAG_MACHINE_ID:
                    machineID = new String(value);
                    break;
                case TAG_LABEL_ID:
                    labelID = new String(value);
                    break;
                case TAG_COIN_START_TIME:
                    // TTIByteUtils converts however many bytes the record declared; the length is
                    // not compared with the size of an int or long here.
                    coinStartTimes = TTIByteUtils.bytes2IntLE(value);
                    break;
                case TAG_COLLECTION_COIN_TOTAL_AMOUNT:
                    collectionCoinTotalAmount = TTIByteUtils.bytes2LongLE(value);
                    break;
                case TAG_COLLECTION_DATA_TIME:
                    collectionDataTime = TTIByteUtils.bin2Hex(value);
                    break;
                case TAG_DETAIL_COIN_TRANS:
                    parseCoinTransDetailTLV(value);
                    break;
                case TAG_TECHNICIAN_ID:
                    technicianID = new String(value);
                    break;
                case TAG_AUDIT:
                    if (value.length > 0) {
                        // isAudit becomes true only when the first value byte is 0; any nonzero
                        // byte makes it false, and an empty value leaves the previous setting.
                        isAudit = value[0] == 0;
                    }
                    break;
                case TAG_SERIAL_NUM:
                    serialNum = new String(value);
                    break;
                case TAG_ACTION_DATE:
                    actionDate = TTIByteUtils.bin2Hex(value);
                    break;
                case TAG_COIN_BOX_CYCLE_TIMES:
                    coinBoxCycleTimes = TTIByteUtils.bytes2IntLE(value);
                    break;
                case TAG_COIN_BOX_TOTAL_AMOUNT:
                    coinBoxTotalAmount = TTIByteUtils.bytes2LongLE(value);
                    break;
                case TAG_DETAIL_MIXED_COIN:
                    parseMixedCoinDetailTLV(value);
                    break;
                case TAG_BOX_COIN_QTY:
                    boxCoinQty = TTIByteUtils.bytes2LongLE(value);
                    break;
                case TAG_LIFETIME_COIN_QTY:
                    lifeTimeCoinQty = TTIByteUtils.bytes2LongLE(value);
                    break;
                case TAG_DEVICE_TYPE:
                    if (value.length > 0) {
                        deviceType = value[0];
                    }
                    break;
                case TAG_SUB_TYPE:
                    subType = new String(value);
                    break;
            }
        }
    }

    /**
     * Value layout: one unsigned count byte, then 10-byte records made of 6 date bytes, 1 amount
     * byte, 2 serial-number bytes and 1 result byte, in that order.
     */
    private void parseCoinTransDetailTLV(byte[] COExtraData) {
        if (COExtraData.length == 0) return;
        int index = 0;
        int detailCount = Byte.toUnsignedInt(COExtraData[index++]);
        // A zero count returns before the list is created, so the field keeps null or a list from
        // an earlier record with this tag.
        if (detailCount <= 0) return;
        coinTransDetails = new ArrayList<>();
        byte[] date = new byte[6];
        byte[] amount = new byte[1];
        byte[] transSN = new byte[2];
        byte[] transResult = new byte[1];


        // Each pass needs a full 10 bytes, so a trailing partial record is dropped. Example: a
        // count of 3 with 25 bytes after it yields two records, because only 5 bytes remain for
        // the third.
        for (int i = 0; i < detailCount && COExtraData.length - index >= 10; i++) {
            CoinTransDetail temp = new CoinTransDetail();

            System.arraycopy(COExtraData, index, date, 0, 6);
            index += 6;

            temp.setTransDateTime(TTIByteUtils.bin2Hex(date));

            System.arraycopy(COExtraData, index, amount, 0, 1);
            index += 1;
            int amountData = TTIByteUtils.bytes2IntLE(amount);
            temp.setCoinAmount(amountData);

            System.arraycopy(COExtraData, index, transSN, 0, 2);
            index += 2;

            temp.setTransSN(TTIByteUtils.bytes2IntLE(transSN));

            System.arraycopy(COExtraData, index, transResult, 0, 1);
            index += 1;
            // The result byte is stored raw and signed, so 0xFF reads back as -1.
            temp.setTransResult(transResult[0]);

            coinTransDetails.add(temp);
        }

    }

    /**
     * Same scheme as the coin records, but with 16-byte records: 2 label bytes, 1 type byte, then
     * 6 bytes and 7 bytes that are each passed to bin2Hex.
     */
    private void parseMixedCoinDetailTLV(byte[] COExtraData) {
        if (COExtraData.length == 0) return;
        int index = 0;
        int detailCount = Byte.toUnsignedInt(COExtraData[index++]);
        if (detailCount <= 0) return;
        mixedCoinDetails = new ArrayList<>();
        byte[] labelID = new byte[2];
        byte[] mixedType = new byte[1];
        byte[] coinTransTime = new byte[6];
        byte[] mixedTransDateTime = new byte[7];

        // The 16 must equal 2 + 1 + 6 + 7, the number of bytes consumed in each pass; a shorter
        // tail ends the loop.
        for(int i = 0; i < detailCount && COExtraData.length - index >= 16; i++) {
            MixedCoinDetail temp = new MixedCoinDetail();
            //label id
            System.arraycopy(COExtraData, index, labelID, 0, 2);
            index += 2;
            temp.setLabelID(new String(labelID));

            //mixed type
            System.arraycopy(COExtraData, index, mixedType, 0, 1);
            index += 1;
            temp.setMixedType(mixedType[0]);

            //coin trans time
            System.arraycopy(COExtraData, index, coinTransTime, 0, 6);
            index += 6;
            temp.setCoinTransTime(TTIByteUtils.bin2Hex(coinTransTime));

            //mixed trans date time
            System.arraycopy(COExtraData, index, mixedTransDateTime, 0, 7);
            index += 7;
            temp.setMixedTransDateTime(TTIByteUtils.bin2Hex(mixedTransDateTime));

            mixedCoinDetails.add(temp);

        }

    }

    public String getUln() {
        return uln;
    }

    public String getRoomID() {
        return roomID;
    }

    public String getMachineID() {
        return machineID;
    }

    public String getLabelID() {
        return labelID;
    }

    public int getCoinStartTimes() {
        return coinStartTimes;
    }

    public long getCollectionCoinTotalAmount() {
        return collectionCoinTotalAmount;
    }

    public String getCollectionDataTime() {
        return collectionDataTime;
    }

    public ArrayList<CoinTransDetail> getCoinTransDetails() {
        return coinTransDetails;
    }

    public String getTechnicianID() {
        return technicianID;
    }

    public boolean isAudit() {
        return isAudit;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public String getActionDate() {
        return actionDate;
    }

    public int getCoinBoxCycleTimes() {
        return coinBoxCycleTimes;
    }

    public long getCoinBoxTotalAmount() {
        return coinBoxTotalAmount;
    }

    public ArrayList<MixedCoinDetail> getMixedCoinDetails() {
        return mixedCoinDetails;
    }

    public long getBoxCoinQty() {
        return boxCoinQty;
    }

    public long getLifeTimeCoinQty() {
        return lifeTimeCoinQty;
    }

    public byte getDeviceType() {
        return deviceType;
    }

    public String getSubType() {
        return subType;
    }
}
