/*
 * Drives a Bluetooth payment flow for machines: it turns a QR scan or a typed label into a target
 * device name, builds the byte commands exchanged with that device, and reports reader data and
 * transactions to the server. onActivityResult and onRequestPermissionsResult route each flow by
 * request code, re-entering the scan or input path once permission or Bluetooth is granted.
 * sendVI, sendCI and sendEA share random strings held in fields. sendCI stores ciRandomNum and
 * sendEA later derives its key from it, so sendCI must run first. mDeviceName, set from the
 * scanned code, supplies the key that sendCI uses.
 */
package com.evvolin.prirozo2;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.config.ConfigManager;
import com.evvolin.prirozo2.models.QRCodeResponse;
import com.evvolin.prirozo2.models.RoomStatus;
import com.evvolin.prirozo2.models.UploadReaderInfo;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.refactor.bt.IBTMainView;
import com.evvolin.prirozo2.services.BluetoothLeService;
import com.evvolin.prirozo2.utils.AppDict;
import com.evvolin.prirozo2.utils.ByteUtils;
import com.evvolin.prirozo2.utils.CenterDialog;
import com.evvolin.prirozo2.utils.CommonDialog;
import com.evvolin.prirozo2.utils.Encrypt;
import com.evvolin.prirozo2.utils.EncryptionFilter;
import com.evvolin.prirozo2.utils.Utils;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements IBTMainView and the dialog and click listeners, so the Bluetooth layer and dialogs
 * call back into this activity.
 */
public class MainActivity extends BaseActivity implements IBTMainView, CenterDialog.OnCenterItemClickListener, View.OnClickListener {

    private ScanCallback mScanCallback;

    Gson gson;

    boolean mScanning;

    /**
     * Built by sendVI: 16 characters of its random string followed by the first 8 of those, giving
     * 24 characters.
     */
    String randomNumReal;

    /**
     * Used in place of btGetPrice by sendEA when isNewAdc is true.
     */
    private int singleTopOffTotalMoney;
    //蓝牙实例
    private BluetoothLeService mBluetoothLeService;

    /**
     * Both buffers are emptied by sendVI at the start of each exchange, so leftover data from an
     * earlier device is dropped.
     */
    StringBuffer responseBuf = new StringBuffer();
    StringBuffer responseBuf1 = new StringBuffer();
    /**
     * Serial part of the scanned name: characters 12–17 of an 18-character TTI name, or 10–15 of a
     * 16-character name.
     */
    private String mDeviceSNO;
    private String mProductCode;
    /**
     * Target device name from the QR code. sendCI uses it only when it is 18 characters long. An
     * empty value means no usable code was scanned.
     */
    private String mDeviceName;
    private Boolean isRequestPermission;
    /**
     * Set to true whenever the scan result ends in an error or info dialog.
     */
    private Boolean isFromScanPage;
    private String mOldQrCode;
    private boolean isStartInternet;
    private String inputLabelId;
    boolean isScanCode;
    /**
     * Price as a decimal string. sendEA passes it to Integer.parseInt, so a non-numeric value
     * throws there.
     */
    private String btGetPrice;
    /**
     * Set by sendCI to 16 random characters. sendEA appends its first 8 to it to form a
     * 24-character key.
     */
    String ciRandomNum;

    String pulseEnterMachineLabelId;

    /**
     * Sent as vendor_price by uploadReaderTransaction.
     */
    private int realMoney;
    /**
     * Only the value 1 sets the deduct-type byte in sendCI to 0x01. Every other value gives 0x00.
     */
    private int mitigationDeductType;
    private boolean supportSuperCycle;
    private boolean isNewAdc;

    /**
     * Device status that supplies every reader field the two upload methods send. It must be set
     * before either upload runs.
     */
    private RoomStatus mStatus;

    private final BluetoothAdapter.LeScanCallback mLeScanCallback;

