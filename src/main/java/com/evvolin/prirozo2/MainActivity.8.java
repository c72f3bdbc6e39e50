/*
 * Scans for Bluetooth LE devices whose 18-character names follow a fixed layout: a 2-character
 * product code, a 7-character segment, a 6-character serial and a 3-character label. It picks the
 * device that matches what the user typed or scanned. initScanCallback builds three callbacks: one
 * matches a set target by label, serial or stack pair, one takes the first suitable device nearby,
 * and one collects matching names into checkMachineMap. On a match the scan stops, the address is
 * stored and isNewBtName runs. A non-zero type goes to useNewBTName to choose a start dialog or an
 * error, while type 0 connects straight through mBluetoothLeService. The target fields
 * mDeviceName, newBTInputNum, mProductCode, mDeviceSNO and mOldQrCode are shared state that must
 * be set before scanning, and each match branch clears a different subset of them.
 */
package com.evvolin.prirozo2;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.models.CheckMachine;
import com.evvolin.prirozo2.models.MachineNameType;
import com.evvolin.prirozo2.refactor.bt.IBTMainView;
import com.evvolin.prirozo2.services.BluetoothLeService;
import com.evvolin.prirozo2.utils.AppDict;
import com.evvolin.prirozo2.utils.CenterDialog;
import com.evvolin.prirozo2.utils.CommonDialog;
import com.evvolin.prirozo2.utils.Utils;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Timer;

/**
 * Acts as the Bluetooth main view and as its own dialog and click listener, so the scan callbacks
 * below can update its fields and open dialogs directly.
 */
public class MainActivity extends BaseActivity implements IBTMainView, CenterDialog.OnCenterItemClickListener, View.OnClickListener {

    /**
     * Before a match, holds the 3-character label looked for in chars 15-18 of a name. After a
     * match it holds the full 18-character name, so the old-device branch cannot match again,
     * because a 3-character suffix never equals an 18-character string.
     */
    private String mDeviceName;
    /**
     * The 6-character serial compared with chars 9-15 of a scanned name. An empty value never
     * matches, because on an 18-character name that substring always has 6 characters.
     */
    private String mDeviceSNO;
    /**
     * The 2-character prefix compared with chars 0-2. It is only checked together with mDeviceSNO
     * in the new-QR branch.
     */
    private String mProductCode;
    /**
     * A 3-character label accepted for chars 15-18, and also for either label of a stack pair.
     */
    private String mOldQrCode;

    /**
     * Holds 0 when isNewBtName finds no known prefix; otherwise a MachineNameType code that
     * selects the branch in useNewBTName.
     */
    private int btNameType;//type for bt name type

    /**
     * Set only by the serial branch of the stack case in mScanCallback, together with stackLabel
     * in the form 041/#042.
     */
    boolean isStack;//堆叠机器状态标识
    String stackLabel;//堆叠机器标签

    /**
     * isNewBtName resets this to false for every matched device, before the type is decided.
     */
    private boolean supportSuperCycle;

    /**
     * useNewBTName first resets this to false, then sets it to true only for the AO, BO, AF and BF
     * types.
     */
    private boolean isNewAdc;//adc type
    private int SDNum;
    private boolean readerNotReturn;//true=未退卡
    private int mitigationDeductType;//0=正常扣款 1=用于支付不足后续特殊处理
    /**
     * Counts devices accepted by the auto-detect callback. bleCallback runs only when the counter
     * equals 1, so results after the first one never start a connection.
     */
    int deviceCount;
    private String nameHead;
    private String supplementTransId;
    /**
     * isNewBtName resets this to "0" for each matched device.
     */
    private String nameGetPrice;

    /**
     * Set to 11 for the EO and EF types before openStartMachineMessage(11) is called.
     */
    private int mDialogType;//弹窗类型

    private BluetoothLeService mBluetoothLeService;
    /**
     * The 3-character label the user typed. It is matched against chars 15-18 or against either
     * label of a stack pair, and cleared after such a match.
     */
    String newBTInputNum;//备用Lable
    /**
     * Address of the last matched device, passed to mBluetoothLeService.connect on the direct
     * path.
     */
    String deviceAddress;
    /**
     * useNewBTName cancels this timer when it finds the transaction status at 2 or 3.
     */
    Timer mTimer;
    /**
     * Filled by mScanCallback4Check and keyed by device address, so a repeated address keeps only
     * its latest entry.
     */
    HashMap<String, CheckMachine> checkMachineMap;

