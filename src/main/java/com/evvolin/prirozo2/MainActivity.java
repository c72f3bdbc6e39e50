package com.evvolin.prirozo2;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.evvolin.prirozo2.RoomStatus.Constant;
import com.evvolin.prirozo2.RoomStatus.SpUtils;
import com.evvolin.prirozo2.adapters.HomeCyclesAdapter;
import com.evvolin.prirozo2.ads.AdvertisingManager;
import com.evvolin.prirozo2.api.data.AdLevel;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.config.ConfigManager;
import com.evvolin.prirozo2.databinding.ContentMainBinding;
import com.evvolin.prirozo2.flow.TerminalInfo;
import com.evvolin.prirozo2.models.AccountInfoResponse;
import com.evvolin.prirozo2.models.CheckInviteResponse;
import com.evvolin.prirozo2.models.CheckMachine;
import com.evvolin.prirozo2.models.CoinCollectionResponse;
import com.evvolin.prirozo2.models.PolicyVersionResponse;
import com.evvolin.prirozo2.models.RoomStatus;
import com.evvolin.prirozo2.models.SelectLanguageResponse;
import com.evvolin.prirozo2.models.ValidateUserResponse;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.refactor.bt.IBTMainPresenter;
import com.evvolin.prirozo2.refactor.bt.IBTMainView;
import com.evvolin.prirozo2.responseModels.AutoRefillResponse;
import com.evvolin.prirozo2.responseModels.BalanceResponse;
import com.evvolin.prirozo2.responseModels.LocationResponse;
import com.evvolin.prirozo2.responseModels.NewMessageResponse;
import com.evvolin.prirozo2.responseModels.ShellKeyResponse;
import com.evvolin.prirozo2.responseModels.TokenResponse;
import com.evvolin.prirozo2.responseModels.VerifyTokenResponse;
import com.evvolin.prirozo2.services.BluetoothLeService;
import com.evvolin.prirozo2.utils.AppDict;
import com.evvolin.prirozo2.utils.ByteUtils;
import com.evvolin.prirozo2.utils.CenterDialog;
import com.evvolin.prirozo2.utils.CommonDialog;
import com.evvolin.prirozo2.utils.Encrypt;
import com.evvolin.prirozo2.utils.EncryptionFilter;
import com.evvolin.prirozo2.utils.SpanUtils;
import com.evvolin.prirozo2.utils.Utils;
import com.evvolin.prirozo2.widget.WebViewWithProgress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

import retrofit2.Call;
import retrofit2.Response;