    /**
     * Posts the device's identity and firmware to the server. The callback ignores both success
     * and failure, so nothing is retried or shown.
     */
    private void uploadReaderData() {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("vendor_id", AppConfig.VENDOR_ID);
        hashMap.put("serial_number", mStatus.getSerialNumber());
        // The map is dropped when the version is missing or shorter than 4 characters, because the
        // firmware format below reads indices 0 to 3.
        if (mStatus.getVersion() == null) {
            return;
        }
        if (mStatus.getVersion().length() < 4) {
            return;
        }
        // Formats the version as first char, next two, rest: for example "1234" becomes "1.23.4",
        // and "10203" becomes "1.02.03".
        hashMap.put("firmware", mStatus.getVersion().charAt(0) + "." + mStatus.getVersion().substring(1, 3) + "." + mStatus.getVersion().substring(3));
        hashMap.put("uln", mStatus.getUln());
        // device_type is "1" for a dryer and "0" for anything else.
        hashMap.put("device_type", mStatus.isDryer() ? "1" : "0");
        hashMap.put("room_number", mStatus.getRoomId());
        hashMap.put("machine_number", mStatus.getLabelId());
        hashMap.put("machine_id", mStatus.getMachineId());
        hashMap.put("machine_manufacturer", TextUtils.isEmpty(mStatus.getMachine_manufacturer())? "" : mStatus.getMachine_manufacturer());
        hashMap.put("machine_type", TextUtils.isEmpty(mStatus.getMachine_type())? "" : mStatus.getMachine_type());

        Callback<UploadReaderInfo> callback = new Callback<UploadReaderInfo>() {
            @Override
            public void onResponse(Call<UploadReaderInfo> call, Response<UploadReaderInfo> response) {

            }

            @Override
            public void onFailure(Call<UploadReaderInfo> call, Throwable t) {

            }
        };
        WbApiModule.uploadReaderData(callback, hashMap);
    }

    /**
     * Reports a transaction for the current device. The response is ignored, like in
     * uploadReaderData.
     */
    private void uploadReaderTransaction() {
        HashMap<String, String> hashMap = new HashMap<>();
        // Uses mainId when it is set, and falls back to AppConfig.USER_ID when it is empty or
        // null.
        hashMap.put("user_id", TextUtils.isEmpty(mainId) ? AppConfig.USER_ID:mainId);
        hashMap.put("serial_number", mStatus.getSerialNumber());
        hashMap.put("vendor_id", AppConfig.VENDOR_ID);
        // Timestamp in whole seconds since the epoch. Integer division drops the milliseconds.
        hashMap.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        hashMap.put("uln", mStatus.getUln());
        hashMap.put("device_type", mStatus.isDryer() ? "1" : "0");
        hashMap.put("room_number", mStatus.getRoomId());
        hashMap.put("machine_number", mStatus.getLabelId());
        hashMap.put("vendor_price", String.valueOf(realMoney));

        Callback<UploadReaderInfo> callback = new Callback<UploadReaderInfo>() {
            @Override
            public void onResponse(Call<UploadReaderInfo> call, Response<UploadReaderInfo> response) {

            }

            @Override
            public void onFailure(Call<UploadReaderInfo> call, Throwable t) {

            }
        };
        WbApiModule.uploadReaderTrandsation(callback, hashMap);
    }

