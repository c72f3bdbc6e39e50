/*
 * Runs a QR-code payment flow and the Bluetooth machine search for the main screen.
 * deductMoneyQRCodeScanner checks the network, the public key and the balance, then builds an
 * encrypted deduction request and posts it through WbApiModule.machineOffline. On success,
 * getRecord fetches the newest history entry and saves a timeout record; displayQRCode then shows
 * the encrypted code, and startTimer arms a 15-minute auto-close. scanLeDevice and scanBtName run
 * repeating scan rounds: a main-thread Handler stops each scan, and a Timer decides whether to
 * start the next. Both share tryTimes, mScanning, ifDialogShow and checkMachineMap with the rest
 * of the activity, and startScan resets the per-scan flags before opening the ZXing camera.
 */
package com.evvolin.prirozo2;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.config.ConfigManager;
import com.evvolin.prirozo2.models.CheckMachine;
import com.evvolin.prirozo2.models.QRCodeParameter;
import com.evvolin.prirozo2.models.QRCodeResponse;
import com.evvolin.prirozo2.models.QRCodeTimeoutBySave;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.refactor.bt.IBTMainView;
import com.evvolin.prirozo2.responseModels.HistoryRecord;
import com.evvolin.prirozo2.services.BluetoothLeService;
import com.evvolin.prirozo2.utils.CenterDialog;
import com.evvolin.prirozo2.utils.CommonDialog;
import com.evvolin.prirozo2.utils.DisplayQRCodeDialog;
import com.evvolin.prirozo2.utils.Encrypt;
import com.evvolin.prirozo2.utils.Utils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends BaseActivity implements IBTMainView, CenterDialog.OnCenterItemClickListener, View.OnClickListener {

    private Handler mHandler;

    private ScanCallback mScanCallback;
    private ScanCallback mScanCallback4Check;

    /**
     * When true, the retry timer in scanLeDevice does nothing at all, so neither a rescan nor the
     * not-found dialog happens; startScan sets it back to false.
     */
    boolean mProgressed;
    private String mOldQrCode;


    private String mDeviceName;
    /**
     * Read by the scanLeDevice retry step: once true, that step starts no further scan round.
     */
    boolean deviceFound;
    /**
     * Scan round counter shared by scanLeDevice and scanBtName; uploadCheckMachine runs only when
     * a round ends with it at 1, and it is reset to 1 when retries run out.
     */
    int tryTimes;
    Timer mTimer;
    boolean mScanning;
    ProgressDialog progressDialog;
    Gson gson;

    com.evvolin.prirozo2.dialog.AlertDialog searchBTDialog;

    /**
     * Holds the last 24 characters of the encrypted deduction payload, which are needed to decode
     * the server's reply message.
     */
    private String qrCodeScannerDeductRandom;

    private String supplementTransId;

    /**
     * Set to null when the QR dialog's button cancels it, so later code can tell whether a
     * countdown is still pending.
     */
    private CountDownTimer qrCodeScannerTimer;

    private DisplayQRCodeDialog displayQRCodeDialog;

    /**
     * False while the 15-minute countdown runs and true once it has finished.
     */
    private boolean isShouldHideQRDialog;

    private final Handler mHandler1;
    private final BluetoothAdapter.LeScanCallback mLeScanCallback;
    private final BluetoothAdapter.LeScanCallback mLeScanCallback4Check;

    /**
     * Recreated each time scanLeDevice starts its check scan and cleared when the delayed stop
     * runs; scanBtName uses it but never creates it, so it must already exist.
     */
    HashMap<String, CheckMachine> checkMachineMap;
    boolean isStack;
    private boolean startEA;
    private final BluetoothAdapter.LeScanCallback mScanBTNameCallBack;


    private BluetoothLeService mBluetoothLeService;

    private void deductMoneyQRCodeScanner(final QRCodeResponse response) {
        if (!Utils.isNetworkAvailable(mContext)) {
            Log.e("robin", "QRCodeScanner: 没有网络");
            CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_refill_msg));
            return;
        }

        // An empty local public key ends the call silently, with no dialog shown.
        if (ConfigManager.getLocalPublicKey().length() <= 0) {
            Log.e("robin", "QRCodeScanner: publickey为空");
            return;
        }

        // The balance check is left to Utils.ChangeBalanceEn, given the price string and a flag
        // that is true when no mainId sub account is set.
        boolean enough = Utils.ChangeBalanceEn(response.getVp(), TextUtils.isEmpty(mainId));
        if (!enough) {
            CommonDialog.openSingleDialog(mContext, getString(R.string.insufficient_funds),
                    getString(R.string.refill_account));
            return;
        }

        Map<String, Object> map = new HashMap<>();
        StringBuilder userIdBuilder = new StringBuilder();

        // With a sub account, main_id goes into the encrypted payload; it is also added to the
        // outer request further down.
        if (TextUtils.isEmpty(mainId)) {
            userIdBuilder = new StringBuilder(AppConfig.USER_ID);
        } else
            map.put("main_id", mainId);
        while (userIdBuilder.length() < 12) {
            userIdBuilder.insert(0, "0");
        }
        //获取当前时间并格式化
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String appTime = dateFormat.format(calendar.getTime());
        // The compact 14-digit timestamp plus two random digits, each from 0 to 8, makes a
        // 16-character random_number.
        SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyyMMddHHmmss");
        String tempAppTransId = dateFormat2.format(calendar.getTime());
        //生成randomNumber
        Random random1 = new Random();
        StringBuilder randomNumberBuilder = new StringBuilder(tempAppTransId);
        randomNumberBuilder.append(random1.nextInt(9)).append(random1.nextInt(9));
        String randomNumber = randomNumberBuilder.toString();
        map.put("account_number", AppConfig.USER_ID);
        // Integer.parseInt throws NumberFormatException if vp is not a whole number, and nothing
        // here catches it.
        map.put("amount", Integer.parseInt(response.getVp()));
        map.put("app_trans_datetime", appTime);
        map.put("uln", AppConfig.LOCATION_CODE);
        map.put("bluetooth", response.getBt());
        map.put("random_number", randomNumber);
        //有main_id时为1
        int hasChild = 0;
        if (!TextUtils.isEmpty(mainId))
            hasChild = 1;
        map.put("sign_sub_account", hasChild);
        // card_number is sent only when the wallet setting is not "1", while trans_type always
        // carries that setting.
        if (!"1".equals(AppConfig.APP_SETTING_WALLET)) {
            map.put("card_number", AppConfig.APP_SETTING_CARDNUM);
        }
        map.put("trans_type", AppConfig.APP_SETTING_WALLET);
        map.put("supplement_trans_id", supplementTransId);
        Log.i("robin", "QRCodeScanner deduct money:  " + map);
        // The encrypted string must be at least 24 characters long or substring throws. Its last
        // 24 characters are split off: the rest becomes encryption_data, and the tail is kept for
        // decoding the reply and embedded in trans_conditions.
        String encryString = Encrypt.encryString(JSON.toJSONString(map));
        String encryptionData = encryString.substring(0, encryString.length() - 24);
        qrCodeScannerDeductRandom = encryString.substring(encryString.length() - 24);
        Log.d("robin", "QRCodeScanner public key: " + AppConfig.USER_PUBLIC_KEY);
        // The key is Base64-decoded, all line breaks are removed, and then the first 26 and last
        // 24 characters are cut off; what remains is passed to RsaEncrypt.
        String publicKey = new String(Base64.decode(AppConfig.USER_PUBLIC_KEY, Base64.NO_WRAP));
        String transConditions = "";
        String replacePublicKey = publicKey.replaceAll("(\r\n|\r|\n|\n\r)", "");
        String transC = replacePublicKey.substring(26, replacePublicKey.length() - 24);
        long currentTimeMillis = System.currentTimeMillis();
        String s = String.valueOf(currentTimeMillis / 1000);
        // The RSA plaintext is "FF", then Unix seconds, then the 24-character tail; a 10-digit
        // seconds value gives 2 + 10 + 24 = 36 characters.
        StringBuilder sb = new StringBuilder("FF");
        sb.append(s);
        sb.append(encryString.substring(encryString.length() - 24));
        String dd = sb.toString();
        // If RSA encryption fails, Bluetooth is disconnected and the dialog dismissed, but
        // transConditions stays empty and the request below is still sent.
        try {
            transConditions = Encrypt.RsaEncrypt(dd, transC);
        } catch (Exception e) {
            e.printStackTrace();
            disconnectBt();
            dismissProgressDialogNewBtName();
        }
        Map<String, Object> allData = new HashMap<>();

        allData.put("user_id", AppConfig.USER_ID);
        allData.put("encryption_data", encryptionData);
        allData.put("trans_conditions", transConditions);
        if (!TextUtils.isEmpty(mainId))
            allData.put("main_id", mainId);
        allData.put("token", AppConfig.USER_TOKEN);
        Log.d("robin", "QRCodeScanner allData: " + allData.keySet());
        // progressDialog must be non-null here; the progress bar is turned on only when neither
        // indicator is already visible.
        if (!progressDialog.isShowing() && !progressBar.isShown())
            progressBarOn();

        WbApiModule.machineOffline(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response1) {
                try {
                    if (response1.code() == 200) {
                        String body = response1.body().string();
                        JSONObject jsonObject = new JSONObject(body);
                        // error_type "0" means success. The decoded message is only logged, and
                        // getRecord takes over, including turning the progress bar off.
                        if (jsonObject.getString("error_type").equals("0")) {
                            //0是正常
                            String encryString = jsonObject.getString("message");

                            String decodeString = Encrypt.decodeString(encryString, qrCodeScannerDeductRandom);
                            Log.e("robin", "QRCodeScanner message=: " + decodeString);
                            getRecord(response);
                        } else if ("2".equals(jsonObject.getString("error_type"))) {
                            mHandler1.sendEmptyMessage(2448);
                            progressBarOff();
                        } else {
                            Log.e("robin", "QRCodeScanner else" + body);
                            progressBarOff();
                            // getString throws JSONException when "message" is absent; the catch
                            // below handles it, and no dialog appears in that case.
                            if (!TextUtils.isEmpty(jsonObject.getString("message")))
                                CommonDialog.openSingleDialog(mContext, "", jsonObject.optString("message"));
                        }
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A transport failure, unlike a server error reply, always shows the generic
                // server error dialog.
                Log.e("robin", "onResponse: 扣款onFailure");
                progressBarOff();
                CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new),
                        getString(R.string.err_refill_msg));
            }
        }, allData);
    }

    /**
     * Asks for the first page of 10 history records. Both callbacks end by showing the QR code and
     * starting the countdown, so the code is displayed even when the history request fails.
     */
    private void getRecord(QRCodeResponse response) {
        Map<String, String> body = new HashMap<>();
        body.put("user_id", AppConfig.USER_ID);
        body.put("token", AppConfig.USER_TOKEN);
        body.put("sub_id", "");
        body.put("page", "1");
        body.put("limit", "10");

        WbApiModule.getHistoryRecord(body, new Callback<HistoryRecord>() {
            @Override
            public void onResponse(Call<HistoryRecord> call, Response<HistoryRecord> response1) {

                progressBarOff();
                // Reads the server's Date header; its millisecond value is what gets stored in the
                // timeout record.
                Date header = response1.headers().getDate("Date");


                // One seconds timestamp is computed per response and used both in the saved record
                // and in the QR parameters, so the two always match.
                String ts = String.valueOf(System.currentTimeMillis() / 1000);
                if (response1.body() != null && response1.body().getStatus() == 200) {
                    final List<HistoryRecord.SubBean> data = response1.body().getData();
                    // Only the first record's transaction_time is saved, and nothing is saved when
                    // the list is empty or the Date header is missing.
                    if (data != null && data.size() > 0) {
                        //记录的数据返回成功,保存时间戳
                        String transaction_time = data.get(0).getTransaction_time();
                        if (header != null) {
                            Log.d("QRCodeScanner", "header.getData=" + header + "::" + header.getTime());
                            QRCodeTimeoutBySave save = new QRCodeTimeoutBySave(AppConfig.USER_ID, header.getTime(), transaction_time);
                            save.setSn(response.getSn());
                            save.setVp(response.getVp());
                            save.setSe(response.getSe());
                            save.setTs(ts);
                            Log.d("QRCodeScanner", "save=" + save.toString());
                            ConfigManager.saveQRCodeTimeout(save);
                        }
                    }
                }

                //弹出二维码
                displayQRCode(response, ts);

                startTimer();
            }

            @Override
            public void onFailure(Call<HistoryRecord> call, Throwable t) {
                progressBarOff();
                String ts = String.valueOf(System.currentTimeMillis() / 1000);
                displayQRCode(response, ts);
                startTimer();
            }
        });
    }

    private void displayQRCode(QRCodeResponse response, String ts) {
        String sn = response.getSn();

        // The QR content is the Gson JSON of sn, price, se, user id and ts, encrypted with sn and
        // VENDOR_ID.
        QRCodeParameter parameter = new QRCodeParameter(sn, response.getVp(), response.getSe(), AppConfig.USER_ID, ts);

        String parameterJson = gson.toJson(parameter);

        //二维码内容
        String qrCodeStr = Encrypt.QRCodeEncrypt(sn, AppConfig.VENDOR_ID, parameterJson);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // An existing dialog under the same tag is reused; only a newly created one receives
        // qrCodeStr here.
        displayQRCodeDialog = (DisplayQRCodeDialog) fragmentManager.findFragmentByTag(DisplayQRCodeDialog.TAG);
        if (displayQRCodeDialog == null) {
            displayQRCodeDialog = DisplayQRCodeDialog.newInstance(qrCodeStr);
        }
        displayQRCodeDialog.setOnButtonClickListener(() -> {
            //点击确定按钮，销毁计时器。刷新余额。
            if (qrCodeScannerTimer != null) {
                qrCodeScannerTimer.cancel();
                qrCodeScannerTimer = null;
            }
            refreshBalance();
        });
        // The dialog is not cancelable, so only its button or the countdown's onFinish closes it.
        displayQRCodeDialog.setCancelable(false);
        // A dialog that is already showing is dismissed first, then shown again under the same
        // tag.
        if (displayQRCodeDialog.isShowing()) {
            displayQRCodeDialog.dismiss();
        }

        displayQRCodeDialog.show(fragmentManager, DisplayQRCodeDialog.TAG);

    }

    /**
     * 开始计时器
     */
    private void startTimer() {
        //15分钟后自动刷新
        qrCodeScannerTimer = new CountDownTimer(900000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                isShouldHideQRDialog = true;
                //如果用户还在扫码页面，刷新余额并关闭二维码弹框
                if (displayQRCodeDialog != null && displayQRCodeDialog.isShowing()) {
                    displayQRCodeDialog.dismiss();
                    Log.d("robin", "QRCodeScannerTimer Finish Refresh Balance");
                    refreshBalance();
                }
            }
        }.start();
        isShouldHideQRDialog = false;
    }

    private boolean stopScanLeDevice;
    /**
     * Type 2, or any pending mOldQrCode, opens the search dialog in mode 2; type 1 opens mode 1;
     * any other type opens no dialog but still scans.
     */
    private void scanLeDevice(final int type) {

        if ((type == 2) || !TextUtils.isEmpty(mOldQrCode)) {
            openSearchDialog(2, mDeviceName);
        } else if (type == 1){
            openSearchDialog(type, mDeviceName);
        }
        ifDialogShow = true;
        // After 10 s, both scans stop, uploadCheckMachine runs only on round 1, and the check map
        // is cleared; this runs only if the service is bound.
        mHandler.postDelayed(() -> {
            mScanning = false;
            if (mBluetoothLeService != null) {
                mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);

                if (tryTimes == 1) {
                    uploadCheckMachine();
                }
                checkMachineMap.clear();
                mBluetoothLeService.stopScan(mScanCallback4Check, mLeScanCallback4Check);
            }

            invalidateOptionsMenu();
        }, 10000L);//10s后停止扫描

        try {
            mTimer = new Timer();

            // A background Timer also fires after 10 s and posts its decision to the main looper,
            // so UI work and tryTimes changes stay on the main thread.
            mTimer.schedule(new TimerTask() {

                @Override
                public void run() {

                    Handler mHandler = new Handler(Looper.getMainLooper());
                    if (!mProgressed) {
                        mHandler.post(() -> {
                            // Starting from tryTimes 1, rounds run at 1, 2, 3, 4 and 5; at 5 the
                            // check fails and the search gives up after about 50 s. Each retry
                            // calls scanLeDevice again, which creates a fresh Timer.
                            if (tryTimes < 5) {
                                tryTimes++;
                                Log.e("robin", "run:tryTimes " + tryTimes);
                                ifDialogShow = true;
                                if (deviceFound) {
                                    Log.e("robin", "run: 删除");
                                    mHandler.removeCallbacks(null);
                                } else {
                                    Log.e("robin", "run: deviceFound" + deviceFound);
                                    Log.d("search_dialog", "scanLeDevice:" + System.currentTimeMillis());
                                    scanLeDevice(type);
                                    Log.e("robin", "scanLeDevice: 12：" + tryTimes);
                                }
                            } else {

                                // The give-up path resets the counter, hides the search and
                                // progress dialogs, and lets the progress indicator turn on again.
                                Log.e("robin", "run: tryTimes" + tryTimes + stopScanLeDevice);
                                tryTimes = 1;
                                ifDialogShow = false;
                                isProgressCanOn = true;

                                if (searchBTDialog != null) {
                                    searchBTDialog.dismiss();
                                }
                                dismissProgressDialog();
                                // A pending stopScanLeDevice suppresses the not-found dialog once
                                // and then clears itself.
                                if (stopScanLeDevice){
                                    stopScanLeDevice = false;
                                    return;
                                }
                                // Type 1 tells the user to scan again; any other type tells them
                                // to check the machine number.
                                if (type == 1) {
                                    Log.e("robin", "run: 打开");
                                    CommonDialog.openSingleDialog(mContext, getString(R.string.machine_not_found),
                                            getString(R.string.please_scan_again));
                                } else {
                                    Log.e("robin", "run: 打开");
                                    CommonDialog.openSingleDialog(mContext, getString(R.string.machine_not_found),
                                            getString(R.string.check_machine_number));
                                }
                            }
                        });
                    }


                }
            }, 10000L);
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("robin", "Timer was canceled");
        }
        // mScanning is set and the check map is created before the check scan starts, so scan
        // callbacks have a map to fill.
        mScanning = true;
        if (mBluetoothLeService != null) {
            mBluetoothLeService.startScan(mScanCallback, mLeScanCallback);
            Log.i("robin", "run: 开始扫描");
            checkMachineMap = new HashMap<>();
            mBluetoothLeService.startScan(mScanCallback4Check, mLeScanCallback4Check);
        }
        invalidateOptionsMenu();
    }

    private void scanBtName() {

        // 6-second rounds with a limit of 12 give about 72 s of scanning from tryTimes 1, or about
        // 108 s with the limit of 18 used when startEA is set.
        int tryTimesLimit = 12;
        if (startEA)
            tryTimesLimit = 18;
        ifDialogShow = true;

        mHandler.postDelayed(() -> {
            mScanning = false;

            if (mBluetoothLeService != null) {
                if (tryTimes == 1) {
                    uploadCheckMachine();
                }
                // checkMachineMap is dereferenced here without a null check, so it must have been
                // created earlier by scanLeDevice.
                Log.i("robin", "run: 结束扫描,map大小：" + checkMachineMap.size() + "  " + "\nmap==" + checkMachineMap);
                checkMachineMap.clear();

                mBluetoothLeService.stopScan(mScanBTNameCallBack);
            }
        }, 6000);//6s后停止扫描

        try {
            int finalTryTimesLimit = tryTimesLimit;

            mTimer = new Timer();

            mTimer.schedule(new TimerTask() {

                @Override
                public void run() {

                    Handler mHandler = new Handler(Looper.getMainLooper());
                    mHandler.post(() -> {
                        // Unlike scanLeDevice, this retry step ignores mProgressed and deviceFound
                        // and stops only when tryTimes reaches the limit.
                        if (tryTimes < finalTryTimesLimit) {
                            tryTimes++;
                            ifDialogShow = true;
                            scanBtName();

                        } else {
                            // When the limit is reached, the counter goes back to 1 and both
                            // progress dialogs are closed without any message.
                            tryTimes = 1;
                            ifDialogShow = false;
                            dismissProgressDialogNewBtName();
                            dismissProgressDialog();
                        }
                    });
                }
            }, 6000);
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("robin", "Timer was canceled");
        }
        mScanning = true;
        if (mBluetoothLeService != null) {
            mBluetoothLeService.startScan(mScanBTNameCallBack);
        }
    }

    private int mitigationCmdSendType;
    private String btGetPrice;
    private boolean ifDialogShow;

    /**
     * 扫描二维码
     */
    private void startScan() {
        isStack = false;
        startEA = false;
        mitigationCmdSendType = 0;
        btGetPrice = "0";
        mProgressed = false;
        // The ZXing IntentIntegrator launches AnyOrientationCaptureActivity with rotation allowed
        // and no beep, and the scan result comes back through the activity's result callback.
        IntentIntegrator scanIntegrator = new IntentIntegrator(this);
        scanIntegrator.setCaptureActivity(AnyOrientationCaptureActivity.class);
        scanIntegrator.setPrompt(getString(R.string.qr_code_viewfinder));
        scanIntegrator.setOrientationLocked(false);
        scanIntegrator.setBeepEnabled(false);
        scanIntegrator.initiateScan();
    }

}