public class MainActivity extends BaseActivity
        implements IBTMainView, CenterDialog.OnCenterItemClickListener, View.OnClickListener {

    public static BaseActivity.MyCountDownTimer ct;
    private static final Long DELAY_MILLIS_200 = 200L;
    private static final Long DELAY_MILLIS_30000 = 30000L;
    private static final Long DELAY_MILLIS_12000 = 12000L;
    byte[] EscrowAmount;
    private HashMap<String, ArrayList<String>> bgUploadMap;
    private ContentMainBinding binding;
    TextView bottomSheetInst;
    TextView bottomSheetLabelId;
    TextView bottomSheetMoney;
    TextView bottomSheetToStart;
    private IBTMainPresenter btPresenter;
    HashMap<String, CheckMachine> checkMachineMap;
    private AlertDialog commDialog;
    int currentCount;
    Dialog cycleDialog;
    private HomeCyclesAdapter cyclesAdapter;
    String deviceAddress;
    byte[] getGtByte;
    byte[] gpData;
    Gson gson;
    private boolean isSupportNewTopOff;
    LinearLayoutManager linearLayoutManager3;
    private BluetoothLeService mBluetoothLeService;
    private ScanCallback mScanCallback;
    private ScanCallback mScanCallback4AutoDetect;
    private RoomStatus mStatus;
    Timer mTimer;
    byte[] mToken;
    byte[] mTokenNew;
    byte[] mTokenOld;
    byte[] mVendPrice;
    byte[] machineType;
    ProgressDialog pDialog;
    private com.evvolin.prirozo2.dialog.AlertDialog ppDialog;
    ProgressDialog progressDialog;
    String pulseMoney;
    StringBuffer responseBuf;
    StringBuffer responseBuf1;
    private long saveTime;
    com.evvolin.prirozo2.dialog.AlertDialog searchBTDialog;
    private int singleTopOffTotalMoney;
    HashSet<String> srcSet;
    String stackLabel;
    int status;
    boolean supportNB;
    boolean supportVendingMachine;
    private com.evvolin.prirozo2.dialog.AlertDialog tcDialog;
    private TerminalInfo terminalInfo;
    long timeout;
    int tokenOnCreate;
    int gpCount;
    private String mDeviceName;
    private Boolean isFromScanPage;
    private Boolean isRequestPermission;
    boolean mProgressed;
    boolean deviceFound;
    boolean isStartCycle;
    boolean tokenApiCalled;
    boolean BOTTOM_SHEET_OPEN;
    boolean BOTTOM_SHEET_CLOSE;
    boolean isStack;
    int tryTimes;
    int currentProcess;
    byte[] magTagCode;
    byte[] pulsesCode;
    int escrowPrice;
    boolean isSave;
    int deviceCount;
    String srcSaved;
    private boolean isShowDialog;
    String newBTInputNum;
    private String mDeviceSNO;
    private String mProductCode;
    private String mOldQrCode;
    private boolean isTimeOut;
    private boolean isStartSuccess;
    private int inviteTimes;
    private final List<CheckInviteResponse.DataBean> beans;
    public String room_name_or_number;
    int pulses;
    int gtTime;
    private boolean ifDialogShow;
    private boolean isStartInternet;
    boolean startButtonEnable;
    boolean startButtonPressed;
    boolean canDoTopOff;
    boolean canShowAD;
    boolean canDoSuperCycle;
    int topOffShowTimes;
    int topOffMoneyNeeded;
    private boolean isOld;
    String topOffTime;
    int startMachineTimes;
    private String inputLabelId;
    public String lastMainId;
    public String lastMainName;
    private boolean supportRSA;
    private boolean updateReader;
    boolean newIsNetworkFlow;
    int viMachineType;
    boolean isSupportPulseMachine;
    private boolean machineRunning;
    boolean isScanCode;
    String ranNum;
    private String qrCodeScannerDeductRandom;
    private boolean pulseSuccess;
    private boolean newbieGuideShow;
    private boolean readerNotReturn;
    String inputPrice;
    private String btGetPrice;
    private String nameGetPrice;
    private int SDNum;
    String ciRandomNum;
    private final String aesKey;
    Long sendEATime;
    private int walletPos;
    private boolean stopScanLeDevice;
    private boolean getTouchNet;
    private int publicKeySize;
    private String readerSN;
    private boolean startEA;
    private boolean supportSuperCycle;
    private boolean isNewAdc;
    private int btNameType;
    private String supplementTransId;
    private String nameHead;
    private int mDialogType;
    String randomNumStr;
    private boolean sendRefresh;
    private int mitigationDeductType;
    private int mitigationCmdSendType;
    private final Handler mHandler1;
    private int cyclePosition;
    boolean canUpdate;
    String savedToken;
    String targetDeviceName;
    String targetDeviceNameToken;
    String pulseEnterMachineLabelId;
    private boolean bBleStartCycle;
    private int realMoney;
    int byteTime;
    private boolean isCutOffDate;
    private boolean isSignIn;
    private boolean isShouldHideQRDialog;
    private boolean isNotNeedRequestAd;
    View.OnClickListener scanQrBtnListener;

    public MainActivity() {
        gpCount = 0;
        mDeviceName = "";
        isFromScanPage = false;
        isRequestPermission = false;
        mProgressed = false;
        deviceFound = false;
        isStartCycle = false;
        tokenApiCalled = false;
        BOTTOM_SHEET_OPEN = true;
        BOTTOM_SHEET_CLOSE = false;
        isStack = false;
        tryTimes = 1;
        currentProcess = 0;
        magTagCode = new byte[]{-1, -1};
        pulsesCode = new byte[]{7};
        escrowPrice = 0;
        isSave = true;
        deviceCount = 0;
        srcSaved = "";
        isShowDialog = true;
        newBTInputNum = "";
        mDeviceSNO = "";
        mProductCode = "";
        mOldQrCode = "";
        isTimeOut = false;
        isStartSuccess = false;
        inviteTimes = 0;
        beans = new ArrayList<>();
        room_name_or_number = "Room";
        pulses = 1;
        gtTime = 0;
        ifDialogShow = false;
        isStartInternet = true;
        startButtonEnable = false;
        startButtonPressed = false;
        canDoTopOff = false;
        canShowAD = false;
        canDoSuperCycle = false;
        topOffShowTimes = 0;
        topOffMoneyNeeded = 0;
        isOld = false;
        topOffTime = "";
        startMachineTimes = 0;
        inputLabelId = "";
        lastMainId = "";
        lastMainName = "";
        supportRSA = false;
        updateReader = false;
        newIsNetworkFlow = false;
        viMachineType = 1;
        isSupportPulseMachine = false;
        machineRunning = false;
        isScanCode = false;
        ranNum = "";
        qrCodeScannerDeductRandom = "";
        pulseSuccess = false;
        newbieGuideShow = true;
        readerNotReturn = false;
        inputPrice = "";
        btGetPrice = "0";
        nameGetPrice = "0";
        SDNum = 0;
        ciRandomNum = "";
        aesKey = AppConfig.APP_AES_KEY;
        sendEATime = 0L;
        walletPos = 0;
        stopScanLeDevice = false;
        getTouchNet = true;
        publicKeySize = 0;
        readerSN = "";
        startEA = false;
        supportSuperCycle = false;
        isNewAdc = false;
        btNameType = 0;
        supplementTransId = "";
        nameHead = "";
        mDialogType = 0;
        randomNumStr = null;
        sendRefresh = true;
        mitigationDeductType = 1;
        mitigationCmdSendType = 0;
        mHandler1 = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 297) {
                    refreshBalance();
                    if (sendRefresh) {
                        sendRefresh = false;
                        MainActivity.this.mHandler1.sendEmptyMessageDelayed(297, DELAY_MILLIS_30000);
                    }
                } else if (msg.what == 2448) {
                    ConfigManager.savePublicKey("");
                    getMyPublicKey();
                } else if (msg.what == 288) {
                    mitigationCmdSendType = 2;
                    mBluetoothLeService.connect(deviceAddress);
                } else if (msg.what == 304) {
                    Log.e("casey", "handleMessage: sendCF成功");
                    disconnectBt();
                    dismissProgressDialogNewBtName();
                } else if (msg.what == 278) {
                    Log.e("casey", "handleMessage:START_SEND_EA ");
                    if (isNewAdc) {
                        if (mitigationDeductType == 1) {
                            mitigationCmdSendType = 1;
                            mBluetoothLeService.connect(deviceAddress);
                        } else {
                            if (mBluetoothLeService.sendData(sendEA(), "EA")) {
                                Log.e("casey", "onReceive:发送EA成功");
                                currentProcess = 9990;
                                MainActivity.this.mHandler1.sendEmptyMessageDelayed(294, DELAY_MILLIS_200);
                            } else {
                                disconnectBt();
                                dismissProgressDialogNewBtName();
                            }
                        }
                    } else {
                        if (startEA) {
                            mitigationCmdSendType = 1;
                            mBluetoothLeService.connect(deviceAddress);
                        } else {
                            dismissProgressDialogNewBtName();
                            if (mBluetoothLeService.sendData(sendEA(), "EA")) {
                                Log.e("casey", "handleMessage: sendEA成功");
                                sendEATime = System.currentTimeMillis();
                                if (mitigationDeductType == 0 && "1".equals(AppConfig.APP_SETTING_WALLET)) {
                                    AppConfig.APP_TRANSACTION_STATUS = 4;
                                    AppConfig.APP_SENDEATIME = System.currentTimeMillis();
                                } else {
                                    AppConfig.APP_TRANSACTION_STATUS = 0;
                                    AppConfig.APP_SENDEATIME = 0L;
                                }
                                ConfigManager.saveTranSactionStatus(AppConfig.APP_TRANSACTION_STATUS);
                                ConfigManager.saveSendEATime(AppConfig.APP_SENDEATIME);
                                progressBarOff();
                                dismissProgressDialog();
                                disconnectBt();
                                AppConfig.IS_GETBALANCE = true;
                                if (mitigationDeductType == 0) {
                                    MainActivity.this.mHandler1.sendEmptyMessageDelayed(297, DELAY_MILLIS_12000);
                                }
                                if (mitigationDeductType == 1) {
                                    refreshBalance();
                                }
                                handleReferredAndRating();
                            } else {
                                disconnectBt();
                            }
                        }
                    }

                } else if (msg.what == 294) {
                    sendEATime = System.currentTimeMillis();
                    if (mitigationDeductType == 0 && "1".equals(AppConfig.APP_SETTING_WALLET)) {
                        AppConfig.APP_TRANSACTION_STATUS = 4;
                        AppConfig.APP_SENDEATIME = System.currentTimeMillis();
                    } else {
                        AppConfig.APP_TRANSACTION_STATUS = 0;
                        AppConfig.APP_SENDEATIME = 0L;
                    }
                    ConfigManager.saveTranSactionStatus(AppConfig.APP_TRANSACTION_STATUS);
                    ConfigManager.saveSendEATime(AppConfig.APP_SENDEATIME);
                    if (mitigationDeductType == 0) {
                        MainActivity.this.mHandler1.sendEmptyMessageDelayed(297, DELAY_MILLIS_12000);
                    }
                    dismissProgressDialogNewBtName();
                    progressBarOff();
                    dismissProgressDialog();
                    onlyDisconnectBt();
                    AppConfig.IS_GETBALANCE = true;
                    handleReferredAndRating();
                    if (mitigationDeductType != 0 || !Utils.isNetworkAvailable(mContext)) {
                        refreshBalance();
                    }
                    Log.e("casey", "handleMessage: FINISH_SEND_EA scan BtName");
                } else if (msg.what == 279) {
                    tryTimes = 1;
                    scanBtName();
                } else if (msg.what == 273) {
                    pDialog.setProgress(status);
                } else if (msg.what == 274) {
                    progressBarOff();
                    dismissProgressDialog();
                    disconnectBt();
                    handleReferredAndRating();
                    Toast.makeText(MainActivity.this, getString(R.string.start_success), Toast.LENGTH_LONG).show();
                    getToken(1);
                }
            }

            private void handleReferredAndRating() {
                currentCount = ConfigManager.getSuccTimes();
                isTimeOut = false;
                isStartSuccess = true;
                if (currentCount != -1 && topOffShowTimes == 0) {
                    currentCount++;
                    ConfigManager.saveSuccTimes(currentCount);
                }

                AdvertisingManager.getInstance().showNativeAd(MainActivity.this);

                if ("1".equals(AppConfig.REFERRED) && "0".equals(AppConfig.AMOUNT_REFERRED) && (Utils.isNetworkAvailable(mContext))) {
                    setReferredMark();
                }
                ConfigManager.saveSuccTimes4Normal(ConfigManager.getSuccTimes4Normal() + 1);

                if (isStartSuccess && currentCount >= 32 && (currentCount % 32 == 0) && Utils.isNetworkAvailable(mContext)) {
                    isStartSuccess = false;
                    ConfigManager.saveCanRating(true);
                    if (2380L > Utils.getNumberFromString(AppConfig.LAUNDRY_PORTAL_VERSION)) {
                        showRatingDialog();
                    } else {
                        showRatingDialogNew();
                    }
                }
            }
        };
        cyclePosition = 0;
        canUpdate = false;
        savedToken = "";
        targetDeviceName = "";
        targetDeviceNameToken = "";
        pulseEnterMachineLabelId = "";
        bBleStartCycle = false;
        realMoney = 0;
        byteTime = 0;
        isCutOffDate = false;
        isSignIn = false;
        isShouldHideQRDialog = false;
        isNotNeedRequestAd = false;
        this.adLevelCallback = new retrofit2.Callback<AdLevel>() {
            @Override
            public void onResponse(Call<AdLevel> call, Response<AdLevel> response) {
                if (response.body() != null) {
                    if (response.body().getStatus() == 200) {
                        AdLevel level = response.body();
                        AdvertisingManager.sAdFlag = level.getStartAppAD().equals("1");
                        switch (level.getStartAppLevel()) {
                            case "Medium":
                                AdvertisingManager.getInstance().setLevel(2);
                                break;
                            case "High":
                                AdvertisingManager.getInstance().setLevel(3);
                                break;
                            default:
                                AdvertisingManager.getInstance().setLevel(1);
                                break;
                        }
                    } else {
                        AdvertisingManager.sAdFlag = false;
                    }
                } else {
                    AdvertisingManager.sAdFlag = false;
                }
                initBannerAd();
            }

            @Override
            public void onFailure(Call<AdLevel> call, Throwable t) {
                AdvertisingManager.sAdFlag = false;
                initBannerAd();
            }
        };
        this.scanQrBtnListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                if (mTimer != null) {
                    mTimer.cancel();
                }
                Utils.preventCritClick(v, 500);
                startScanBtn();
            }
        };
        this.manualInputBtnListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.preventCritClick(v, 500);
                mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                if (mTimer != null) {
                    mTimer.cancel();
                }

                startInputBtn();
            }
        };
        this.reloadBtnListener = view -> {
            if (!"1".equals(AppConfig.APP_SETTING_WALLET)) {
                return;
            }
            if (!mProgressed) {
                Intent intent = new Intent();
                if (AppDict.isPILIP()) {
                    intent.setClass(MainActivity.this, QrCodeActivity.class);
                } else {
                    intent.setClass(MainActivity.this, RefillActivity.class);
                }
                startActivity(intent);
            }
        };
        this.bottomSheetOkListener = view -> {
            if (!Utils.isFastClick()) {
                toggleBottomSheet(BOTTOM_SHEET_CLOSE);
                if (!TextUtils.isEmpty(mainId)) {
                    if (isNetworkAvailable()) {
                        getSubAccountList(false);
                    } else {
                        CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_refill_msg));
                    }
                } else {
                    detailsOkButton();
                }
            }
        };
        this.cycleLeftListener = view -> {
            cyclePosition = linearLayoutManager3.findLastVisibleItemPosition();
            if (cyclePosition + 4 <= cycleList.size()) {
                cyclePosition = cyclePosition + 4;
            } else {
                cyclePosition = cycleList.size();
            }
            binding.rvCycleList.smoothScrollToPosition(cyclePosition);
            if (cyclePosition <= 0) {
                binding.ivCyclesClickLeft.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.click_left_gray, null));
            }
            if (cycleList.size() > 4) {
                binding.ivCyclesClickRight.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.click_right_blue, null));
            }

        };
        this.cycleRightListener = view -> {
            cyclePosition = linearLayoutManager3.findFirstVisibleItemPosition();
            if (cyclePosition > 4) {
                cyclePosition = cyclePosition - 4;
                binding.rvCycleList.smoothScrollToPosition(cyclePosition);
            } else {
                cyclePosition = 0;
                binding.rvCycleList.smoothScrollToPosition(cyclePosition);
            }

            if (cyclePosition >= cycleList.size()) {
                binding.ivCyclesClickRight.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.click_right_gray, null));
            }

            if (cycleList.size() > 4) {
                binding.ivCyclesClickLeft.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.click_left_blue, null));
            }
        };
        this.isHasMain = false;
        this.bottomSheetCancelListener = view -> {
            isTimeOut = false;
            isStack = false;
            disconnectBt();
            toggleBottomSheet(BOTTOM_SHEET_CLOSE);
            pulseEnterMachineLabelId = "";
        };
        this.mBluetoothReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                final String action = intent.getAction();
                if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                    final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
                    switch (state) {
                        case BluetoothAdapter.STATE_OFF:
                            Log.e("casey", "onReceive:蓝牙已经关闭" + isSave);
                            if (mTimer != null) {
                                mTimer.cancel();
                            }
                            if (readerNotReturn) {
                                disconnectBt();
                            }
                            if (isSave) {
                                saveGtToken();
                            }
                            isSave = true;
                            dismissProgressDialog();
                            progressBarOff();
                            progressBarOff1();
                            toggleBottomSheet(BOTTOM_SHEET_CLOSE);
                            currentProcess = 0;
                            mProgressed = false;
                            isStack = false;
                            ifDialogShow = false;

                            if (searchBTDialog != null && searchBTDialog.isShowing()) {
                                searchBTDialog.cancel();
                                CommonDialog.openSingleDialog(mContext, getString(R.string.unable_bt_title), getString(R.string.unable_bt_message));
                            }
                            break;
                        case BluetoothAdapter.STATE_TURNING_OFF:
                            Log.e("casey", "onReceive:蓝牙正在关闭");
                            break;
                        case BluetoothAdapter.STATE_TURNING_ON:
                            Log.e("casey", "onReceive:蓝牙正在打开");

                            break;
                        case BluetoothAdapter.STATE_ON:
                            Log.e("casey", "onReceive:蓝牙已经打开");
                            break;
                        default:
                            break;
                    }
                } else if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(action)) {
                    if (isSave) {
                        saveGtToken();
                    }
                    isSave = true;
                }
            }
        };
        this.mConnReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                NetworkInfo networkInfo = intent.getParcelableExtra(
                        ConnectivityManager.EXTRA_NETWORK_INFO);

                if (networkInfo.isConnected()) {
                    Log.e("casey", "onReceive: 网络连接上了");
                    if (ConfigManager.getSuccTimes() >= 32 && (ConfigManager.getSuccTimes() % 32 == 0)
                            && !ConfigManager.getNeedShowDialog()) {
                        if (ConfigManager.getCanRating()) {
                            if (2380L > Utils.getNumberFromString(AppConfig.LAUNDRY_PORTAL_VERSION)) {
                                showRatingDialog();
                            } else {
                                showRatingDialogNew();
                            }
                        }
                    }

                    if ("1".equals(AppConfig.REFERRED) && "0".equals(AppConfig.AMOUNT_REFERRED) && ConfigManager.getSuccTimes4Normal() > 0) {
                        setReferredMark();
                    }
                    progressBarOn();
                    if (2100L < Utils.getNumberFromString(AppConfig.LAUNDRY_PORTAL_VERSION))
                        WbApiModule.getAccountInfo(accountInfoCallback);

                    if (isStartInternet) {
                        refreshBalance();
                    }
                }

            }
        };
        this.mServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder service) {
                MainActivity.this.mBluetoothLeService = ((BluetoothLeService.LocalBinder) service).getService();
                if (!MainActivity.this.mBluetoothLeService.initialize(MainActivity.this.mActivity)) {
                    MainActivity.this.finish();
                }

                MainActivity.this.startScanSrc();
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                Log.i("casey", "onServiceDisconnected: service 解绑了");
                MainActivity.this.mBluetoothLeService = null;
            }
        };
        this.changeAccountListener = view -> {
            if (rl_bt_message.getVisibility() != View.VISIBLE && rl_bt_connect.getVisibility() != View.VISIBLE) {
                if (!"1".equals(AppConfig.APP_SETTING_WALLET)) {
                    return;
                }
                Intent intent = new Intent(MainActivity.this, com.evvolin.prirozo2.subaccount.ChangeAccountActivity.class);
                intent.putExtra("mainSub", this.userIdView.getText().toString().trim());
                startActivityForResult(intent, 101);

            }
        };
        this.mGattUpdateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                final String action = intent.getAction();
                if ("com.evvolin.prirozo.ACTION_GATT_CONNECTED".equals(action)) {
                    isStartSuccess = false;
                    mProgressed = true;
                    invalidateOptionsMenu();
                    String tokenFile = Utils.readStringFromFile();
                    if (TextUtils.isEmpty(tokenFile)) {
                        bgUploadMap = new HashMap<>();
                    } else {
                        bgUploadMap = gson.fromJson(tokenFile, new TypeToken<HashMap<String, ArrayList<String>>>() {
                        }.getType());
                    }
                    Log.d("casey", "Connected==" + tokenFile + "    bgUploadMap==" + bgUploadMap);
                } else if ("com.evvolin.prirozo.ACTION_GATT_DISCONNECTED".equals(action)) {
                    topOffShowTimes = 0;
                    startMachineTimes = 0;
                    dismissBottomDialog();
                    dismissProgressDialog();
                    dismissProgressDialogNewBtName();
                    if (!pulseSuccess && isTimeOut) {
                        CommonDialog.openSingleDialog(MainActivity.this, "", getString(R.string.connection_terminated), dialog -> {
                            Intent intent1 = new Intent(MainActivity.this, MainActivity.class);
                            startActivity(intent1);//再次启动主页
                            overridePendingTransition(0, 0);  //设置过渡效果
                            finish();//杀死原有的页面
                        });
                    }

                    isTimeOut = false;
                    Log.d("casey", "Disconnected");
                    invalidateOptionsMenu();

                    if (isStartSuccess && currentCount >= 32 && (currentCount % 32 == 0) && Utils.isNetworkAvailable(mContext)) {
                        isStartSuccess = false;
                        if (2380L > Utils.getNumberFromString(AppConfig.LAUNDRY_PORTAL_VERSION)) {
                            showRatingDialog();
                        } else {
                            showRatingDialogNew();
                        }
                    }

                    progressBarOff();
                    progressBarOff1();
                } else if ("com.evvolin.prirozo.ACTION_GATT_UNEXPECTED_DISCONNECT".equals(action)) {
                    Log.d("casey", "onReceive: UNEXPECTED_DISCONNECT");
                    topOffShowTimes = 0;
                    startMachineTimes = 0;
                    dismissBottomDialog();
                    toggleBottomSheet(BOTTOM_SHEET_CLOSE);
                    dismissProgressDialog();
                    dismissProgressDialogNewBtName();

                    if (readerNotReturn) {
                        return;
                    }
                    if (!pulseSuccess) {
                        if (isTimeOut) {
                            CommonDialog.openSingleDialog(MainActivity.this, "", getString(R.string.connection_terminated), dialog -> {
                                Intent intent1 = new Intent(MainActivity.this, MainActivity.class);
                                startActivity(intent1);//再次启动主页
                                overridePendingTransition(0, 0);  //设置过渡效果
                                finish();//杀死原有的页面
                            });
                        } else {
                            CommonDialog.openSingleDialog(mContext, getString(R.string.err_unexpected_disconnect_title),
                                    getString(R.string.err_unexpected_disconnect_msg));
                        }
                    }
                    pulseSuccess = false;
                    isTimeOut = false;

                    progressBarOff();
                    progressBarOff1();
                    currentProcess = 0;
                    if (mTimer != null) {
                        mTimer.cancel();
                    }
                } else if ("com.evvolin.prirozo.ACTION_GATT_SERVICES_DISCOVERED".equals(action)) {
                    Log.d("casey", "onReceive: SERVICES_DISCOVERED");
                    mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);

                    mToken = ByteUtils.hexStringToByteArray(AppConfig.VALUE_TOKEN);
                    mTokenOld = ByteUtils.hexStringToByteArray(AppConfig.VALUE_TOKEN_OLD);
                    mTokenNew = ByteUtils.hexStringToByteArray(AppConfig.VALUE_TOKEN_NEW);
                    if (mTimer != null) {
                        mTimer.cancel();
                    }
                    if (ByteUtils.isEmpty(mToken)) {
                        CommonDialog.openSingleDialog(mContext, getString(R.string.err_retrieve_balance), "",
                                dialog -> {
                                    dismissProgressDialog();
                                    Log.d("Disconnect", "in token data not valid");
                                    mBluetoothLeService.disconnect();
                                });
                    } else {
                        if (readerNotReturn) {
                            if (mitigationCmdSendType == 1) {
                                if (mBluetoothLeService.sendData(sendEA(), "EA")) {
                                    Log.e("casey", "onReceive:发送EA成功" + startEA);
                                    currentProcess = 9990;
                                    if (startEA) {
                                        onlyDisconnectBt();
                                        MainActivity.this.mHandler1.sendEmptyMessageDelayed(279, 2500L);
                                    } else {
                                        MainActivity.this.mHandler1.sendEmptyMessageDelayed(294, 1000L);
                                    }
                                } else {
                                    disconnectBt();
                                }
                            } else if (mitigationCmdSendType == 2) {
                                Log.e("casey", "onReceive:sendCF ");
                                if (mBluetoothLeService.sendData(sendCF(), "CF")) {
                                    currentProcess = 9990;
                                    MainActivity.this.mHandler1.sendEmptyMessageDelayed(304, 500L);
                                } else {
                                    disconnectBt();
                                }
                            } else {
                                if (mBluetoothLeService.sendData(sendCI(), "CI")) {
                                    currentProcess = 9990;
                                    Log.e("casey", "onReceivecpmDeductMoney: " + mitigationDeductType);
                                    if (mitigationDeductType == 1) {
                                        if (isNewAdc) {
                                            onlyDisconnectBt();
                                            MainActivity.this.mHandler1.sendEmptyMessageDelayed(279, 3000L);
                                        } else {
                                            onlyDisconnectBt();
                                            MainActivity.this.mHandler1.sendEmptyMessageDelayed(279, 2000L);
                                        }

                                    } else {
                                        btGetPrice = "0000";
                                        if (isNewAdc) {
                                            btGetPrice = "" + singleTopOffTotalMoney;
                                        }
                                        ConfigManager.saveShouldRefreshBalance(true);
                                        MainActivity.this.mHandler1.sendEmptyMessageDelayed(278, 1000L);
                                    }
                                } else {
                                    Log.w("casey", "ACTION_GATT_SERVICES_DISCOVERED");
                                    disconnectBt();
                                }
                            }

                            return;
                        }
                        if (mBluetoothLeService.sendData(sendVI(), "VI")) {
                            currentProcess = 1;
                            progressBarOff();
                        } else {
                            Log.w("casey", "ACTION_GATT_SERVICES_DISCOVERED");
                            ui_dialog_start_fail();
                            disconnectBt();
                        }
                    }

                } else if ("com.evvolin.prirozo.ACTION_GATT_SERVICES_ERROR".equals(action)) {
                    Log.d("casey", "onReceive: SERVICES_ERROR");
                    CommonDialog.openSingleDialog(mContext, getString(R.string.uuid_not_match),
                            String.format(getString(R.string.bts_uuid_not_match), "0000ffe0-0000-1000-8000-00805f9b34fb"),
                            dialog -> disconnectBt());
                } else if ("com.evvolin.prirozo.ACTION_GATT_CHARACTERISTIC_ERROR".equals(action)) {
                    Log.d("casey", "onReceive: CHARACTERISTIC_ERROR");
                    CommonDialog.openSingleDialog(mContext, getString(R.string.uuid_not_match),
                            String.format(getString(R.string.btc_uuid_not_match), "0000ffe1-0000-1000-8000-00805f9b34fb"),
                            dialog -> disconnectBt());
                } else if ("com.evvolin.prirozo.ACTION_DATA_AVAILABLE".equals(action)) {
                    isTimeOut = false;

                } else if ("com.evvolin.prirozo.ACTION_DATA_RETURNED".equals(action)) {
                    responseBuf.append(intent.getStringExtra("com.evvolin.prirozo.EXTRA_DATA"));
                    responseBuf1.append(intent.getStringExtra("com.evvolin.prirozo.EXTRA_DATA"));
                    gtTime = 0;
                    byteTime++;
                    byte[] dataBytesL = ByteUtils.hexStringToByteArray(responseBuf.toString().replace(" ", ""));
                    if (dataBytesL.length - 5 == Utils.getLengthFromToken(dataBytesL)) {
                        byte[] responseTmp = EncryptionFilter.get().decrypt(dataBytesL);
                        btPresenter.onBtDataReturned(responseTmp);

                        byte[] pMulti = new byte[2];
                        byte[] topOffTimeBytes = new byte[1];
                        responseBuf.setLength(0);
                        if (currentProcess != 5) {
                            responseBuf1.setLength(0);
                        }

                        byteTime = 0;

                        boolean continueCheckCC;
                        continueCheckCC = true;
                        if (responseTmp.length > 5 && currentProcess == 32 && responseTmp[5] == 1) {
                            continueCheckCC = false;
                        }

                        if (!Utils.checkErrorcode(mContext, responseTmp, isTimeOut, true, !continueCheckCC)) {

                            Log.e("casey", "in check error code  currentProcess" + currentProcess);
                            if (currentProcess == 21) {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                disconnectBtUN();
                                if (Utils.isNetworkAvailable(mContext)) {
                                    getShellKey();
                                } else {
                                    disconnectBtUN();
                                    logout(getString(R.string.err_session_expired_msg));
                                }
                            } else {
                                disconnectBtUN();
                            }

                        } else {
                            byte[] gp = new byte[4];
                            Utils.printByteAsHex(responseTmp, getString(R.string.packet_from_device));
                            if (currentProcess == 1042) {
                                AppConfig.APP_TRANSACTION_STATUS = 2;
                                isTimeOut = false;
                                toggleBottomSheet(BOTTOM_SHEET_CLOSE);
                                Log.e("casey", "Start Cycle Extend3");
                                byte[] newVendPrices = Utils.packVerify(responseTmp);
                                if (!Utils.priceMismached(responseTmp)) {
                                    //Token assignment
                                    ConfigManager.saveValueToken(Utils.getMyTFromTs(newVendPrices), isOld);
                                    mToken = ByteUtils.hexStringToByteArray(AppConfig.VALUE_TOKEN);
                                    mTokenOld = ByteUtils.hexStringToByteArray(AppConfig.VALUE_TOKEN_OLD);
                                    mTokenNew = ByteUtils.hexStringToByteArray(AppConfig.VALUE_TOKEN_NEW);
                                    String acntBal = Utils.getBalanceFromValue(mToken, false);
                                    Log.d("casey", "acntBal===" + acntBal);
                                    ConfigManager.saveAcntBalance(acntBal);
                                    if (TextUtils.isEmpty(mainId)) {
                                        calculateBalance(acntBal);
                                        showHomeAddFounds();
                                    } else {
                                        ConfigManager.saveAcntBalance(acntBal);
                                        binding.tvCreditBalance.setText(Utils.formatMoney(acntBal));
                                        binding.ivAddFunds.setVisibility(View.GONE);
                                    }
                                    String myToken = ByteUtils.byteArrayToHexString(newVendPrices);
                                    ConfigManager.saveTokenList(myToken);
                                    savedToken = myToken;
                                    canUpdate = responseTmp.length > 6 && responseTmp[5] != 17;
                                    if (isNetworkAvailable()) {
                                        bBleStartCycle = true;
                                        verifyToken();
                                        ConfigManager.saveNeedShowDialog(true);
                                    } else {
                                        saveUpdateToken(canUpdate, savedToken);
                                        ConfigManager.saveNeedShowDialog(false);
                                        if (supportVendingMachine) {
                                            progressBarOff();
                                            dismissProgressDialog();
                                            disconnectBt();
                                            Toast.makeText(MainActivity.this, getString(R.string.start_success), Toast.LENGTH_LONG).show();
                                            AdvertisingManager.getInstance().showNativeAd(MainActivity.this);
                                            return;
                                        }
                                        if (mBluetoothLeService.sendData(new byte[]{0}, "GI")) {
                                            currentProcess = 6;
                                            progressBarOff();
                                        } else {
                                            ui_dialog_get_noInfo();
                                            disconnectBt();
                                        }
                                    }
                                } else {
                                    System.arraycopy(responseTmp, 6, mVendPrice, 0, 2);
                                    String price = Utils.getPriceFromValue(responseTmp);
                                    bottomSheetMoney.setText(Utils.formatMoney(String.valueOf(getShowPrice(Integer.parseInt(price)))));
                                    if (Utils.enoughBalance(AppConfig.ACCOUNT_BALANCE, price, escrowPrice)) {
                                        //Open bottomSheet
                                        Log.w("casey", "toggleBottomSheet2");
                                        toggleBottomSheet(BOTTOM_SHEET_OPEN);
                                    } else {
                                        isTimeOut = false;
                                        ui_dialog_refill_account();
                                        refreshBalance();
                                        disconnectBt();
                                    }
                                }
                                isSupportNewTopOff = false;
                                return;
                            }
                            if (currentProcess == 1043) {
                                Log.e("casey", "onReceive: END_CYCLE3");
                                isTimeOut = false;
                                if (mBluetoothLeService.sendData(new byte[]{0}, "GI")) {
                                    currentProcess = 6;
                                    progressBarOff();
                                } else {
                                    ui_dialog_get_noInfo();
                                    disconnectBt();
                                }
                                return;
                            }
                            if (currentProcess != 1053) {
                                switch (currentProcess) {
                                    case 1:
                                        handleVIResponse(responseTmp, gp);
                                        return;
                                    case 2: {
                                        Log.e("casey", "0088onReceive: 加密GET_PRICE ");
                                        if (!supportNB) {
                                            isTimeOut = true;
                                            mVendPrice = new byte[2];
                                            byte[] costLevelRune = new byte[1];
                                            System.arraycopy(responseTmp, 6, mVendPrice, 0, 2);
                                            System.arraycopy(responseTmp, 8, costLevelRune, 0, 1);
                                            byte b2 = costLevelRune[0];

                                            Utils.printByteAsHex(mVendPrice, getString(R.string.get_price));
                                            String price = Utils.getPriceFromValue(responseTmp);
                                            pulseMoney = price;
                                            Utils.printByteAsHex(mVendPrice);
                                            Log.w("casey", "mVendPrice:" + ByteUtils.byteArrayToHexString(mVendPrice));
                                            int b = b2 & 0b10;
                                            Log.w("casey", "b & 2" + b);

                                            String myString = ByteUtils.byteArrayToHexString(costLevelRune);
                                            int decimalValue = Integer.parseInt(myString, 16);
                                            // Convert to binary string
                                            String binaryString = Integer.toBinaryString(decimalValue);
                                            StringBuilder result = new StringBuilder();
                                            for (int i = 0; i < 8 - binaryString.length(); i++) {   // If the binary string is shorter than 8 bits, fill in with zeros from the left
                                                result.insert(0, "0");
                                            }

                                            result.append(binaryString);

                                            startButtonEnable = "1".equals(result.substring(5, 6));
                                            startButtonPressed = "1".equals(result.substring(4, 5));
                                            canDoTopOff = "1".equals(result.substring(3, 4));
                                            canDoSuperCycle = "1".equals(result.substring(2, 3));

                                            if (canDoTopOff || canDoSuperCycle) {
                                                System.arraycopy(responseTmp, 9, pMulti, 0, 2);
                                                System.arraycopy(responseTmp, 11, topOffTimeBytes, 0, 1);
                                            }
                                            topOffMoneyNeeded = Integer.parseInt(Utils.getPriceFromValue(responseTmp, 9));
                                            topOffTime = String.valueOf(topOffTimeBytes[0]);

                                            Log.i("casey", "onReceive: canDoTopOff==" + canDoTopOff + "   canDoSuperCycle==" + canDoSuperCycle + "+++++topOffTime===" + topOffTime);
                                            Log.e("casey", "2022GPonReceive: topOffMoneyNeeded：" + topOffMoneyNeeded);
                                            if (isSupportNewTopOff) {
                                                if (cycleDialog != null && cycleDialog.isShowing()) {
                                                    cycleDialog.dismiss();
                                                }
                                                if (progressDialog != null && progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                                if (Utils.enoughBalance(AppConfig.ACCOUNT_BALANCE, pulseMoney, escrowPrice)) {
                                                    openSingleTopOffDialog(mContext, mDeviceName, responseTmp);
                                                } else {
                                                    isTimeOut = false;
                                                    ui_dialog_refill_account();
                                                    disconnectBt();
                                                }
                                            } else {
                                                if (Arrays.equals(magTagCode, mVendPrice) && b != 0) {
                                                    Log.w("casey", "---------new");
                                                    if (machineRunning && startMachineTimes == 0 && gpCount == 0 && (canDoTopOff || canDoSuperCycle)) {
                                                        System.arraycopy(responseTmp, 9, mVendPrice, 0, 2);
                                                        Log.w("casey", "mVendPrice:" + ByteUtils.byteArrayToHexString(mVendPrice));
                                                        openTopOffDialog(1, gp);
                                                    } else {
                                                        if (cycleDialog == null || !cycleDialog.isShowing()) {
                                                            openCycleDialog(mContext);
                                                        }

                                                        Log.d("casey", "magTagCode");

                                                        long currentTime = System.currentTimeMillis();
                                                        Log.w("casey", "currentTime2==" + currentTime);
                                                        if (currentTime < timeout) {
                                                            new Handler().postDelayed(() -> {

                                                                if (currentProcess != 0 || mBluetoothLeService != null) {
                                                                    mBluetoothLeService.sendData(gp, "GP");
                                                                    gpCount++;
                                                                }
                                                            }, 2000L);

                                                        } else {
                                                            disconnectBt();
                                                            cycleDialog.dismiss();
                                                        }

                                                    }
                                                } else if (Arrays.equals(magTagCode, mVendPrice)) {
                                                    Log.w("casey", "---------old");


                                                    Log.w("casey", "magTagCode");
                                                    if (machineRunning && startMachineTimes == 0 && gpCount == 0 && (canDoTopOff || canDoSuperCycle)) {
                                                        System.arraycopy(responseTmp, 9, mVendPrice, 0, 2);
                                                        openTopOffDialog(2, gp);
                                                    } else {
                                                        openConfirmCycleDialog();
                                                        if (progressDialog != null && progressDialog.isShowing()) {
                                                            progressDialog.dismiss();
                                                        }
                                                    }
                                                } else if (Arrays.equals(pulsesCode, machineType)) {
                                                    if (cycleDialog != null && cycleDialog.isShowing()) {
                                                        cycleDialog.dismiss();
                                                    }
                                                    if (topOffShowTimes == 0) {
                                                        if (progressDialog != null && progressDialog.isShowing()) {
                                                            progressDialog.dismiss();
                                                        }
                                                        Log.w("casey", "AppConfig.ACCOUNT_BALANCE==" + AppConfig.ACCOUNT_BALANCE);
                                                        Log.w("casey", "pulseMoney==" + pulseMoney);
                                                        if (Utils.enoughBalance(AppConfig.ACCOUNT_BALANCE, pulseMoney, escrowPrice)) {
                                                            openPulseDialog(mContext, mDeviceName);
                                                        } else {
                                                            isTimeOut = false;
                                                            ui_dialog_refill_account();
                                                            disconnectBt();
                                                        }
                                                    } else {
                                                        progressBarOn1();
                                                        if (Utils.enoughBalance(AppConfig.ACCOUNT_BALANCE, pulseMoney, escrowPrice)) {
                                                            byte[] AMWA = new byte[mVendPrice.length + mToken.length];
                                                            System.arraycopy(mVendPrice, 0, AMWA, 0, mVendPrice.length);
                                                            System.arraycopy(mToken, 0, AMWA, mVendPrice.length, mToken.length);
                                                            if (mBluetoothLeService.sendData(AMWA, "SE")) {
                                                                currentProcess = 3;
                                                            } else {
                                                                ui_dialog_start_fail();
                                                                disconnectBt();
                                                            }
                                                        } else {
                                                            isTimeOut = false;
                                                            ui_dialog_refill_account();
                                                            disconnectBt();
                                                        }
                                                    }
                                                } else {
                                                    if (cycleDialog != null && cycleDialog.isShowing()) {
                                                        cycleDialog.dismiss();
                                                    }
                                                    if (topOffShowTimes == 0 || !(canDoTopOff || canDoSuperCycle)) {
                                                        Log.d("casey", "bottomSheetMoney");
                                                        bottomSheetMoney.setVisibility(View.VISIBLE);
                                                        bottomSheetToStart.setVisibility(View.VISIBLE);
                                                        bottomSheetMoney.setText(Utils.formatMoney(price));
                                                        bottomSheetInst.setText(R.string.bottomsheet_youpay);
                                                        String nDeviceName;
                                                        if (mDeviceName.length() > 3) {
                                                            nDeviceName = mDeviceName.substring(mDeviceName.length() - 3);
                                                        } else {
                                                            nDeviceName = mDeviceName;
                                                        }
                                                        if (isStack) {
                                                            bottomSheetLabelId.setText(getString(R.string.bottomsheet_machineid, stackLabel));
                                                        } else if (!TextUtils.isEmpty(inputLabelId)) {
                                                            bottomSheetLabelId.setText(getString(R.string.bottomsheet_machineid, inputLabelId));
                                                        } else {
                                                            bottomSheetLabelId.setText(getString(R.string.bottomsheet_machineid, nDeviceName));
                                                        }
                                                        if (Utils.enoughBalance(AppConfig.ACCOUNT_BALANCE, price, escrowPrice)) {
                                                            //Open bottomSheet
                                                            Log.w("casey", "toggleBottomSheet1");
                                                            toggleBottomSheet(BOTTOM_SHEET_OPEN);
                                                        } else {
                                                            isTimeOut = false;
                                                            ui_dialog_refill_account();
                                                            disconnectBt();
                                                        }
                                                    } else {
                                                        progressBarOn1();
                                                        if (Utils.enoughBalance(AppConfig.ACCOUNT_BALANCE, price, escrowPrice)) {
                                                            byte[] AMWA = new byte[mVendPrice.length + mToken.length];
                                                            System.arraycopy(mVendPrice, 0, AMWA, 0, mVendPrice.length);
                                                            System.arraycopy(mToken, 0, AMWA, mVendPrice.length, mToken.length);
                                                            if (mBluetoothLeService.sendData(AMWA, "SE")) {
                                                                currentProcess = 3;
                                                            } else {
                                                                ui_dialog_start_fail();
                                                                disconnectBt();
                                                            }
                                                        } else {
                                                            isTimeOut = false;
                                                            ui_dialog_refill_account();
                                                            disconnectBt();
                                                        }
                                                    }


                                                }
                                            }
                                        } else {

                                            isTimeOut = true;
                                            mVendPrice = new byte[2];
                                            byte[] costLevelRune = new byte[1];
                                            System.arraycopy(responseTmp, 6, mVendPrice, 0, 2);
                                            System.arraycopy(responseTmp, 8, costLevelRune, 0, 1);
                                            byte b2 = costLevelRune[0];

                                            Utils.printByteAsHex(mVendPrice, getString(R.string.get_price));
                                            String price = Utils.getPriceFromValue(responseTmp);
                                            pulseMoney = price;
                                            Utils.printByteAsHex(mVendPrice);
                                            Log.w("casey", "mVendPrice:" + ByteUtils.byteArrayToHexString(mVendPrice));
                                            int b = b2 & 0b10;
                                            Log.w("casey", "b & 2" + b);

                                            String myString = ByteUtils.byteArrayToHexString(costLevelRune);
                                            int decimalValue = Integer.parseInt(myString, 16);
                                            String binaryString = Integer.toBinaryString(decimalValue);
                                            StringBuilder result = new StringBuilder();
                                            for (int i = 0; i < 8 - binaryString.length(); i++) {   // If the binary string is shorter than 8 bits, fill in with zeros from the left
                                                result.insert(0, "0");
                                            }

                                            result.append(binaryString);

                                            startButtonEnable = "1".equals(result.substring(5, 6));
                                            startButtonPressed = "1".equals(result.substring(4, 5));
                                            canDoTopOff = "1".equals(result.substring(3, 4));
                                            canDoSuperCycle = "1".equals(result.substring(2, 3));

                                            if (canDoTopOff || canDoSuperCycle) {
                                                System.arraycopy(responseTmp, 9, pMulti, 0, 2);
                                                System.arraycopy(responseTmp, 11, topOffTimeBytes, 0, 1);
                                            }
                                            topOffMoneyNeeded = Integer.parseInt(Utils.getPriceFromValue(responseTmp, 9));
                                            topOffTime = String.valueOf(topOffTimeBytes[0]);
                                            Log.i("casey", "onReceive: canDoTopOff==" + canDoTopOff + "   canDoSuperCycle==" + canDoSuperCycle + "+++++topOffTime===" + topOffTime);
                                            Log.e("casey", "onReceive:topOffShowTimes " + topOffShowTimes);
                                            Log.e("casey", "onReceive: " + (!(canDoTopOff || canDoSuperCycle)));
                                            Log.e("casey", "onReceive:topOffMoneyNeeded " + topOffMoneyNeeded);
                                            if (isSupportNewTopOff) {
                                                if (cycleDialog != null && cycleDialog.isShowing()) {
                                                    cycleDialog.dismiss();
                                                }
                                                if (progressDialog != null && progressDialog.isShowing()) {
                                                    progressDialog.dismiss();
                                                }
                                                if (Utils.enoughBalance(AppConfig.ACCOUNT_BALANCE, pulseMoney, escrowPrice)) {
                                                    openSingleTopOffDialog(mContext, mDeviceName, responseTmp);
                                                } else {
                                                    isTimeOut = false;
                                                    ui_dialog_refill_account();
                                                    disconnectBt();
                                                }
                                            } else {
                                                if (Arrays.equals(magTagCode, mVendPrice) && b != 0) {
                                                    Log.w("casey", "---------new");
                                                    Log.w("casey", "1isStack" + isStack);
                                                    if (machineRunning && startMachineTimes == 0 && gpCount == 0 && (canDoTopOff || canDoSuperCycle) && !isStack) {
                                                        System.arraycopy(responseTmp, 9, mVendPrice, 0, 2);
                                                        Log.w("casey", "mVendPrice:" + ByteUtils.byteArrayToHexString(mVendPrice));
                                                        openTopOffDialog(1, gp);
                                                    } else {
                                                        if (cycleDialog == null || !cycleDialog.isShowing()) {
                                                            openCycleDialog(mContext);
                                                        }
                                                        Log.d("casey", "2magTagCode");
                                                        long currentTime = System.currentTimeMillis();
                                                        Log.w("casey", "currentTime2==" + currentTime);
                                                        if (currentTime < timeout) {
                                                            new Handler().postDelayed(() -> {
                                                                if (currentProcess != 0 || mBluetoothLeService != null) {
                                                                    mBluetoothLeService.sendData(gp, "GP");
                                                                    gpCount++;
                                                                }
                                                            }, 2000L);
                                                        } else {
                                                            disconnectBt();
                                                            cycleDialog.dismiss();
                                                        }
                                                    }
                                                } else if (Arrays.equals(magTagCode, mVendPrice)) {
                                                    Log.w("casey", "---------old");


                                                    Log.w("casey", "magTagCode" + startMachineTimes);
                                                    if (machineRunning && startMachineTimes == 0 && gpCount == 0 && (canDoTopOff || canDoSuperCycle) && !isStack) {
                                                        System.arraycopy(responseTmp, 9, mVendPrice, 0, 2);
                                                        openTopOffDialog(2, gp);
                                                    } else {
                                                        openConfirmCycleDialog();
                                                        if (progressDialog != null && progressDialog.isShowing()) {
                                                            progressDialog.dismiss();
                                                        }
                                                    }
                                                } else if (Arrays.equals(pulsesCode, machineType)) {
                                                    if (cycleDialog != null && cycleDialog.isShowing()) {
                                                        cycleDialog.dismiss();
                                                    }
                                                    if (topOffShowTimes == 0) {
                                                        if (progressDialog != null && progressDialog.isShowing()) {
                                                            progressDialog.dismiss();
                                                        }
                                                        Log.w("casey", "AppConfig.ACCOUNT_BALANCE==" + AppConfig.ACCOUNT_BALANCE);
                                                        Log.w("casey", "pulseMoney==" + pulseMoney);
                                                        if (Utils.enoughBalance(AppConfig.ACCOUNT_BALANCE, pulseMoney, escrowPrice)) {
                                                            openPulseDialog(mContext, mDeviceName);
                                                        } else {
                                                            isTimeOut = false;
                                                            ui_dialog_refill_account();
                                                            disconnectBt();
                                                        }
                                                    } else {
                                                        progressBarOn1();
                                                        if (Utils.enoughBalance(AppConfig.ACCOUNT_BALANCE, pulseMoney, escrowPrice)) {


                                                            if (supportNB) {
                                                                isTimeOut = false;
                                                                if (mBluetoothLeService.sendData(null, "GV")) {
                                                                    currentProcess = 1034;
                                                                    progressBarOff();
                                                                } else {
                                                                    ui_dialog_start_fail();
                                                                    disconnectBt();
                                                                }
                                                            } else {
                                                                byte[] AMWA = new byte[mVendPrice.length + mToken.length];
                                                                System.arraycopy(mVendPrice, 0, AMWA, 0, mVendPrice.length);
                                                                System.arraycopy(mToken, 0, AMWA, mVendPrice.length, mToken.length);


                                                                if (mBluetoothLeService.sendData(AMWA, "SE")) {
                                                                    currentProcess = 3;
                                                                } else {
                                                                    ui_dialog_start_fail();
                                                                    disconnectBt();
                                                                }


                                                            }

                                                        } else {
                                                            isTimeOut = false;
                                                            ui_dialog_refill_account();
                                                            disconnectBt();
                                                        }
                                                    }
                                                } else {
                                                    Log.e("casey", "onReceive: 其他类型机器");
                                                    realMoney = getShowPrice(Integer.parseInt("" + price));
                                                    Log.e("casey", "onReceive: cycleDialog" + isStack);
                                                    boolean a = false;
                                                    if (cycleDialog != null && cycleDialog.isShowing()) {
                                                        a = true;
                                                        cycleDialog.dismiss();
                                                    }
                                                    if (topOffShowTimes == 0 || !(canDoTopOff || canDoSuperCycle || (machineRunning && a))) {
                                                        if (machineRunning && (canDoTopOff || canDoSuperCycle) && !isStack) {
                                                            System.arraycopy(responseTmp, 9, mVendPrice, 0, 2);
                                                            openTopOffDialog(4, gp);

                                                        } else {

                                                            Log.d("casey", "bottomSheetMoney");
                                                            bottomSheetMoney.setVisibility(View.VISIBLE);
                                                            bottomSheetToStart.setVisibility(View.VISIBLE);
                                                            bottomSheetMoney.setText(Utils.formatMoney(String.valueOf(getShowPrice(Integer.parseInt(price)))));
                                                            bottomSheetInst.setText(R.string.bottomsheet_youpay);
                                                            String nDeviceName;
                                                            if (mDeviceName.length() > 3) {
                                                                nDeviceName = mDeviceName.substring(mDeviceName.length() - 3);
                                                            } else {
                                                                nDeviceName = mDeviceName;
                                                            }
                                                            if (isStack) {
                                                                bottomSheetLabelId.setText(getString(R.string.bottomsheet_machineid, stackLabel));
                                                            } else if (!TextUtils.isEmpty(inputLabelId)) {
                                                                bottomSheetLabelId.setText(getString(R.string.bottomsheet_machineid, inputLabelId));
                                                            } else {
                                                                bottomSheetLabelId.setText(getString(R.string.bottomsheet_machineid, nDeviceName));
                                                            }

                                                            if (Utils.enoughBalance(AppConfig.ACCOUNT_BALANCE, price, escrowPrice)) {
                                                                //Open bottomSheet
                                                                Log.w("casey", "toggleBottomSheet1");
                                                                toggleBottomSheet(BOTTOM_SHEET_OPEN);
                                                            } else {
                                                                isTimeOut = false;
                                                                ui_dialog_refill_account();
                                                                disconnectBt();
                                                            }
                                                        }
                                                    } else {
                                                        progressBarOn1();
                                                        if (Utils.enoughBalance(AppConfig.ACCOUNT_BALANCE, price, escrowPrice)) {
                                                            isTimeOut = false;
                                                            realMoney = getShowPrice(Integer.parseInt("" + price));
                                                            //获取固件版本号
                                                            if (mBluetoothLeService.sendData(null, "GV")) {
                                                                currentProcess = 1034;
                                                                progressBarOff();
                                                            } else {
                                                                ui_dialog_start_fail();
                                                                disconnectBt();
                                                            }
                                                        } else {
                                                            isTimeOut = false;
                                                            ui_dialog_refill_account();
                                                            disconnectBt();
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                        return;
                                    }
                                    case 3: {
                                        AppConfig.APP_TRANSACTION_STATUS = 2;
                                        isTimeOut = false;
                                        toggleBottomSheet(BOTTOM_SHEET_CLOSE);
                                        Log.e("casey", "Start Cycle Extend");
                                        byte[] newVendPrices = Utils.packVerify(responseTmp);

                                        if (!Utils.priceMismached(responseTmp)) {


                                            //Token assignment
                                            ConfigManager.saveValueToken(Utils.getMyTFromTs(newVendPrices), isOld);
                                            mToken = ByteUtils.hexStringToByteArray(AppConfig.VALUE_TOKEN);
                                            mTokenOld = ByteUtils.hexStringToByteArray(AppConfig.VALUE_TOKEN_OLD);
                                            mTokenNew = ByteUtils.hexStringToByteArray(AppConfig.VALUE_TOKEN_NEW);
                                            String acntBal = Utils.getBalanceFromValue(mToken, false);
                                            Log.d("casey", "acntBal===" + acntBal);

                                            ConfigManager.saveAcntBalance(acntBal);
                                            if (TextUtils.isEmpty(mainId)) {
                                                calculateBalance(acntBal);
                                                showHomeAddFounds();
                                            } else {
                                                ConfigManager.saveAcntBalance(acntBal);
                                                binding.tvCreditBalance.setText(Utils.formatMoney(acntBal));
                                                binding.ivAddFunds.setVisibility(View.GONE);
                                            }


                                            String myToken = ByteUtils.byteArrayToHexString(newVendPrices);
                                            ConfigManager.saveTokenList(myToken);
                                            savedToken = myToken;
                                            canUpdate = responseTmp.length > 6 && responseTmp[5] != 0x11;

                                            if (isNetworkAvailable()) {

                                                bBleStartCycle = true;
                                                verifyToken();
                                                ConfigManager.saveNeedShowDialog(true);
                                            } else {
                                                saveUpdateToken(canUpdate, savedToken);
                                                ConfigManager.saveNeedShowDialog(false);
                                                if (supportVendingMachine) {
                                                    progressBarOff();
                                                    dismissProgressDialog();
                                                    disconnectBt();

                                                    Toast.makeText(MainActivity.this, getString(R.string.start_success), Toast.LENGTH_LONG).show();
                                                    AdvertisingManager.getInstance().showNativeAd(MainActivity.this);
                                                    return;
                                                } else {
                                                    isTimeOut = false;
                                                    if (mBluetoothLeService.sendData(new byte[]{0}, "GI")) {
                                                        currentProcess = 6;
                                                        progressBarOff();
                                                        bBleStartCycle = false;
                                                    } else {
                                                        ui_dialog_get_noInfo();
                                                        disconnectBt();
                                                    }
                                                }
                                            }
                                        } else {
                                            System.arraycopy(responseTmp, 6, mVendPrice, 0, 2);
                                            String price = Utils.getPriceFromValue(responseTmp);
                                            bottomSheetMoney.setText(Utils.formatMoney(String.valueOf(getShowPrice(Integer.parseInt(price)))));
                                            if (Utils.enoughBalance(AppConfig.ACCOUNT_BALANCE, price, escrowPrice)) {
                                                //Open bottomSheet
                                                Log.w("casey", "toggleBottomSheet2");
                                                toggleBottomSheet(BOTTOM_SHEET_OPEN);
                                            } else {
                                                isTimeOut = false;
                                                ui_dialog_refill_account();
                                                refreshBalance();
                                                disconnectBt();
                                            }
                                        }
                                        isSupportNewTopOff = false;
                                        return;
                                    }
                                    case 4:
                                        Log.e("casey", "onReceive: END_CYCLE");
                                        isTimeOut = false;
                                        if (supportVendingMachine) {
                                            Log.e("Bluetooth-time", "END_CYCLE结束 ");
                                            progressBarOff();
                                            dismissProgressDialog();
                                            disconnectBt();

                                            Toast.makeText(MainActivity.this, getString(R.string.start_success), Toast.LENGTH_LONG).show();
                                            AdvertisingManager.getInstance().showNativeAd(MainActivity.this);
                                        }

                                        if (mBluetoothLeService.sendData(new byte[]{0}, "GI")) {
                                            currentProcess = 6;
                                            progressBarOff();
                                        } else {
                                            ui_dialog_get_noInfo();
                                            disconnectBt();
                                        }
                                        return;
                                    case 5: {
                                        Log.e("casey", "onReceive: GET_FIRMWARES_VERSION");
                                        try {
                                            mStatus = new RoomStatus();
                                            mStatus.setDeviceName(mDeviceName);
                                            mStatus.setSaveTimeLanguage(AppConfig.CURRENT_LANGUAGE);
                                            // each entry: tag byte, length byte, then the data bytes
                                            int position = 7;
                                            byte subCount = 0;
                                            for (int i = 0; i < responseTmp[6]; i++) {
                                                Log.i("casey", "onReceive: i==" + i);
                                                position += subCount;
                                                subCount = responseTmp[position + 1];
                                                Log.i("casey", "onReceive: position==" + position + "  subCount==" + subCount);
                                                if (String.valueOf(responseTmp[position])
                                                        .equals("2")) {

                                                    StringBuilder s = new StringBuilder();

                                                    for (int j = 1; j <= subCount; j++) {
                                                        if (responseTmp[position + j + 1] != 0) {
                                                            char c = (char) Integer.parseInt(String
                                                                    .valueOf(responseTmp[position
                                                                            + j + 1]));
                                                            s.append(c);
                                                        }
                                                    }
                                                    String readerRoomId = s.toString();
                                                    mStatus.setRoomId(readerRoomId);
                                                    Log.i("casey1", "onReceive: readerRoomId==" + readerRoomId);
                                                    try {
                                                        List<LocationResponse.Room> list = ConfigManager.getRoomList();
                                                        Log.i("casey1", "onReceive: list==" + list);
                                                        if (list != null && list.size() > 0) {
                                                            for (int j = 0; j < list.size(); j++) {
                                                                LocationResponse.Room room = list.get(j);
                                                                if (room != null) {
                                                                    if (readerRoomId.equals(room.getRoomIdTrue())) {
                                                                        room_name_or_number = getString(R.string.room_name_) + " ";
                                                                        mStatus.setRoomName(room.getRoomName());
                                                                        mStatus.setShowName(true);
                                                                        break;
                                                                    } else {
                                                                        room_name_or_number = getString(R.string.room_number_) + " ";
                                                                        mStatus.setRoomName(readerRoomId);
                                                                        mStatus.setShowName(false);
                                                                    }
                                                                }
                                                            }
                                                        } else {
                                                            room_name_or_number = getString(R.string.room_number_) + " ";
                                                            mStatus.setRoomName(readerRoomId);
                                                            mStatus.setShowName(false);
                                                        }
                                                    } catch (Exception e) {
                                                        room_name_or_number = getString(R.string.room_number_) + " ";
                                                        mStatus.setRoomName(readerRoomId);
                                                        mStatus.setShowName(false);
                                                        Log.i("casey1", "onReceive: catch==" + e.getMessage());
                                                        e.printStackTrace();
                                                    }
                                                }

                                                if (String.valueOf(responseTmp[position])
                                                        .equals("4")) {

                                                    StringBuilder s = new StringBuilder();

                                                    for (int j = 1; j <= subCount; j++) {
                                                        if (responseTmp[position + j + 1] != 0) {
                                                            char c = (char) Integer.parseInt(String
                                                                    .valueOf(responseTmp[position
                                                                            + j + 1]));
                                                            s.append(c);
                                                        }
                                                    }
                                                    String labelId = s.toString();
                                                    mStatus.setLabelId(labelId);
                                                }
                                                if (String.valueOf(responseTmp[position])
                                                        .equals("1")) {

                                                    StringBuilder s = new StringBuilder();

                                                    for (int j = 1; j <= subCount; j++) {
                                                        if (responseTmp[position + j + 1] != 0) {
                                                            char c = (char) Integer.parseInt(String
                                                                    .valueOf(responseTmp[position
                                                                            + j + 1]));
                                                            s.append(c);
                                                        }
                                                    }
                                                    String uln = s.toString().replace(" ", "");
                                                    mStatus.setUln(uln);
                                                }

                                                if (String.valueOf(responseTmp[position])
                                                        .equals("3")) {
                                                    StringBuilder s = new StringBuilder();
                                                    for (int j = 1; j <= subCount; j++) {
                                                        if (responseTmp[position + j + 1] != 0) {
                                                            char c = (char) Integer.parseInt(String
                                                                    .valueOf(responseTmp[position
                                                                            + j + 1]));
                                                            s.append(c);
                                                        }
                                                    }
                                                    String machineId = s.toString();
                                                    mStatus.setMachineId(machineId);
                                                }

                                                position += 2;
                                            }
                                            if (mBluetoothLeService.sendData(new byte[]{0}, "GI")) {
                                                currentProcess = 6;
                                                progressBarOff();
                                                return;
                                            }
                                            ui_dialog_get_noInfo();
                                            disconnectBt();
                                        } catch (Exception e) {
                                            ui_dialog_get_noInfo();
                                            disconnectBt();
                                        }
                                        return;
                                    }
                                    case 6:
                                        Log.i("casey", "onReceive: GET_INFORMATION_REMANIN_TIME" + Long
                                                .parseLong(String.valueOf(responseTmp[7])) * 1000L * 60L);
                                        if (responseTmp.length >= 6 && responseTmp[5] == 0x00 && responseTmp[6] == 0x00) {
                                            Log.e("casey", "onReceive:mStatus " + (mStatus != null));
                                            Log.e("casey", "onReceive:String.valueOf(tmpByte[7]) " + String.valueOf(responseTmp[7]));
                                            mStatus.setRemainingTime(Long.parseLong(String.valueOf(responseTmp[7])) * 1000L * 60L);

                                        }
                                        if (mBluetoothLeService.sendData(new byte[]{1}, "GI")) {
                                            currentProcess = 7;
                                            progressBarOff();
                                        } else {
                                            ui_dialog_get_noInfo();
                                            disconnectBt();
                                        }
                                        return;
                                    case 7:
                                        Log.i("casey", "onReceive: GET_INFORMATION_MACHINE_TYPE：" + ByteUtils.byteArrayToHexString(responseTmp));
                                        if (responseTmp.length >= 6 && responseTmp[5] == 0x00 && responseTmp[6] == 0x01) {

                                            mStatus.setMachineType(String.valueOf(Integer.parseInt(String.valueOf(responseTmp[7]))));
                                            if ("0".equals(mStatus.getMachineType())) {
                                                mStatus.setMachineType(getString(R.string.sr2_fragment_dryer));
                                                mStatus.setDryer(true);
                                            } else if ("1".equals(mStatus.getMachineType())) {
                                                mStatus.setMachineType(getString(R.string.sr2_fragment_washer));
                                                mStatus.setDryer(false);
                                            }

                                        }
                                        if (mBluetoothLeService.sendData(new byte[]{2}, "GI")) {
                                            currentProcess = 8;
                                            progressBarOff();
                                        } else {
                                            ui_dialog_get_noInfo();
                                            disconnectBt();
                                        }
                                        return;
                                    case 8:
                                        Log.i("casey", "onReceive: GET_INFORMATION_MACHINE_STATUS");
                                        if (responseTmp.length >= 6 && responseTmp[5] == 0x00 && responseTmp[6] == 0x02) {
                                            mStatus.setMachineStatus(String.valueOf(Integer.parseInt(String.valueOf(responseTmp[7]))));
                                            Log.e("casey", "11onReceive: " + mStatus.getMachineStatus());
                                            judgeMachineType();
                                        }
                                        break;
                                    case 9: // CO sent
                                        startMachineTimes++;
                                        Log.i("casey", "onReceive: ###################################DO_COIN_COLLECTION " + responseTmp.length);
                                        if (Utils.isNetworkAvailable(mContext) && responseTmp.length >= 6 && responseTmp[5] == 0x00) {
                                            sendCoinCollectResult(responseTmp);
                                        }
                                        canShowAD = true;
                                        Log.e("casey", "onReceive:canDoTopOff " + canDoTopOff + "--startMachineTimes--" + startMachineTimes + "--canDoSuperCycle--" + canDoSuperCycle + "--topOffShowTimes--" + topOffShowTimes);
                                        if ((canDoTopOff && (startMachineTimes > 0)) || (canDoSuperCycle && topOffShowTimes == 0)) {
                                            if (Integer.valueOf(pulseMoney) > escrowPrice) {
                                                escrowPrice = 0;
                                            } else {
                                                escrowPrice = escrowPrice - Integer.valueOf(pulseMoney);
                                            }
                                            canShowAD = false;
                                            openTopOffDialog(0, null);
                                        } else {
                                            disconnectBt();
                                        }
                                        return;
                                    case 21: {
                                        Log.d("casey", "Check ShellKey" + (int) responseTmp[5]);
                                        if (ByteUtils.isCommand(ByteUtils.subByteArray(responseTmp, 3, 5), "CS") && responseTmp[5] == 0) {
                                            String shellKey = AppConfig.SHELL_KEY.length() > 6 ? AppConfig.SHELL_KEY.substring(6) : "";
                                            String readerKeyHex = ByteUtils.byteArrayToHexString(ByteUtils.subByteArray(responseTmp, 25, 41));
                                            if (readerKeyHex.length() == 32 && EncryptionFilter.get().initShellKeyEncrypt(shellKey)) {
                                                if (responseTmp[5] == 18) {
                                                    if (Utils.isNetworkAvailable(mContext)) {
                                                        getShellKey();
                                                    } else {
                                                        disconnectBtUN();
                                                        logout(getString(R.string.err_session_expired_msg));
                                                    }
                                                    return;
                                                }
                                                byte[] readerKeyBytes = ByteUtils.hexStringToByteArray(readerKeyHex);
                                                randomNumStr = EncryptionFilter.get().getRandom(16);
                                                byte[] randomNumBytes = ByteUtils.hexStringToByteArray(randomNumStr);
                                                byte[] dateBytes = ByteUtils.hexStringToByteArray(new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
                                                if (terminalInfo.isSupportEncrypt2_5()) {
                                                    Log.e("casey", "onReceive: 发送AE");
                                                    if (readerKeyBytes.length == 16 && randomNumBytes.length == 16 && dateBytes.length == 7
                                                            && EncryptionFilter.get().initRandomNumEncrypt(randomNumStr)
                                                            && mBluetoothLeService.sendData(ByteUtils.joinByteArray(readerKeyBytes, randomNumBytes, dateBytes), "AE")) {
                                                        currentProcess = 23;
                                                    } else {
                                                        ui_dialog_start_fail();
                                                        disconnectBt();
                                                    }
                                                    return;
                                                }
                                                Log.e("casey", "onReceive: 发送AR");
                                                if (readerKeyBytes.length == 16 && randomNumBytes.length == 16 && dateBytes.length == 7
                                                        && EncryptionFilter.get().initRandomNumEncrypt(randomNumStr)
                                                        && mBluetoothLeService.sendData(ByteUtils.joinByteArray(readerKeyBytes, randomNumBytes, dateBytes), "AR")) {
                                                    currentProcess = 22;
                                                    return;
                                                }
                                                ui_dialog_start_fail();
                                                disconnectBt();
                                                return;
                                            }
                                        }
                                        ui_dialog_start_fail();
                                        disconnectBt();
                                        return;
                                    }
                                    case 22: {
                                        Log.e("casey", "0088onReceive: ACTIVATE_RSA ");
                                        if (ByteUtils.isCommand(ByteUtils.subByteArray(responseTmp, 3, 5), "AR") && responseTmp[5] == 0) {
                                            EncryptionFilter.get().setRSAEncryptAbility(true);
                                        } else {
                                            EncryptionFilter.get().setRSAEncryptAbility(false);
                                            ui_dialog_start_fail();
                                            disconnectBt();
                                            return;
                                        }
                                        for (int i = 0; i < 4; i++) {
                                            if (ByteUtils.isEmpty(mToken)) {
                                                gp[i] = 0;
                                            } else {
                                                gp[i] = mToken[i + 6];
                                            }
                                        }
                                        StringBuilder tMus;
                                        if (TextUtils.isEmpty(mainId)) {
                                            tMus = new StringBuilder(AppConfig.USER_ID);
                                        } else {
                                            tMus = new StringBuilder(mainId);
                                        }

                                        while (tMus.length() < 12) {
                                            tMus.insert(0, "0");
                                        }
                                        ByteUtils.hexStringToByteArray(tMus.toString());
                                        gpData = gp;

                                        if (mBluetoothLeService.sendData(ByteUtils.hexStringToByteArray(tMus.toString()), "GA")) {
                                            long currentTime = System.currentTimeMillis();
                                            timeout = currentTime + 60000L;
                                            currentProcess = 32;
                                        } else {
                                            ui_dialog_start_fail();
                                            disconnectBt();
                                        }
                                        return;
                                    }
                                    case 23: {
                                        Log.e("casey", "onReceive: 收到AE");
                                        if (ByteUtils.isCommand(ByteUtils.subByteArray(responseTmp, 3, 5), "AE") && responseTmp[5] == 0) {


                                            byte[] mReaderRandomNumBytes = ByteUtils.subByteArray(responseTmp, 6, 22);
                                            byte[] mRandomNumBytes = ByteUtils.hexStringToByteArray(randomNumStr);
                                            Log.e("casey", "收到onReceive:收到AE：randomNumStr " + randomNumStr);
                                            Log.e("casey", "收到onReceive:收到AE：readerNumStr " + ByteUtils.byteArrayToHexString(mReaderRandomNumBytes));
                                            for (int i = 0; i < 16; i++) {
                                                mReaderRandomNumBytes[i] |= mRandomNumBytes[i];
                                            }
                                            Log.e("casey", "onReceive After or Key");
                                            byte[] tempkey3 = ByteUtils.hexStringToByteArray(ByteUtils.strTo16("PLACEHOLDER_KEY_"));
                                            for (int k = 0; k < 16; k++) {
                                                mReaderRandomNumBytes[k] ^= tempkey3[k];
                                            }
                                            Log.e("casey", "onReceive After xor Key");
                                            try {
                                                Log.e("casey", "onReceive: shell key length " + AppConfig.SHELL_KEY.length());
                                                String sessionKey = ByteUtils.byteArrayToHexString(Encrypt.encodevi(mReaderRandomNumBytes, ByteUtils.hexStringToByteArray(AppConfig.SHELL_KEY.substring(6) + AppConfig.SHELL_KEY.substring(6, 22))));
                                                Log.e("casey", "加密onReceive");
                                                EncryptionFilter.get().initRandomNumEncrypt(sessionKey);

                                            } catch (Exception e) {
                                                Log.e("casey", "onReceive: 加密失败");
                                                e.printStackTrace();
                                            }
                                            EncryptionFilter.get().setRSAEncryptAbility(true);

                                        } else {
                                            EncryptionFilter.get().setRSAEncryptAbility(false);
                                            ui_dialog_start_fail();
                                            disconnectBt();
                                            return;
                                        }
                                        for (int i = 0; i < 4; i++) {
                                            if (ByteUtils.isEmpty(mToken)) {
                                                gp[i] = 0;
                                            } else {
                                                gp[i] = mToken[i + 6];
                                            }
                                        }
                                        StringBuilder tMusAE;
                                        if (TextUtils.isEmpty(mainId)) {
                                            tMusAE = new StringBuilder(AppConfig.USER_ID);
                                        } else {
                                            tMusAE = new StringBuilder(mainId);
                                        }

                                        while (tMusAE.length() < 12) {
                                            tMusAE.insert(0, "0");
                                        }
                                        ByteUtils.hexStringToByteArray(tMusAE.toString());
                                        gpData = gp;

                                        if (mBluetoothLeService.sendData(ByteUtils.hexStringToByteArray(tMusAE.toString()), "GA")) {
                                            long currentTime = System.currentTimeMillis();
                                            timeout = currentTime + 60000L;
                                            currentProcess = 32;
                                        } else {
                                            ui_dialog_start_fail();
                                            disconnectBt();
                                        }
                                        return;
                                    }
                                    case 30: {
                                        getGtByte = responseTmp;
                                        Log.e("casey", "0099onReceive: get_GT ");
                                        isTimeOut = false;
                                        mVendPrice = new byte[2];
                                        System.arraycopy(responseTmp, 6, mVendPrice, 0, 2);
                                        if (!Utils.priceMismached(responseTmp)) {
                                            if (mBluetoothLeService.sendData(mVendPrice, "ST")) {
                                                isSave = true;
                                                currentProcess = 31;
                                            } else {
                                                ui_dialog_get_noInfo();
                                                disconnectBt();
                                            }
                                        } else {
                                            System.arraycopy(responseTmp, 6, mVendPrice, 0, 2);
                                            String price = Utils.getPriceFromValue(responseTmp);
                                            bottomSheetMoney.setText(Utils.formatMoney(String.valueOf(getShowPrice(Integer.parseInt(price)))));
                                            if (Utils.enoughBalance(AppConfig.ACCOUNT_BALANCE, price, escrowPrice)) {
                                                //Open bottomSheet
                                                toggleBottomSheet(BOTTOM_SHEET_OPEN);
                                            } else {
                                                isTimeOut = false;
                                                ui_dialog_refill_account();
                                                refreshBalance();
                                                disconnectBt();
                                            }
                                        }
                                        return;
                                    }
                                    case 31: {
                                        Log.e("casey", "onReceive: 获取到st");
                                        AppConfig.APP_TRANSACTION_STATUS = 2;
                                        byte[] getASVendPrices = getGtByte;
                                        isTimeOut = false;

                                        byte[] newVendP = Utils.packVerify(getASVendPrices);

                                        if (!Utils.priceMismached(responseTmp)) {

                                            //Token assignment
                                            ConfigManager.saveValueToken(Utils.getMyTFromTs(newVendP), isOld);
                                            mToken = ByteUtils.hexStringToByteArray(AppConfig.VALUE_TOKEN);
                                            mTokenOld = ByteUtils.hexStringToByteArray(AppConfig.VALUE_TOKEN_OLD);
                                            mTokenNew = ByteUtils.hexStringToByteArray(AppConfig.VALUE_TOKEN_NEW);
                                            String acntBal = Utils.getBalanceFromValue(mToken, false);
                                            Log.d("casey", "stacntBal===" + acntBal);
                                            ConfigManager.saveAcntBalance(acntBal);
                                            if (TextUtils.isEmpty(mainId)) {
                                                calculateBalance(acntBal);
                                                showHomeAddFounds();
                                            } else {
                                                ConfigManager.saveAcntBalance(acntBal);
                                                binding.tvCreditBalance.setText(Utils.formatMoney(acntBal));
                                                binding.ivAddFunds.setVisibility(View.GONE);
                                            }


                                            String myToken = ByteUtils.byteArrayToHexString(newVendP);
                                            ConfigManager.saveTokenList(myToken);
                                            savedToken = myToken;

                                            canUpdate = getASVendPrices.length > 6 && getASVendPrices[5] != 17;


                                            if (isNetworkAvailable()) {
                                                Log.e("casey", "onReceive: 有网");
                                                bBleStartCycle = true;
                                                verifyToken();
                                                ConfigManager.saveNeedShowDialog(true);
                                            } else {
                                                Log.e("casey", "onReceive: 没网");
                                                saveUpdateToken(canUpdate, savedToken);
                                                ConfigManager.saveNeedShowDialog(false);
                                                isTimeOut = false;
                                                if (mBluetoothLeService.sendData(new byte[]{0}, "GI")) {
                                                    currentProcess = 6;
                                                    progressBarOff();
                                                    bBleStartCycle = false;
                                                } else {
                                                    ui_dialog_get_noInfo();
                                                    disconnectBt();
                                                }
                                            }
                                        } else {
                                            isSave = false;
                                            System.arraycopy(responseTmp, 6, mVendPrice, 0, 2);
                                            String price = Utils.getPriceFromValue(responseTmp);

                                            bottomSheetMoney.setText(Utils.formatMoney(String.valueOf(getShowPrice(Integer.parseInt(price)))));
                                            if (Utils.enoughBalance(AppConfig.ACCOUNT_BALANCE, price, escrowPrice)) {
                                                //Open bottomSheet
                                                Log.w("casey", "toggleBottomSheet2");
                                                toggleBottomSheet(BOTTOM_SHEET_OPEN);
                                            } else {
                                                isTimeOut = false;
                                                ui_dialog_refill_account();
                                                refreshBalance();
                                                disconnectBt();
                                            }
                                        }

                                        isSupportNewTopOff = false;
                                        return;
                                    }
                                    case 32:
                                        EscrowAmount = new byte[2];
                                        System.arraycopy(responseTmp, 6, EscrowAmount, 0, 2);
                                        escrowPrice = Utils.twoBytesToInt(EscrowAmount);
                                        if (mBluetoothLeService.sendData(new byte[]{0x02}, "GI")) {
                                            currentProcess = 1021;
                                            progressBarOff();
                                        } else {
                                            ui_dialog_get_noInfo();
                                            disconnectBt();
                                        }
                                        return;
                                    case 1021:
                                        Log.i("casey", "onReceive: GI_BEFORE_GP");
                                        if (responseTmp.length >= 6 && responseTmp[5] == 0x00 && responseTmp[6] == 0x02) {
                                            Log.e("casey", "11onReceive machineRunning: " + Integer.parseInt(String.valueOf(responseTmp[7])));
                                            if (Integer.parseInt(String.valueOf(responseTmp[7])) == 1) {
                                                machineRunning = true;
                                            } else {
                                                machineRunning = false;
                                            }

                                        }
                                        if (mBluetoothLeService.sendData(gpData, "GP")) {
                                            long currentTime = System.currentTimeMillis();
                                            timeout = currentTime + 60000L;
                                            if (isOld) {
                                                currentProcess = 1022;
                                            } else {
                                                currentProcess = 2;
                                            }
                                        } else {
                                            ui_dialog_start_fail();
                                            disconnectBt();
                                        }
                                        return;
                                    case 1022: {
                                        Log.e("casey", "0099onReceive: 不加密GET_PRICE2 ");
                                        isTimeOut = true;
                                        mVendPrice = new byte[2];
                                        byte[] costLevelRune = new byte[1];
                                        System.arraycopy(responseTmp, 6, mVendPrice, 0, 2);
                                        System.arraycopy(responseTmp, 8, costLevelRune, 0, 1);
                                        byte b2 = costLevelRune[0];

                                        Utils.printByteAsHex(mVendPrice, getString(R.string.get_price));
                                        String price = Utils.getPriceFromValue(responseTmp);
                                        pulseMoney = price;
                                        Utils.printByteAsHex(mVendPrice);
                                        Log.w("casey", "mVendPrice:" + ByteUtils.byteArrayToHexString(mVendPrice));
                                        int b = b2 & 0b10;
                                        Log.w("casey", "b & 2" + b);

                                        String myString = ByteUtils.byteArrayToHexString(costLevelRune);
                                        int decimalValue = Integer.parseInt(myString, 16);
                                        // Convert to binary string
                                        String binaryString = Integer.toBinaryString(decimalValue);
                                        StringBuilder result = new StringBuilder();
                                        // If the binary string is shorter than 8 bits, fill in with zeros from the left
                                        for (int i = 0; i < 8 - binaryString.length(); i++) {
                                            result.insert(0, "0");
                                        }
                                        // Append the binary string to the result
                                        result.append(binaryString);
                                        startButtonEnable = "1".equals(result.substring(5, 6));
                                        startButtonPressed = "1".equals(result.substring(4, 5));
                                        canDoTopOff = "1".equals(result.substring(3, 4));
                                        canDoSuperCycle = "1".equals(result.substring(2, 3));
                                        if (canDoTopOff || canDoSuperCycle) {
                                            System.arraycopy(responseTmp, 9, pMulti, 0, 2);
                                            System.arraycopy(responseTmp, 11, topOffTimeBytes, 0, 1);
                                        }
                                        topOffMoneyNeeded = Integer.parseInt(Utils.getPriceFromValue(responseTmp, 9));
                                        topOffTime = String.valueOf(topOffTimeBytes[0]);
                                        Log.i("casey", "onReceive: canDoTopOff==" + canDoTopOff + "   canDoSuperCycle==" + canDoSuperCycle + "+++++topOffTime===" + topOffTime);

                                        Log.e("casey", "onReceive: machineRunning " + machineRunning + "--startMachineTimes " + startMachineTimes + "--gpCount " + gpCount);
                                        Log.e("casey", "onReceive: topOffShowTimes " + topOffShowTimes);

                                        if (isSupportNewTopOff) {
                                            if (cycleDialog != null && cycleDialog.isShowing()) {
                                                cycleDialog.dismiss();
                                            }
                                            if (progressDialog != null && progressDialog.isShowing()) {
                                                progressDialog.dismiss();
                                            }
                                            if (Utils.enoughBalance(AppConfig.ACCOUNT_BALANCE, pulseMoney, escrowPrice)) {
                                                openSingleTopOffDialog(mContext, mDeviceName, responseTmp);
                                            } else {
                                                isTimeOut = false;
                                                ui_dialog_refill_account();
                                                disconnectBt();
                                            }
                                        } else {
                                            if (Arrays.equals(magTagCode, mVendPrice) && b != 0) {
                                                Log.w("casey", "-1--------new");
                                                if (machineRunning && startMachineTimes == 0 && gpCount == 0 && (canDoTopOff || canDoSuperCycle) && !isStack) {
                                                    System.arraycopy(responseTmp, 9, mVendPrice, 0, 2);
                                                    Log.w("casey", "mVendPrice:" + ByteUtils.byteArrayToHexString(mVendPrice));
                                                    openTopOffDialog(1, gp);
                                                } else {
                                                    if (cycleDialog == null || !cycleDialog.isShowing()) {
                                                        openCycleDialog(mContext);
                                                    }

                                                    Log.d("casey", "magTagCode");

                                                    long currentTime = System.currentTimeMillis();
                                                    Log.w("casey", "currentTime2==" + currentTime);
                                                    if (currentTime < timeout) {
                                                        new Handler().postDelayed(() -> {

                                                            if (currentProcess != 0 || mBluetoothLeService != null) {
                                                                mBluetoothLeService.sendData(gp, "GP");
                                                                gpCount++;
                                                            }
                                                        }, 2000L);

                                                    } else {
                                                        disconnectBt();
                                                        cycleDialog.dismiss();
                                                    }
                                                }
                                            } else if (Arrays.equals(magTagCode, mVendPrice)) {
                                                Log.w("casey", "---------old");


                                                Log.w("casey", "magTagCode");
                                                if (machineRunning && startMachineTimes == 0 && gpCount == 0 && (canDoTopOff || canDoSuperCycle) && !isStack) {
                                                    System.arraycopy(responseTmp, 9, mVendPrice, 0, 2);
                                                    openTopOffDialog(2, gp);
                                                } else {
                                                    openConfirmCycleDialog();
                                                    if (progressDialog != null && progressDialog.isShowing()) {
                                                        progressDialog.dismiss();
                                                    }
                                                }
                                            } else if (Arrays.equals(pulsesCode, machineType)) {
                                                if (cycleDialog != null && cycleDialog.isShowing()) {
                                                    cycleDialog.dismiss();
                                                }
                                                if (topOffShowTimes == 0) {
                                                    if (progressDialog != null && progressDialog.isShowing()) {
                                                        progressDialog.dismiss();
                                                    }
                                                    Log.w("casey", "AppConfig.ACCOUNT_BALANCE==" + AppConfig.ACCOUNT_BALANCE);
                                                    Log.w("casey", "pulseMoney==" + pulseMoney);
                                                    if (Utils.enoughBalance(AppConfig.ACCOUNT_BALANCE, pulseMoney, escrowPrice)) {
                                                        openPulseDialog(mContext, mDeviceName);
                                                    } else {
                                                        isTimeOut = false;
                                                        ui_dialog_refill_account();
                                                        disconnectBt();
                                                    }
                                                } else {
                                                    progressBarOn1();
                                                    if (Utils.enoughBalance(AppConfig.ACCOUNT_BALANCE, pulseMoney, escrowPrice)) {
                                                        realMoney = getShowPrice(Integer.parseInt("" + price));
                                                        if (mBluetoothLeService.sendData(null, "GV")) {
                                                            currentProcess = 1032;
                                                            progressBarOff();
                                                        } else {
                                                            ui_dialog_start_fail();
                                                            disconnectBt();
                                                        }
                                                    } else {
                                                        isTimeOut = false;
                                                        ui_dialog_refill_account();
                                                        disconnectBt();
                                                    }
                                                }
                                            } else {
                                                realMoney = getShowPrice(Integer.parseInt("" + price));
                                                boolean a = false;
                                                if (cycleDialog != null && cycleDialog.isShowing()) {
                                                    cycleDialog.dismiss();
                                                    a = true;
                                                }
                                                if (topOffShowTimes != 0 && (canDoTopOff || canDoSuperCycle || (machineRunning && a))) {
                                                    progressBarOn1();
                                                    if (Utils.enoughBalance(AppConfig.ACCOUNT_BALANCE, price, escrowPrice)) {
                                                        realMoney = getShowPrice(Integer.parseInt("" + price));
                                                        if (mBluetoothLeService.sendData(null, "GV")) {
                                                            currentProcess = 1032;
                                                            progressBarOff();
                                                        } else {
                                                            ui_dialog_get_noInfo();
                                                            disconnectBt();
                                                        }
                                                    } else {
                                                        isTimeOut = false;
                                                        ui_dialog_refill_account();
                                                        disconnectBt();
                                                    }
                                                    return;
                                                }
                                                Log.w("casey", "bottomSheetMoney");
                                                bottomSheetMoney.setVisibility(View.VISIBLE);
                                                bottomSheetToStart.setVisibility(View.VISIBLE);
                                                bottomSheetMoney.setText(Utils.formatMoney(price));
                                                bottomSheetInst.setText(R.string.bottomsheet_youpay);
                                                String nDeviceName;
                                                if (mDeviceName.length() > 3) {
                                                    nDeviceName = mDeviceName.substring(mDeviceName.length() - 3);
                                                } else {
                                                    nDeviceName = mDeviceName;
                                                }
                                                if (isStack) {
                                                    bottomSheetLabelId.setText(getString(R.string.bottomsheet_machineid, stackLabel));
                                                } else if (!TextUtils.isEmpty(inputLabelId)) {
                                                    bottomSheetLabelId.setText(getString(R.string.bottomsheet_machineid, inputLabelId));
                                                } else {
                                                    bottomSheetLabelId.setText(getString(R.string.bottomsheet_machineid, nDeviceName));
                                                }
                                                if (machineRunning && (canDoTopOff || canDoSuperCycle) && !isStack) {
                                                    System.arraycopy(responseTmp, 9, mVendPrice, 0, 2);
                                                    openTopOffDialog(3, gp);
                                                    return;
                                                }
                                                if (Utils.enoughBalance(AppConfig.ACCOUNT_BALANCE, price, escrowPrice)) {
                                                    //Open bottomSheet
                                                    Log.w("casey", "toggleBottomSheet1");
                                                    toggleBottomSheet(BOTTOM_SHEET_OPEN);
                                                } else {
                                                    isTimeOut = false;
                                                    ui_dialog_refill_account();
                                                    disconnectBt();
                                                }
                                            }
                                        }
                                        return;
                                    }
                                    case 1023:
                                        return;
                                    case 1032: {
                                        Log.e("casey", "onReceive: GET_FIRMWARES_VERSION2");
                                        try {
                                            mStatus = new RoomStatus();
                                            mStatus.setDeviceName(mDeviceName);
                                            mStatus.setSaveTimeLanguage(AppConfig.CURRENT_LANGUAGE);
                                            int position = 7;
                                            byte subCount = 0;
                                            for (int i = 0; i < responseTmp[6]; i++) {
                                                position += subCount;
                                                subCount = responseTmp[position + 1];
                                                if (String.valueOf(responseTmp[position])
                                                        .equals("2")) {

                                                    StringBuilder s = new StringBuilder();

                                                    for (int j = 1; j <= subCount; j++) {
                                                        if (responseTmp[position + j + 1] != 0) {
                                                            char c = (char) Integer.parseInt(String
                                                                    .valueOf(responseTmp[position
                                                                            + j + 1]));
                                                            s.append(c);
                                                        }
                                                    }
                                                    String readerRoomId = s.toString();
                                                    mStatus.setRoomId(readerRoomId);
                                                    try {
                                                        List<LocationResponse.Room> list = ConfigManager.getRoomList();
                                                        if (list != null && list.size() > 0) {
                                                            for (int j = 0; j < list.size(); j++) {
                                                                LocationResponse.Room room = list.get(j);
                                                                if (room != null) {
                                                                    if (readerRoomId.equals(room.getRoomIdTrue())) {
                                                                        room_name_or_number = getString(R.string.room_name_) + " ";
                                                                        mStatus.setRoomName(room.getRoomName());
                                                                        mStatus.setShowName(true);
                                                                        break;
                                                                    } else {
                                                                        room_name_or_number = getString(R.string.room_number_) + " ";
                                                                        mStatus.setRoomName(readerRoomId);
                                                                        mStatus.setShowName(false);
                                                                    }
                                                                }
                                                            }
                                                        } else {
                                                            room_name_or_number = getString(R.string.room_number_) + " ";
                                                            mStatus.setRoomName(readerRoomId);
                                                            mStatus.setShowName(false);
                                                        }
                                                    } catch (Exception e) {
                                                        room_name_or_number = getString(R.string.room_number_) + " ";
                                                        mStatus.setRoomName(readerRoomId);
                                                        mStatus.setShowName(false);
                                                        Log.i("casey1", "onReceive: catch==" + e.getMessage());
                                                        e.printStackTrace();
                                                    }
                                                }

                                                if (String.valueOf(responseTmp[position])
                                                        .equals("37")) {
                                                    for (int j = 1; j <= subCount; j++) {
                                                        if (responseTmp[position + j + 1] != 0) {
                                                            if (j == 1) {
                                                                mStatus.setMachine_manufacturer(String
                                                                        .valueOf(responseTmp[position
                                                                                + j + 1]));
                                                            } else if (j == 2) {
                                                                mStatus.setMachine_type(String
                                                                        .valueOf(responseTmp[position
                                                                                + j + 1]));
                                                            }
                                                        }

                                                    }
                                                }

                                                if (String.valueOf(responseTmp[position])
                                                        .equals("4")) {

                                                    StringBuilder s = new StringBuilder();

                                                    for (int j = 1; j <= subCount; j++) {
                                                        if (responseTmp[position + j + 1] != 0) {
                                                            char c = (char) Integer.parseInt(String
                                                                    .valueOf(responseTmp[position
                                                                            + j + 1]));
                                                            s.append(c);
                                                        }
                                                    }
                                                    String labelId = s.toString();
                                                    mStatus.setLabelId(labelId);
                                                }
                                                if (String.valueOf(responseTmp[position])
                                                        .equals("1")) {

                                                    StringBuilder s = new StringBuilder();

                                                    for (int j = 1; j <= subCount; j++) {
                                                        if (responseTmp[position + j + 1] != 0) {
                                                            char c = (char) Integer.parseInt(String
                                                                    .valueOf(responseTmp[position
                                                                            + j + 1]));
                                                            s.append(c);
                                                        }
                                                    }
                                                    String uln = s.toString().replace(" ", "");
                                                    mStatus.setUln(uln);
                                                }
                                                if (String.valueOf(responseTmp[position])
                                                        .equals("12")) {

                                                    StringBuilder s = new StringBuilder();

                                                    for (int j = 1; j <= subCount; j++) {
                                                        s.append(String.valueOf(responseTmp[position
                                                                + j + 1]));
                                                    }
                                                    Log.e("casey", " Version + onReceive: " + s.toString());
                                                    mStatus.setVersion(s.toString());
                                                }

                                                if (String.valueOf(responseTmp[position])
                                                        .equals("3")) {
                                                    StringBuilder s = new StringBuilder();
                                                    for (int j = 1; j <= subCount; j++) {
                                                        if (responseTmp[position + j + 1] != 0) {
                                                            char c = (char) Integer.parseInt(String
                                                                    .valueOf(responseTmp[position
                                                                            + j + 1]));
                                                            s.append(c);
                                                        }
                                                    }
                                                    String machineId = s.toString();
                                                    mStatus.setMachineId(machineId);
                                                }

                                                if (String.valueOf(responseTmp[position])
                                                        .equals("14")) {
                                                    StringBuilder s = new StringBuilder();
                                                    for (int j = 1; j <= subCount; j++) {
                                                        if (responseTmp[position + j + 1] != 0) {
                                                            char c = (char) Integer.parseInt(String
                                                                    .valueOf(responseTmp[position
                                                                            + j + 1]));
                                                            s.append(c);
                                                        }
                                                    }
                                                    String serialNumber = s.toString();
                                                    mStatus.setSerialNumber(serialNumber);
                                                }

                                                position += 2;
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            dismissProgressDialog();
                                            ui_dialog_get_noInfo();
                                            disconnectBt();
                                        }
                                        ConfigManager.saveHaveTrans(true);
                                        byte[] AMs = new byte[mVendPrice.length + mToken.length];
                                        System.arraycopy(mVendPrice, 0, AMs, 0, mVendPrice.length);
                                        System.arraycopy(mToken, 0, AMs, mVendPrice.length, mToken.length);
                                        if (mBluetoothLeService.sendData(AMs, "SE")) {
                                            currentProcess = 1043;
                                        } else {

                                            ui_dialog_start_fail();
                                            disconnectBt();
                                        }
                                        return;
                                    }
                                    case 1033:
                                        if (mBluetoothLeService.sendData(null, "GV")) {
                                            currentProcess = 1034;
                                            progressBarOff();
                                        } else {
                                            disconnectBt();
                                        }
                                        return;
                                    case 1034: {
                                        Log.e("casey", "onReceive: GET_FIRMWARES_VERSION_NEW");
                                        try {
                                            mStatus = new RoomStatus();
                                            mStatus.setDeviceName(mDeviceName);
                                            mStatus.setSaveTimeLanguage(AppConfig.CURRENT_LANGUAGE);
                                            int position = 7;
                                            byte subCount = 0;
                                            for (int i = 0; i < responseTmp[6]; i++) {
                                                position += subCount;
                                                subCount = responseTmp[position + 1];
                                                if (String.valueOf(responseTmp[position])
                                                        .equals("2")) {

                                                    StringBuilder s = new StringBuilder();

                                                    for (int j = 1; j <= subCount; j++) {
                                                        if (responseTmp[position + j + 1] != 0) {
                                                            char c = (char) Integer.parseInt(String
                                                                    .valueOf(responseTmp[position
                                                                            + j + 1]));
                                                            s.append(c);
                                                        }
                                                    }
                                                    String readerRoomId = s.toString();
                                                    mStatus.setRoomId(readerRoomId); //set room id
                                                    try {
                                                        List<LocationResponse.Room> list = ConfigManager.getRoomList();
                                                        Log.i("casey1", "onReceive: list==" + list);
                                                        if (list != null && list.size() > 0) {
                                                            for (int j = 0; j < list.size(); j++) {
                                                                LocationResponse.Room room = list.get(j);
                                                                if (room != null) {
                                                                    if (readerRoomId.equals(room.getRoomIdTrue())) {
                                                                        room_name_or_number = getString(R.string.room_name_) + " ";
                                                                        mStatus.setRoomName(room.getRoomName());
                                                                        mStatus.setShowName(true);
                                                                        break;
                                                                    } else {
                                                                        room_name_or_number = getString(R.string.room_number_) + " ";
                                                                        mStatus.setRoomName(readerRoomId);
                                                                        mStatus.setShowName(false);
                                                                    }
                                                                }
                                                            }
                                                        } else {
                                                            room_name_or_number = getString(R.string.room_number_) + " ";
                                                            mStatus.setRoomName(readerRoomId);
                                                            mStatus.setShowName(false);
                                                        }
                                                    } catch (Exception e) {
                                                        room_name_or_number = getString(R.string.room_number_) + " ";
                                                        mStatus.setRoomName(readerRoomId);
                                                        mStatus.setShowName(false);
                                                        Log.i("casey1", "onReceive: catch==" + e.getMessage());
                                                        e.printStackTrace();
                                                    }
                                                }

                                                if (String.valueOf(responseTmp[position])
                                                        .equals("4")) {

                                                    StringBuilder s = new StringBuilder();

                                                    for (int j = 1; j <= subCount; j++) {
                                                        if (responseTmp[position + j + 1] != 0) {
                                                            char c = (char) Integer.parseInt(String
                                                                    .valueOf(responseTmp[position
                                                                            + j + 1]));
                                                            s.append(c);
                                                        }
                                                    }
                                                    String labelId = s.toString();
                                                    mStatus.setLabelId(labelId);
                                                }
                                                if (String.valueOf(responseTmp[position])
                                                        .equals("1")) {

                                                    StringBuilder s = new StringBuilder();

                                                    for (int j = 1; j <= subCount; j++) {
                                                        if (responseTmp[position + j + 1] != 0) {
                                                            char c = (char) Integer.parseInt(String
                                                                    .valueOf(responseTmp[position
                                                                            + j + 1]));
                                                            s.append(c);
                                                        }
                                                    }
                                                    String uln = s.toString().replace(" ", "");
                                                    mStatus.setUln(uln);
                                                    Log.e("casey", "onReceive gv_uln_new: " + uln);
                                                }

                                                if (String.valueOf(responseTmp[position])
                                                        .equals("12")) {

                                                    StringBuilder s = new StringBuilder();

                                                    for (int j = 1; j <= subCount; j++) {
                                                        s.append(String.valueOf(responseTmp[position
                                                                + j + 1]));
                                                    }
                                                    Log.e("casey", " Version2 + onReceive: " + s.toString());
                                                    mStatus.setVersion(s.toString());
                                                }

                                                if (String.valueOf(responseTmp[position])
                                                        .equals("37")) {
                                                    for (int j = 1; j <= subCount; j++) {
                                                        if (responseTmp[position + j + 1] != 0) {
                                                            if (j == 1) {
                                                                mStatus.setMachine_manufacturer(String
                                                                        .valueOf(responseTmp[position
                                                                                + j + 1]));
                                                            } else if (j == 2) {
                                                                mStatus.setMachine_type(String
                                                                        .valueOf(responseTmp[position
                                                                                + j + 1]));
                                                            }
                                                        }

                                                    }
                                                }

                                                if (String.valueOf(responseTmp[position]).equals("3")) {
                                                    StringBuilder s = new StringBuilder();
                                                    for (int j = 1; j <= subCount; j++) {
                                                        if (responseTmp[position + j + 1] != 0) {
                                                            char c = (char) Integer.parseInt(String.valueOf(responseTmp[position + j + 1]));
                                                            s.append(c);
                                                        }
                                                    }
                                                    String machineId = s.toString();
                                                    mStatus.setMachineId(machineId);
                                                }

                                                if (String.valueOf(responseTmp[position]).equals("14")) {
                                                    StringBuilder s = new StringBuilder();
                                                    for (int j = 1; j <= subCount; j++) {
                                                        if (responseTmp[position + j + 1] != 0) {
                                                            char c = (char) Integer.parseInt(String.valueOf(responseTmp[position + j + 1]));
                                                            s.append(c);
                                                        }
                                                    }
                                                    String serialNumber = s.toString();
                                                    mStatus.setSerialNumber(serialNumber);
                                                }

                                                position += 2;
                                            }
                                        } catch (Exception e) {
                                            dismissProgressDialog();
                                            ui_dialog_get_noInfo();
                                            disconnectBt();
                                        }
                                        ConfigManager.saveHaveTrans(true);
                                        Log.w("casey", "mVendPrice:" + ByteUtils.byteArrayToHexString(mVendPrice));

                                        byte[] gtTimeInByte = ByteUtils.hexStringToByteArray("" + gtTime);
                                        byte[] tranSact = new byte[mVendPrice.length + gtTimeInByte.length + mToken.length];
                                        System.arraycopy(mVendPrice, 0, tranSact, 0, mVendPrice.length);
                                        System.arraycopy(gtTimeInByte, 0, tranSact, mVendPrice.length, gtTimeInByte.length);
                                        System.arraycopy(mToken, 0, tranSact, mVendPrice.length + gtTimeInByte.length, mToken.length);
                                        Log.e("casey", "onReceive: 准备发送gt");
                                        if (mBluetoothLeService.sendData(tranSact, "GT")) {
                                            gtTime++;
                                            currentProcess = 30;
                                        } else {
                                            ui_dialog_get_noInfo();
                                            disconnectBt();
                                        }
                                        return;
                                    }
                                    default:
                                        break;
                                }
                            }
                            // cycle started: store the running machine and send CO
                            refreshBalance();
                            if (mStatus == null) {
                                disconnectBt();
                                return;
                            }
                            mStatus.setInHour(false);
                            if (mStatus != null && mStatus.getRemainingTime() != 0L) {
                                Log.i("casey1", "onReceive: mStatus==" + mStatus.getLabelId() + "===" + mStatus.getRoomId() + "===" + mStatus.getUln());
                                Log.i("casey1", "onReceive: mStatus==" + BaseActivity.cycleList.size());
                                if (BaseActivity.cycleList != null) {
                                    if (parentList != null && !parentList.contains(mStatus.getRoomName())) {
                                        parentList.add(mStatus.getRoomName());
                                    }
                                    boolean isContains = false;
                                    if (BaseActivity.cycleList.size() == 0) {
                                        BaseActivity.cycleList.add(mStatus);
                                    } else {
                                        for (int i = 0; i < BaseActivity.cycleList.size(); i++) {
                                            if (mStatus.getLabelId() == null
                                                    || mStatus.getRoomId() == null
                                                    || mStatus.getUln() == null) {
                                                continue;
                                            }
                                            if (mStatus.getLabelId().equals(BaseActivity.cycleList.get(i).getLabelId())
                                                    && mStatus.getRoomId().equals(BaseActivity.cycleList.get(i).getRoomId())
                                                    && mStatus.getUln().equals(BaseActivity.cycleList.get(i).getUln())) {

                                                BaseActivity.cycleList.remove(i);
                                                BaseActivity.cycleList.add(mStatus);
                                                isContains = true;
                                            }

                                        }
                                        if (!isContains && !mStatus.getDeviceName().startsWith("VM")) {
                                            BaseActivity.cycleList.add(mStatus);
                                        }
                                    }
                                    cyclesAdapter.updateAdapter(BaseActivity.cycleList);
                                    if (isContains) {
                                        ct = machineTimerMap.get(mStatus.getUln() + "," + mStatus.getRoomId() + "," + mStatus.getLabelId());
                                        if (ct != null) {
                                            ct.cancel();
                                        }
                                    }
                                    ct = new MyCountDownTimer(mStatus.getRemainingTime(), 60000L, statusMap, parentList, mStatus);
                                    ct.start();
                                    if (!mStatus.getDeviceName().startsWith("VM")) {
                                        machineTimerMap.put(mStatus.getUln() + "," + mStatus.getRoomId() + "," + mStatus.getLabelId(), ct);
                                    }
                                }
                            }
                            if (BaseActivity.cycleList.size() > 4) {
                                binding.ivCyclesClickRight.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.click_right_blue, null));
                                binding.ivCyclesClickLeft.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.click_left_blue, null));
                                binding.ivCyclesClickRight.setVisibility(View.VISIBLE);
                                binding.ivCyclesClickLeft.setVisibility(View.VISIBLE);
                                binding.ivCyclesClickRight.setClickable(true);
                                binding.ivCyclesClickLeft.setClickable(true);
                                binding.ivCyclesClickRight.setOnClickListener(cycleRightListener);
                                binding.ivCyclesClickLeft.setOnClickListener(cycleLeftListener);
                            } else if (BaseActivity.cycleList.size() == 4) {
                                binding.ivCyclesClickRight.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.click_right_gray, null));
                                binding.ivCyclesClickLeft.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.click_left_gray, null));
                                binding.ivCyclesClickRight.setVisibility(View.VISIBLE);
                                binding.ivCyclesClickLeft.setVisibility(View.VISIBLE);
                                binding.ivCyclesClickRight.setClickable(false);
                                binding.ivCyclesClickLeft.setClickable(false);

                            } else {
                                binding.ivCyclesClickRight.setVisibility(View.GONE);
                                binding.ivCyclesClickLeft.setVisibility(View.GONE);

                            }
                            if (BaseActivity.cycleList.size() > 0) {
                                binding.gMyCyclesGroup.setVisibility(View.VISIBLE);
                            } else {
                                binding.gMyCyclesGroup.setVisibility(View.GONE);
                            }
                            saveTime = new Date().getTime();
                            ConfigManager.saveCycleList(gson.toJson(BaseActivity.cycleList) + "/=0=/" + saveTime);

                            Log.d("casey", "default" + currentCount);
                            Toast.makeText(MainActivity.this, getString(R.string.start_success), Toast.LENGTH_LONG).show();
                            if (!(canDoTopOff || (canDoSuperCycle && topOffShowTimes == 0))) {
                                canShowAD = true;
                                AdvertisingManager.getInstance().showNativeAd(MainActivity.this);
                            } else {
                                canShowAD = false;
                            }

                            currentCount = ConfigManager.getSuccTimes();
                            isStartSuccess = true;
                            if (currentCount != -1 && topOffShowTimes == 0) {
                                currentCount++;
                                ConfigManager.saveSuccTimes(currentCount);
                            }

                            initTransStatus();


                            if ("1".equals(AppConfig.REFERRED) && "0".equals(AppConfig.AMOUNT_REFERRED) && (Utils.isNetworkAvailable(mContext))) {
                                setReferredMark();
                            }
                            ConfigManager.saveSuccTimes4Normal(ConfigManager.getSuccTimes4Normal() + 1);

                            if (mBluetoothLeService.sendData(sendCO(), "CO")) {
                                currentProcess = 9;
                                progressBarOff();
                            } else {
                                disconnectBt();
                            }
                        }
                    }

                }
            }
        };
        this.coinCollectionCallback = new retrofit2.Callback<CoinCollectionResponse>() {
            @Override
            public void onResponse(Call<CoinCollectionResponse> call, Response<CoinCollectionResponse> response) {
                Log.e("casey", "onResponse: " + response.toString());
            }

            @Override
            public void onFailure(Call<CoinCollectionResponse> call, Throwable t) {
            }
        };
        this.mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                deviceFound = false;
                Utils.printByteAsHex(scanRecord, "scan record");

                if (AppDict.isPILIP()) {
                    return;
                }

                if (device != null && mBluetoothLeService != null) {
                    final String btName = device.getName();
                    if (btName != null && btName.length() == 18 && btName.substring(15, 18).equals(mDeviceName)) {
                        Log.e("casey", "onLeScan: mDeviceName" + mDeviceName);
                        mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                        deviceFound = true;
                        mDeviceSNO = "";
                        mProductCode = "";
                    } else if (btName != null && btName.length() == 18 && btName.substring(15, 18).equals(newBTInputNum)) {
                        Log.i("casey", "onScanResult: 输入labelID  " + device.getAddress());
                        mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                        deviceFound = true;
                    } else if (btName != null && btName.length() == 18 &&
                            btName.substring(0, 2).equals(mProductCode) &&
                            btName.substring(9, 15).equals(mDeviceSNO)) {
                        mDeviceName = btName;
                        mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                        deviceFound = true;
                        mDeviceSNO = "";
                        mProductCode = "";
                    } else if (btName != null && btName.length() == 18 &&
                            (btName.startsWith("Nn") || btName.startsWith("SO") || btName.startsWith("SF") || btName.startsWith("DO") || btName.startsWith("DF") || btName.startsWith("BO") || btName.startsWith("BF")) &&
                            !btName.substring(15, 18).equalsIgnoreCase("xxx")) {
                        String str = "";
                        str += btName.substring(15, 18);
                        String str2 = "";
                        str2 += (Integer.parseInt(btName.substring(15, 18)) + 1);
                        if (str2.length() == 1) {
                            str2 = "00" + Integer.parseInt(str2);
                        } else if (str2.length() == 2) {
                            str2 = "0" + Integer.parseInt(str2);
                        }

                        if (btName.substring(9, 15).equals(mDeviceSNO)) {
                            mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                            mDeviceName = btName;
                            mDeviceSNO = "";
                            deviceFound = true;
                            isStack = true;
                            stackLabel = str + "/#" + str2;
                        } else if (str.equals(newBTInputNum) || str2.equals(newBTInputNum) || str.equals(mOldQrCode) || str2.equals(mOldQrCode)) {
                            mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                            mDeviceName = btName;
                            mOldQrCode = "";
                            deviceFound = true;
                            isStack = true;
                        }

                    } else if (btName != null && btName.length() == 18 &&
                            btName.substring(15, 18).equals(mOldQrCode)) {
                        mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                        deviceFound = true;
                        mOldQrCode = "";
                    } else if (btName != null && btName.length() == 18 && btName.substring(9, 15).equals(mDeviceSNO)) {
                        mDeviceName = btName;
                        mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                        deviceFound = true;
                        mDeviceSNO = "";
                    }
                    if (deviceFound) {
                        if (searchBTDialog != null) {
                            try {
                                if (mTimer != null) {
                                    mTimer.cancel();
                                }
                                mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                                Thread.sleep(1000L);
                                searchBTDialog.dismiss();
                                Log.d("search_dialog", "LeScanCallback: dismiss:" + searchBTDialog.isShowing());
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }

                        if (btName.startsWith("Nn") || btName.startsWith("SO") || btName.startsWith("SF") || btName.startsWith("DO") || btName.startsWith("DF") || btName.startsWith("BO") || btName.startsWith("BF")) {
                            String str = "";
                            str += btName.substring(15, 18);
                            String str2 = "";
                            str2 += (Integer.parseInt(btName.substring(15, 18)) + 1);
                            if (str2.length() == 1) {
                                str2 = "00" + Integer.parseInt(str2);
                            } else if (str2.length() == 2) {
                                str2 = "0" + Integer.parseInt(str2);
                            }

                            if (btName.substring(9, 15).equals(mDeviceSNO)) {
                                mDeviceSNO = "";
                                deviceFound = true;
                                isStack = true;
                                stackLabel = str + "/#" + str2;
                            } else if (str.equals(newBTInputNum) || str2.equals(newBTInputNum)
                                    || str.equals(mOldQrCode) || str2.equals(mOldQrCode)
                                    || btName.substring(15, 18).equals(mDeviceName)) {
                                if (!TextUtils.isEmpty(newBTInputNum)) {
                                    stackLabel = newBTInputNum;
                                }
                                mOldQrCode = "";
                                deviceFound = true;
                                isStack = true;
                            }
                        }

                        newBTInputNum = "";
                        isProgressCanOn = true;
                        DrawableCanOpen();
                        dismissProgressDialogNewBtName();
                        mDeviceName = btName;
                        readerSN = btName.substring(9, 15);
                        deviceAddress = device.getAddress();
                        nameHead = btName.substring(0, 2);
                        btNameType = isNewBtName(btName);
                        Log.e("casey", "onLeScan:AppConfig.SUPPORT_NEW_BT_NAME " + AppConfig.SUPPORT_NEW_BT_NAME);
                        if (!AppConfig.SUPPORT_NEW_BT_NAME) {
                            if (!(btNameType >= 50)) {
                                btNameType = 0;
                            }
                        }
                        if (btNameType == 1) {
                            mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                            CommonDialog.openSingleDialog(mContext, getString(R.string.err_cannot_connect_title),
                                    getString(R.string.err_cannot_connect_msg));
                        } else if (btNameType > 0) {
                            mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                            if (mTimer != null) {
                                mTimer.cancel();
                            }
                            useNewBTName(btNameType);
                        } else {
                            readerNotReturn = false;
                            mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                            if (!"1".equals(AppConfig.APP_SETTING_WALLET)) {
                                if (mTimer != null) {
                                    mTimer.cancel();
                                }
                                CommonDialog.openSingleDialog(mContext, "", getString(R.string.err_touchnet_old));
                                dismissProgressDialog();
                                return;
                            }
                            if (AppConfig.APP_TRANSACTION_STATUS == 4 || AppConfig.APP_TRANSACTION_STATUS == 5) {
                                if (!isNetworkAvailable()) {
                                    if (mTimer != null) {
                                        mTimer.cancel();
                                    }
                                    dismissProgressDialog();
                                    Log.e("casey", "0099" + "onLeScan:AppConfig.APP_TRANSACTION_STATUS " + AppConfig.APP_TRANSACTION_STATUS);
                                    AppConfig.APP_TRANSACTION_STATUS = 5;
                                    initTransStatus();
                                    CommonDialog.openSingleDialog(mContext, "", getString(R.string.err_trading_msg));
                                    return;
                                }
                            }

                            if (System.currentTimeMillis() - AppConfig.APP_SENDEATIME <= 60000L && isNetworkAvailable()) {
                                if (mTimer != null) {
                                    mTimer.cancel();
                                }
                                int lastS = 60 - (int) (System.currentTimeMillis() - AppConfig.APP_SENDEATIME) / 1000;
                                if (AppConfig.APP_TRANSACTION_STATUS == 4 || AppConfig.APP_TRANSACTION_STATUS == 5) {
                                    AppConfig.APP_TRANSACTION_STATUS = 5;
                                    initTransStatus();
                                }
                                CommonDialog.openSingleDialog(mContext, "", getString(R.string.err_tradingrefresh_msg, lastS));
                                return;
                            }
                            Log.e("casey", "onLeScan: 开启");
                            openProgressDialog(getString(R.string.washboard_process_popup));
                            mBluetoothLeService.connect(deviceAddress);
                        }
                    }
                }
            }
        };
        this.mLeScanCallback4Check = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice device, int i, byte[] records) {
                String btName = device.getName();
                String address = device.getAddress();
                if (!TextUtils.isEmpty(btName)) {
                    if (btName.toUpperCase().matches((getString(R.string.bt_name_matches)))) {
                        CheckMachine cacheMachine = new CheckMachine();
                        cacheMachine.setMachineName(btName);
                        checkMachineMap.put(address, cacheMachine);
                    }
                }
            }
        };
        this.mScanBTNameCallBack = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice device, int i, byte[] records) {
                if (mBluetoothLeService == null) {
                    Log.e("casey", "onLeScan: ");
                    tryTimes = 1;
                    ifDialogShow = false;
                    dismissProgressDialogNewBtName();
                    dismissProgressDialog();
                } else {
                    String btName = device.getName();
                    String address = device.getAddress();
                    Log.e("casey", "mScanBtnameCallBack1: " + btName + "---mac" + address);
                    if (!TextUtils.isEmpty(btName)) {
                        boolean isFilter = btName.toUpperCase().matches((getString(R.string.bt_name_matches)));
                        Log.e("casey", "onLeScan:name: " + btName);
                        if (isFilter) {
                            if (readerSN.equals(btName.substring(9, 15)) && !mDeviceName.equals(btName)) {
                                Log.e("casey", "mScanBtnameCallBack: " + btName);
                                CheckMachine cacheMachine = new CheckMachine();
                                cacheMachine.setMachineName(btName);
                                checkMachineMap.put(address, cacheMachine);


                                if (btName.startsWith("CE")) {
                                    Log.e("casey", "onLeScanCE: " + btName);
                                    mBluetoothLeService.stopScan(mScanBTNameCallBack);
                                    if (mTimer != null) {
                                        mTimer.cancel();
                                    }
                                    MainActivity.this.mHandler1.sendEmptyMessage(288);
                                    return;
                                }
                                if (btName.substring(0, 2).equals(nameHead) && startEA) {
                                    mBluetoothLeService.stopScan(mScanBTNameCallBack);
                                }

                                if (btName.startsWith("SD")) {
                                    if (Integer.parseInt(nameGetPrice) == Integer.parseInt(btName.substring(3, 9)) && SDNum == Integer.parseInt(btName.substring(2, 3)) && SDNum != 0) {
                                        return;
                                    }
                                    nameGetPrice = btName.substring(3, 9);
                                    SDNum = Integer.parseInt(btName.substring(2, 3));
                                    String tempPrice = btGetPrice;
                                    Log.e("casey", "onLeScanbtGetPrice: " + btGetPrice);
                                    boolean priceIncreased = true;
                                    if (Integer.parseInt(btGetPrice) < Integer.parseInt(btName.substring(3, 9))) {
                                        tempPrice = btName.substring(3, 9);
                                        btGetPrice = "" + Integer.parseInt(tempPrice);
                                    } else {
                                        priceIncreased = false;
                                    }
                                    Log.e("casey", "onLeScan: deductprice" + tempPrice);
                                    mBluetoothLeService.stopScan(mScanBTNameCallBack);
                                    if (mTimer != null) {
                                        mTimer.cancel();
                                    }
                                    if (startEA && !priceIncreased) {
                                        MainActivity.this.mHandler1.sendEmptyMessageDelayed(278, 1500L);
                                    } else {
                                        deductMoney(tempPrice);
                                    }
                                }
                            } else if (readerSN.equals(btName.substring(9, 15)) && mDeviceName.equals(btName)) {
                                if (!btName.startsWith("AF") && !btName.startsWith("BF")) {
                                    if (btName.equals(mDeviceName) && !isNewAdc && startEA) {
                                        mBluetoothLeService.stopScan(mScanBTNameCallBack);
                                        if (mTimer != null) {
                                            mTimer.cancel();
                                        }
                                        MainActivity.this.mHandler1.sendEmptyMessageDelayed(294, 1500L);
                                    }
                                } else {
                                    mBluetoothLeService.stopScan(mScanBTNameCallBack);
                                    if (mTimer != null) {
                                        mTimer.cancel();
                                    }
                                    deductMoney("" + singleTopOffTotalMoney);
                                }
                            }
                        }
                    }
                }
            }
        };
        this.tokenCallback = new retrofit2.Callback<TokenResponse>() {
            @Override
            public void onResponse(Call<TokenResponse> call, Response<TokenResponse> response) {
                tokenApiCalled = false;
                isStartInternet = true;
                isScanCode = false;
                dismissProgressDialogGetToken();
                int statusRes = response.code();
                if (statusRes == 200) {
                    if ((tokenOnCreate == 2 && tokenOnCreate == 3) || "1".equals(AppConfig.APP_SETTING_WALLET)) {
                        AppConfig.VALUE_TOKEN = response.body().getToken();
                        AppConfig.VALUE_TOKEN_NEW = response.body().getToken();
                        WbApiModule.getShellKey(shellKeyCallback);
                        mToken = ByteUtils.hexStringToByteArray(AppConfig.VALUE_TOKEN);
                        mTokenNew = ByteUtils.hexStringToByteArray(AppConfig.VALUE_TOKEN_NEW);
                        AppConfig.ACCOUNT_BALANCE = Utils.getBalanceFromValue(mToken, false);
                        Log.e("casey", "newonResponse:获取的 balance" + Utils.getBalanceFromValue(mToken, false));
                        ConfigManager.saveValueToken(response.body().getToken(), false);
                        ConfigManager.saveAcntBalance(AppConfig.ACCOUNT_BALANCE);

                        if (!TextUtils.isEmpty(mainId) && "1".equals(AppConfig.APP_SETTING_WALLET)) {
                            binding.tvCreditBalance.setText(Utils.formatMoney(AppConfig.ACCOUNT_BALANCE));
                        }
                        if (Integer.parseInt(AppConfig.ACCOUNT_BALANCE) == 0) {
                            showHomeAddFounds();
                        }
                    }
                    Log.d("search_dialog", "tokenOnCreate=" + tokenOnCreate);
                    if (tokenOnCreate == 1) {
                        lastMainId = mainId;
                        lastMainName = mainName;
                        if (TextUtils.isEmpty(mainId)) {
                            showHomeAddFounds();
                            WbApiModule.getCreditBalance(creditBalanceCallback);
                            userIdView.setText(AppConfig.USER_NAME);
                            AppConfig.OFFLINE = getSharedPreferences("com.evvolin.prirozo.PREFERENCE_FILE_KEY", MODE_PRIVATE).getString("offline", "1");
                            if ("1".equals(AppConfig.APP_SETTING_WALLET)) {
                                binding.tvCreditBalance.setText(Utils.formatMoney(AppConfig.CREDIT_BALANCE));
                            }
                            if (Integer.parseInt(AppConfig.ACCOUNT_BALANCE) == 0) {
                                showHomeAddFounds();
                            }
                        } else {
                            progressBarOff();
                            userIdView.setText(mainName);
                            AppConfig.OFFLINE = "0";
                            if ("1".equals(AppConfig.APP_SETTING_WALLET)) {
                                binding.tvCreditBalance.setText(Utils.formatMoney(AppConfig.ACCOUNT_BALANCE));
                            }
                            binding.ivAddFunds.setVisibility(View.GONE);
                            if (AppConfig.APP_SENDEATIME > 0L && System.currentTimeMillis() - AppConfig.APP_SENDEATIME > 60000L) {
                                AppConfig.APP_SENDEATIME = 0L;
                                AppConfig.APP_TRANSACTION_STATUS = 0;

                            } else if (AppConfig.APP_SENDEATIME > 0L && System.currentTimeMillis() - AppConfig.APP_SENDEATIME <= 60000L) {
                                if (AppConfig.APP_TRANSACTION_STATUS != 5) {
                                    AppConfig.APP_TRANSACTION_STATUS = 4;
                                }
                            } else {
                                AppConfig.APP_TRANSACTION_STATUS = 0;
                            }
                            ConfigManager.saveSendEATime(AppConfig.APP_SENDEATIME);
                            initTransStatus();
                        }

                        if (TextUtils.isEmpty(mainId) && !"0".equals(AppConfig.BONUS_BALANCE)) {
                            Log.e("casey", "onResume:View.VISIBLE2 ");
                            showBonusBalance();
                            binding.tvBonusBalance.setText("+ " + Utils.formatMoney(AppConfig.BONUS_BALANCE) + getString(R.string.home_bonus));
                            binding.rlRefill.setClickable(true);
                        } else {
                            binding.tvBonusBalance.setVisibility(View.GONE);
                            binding.rlRefill.setClickable(false);
                        }
                    } else if (tokenOnCreate == 2) {
                        tokenOnCreate = 1;
                        DrawableCanClose();
                        openProgressDialogNewBTName();
                        Log.d("search_dialog", "tokenCallback:200:GET_TOKEN_ON_SCAN" + System.currentTimeMillis());
                        scanLeDevice(1);
                    } else if (tokenOnCreate == 3) {
                        tokenOnCreate = 1;
                        DrawableCanClose();
                        openProgressDialogNewBTName();
                        Log.d("search_dialog", "tokenCallback:200:GET_TOKEN_ON_INPUT" + System.currentTimeMillis());
                        scanLeDevice(2);
                    } else if (tokenOnCreate == 4) {
                        disconnectBt();
                    } else if (tokenOnCreate == 5) {
                        progressBarOn1();
                        byte[] mTS = new byte[4];
                        for (int i = 0; i < 4; i++) {
                            if (ByteUtils.isEmpty(mToken)) {
                                mTS[i] = 0;
                            } else {
                                mTS[i] = mToken[i + 6];
                            }
                        }
                        gpData = new byte[4];
                        gpData = mTS;
                        if ("[0, 0, 0, 0]".equals(Arrays.toString(gpData))) {
                            isTimeOut = false;
                            ui_dialog_refill_account();
                            disconnectBt();
                        } else {
                            StringBuilder tMus;
                            if (TextUtils.isEmpty(mainId)) {
                                tMus = new StringBuilder(AppConfig.USER_ID);
                            } else {
                                tMus = new StringBuilder(mainId);
                            }
                            while (tMus.length() < 12) {
                                tMus.insert(0, "0");
                            }
                            ByteUtils.hexStringToByteArray(tMus.toString());
                            if (mBluetoothLeService.sendData(sendVI(), "VI")) {
                                currentProcess = 1;
                                progressBarOff();
                            } else {
                                ui_dialog_start_fail();
                                disconnectBt();
                            }
                        }
                    } else if (tokenOnCreate == 6) {
                        lastMainId = mainId;
                        lastMainName = mainName;
                        userIdView.setText(mainName);
                        if (TextUtils.isEmpty(mainId)) {
                            AppConfig.OFFLINE = getSharedPreferences("com.evvolin.prirozo.PREFERENCE_FILE_KEY", MODE_PRIVATE).getString("offline", "1");
                            if ("1".equals(AppConfig.APP_SETTING_WALLET)) {
                                binding.tvCreditBalance.setText(Utils.formatMoney(AppConfig.CREDIT_BALANCE));
                            }
                            showHomeAddFounds();
                        } else {
                            AppConfig.OFFLINE = "0";
                            if ("1".equals(AppConfig.APP_SETTING_WALLET)) {
                                binding.tvCreditBalance.setText("" + Utils.formatMoney(AppConfig.ACCOUNT_BALANCE));
                            }
                            binding.ivAddFunds.setVisibility(View.GONE);
                        }

                        if (TextUtils.isEmpty(mainId) && !"0".equals(AppConfig.BONUS_BALANCE)) {
                            Log.e("casey", "onResume:View.VISIBLE31 ");
                            showBonusBalance();
                            binding.tvBonusBalance.setText("+ " + Utils.formatMoney(AppConfig.BONUS_BALANCE) + getString(R.string.home_bonus));
                            binding.rlRefill.setClickable(true);
                        } else {
                            binding.tvBonusBalance.setVisibility(View.GONE);
                            binding.rlRefill.setClickable(false);
                        }
                    }
                } else {
                    progressBarOff();
                    mToken = ByteUtils.hexStringToByteArray(AppConfig.VALUE_TOKEN);
                    mTokenOld = ByteUtils.hexStringToByteArray(AppConfig.VALUE_TOKEN_OLD);
                    mTokenNew = ByteUtils.hexStringToByteArray(AppConfig.VALUE_TOKEN_NEW);
                    if (!ByteUtils.isEmpty(mToken)) {
                        Log.e("casey", "onResponse: 6172");
                        ConfigManager.saveAcntBalance(Utils.getBalanceFromValue(mToken, false));
                        mainId = lastMainId;
                        mainName = lastMainName;
                        if (TextUtils.isEmpty(mainId)) {
                            if ("1".equals(AppConfig.APP_SETTING_WALLET)) {
                                binding.tvCreditBalance.setText(Utils.formatMoney(AppConfig.CREDIT_BALANCE));
                            }
                            if (!Utils.isNumber(AppConfig.CREDIT_BALANCE) || Integer.parseInt(AppConfig.CREDIT_BALANCE) == 0) {
                                showHomeAddFounds();
                            }
                        } else {
                            if ("1".equals(AppConfig.APP_SETTING_WALLET)) {
                                binding.tvCreditBalance.setText(Utils.formatMoney(AppConfig.ACCOUNT_BALANCE));
                            }
                            binding.ivAddFunds.setVisibility(View.GONE);
                        }

                        Log.e("----tokenCallback", "AppConfig.CREDIT_BALANCE=====" + AppConfig.CREDIT_BALANCE);

                        if ("0".equals(AppConfig.BONUS_BALANCE)) {
                            binding.tvBonusBalance.setVisibility(View.GONE);
                            binding.rlRefill.setClickable(false);
                        } else {
                            Log.e("casey", "onResume:View.VISIBLE3 ");
                            showBonusBalance();
                            binding.tvBonusBalance.setText("+ " + Utils.formatMoney(AppConfig.BONUS_BALANCE) + getString(R.string.home_bonus));
                            binding.rlRefill.setClickable(true);
                        }
                        if (statusRes == 401) {
                            if (tokenOnCreate == 2 || tokenOnCreate == 3) {
                                dismissProgressDialog();
                            } else if (tokenOnCreate == 4) {
                                disconnectBt();
                            }
                        } else if (statusRes == 504) {
                            if (tokenOnCreate == 2 || tokenOnCreate == 3) {
                                dismissProgressDialog();
                            } else if (tokenOnCreate == 4) {
                                disconnectBt();
                            }
                        } else if (tokenOnCreate == 2) {
                            if ("0".equals(AppConfig.OFFLINE)) {
                                CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_refill_msg));
                            } else {
                                DrawableCanClose();
                                openProgressDialogNewBTName();
                                Log.d("search_dialog", "tokenCallback:!200:GET_TOKEN_ON_SCAN" + System.currentTimeMillis());
                                scanLeDevice(1);
                            }
                        } else if (tokenOnCreate == 3) {
                            if ("0".equals(AppConfig.OFFLINE)) {
                                CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_refill_msg));
                            } else {
                                DrawableCanClose();
                                openProgressDialogNewBTName();
                                Log.d("search_dialog", "tokenCallback:!200:GET_TOKEN_ON_INPUT" + System.currentTimeMillis());
                                scanLeDevice(2);
                            }
                        } else if (tokenOnCreate == 4) {
                            disconnectBt();
                        }
                    } else {
                        dismissProgressDialog();
                    }
                    disconnectBt();
                    if (statusRes == 401) {
                        logout(getString(R.string.err_session_expired_msg));
                    } else if (statusRes == 403) {
                        logout(getString(R.string.err_api_key_msg));
                    } else if (statusRes == 504) {
                        if (progressBar.isShown()) {
                            progressBarOff();
                        }
                    }
                }
                dismissProgressDialogGetToken();
            }

            @Override
            public void onFailure(Call<TokenResponse> call, Throwable t) {
                dismissProgressDialogGetToken();
                tokenApiCalled = false;
                isStartInternet = true;
                isScanCode = false;
                if (progressBar.isShown()) {
                    progressBarOff();
                }
                mToken = ByteUtils.hexStringToByteArray(AppConfig.VALUE_TOKEN);
                mTokenOld = ByteUtils.hexStringToByteArray(AppConfig.VALUE_TOKEN_OLD);
                mTokenNew = ByteUtils.hexStringToByteArray(AppConfig.VALUE_TOKEN_NEW);
                if (!ByteUtils.isEmpty(mToken)) {
                    Log.e("casey", "onFailure: 6260");
                    ConfigManager.saveAcntBalance(Utils.getBalanceFromValue(mToken, false));
                    if (TextUtils.isEmpty(mainId)) {
                        if ("1".equals(AppConfig.APP_SETTING_WALLET)) {
                            binding.tvCreditBalance.setText(Utils.formatMoney(AppConfig.CREDIT_BALANCE));
                        }
                        showHomeAddFounds();
                    } else {
                        if ("1".equals(AppConfig.APP_SETTING_WALLET)) {
                            binding.tvCreditBalance.setText(Utils.formatMoney(AppConfig.ACCOUNT_BALANCE));
                        }
                        binding.ivAddFunds.setVisibility(View.GONE);
                    }
                    if (TextUtils.isEmpty(mainId) && !"0".equals(AppConfig.BONUS_BALANCE)) {
                        Log.e("casey", "onResume:View.VISIBLE4");
                        showBonusBalance();
                        binding.tvBonusBalance.setText("+ " + Utils.formatMoney(AppConfig.BONUS_BALANCE) + getString(R.string.home_bonus));
                        binding.rlRefill.setClickable(true);
                    } else {
                        binding.tvBonusBalance.setVisibility(View.GONE);
                        binding.rlRefill.setClickable(false);
                    }
                    Log.w("----onFailure", "AppConfig.CREDIT_BALANCE=====" + AppConfig.CREDIT_BALANCE);
                    if (tokenOnCreate == 2) {
                        if ("0".equals(AppConfig.OFFLINE)) {
                            CommonDialog.openSingleDialog(mContext, getString(R.string.err_retrieve_balance), "");
                        } else {
                            if (TextUtils.isEmpty(mainId)) {
                                DrawableCanClose();
                                openProgressDialogNewBTName();
                                Log.d("search_dialog", "tokenCallback:Failure:GET_TOKEN_ON_SCAN" + System.currentTimeMillis());
                                scanLeDevice(1);
                            } else {
                                CommonDialog.openSingleDialog(mContext, getString(R.string.err_retrieve_balance), "");
                            }
                        }
                    } else if (tokenOnCreate == 3) {
                        if ("0".equals(AppConfig.OFFLINE)) {
                            CommonDialog.openSingleDialog(mContext, getString(R.string.err_retrieve_balance), "");
                        } else {
                            if (TextUtils.isEmpty(mainId)) {
                                DrawableCanClose();
                                openProgressDialogNewBTName();
                                Log.d("search_dialog", "tokenCallback:Failure:GET_TOKEN_ON_INPUT" + System.currentTimeMillis());
                                scanLeDevice(2);
                            } else {
                                CommonDialog.openSingleDialog(mContext, getString(R.string.err_retrieve_balance), "");
                            }
                        }
                    } else if (tokenOnCreate == 4) {
                        disconnectBt();
                    } else if (tokenOnCreate == 6) {
                        mainId = lastMainId;
                        mainName = lastMainName;
                        if (TextUtils.isEmpty(mainId)) {
                            AppConfig.OFFLINE = getSharedPreferences("com.evvolin.prirozo.PREFERENCE_FILE_KEY", MODE_PRIVATE).getString("offline", "1");
                            if ("1".equals(AppConfig.APP_SETTING_WALLET)) {
                                binding.tvCreditBalance.setText(Utils.formatMoney(AppConfig.CREDIT_BALANCE));
                            }
                            showHomeAddFounds();
                        } else {
                            AppConfig.OFFLINE = "0";
                            if ("1".equals(AppConfig.APP_SETTING_WALLET)) {
                                binding.tvCreditBalance.setText(Utils.formatMoney(AppConfig.ACCOUNT_BALANCE));
                            }
                            binding.ivAddFunds.setVisibility(View.GONE);
                        }
                        if (TextUtils.isEmpty(mainId) && !"0".equals(AppConfig.BONUS_BALANCE)) {
                            Log.e("casey", "onResume:View.VISIBLE7 ");
                            showBonusBalance();
                            binding.tvBonusBalance.setText("+ " + Utils.formatMoney(AppConfig.BONUS_BALANCE) + getString(R.string.home_bonus));
                            binding.rlRefill.setClickable(true);
                        } else {
                            binding.tvBonusBalance.setVisibility(View.GONE);
                            binding.rlRefill.setClickable(false);
                        }
                        CommonDialog.openSingleDialog(mContext, getString(R.string.err_retrieve_balance), "");
                    }
                } else {
                    AppConfig.APP_TRANSACTION_STATUS = 5;
                    initTransStatus();
                    dismissProgressDialog();
                    CommonDialog.openSingleDialog(mContext, getString(R.string.err_retrieve_balance), "");
                }
                t.printStackTrace();
                if (tokenOnCreate == 5) {
                    progressBarOn1();
                    byte[] mTS = new byte[4];
                    for (int i = 0; i < 4; i++) {
                        if (ByteUtils.isEmpty(mToken)) {
                            mTS[i] = 0;
                        } else {
                            mTS[i] = mToken[i + 6];
                        }
                    }
                    gpData = new byte[4];
                    gpData = mTS;
                    if ("[0, 0, 0, 0]".equals(Arrays.toString(gpData))) {
                        isTimeOut = false;
                        ui_dialog_refill_account();
                        disconnectBt();
                    } else {
                        StringBuilder tMus;
                        if (TextUtils.isEmpty(mainId)) {
                            tMus = new StringBuilder(AppConfig.USER_ID);
                        } else {
                            tMus = new StringBuilder(mainId);
                        }
                        while (tMus.length() < 12) {
                            tMus.insert(0, "0");
                        }
                        ByteUtils.hexStringToByteArray(tMus.toString());
                        if (mBluetoothLeService.sendData(sendVI(), "VI")) {
                            currentProcess = 1;
                            progressBarOff();
                        } else {
                            ui_dialog_start_fail();
                            disconnectBt();
                        }
                    }
                }
            }
        };
        this.tokenCallbackOld = new retrofit2.Callback<TokenResponse>() {
            @Override
            public void onResponse(Call<TokenResponse> call, Response<TokenResponse> response) {
                tokenApiCalled = false;
                isStartInternet = true;
                if (response.code() == 200) {
                    AppConfig.VALUE_TOKEN_OLD = response.body().getToken();
                    mTokenOld = ByteUtils.hexStringToByteArray(AppConfig.VALUE_TOKEN_OLD);
                    ConfigManager.saveHaveTrans(false);
                    ConfigManager.saveValueToken(response.body().getToken(), true);
                    AppConfig.ACCOUNT_BALANCE = Utils.getBalanceFromValue(mTokenOld, false);
                    if (!TextUtils.isEmpty(mainId) && AppConfig.APP_SETTING_WALLET.equals("1")) {
                        binding.tvCreditBalance.setText(Utils.formatMoney(AppConfig.ACCOUNT_BALANCE));
                        binding.ivAddFunds.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(Call<TokenResponse> call, Throwable t) {
                tokenApiCalled = false;
                isStartInternet = true;
                if (progressBar.isShown()) {
                    progressBarOff();
                }
                mTokenOld = ByteUtils.hexStringToByteArray(AppConfig.VALUE_TOKEN_OLD);
            }
        };
        this.getShellKeySize = 0;
        this.shellKeyCallback = new retrofit2.Callback<ShellKeyResponse>() {
            @Override
            public void onResponse(Call<ShellKeyResponse> call, Response<ShellKeyResponse> response) {
                int statusRes = response.code();
                String msg = Utils.getErrorFromResponse(response);
                if (statusRes == 200) {
                    AppConfig.SHELL_KEY = response.body().getMessage().replace("\n", "");
                    AppConfig.SHELL_KEY_ENCRYPT = response.body().getEncrypted();
                    ConfigManager.saveShellKey(response.body().getMessage(), response.body().getEncrypted());
                } else {
                    if (currentProcess == 21) {
                        getShellKey();
                    } else {
                        if (!TextUtils.isEmpty(msg)) {
                            CommonDialog.openSingleDialog(mContext, "", msg);
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<ShellKeyResponse> call, Throwable t) {
                if (currentProcess == 21) {
                    getShellKey();
                } else {
                    CommonDialog.openSingleDialog(mContext, getString(R.string.err_get_shell_key), "");
                }
            }
        };
        this.verifyToken4bgCallback = new retrofit2.Callback<VerifyTokenResponse>() {
            @Override
            public void onResponse(Call<VerifyTokenResponse> call, Response<VerifyTokenResponse> response) {
                String bgTokenFile = Utils.readStringFromFile();
                if (!TextUtils.isEmpty(bgTokenFile)) {
                    bgUploadMap = gson.fromJson(bgTokenFile, new TypeToken<HashMap<String, ArrayList<String>>>() {
                    }.getType());
                    if (bgUploadMap != null) {
                        ArrayList<String> tTokenList = bgUploadMap.get(targetDeviceName);
                        if (tTokenList != null && tTokenList.contains(targetDeviceNameToken)) {
                            tTokenList.remove(targetDeviceNameToken);
                            Utils.writeStringToFile(gson.toJson(bgUploadMap));
                            if (tTokenList.size() > 0) {
                                targetDeviceNameToken = tTokenList.get(0);
                                WbApiModule.verifyTokenBackground(verifyToken4bgCallback, tTokenList.get(0).replace("UPDATE-", ""));

                            } else {
                                progressBarOff();
                                bgUploadMap.remove(targetDeviceName);
                                Utils.writeStringToFile(gson.toJson(bgUploadMap));
                                Iterator<String> keyIterator = bgUploadMap.keySet().iterator();
                                while (keyIterator.hasNext()) {
                                    String key2 = keyIterator.next();
                                    Log.i("casey1", "onReceive: key= " + key2 + "  value= " + bgUploadMap.get(key2));
                                    ArrayList<String> tTokenList2 = bgUploadMap.get(key2);
                                    if (tTokenList2 != null && tTokenList2.size() > 0) {
                                        targetDeviceName = key2;
                                        targetDeviceNameToken = tTokenList2.get(0);
                                        WbApiModule.verifyTokenBackground(verifyToken4bgCallback, tTokenList2.get(0).replace("UPDATE-", ""));
                                        return;
                                    } else {
                                        keyIterator.remove();
                                        Utils.writeStringToFile(gson.toJson(bgUploadMap));
                                    }
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<VerifyTokenResponse> call, Throwable t) {
                progressBarOff();
            }
        };
        this.verifyTokenCallback = new retrofit2.Callback<VerifyTokenResponse>() {
            @Override
            public void onResponse(Call<VerifyTokenResponse> call, Response<VerifyTokenResponse> response) {
                isTimeOut = true;
                tokenApiCalled = false;
                if (progressBar.isShown()) {
                    progressBarOff();
                }

                isStartCycle = false;
                int code = response.code();
                Log.e("casey", "onResponse:verifyTokenCallback成功 ");
                if (code == 200) {
                    ConfigManager.removeTokenList();
                    ConfigManager.saveShouldRefreshBalance(false);
                    String token = response.body().getToken();
                    if ((currentProcess == 31 || currentProcess == 3) && bBleStartCycle) {
                        if (mBluetoothLeService.sendDatabyString(token, "FC")) {
                            bBleStartCycle = false;
                            if (isSupportPulseMachine || !supportRSA) {
                                currentProcess = 4;
                            } else {
                                currentProcess = 1053;
                            }

                            if ("1".equals(AppConfig.AUTO_REFILL) && !MyApplication.IsCallingAutoRefillAPI) {
                                MyApplication.IsCallingAutoRefillAPI = true;
                                WbApiModule.getAutoRefill(autoRefillCallback);
                            } else {
                                if (TextUtils.isEmpty(mainId)) {
                                    WbApiModule.getCreditBalance(creditBalanceCallback);
                                }
                            }
                        } else {
                            Log.w("casey", "verifyTokenCallback");
                            disconnectBt();
                        }
                    } else if (currentProcess == 1043) {
                        if (mBluetoothLeService.sendDatabyString(token, "FC")) {
                            bBleStartCycle = false;
                            currentProcess = 1053;

                            if ("1".equals(AppConfig.AUTO_REFILL) && !MyApplication.IsCallingAutoRefillAPI) {
                                MyApplication.IsCallingAutoRefillAPI = true;
                                WbApiModule.getAutoRefill(autoRefillCallback);
                            } else {
                                if (TextUtils.isEmpty(mainId)) {
                                    WbApiModule.getCreditBalance(creditBalanceCallback);
                                }
                            }
                        } else {
                            Log.w("casey", "verifyTokenCallback");
                            disconnectBt();
                        }
                    } else if (currentProcess == 0) {
                        getToken(1);
                    }
                    String tokenFile = Utils.readStringFromFile();
                    Log.i("casey", "onResponse: tokenFile==" + tokenFile);
                    Log.i("casey", "onResponse: !TextUtils.isEmpty(tokenFile)==" + !TextUtils.isEmpty(tokenFile));
                    if (!TextUtils.isEmpty(tokenFile)) {
                        bgUploadMap = gson.fromJson(tokenFile, new TypeToken<HashMap<String, ArrayList<String>>>() {
                        }.getType());
                        if (bgUploadMap != null) {
                            Iterator<String> keyIterator = bgUploadMap.keySet().iterator();
                            while (keyIterator.hasNext()) {
                                String key = keyIterator.next();
                                Log.i("casey1", "onReceive: key= " + key + "  value= " + bgUploadMap.get(key));
                                ArrayList<String> tokenList = bgUploadMap.get(key);
                                if (tokenList != null && tokenList.size() > 0) {
                                    targetDeviceName = key;
                                    targetDeviceNameToken = tokenList.get(0);
                                    WbApiModule.verifyTokenBackground(verifyToken4bgCallback, tokenList.get(0).replace("UPDATE-", ""));
                                    return;
                                } else {
                                    keyIterator.remove();//空数组，删除key
                                    Utils.writeStringToFile(gson.toJson(bgUploadMap));
                                }
                            }
                        }
                    }
                } else {
                    progressBarOff();
                    if (code == 401) {
                        logout(getString(R.string.err_session_expired_msg));
                    }

                    if (code == 403) {
                        logout(getString(R.string.err_api_key_msg));
                    }
                    if (currentProcess == 3) {
                        saveUpdateToken(canUpdate, savedToken);
                        if (supportVendingMachine) {
                            progressBarOff();
                            dismissProgressDialog();
                            disconnectBt();

                            Toast.makeText(MainActivity.this, getString(R.string.start_success), Toast.LENGTH_LONG).show();
                            AdvertisingManager.getInstance().showNativeAd(MainActivity.this);
                            return;
                        } else {
                            if (mBluetoothLeService.sendData(null, "GV")) {
                                currentProcess = 5;
                                progressBarOff();
                            } else {
                                ui_dialog_get_noInfo();
                                disconnectBt();
                            }
                        }
                    }

                    if (currentProcess == 31) {
                        saveUpdateToken(canUpdate, savedToken);
                        if (supportVendingMachine) {
                            progressBarOff();
                            dismissProgressDialog();
                            disconnectBt();

                            Toast.makeText(MainActivity.this, getString(R.string.start_success), Toast.LENGTH_LONG).show();
                            AdvertisingManager.getInstance().showNativeAd(MainActivity.this);
                        } else {
                            if (mBluetoothLeService.sendData(null, "GV")) {
                                currentProcess = 5;
                                progressBarOff();
                            } else {
                                ui_dialog_get_noInfo();
                                disconnectBt();
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<VerifyTokenResponse> call, Throwable t) {
                Log.e("casey", "onResponse:verifyTokenCallback失败 ");
                isTimeOut = true;
                tokenApiCalled = false;
                progressBarOff();
                t.printStackTrace();
                if (TextUtils.isEmpty(mainId)) {
                    if ("1".equals(AppConfig.APP_SETTING_WALLET)) {
                        binding.tvCreditBalance.setText(Utils.formatMoney(AppConfig.CREDIT_BALANCE));
                    }
                    showHomeAddFounds();
                } else {
                    if ("1".equals(AppConfig.APP_SETTING_WALLET)) {
                        binding.tvCreditBalance.setText(Utils.formatMoney(AppConfig.ACCOUNT_BALANCE));
                    }
                    binding.ivAddFunds.setVisibility(View.GONE);
                }

                Log.w("----verifyTokenCallback", "AppConfig.CREDIT_BALANCE=====" + AppConfig.CREDIT_BALANCE);

                if (TextUtils.isEmpty(mainId) && !"0".equals(AppConfig.BONUS_BALANCE)) {
                    Log.e("casey", "onResume:View.VISIBLE5 ");
                    showBonusBalance();
                    binding.tvBonusBalance.setText(Utils.formatMoney(AppConfig.BONUS_BALANCE) + getString(R.string.home_bonus));
                    binding.rlRefill.setClickable(true);
                } else {
                    binding.tvBonusBalance.setVisibility(View.GONE);
                    binding.rlRefill.setClickable(false);
                }

                if (currentProcess == 3) {
                    saveUpdateToken(canUpdate, savedToken);
                    if (supportVendingMachine) {
                        progressBarOff();
                        dismissProgressDialog();
                        disconnectBt();

                        Toast.makeText(MainActivity.this, getString(R.string.start_success), Toast.LENGTH_LONG).show();
                        AdvertisingManager.getInstance().showNativeAd(MainActivity.this);
                        return;
                    } else {
                        if (mBluetoothLeService.sendData(null, "GV")) {
                            currentProcess = 5;
                            progressBarOff();
                        } else {
                            ui_dialog_get_noInfo();
                            disconnectBt();
                        }
                    }
                }

                if (currentProcess == 31) {
                    saveUpdateToken(canUpdate, savedToken);
                    if (supportVendingMachine) {
                        progressBarOff();
                        dismissProgressDialog();
                        disconnectBt();

                        Toast.makeText(MainActivity.this, getString(R.string.start_success), Toast.LENGTH_LONG).show();
                        AdvertisingManager.getInstance().showNativeAd(MainActivity.this);
                    } else {
                        if (mBluetoothLeService.sendData(null, "GV")) {
                            currentProcess = 5;
                            progressBarOff();
                        } else {
                            ui_dialog_get_noInfo();
                            disconnectBt();
                        }
                    }
                }
            }
        };
        this.creditBalanceCallback = new retrofit2.Callback<BalanceResponse>() {
            @Override
            public void onResponse(Call<BalanceResponse> call, Response<BalanceResponse> response) {
                if (response.code() == 200) {
                    if ("1".equals(AppConfig.APP_SETTING_WALLET)) {
                        ConfigManager.saveCreditBalance(response.body().getCreditBalance());
                        WbApiModule.getBonusBalance(bonusBalanceCallback);
                        if (AppConfig.APP_SENDEATIME > 0L && System.currentTimeMillis() - AppConfig.APP_SENDEATIME > 60000L) {
                            AppConfig.APP_SENDEATIME = 0L;
                            AppConfig.APP_TRANSACTION_STATUS = 0;

                        } else if (AppConfig.APP_SENDEATIME > 0L && System.currentTimeMillis() - AppConfig.APP_SENDEATIME <= 60000L) {
                            if (AppConfig.APP_TRANSACTION_STATUS != 5) {
                                AppConfig.APP_TRANSACTION_STATUS = 4;
                            }
                        } else {
                            AppConfig.APP_TRANSACTION_STATUS = 0;
                        }
                        ConfigManager.saveSendEATime(AppConfig.APP_SENDEATIME);
                        initTransStatus();
                    } else {
                        Log.e("casey", "onResponse: 刷新到了");
                    }
                } else {
                    if (progressBar.isShown()) {
                        progressBarOff();
                    }
                    binding.tvCreditBalance.setText(getString(R.string.empty_money));
                    binding.tvBonusBalance.setText(getString(R.string.empty_money));
                }
            }

            @Override
            public void onFailure(Call<BalanceResponse> call, Throwable t) {
                CommonDialog.openSingleDialog(mContext, getString(R.string.err_get_credit_balance), "");
                progressBarOff();
                binding.tvCreditBalance.setText(getString(R.string.empty_money));
                binding.tvBonusBalance.setText(getString(R.string.empty_money));
                AppConfig.APP_TRANSACTION_STATUS = 5;
                initTransStatus();
            }
        };
        this.bonusBalanceCallback = new retrofit2.Callback<BalanceResponse>() {
            @Override
            public void onResponse(Call<BalanceResponse> call, Response<BalanceResponse> response) {
                if (progressBar.isShown()) {
                    progressBarOff();
                }
                if (response.code() == 200) {
                    String bonusBal = response.body().getBonusBalance();
                    if ("1".equals(AppConfig.APP_SETTING_WALLET)) {
                        binding.tvCreditBalance.setText(Utils.formatMoney(AppConfig.CREDIT_BALANCE));
                    }
                    showHomeAddFounds();
                    ConfigManager.saveBonusBalance(bonusBal);
                    if ("0".equals(bonusBal)) {
                        binding.tvBonusBalance.setVisibility(View.GONE);
                        binding.rlRefill.setClickable(false);
                    } else {
                        Log.e("casey", "onResume:View.VISIBLE8 ");
                        showBonusBalance();
                        binding.tvBonusBalance.setText("+ " + Utils.formatMoney(bonusBal) + getString(R.string.home_bonus));
                        binding.rlRefill.setClickable(true);
                    }

                    binding.tvBonusBalance.setText("+ " + Utils.formatMoney(bonusBal) + getString(R.string.home_bonus));
                    Log.w("----bonusBalance", "bonusBal=====" + bonusBal);
                } else {
                    binding.tvBonusBalance.setText(getString(R.string.empty_money));
                }
            }

            @Override
            public void onFailure(Call<BalanceResponse> call, Throwable t) {
                CommonDialog.openSingleDialog(mContext, getString(R.string.err_get_bonus_balance), "");
                progressBarOff();
                binding.tvBonusBalance.setText(getString(R.string.empty_money));
            }
        };
        this.accountInfoCallback = new retrofit2.Callback<AccountInfoResponse>() {
            @Override
            public void onResponse(Call<AccountInfoResponse> call, Response<AccountInfoResponse> response) {
                if (progressBar.isShown()) {
                    progressBarOff();
                }
                if (response.code() == 200) {
                    AccountInfoResponse accountInfo = response.body();
                    AppConfig.HIDE_REFUND = accountInfo.getHide_refund();
                    AppConfig.REFERRING = accountInfo.getReferring();
                    AppConfig.AUTO_REFILL = accountInfo.getAuto_refill();
                    AppConfig.REFERAL_Ability = accountInfo.getReferral_ability();
                    mNavigationView.getMenu().findItem(R.id.nav_refund)
                            .setVisible(!"1".equals(AppConfig.HIDE_REFUND) && !AppDict.isPILIP());
                    if ("0".equals(AppConfig.REFERAL_Ability)) {
                        mNavigationView.getMenu().findItem(R.id.nav_refer).setVisible(false);
                    }

                    if ("1".equals(AppConfig.REFERRING)) {
                        getReferring();
                    }

                    if ("1".equals(AppConfig.AUTO_REFILL) && !MyApplication.IsCallingAutoRefillAPI) {
                        MyApplication.IsCallingAutoRefillAPI = true;
                        WbApiModule.getAutoRefill(autoRefillCallback);
                    }
                    if ("1".equals(accountInfo.getSubaccount())) {
                        WbApiModule.checkInviteList(checkInviteCallback);
                    }
                } else {
                    progressBarOff();
                    progressBarOff1();
                    disconnectBt();

                    if (response.code() == 401) {
                        if (!"1".equals(AppConfig.APP_SETTING_WALLET)) {
                            logout(getString(R.string.err_session_expired_msg));
                        }
                    }
                    if (response.code() == 403) {
                        logout(getString(R.string.err_api_key_msg));
                    }
                }
            }

            @Override
            public void onFailure(Call<AccountInfoResponse> call, Throwable t) {
                progressBarOff();
                CommonDialog.openSingleDialog(mContext, getString(R.string.err_get_account_info), "");
            }
        };

        this.policyVersionCallback = new retrofit2.Callback<PolicyVersionResponse>() {
            @Override
            public void onResponse(Call<PolicyVersionResponse> call, Response<PolicyVersionResponse> response) {
                if (progressBar.isShown()) {
                    progressBarOff();
                }
                if (response.code() == 200) {
                    PolicyVersionResponse policyVersionResponse = response.body();
                    String lastPPVersion = SpUtils.getPPVersion(getApplicationContext());
                    String lastTCVersion = SpUtils.getTCVersion(getApplicationContext());

                    if (policyVersionResponse != null) {
                        //隐私条款
                        if (TextUtils.isEmpty(lastPPVersion)) {
                            SpUtils.putPPVersion(getApplicationContext(), policyVersionResponse.getPrivacy_policy_version());
                        } else {
                            if (!policyVersionResponse.getPrivacy_policy_version().equals(lastPPVersion)) {
                                if (!Utils.getSuitableversion(Constant.pp_tc_WBVersion, AppConfig.LAUNDRY_PORTAL_VERSION)) {
                                    return;
                                }
                                ((TextView) ppDialog.getView(R.id.tv_agree)).setOnClickListener(view -> {
                                    ppDialog.dismiss();
                                    SpUtils.putPPVersion(getApplicationContext(), policyVersionResponse.getPrivacy_policy_version());
                                });
                                ((TextView) ppDialog.getView(R.id.tv_disagree)).setOnClickListener(view -> {
                                    ppDialog.dismiss();
                                    ActivityManager.getInstance().removeAllActivity();
                                    startActivity(SignInActivity2.getCallingIntent(MainActivity.this));
                                });
                                String languagePP = "";
                                if (AppConfig.CURRENT_LANGUAGE.equals(("en"))) {
                                    languagePP = "english";
                                }
                                if (AppConfig.CURRENT_LANGUAGE.equals(("fr"))) {
                                    languagePP = "french";
                                }
                                if (AppConfig.CURRENT_LANGUAGE.equals(("es"))) {
                                    languagePP = "spanish";
                                }
                                ((WebViewWithProgress) ppDialog.getView(R.id.mv)).loadUrl(AppConfig.WASHBOARD_URL + Constant.PP_URL + languagePP);
                                try {
                                    ppDialog.show();
                                } catch (Exception e) {
                                    Log.e("tag", "Not Add window");
                                }
                            }
                        }
                        //条款
                        if (TextUtils.isEmpty(lastTCVersion)) {
                            SpUtils.putTCVersion(getApplicationContext(), policyVersionResponse.getTerms_and_conditions_version());
                        } else {
                            if (!policyVersionResponse.getTerms_and_conditions_version().equals(lastTCVersion)) {
                                if (!Utils.getSuitableversion(Constant.pp_tc_WBVersion, AppConfig.LAUNDRY_PORTAL_VERSION)) {
                                    return;
                                }
                                ((TextView) tcDialog.getView(R.id.tv_agree)).setOnClickListener(view -> {
                                    tcDialog.dismiss();
                                    SpUtils.putTCVersion(getApplicationContext(), policyVersionResponse.getTerms_and_conditions_version());
                                });
                                ((TextView) tcDialog.getView(R.id.tv_disagree)).setOnClickListener(view -> {
                                    tcDialog.dismiss();
                                    ActivityManager.getInstance().removeAllActivity();
                                    startActivity(SignInActivity2.getCallingIntent(MainActivity.this));
                                });
                                String languageTC = "";
                                if (AppConfig.CURRENT_LANGUAGE.equals(("en"))) {
                                    languageTC = "english";
                                }
                                if (AppConfig.CURRENT_LANGUAGE.equals(("fr"))) {
                                    languageTC = "french";
                                }
                                if (AppConfig.CURRENT_LANGUAGE.equals(("es"))) {
                                    languageTC = "spanish";
                                }
                                Log.e("tag", "baseURL_tc" + AppConfig.WASHBOARD_URL + Constant.TC_URL + languageTC);
                                ((WebViewWithProgress) tcDialog.getView(R.id.mv)).loadUrl(AppConfig.WASHBOARD_URL + Constant.TC_URL + languageTC);
                                try {
                                    tcDialog.show();
                                } catch (Exception e) {
                                    Log.e("tag", "Not Add window");
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<PolicyVersionResponse> call, Throwable t) {

            }
        };
        this.autoRefillCallback = new retrofit2.Callback<AutoRefillResponse>() {
            @Override
            public void onResponse(Call<AutoRefillResponse> call, Response<AutoRefillResponse> response) {
                if (progressBar.isShown()) {
                    progressBarOff();
                }
                MyApplication.IsCallingAutoRefillAPI = false;
                if (response.code() == 200) {
                    String refillAmount = response.body().getRefillAmount();
                    String acntBalance = response.body().getAcntBalance();
                    CommonDialog.openSingleDialog(mContext, "", String.format(getString(R.string.account_auto_refilled), Utils.formatMoney(refillAmount), Utils.formatMoney(acntBalance)));
                    AppConfig.ACCOUNT_BALANCE = response.body().getAcntBalance();
                }
                if ("1".equals(AppConfig.APP_SETTING_WALLET)) {
                    getToken(1);
                }
            }

            @Override
            public void onFailure(Call<AutoRefillResponse> call, Throwable t) {
                progressBarOff();
                binding.tvBonusBalance.setText(getString(R.string.empty_money));
                MyApplication.IsCallingAutoRefillAPI = false;
                if (TextUtils.isEmpty(mainId)) {
                    WbApiModule.getCreditBalance(creditBalanceCallback);
                }
            }
        };
        this.checkInviteCallback = new retrofit2.Callback<CheckInviteResponse>() {
            @Override
            public void onResponse(Call<CheckInviteResponse> call, Response<CheckInviteResponse> response) {
                if (response.code() == 200) {
                    if (response.body().getData() != null && response.body().getData().size() > 0) {
                        addInvite(response.body().getData());
                        showInvitationDialog();

                    }
                } else {
                    progressBarOff();
                }
            }

            @Override
            public void onFailure(Call<CheckInviteResponse> call, Throwable t) {
                progressBarOff();
            }
        };
        this.sendInviteOperationCallback = new retrofit2.Callback<ValidateUserResponse>() {
            @Override
            public void onResponse(Call<ValidateUserResponse> call, Response<ValidateUserResponse> response) {
                inviteTimes++;
                commDialog.dismiss();
                showInvitationDialog();
                progressBarOff();
            }

            @Override
            public void onFailure(Call<ValidateUserResponse> call, Throwable t) {
                progressBarOff();
            }
        };
        this.messageResponseCallback = new retrofit2.Callback<NewMessageResponse>() {
            @Override
            public void onResponse(Call<NewMessageResponse> call, Response<NewMessageResponse> response) {
                DrawableCanOpen();
                NewMessageResponse messageResponse = response.body();
                if (messageResponse == null) {
                    return;
                }
                final ArrayList<NewMessageResponse.MsgsBean> msgs = messageResponse.getMsgs();

                if (messageResponse.getStatus() == 200) {
                    if (msgs.size() > 0) {
                        final int[] i = {1};
                        String title = msgs.get(0).getTitle();
                        String content = msgs.get(0).getBody();
                        ConfigManager.saveUpdateDate(msgs.get(0).getDatetime());
                        AlertDialog.Builder customizeDialog = new AlertDialog.Builder(mContext);
                        final View dialogView =
                                getLayoutInflater().inflate(R.layout.dialog_new_message, null);
                        customizeDialog.setView(dialogView);

                        TextView tv_ok = (TextView) dialogView.findViewById(R.id.tv_ok);
                        TextView item_title = (TextView) dialogView.findViewById(R.id.item_title);
                        final ScrollView sc_content =
                                (ScrollView) dialogView.findViewById(R.id.sc_content);
                        TextView tv_content = (TextView) dialogView.findViewById(R.id.tv_content);
                        TextView tv_message_number =
                                (TextView) dialogView.findViewById(R.id.tv_message_number);
                        sc_content.scrollTo(0, 0);
                        item_title.setText(title);
                        tv_content.setText(content);
                        SpanUtils.getInstance(mContext).interceptHyperLink(tv_content);
                        tv_message_number.setText(String.format(getString(R.string.message_number), "1", msgs.size() + ""));
                        if (msgs.size() == 1) {
                            tv_message_number.setVisibility(View.GONE);
                        } else {
                            tv_message_number.setVisibility(View.VISIBLE);
                        }

                        AlertDialog dialog = customizeDialog.create();
                        dialog.setCancelable(false);
                        dialog.show();
                        tv_ok.setOnClickListener(
                                view -> {
                                    i[0]++;
                                    if (msgs.size() >= i[0]) {
                                        sc_content.fullScroll(ScrollView.FOCUS_UP);
                                        sc_content.scrollTo(0, 0);
                                        item_title.setText(msgs.get(i[0] - 1).getTitle());
                                        tv_content.setText(msgs.get(i[0] - 1).getBody());
                                        SpanUtils.getInstance(mContext).interceptHyperLink(tv_content);
                                        tv_message_number.setText(String.format(getString(R.string.message_number), i[0] + "", msgs.size() + ""));
                                    } else {
                                        dialog.cancel();
                                    }
                                });
                    }
                }
            }

            @Override
            public void onFailure(Call<NewMessageResponse> call, Throwable t) {
                DrawableCanOpen();
                progressBarOff();
            }
        };
        this.locationCallback = new retrofit2.Callback<LocationResponse>() {
            @Override
            public void onResponse(Call<LocationResponse> call, Response<LocationResponse> response) {
                if (response.code() == 200) {
                    if (response.body() == null) {
                        return;
                    }
                    response.body().getRooms();
                    AppConfig.DEVICE_TYPE = response.body().getDeviceType();
                    AppConfig.LOCATION_NAME = response.body().getLocationName();
                    if (response.body().getEncryption() != null) {
                        AppConfig.LOCATION_ENCRYPTION = response.body().getEncryption();
                    }

                    String originalMethod = AppConfig.MACHINE_METHOD;
                    AppConfig.MACHINE_METHOD = response.body().getMethod();
                    // method changed: switch the scan type to the new method
                    if (AppConfig.MACHINE_METHOD != null && !AppConfig.MACHINE_METHOD.equals(originalMethod)) {
                        binding.rlInputMachineNumber.setVisibility(View.GONE);
                        initScanType(AppConfig.MACHINE_METHOD);
                        ConfigManager.saveMachineMethod();
                    }
                    ConfigManager.saveDeviceType();
                    refreshRoomStatus();
                }
            }

            @Override
            public void onFailure(Call<LocationResponse> call, Throwable t) {
                t.printStackTrace();
            }
        };
        this.mLeScanCallback4AutoDetect = new BluetoothAdapter.LeScanCallback() {
            @Override
            public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
                if (device != null) {
                    String btName = device.getName();
                    if (btName != null && btName.length() == 18) {
                        String srcSN = btName.substring(2, 9);
                        if (!srcSN.equalsIgnoreCase("XXXXXXX")) {
                            String srcPrefix = srcSN.substring(0, 2);
                            if (!"DS".equalsIgnoreCase(srcPrefix) && !"BOX".equalsIgnoreCase(srcSN.substring(0, 3))) {
                                deviceCount++;
                                mBluetoothLeService.stopScan(mScanCallback4AutoDetect, mLeScanCallback4AutoDetect);
                                if (deviceCount == 1) {
                                    bleCallback(device);
                                }
                                srcSet.add(btName);
                                if (!srcSN.equals(AppConfig.SRC)) {
                                    int counts = 0;
                                    for (String savedSrc : srcSet) {
                                        if (srcSN.equals(savedSrc.substring(2, 9))) {
                                            counts++;
                                        }
                                    }
                                    if (counts >= 2) {
                                        deviceCount++;
                                        mBluetoothLeService.stopScan(mScanCallback4AutoDetect, mLeScanCallback4AutoDetect);
                                        if (deviceCount == 1) {
                                            bleCallback(device);
                                        }

                                    }
                                } else {
                                    deviceCount++;
                                    mBluetoothLeService.stopScan(mScanCallback4AutoDetect, mLeScanCallback4AutoDetect);
                                    if (deviceCount == 1) {
                                        bleCallback(device);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        };
        this.bTopOffOking = false;
        this.selectLanguageResponseCallback = new retrofit2.Callback<SelectLanguageResponse>() {
            @Override
            public void onResponse(Call<SelectLanguageResponse> call, Response<SelectLanguageResponse> response) {
                MyApplication.getInstance().isSelectedLanguage = true;
            }

            @Override
            public void onFailure(Call<SelectLanguageResponse> call, Throwable t) {
                t.printStackTrace();
            }
        };
    }
}