    private ScanCallback mScanCallback;
    private ScanCallback mScanCallback4Check;
    private ScanCallback mScanCallback4AutoDetect;

    /**
     * Legacy scan callbacks, passed to stopScan together with the matching ScanCallback.
     */
    private final BluetoothAdapter.LeScanCallback mLeScanCallback;
    private final BluetoothAdapter.LeScanCallback mLeScanCallback4AutoDetect;

    //两个SRC,相同SRC机器下,只连一台一样SRC的机
    HashSet<String> srcSet;


    /**
     * Builds the three ScanCallback instances only on API 21 and above, where that class exists.
     * On older versions these fields stay null.
     */
    protected void initScanCallback() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mScanCallback4AutoDetect = new ScanCallback() {
                @Override
                public void onScanResult(int callbackType, ScanResult result) {
                    BluetoothDevice device = result.getDevice();
                    if (device != null) {
                        String name = device.getName();
                        if (name != null) {
                            // Only 18-character names are considered. Chars 2-9 form the
                            // 7-character segment that is compared with AppConfig.SRC and with
                            // other names in srcSet.
                            if (name.length() == 18) {
                                Log.e("robin", "onScanResult:BTname "+name );
                                String tempBtName = name.substring(2, 9);
                                // Names whose segment is the placeholder, or whose segment starts
                                // with DS or BOX, are skipped without being counted.
                                if (!tempBtName.equalsIgnoreCase("XXXXXXX")) {
                                    if ("DS".equalsIgnoreCase(tempBtName.substring(0, 2)) || "BOX".equalsIgnoreCase(tempBtName.substring(0, 3))) {

                                    } else {
                                        // Each remaining device increments the counter and stops
                                        // the auto-detect scan. Only the one that brings the
                                        // counter to 1 is handed to bleCallback.
                                        deviceCount++;
                                        Log.i("robin", "onScanResult: deviceCount[0]==" + deviceCount + " " + name);
                                        mBluetoothLeService.stopScan(mScanCallback4AutoDetect, mLeScanCallback4AutoDetect);

                                        //两个SRC,相同SRC机器下,只连一台一样SRC的机
                                        if(deviceCount==1){
                                            bleCallback(device);
                                        }
                                        // srcSet holds full names, so the same device seen twice
                                        // is stored once. The set must already exist before this
                                        // callback receives results.
                                        srcSet.add(name);
                                        // When the segment equals AppConfig.SRC the counter is
                                        // incremented a second time. For example, if the first
                                        // device has that segment, the counter goes 1 then 2:
                                        // bleCallback ran at 1, and the check at 2 is skipped.
                                        if (tempBtName.equals(AppConfig.SRC)) {
                                            deviceCount++;
                                            mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback4AutoDetect);
                                            if(deviceCount==1){
                                                bleCallback(device);
                                            }
                                        }else{
                                            // Counts the distinct names in srcSet that share this
                                            // segment, including this name. For example, once two
                                            // different names with the same chars 2-9 have been
                                            // seen, the count is 2.
                                            int sameSrcNum=0;
                                            for(String str:srcSet){
                                                String temp=str.substring(2,2+7);
                                                if(tempBtName.equals(temp)){
                                                    sameSrcNum++;
                                                }
                                            }
                                            //同一SRC已扫描到两次及以上时,只连这一台机器
                                            if(sameSrcNum>=2){
                                                deviceCount++;
                                                mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback4AutoDetect);
                                                if(deviceCount==1){
                                                    bleCallback(device);
                                                }
                                            }
                                        }



                                    }
                                }
                            }
                        }
                    }
                }
            };

            // Matches a result against the user's target. The else-if order sets the priority: old
            // label, typed label, product code plus serial, stack pair, old QR label, then serial
            // alone. Only the first branch that matches runs.
            mScanCallback = new ScanCallback() {
                @Override
                public void onScanResult(int callbackType, ScanResult result) {
                    BluetoothDevice device = null;

                    if (result.getDevice() != null) {
                        device = result.getDevice();
                    }
                    // The PILIP flavour ignores every result in this callback.
                    if (AppDict.isPILIP()) {
                        return;
                    }
                    if (device == null) {
                        return;
                    }
                    // Results that arrive before mBluetoothLeService is set are dropped.
                    if (mBluetoothLeService == null) {
                        return;
                    }
                    String name = device.getName();

                    if (name != null) {
                        if (name.length() == 18
                                && name.substring(15, 18).equals(mDeviceName)) {//原匹配方法,老机器
                            //老设备
                            mDeviceName = name;
                            Log.i("robin", "onScanResult: 老设备");
                            // The scan is stopped before connecting or routing, so later results
                            // do not run the match again while the connection starts.
                            mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                            deviceAddress = device.getAddress();
                            // A known prefix routes to useNewBTName instead of connecting
                            // directly. In both cases all three target fields are cleared, so the
                            // next scan starts empty.
                            btNameType = isNewBtName(name);
                            if (btNameType > 0) {//新设备/新流程
                                mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                                newBTInputNum = "";
                                mDeviceSNO = "";
                                mProductCode = "";
                                useNewBTName(btNameType);
                            } else {
                                mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                                mBluetoothLeService.connect(deviceAddress);
                                newBTInputNum = "";
                                mDeviceSNO = "";
                                mProductCode = "";
                            }
                        } else if (name.length() == 18 && name.substring(15, 18).equals(newBTInputNum)) {//输入lable需要匹配
                            // This is the typed-label match. Only newBTInputNum is cleared;
                            // mDeviceSNO and mProductCode keep their values.
                            mDeviceName = name;
                            mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                            deviceAddress = device.getAddress();
                            btNameType = isNewBtName(name);
                            if (btNameType > 0) {//新设备/新流程
                                mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                                newBTInputNum = "";
                                useNewBTName(btNameType);
                            } else {
                                Log.i("BTSCAN", "onScanResult: 输入labelID  " + deviceAddress);
                                mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                                mBluetoothLeService.connect(deviceAddress);
                                newBTInputNum = "";
                            }
                        } else if (name.length() == 18 && name.substring(0, 2).equals(mProductCode) && name.substring(9, 15).equals(mDeviceSNO)) {//扫描新qrcode
                            Log.i("robin", "onScanResult: 扫描qrcode");
                            // The new-QR match needs both the product code and the serial to
                            // match. It clears those two fields and leaves the label fields
                            // unchanged.
                            mDeviceName = name;
                            mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                            deviceAddress = device.getAddress();

                            btNameType = isNewBtName(name);
                            if (btNameType > 0) {//新设备/新流程
                                mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                                mDeviceSNO = "";
                                mProductCode = "";
                                useNewBTName(btNameType);
                            } else {
                                mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                                mBluetoothLeService.connect(deviceAddress);
                                mDeviceSNO = "";
                                mProductCode = "";
                            }
                        } else if (name.length() == 18 && name.startsWith("Nn")) {//如果扫描新堆叠机器，看连接状态
                            // Stack names that carry the placeholder label are ignored.
                            if (name.substring(15, 18).equalsIgnoreCase("xxx")) {

                            } else {
                                // A stack has two labels: the name's own label and the next
                                // number, padded to 3 digits. For example, 041 gives 41+1=42,
                                // padded to 042, while 999 gives 1000 with no padding. The label
                                // must be digits, because Integer.parseInt throws
                                // NumberFormatException otherwise.
                                String tempLable1 = name.substring(15, 18);
                                String tempLable2 = (Integer.parseInt(name.substring(15, 18)) + 1) + "";
                                int tempHead = tempLable2.length();
                                if (tempHead == 1) {
                                    tempLable2 = "00" + Integer.parseInt(tempLable2);
                                } else if (tempHead == 2) {
                                    tempLable2 = "0" + Integer.parseInt(tempLable2);
                                }
                                Log.i("robin", "onScanResult: 扫描stack machine" + "   tempLabel1==" + tempLable1
                                        + "   tempLabel2==" + tempLable2 + "   mOldQrCode==" + mOldQrCode + "   newBTInputNum==" + newBTInputNum);
                                // Within a stack, a serial match takes precedence over a label
                                // match. It marks the connection as stacked and stores both
                                // labels, for example 041/#042.
                                if (name.substring(9, 15).equals(mDeviceSNO)) {
                                    mDeviceName = name;
                                    Log.i("robin", "onScanResult: 扫描stack machine，mDeviceSNO==" + mDeviceSNO);
                                    mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                                    deviceAddress = device.getAddress();
                                    btNameType = isNewBtName(name);
                                    if (btNameType > 0) {//新设备/新流程
                                        mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                                        mDeviceSNO = "";
                                        isStack = true;
                                        stackLabel = tempLable1 + "/#" + tempLable2;
                                        useNewBTName(btNameType);
                                    } else {
                                        mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                                        mBluetoothLeService.connect(deviceAddress);
                                        mDeviceSNO = "";
                                        isStack = true;
                                        stackLabel = tempLable1 + "/#" + tempLable2;
                                    }
                                } else if (tempLable1.equals(newBTInputNum) || tempLable2.equals(newBTInputNum)||
                                        tempLable1.equals(mOldQrCode) || tempLable2.equals(mOldQrCode)) {//输入lable需要匹配
                                    // This matches either stack label against the typed label or
                                    // the old QR label. Unlike the serial path, it does not set
                                    // isStack or stackLabel.
                                    mDeviceName = name;
                                    mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                                    deviceAddress = device.getAddress();
                                    btNameType = isNewBtName(name);
                                    if (btNameType > 0) {//新设备/新流程
                                        mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                                        newBTInputNum = "";
                                        mOldQrCode = "";
                                        useNewBTName(btNameType);
                                    } else {
                                        mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                                        mBluetoothLeService.connect(deviceAddress);
                                        newBTInputNum = "";
                                        mOldQrCode = "";
                                    }
                                }

                            }
                        } else if (name.length() == 18 && name.substring(15, 18).equals(mOldQrCode)) {
                            // This is the old-QR label match. mOldQrCode is cleared only on the
                            // direct-connect path; the useNewBTName path keeps it.
                            mDeviceName = name;
                            mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                            deviceAddress = device.getAddress();
                            btNameType = isNewBtName(name);
                            if (btNameType > 0) {//新设备/新流程
                                mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                                useNewBTName(btNameType);
                            } else {
                                mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                                mBluetoothLeService.connect(deviceAddress);
                                mOldQrCode = "";
                            }
                        } else if (name.length() == 18 && name.substring(9, 15).equals(mDeviceSNO)) {//扫描旧qrcode

                            // This is the serial-only fallback, reached when the product code did
                            // not match. mDeviceSNO is not cleared on either path here.
                            mDeviceName = name;
                            mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                            deviceAddress = device.getAddress();

                            btNameType = isNewBtName(name);
                            if (btNameType > 0) {//新设备/新流程
                                mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                                useNewBTName(btNameType);
                            } else {
                                mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                                mBluetoothLeService.connect(deviceAddress);
                                mOldQrCode = "";
                            }
                        }
                    }
                }
            };

            // Records every nearby device whose upper-cased name matches the bt_name_matches
            // pattern, without stopping the scan. checkMachineMap must already exist before
            // results arrive.
            mScanCallback4Check = new ScanCallback() {

                @Override
                public void onScanResult(int callbackType, ScanResult result) {
                    BluetoothDevice device = null;

                    if (result.getDevice() != null) {
                        device = result.getDevice();
                    }

                    String btName = device.getName();
                    String btAddress = device.getAddress();

                    if (!TextUtils.isEmpty(btName) && btName.toUpperCase().matches(getString(R.string.bt_name_matches))) {
                        CheckMachine checkMachine = new CheckMachine();
                        checkMachine.setMachineName(btName);
                        checkMachineMap.put(btAddress, checkMachine);
                    }

                }
            };
        }

    }

    /**
     * Resets the per-device fields, then returns the MachineNameType code of the first prefix that
     * matches, or 0 if none does. Checks run in order, so when one prefix begins another the
     * earlier check wins. EO and EF are recognised only when AppDict.isHASH() is true. SC, SD, WS,
     * CS and CE all map to the CS code, which useNewBTName reports as busy.
     */
    private int isNewBtName(String btName) {
        //init
        supportSuperCycle = false;//adc超循环识别标识
        nameGetPrice = "0";//获取产品价格
        SDNum = 0;//存宽度
        nameHead = "";//存悬挂高度
        supplementTransId = "";//记录补退交易号
        readerNotReturn = false;
        Log.e("robin", "isNewBtName: " + btName + "---deviceAddress: " + deviceAddress);
        // This also zeroes the field, and every caller then overwrites it with the return value.
        btNameType = 0;
        if (btName.startsWith(MachineNameType.MACHINE_LO.getName())) {//LO
            return MachineNameType.MACHINE_LO.getType();
        }
        if (btName.startsWith(MachineNameType.MACHINE_LF.getName())) {//LF
            return MachineNameType.MACHINE_LF.getType();
        }
        if (btName.startsWith(MachineNameType.MACHINE_CO.getName())) {//CO
            return MachineNameType.MACHINE_CO.getType();
        }
        if (btName.startsWith(MachineNameType.MACHINE_CF.getName())) {//CF
            return MachineNameType.MACHINE_CF.getType();
        }
        if (btName.startsWith(MachineNameType.MACHINE_SO.getName())) {//SO
            return MachineNameType.MACHINE_SO.getType();
        }
        if (btName.startsWith(MachineNameType.MACHINE_SF.getName())) {//SF
            return MachineNameType.MACHINE_SF.getType();
        }
        if (btName.startsWith(MachineNameType.MACHINE_DO.getName())) {//DO
            return MachineNameType.MACHINE_DO.getType();
        }
        if (btName.startsWith(MachineNameType.MACHINE_DF.getName())) {//DF
            return MachineNameType.MACHINE_DF.getType();
        }
        if (btName.startsWith(MachineNameType.MACHINE_AO.getName())) {//AO
            return MachineNameType.MACHINE_AO.getType();
        }
        if (btName.startsWith(MachineNameType.MACHINE_AF.getName())) {//AF
            return MachineNameType.MACHINE_AF.getType();
        }
        if (btName.startsWith(MachineNameType.MACHINE_BO.getName())) {//BO
            return MachineNameType.MACHINE_BO.getType();
        }
        if (btName.startsWith(MachineNameType.MACHINE_BF.getName())) {//BF
            return MachineNameType.MACHINE_BF.getType();
        }
        if (btName.startsWith(MachineNameType.MACHINE_EO.getName()) && AppDict.isHASH()) {//EO
            return MachineNameType.MACHINE_EO.getType();
        }
        if (btName.startsWith(MachineNameType.MACHINE_EF.getName()) && AppDict.isHASH()) {//EF
            return MachineNameType.MACHINE_EF.getType();
        }
        if (btName.startsWith(MachineNameType.MACHINE_SC.getName()) || btName.startsWith(MachineNameType.MACHINE_SD.getName())) {//DG1
            return MachineNameType.MACHINE_CS.getType();
        }
        if (btName.startsWith(MachineNameType.MACHINE_WS.getName()) ||
                btName.startsWith(MachineNameType.MACHINE_CS.getName())||
                btName.startsWith(MachineNameType.MACHINE_CE.getName())) {//DG1
            return MachineNameType.MACHINE_CS.getType();
        }

        return btNameType;
    }

    /**
     * Turns a type code from isNewBtName into the next dialog. The parameter shadows the
     * btNameType field. A code that matches none of the branches only dismisses the progress
     * dialog.
     */
    private void useNewBTName(int btNameType) {
        // With status 2 or 3, the timer is cancelled, the status is forced to 3, and the trading
        // error is shown instead of any start dialog.
        if (AppConfig.APP_TRANSACTION_STATUS == 2 || AppConfig.APP_TRANSACTION_STATUS == 3) {
            if (mTimer != null) {
                mTimer.cancel();
            }
            dismissProgressDialog();
            AppConfig.APP_TRANSACTION_STATUS = 3;
            initTransStatus();

            CommonDialog.openSingleDialog(mContext, "", getString(R.string.err_trading_msg));
            return;
        }
        // These defaults hold for every type below unless a branch overrides them. The LO, SO, AO,
        // BO, CO, DO and EO branches set mitigationDeductType to 0, and the CS branch clears
        // readerNotReturn.
        mitigationDeductType = 1;//初始化无退卡标识
        readerNotReturn = true;//初始化无退卡标识

        isNewAdc = false;//init null
        // A non-empty TOKEN_LIST blocks LO, SO, AO, BO, CO and DO with the trading error. EO is
        // not blocked by it.
        boolean isHasTokens = !"".equals(AppConfig.TOKEN_LIST);//true=有token(未过期的token)的情况下弹窗提示
        dismissProgressDialog();
        if (btNameType == MachineNameType.MACHINE_CS.getType()) {
            readerNotReturn = false;
            CommonDialog.openSingleDialog(mContext, getString(R.string.err_busy_title), getString(R.string.err_busy_msg));
        } else if (btNameType == MachineNameType.MACHINE_LO.getType() || btNameType == MachineNameType.MACHINE_SO.getType()) {
            //传递弹框区分
            mitigationDeductType = 0;
            //存在有效token的情况下
            if (isHasTokens) {
                CommonDialog.openSingleDialog(mContext, "", getString(R.string.err_trading_msg));
                return;
            }
            // The dialog codes group the types: 1 for L and S, 3 for A and B, 2 for C and D, and
            // 11 for E.
            openStartMachineMessage(1);
        } else if (btNameType == MachineNameType.MACHINE_LF.getType() || btNameType == MachineNameType.MACHINE_SF.getType()) {
            // The LF, SF, AF, BF, CF, DF and EF types need network access. Without it a retry
            // message is shown and no start dialog opens.
            if (!Utils.isNetworkAvailable(mContext)) {
                CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new));
                return;
            }
            openStartMachineMessage(1);
        } else if (btNameType == MachineNameType.MACHINE_AO.getType() || btNameType == MachineNameType.MACHINE_BO.getType()) {
            //传递弹框区分
            mitigationDeductType = 0;
            //存在有效token的情况下
            if (isHasTokens) {
                CommonDialog.openSingleDialog(mContext, "", getString(R.string.err_trading_msg));
                return;
            }
            isNewAdc = true;
            openStartMachineMessage(3);
        } else if (btNameType == MachineNameType.MACHINE_AF.getType() || btNameType == MachineNameType.MACHINE_BF.getType()) {
            // For AF and BF, isNewAdc is set before the network check, so it stays true even when
            // that check fails.
            isNewAdc = true;
            if (!Utils.isNetworkAvailable(mContext)) {
                CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new));
                return;
            }
            openStartMachineMessage(3);
        } else if (btNameType == MachineNameType.MACHINE_CO.getType() || btNameType == MachineNameType.MACHINE_DO.getType()) {
            //传递弹框区分
            mitigationDeductType = 0;
            //存在有效token的情况下
            if (isHasTokens) {
                CommonDialog.openSingleDialog(mContext, "", getString(R.string.err_trading_msg));
                return;
            }
            openStartMachineMessage(2);
        } else if (btNameType == MachineNameType.MACHINE_CF.getType() || btNameType == MachineNameType.MACHINE_DF.getType()) {
            if (!Utils.isNetworkAvailable(mContext)) {
                CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new));
                return;
            }
            openStartMachineMessage(2);
        }else if (btNameType == MachineNameType.MACHINE_EO.getType()) {
            // The E types also store 11 in mDialogType before the dialog opens.
            mDialogType = 11;
            //传递弹框区分
            mitigationDeductType = 0;
            openStartMachineMessage(11);
        }else if (btNameType == MachineNameType.MACHINE_EF.getType()) {
            if (!Utils.isNetworkAvailable(mContext)) {
                CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new));
                return;
            }
            mDialogType = 11;
            openStartMachineMessage(11);
        }
    }

}