    /**
     *  发送 CI 命令
     */
    private byte[] sendCI() {
        //  1、商户号：类型、长度、商户号 ASCII码
        byte[] vendorIdData = AppConfig.VENDOR_ID.getBytes();
        // Each field is tag byte, length byte, payload. Every length goes through a (byte) cast,
        // so only payloads of up to 255 bytes keep their true length.
        byte[] vendorIdResult = new byte[vendorIdData.length + 2];
        Log.e("robin", "sendCI: vendorIdData:" + AppConfig.VENDOR_ID);
        vendorIdResult[0] = (byte) 0x26;
        vendorIdResult[1] = (byte) vendorIdData.length;
        System.arraycopy(vendorIdData, 0, vendorIdResult, 2, vendorIdData.length);

        //  2、json参数
        Map<String,String> map = new HashMap<>();
        if(!TextUtils.isEmpty(mainId)){
            map.put("main_id", mainId);
        }
        // The JSON carries main_id only when one is set, plus the wallet type, user id and card
        // number.
        map.put("trans_type", AppConfig.APP_SETTING_WALLET);
        map.put("user_id", AppConfig.USER_ID);
        map.put("card_number",AppConfig.APP_SETTING_CARDNUM);
        String JsonData = JSON.toJSONString(map);
        // Sends the JSON string through ByteUtils hex encoding and back, to get the payload bytes
        // for tag 0x27.
        JsonData = ByteUtils.strTo16(JsonData);
        byte[] paramsData = ByteUtils.hexStringToByteArray(JsonData);
        byte[] jsonParamsData = new byte[paramsData.length + 2];
        jsonParamsData[0] = (byte) 0x27;
        jsonParamsData[1] = (byte) paramsData.length;
        System.arraycopy(paramsData, 0, jsonParamsData, 2, paramsData.length);

        //  5、账户余额
        byte[] priceData = ByteUtils.Int2Bytes_LE(Integer.parseInt("1".equals(AppConfig.APP_SETTING_WALLET) ? AppConfig.ACCOUNT_BALANCE : AppConfig.APP_SETTING_BALANCE));
        byte[] priceResult = new byte[priceData.length + 2];
        priceResult[0] = (byte) 0x28;
        priceResult[1] = (byte) priceData.length;
        System.arraycopy(priceData, 0, priceResult, 2, priceData.length);

        //  6、CI随机数
        ciRandomNum = EncryptionFilter.get().fastRandomNumber(16);
        Log.e("robin", "sendCI: CIrandomNum generated");
        String tsto16 = ByteUtils.strTo16(ciRandomNum);
        byte[] bytes = ByteUtils.hexStringToByteArray(tsto16);
        // Stays all zero bytes when mDeviceName is not 18 characters, since encryption is skipped
        // in that case.
        byte[] result_encode_random = new byte[16];
        Log.e("robin", "sendCI: mDeviceName:"+mDeviceName);
        if (mDeviceName.length() ==18){
            // Builds a 24-character key: characters 2–17 of the name (16 chars) followed by
            // characters 2–9 (8 chars).
            String substring = (mDeviceName.substring(2) + mDeviceName.substring(2, 10));
            Log.e("robin", "sendCIsubstring: "+substring);
            byte[] deviceNameBytes = substring.getBytes();
            Log.e("robin", "sendCIdeviceNameBytes: "+ByteUtils.byteArrayToHexString(deviceNameBytes));
            // Any failure here returns null from sendCI, including an encrypted result longer than
            // the 16-byte buffer, since the copy is also inside the try.
            try {
                byte[] encoded_data = Encrypt.encodevi(bytes,deviceNameBytes);
                System.arraycopy(encoded_data, 0, result_encode_random, 0, encoded_data.length);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        byte[] randomNumResult = new byte[16+2];
        randomNumResult[0] = (byte) 0x29;
        randomNumResult[1] = (byte) 16;
        System.arraycopy(result_encode_random, 0, randomNumResult, 2, 16);

        //  7、减价类型
        byte[] deductType = new byte[1];
        // Only the value 1 maps to 0x01. Every other value, including the default 0, maps to 0x00.
        if(mitigationDeductType == 1){
            deductType[0]=0x01;
        }else{
            deductType[0]=0x00;
        }
        byte[] deductTypeResult = new byte[deductType.length + 2];
        deductTypeResult[0] = (byte) 0x30;
        byte length = (byte) deductType.length;
        deductTypeResult[1] = length;
        System.arraycopy(deductType, 0, deductTypeResult, 2, deductType.length);
        //  8、支持高级排程
        boolean trueFalse = supportSuperCycle;
        byte[] trueFalseData = new byte[1];
        if(supportSuperCycle){
            trueFalseData[0] = 0x01;
        }else{
            trueFalseData[0] = 0x00;
        }
        // The length byte below reuses `length` from the deduct-type field. That value is 1,
        // matching this field's single byte.
        byte[] trueFalseResult = new byte[trueFalseData.length + 2];
        //  命令类型
        trueFalseResult[0] = (byte) 0x31;
        //  命令长度
        trueFalseResult[1] = length;
        System.arraycopy(trueFalseData, 0, trueFalseResult, 2, trueFalseData.length);

        Log.e("robin", "sendCI: ++++++4 monetdate"+ByteUtils.byteArrayToHexString(deductTypeResult));
        //  子命令（占 1 字节）
        byte[] code07Data = ByteUtils.hexStringToByteArray("6");
        // Total size is one subcommand byte plus the six tag-length-value fields. Each copy offset
        // below is the running sum of the lengths of the fields before it.
        byte[] result = new byte[1 + vendorIdResult.length + jsonParamsData.length + priceResult.length + randomNumResult.length + deductTypeResult.length + trueFalseResult.length];
        System.arraycopy(code07Data, 0, result, 0, 1);
        System.arraycopy(vendorIdResult, 0, result, 1, vendorIdResult.length);
        System.arraycopy(jsonParamsData, 0, result, 1 + vendorIdResult.length, jsonParamsData.length);
        System.arraycopy(priceResult, 0, result, 1 + vendorIdResult.length + jsonParamsData.length, priceResult.length);
        System.arraycopy(randomNumResult, 0, result, 1 + vendorIdResult.length + jsonParamsData.length + priceResult.length, randomNumResult.length);
        System.arraycopy(deductTypeResult, 0, result, 1 + vendorIdResult.length + jsonParamsData.length + priceResult.length + randomNumResult.length, deductTypeResult.length);
        System.arraycopy(trueFalseResult, 0, result, 1 + vendorIdResult.length + jsonParamsData.length + priceResult.length + randomNumResult.length + deductTypeResult.length, trueFalseResult.length);
        Log.e("robin", "sendCI发送的ci命令为: "+ByteUtils.byteArrayToHexString(result));

        return result;
    }

    /*
     * 生成ea扣钱命令
     * @return 生成的命令的二进制字节数组
     */
    private byte[] sendEA() {
        // With isNewAdc, the amount comes from singleTopOffTotalMoney and overwrites btGetPrice.
        if (isNewAdc){
            btGetPrice = singleTopOffTotalMoney+"";
        }
        byte[] bytes = ByteUtils.Int2Bytes_LE(Integer.parseInt(btGetPrice));
        Log.e("robin", "sendEAbtGetPrice: "+btGetPrice );
        Log.e("robin", "sendEA1: "+mitigationDeductType );
        // The plaintext is an 8-byte block. The amount bytes come first and indices 4–7 are
        // zeroed, which assumes the amount fills at most the first four bytes.
        int peer = 8;
        byte[] enc = new byte[peer];
        System.arraycopy(bytes, 0, enc, 0, bytes.length);
        for (int i = 4; i < peer; i++) {
            enc[i] = (byte) 0;
        }
        // Extends the 16-character value from sendCI to 24 characters by appending its first 8.
        // The field itself is changed, so each call lengthens it again.
        ciRandomNum = ciRandomNum+ciRandomNum.substring(0,8);
        byte[] randomData = ByteUtils.hexStringToByteArray(ByteUtils.strTo16(ciRandomNum));
        Log.e("robin", "sendEA2: " );
        try {
            // Returns the encrypted block, or null if encryption throws.
            byte[] encoded_data = Encrypt.encodevi(enc,randomData);
            return encoded_data;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取到随机数后回调的AE命令。
     *
     * @param random 上面的到的加密字符串
     * @return byte[]
     */
    private byte[] sendAE(String random) {
        // The reply is the device's bytes, then the new random value, then the local time as
        // yyyyMMddHHmmss (14 digits), each run through ByteUtils.hexStringToByteArray.
        byte[] bts = ByteUtils.hexStringToByteArray(random);
        // Generated per call. The same value is sent in the reply and used to initialise
        // encryption below, so the two always match.
        String randNum = EncryptionFilter.get().getRandom(16);
        //  拼接收到的加密字符串、回复的随机数和时间戳
        byte[] bytes = ByteUtils.joinByteArray(bts, ByteUtils.hexStringToByteArray(randNum), ByteUtils.hexStringToByteArray(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())));
        //  用随机数初始化加密
        EncryptionFilter.get().initRandomNumEncrypt(randNum);
        return bytes;
    }

    /**
     * 生成VI命令：商户号、"TTI"、两个标志字节和24位随机数
     *
     * @return VI命令
     */
    private byte[] sendVI() {
        // Resets both response buffers before a new handshake begins.
        responseBuf.setLength(0);
        responseBuf1.setLength(0);
        // Size is vendor id, 3 bytes for "TTI", 2 fixed flag bytes and the 24-character random
        // value. This assumes the vendor id's byte count equals its character count.
        byte[] bytes = new byte[AppConfig.VENDOR_ID.length() + 5 + 24];
        byte[] aa = AppConfig.VENDOR_ID.getBytes();
        byte[] bb = "TTI".getBytes();
        String s1 = EncryptionFilter.get().fastRandomNumber(24);
        // Picks an offset of 0–8 from the first character's code. For example, '7' is 55 and 55 %
        // 9 = 1, so characters 1–16 are taken. The random value must be at least 24 characters
        // long for the offset plus 16 to fit.
        int ii = s1.getBytes()[0] % 9;
        randomNumReal = s1.substring(ii, ii + 16);
        randomNumReal = randomNumReal + randomNumReal.substring(0, 8);
        byte[] cc = s1.getBytes();
        System.arraycopy(aa, 0, bytes, 0, aa.length);
        System.arraycopy(bb, 0, bytes, aa.length, bb.length);
        bytes[aa.length + bb.length] = (byte) 0x9B;
        bytes[aa.length + bb.length + 1] = (byte) 0x4F;
        System.arraycopy(cc, 0, bytes, aa.length + bb.length + 2, cc.length);
        return bytes;
    }

    /**
     * Handles the privacy dialog. Cancel logs the user out. OK clears the show-privacy flag and
     * records the current user id as having accepted.
     */
    @Override
    public void OnCenterItemClick(CenterDialog dialog, View view) {
        switch (view.getId()) {
            case R.id.dialog_privacy_cancel:
                logout(null);
                break;
            case R.id.dialog_privacy_ok:
                AppConfig.SHOW_PIRVACY = "0";
                ConfigManager.savePrivacy("0");
                Log.w("----", "USER_ID" + AppConfig.USER_ID);
                ConfigManager.savePrivacyList(AppConfig.USER_ID);
                break;
        }
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if ("cycleNotification".equals(intent.getStringExtra("fromWhat"))) {
            CommonDialog.openSingleDialog(this,intent.getStringExtra("title"), intent.getStringExtra("content"), dialog -> {
                MyApplication.CycleFinishedInfo = "";
            });
        }
    }

    /**
     * 权限
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request codes 7 and 6 continue the input-label and QR-scan flows once permission is
        // granted. 5 and 4 restart scanning or the Bluetooth prompt. 1 and 0 re-run the button
        // handlers whatever the grant result.
        switch (requestCode) {
            case 7:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Continues only when turnOnBluetooth returns true. Its second argument is the
                    // code that onActivityResult case 2 handles, which also ends in
                    // openInputVendor.
                    if (mBluetoothLeService.turnOnBluetooth(mActivity, 2)) {
                        // When mainId is set, the network must be available before the input
                        // screen opens.
                        if (!TextUtils.isEmpty(mainId)) {
                            if(isNetworkAvailable()) {
                                openInputVendor();
                            }else{
                                CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new),getString(R.string.err_refill_msg));
                            }
                        } else {
                            openInputVendor();
                        }
                    }
                } else {
                    CommonDialog.openSingleDialog(mContext, getString(R.string.unable_use_bt), getString(R.string.grant_bt_permission));
                    progressBarOff();
                }
                break;
            case 5:
                //判断是否允许权限被赋予
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //蓝牙初始化搜索
                    mBluetoothLeService.leScanInit();
                }
                break;
            case 4:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//这个是成功位置权限获取
                    mBluetoothLeService.turnOnBluetooth(this, 3);
                }
                break;
            case 1://点击打开输入二维码机器号
                startInputBtn();
                break;
            case 0://点击权限
                startScanBtn();
                break;
            case 6://点击打开扫描二维码机器号
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //检查蓝牙开启
                    if (mBluetoothLeService.turnOnBluetooth(mActivity, 1)) {
                        // Stops any running scan and clears the previous target, so a stale device
                        // name or label cannot carry into the new scan.
                        mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                        mDeviceName = "";
                        inputLabelId = "";
                        if (!TextUtils.isEmpty(mainId)) {
                            if(isNetworkAvailable()){
                                startScan();
                            }else{

                                CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new),getString(R.string.err_refill_msg));
                            }
                        } else {
                            startScan();
                        }
                    }
                } else {
                    isRequestPermission = true;
                    CommonDialog.openSingleDialog(mContext, getString(R.string.unable_use_bt), getString(R.string.grant_bt_permission));
                    progressBarOff();
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("robin", "onActivityResult:requestCode: "+requestCode+"resultCode---: "+resultCode);
        // Cases 1–3 resume after the Bluetooth prompt, 333 and 334 resume after the location
        // settings screen, 49374 handles the QR scanner result, and 101 handles a sub-account
        // switch.
        switch (requestCode) {
            case 1:
                if(resultCode == Activity.RESULT_OK) {
                    //开启蓝牙后扫描智能设备
                    mBluetoothLeService.leScanInit();
                    startScan();
                } else {
                    CommonDialog.openSingleDialog(mContext, getString(R.string.unable_use_bt), getString(R.string.turn_on_bt));
                    progressBarOff();
                }
                break;
            case 2://输入机器号界面
                if(resultCode == Activity.RESULT_OK) {
                    //Bluetooth enabled
                    mBluetoothLeService.leScanInit();
                    openInputVendor();
                } else {
                    CommonDialog.openSingleDialog(mContext, getString(R.string.unable_use_bt), getString(R.string.turn_on_bt));
                    progressBarOff();
                }
                break;
            case 3:
                mBluetoothLeService.leScanInit();
                startScanSrc();
                break;
            case 333:
                //获取位置-定位权限
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (resultCode == RESULT_OK) {
                            startScanBtn();
                        } else {//跳设置界面没有保存权限
                            CommonDialog.openSingleDialog(mContext, getString(R.string.unable_use_bt), getString(R.string.location_permission));
                            progressBarOff();
                        }
                    }
                }, 100);
                break;
            case 334:
                //获取位置-定位权限（输入机器号）
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (resultCode == RESULT_OK) {
                            startInputBtn();
                        } else {//跳设置界面没有保存权限
                            CommonDialog.openSingleDialog(mContext, getString(R.string.unable_use_bt), getString(R.string.location_permission));
                            progressBarOff();
                        }
                    }
                }, 100);
                break;
            case 49374://二维码扫描结果
                // A code that passes validateQRCodeScannerContents takes the payment path. Any
                // other code is read as a device name inside angle brackets.
                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
                String contents = result.getContents();
                Log.d("robin", "onActivityResult contents=" + contents);
                if ((AppDict.isCpmobile()) && (contents != null) && validateQRCodeScannerContents(contents)) {
                    isFromScanPage = true;
                    // Payment by QR code requires a network connection and is refused while a
                    // sub-account (mainId) is active.
                    if (!Utils.isNetworkAvailable(this)) {
                        CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_refill_msg));
                        return;
                    }else if(!TextUtils.isEmpty(mainId)){
                       CommonDialog.openSingleDialog(mContext,getString(R.string.account_error),getString(R.string.use_primary_account));
                       return;
                    }
                    // Decrypts the code again with the vendor id and parses the resulting text as
                    // a QRCodeResponse for the deduction.
                    String random = ByteUtils.hexStringToString(Encrypt.QRCodeDecrypt(AppConfig.VENDOR_ID, result.getContents()));
                    QRCodeResponse qrCodeResponse = gson.fromJson(random, QRCodeResponse.class);

                    deductMoneyQRCodeScanner(qrCodeResponse);
                } else {//扫描的不是咱们自己的二维码
                    isScanCode = true;
                    //取消显示扫描成功提示语
                    isProgressCanOn = false;
                    mOldQrCode = "";
                    if (result.getContents() != null) {
                        // Every <...> group is checked and the last group that matches wins. A
                        // 3-character group is an old-style label. An 18-character group starting
                        // with "TTI" keeps its full name. For a 16-character group, characters 8–9
                        // become the product code and 10–15 become both the serial and the device
                        // name. A group of any other length changes nothing.
                        String regex = "<(.*?)>";
                        String resultCode1 = result.getContents();
                        Pattern pattern = Pattern.compile(regex);
                        Matcher matcher = pattern.matcher(resultCode1);
                        while (matcher.find()) {
                            String deviceName = matcher.group(1);
                            Log.e("robin", "onActivityResult: deviceName"+deviceName);
                            //都把scan的二维码作为扫描设备进行了处理
                            if (deviceName.length()==3){
                                mOldQrCode = deviceName;
                                pulseEnterMachineLabelId = deviceName;
                                inputLabelId = deviceName;
                                //新扫描到的二维码强制转成旧设备名进行处理
                                mDeviceName = deviceName;
                            }else if (deviceName.length() ==18  && deviceName.startsWith("TTI")){
                                mDeviceSNO = deviceName.substring(12,18);
                                mDeviceName = deviceName;
                            }else if (deviceName.length() ==16){
                                mDeviceSNO = deviceName.substring(10,16);
                                mProductCode = deviceName.substring(8, 10);
                                mDeviceName = mDeviceSNO;
                                pulseEnterMachineLabelId = "";
                            }
                        }
                    } else {
                        Log.e("robin", "onActivityResult: 没有");
                        mDeviceName = "";
                        if (progressBar.isShown()){
                            progressBarOff();
                        }
                        dismissProgressDialog();
                    }
                    // Stops any scan still running before starting the next step, so two scans
                    // never overlap.
                    if (mScanning) {
                        mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                        mScanning = false;
                    }
                    //获取到带有咱们机器名的二维码进行扫描操作
                    if (!"".equals(mDeviceName) && resultCode == RESULT_OK && data != null) {
                        if (isNetworkAvailable()) {
                            getToken(2);
                        }else if("0".equals(AppConfig.OFFLINE)) {
                            isFromScanPage = true;
                            CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_refill_msg));
                        }else{
                            DrawableCanClose();
                            openProgressDialogNewBTName();
                            Log.d("search_dialog", "onActivityResult:"+System.currentTimeMillis());
                            scanLeDevice(1);
                        }
                    } else if ("".equals(mDeviceName) && resultCode == RESULT_OK && data != null) {//扫描到的二维码不是本应用的机器号
                        isFromScanPage = true;
                        CommonDialog.openSingleDialog(mContext, getString(R.string.invalid_qr_code), getString(R.string.scan_valid_qr_code));
                    }
                    break;
                }
                break;
            case 101://切换assist子账户时，授权后回调
                // Only result code 102 switches accounts. It stores the returned main account,
                // clears isStartInternet and reloads the sub-account list.
                if (resultCode == 102) {
                    mainName = data.getStringExtra("mainName");
                    mainId = data.getStringExtra("mainId");
                    isStartInternet = false;
                    getSubAccountList(true);
                }
                break;
        }
    }

    /**
     * A code counts as an in-app payment code only if it decrypts with the vendor id to text
     * containing "sn" and "vp" and no angle brackets. The bracket check keeps it apart from the
     * <device name> codes handled in onActivityResult.
     */
    private Boolean validateQRCodeScannerContents(String contents) {
        String hexReturnString = Encrypt.QRCodeDecrypt(AppConfig.VENDOR_ID, contents);
        // An empty decryption result means the code is not this vendor's code, so it is rejected
        // before any conversion.
        if (TextUtils.isEmpty(hexReturnString)) {
            //如果出错误，直接返回false
            return false;
        }
        //没出错误的话，则转换成String
        String toStringReturnString = ByteUtils.hexStringToString(hexReturnString);
        /*
        有了这个string之后，查看里面有没有sn、vp，且不含<和>
         */
        if (toStringReturnString == null || toStringReturnString.equals("")) {
            return false;
        }
        if (toStringReturnString.contains("sn") &&
                toStringReturnString.contains("vp") &&
                (!toStringReturnString.contains("<") && !toStringReturnString.contains(">"))
        ) {
            return true;
        }
        return false;
    }

}
