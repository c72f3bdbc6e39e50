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

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.bluetooth.le.ScanResult;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import com.alibaba.fastjson.JSON;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.core.GuideLayout;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.evvolin.prirozo2.RoomStatus.NotificationCountdown;
import com.evvolin.prirozo2.models.AccountBalance;
import com.evvolin.prirozo2.models.ChangeAccountResponse;
import com.evvolin.prirozo2.models.HomeMachineTimerEvent;
import com.evvolin.prirozo2.models.MachineNameType;
import com.evvolin.prirozo2.models.PulseStartMachineRequest;
import com.evvolin.prirozo2.models.QRCodeParameter;
import com.evvolin.prirozo2.models.QRCodeResponse;
import com.evvolin.prirozo2.models.QRCodeTimeoutBySave;
import com.evvolin.prirozo2.models.UploadReaderInfo;
import com.evvolin.prirozo2.refactor.bt.impl.BTMainPresenter;
import com.evvolin.prirozo2.responseModels.HistoryRecord;
import com.evvolin.prirozo2.responseModels.NormalResponse;
import com.evvolin.prirozo2.utils.CommmonPopWindow;
import com.evvolin.prirozo2.utils.DisplayQRCodeDialog;
import com.evvolin.prirozo2.utils.StartMachineTipsDialog;
import com.evvolin.prirozo2.utils.TipMessageDialog;
import com.evvolin.prirozo2.widget.MyCyclesItemDecoration;
import com.google.android.gms.ads.AdView;
import com.google.gson.GsonBuilder;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.prirozo.ble.request.COReq;
import okhttp3.ResponseBody;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import retrofit2.Callback;
import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.util.Calendar;
import java.util.Map;
import java.util.Random;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Implements IBTMainView so the BTMainPresenter built in onCreate can call back into this screen,
 * and CenterDialog.OnCenterItemClickListener so it can take button clicks from the privacy dialog.
 */
/**
 * Implements IBTMainView and the dialog and click listeners, so the Bluetooth layer and dialogs
 * call back into this activity.
 */
/**
 * Acts as the Bluetooth main view and as its own dialog and click listener, so the scan callbacks
 * below can update its fields and open dialogs directly.
 */
/**
 * Main screen activity; it is also the Bluetooth main view, the center-dialog item listener and a
 * click listener, so its session state is reached from callbacks as well as from its own methods.
 */
/**
 * Implements IBTMainView, so the start prompt's confirm and cancel buttons end up in btConnectOk
 * and btConnectCancel.
 */
/**
 * Holds the main screen's view binding, Bluetooth service handle, scan state and top-off flags,
 * which later calls read and overwrite in place.
 */
// Pulse payment dialog, single top-up dialogs, cycle dialog and Bluetooth scan result handling
// of MainActivity.
@SuppressWarnings("CanBeFinal")
public class MainActivity extends BaseActivity implements IBTMainView, CenterDialog.OnCenterItemClickListener, View.OnClickListener {

    /**
     * Holds the most recently started countdown timer only; every loop iteration overwrites it, so
     * machineTimerMap is the place to find a given machine's timer.
     */
    public static BaseActivity.MyCountDownTimer ct;
    private static final Long DELAY_MILLIS_200 = 200L;
    private static final Long DELAY_MILLIS_30000 = 30000L;
    private static final Long DELAY_MILLIS_12000 = 12000L;
    byte[] EscrowAmount;
    /**
     * Maps a device name to its ordered list of token records; the whole map is serialised with
     * gson on every save.
     */
    private HashMap<String, ArrayList<String>> bgUploadMap;
    /**
     * View binding; its rlContentMain child tree is what initBannerAd pads.
     */
    /**
     * View binding for the home content; every balance, wallet and refill view below is reached
     * through it.
     */
    private ContentMainBinding binding;
    TextView bottomSheetInst;
    TextView bottomSheetLabelId;
    TextView bottomSheetMoney;
    TextView bottomSheetToStart;
    private IBTMainPresenter btPresenter;
    /**
     * Recreated each time scanLeDevice starts its check scan and cleared when the delayed stop
     * runs; scanBtName uses it but never creates it, so it must already exist.
     */
    /**
     * Filled by mScanCallback4Check and keyed by device address, so a repeated address keeps only
     * its latest entry.
     */
    /**
     * Machines found in a scan, keyed by device name; uploadCheckMachine reads the names and
     * writes the four check flags back into these same CheckMachine objects.
     */
    HashMap<String, CheckMachine> checkMachineMap;
    private AlertDialog commDialog;
    int currentCount;
    /**
     * pulsesDialog is reused by both top-up dialogs as well as the pulse dialog, so opening one
     * replaces the reference the others dismiss.
     */
    Dialog cycleDialog;
    //Current cycles in home page
    private HomeCyclesAdapter cyclesAdapter;
    /**
     * Address of the last matched device, passed to mBluetoothLeService.connect on the direct
     * path.
     */
    String deviceAddress;
    /**
     * Received bytes that saveGtToken wraps with Utils.packVerify to get the verified packet.
     */
    byte[] getGtByte;
    /**
     * Four bytes taken from token offsets 6 to 9, set in handleVIResponse and again in the plain
     * flow.
     */
    byte[] gpData;
    Gson gson;
    private boolean isSupportNewTopOff;
    LinearLayoutManager linearLayoutManager3;
    /**
     * Bound Bluetooth LE service; onDestroy stops its auto-detect scan, disconnects it, unbinds it
     * and sets it to null, so the button handlers assume it is non-null while the activity lives.
     */
    //蓝牙实例
    private BluetoothLeService mBluetoothLeService;
    /**
     * Scan callback that startScanBtn stops before it begins a new scan, so two scans never run at
     * once from that button.
     */
    private ScanCallback mScanCallback;
    private ScanCallback mScanCallback4AutoDetect;
    /**
     * Room status of the selected machine, read for request parameters and updated with
     * manufacturer and type codes.
     */
    /**
     * Device status that supplies every reader field the two upload methods send. It must be set
     * before either upload runs.
     */
    private RoomStatus mStatus;
    /**
     * useNewBTName cancels this timer when it finds the transaction status at 2 or 3.
     */
    Timer mTimer;
    /**
     * Token bytes parsed from AppConfig.VALUE_TOKEN on the offline resume path; the SE command
     * appends them after mVendPrice.
     */
    /**
     * mToken is the active token and is pointed at mTokenOld or mTokenNew depending on which flow
     * runs; all three are decoded from the hex strings in AppConfig.
     */
    /**
     * getDeductMoney copies mVendPrice first and mToken after it into one array.
     */
    /**
     * Bytes appended after the price (and time, with NB) in the vend payload; it must be non-null
     * before a confirm button is pressed.
     */
    byte[] mToken;
    byte[] mTokenNew;
    byte[] mTokenOld;
    /**
     * Two-byte vend price that calculateBalance charges when neither the new top-off nor the pulse
     * pricing applies.
     */
    /**
     * Holds only the encoded price bytes, without the token or time.
     */
    byte[] mVendPrice;
    // machinetype
    byte[] machineType;
    ProgressDialog  pDialog;
    private com.evvolin.prirozo2.dialog.AlertDialog ppDialog;
    ProgressDialog progressDialog;
    /**
     * Price of one pulse as a decimal integer string; it is parsed with Integer.parseInt on every
     * button press, so it must hold digits only.
     */
    String pulseMoney;
    /**
     * Both buffers are emptied by sendVI at the start of each exchange, so leftover data from an
     * earlier device is dropped.
     */
    StringBuffer responseBuf = new StringBuffer();
    StringBuffer responseBuf1 = new StringBuffer();
    /**
     * Millisecond timestamp appended after the separator on every save; the next restore measures
     * elapsed time from it.
     */
    private long saveTime;
    //scan dialog managed by main activity
    com.evvolin.prirozo2.dialog.AlertDialog searchBTDialog;
    /**
     * Used in place of btGetPrice by sendEA when isNewAdc is true.
     */
    /**
     * Top-off total that calculateBalance charges, but only when isSupportNewTopOff is true.
     */
    /**
     * Amount last confirmed in a single top-up dialog, in the same minor units the dialogs format
     * with Utils.formatMoney.
     */
    private int singleTopOffTotalMoney;
    //两个SRC,相同SRC机器下,只连一台一样SRC的机
    HashSet<String> srcSet;
    //堆叠机器标签
    String stackLabel;
    /**
     * When it equals 5 at resume, the get-token progress dialog is dismissed.
     */
    /**
     * Tick counter for the token wait thread in getToken: openProgressDialogGetToken resets it to
     * 0 and the thread stops once it reaches 5.
     */
    int status;
    //Native Balance
    boolean supportNB;
    //Vending Machine
    boolean supportVendingMachine;
    private com.evvolin.prirozo2.dialog.AlertDialog tcDialog;
    private TerminalInfo terminalInfo;//vendor id
    /**
     * An absolute time in milliseconds; openSelectCycleDialog compares it with
     * System.currentTimeMillis() to decide whether to keep resending GP data.
     */
    long timeout;
    //WBApi
    int tokenOnCreate;
    /**
     * Increased once for each delayed GP resend in openSelectCycleDialog.
     */
    int gpCount;
    /**
     * Key under which token records are grouped in bgUploadMap.
     */
    /**
     * Target device name from the QR code. sendCI uses it only when it is 18 characters long. An
     * empty value means no usable code was scanned.
     */
    /**
     * Before a match, holds the 3-character label looked for in chars 15-18 of a name. After a
     * match it holds the full 18-character name, so the old-device branch cannot match again,
     * because a 3-character suffix never equals an 18-character string.
     */
    private String mDeviceName;
    /**
     * Boxed flags that onResume unboxes, so both must be non-null by the first resume or it throws
     * NullPointerException; each is a one-shot that stops the common dialog from being dismissed
     * once.
     */
    /**
     * Set to true whenever the scan result ends in an error or info dialog.
     */
    private Boolean isFromScanPage;
    private Boolean isRequestPermission;
    /**
     * When true, the retry timer in scanLeDevice does nothing at all, so neither a rescan nor the
     * not-found dialog happens; startScan sets it back to false.
     */
    boolean mProgressed;
    /**
     * Read by the scanLeDevice retry step: once true, that step starts no further scan round.
     */
    /**
     * Read by the scan timer five seconds after startScanSrc; if still false, only a log line is
     * written.
     */
    //扫描结果
    /**
     * Set by bleCallback once a named device is seen; reset to false if its name is too short to
     * cut a source id from.
     */
    boolean deviceFound;
    boolean isStartCycle;
    boolean tokenApiCalled;
    /**
     * toggleBottomSheet compares its argument against this field's value, so callers must pass
     * this field or BOTTOM_SHEET_CLOSE, not a literal boolean.
     */
    boolean BOTTOM_SHEET_OPEN;
    boolean BOTTOM_SHEET_CLOSE;
    /**
     * Set only by the serial branch of the stack case in mScanCallback, together with stackLabel
     * in the form 041/#042.
     */
    //堆叠机器状态标识
    //  if is stack connect
    boolean isStack;
    /**
     * Scan round counter shared by scanLeDevice and scanBtName; uploadCheckMachine runs only when
     * a round ends with it at 1, and it is reset to 1 when retries run out.
     */
    int tryTimes;
    /**
     * Step value read and written by detailsOkButton: 2 or 3 lead to SE, 1022 or 1043 lead
     * straight to GV, and any other value makes the non-RSA branch return without sending.
     */
    /**
     * Step marker: 1021 after GI is sent, 21 after CS is sent, and saveGtToken requires 31.
     */
    /**
     * Set to 1032 or 1034 when "GV" is sent successfully from the top-off dialog, depending on
     * isGp.
     */
    /**
     * Step of the machine exchange; the confirm handlers branch on the values 2 and 1022 and set
     * 3, 1032 or 1034 after a successful send.
     */
    int currentProcess;
    byte[] magTagCode;
    /**
     * When this equals machineType byte for byte, calculateBalance charges pulseMoney times pulses
     * instead of mVendPrice.
     */
    byte[] pulsesCode;
    /**
     * Amount that Utils.enoughBalance takes into account and that getShowPrice subtracts when NB
     * is supported.
     */
    int escrowPrice;
    boolean isSave;
    /**
     * Counts devices accepted by the auto-detect callback. bleCallback runs only when the counter
     * equals 1, so results after the first one never start a connection.
     */
    /**
     * Reset to zero at the start of each scan.
     */
    //扫描计数
    int deviceCount;
    /**
     * Seven-character id cut from a scanned device name by bleCallback.
     */
    String srcSaved;
    /**
     * Gate for the invitation dialog: showInvitationDialog builds a dialog only while this is true
     * and clears it on show, and either answer button sets it back, so at most one invitation
     * dialog is open at a time.
     */
    private boolean isShowDialog;
    /**
     * The 3-character label the user typed. It is matched against chars 15-18 or against either
     * label of a stack pair, and cleared after such a match.
     */
    //备用Lable
    String newBTInputNum;
    /**
     * Serial part of the scanned name: characters 12–17 of an 18-character TTI name, or 10–15 of a
     * 16-character name.
     */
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
     * Cleared whenever a deduction response arrives, whatever its outcome.
     */
    /**
     * Set true when the top-off dialog opens; cleared by Cancel, by a refill prompt, and by any
     * reply or failure from the start-token request.
     */
    private boolean isTimeOut;
    private boolean isStartSuccess;
    /**
     * Index into beans of the invitation to show next; showInvitationDialog only reads it and does
     * nothing once it passes the last index.
     */
    private int inviteTimes;
    /**
     * Pending invitations in arrival order, with no duplicates as judged by DataBean equality (see
     * addInvite).
     */
    private final List<CheckInviteResponse.DataBean> beans;
    public String room_name_or_number;
    /**
     * Number of pulses chosen in the pulse dialog, kept between 1 and 30 by its buttons.
     */
    int pulses;
    int gtTime;
    /**
     * When set, the offline resume path reopens the process progress dialog.
     */
    private boolean ifDialogShow;
    private boolean isStartInternet;
    /**
     * Together with startButtonPressed this picks the progress text: the first popup only when the
     * button is enabled and not yet pressed, and popup2 in every other case.
     */
    boolean startButtonEnable;
    boolean startButtonPressed;
    boolean canDoTopOff;
    boolean canShowAD;
    boolean canDoSuperCycle;
    /**
     * Reset to 0 by both start buttons, so each new start attempt counts from zero.
     */
    /**
     * Counts top-off dialog openings; the first uses bottomsheet_topoff_1 as instruction text and
     * later ones use bottomsheet_topoff_4.
     */
    int topOffShowTimes;
    int topOffMoneyNeeded;
    /**
     * True after the plain flow and false after the encrypted flow; saveGtToken passes it on to
     * ConfigManager.saveValueToken.
     */
    private boolean isOld;
    /**
     * The value "0" makes the dialog show an "extra" wording in place of a time.
     */
    String topOffTime;
    int startMachineTimes;
    private String inputLabelId;
    public String lastMainId;
    public String lastMainName;
    /**
     * Chooses the detailsOkButton branch: when true only GV is sent, with step 1034.
     */
    /**
     * Chooses PulseStartMachineRequest.generate when true and generateencrypt when false.
     */
    private boolean supportRSA;
    private boolean updateReader;
    /**
     * This flag and the others below are cleared at the start of every handleVIResponse call and
     * then set only from a reply of sufficient length.
     */
    boolean newIsNetworkFlow;//any nertwork machine type
    int viMachineType;
    boolean isSupportPulseMachine;
    private boolean machineRunning;
    /**
     * When true, the offline resume path skips the server error dialog.
     */
    /**
     * When true, refreshBalance returns before any token verification or fetch.
     */
    boolean isScanCode;
    /**
     * The 24-character key split from the latest deduction payload, which the deduction callback
     * uses to decrypt its response. It is a field, so a second deductMoney call before the first
     * response overwrites it.
     */
    String ranNum;
    /**
     * Holds the last 24 characters of the encrypted deduction payload, which are needed to decode
     * the server's reply message.
     */
    private String qrCodeScannerDeductRandom;
    private boolean pulseSuccess;
    private boolean newbieGuideShow;
    //true=未退卡
    /**
     * Set to true each time the user confirms the start prompt.
     */
    private boolean readerNotReturn;
    String inputPrice;
    /**
     * Price as a decimal string. sendEA passes it to Integer.parseInt, so a non-numeric value
     * throws there.
     */
    private String btGetPrice;
    /**
     * isNewBtName resets this to "0" for each matched device.
     */
    private String nameGetPrice;
    private int SDNum;
    /**
     * Set by sendCI to 16 random characters. sendEA appends its first 8 to it to form a
     * 24-character key.
     */
    String ciRandomNum;
    /**
     * Only used to AES-decrypt the certificate response in getPublicKeyNew.
     */
    private final String aesKey;
    Long sendEATime;
    /**
     * Index of the wallet last picked in the popup. It is passed to showWallet each time and
     * replaced in getUserPosition, so it survives between popup openings.
     */
    private int walletPos = 0;
    /**
     * Set true in onPause, together with tryTimes = 5.
     */
    private boolean stopScanLeDevice;
    /**
     * Set to true after a balance refresh that took the sign-in or IS_GETBALANCE path.
     */
    /**
     * One-shot flag: refreshBalance clears it before calling getNewBalance(4), so the fetch runs
     * once until something sets it again.
     */
    private boolean getTouchNet;
    /**
     * Counts public key requests made by getMyPublicKey, which stops once this exceeds 1, so at
     * most two requests go out per activity instance.
     */
    private int publicKeySize;
    private String readerSN;
    /**
     * Set to true after a successful deduction, but only when isNewAdc is false.
     */
    private boolean startEA;
    /**
     * isNewBtName resets this to false for every matched device, before the type is decided.
     */
    /**
     * Reset to false every time the cycle chooser opens, and set to true only by the super cycle
     * option. Cancelling or answering no therefore leaves it false.
     */
    private boolean supportSuperCycle;
    /**
     * useNewBTName first resets this to false, then sets it to true only for the AO, BO, AF and BF
     * types.
     */
    //adc type
    private boolean isNewAdc;
    /**
     * Holds 0 when isNewBtName finds no known prefix; otherwise a MachineNameType code that
     * selects the branch in useNewBTName.
     */
    //type for bt name type
    /**
     * A positive value with no network makes refreshBalance skip token authorisation.
     */
    private int btNameType;
    /**
     * Sent with every deduction and replaced by the primary_id of each successful one, so each
     * charge carries the id of the previous one.
     */
    private String supplementTransId;
    private String nameHead;
    /**
     * Set to 11 for the EO and EF types before openStartMachineMessage(11) is called.
     */
    //弹窗类型
    /**
     * Prompt type last set by the banner path of openStartMachineMessage. btConnectOk reads it: 3
     * opens the top-off dialog, 11 opens the cycle chooser, and any other value connects at once.
     * The accessibility path never assigns it, so in that path btConnectOk sees the value held
     * from before.
     */
    private int mDialogType;
    String randomNumStr;
    private boolean sendRefresh;
    /**
     * Only the value 1 sets the deduct-type byte in sendCI to 0x01. Every other value gives 0x00.
     */
    //0=正常扣款 1=用于支付不足后续特殊处理
    private int mitigationDeductType;
    private int mitigationCmdSendType;
    /**
     * Receives the numeric message codes (288, 278, 2448) posted by the network callbacks below.
     */
    /**
     * Receives message 297 on resume when the last send time is at most 10 seconds old.
     */
    /**
     * Its message codes 274, 288, 278, 297 and 279 are all removed in onStop, so none of them can
     * fire after the activity stops.
     */
    private final Handler mHandler1;
    private int cyclePosition;
    boolean canUpdate;
    String savedToken;
    String targetDeviceName;
    String targetDeviceNameToken;
    /**
     * Machine label shown in the pulse dialog; it is filled from srcSaved when empty and cleared
     * again when the dialog is confirmed or cancelled.
     */
    String pulseEnterMachineLabelId;
    /**
     * Set to true just before online verification in saveGtToken.
     */
    private boolean bBleStartCycle;
    /**
     * Sent as vendor_price by uploadReaderTransaction.
     */
    /**
     * Set from getShowPrice(price) when the user accepts a top-off with isGp 3 or 4, then passed
     * into the start request.
     */
    /**
     * Amount the user agreed to pay, recorded when a pulse or data-driven top-up is confirmed.
     */
    private int realMoney;
    int byteTime;
    /**
     * isCutOffDate is written only by getCutDate. isSignIn makes getPublicKey fetch the balance
     * and makes getNewBalance run deleteCard; getNewBalance clears it afterwards.
     */
    private boolean isCutOffDate;
    private boolean isSignIn;
    /**
     * One-shot flag: the next onResume clears it and dismisses the QR dialog if it is showing.
     */
    /**
     * False while the 15-minute countdown runs and true once it has finished.
     */
    private boolean isShouldHideQRDialog;
    /**
     * Set by onRestart while a native ad is showing, and consumed once by initBannerAd to skip one
     * native-ad load.
     */
    /**
     * Cleared on resume when no ad level is requested, either because the location code is empty
     * or because the network is down.
     */
    private boolean isNotNeedRequestAd;
    View.OnClickListener scanQrBtnListener;

    private final retrofit2.Callback<VerifyTokenResponse> verifyToken4bgCallback;
    private final retrofit2.Callback<BalanceResponse> creditBalanceCallback;
    private final retrofit2.Callback<BalanceResponse> bonusBalanceCallback;
    private final retrofit2.Callback<AutoRefillResponse> autoRefillCallback;
    private final retrofit2.Callback<CheckInviteResponse> checkInviteCallback;
    /** Cipher for the CO check value (buildCheckValue), built on first use from COReq's key. */
    private Encrypt mEncrypt;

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

                        byte[] topOffPriceBytes = new byte[2];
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
                                            byte[] gpFlagsByte = new byte[1];
                                            System.arraycopy(responseTmp, 6, mVendPrice, 0, 2);
                                            System.arraycopy(responseTmp, 8, gpFlagsByte, 0, 1);
                                            byte b2 = gpFlagsByte[0];

                                            Utils.printByteAsHex(mVendPrice, getString(R.string.get_price));
                                            String price = Utils.getPriceFromValue(responseTmp);
                                            pulseMoney = price;
                                            Utils.printByteAsHex(mVendPrice);
                                            Log.w("casey", "mVendPrice:" + ByteUtils.byteArrayToHexString(mVendPrice));
                                            int b = b2 & 0b10;
                                            Log.w("casey", "b & 2" + b);

                                            String myString = ByteUtils.byteArrayToHexString(gpFlagsByte);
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
                                                System.arraycopy(responseTmp, 9, topOffPriceBytes, 0, 2);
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

                                                                if (currentProcess != 0 && mBluetoothLeService != null) {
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
                                                            byte[] sePayload = new byte[mVendPrice.length + mToken.length];
                                                            System.arraycopy(mVendPrice, 0, sePayload, 0, mVendPrice.length);
                                                            System.arraycopy(mToken, 0, sePayload, mVendPrice.length, mToken.length);
                                                            if (mBluetoothLeService.sendData(sePayload, "SE")) {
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
                                                            byte[] sePayload = new byte[mVendPrice.length + mToken.length];
                                                            System.arraycopy(mVendPrice, 0, sePayload, 0, mVendPrice.length);
                                                            System.arraycopy(mToken, 0, sePayload, mVendPrice.length, mToken.length);
                                                            if (mBluetoothLeService.sendData(sePayload, "SE")) {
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
                                            byte[] gpFlagsByte = new byte[1];
                                            System.arraycopy(responseTmp, 6, mVendPrice, 0, 2);
                                            System.arraycopy(responseTmp, 8, gpFlagsByte, 0, 1);
                                            byte b2 = gpFlagsByte[0];

                                            Utils.printByteAsHex(mVendPrice, getString(R.string.get_price));
                                            String price = Utils.getPriceFromValue(responseTmp);
                                            pulseMoney = price;
                                            Utils.printByteAsHex(mVendPrice);
                                            Log.w("casey", "mVendPrice:" + ByteUtils.byteArrayToHexString(mVendPrice));
                                            int b = b2 & 0b10;
                                            Log.w("casey", "b & 2" + b);

                                            String myString = ByteUtils.byteArrayToHexString(gpFlagsByte);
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
                                                System.arraycopy(responseTmp, 9, topOffPriceBytes, 0, 2);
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
                                                                if (currentProcess != 0 && mBluetoothLeService != null) {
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
                                                                byte[] sePayload = new byte[mVendPrice.length + mToken.length];
                                                                System.arraycopy(mVendPrice, 0, sePayload, 0, mVendPrice.length);
                                                                System.arraycopy(mToken, 0, sePayload, mVendPrice.length, mToken.length);


                                                                if (mBluetoothLeService.sendData(sePayload, "SE")) {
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
                                            return;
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
                                        StringBuilder paddedUserId;
                                        if (TextUtils.isEmpty(mainId)) {
                                            paddedUserId = new StringBuilder(AppConfig.USER_ID);
                                        } else {
                                            paddedUserId = new StringBuilder(mainId);
                                        }

                                        while (paddedUserId.length() < 12) {
                                            paddedUserId.insert(0, "0");
                                        }
                                        gpData = gp;

                                        if (mBluetoothLeService.sendData(ByteUtils.hexStringToByteArray(paddedUserId.toString()), "GA")) {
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
                                        StringBuilder paddedUserId;
                                        if (TextUtils.isEmpty(mainId)) {
                                            paddedUserId = new StringBuilder(AppConfig.USER_ID);
                                        } else {
                                            paddedUserId = new StringBuilder(mainId);
                                        }

                                        while (paddedUserId.length() < 12) {
                                            paddedUserId.insert(0, "0");
                                        }
                                        gpData = gp;

                                        if (mBluetoothLeService.sendData(ByteUtils.hexStringToByteArray(paddedUserId.toString()), "GA")) {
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
                                        byte[] gpFlagsByte = new byte[1];
                                        System.arraycopy(responseTmp, 6, mVendPrice, 0, 2);
                                        System.arraycopy(responseTmp, 8, gpFlagsByte, 0, 1);
                                        byte b2 = gpFlagsByte[0];

                                        Utils.printByteAsHex(mVendPrice, getString(R.string.get_price));
                                        String price = Utils.getPriceFromValue(responseTmp);
                                        pulseMoney = price;
                                        Utils.printByteAsHex(mVendPrice);
                                        Log.w("casey", "mVendPrice:" + ByteUtils.byteArrayToHexString(mVendPrice));
                                        int b = b2 & 0b10;
                                        Log.w("casey", "b & 2" + b);

                                        String myString = ByteUtils.byteArrayToHexString(gpFlagsByte);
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
                                            System.arraycopy(responseTmp, 9, topOffPriceBytes, 0, 2);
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

                                                            if (currentProcess != 0 && mBluetoothLeService != null) {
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
                                            return;
                                        }
                                        ConfigManager.saveHaveTrans(true);
                                        byte[] sePayload = new byte[mVendPrice.length + mToken.length];
                                        System.arraycopy(mVendPrice, 0, sePayload, 0, mVendPrice.length);
                                        System.arraycopy(mToken, 0, sePayload, mVendPrice.length, mToken.length);
                                        if (mBluetoothLeService.sendData(sePayload, "SE")) {
                                            currentProcess = 3;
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
                                            return;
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
                        str2 += str.matches("\\d{3}") ? "" + (Integer.parseInt(str) + 1) : str;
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
                            str2 += str.matches("\\d{3}") ? "" + (Integer.parseInt(str) + 1) : str;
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
                        unlockDrawer();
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
                        lockDrawerClosed();
                        openProgressDialogNewBTName();
                        Log.d("search_dialog", "tokenCallback:200:GET_TOKEN_ON_SCAN" + System.currentTimeMillis());
                        scanLeDevice(1);
                    } else if (tokenOnCreate == 3) {
                        tokenOnCreate = 1;
                        lockDrawerClosed();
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
                        gpData = mTS;
                        if ("[0, 0, 0, 0]".equals(Arrays.toString(gpData))) {
                            isTimeOut = false;
                            ui_dialog_refill_account();
                            disconnectBt();
                        } else {
                            StringBuilder paddedUserId;
                            if (TextUtils.isEmpty(mainId)) {
                                paddedUserId = new StringBuilder(AppConfig.USER_ID);
                            } else {
                                paddedUserId = new StringBuilder(mainId);
                            }
                            while (paddedUserId.length() < 12) {
                                paddedUserId.insert(0, "0");
                            }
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
                                lockDrawerClosed();
                                openProgressDialogNewBTName();
                                Log.d("search_dialog", "tokenCallback:!200:GET_TOKEN_ON_SCAN" + System.currentTimeMillis());
                                scanLeDevice(1);
                            }
                        } else if (tokenOnCreate == 3) {
                            if ("0".equals(AppConfig.OFFLINE)) {
                                CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_refill_msg));
                            } else {
                                lockDrawerClosed();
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
                                lockDrawerClosed();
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
                                lockDrawerClosed();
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
                    gpData = mTS;
                    if ("[0, 0, 0, 0]".equals(Arrays.toString(gpData))) {
                        isTimeOut = false;
                        ui_dialog_refill_account();
                        disconnectBt();
                    } else {
                        StringBuilder paddedUserId;
                        if (TextUtils.isEmpty(mainId)) {
                            paddedUserId = new StringBuilder(AppConfig.USER_ID);
                        } else {
                            paddedUserId = new StringBuilder(mainId);
                        }
                        while (paddedUserId.length() < 12) {
                            paddedUserId.insert(0, "0");
                        }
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
                unlockDrawer();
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

                        TextView tv_ok = dialogView.findViewById(R.id.tv_ok);
                        TextView item_title = dialogView.findViewById(R.id.item_title);
                        final ScrollView sc_content =
                                (ScrollView) dialogView.findViewById(R.id.sc_content);
                        TextView tv_content = dialogView.findViewById(R.id.tv_content);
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
                unlockDrawer();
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

    /*
     * Runs the home screen: on creation it sends the user to SrcActivity or sign-in when AppConfig.SRC
     * or USER_ID is empty, builds the dialogs, binds BluetoothLeService and wires the cycle list,
     * refill buttons and wallet switcher. Most decisions read shared static state in AppConfig and
     * ConfigManager, such as the transaction status badge, the privacy check and the wallet balance
     * shown. A receiver drops the Bluetooth link when the system dialogs close for home or recents.
     * MySendPTHandler re-sends a payload through the bound service in a self-posting loop. Picking a
     * wallet in the popup writes the wallet type and balance back into AppConfig before the balance
     * text is refreshed.
     */

    private HomeWatcherReceiverMainAct mHomeWatcherReceiver;
    private Handler mHandler;

    /**
     * Receives message 4230 carrying the start request bytes built in getDeductMoney.
     */
    private MySendPTHandler mSendPTHandler;
    View popTransStatus;
    PopupWindow popTransWindow;
    ProgressDialog progressDialogGetToken;
    ProgressDialog progressDialogNewBtName;
    View.OnClickListener reloadBtnListener;
    private final ServiceConnection mServiceConnection;
    View.OnClickListener changeAccountListener;
    private final retrofit2.Callback<SelectLanguageResponse> selectLanguageResponseCallback;

    /**
     * static Handler send PT every 3 seconds
     */
    /**
     * Resends the "PT" data every 3 seconds while the activity is alive.
     */
    public static class MySendPTHandler extends Handler {
        /**
         * The "what" code for the send loop, so these messages can be told apart from others on
         * the same queue and removed as a group.
         */
        public static final int MSG_SEND_PT = 4230;
        /**
         * Held weakly so delayed messages left in the queue do not keep a finished activity in
         * memory. Once it is collected, handleMessage returns without reposting and the loop ends.
         */
        private final WeakReference<MainActivity> mActivityWeakRef;

        public MySendPTHandler(MainActivity activity) {
            // Bound to the main looper, so sendData always runs on the UI thread whichever thread
            // created the handler.
            super(Looper.getMainLooper());
            mActivityWeakRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            MainActivity activity = mActivityWeakRef.get();
            if (activity == null) {
                return;
            }
            // message.obj must be a byte[]; any other payload fails this cast.
            activity.mBluetoothLeService.sendData((byte[]) message.obj, "PT");
            // Reposts the same payload under the same code, so the loop only stops when those
            // messages are removed from the queue or the activity is gone.
            sendMessageDelayed(obtainMessage(MSG_SEND_PT, message.obj), 3000L);
        }
    }

    /**
     * Listens for system-dialog close broadcasts and disconnects Bluetooth when the reason is
     * either the home key or the recent-apps key. Other reasons, and a missing reason, are
     * ignored.
     */
    /**
     * Disconnects bluetooth when the home or recent apps key is pressed.
     */
    public class HomeWatcherReceiverMainAct extends BroadcastReceiver {
        private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
        private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
        private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only ACTION_CLOSE_SYSTEM_DIALOGS is handled; its "reason" extra tells what closed
            // the dialogs.
            if (TextUtils.equals(intent.getAction(), Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
                Log.i("robin", "reason =" + reason);
                // TextUtils.equals treats a null reason as no match, so a broadcast without a
                // reason never disconnects.
                if (TextUtils.equals(SYSTEM_DIALOG_REASON_HOME_KEY, reason)
                        || TextUtils.equals(SYSTEM_DIALOG_REASON_RECENT_APPS, reason)) {
                    MainActivity.this.disconnectBt();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so whatever it sets up is in place before the base setup and
        // before the SRC and USER_ID checks below read AppConfig.
        ConfigManager.initData();
        super.onCreate(savedInstanceState);
        binding = ContentMainBinding.inflate(getLayoutInflater());
        initFrame(binding.getRoot());

        showTopBar();
        showBottomBar();
        initPriceDialog();

        /**
         * redirect when SRC or USER_ID is missing
         */
        if ("".equals(AppConfig.SRC)) {
            // An empty SRC takes priority: a user with neither SRC nor USER_ID goes to
            // SrcActivity, not to sign-in.
            Intent intent = new Intent(this, SrcActivity.class);
            startActivity(intent);
            finish();
        } else if ("".equals(AppConfig.USER_ID)) {
            Intent intent = SignInActivity2.getCallingIntent(this);
            startActivity(intent);
            finish();
        }
        Log.e("robin", "onCreate AppConfig.ACCOUNT_BALANCE: " + AppConfig.ACCOUNT_BALANCE);
        Intent intent = getIntent();
        // The "signin" extra defaults to false when the launching intent does not carry it.
        isSignIn = intent.getBooleanExtra("signin", false);
        if ("".equals(AppConfig.SRC)) {
            Utils.changeActivity(this, SrcActivity.class);
        }
        // ppDialog and tcDialog use the same layout; both are full width and can only be closed
        // from inside the dialog, not with back.
        ppDialog = new com.evvolin.prirozo2.dialog.AlertDialog.Builder(MainActivity.this).setCancelable(false).fullWidth().setContentView(R.layout.dialog_alert_pp_tc).create();
        tcDialog = new com.evvolin.prirozo2.dialog.AlertDialog.Builder(MainActivity.this).setCancelable(false).fullWidth().setContentView(R.layout.dialog_alert_pp_tc).create();

        initScanType(AppConfig.MACHINE_METHOD);
        // Horizontal bar with a maximum of 5 steps; the percent text is turned off with a null
        // format so only the bar and its own text show.
        pDialog = new ProgressDialog(mContext, 0);
        pDialog.setProgressPercentFormat(null);
        pDialog.setProgressNumberFormat("");
        pDialog.setCancelable(true);
        pDialog.setMax(5);
        pDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // With complex map key serialization, Gson writes maps whose keys are not primitives or
        // strings as arrays of key-value pairs rather than using each key's toString.
        gson = new GsonBuilder().enableComplexMapKeySerialization().create();

        // privacy dialog when the current user has not accepted it yet
        List<String> privacyList = ConfigManager.getPrivacyList();
        // A null list counts as "not accepted". The loop does not break early, but the outcome is
        // the same: a match anywhere clears the flag. Example: list ["a","b"] and USER_ID "b" give
        // false, so the dialog then depends only on SHOW_PIRVACY being "1".
        boolean notInPrivacyList = true;
        if (privacyList != null) {
            for (int i = 0; i < privacyList.size(); i++) {
                if (AppConfig.USER_ID.equals(privacyList.get(i))) {
                    notInPrivacyList = false;
                }
            }
        }
        if ("1".equals(AppConfig.SHOW_PIRVACY) || notInPrivacyList) {
            CenterDialog dialog = new CenterDialog(this, R.layout.dialog_privacy,
                    new int[]{R.id.dialog_privacy_cancel, R.id.dialog_privacy_ok});
            dialog.setOnCenterItemClickListener(this);
            dialog.setCancelable(false);
            // Cancelling the privacy dialog logs the user out, so it cannot be skipped.
            dialog.setOnCancelListener(dialogInterface -> logout(null));
            dialog.show();
        }
        initTransStatus();

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialogGetToken = new ProgressDialog(this);
        progressDialogGetToken.setCancelable(false);
        progressDialogNewBtName = new ProgressDialog(this);
        progressDialogNewBtName.setCancelable(false);

        mTitleImg.setVisibility(View.GONE);
        mTitle.setVisibility(View.GONE);
        mHomeWatcherReceiver = new HomeWatcherReceiverMainAct();
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // RECEIVER_NOT_EXPORTED keeps other apps from sending to this receiver; the overload that
        // takes the flag is only used when isAndroidT holds.
        if (isAndroidT()) {
            registerReceiver(mHomeWatcherReceiver, filter,RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mHomeWatcherReceiver, filter);
        }

        // Reverse layout puts position 0 at the right edge, so the list grows leftward. The later
        // setReverseLayout(true) repeats the constructor flag, and setStackFromEnd anchors the
        // items to that end.
        linearLayoutManager3 = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, true);
        // No views are laid out yet, so this returns RecyclerView.NO_POSITION (-1).
        cyclePosition = linearLayoutManager3.findFirstVisibleItemPosition();
        linearLayoutManager3.setStackFromEnd(true);
        linearLayoutManager3.setReverseLayout(true);
        binding.rvCycleList.setLayoutManager(linearLayoutManager3);
        binding.rvCycleList.addItemDecoration(new MyCyclesItemDecoration(this));
        binding.rvCycleList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager == null) {
                    return;
                }
                int firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                // The arrows only change when there are more than 4 cycles. Because of the reverse
                // layout, position 0 sits at the right end, which is why it greys the right arrow.
                // Example with 6 items: first fully visible 0 greys right, last fully visible 5
                // greys left, and anything in between turns both blue.
                if (firstVisiblePosition == 0 && cycleList.size() > 4) {
                    binding.ivCyclesClickRight.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.click_right_gray, null));
                }
                int lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
                if (lastVisiblePosition == layoutManager.getItemCount() - 1 && cycleList.size() > 4) {
                    binding.ivCyclesClickLeft.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.click_left_gray, null));
                }
                // When no item is fully visible, both positions are -1, so none of these branches
                // changes the arrows.
                if (firstVisiblePosition > 0 && lastVisiblePosition < layoutManager.getItemCount() - 1 && cycleList.size() > 4) {
                    binding.ivCyclesClickLeft.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.click_left_blue, null));
                    binding.ivCyclesClickRight.setImageDrawable(ResourcesCompat.getDrawable(getResources(), R.drawable.click_right_blue, null));
                }
            }
        });
        // The adapter starts with no data; the cycle list is supplied later.
        cyclesAdapter = new HomeCyclesAdapter(this, null);
        binding.rvCycleList.setAdapter(cyclesAdapter);

        responseBuf = new StringBuffer();
        responseBuf1 = new StringBuffer();
        byteTime = 0;

        initScanCallback();

        mNavigationView.getMenu().findItem(R.id.nav_home).setChecked(true);

        lockDrawerClosed();
        // With no Looper argument, the Handler uses the looper of the calling thread, which is the
        // main thread inside onCreate.
        mHandler = new Handler();

        final Intent in = new Intent(this, BluetoothLeService.class);
        // BIND_AUTO_CREATE starts BluetoothLeService if it is not running and keeps it alive while
        // this binding exists.
        bindService(in, mServiceConnection, Context.BIND_AUTO_CREATE);

        binding.ivAddFunds.setOnClickListener(reloadBtnListener);
        binding.rlRefill.setOnClickListener(reloadBtnListener);
        restartCycleStatus();

        userIdView.setText(AppConfig.USER_NAME);
        // The account switch listener is only attached when the number read from the portal
        // version is at least 2420; otherwise tapping the name does nothing.
        if (Utils.getNumberFromString(AppConfig.LAUNDRY_PORTAL_VERSION) >= 2420L) {
            userIdView.setOnClickListener(changeAccountListener);
        }
        // When mainId is set, mainName replaces the user name written just above.
        if (TextUtils.isEmpty(mainId)) {
            userIdView.setText(AppConfig.USER_NAME);
        } else {
            userIdView.setText(mainName);
        }
        // Devices without Bluetooth LE get an error dialog and the activity finishes.
        if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
            CommonDialog.openSingleDialog(mContext, getString(R.string.bt_not_support), getString(R.string.device_not_support_bt));
            finish();
        }
        Log.i("robin", "onCreate: RegistrationActivity.RECEIVE_CODE==" + RegistrationActivity.RECEIVE_CODE);
        String str = getIntent().getStringExtra("fromWhat");
        // When launched from a cycle notification, the notification's title and content are shown,
        // and dismissing the dialog clears MyApplication.CycleFinishedInfo.
        boolean isNotify = "cycleNotification".equals(str);
        if (isNotify) {
            CommonDialog.openSingleDialog(MainActivity.this,
                    getIntent().getStringExtra("title"),
                    getIntent().getStringExtra("content"),
                    dialogInterface -> MyApplication.CycleFinishedInfo = "");
        }
        if (MyApplication.getInstance().isSelectedLanguage) {
            Log.e("Main_onCreate", "set default language");
            HashMap<String, String> params = new HashMap<>();
            params.put("user_id", AppConfig.USER_ID);

            // Only en, fr and es map to a language code ("1", "2", "5"). For any other language
            // the request is still sent, but with only user_id.
            switch (AppConfig.CURRENT_LANGUAGE) {
                case "en":
                    params.put("language", "1");
                    break;
                case "fr":
                    params.put("language", "2");
                    break;
                case "es":
                    params.put("language", "5");
                    break;
            }
            WbApiModule.selectLanguageRequest(selectLanguageResponseCallback, params);
        }
        // The presenter takes this activity as its view, so its callbacks land in the IBTMainView
        // methods here.
        btPresenter = new BTMainPresenter<>(this);
        binding.tvAddCard.setOnClickListener(this);
        getCutDate(AppConfig.VENDOR_ID);

        // Creating the handler starts nothing; sending only begins when a MSG_SEND_PT message is
        // posted with a byte[] payload.
        mSendPTHandler = new MySendPTHandler(this);

        binding.llChangeWallet.setOnClickListener(v -> {
            // The network check runs first, so an offline user sees the error even when no wallets
            // are available; an empty wallet list then does nothing.
            if (!Utils.isNetworkAvailable(mContext)) {
                CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new));
                return;
            }
            if (AppConfig.APP_SUPPORT_WALLET_LIST.size() <= 0) {
                return;
            }
            Log.e("robin", "onClick:list数目 " + AppConfig.APP_SUPPORT_WALLET_LIST.size());
            showPopWindow();
        });
    }

    /**
     * 设置状态值
     */
    private void initTransStatus() {
        // Statuses 3 and 5 show the red badge and the unverified text, 2 and 4 show yellow with
        // the verified text, and every other value, including 0, shows green. The status is then
        // saved through ConfigManager whichever branch ran.
        Drawable drawable1;
        Drawable drawable2;
        popTransStatus = getLayoutInflater().inflate(R.layout.popwindow_trans_status, null);

        ImageView ivTransStatus = popTransStatus.findViewById(R.id.pop_trans_img);

        switch (AppConfig.APP_TRANSACTION_STATUS) {
            case 3:
                drawable1 = ResourcesCompat.getDrawable(getResources(), R.drawable.trans_status_err, null);
                binding.ultvTransStatus.setTextColor(getResources().getColor(R.color.machine_use2));
                binding.ultvTransStatus.setText(getResources().getString(R.string.trans_unverified));
                drawable2 = ResourcesCompat.getDrawable(getResources(), R.mipmap.pop_trans_red, null);
                ivTransStatus.setContentDescription(getString(R.string.trans_status_red));
                ivTransStatus.setImageDrawable(drawable2);
                break;
            case 2:
            case 4:
                drawable1 = ResourcesCompat.getDrawable(getResources(), R.drawable.trans_status_warn, null);
                binding.ultvTransStatus.setTextColor(getResources().getColor(R.color.trans_status_yellow));
                binding.ultvTransStatus.setText(getResources().getString(R.string.trans_verified));
                drawable2 = ResourcesCompat.getDrawable(getResources(), R.mipmap.pop_trans_yellow, null);
                ivTransStatus.setContentDescription(getString(R.string.trans_status_yellow));
                ivTransStatus.setImageDrawable(drawable2);
                break;
            case 5:
                drawable1 = ResourcesCompat.getDrawable(getResources(), R.drawable.trans_status_err, null);
                binding.ultvTransStatus.setTextColor(getResources().getColor(R.color.machine_use2));
                binding.ultvTransStatus.setText(getResources().getString(R.string.trans_unverified));
                drawable2 = ResourcesCompat.getDrawable(getResources(), R.mipmap.pop_trans_red, null);
                ivTransStatus.setContentDescription(getString(R.string.trans_status_red));
                ivTransStatus.setImageDrawable(drawable2);
                break;
            default:
                drawable1 = ResourcesCompat.getDrawable(getResources(), R.drawable.trans_status_right, null);
                binding.ultvTransStatus.setTextColor(getResources().getColor(R.color.color_green));
                binding.ultvTransStatus.setText(getResources().getString(R.string.trans_verified));
                drawable2 = ResourcesCompat.getDrawable(getResources(), R.mipmap.pop_trans_green, null);
                ivTransStatus.setContentDescription(getString(R.string.trans_status_green));
                ivTransStatus.setImageDrawable(drawable2);
                break;
        }

        ConfigManager.saveTranSactionStatus(AppConfig.APP_TRANSACTION_STATUS);

        // setCompoundDrawables draws with the bounds already set, so they are set to the
        // drawable's minimum size first; without this the icon would have empty bounds.
        if (drawable1 != null) {
            drawable1.setBounds(0, 0, drawable1.getMinimumWidth(), drawable1.getMinimumHeight());
            binding.ultvTransStatus.setCompoundDrawables(null, null, drawable1, null);
        }

        // The popup icon width is captured once here so the click handler can center the popup
        // without reading the drawable again.
        int drawable2width = drawable2.getIntrinsicWidth();
        binding.ultvTransStatus.setOnClickListener(view -> {
            initPopTransWindow(drawable2width);
        });
    }

    private void initPopTransWindow(int drawableWidth) {
        // Any open popup is dismissed before a new one is built, so repeated taps never stack
        // windows.
        if (popTransWindow != null && popTransWindow.isShowing()) {
            popTransWindow.dismiss();
        }
        popTransWindow = new PopupWindow(popTransStatus, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The constructor makes the window focusable, and this turns focus off again. Outside
        // touches, together with the non-null transparent background, let taps outside the popup
        // dismiss it.
        popTransWindow.setFocusable(false);
        popTransWindow.setTouchable(true);
        popTransWindow.setTouchInterceptor((v, event) -> false);
        popTransWindow.setBackgroundDrawable(new ColorDrawable(0));
        popTransWindow.setOutsideTouchable(true);

        int tvWidth = binding.ultvTransStatus.getWidth();
        // Centers the popup icon under the status text. Example: text width 300 and icon width 60
        // give an x offset of 120, and the popup is drawn 10 pixels below the text.
        int xOffset = (tvWidth - drawableWidth) / 2;
        Log.e("robin", "initPopTrabsWindow: " + drawableWidth + "tvWidth" + tvWidth);
        popTransWindow.showAsDropDown(binding.ultvTransStatus, xOffset, 10);
    }

    private void getMyPublicKey() {
        // A stored local public key of any non-empty length skips the request entirely.
        if (ConfigManager.getLocalPublicKey().length() >= 1) {
            return;
        }
        // Trace: the first call sees 0 and goes on, the second sees 1 and goes on, and the third
        // sees 2 and returns, so at most two requests are made.
        if (publicKeySize > 1) {
            return;
        }
        publicKeySize++;
        Map<String, String> params = new HashMap<>();
        params.put("user_id", AppConfig.USER_ID);
        params.put("token", AppConfig.USER_TOKEN);
        // choose the request by portal version
        if (Utils.getSuitableversion("2.22.3.0", AppConfig.LAUNDRY_PORTAL_VERSION)) {
            getPublicKeyNew(params);
        } else {
            getPublicKey(params);
        }
    }

    private void showPopWindow() {
        // The arrow icon is flipped while the popup is open; both the selection and the dismiss
        // callbacks set it back to 0.
        binding.ivChangeWalletIcon.setRotation(180.0f);
        CommmonPopWindow.showWallet(this, binding.llChangeWallet, walletPos, AppConfig.APP_SUCCESS_WALLET_LIST, new CommmonPopWindow.UserClickListener() {
            @Override
            public void getUserPosition(int position) {
                // The picked index is kept so the next popup opens with this wallet marked.
                MainActivity.this.walletPos = position;
                binding.ivChangeWalletIcon.setRotation(0.0f);
                //全局变量修改为所选钱包
                AppConfig.APP_SETTING_WALLET = AppConfig.APP_SUCCESS_WALLET_LIST.get(position).getTrans_type();
                //储存当前选择的钱包余额
                AppConfig.APP_SETTING_BALANCE = Utils.formatTouchBalance(""+AppConfig.APP_SUCCESS_WALLET_LIST.get(position).getBalance());
                //判断当前卡片状态钱包是否是成功状态
                AppConfig.APP_WALLETCARD_SUCCESS = "success".equals(AppConfig.APP_SUPPORT_WALLET_LIST.get(position).getStatus()) ? true : false;

                // Persists the chosen wallet type through ConfigManager so the choice is kept
                // beyond this screen.
                ConfigManager.saveWallentSelect(AppConfig.APP_SETTING_WALLET,1);

                binding.tvChangeWalletName.setText(AppConfig.APP_SUCCESS_WALLET_LIST.get(position).getName());
                Log.e("robin", "getUserPosition: 点击了"+AppConfig.APP_SETTING_WALLET);

                // For wallet type "1" the bonus and add funds views are left as they are, and the
                // balance is refreshed when hasCardBalance reports none. For every other type
                // those views are hidden and the selected wallet's stored balance is shown.
                if("1".equals(AppConfig.APP_SETTING_WALLET)){
                    getNewBalance(1);
                    binding.tvCreditBalance.setText(Utils.formatMoney(AppConfig.APP_SETTING_BALANCE));
                    if (!hasCardBalance()) {//无余额，刷新
                        refreshBalance();
                    }
                }else{

                    binding.tvBonusBalance.setVisibility(View.GONE);
                    binding.ivAddFunds.setVisibility(View.GONE);
                    getNewBalance(1);
                    //余额显示选择的钱包
                    binding.tvCreditBalance.setText(Utils.formatMoney(AppConfig.APP_SETTING_BALANCE));
                }
            }

            @Override
            public void onDismissL() {
                binding.ivChangeWalletIcon.setRotation(0.0f);
            }
        });
    }

    /*
     * Handles the account side of the home screen: fetching the backend public key, loading wallet
     * balances, charging a payment, and setting up the top bar and ads. getPublicKeyNew and
     * getPublicKey store the key through ConfigManager and can then call getNewBalance. getNewBalance
     * and deductMoney both return early while that stored key is empty, so a key fetch has to succeed
     * first. Both build the same envelope: a JSON payload is encrypted, its last 24 characters are
     * split off, and those 24 characters go into an RSA-encrypted ticket and later decrypt the
     * response. Results go into static AppConfig wallet state or are reported as numeric message codes
     * on mHandler1.
     */

    /**
     * Requests the balances of all wallets and rebuilds AppConfig.APP_SUPPORT_WALLET_LIST,
     * APP_SUCCESS_WALLET_LIST and APP_SETTING_WALLET from them. The argument is only logged.
     */
    private void getNewBalance(int i) {
        Log.e("robin", "getNewBalance:哪一个 " + i);
        // Without a stored public key no request is made at all, and the wallet state stays as it
        // was.
        if (ConfigManager.getLocalPublicKey().length() <= 0) {
            Log.e("robin", "toNextActivity: public为空");
            return;
        }
        // Left-pads USER_ID with zeros to 12 characters; for example "4321" becomes
        // "000000004321", and an id already 12 or more characters long is left unchanged.
        final StringBuilder id = new StringBuilder(AppConfig.USER_ID);

        String currentdate;
        while (id.length() < 12) {
            id.insert(0, "0");
        }

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
        currentdate = df.format(cal.getTime());
        Random random = new Random();

        // uuid is the 14-digit timestamp followed by two digits, each from 0 to 8 because
        // nextInt(9) excludes 9, giving 16 characters in total.
        String random_number = currentdate + random.nextInt(9) + random.nextInt(9);
        Map<String, String> params = new HashMap<>();
        params.put("trans_type", "0");
        params.put("account_number", id.toString());
        params.put("card_number", "");
        params.put("uln", AppConfig.LOCATION_CODE);
        params.put("uuid", random_number);
        String paramEncry = Encrypt.encryString(JSON.toJSONString(params));
        // The last 24 characters of the encrypted output are kept apart: they are not sent as
        // data, but travel inside the ticket and later decrypt the reply.
        String encryString = paramEncry.substring(0, paramEncry.length() - 24);
        final String randomNumber = paramEncry.substring(paramEncry.length() - 24);

        // Uses AppConfig.USER_PUBLIC_KEY. Line breaks are removed before the fixed 26- and
        // 24-character trims, so the offsets count one continuous string; a string too short for
        // them makes substring throw here, outside any try.
        String clientpublicKeys = new String(Base64.decode(AppConfig.USER_PUBLIC_KEY, Base64.NO_WRAP));
        clientpublicKeys = clientpublicKeys.replaceAll("(\r\n|\r|\n|\n\r)", "");
        String clientpublicKey = clientpublicKeys.substring(26, clientpublicKeys.length() - 24);

        // The ticket is "FF", the current epoch seconds, and the same 24 characters used later to
        // decode this response.
        String ticket = "FF" + (System.currentTimeMillis() / 1000) + randomNumber;
        String key = "";
        try {
            key = Encrypt.RsaEncrypt(ticket, clientpublicKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> parm = new HashMap<>();
        parm.put("user_id", AppConfig.USER_ID);
        parm.put("encryption_data", encryString);
        parm.put("trans_conditions", key);
        parm.put("token", AppConfig.USER_TOKEN);

        WbApiModule.getNewBalance(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Only HTTP 200 is handled; any other code is dropped silently, with no
                    // dialog.
                    if (response.code() == 200) {
                        // Both lists are cleared before parsing, so a parse failure or error_type
                        // "2" leaves them empty rather than stale.
                        ConfigManager.saveShouldRefreshBalance(false);
                        AppConfig.APP_SUPPORT_WALLET_LIST.clear();
                        AppConfig.APP_SUCCESS_WALLET_LIST.clear();
                        JSONObject responseObject = new JSONObject(response.body().string());
                        String userData = responseObject.getString("message");
                        String error_type = responseObject.getString("error_type");
                        // error_type "2" posts 2448 and stops before decryption, leaving the
                        // wallet selection unchanged.
                        if ("2".equals(error_type)) {
                            mHandler1.sendEmptyMessage(2448);
                            return;
                        }
                        String balance = Encrypt.decodeString(userData, randomNumber);
                        Log.e("robin", "onResponse userData: " + balance);
                        Gson gson = new Gson();
                        AccountBalance jsonBean = gson.fromJson(balance, AccountBalance.class);
                        List<AccountBalance.AccountBalanceBean> account_balance = jsonBean.getAccount_balance();
                        // Moves the first entry with trans_type "6" to the front. For [1,6,3],
                        // add(0) gives [6,1,6,3] and remove(2) gives [6,1,3].
                        if (AppConfig.ATRIUM_SIGN_IN) {
                            for (int i = 0; i < account_balance.size(); i++) {
                                if ("6".equals(account_balance.get(i).getTrans_type())) {
                                    account_balance.add(0, account_balance.get(i));
                                    account_balance.remove(i + 1);
                                    break;
                                }
                            }
                        }
                        Log.e("robin", "onResponse: AppConfig.ATRIUM_SIGNIN" + AppConfig.ATRIUM_SIGN_IN);
                        // Becomes false only when an entry matching the selected wallet is not
                        // both enabled and successful; if several entries match, the last one
                        // decides.
                        boolean flag = true;
                        for (int i = 0; i < account_balance.size(); i++) {
                            // trans_type "1" is the PriroZo wallet
                            if ("1".equals(account_balance.get(i).getTrans_type()) && "enable".equals(account_balance.get(i).getPayment())) {
                                AppConfig.SUPPORT_PRIROZO = true;
                            } else if ("1".equals(account_balance.get(i).getTrans_type())) {
                                AppConfig.SUPPORT_PRIROZO = false;
                            }

                            // whether the currently selected wallet is usable
                            if (AppConfig.APP_SETTING_WALLET.equals(account_balance.get(i).getTrans_type())) {
                                if ("enable".equals(account_balance.get(i).getPayment()) && "success".equals(account_balance.get(i).getStatus())) {
                                    flag = true;
                                } else if (AppConfig.APP_SETTING_WALLET.equals(account_balance.get(i).getTrans_type())) {
                                    flag = false;
                                }
                            }
                            // Called on every pass of the loop, so it also runs after each change
                            // to SUPPORT_PRIROZO.
                            ConfigManager.saveSupportWallet();

                            // Enabled wallets go into the support list, and those also marked
                            // success go into the success list too, so the success list is always
                            // a subset of the support list.
                            if ("enable".equals(account_balance.get(i).getPayment())) {
                                AppConfig.APP_SUPPORT_WALLET_LIST.add(account_balance.get(i));
                                Log.e("robin", "onResponse: " + account_balance.get(i).getTrans_type());
                                if ("success".equals(account_balance.get(i).getStatus())) {
                                    AppConfig.APP_SUCCESS_WALLET_LIST.add(account_balance.get(i));
                                }
                            }
                        }
                        // The fallback runs when the selected wallet is unusable or no wallet
                        // succeeded. It picks "1" if SUPPORT_PRIROZO, else the first successful
                        // wallet, else the first enabled one, else "1". Example: with
                        // SUPPORT_PRIROZO false and success list [3,5], the selection becomes "3".
                        if (!flag || AppConfig.APP_SUCCESS_WALLET_LIST.size() == 0) {
                            if (AppConfig.SUPPORT_PRIROZO) {
                                AppConfig.APP_SETTING_WALLET = "1";
                            } else {
                                if (AppConfig.APP_SUCCESS_WALLET_LIST.size() > 0) {
                                    AppConfig.APP_SETTING_WALLET = AppConfig.APP_SUCCESS_WALLET_LIST.get(0).getTrans_type();
                                } else {
                                    if (AppConfig.APP_SUPPORT_WALLET_LIST.size() > 0) {
                                        AppConfig.APP_SETTING_WALLET = AppConfig.APP_SUPPORT_WALLET_LIST.get(0).getTrans_type();
                                    } else {
                                        AppConfig.APP_SETTING_WALLET = "1";
                                    }

                                }
                            }
                        }
                        ConfigManager.saveSupportWalletList(AppConfig.APP_SUPPORT_WALLET_LIST);
                        // On the sign-in or IS_GETBALANCE path, deleteCard runs first and both
                        // triggers are cleared, so a later refresh takes the plain branch. Both
                        // branches save the selection with mode 3.
                        if (isSignIn || AppConfig.IS_GETBALANCE) {
                            deleteCard();
                            AppConfig.IS_GETBALANCE = false;
                            getTouchNet = true;
                            isSignIn = false;
                            Log.e("robin", "刷新account_balance: " + AppConfig.APP_SETTING_WALLET);
                            ConfigManager.saveWallentSelect(AppConfig.APP_SETTING_WALLET, 3);
                        } else {
                            Log.e("robin", "onResponse: 普通的刷新");
                            ConfigManager.saveWallentSelect(AppConfig.APP_SETTING_WALLET, 3);
                        }
                        // UI refresh happens only after the lists and selection are final.
                        refreshBalance();
                        Log.e("robin", " AppConfig.APP_SUPPORT_WALLENT: " + AppConfig.APP_SETTING_WALLET);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Only transport failures show the balance error dialog.
                CommonDialog.openSingleDialog(mContext, getString(R.string.err_get_balance), "");
            }
        }, parm);
    }

    /**
     * Re-checks the selected wallet against the support list and switches away from it when the
     * entry whose trans_type matches is not in success state.
     */
    private void deleteCard() {
        // Returning on an empty success list also keeps the get(0) below from throwing.
        if (AppConfig.APP_SUCCESS_WALLET_LIST.size() == 0) {
            return;
        }
        for (int i = 0; i < AppConfig.APP_SUPPORT_WALLET_LIST.size(); i++) {
            if (AppConfig.APP_SETTING_WALLET.equals(AppConfig.APP_SUPPORT_WALLET_LIST.get(i).getTrans_type())
                    && !"success".equals(AppConfig.APP_SUPPORT_WALLET_LIST.get(i).getStatus())) {
                // Replaces the selection with "1" if SUPPORT_PRIROZO, otherwise with the first
                // successful wallet's trans_type.
                if (AppConfig.SUPPORT_PRIROZO) {
                    AppConfig.APP_SETTING_WALLET = "1";
                } else {
                    AppConfig.APP_SETTING_WALLET = AppConfig.APP_SUCCESS_WALLET_LIST.get(0).getTrans_type();
                }
            }
        }
        // Saves with mode 2 even when nothing changed.
        ConfigManager.saveWallentSelect(AppConfig.APP_SETTING_WALLET, 2);

    }

    /**
     * Stores the response message as the public key unchanged, and fetches balances only while
     * isSignIn is set.
     */
    private void getPublicKey(Map<String, String> parm) {

        WbApiModule.getClientPublicKey(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        JSONObject responseJson = new JSONObject(response.body().string());
                        int status = responseJson.getInt("status");
                        if (status == 200) {
                            Log.e("robin", "getClientPublicKeyonResponse: " + responseJson.getString("message"));
                            // Failures below store an empty key, which makes getNewBalance and
                            // deductMoney return early. A non-200 HTTP code leaves the stored key
                            // as it was.
                            ConfigManager.savePublicKey(responseJson.getString("message"));
                            if (isSignIn) {
                                getNewBalance(2);
                            }

                        }
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                    ConfigManager.savePublicKey("");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ConfigManager.savePublicKey("");
            }
        }, parm);
    }

    /**
     * Gets the key in AES-encrypted form, stores it Base64-encoded, and always follows a
     * successful fetch with a balance load.
     */
    private void getPublicKeyNew(Map<String, String> parm) {

        WbApiModule.getCertificatePublicKey(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        JSONObject responseJson = new JSONObject(response.body().string());
                        int status = responseJson.getInt("status");
                        if (status == 200) {
                            String decryptedKey = Encrypt.aesDecode(responseJson.getString("message"), aesKey);
                            Log.e("robin", "onResponse: " + decryptedKey);
                            // Keeps the decrypted text up to one character past the last '-'. For
                            // "ab-c-XY" the last '-' is at 4, so "ab-c-X" is kept. If '-' is the
                            // final character, substring throws and the catch stores an empty key.
                            ConfigManager.savePublicKey(Base64.encodeToString(decryptedKey.substring(0, decryptedKey.lastIndexOf("-") + 2).getBytes("UTF-8"), Base64.NO_WRAP));
                            // Setting IS_GETBALANCE makes the following getNewBalance take the
                            // deleteCard branch.
                            AppConfig.IS_GETBALANCE = true;
                            getNewBalance(3);

                        }
                    } else {
                        ConfigManager.savePublicKey("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ConfigManager.savePublicKey("");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                ConfigManager.savePublicKey("");
            }
        }, parm);
    }

    /**
     * Updates isCutOffDate only for status_code 200; other responses and failures keep the
     * previous value.
     */
    private void getCutDate(String machine_id) {
        WbApiModule.getCutOffDate(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        String str = response.body().string();
                        JSONObject jsonObject = new JSONObject(str);
                        int status_code = jsonObject.getInt("status_code");
                        if (status_code == 200) {
                            isCutOffDate = jsonObject.getBoolean("data");
                        }
                    }

                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        }, machine_id);
    }

    //扣款
    private void deductMoney(String amount) {
        // The checks run in order: network, stored key, then Utils.hasEnoughBalance on the amount
        // and on whether mainId is empty. Each failure posts 288 and sends no request; the balance
        // failure also opens the refill dialog first.
        if (!Utils.isNetworkAvailable(mContext)) {
            Log.e("robin", "onReceive: 没有网络");
            mHandler1.sendEmptyMessage(288);
            return;
        }
        if (ConfigManager.getLocalPublicKey().length() <= 0) {
            Log.e("robin", "onReceive: publickey为空");
            mHandler1.sendEmptyMessage(288);
            return;
        }
        boolean enough = Utils.hasEnoughBalance(amount, TextUtils.isEmpty(mainId));
        if (!enough) {
            ui_dialog_refill_account();
            mHandler1.sendEmptyMessage(288);
            return;
        }
        final Map<String, Object> param = new HashMap<>();
        final StringBuilder accountnumber = new StringBuilder();
        // With a mainId, main_id goes both into the encrypted payload and, below, into the outer
        // request.
        if (TextUtils.isEmpty(mainId)) {
            accountnumber.append(AppConfig.USER_ID);
        } else {
            param.put("main_id", mainId);
        }

        String currentdate;
        while (accountnumber.length() < 12) {
            accountnumber.insert(0, "0");
        }

        Calendar cal = Calendar.getInstance();
        // Both formats read the same Calendar, so app_trans_datetime and random_number describe
        // the same instant.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String transDatetime = df.format(cal.getTime());
        SimpleDateFormat dit = new SimpleDateFormat("yyyyMMddHHmmss");
        currentdate = dit.format(cal.getTime());
        Random random = new Random();

        String random_number = currentdate + random.nextInt(9) + random.nextInt(9);
        param.put("account_number", AppConfig.USER_ID);
        // A non-numeric amount makes parseInt throw here, outside any try.
        param.put("amount", Integer.parseInt(amount));
        param.put("app_trans_datetime", transDatetime);
        param.put("uln", AppConfig.LOCATION_CODE);
        param.put("bluetooth", mDeviceName);
        param.put("random_number", random_number);
        // 1 for a sub-account charge (mainId set), otherwise 0.
        param.put("sign_sub_account", !TextUtils.isEmpty(mainId) ? 1 : 0);
        // card_number is sent only for wallets other than "1".
        if (!"1".equals(AppConfig.APP_SETTING_WALLET)) {
            param.put("card_number", AppConfig.APP_SETTING_CARDNUM);
        }
        param.put("trans_type", AppConfig.APP_SETTING_WALLET);
        param.put("supplement_trans_id", supplementTransId);
        Log.e("robin", "okhttpdeduct money:  " + param);
        String jsonString = JSON.toJSONString(param);
        String paramEncry = Encrypt.encryString(jsonString);
        String encryString = paramEncry.substring(0, paramEncry.length() - 24);
        ranNum = paramEncry.substring(paramEncry.length() - 24);
        Log.e("robin", "deductmoney: " + AppConfig.USER_PUBLIC_KEY);
        byte[] decodeBase64 = Base64.decode(AppConfig.USER_PUBLIC_KEY, Base64.NO_WRAP);
        String clientpublicKeys = new String(decodeBase64);
        clientpublicKeys = clientpublicKeys.replaceAll("(\r\n|\r|\n|\n\r)", "");
        String clientpublicKey = clientpublicKeys.substring(26, clientpublicKeys.length() - 24);

        String ticket = "FF" + (System.currentTimeMillis() / 1000) + paramEncry.substring(paramEncry.length() - 24);
        String key = "";
        try {
            // On RSA failure Bluetooth is disconnected and the name dialog is dismissed, but
            // execution continues with key left empty.
            key = Encrypt.RsaEncrypt(ticket, clientpublicKey);
        } catch (Exception e) {
            e.printStackTrace();
            disconnectBt();
            dismissProgressDialogNewBtName();
        }

        Map<String, String> parm = new HashMap<>();
        parm.put("user_id", AppConfig.USER_ID);
        parm.put("encryption_data", encryString);
        parm.put("trans_conditions", key);
        if (!TextUtils.isEmpty(mainId)) {
            parm.put("main_id", mainId);
        }
        parm.put("token", AppConfig.USER_TOKEN);
        WbApiModule.machineOffline(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Every response, successful or not, turns the progress bar off and clears
                // isTimeOut.
                progressBarOff();
                isTimeOut = false;
                try {
                    if (response.code() == 200) {
                        String str = response.body().string();
                        JSONObject jsonObject2 = new JSONObject(str);
                        // On error_type "0" the message is decrypted with ranNum, primary_id is
                        // kept for the next charge, and 278 is posted after 5000 ms. A missing
                        // error_type or primary_id throws JSONException, which is reported as 288.
                        if (jsonObject2.getString("error_type").equals("0")) {
                            String strSync = Encrypt.decodeString(jsonObject2.getString("message"), ranNum);
                            Log.e("robin", "onResponse扣款成功1: " + strSync);
                            JSONObject jsonObject = new JSONObject(strSync);
                            supplementTransId = jsonObject.getString("primary_id");
                            if (!isNewAdc) {
                                startEA = true;
                            }
                            mHandler1.sendEmptyMessageDelayed(278, 5000);
                        } else if ("2".equals(jsonObject2.getString("error_type"))) {
                            mHandler1.sendEmptyMessage(2448);
                            dismissProgressDialog();
                            progressBarOff();
                        } else {
                            Log.e("robin", "11vendmoney : " + str);
                            mHandler1.sendEmptyMessage(288);
                        }
                    } else {
                        // Non-200 codes, parse errors and transport failures are all reported the
                        // same way, as 288.
                        mHandler1.sendEmptyMessage(288);
                    }

                } catch (JSONException | IOException e) {
                    mHandler1.sendEmptyMessage(288);
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("robin", "onResponse: 扣款onFailure");
                mHandler1.sendEmptyMessage(288);
            }
        }, parm);


    }

    /**
     * Switches the header to the user-info line and marks Home as the active bottom tab, setting
     * Room Status and Request Service to their off icons and text colour.
     */
    private void showTopBar() {
        mTitle.setVisibility(View.GONE);
        bar_userinfo_line.setVisibility(View.VISIBLE);
        bottom_home_tv.setTextColor(getResources().getColor(R.color.color_bottom_button));
        bottom_home_tv.setTextColor(getResources().getColor(R.color.color_bottom_button));
        bottom_room_status_tv.setTextColor(getResources().getColor(R.color.col03));
        bottom_request_service_tv.setTextColor(getResources().getColor(R.color.col03));
        bottom_home_img.setImageResource(R.drawable.bottom_home_on);
        bottom_home_img.setColorFilter(getResources().getColor(R.color.color_bottom_button));
        bottom_room_status_img.setImageResource(R.drawable.bottom_roomstatus_off);
        bottom_request_service_img.setImageResource(R.drawable.bottom_request_off);
    }

    /**
     * The cast assumes the first child of the first child of rlContentMain is a ConstraintLayout;
     * any other view type throws ClassCastException.
     */
    private void initBannerAd() {
        // 设置RootView距离底部的距离，为底部广告留下位置
        ConstraintLayout layout = (ConstraintLayout) ((ViewGroup) binding.rlContentMain.getChildAt(0)).getChildAt(0);
        // The 80 dp bottom padding leaves room for the banner, which is anchored to bottom_bar.
        layout.setPadding(0, 0, 0, Utils.dip2px(this, 80));
        // 显示底部广告
        AdvertisingManager.getInstance().addBannerToRelativeLayoutLocByWidget(this,
                MainActivity.class.getSimpleName(), mRlRootFrame, R.id.bottom_bar, 2);
        // A skip set by onRestart suppresses exactly one native-ad load, then is cleared.
        if (isNotNeedRequestAd) {
            isNotNeedRequestAd = false;
        }else {
            AdvertisingManager.getInstance().loadNativeAd(this);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Remembering a visible native ad lets the next initBannerAd call skip reloading it.
        if (AdvertisingManager.getInstance().isNativeAdShow()) {
            isNotNeedRequestAd = true;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A new NotificationCountdown is built with the application context on every start, and no
        // reference to it is kept here.
        NotificationCountdown notificationCountdown = new NotificationCountdown(
                mContext.getApplicationContext());
    }

    /*
     * Runs the app's home screen: it shows wallet and bonus balances and starts a machine over
     * Bluetooth LE. onResume registers the GATT and connectivity receivers and picks an online or
     * offline path: online, it requests account, message and balance data; offline, it fills the
     * balance views from the cached AppConfig values and token bytes. onPause saves the cycle list,
     * drops the Bluetooth link and unregisters those receivers, so the two calls must stay paired. The
     * scan and input buttons first check the balance, location and Bluetooth permissions, or else show
     * a refill prompt. detailsOkButton then sends the GV or SE command, chosen by supportRSA and
     * currentProcess.
     */

    /**
     * Set to null when the QR dialog's button cancels it, so later code can tell whether a
     * countdown is still pending.
     */
    /**
     * Cancelled and cleared in onDestroy so that a pending tick cannot reach a destroyed activity.
     */
    private CountDownTimer qrCodeScannerTimer;
    private DisplayQRCodeDialog displayQRCodeDialog;
    private final retrofit2.Callback<AdLevel> adLevelCallback;
    private final BroadcastReceiver mBluetoothReceiver;
    private final BroadcastReceiver mConnReceiver;
    private final BroadcastReceiver mGattUpdateReceiver;

    /**
     * Legacy scan callbacks, passed to stopScan together with the matching ScanCallback.
     */
    private final BluetoothAdapter.LeScanCallback mLeScanCallback;
    private final retrofit2.Callback<AccountInfoResponse> accountInfoCallback;
    private final retrofit2.Callback<PolicyVersionResponse> policyVersionCallback;
    private final retrofit2.Callback<NewMessageResponse> messageResponseCallback;
    private final retrofit2.Callback<LocationResponse> locationCallback;
    private final BluetoothAdapter.LeScanCallback mLeScanCallback4AutoDetect;

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before the dismiss, so the QR dialog is hidden on one resume only.
        if (isShouldHideQRDialog) {
            isShouldHideQRDialog = false;
            if (displayQRCodeDialog != null && displayQRCodeDialog.isShowing()) {
                displayQRCodeDialog.dismiss();
            }
        }
        // Only one of the two one-shot flags is consumed per resume, and the common dialog is
        // dismissed only when neither is set.
        if (isFromScanPage) {
            isFromScanPage = false;
        } else if (isRequestPermission) {
            isRequestPermission = false;
        } else {
            CommonDialog.dismissDialog(mContext);
        }
        //request location
        WbApiModule.getLocation(locationCallback);
        getMyPublicKey();
        getCutDate(AppConfig.VENDOR_ID);
        AppConfig.IS_GETBALANCE = true;
        getTouchNet = true;

        // Status 5 means a token progress dialog may still be open from before the pause, so it is
        // closed here.
        if (status == 5) {
            dismissProgressDialogGetToken();
        }

        // The ad level is requested only with a known location code and a live network; the code
        // is sent under the key "uln".
        if (!TextUtils.isEmpty(AppConfig.LOCATION_CODE) && isNetworkAvailable()) {
            Map<String, String> args = new HashMap<>();
            args.put("uln", AppConfig.LOCATION_CODE);
            WbApiModule.getAdLevel(adLevelCallback, args);
        } else {
            isNotNeedRequestAd = false;
        }
        mNavigationView.getMenu().findItem(R.id.nav_home).setChecked(true);

        // The flag form of registerReceiver exists only from Android 13, so older releases use the
        // two-argument overload; onPause unregisters both receivers, which is why they are
        // registered on every resume.
        if (isAndroidT()) {
            registerReceiver(mGattUpdateReceiver, BluetoothLeService.makeGattUpdateIntentFilter(), Context.RECEIVER_NOT_EXPORTED);
            registerReceiver(mConnReceiver, new IntentFilter(
                    ConnectivityManager.CONNECTIVITY_ACTION), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mGattUpdateReceiver, BluetoothLeService.makeGattUpdateIntentFilter());
            registerReceiver(mConnReceiver, new IntentFilter(
                    ConnectivityManager.CONNECTIVITY_ACTION));
        }

        if (isNetworkAvailable()) {
            // The delay equals the time already elapsed since AppConfig.APP_SENDEATIME: with 4000
            // ms elapsed, message 297 is posted after another 4000 ms, and with more than 10000 ms
            // elapsed it is not posted.
            if (System.currentTimeMillis() - AppConfig.APP_SENDEATIME <= 10 * 1000)
                mHandler1.sendEmptyMessageDelayed(297, System.currentTimeMillis() - AppConfig.APP_SENDEATIME);

            // Shows the progress bar only if neither indicator is already visible, so two loading
            // indicators never stack.
            if (!progressDialog.isShowing() && !progressBar.isShown()) {
                progressBarOn();
            }
            // portal versions above 2100 need the account info
            if (2100L < Utils.getNumberFromString(AppConfig.LAUNDRY_PORTAL_VERSION)) {
                WbApiModule.getAccountInfo(accountInfoCallback);
            }
            // A stored update time of "-1" is replaced by "1" in the request; any other stored
            // time is sent as it is.
            if ("-1".equals(ConfigManager.getUpdateTime()))
                WbApiModule.getNewMessage(messageResponseCallback, "1");
            else
                WbApiModule.getNewMessage(messageResponseCallback, ConfigManager.getUpdateTime());

            // The balance is refreshed only when there is no card balance.
            if (!hasCardBalance()) {
                Log.e("robin", "onResume: refreshBlance");
                refreshBalance();
            }
        } else {
            // Offline path: every value shown from here on comes from AppConfig or the cached
            // token strings, not from the server.
            unlockDrawer();
            // The wallet switcher appears only with at least two successful wallets and an empty
            // mainId; its label takes the name of the first wallet whose trans_type equals
            // APP_SETTING_WALLET, and stays unchanged when none matches.
            if (AppConfig.APP_SUCCESS_WALLET_LIST.size() >= 2 && TextUtils.isEmpty(mainId)) {
                binding.llChangeWallet.setVisibility(View.VISIBLE);
                for (int i = 0; i < AppConfig.APP_SUCCESS_WALLET_LIST.size(); i++) {
                    if (AppConfig.APP_SETTING_WALLET.equals(AppConfig.APP_SUCCESS_WALLET_LIST.get(i).getTrans_type())) {
                        binding.tvChangeWalletName.setText(AppConfig.APP_SUCCESS_WALLET_LIST.get(i).getName());
                        break;
                    }
                }
            } else {
                binding.llChangeWallet.setVisibility(View.GONE);
            }
            if (!isScanCode)
                CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_refill_msg));
            //显示旧钱包之后，隐藏bonus
            if (!"1".equals(AppConfig.APP_SETTING_WALLET)) {
                binding.ultvTransStatus.setVisibility(View.GONE);
                binding.tvBonusBalance.setVisibility(View.GONE);
                binding.ivAddFunds.setVisibility(View.GONE);
                // A cached balance is shown offline only when its string is longer than one
                // character.
                if (!Utils.isNetworkAvailable(mContext) && AppConfig.APP_SETTING_BALANCE.length() > 1) {
                    binding.tvCreditBalance.setText(Utils.formatMoney(AppConfig.APP_SETTING_BALANCE));
                    binding.tvCreditBalance.setVisibility(View.VISIBLE);
                    // This return also skips token parsing, the bonus row, the progress dialog and
                    // the policy-version request at the end of onResume.
                    return;
                } else {
                    if (AppConfig.APP_WALLETCARD_SUCCESS) {
                        binding.tvCreditBalance.setText(Utils.formatMoney(AppConfig.APP_SETTING_BALANCE));
                        binding.tvCreditBalance.setVisibility(View.VISIBLE);
                    } else {
                        binding.tvCreditBalance.setVisibility(View.GONE);
                        // With exactly one supported wallet the prompt names that wallet;
                        // otherwise it asks for a new account.
                        if (AppConfig.APP_SUPPORT_WALLET_LIST.size() == 1)
                            binding.tvAddCard.setText(getString(R.string.add_onecard) +
                                    " " + AppConfig.APP_SETTING_WALLETNAME);
                        else
                            binding.tvAddCard.setText(getString(R.string.add_new_account));
                        binding.tvAddCard.setVisibility(View.VISIBLE);
                    }
                }
            }
            Log.e("robin", "onResume: prirozo");
            // All three token strings are parsed again on each offline resume, so the byte arrays
            // follow the latest AppConfig values.
            mToken = ByteUtils.hexStringToByteArray(AppConfig.VALUE_TOKEN);
            mTokenOld = ByteUtils.hexStringToByteArray(AppConfig.VALUE_TOKEN_OLD);
            mTokenNew = ByteUtils.hexStringToByteArray(AppConfig.VALUE_TOKEN_NEW);

            // With an empty mainId the cached CREDIT_BALANCE is shown; otherwise the balance is
            // decoded from the token bytes, stored in ACCOUNT_BALANCE, and add funds is hidden.
            if (TextUtils.isEmpty(mainId)) {
                binding.tvCreditBalance.setText(Utils.formatMoney(AppConfig.CREDIT_BALANCE));
                showHomeAddFounds();
            } else {
                AppConfig.ACCOUNT_BALANCE = Utils.getBalanceFromValue(mToken, false);
                binding.tvCreditBalance.setText("" + Utils.formatMoney(AppConfig.ACCOUNT_BALANCE));
                binding.ivAddFunds.setVisibility(View.GONE);
            }


            // Only the exact string "0" hides the bonus; rlRefill is clickable just while the
            // bonus row is shown.
            if (TextUtils.isEmpty(mainId) && !"0".equals(AppConfig.BONUS_BALANCE)) {
                Log.e("robin", "onResume:View.VISIBLE1 ");
                showBonusBalance();
                binding.tvBonusBalance.setText("+ " + Utils.formatMoney(AppConfig.BONUS_BALANCE) + getString(R.string.home_bonus));
                binding.rlRefill.setClickable(true);
            } else {
                binding.tvBonusBalance.setVisibility(View.GONE);
                binding.rlRefill.setClickable(false);
            }

            if (ifDialogShow)
                openProgressDialog(getString(R.string.washboard_process_popup));

        }
        // Reached on the online path and on the offline path, except when the early return above
        // is taken.
        WbApiModule.getPPTCversion(policyVersionCallback);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Wall-clock milliseconds at pause, stored after the cycle list so both can be restored
        // together.
        saveTime = new Date().getTime();
        // cycle list and pause time are stored together, split by "/=0=/"
        ConfigManager.saveCycleList(gson.toJson(cycleList) + "/=0=/" + saveTime);
        // The link is dropped before the receivers are unregistered; both receivers were
        // registered in onResume, so each pause must match one resume.
        disconnectBt();
        this.unregisterReceiver(mGattUpdateReceiver);
        this.unregisterReceiver(mConnReceiver);
        // tryTimes and stopScanLeDevice are set here, as the activity leaves the foreground.
        tryTimes = 5;
        stopScanLeDevice = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdvertisingManager.getInstance().dismissNativeAd();
        AdvertisingManager.getInstance().destroyNativeAd();
        // unregisterReceiver throws if a receiver is not registered, so the catch keeps the rest
        // of the teardown running.
        try {
            if (mHomeWatcherReceiver != null)
                unregisterReceiver(mHomeWatcherReceiver);
            if (mBluetoothReceiver != null)
                unregisterReceiver(mBluetoothReceiver);
            if (qrCodeScannerTimer != null) {
                qrCodeScannerTimer.cancel();
                qrCodeScannerTimer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Stops the auto-detect scan and disconnects before unbinding; clearing the field then
        // keeps later calls off the unbound service.
        if (mBluetoothLeService != null) {
            mBluetoothLeService.stopScan(mScanCallback4AutoDetect,mLeScanCallback4AutoDetect);
            mBluetoothLeService.disconnect();
            unbindService(mServiceConnection);
            mBluetoothLeService = null;
        }

        if (pDialog != null)
            pDialog.dismiss();

        if (btPresenter != null)
            btPresenter.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first, then hides a visible progress bar, and only when
        // neither applies leaves the activity.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer != null && drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else if (progressBar.isShown())
            progressBarOff();
        else {
            super.onBackPressed();
            finish();
        }
    }

    /**
     * Starts the scan flow: a positive balance, a location check (code 0) and Bluetooth with scan
     * permission are all required; with a low balance it shows a refill dialog or, for wallet "1",
     * the add-funds guide.
     */
    private void startScanBtn() {
        if (validateBalance()) {
            // On failure the location check handles any prompt itself, so the button just returns.
            if (!Utils.checkLocation(mActivity, 0)) {
                return;
            }
            // Start counters reset on every attempt, before any permission prompt.
            topOffShowTimes = 0;
            startMachineTimes = 0;
            Log.i("robin", "onClick: click QR account is >0");
            // Android 12 and later need the runtime BLUETOOTH_SCAN permission; without it both
            // scan and connect are requested under code 6 and the scan does not start.
            if (mBluetoothLeService.isAndroid12()) {
                if (mBluetoothLeService.hasPermission("android.permission.BLUETOOTH_SCAN")) {
                    if (mBluetoothLeService.turnOnBluetooth(mActivity, 1)) {
                        // Stops the previous scan and clears the chosen device and label before a
                        // new scan, so no old result is carried over.
                        mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                        mDeviceName = "";
                        inputLabelId = "";
                        // A non-empty mainId also needs the network before scanning; an empty
                        // mainId scans without checking it.
                        if (!TextUtils.isEmpty(mainId)) {
                            if (isNetworkAvailable())
                                startScan();
                            else CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new),
                                    getString(R.string.err_refill_msg));
                        } else {
                            startScan();
                        }
                    }
                } else {
                    mBluetoothLeService.requestPermission(MainActivity.this, new String[]{"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"}, 6);
                }
            } else {
                if (mBluetoothLeService.turnOnBluetooth(mActivity, 1)) {
                    mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                    mDeviceName = "";
                    inputLabelId = "";
                    if (!TextUtils.isEmpty(mainId)) {
                        if (isNetworkAvailable())
                            startScan();
                        else CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new),
                                getString(R.string.err_refill_msg));
                    } else {
                        startScan();
                    }
                }
            }
        } else {
            Log.i("robin", "onClick: click QR account is <=0");
            if (!"1".equals(AppConfig.APP_SETTING_WALLET)) {
                ui_dialog_refill_account();
            } else {
                // Scrolls to the top so that the add-funds view the guide points to is on screen.
                binding.svRootScrollView.smoothScrollTo(0, 0);
                // The guide hides the add-funds view while it shows and restores it on removal,
                // but only when mainId is empty.
                Controller controller = NewbieGuide.with(mActivity)
                        .setLabel("guide2")
                        .addGuidePage(GuidePage.newInstance()
                                .setLayoutRes(R.layout.guide_add_funds, R.id.guide_adddounds_remove)
                                .setEverywhereCancelable(false))
                        .setOnGuideChangedListener(new OnGuideChangedListener() {
                            @Override
                            public void onShowed(Controller controller) {
                                binding.ivAddFunds.setVisibility(View.GONE);
                            }

                            @Override
                            public void onRemoved(Controller controller) {
                                if (TextUtils.isEmpty(mainId))
                                    showHomeAddFounds();
                            }
                        }).alwaysShow(true)
                        .show();
                // the guide's layout is private, so it is read by reflection to give it accessibility focus
                mHandler.postDelayed(() -> {
                    // Runs 1000 ms after show so the guide layout exists; if the field is absent
                    // or null nothing is announced and the error is only logged.
                    try {
                        Field declaredField = controller.getClass().getDeclaredField("currentLayout");
                        declaredField.setAccessible(true);
                        GuideLayout guideLayout = (GuideLayout) declaredField.get(controller);
                        if (guideLayout != null)
                            guideLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }, 1000);
                // The guide replaces the machine flow, so any Bluetooth link is dropped.
                disconnectBt();// 隐藏提示界面，不开启蓝牙
            }
        }
    }

    /**
     * Same checks as startScanBtn but leading to manual machine entry: location check code 1,
     * permission request code 7, Bluetooth enable code 2.
     */
    private void startInputBtn() {
        if (validateBalance()) {
            if (!Utils.checkLocation(mActivity, 1)) {
                return;
            }
            topOffShowTimes = 0;
            startMachineTimes = 0;
            if (mBluetoothLeService.isAndroid12()) {
                // Only BLUETOOTH_SCAN is checked, yet both permissions are requested; the method
                // returns and does not resume after the grant.
                if (!mBluetoothLeService.hasPermission("android.permission.BLUETOOTH_SCAN")) {
                    mBluetoothLeService.requestPermission(MainActivity.this, new String[]{"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"}, 7);
                    return;
                }
            }
            // No scan is stopped and no device name is cleared here, unlike the scan button.
            if (mBluetoothLeService.turnOnBluetooth(mActivity, 2)) {
                if (!TextUtils.isEmpty(mainId)) {
                    if (isNetworkAvailable())
                        openInputVendor();
                    else {
                        CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new),
                                getString(R.string.err_refill_msg));
                    }
                } else {
                    openInputVendor();
                }
            }
        } else {
            if (!"1".equals(AppConfig.APP_SETTING_WALLET)) {
                ui_dialog_refill_account();
            } else {
                // Scrolls fully up before the guide, matching the scroll-to-top in startScanBtn.
                binding.svRootScrollView.fullScroll(ScrollView.FOCUS_UP);
                Controller controller = NewbieGuide.with(mActivity)
                        .setLabel("guide2")
                        .addGuidePage(GuidePage.newInstance()
                                .setLayoutRes(R.layout.guide_add_funds, R.id.guide_adddounds_remove)
                                .setEverywhereCancelable(false))
                        .setOnGuideChangedListener(new OnGuideChangedListener() {
                            @Override
                            public void onShowed(Controller controller) {
                                binding.ivAddFunds.setVisibility(View.GONE);
                            }

                            @Override
                            public void onRemoved(Controller controller) {
                                if (TextUtils.isEmpty(mainId))
                                    showHomeAddFounds();
                            }
                        }).alwaysShow(true)
                        .show();
                // the guide's layout is private, so it is read by reflection to give it accessibility focus
                mHandler.postDelayed(() -> {
                    try {
                        Field declaredField = controller.getClass().getDeclaredField("currentLayout");
                        declaredField.setAccessible(true);
                        GuideLayout guideLayout = (GuideLayout) declaredField.get(controller);
                        if (guideLayout != null)
                            guideLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    } catch (NoSuchFieldException e) {
                        e.printStackTrace();
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                }, 1000);
                // As in the scan flow, the guide ends the Bluetooth session.
                disconnectBt();// 隐藏提示界面，不开启蓝牙
            }
        }
    }

    /**
     * Confirms a machine start by sending GV or SE through the service, then shows a progress
     * dialog; if sending fails, a start-failed dialog is shown and the link is dropped.
     */
    private void detailsOkButton() {
        // Clears the pulse label and the stack flag before each confirmation.
        pulseEnterMachineLabelId = "";
        isStack = false;
        if (supportRSA) {
            // The timeout flag is cleared before GV is sent, so a result from an earlier attempt
            // does not count here.
            isTimeOut = false;
            Log.e("robin", "detailsOkButton: 发送GV");
            if (mBluetoothLeService.sendData(null, "GV")) {
                currentProcess = 1034;
                // Example: enabled and not pressed gives the first popup; enabled and pressed, or
                // not enabled, gives popup2.
                if (startButtonEnable) {
                    if (startButtonPressed) {
                        openProgressDialog(getString(R.string.washboard_process_popup2));
                    } else {
                        openProgressDialog(getString(R.string.washboard_process_popup));
                    }
                } else {
                    openProgressDialog(getString(R.string.washboard_process_popup2));
                }
            } else {
                Log.w("robin", "bottomSheetOkListener");
                ui_dialog_start_fail();
                disconnectBt();
            }
        } else {
            // Non-RSA steps: 2 or 3 send SE first and then go on to the GV send below, because
            // that block does not return; 1022 or 1043 send only GV; any other step returns.
            if (currentProcess == 2 || currentProcess == 3) {
                // SE carries the vend price followed by the token
                byte[] sePayload = new byte[mVendPrice.length + mToken.length];
                // Price first, then token: a 2-byte price and a 4-byte token give 6 bytes, with
                // the price at 0–1 and the token at 2–5.
                System.arraycopy(mVendPrice, 0, sePayload, 0, mVendPrice.length);
                System.arraycopy(mToken, 0, sePayload, mVendPrice.length, mToken.length);
                // Step 3 is set only if the SE send succeeds, and the GV send that follows sets
                // the step to 1032.
                if (mBluetoothLeService.sendData(sePayload, "SE")) {
                    currentProcess = 3;
                    if (startButtonEnable) {
                        if (startButtonPressed) {
                            openProgressDialog(getString(R.string.washboard_process_popup2));
                        } else {
                            openProgressDialog(getString(R.string.washboard_process_popup));
                        }
                    } else {
                        openProgressDialog(getString(R.string.washboard_process_popup2));
                    }
                } else {
                    Log.w("robin", "bottomSheetOkListener");
                    ui_dialog_start_fail();
                    disconnectBt();
                }
            } else if (currentProcess != 1022 && currentProcess != 1043) {
                return;
            }
            // Shared GV send for steps 1022, 1043 and those coming from the SE block; success sets
            // step 1032.
            if (mBluetoothLeService.sendData(null, "GV")) {
                currentProcess = 1032;
                if (startButtonEnable) {
                    if (startButtonPressed) {
                        openProgressDialog(getString(R.string.washboard_process_popup2));
                    } else {
                        openProgressDialog(getString(R.string.washboard_process_popup));
                    }
                } else {
                    openProgressDialog(getString(R.string.washboard_process_popup2));
                }
            } else {
                Log.w("robin", "bottomSheetOkListener2");
                ui_dialog_start_fail();
                disconnectBt();
            }
        }

    }

    /*
     * Runs the main screen's Bluetooth payment steps and the server calls around them.
     * handleVIResponse reads the reader's terminal reply, resets and then sets the capability flags,
     * and starts one of two flows. The plain flow sends GI and sets step 1021. The encrypted flow
     * sends CS and sets step 21. saveGtToken finishes step 31 by storing the verified token, the
     * balance and a token record. currentProcess is the step marker that these handlers set and check,
     * and mToken, mTokenOld and mTokenNew hold the token bytes they read. Records that cannot be
     * verified online are queued per device in bgUploadMap and written to a file, and account,
     * machine-type, reader-upload and coin-collection requests go through WbApiModule callbacks.
     */

    /**
     * Built by sendVI: 16 characters of its random string followed by the first 8 of those, giving
     * 24 characters.
     */
    /**
     * Passed with the terminal reply to ByteUtils.getVIRandom when the terminal supports a BT
     * session key.
     */
    String randomNumReal;

    /**
     * Null when the terminal has no BT session key support; an empty value for a supporting
     * terminal makes handleVIResponse return before either flow starts.
     */
    private byte[] viRandom;

    /**
     * Loads the account list and sets isHasMain when an entry's email equals mainName. With a
     * match, forResult leads to getToken(6) and otherwise to detailsOkButton. An empty list or no
     * match falls back to the user's own account. A non-200 reply falls back when forResult is set
     * and otherwise goes to detailsOkButton. A network failure only hides the progress bar.
     */
    public void getSubAccountList(boolean forResult){
        progressBarOn();
        WbApiModule.getMainAccount(new Callback<ChangeAccountResponse>() {
            @Override
            public void onResponse(Call<ChangeAccountResponse> call, Response<ChangeAccountResponse> response) {
                progressBarOff();
                if (response.code() == 200){
                    ChangeAccountResponse  changeAccountBeans = response.body();
                    List<ChangeAccountResponse.DataBean> accountListBeans = changeAccountBeans.getData();
                    if (accountListBeans != null && accountListBeans.size()>0){
                        for (ChangeAccountResponse.DataBean accountsBean:
                                accountListBeans ) {
                            if (accountsBean.getEmail().equals(mainName)){
                                isHasMain = true;
                                break;
                            }
                        }
                        if (isHasMain){
                            if (forResult)
                                getToken(6);
                            else  detailsOkButton();
                        }else { // main not in subs
                            detailMinaAccount();
                        }
                    }else { // subaccount empty, switch to main account
                        detailMinaAccount();
                    }
                }else {
                    if (forResult) {
                        detailMinaAccount();
                    }else{
                        detailsOkButton();
                    }
                }
            }

            @Override
            public void onFailure(Call<ChangeAccountResponse> call, Throwable t) {
                progressBarOff();
            }
        });
    }

    /**
     * Clears the selected main account, so later TextUtils.isEmpty(mainId) checks such as the one
     * in saveGtToken take the own-account path. It then shows AppConfig.USER_NAME and refreshes
     * the balance.
     */
    private void detailMinaAccount(){
        mainId  = "";
        mainName = "";
        userIdView.setText(AppConfig.USER_NAME);
        refreshBalance();
    }

    // BLE status change listener
    private static IntentFilter makeIntentFilter2() {
        // Matches adapter on/off changes and ACL link connect and disconnect broadcasts.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        intentFilter.addAction(BluetoothDevice.ACTION_ACL_DISCONNECTED);
        return intentFilter;
    }

    /**
     * Acts only at step 31. It verifies the received packet, stores the token and balance, records
     * the packet, then either verifies online or queues the record offline, and finally closes the
     * service link.
     */
    private void saveGtToken() {
        String token, token_balance, token_old;
        if (currentProcess != 31) {
            return;
        }
        /*
         * 1. 封装最终的token
         * 2. 最终的token验证
         */
        progressBarOff();
        try {
            byte[] gtEncrypt = getGtByte;
            // packVerify wraps the received bytes, and getMyTFromTs takes the token string out of
            // the wrapped packet.
            byte[] rspVerify = Utils.packVerify(gtEncrypt);
            token = Utils.getMyTFromTs(rspVerify);
            ConfigManager.saveValueToken(token, isOld);

            // All three arrays are re-read from the hex strings now in AppConfig, so the balance
            // below comes from mToken as it stands after the save.
            mToken = ByteUtils.hexStringToByteArray(AppConfig.VALUE_TOKEN);
            mTokenOld = ByteUtils.hexStringToByteArray(AppConfig.VALUE_TOKEN_OLD);
            mTokenNew = ByteUtils.hexStringToByteArray(AppConfig.VALUE_TOKEN_NEW);
            token = Utils.getMyTFromTs(rspVerify);
            // 1. 保存token
            ConfigManager.saveValueToken(token, isOld);
            // 2. 保存balance
            token_balance = Utils.getBalanceFromValue(mToken, false);
            Log.d("devlog", "acntBal===" + token_balance);

            ConfigManager.saveAcntBalance(token_balance);

            // An empty mainId means the user's own account is active, so the balance goes through
            // calculateBalance and the add-funds entry. Otherwise the balance is shown as is and
            // add funds is hidden.
            if (TextUtils.isEmpty(mainId)) {
                calculateBalance(token_balance);
                showHomeAddFounds();
            } else {
                ConfigManager.saveAcntBalance(token_balance);
                binding.tvCreditBalance.setText(Utils.formatMoney(token_balance));
                binding.ivAddFunds.setVisibility(View.GONE);
            }

            // 3. 保存Token记录
            token_old = ByteUtils.byteArrayToHexString(rspVerify);
            ConfigManager.saveTokenList(token_old);
            savedToken = token_old;
            // Example: a 10-byte packet with byte 5 equal to 0x11 gives false, so the record is
            // queued as a plain entry. A packet of 6 bytes or fewer also gives false.
            canUpdate = gtEncrypt.length > 6 && gtEncrypt[5] != 0x11;

            // Online, the token is verified at once and the dialog flag is saved as true. Offline,
            // the record goes into bgUploadMap through saveUpdateToken.
            if (Utils.isNetworkAvailable(mContext)) {
                bBleStartCycle = true;
                verifyToken();
                ConfigManager.saveNeedShowDialog(true);
            } else {
                saveUpdateToken(canUpdate, savedToken);
                ConfigManager.saveNeedShowDialog(false);
            }
            // 通过反射调用BluetoothLeService的unexpectedClose
            Method method = mBluetoothLeService.getClass().getDeclaredMethod("unexpectedClose");
            method.setAccessible(true);
            method.invoke(mBluetoothLeService);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * viReply is the terminal reply and bByte a buffer of at least four bytes. Flags are reset first,
     * so a short reply leaves every capability false. The flow is chosen by
     * terminalInfo.isSupportRSA rather than by the supportRSA field.
     */
    private void handleVIResponse(byte[] viReply,byte[] bByte) {
        Log.d("devlog", "Check Vendor Id");
        supportNB = false;
        supportRSA = false;
        updateReader = false;

        newIsNetworkFlow = false;
        isSupportPulseMachine = false;

        isSupportNewTopOff = false;
        pulseSuccess = false;

        // Copies mToken[6..9] into bByte[0..3]; for example, token bytes 6 to 9 of 0A 0B 0C 0D
        // give a bByte of 0A 0B 0C 0D. When mToken is empty, bByte is left unchanged.
        for(int i=0;i<4;i++)
        if (!ByteUtils.isEmpty(mToken))
            bByte[i] = mToken[i+6];
        gpData = bByte; //保存值

        if (viReply.length >= 10) {
            machineType = new byte[1];
            // machineType keeps the single byte at index 9 of the reply.
            System.arraycopy(viReply, 9, machineType, 0, 1);

            isSupportNewTopOff = ByteUtils.getSupportNewTopOff(viReply);

            supportVendingMachine = ByteUtils.getSupportVendingMachine(viReply);
            newIsNetworkFlow = ByteUtils.getSupportPulseMachine(viReply); //脉冲流程区分
            viMachineType = ByteUtils.getVIMachineType(viReply);
            supportNB = ByteUtils.getSupportNativeBalance(viReply);
            isSupportPulseMachine = ByteUtils.isSupportNewPulseMachine(viReply);
            supportRSA = EncryptionFilter.get().isSupportRSA(viReply);
            Log.e("devlog", "是否支持isSupportRSA：" + supportRSA);
            Log.e("devlog", "NewIsNetworkFlow：" + newIsNetworkFlow);

            Log.e("devlog", "isSupportReader: " + ByteUtils.isSupportReader(viReply));
            Log.e("devlog", "支持加密key: " + ByteUtils.isSupportserrionkey(viReply));
            Log.e("devlog", "isSupportNewTopOff: " + isSupportNewTopOff);

            updateReader = ByteUtils.isSupportReader(viReply);

            terminalInfo = new TerminalInfo(viReply);
            if (terminalInfo.isSupportBTSessionKey()){
                viRandom=ByteUtils.getVIRandom(viReply,randomNumReal);
            }else {
                viRandom = null;
            }

            // For a session-key terminal whose random value came back empty, the method returns
            // here with no dialog and no disconnect, and currentProcess is left unchanged.
            if (terminalInfo.isSupportBTSessionKey() == true) {
                if (ByteUtils.isEmpty(viRandom) == true) {
                    return;
                }
            }
        } else {
            // With a short reply, TerminalInfo is built from an empty array, and its RSA answer
            // picks the flow.
            terminalInfo = new TerminalInfo(new byte[0]);
        }

        if(!terminalInfo.isSupportRSA()){
            executeOriginalCommonFlow(bByte);
        }else{
            executeOriginalEncryptionFlow();
        }
    }

    /**
     * Sets the RSA state on EncryptionFilter, then refills bByte from mTokenOld[6..9], or with
     * zeros when there is no old token, replacing what handleVIResponse copied. With no stored old
     * token it marks status 3, shows the invalid-token dialog and disconnects. Otherwise it makes
     * the old token active and sends GI with the single byte 0x02. On success it moves to step
     * 1021, and on failure it shows a dialog and disconnects.
     */
    private void executeOriginalCommonFlow(byte[] bByte){
        EncryptionFilter.get().setSupportRSA();
            for(int i=0;i<4;i++)
                if(ByteUtils.isEmpty(mTokenOld)) bByte[i] = 0;
                else bByte[i]=mTokenOld[i+6];
            Log.e("devlog","onReceive没有升级token: "+AppConfig.VALUE_TOKEN_OLD);
            if(TextUtils.isEmpty(AppConfig.VALUE_TOKEN_OLD)) {
                AppConfig.APP_TRANSACTION_STATUS = 3;
                initTransStatus();
                ui_dialog_tnvalid_token();
                disconnectBt();
            }else {
                isOld = true;
                mToken = mTokenOld;
                gpData = bByte; //保存值
                boolean res=mBluetoothLeService.sendData(new byte[]{0x02}, "GI");
                if (res) {
                    currentProcess = 1021;
                    progressBarOff();
                }else{
                    ui_dialog_get_noInfo();//提示不能继续操作蓝牙
                    disconnectBt();
                }
            }
    }

    /**
     * Needs a stored new token and makes it active. The CS payload is the hex-decoded
     * AppConfig.SHELL_KEY_ENCRYPT, but it is sent only when AppConfig.SHELL_KEY is exactly 38
     * characters long. A send that succeeds moves to step 21. Every other case shows the
     * start-fail dialog and disconnects.
     */
    private void executeOriginalEncryptionFlow(){
        if(TextUtils.isEmpty(AppConfig.VALUE_TOKEN_NEW)) {
            AppConfig.APP_TRANSACTION_STATUS = 3;
            initTransStatus();
            ui_dialog_tnvalid_token();
            disconnectBt();

        }else {
            isOld=false;
            mToken = mTokenNew;

            if (AppConfig.SHELL_KEY != null && AppConfig.SHELL_KEY.length() == 38) {
                boolean send_data = mBluetoothLeService.sendData(ByteUtils.hexStringToByteArray(AppConfig.SHELL_KEY_ENCRYPT), "CS");
                if (send_data) {
                    currentProcess = 21;
                } else {
                    ui_dialog_start_fail();//提示不能继续操作蓝牙
                    disconnectBt();
                }
            } else{
                ui_dialog_start_fail();
                disconnectBt();
            }
        }
    }

    /**
     * Each of these single-button dialogs pairs a title string with a message string; this one
     * reports a token that cannot be used.
     */
    public void ui_dialog_tnvalid_token() {
        CommonDialog.openSingleDialog(mContext, getString(R.string.err_cannot_connect_title), getString(R.string.token_not_valid));
    }

    @Override
    public void ui_dialog_start_fail() {
        CommonDialog.openSingleDialog(mContext, getString(R.string.err_cannot_connect_title), getString(R.string.err_cannot_connect_msg));
    }

    @Override
    public void ui_dialog_get_noInfo() {
        CommonDialog.openSingleDialog(mContext, getString(R.string.err_cannot_get_information_title), getString(R.string.err_cannot_connect_msg));
    }

    @Override
    public void ui_dialog_refill_account() {
        CommonDialog.openSingleDialog(mContext, getString(R.string.insufficient_funds), getString(R.string.refill_account));
    }

    @Override
    public void progressBarOn() {
        // Delegates to BaseActivity unchanged.
        super.progressBarOn();
    }

    @Override
    public void progressBarOff() {
        super.progressBarOff();
    }

    /**
     * Payload layout is the eight ASCII bytes, one 0x00 separator, then the check value. With a
     * 16-byte check value, for example, the array is 8 + 1 + 16 = 25 bytes long.
     */
    private byte[] sendCO() {
        byte[] userCode = "12345678".getBytes();
        byte[] userCodeCheckValue = buildCheckValue(userCode, true);
        byte[] coPayload = new byte[userCode.length + 1 + userCodeCheckValue.length];
        System.arraycopy(userCode, 0, coPayload, 0, userCode.length);
        coPayload[userCode.length] = (byte) 0x00;
        System.arraycopy(userCodeCheckValue, 0, coPayload, userCode.length + 1, userCodeCheckValue.length);

        return coPayload;
    }

    /**
     * Encrypts "CO" followed by the user code and one flag byte, which is 0x00 when isSwitch is
     * true and 0x01 otherwise. An 8-byte code gives an 11-byte input. It returns null when
     * mEncrypt throws.
     */
    private byte[] buildCheckValue(byte[] userCode, boolean isSwitch) {
        byte[] co = "CO".getBytes();
        byte[] coUserCode = new byte[co.length + userCode.length + 1];

        System.arraycopy(co, 0, coUserCode, 0, co.length);
        System.arraycopy(userCode, 0, coUserCode, co.length, userCode.length);
        coUserCode[coUserCode.length - 1] = isSwitch ? (byte) (0x00) : (byte) (0x01);

        byte[] checkValue = null;
        try {
            if (mEncrypt == null) mEncrypt = new Encrypt(ByteUtils.byteArrayToHexString(COReq.ENCRYPT_KEY));
            checkValue = mEncrypt.encryptData(coUserCode);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return checkValue;
    }

    boolean isHasMain;

    /**
     * 将token记录加入当前设备的上传列表，并写入文件
     *
     * @param canUpdate ：true，更新；false， 普通
     * @param savedToken
     */
    private void saveUpdateToken(boolean canUpdate, String savedToken) {
        String useToken = savedToken;
        if (!canUpdate) {
            useToken = savedToken;
            ArrayList<String> deviceTokenList;
            // An existing list is changed in place, and a device with no list yet gets a new one.
            if (bgUploadMap != null && bgUploadMap.get(mDeviceName) != null)
                deviceTokenList = bgUploadMap.get(mDeviceName);
            else deviceTokenList = new ArrayList<>();
            deviceTokenList.add(useToken);
            bgUploadMap.put(mDeviceName, deviceTokenList);
        } else {
            useToken = "UPDATE-" + savedToken;
            ArrayList<String> deviceTokenList;
            if (bgUploadMap != null && bgUploadMap.get(mDeviceName) != null)
                deviceTokenList = bgUploadMap.get(mDeviceName);
            else deviceTokenList = new ArrayList<>();
            if (deviceTokenList.size() != 0) {
                boolean canAdd = false;
                for (int i = 0; i < deviceTokenList.size(); i++) {
                    if (deviceTokenList.get(i).startsWith("UPDATE-")) {
                        deviceTokenList.set(i, useToken);
                        canAdd = true;
                        break;
                    }
                }
                if (!canAdd) deviceTokenList.add(useToken);
            } else {
                deviceTokenList.add(useToken);
            }
            bgUploadMap.put(mDeviceName, deviceTokenList);
        }
        // The whole map for all devices is rewritten, not only this device's list.
        Utils.writeStringToFile(gson.toJson(bgUploadMap));
    }

    private void showRatingDialog() {
        // The can-rate flag is stored as false before the dialog appears, even if the user then
        // closes the app.
        ConfigManager.saveCanRating(false);
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_rating, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The dialog is not cancelable, so the user must choose one of the two buttons.
        builder.setView(view).setCancelable(false).create();
        AlertDialog dialog = builder.show();

        // Title
        TextView tvTitle = view.findViewById(R.id.tv_dialog_title);
        String text = getString(R.string.rating_dialog_title, getString(R.string.app_name));
        tvTitle.setText(text);

        // Rate Now链接
        View btnRateNow = view.findViewById(R.id.btn_rate_now);
        // Sets the success count to -1, then opens the store listing through the market scheme.
        // startActivity throws when no app handles that scheme, and the catch then opens the web
        // listing instead.
        btnRateNow.setOnClickListener(v -> {
            ConfigManager.saveSuccTimes(-1);
            dialog.dismiss();

            try {
                Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                rateIntent.setData(Uri.parse("market://details?id=" + mContext.getPackageName()));
                startActivity(rateIntent);
            } catch (Exception e) {
                e.printStackTrace();
                Uri uri_rating = Uri.parse("https://market.android.com/details?id=" + mContext.getPackageName());
                startActivity(new Intent(Intent.ACTION_VIEW, uri_rating));
            }
        });
        // Remind Me Later链接
        View btnRemindMeLater = view.findViewById(R.id.btn_remind_me_later);
        // Keeps the dialog flag on and resets the success count to 0.
        btnRemindMeLater.setOnClickListener(v -> {
            ConfigManager.saveNeedShowDialog(true);
            ConfigManager.saveSuccTimes(0);
            dialog.dismiss();
        });
    }

    /**
     * Chains prompts. The first listener leads to a rate prompt, and the second leads to a
     * feedback prompt whose first listener opens FeedbackActivity. Both first-step choices store
     * the dialog flag as true. In the rate prompt, the first listener sets the success count to -1
     * and opens the store listing with the same web fallback.
     */
    private void showRatingDialogNew() {
        ConfigManager.saveCanRating(false);

        CommonDialog.openDialog(this, getString(R.string.dig_btn_home_yes1), "", getString(R.string.dig_btn_home_no1), "", String.format(getString(R.string.dig_msg_home_1), getString(R.string.app_name)), -1, false,
                (dialogInterface, i) -> {
                    ConfigManager.saveNeedShowDialog(true);
                    // Only above 32 does the rate prompt get the extra middle label and a listener
                    // that also sets the count to -1.
                    if (ConfigManager.getSuccTimes() > 32) {
                        CommonDialog.openDialog(this, getString(R.string.dig_btn_home_yes3), getString(R.string.dig_btn_home_neutral), getString(R.string.dig_btn_home_no2), getString(R.string.dig_title_home_3), "", R.mipmap.launcher, false,
                                (dialogInterface1, i1) -> {
                                    ConfigManager.saveSuccTimes(-1);
                                    try {
                                        Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                                        rateIntent.setData(Uri.parse("market://details?id=" + mContext.getPackageName()));
                                        startActivity(rateIntent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Uri uri_rating = Uri.parse("https://market.android.com/details?id=" + mContext.getPackageName());
                                        startActivity(new Intent(Intent.ACTION_VIEW, uri_rating));
                                    }
                                },
                                (dialogInterface1, i12) -> ConfigManager.saveSuccTimes(-1),
                                (dialogInterface12, i13) -> {
                                },
                                null);
                    } else {
                        CommonDialog.openDialog(this, getString(R.string.dig_btn_home_yes3), "", getString(R.string.dig_btn_home_no2), getString(R.string.dig_title_home_3), "", R.mipmap.launcher, false,
                                (dialogInterface1, i1) -> {
                                    ConfigManager.saveSuccTimes(-1);
                                    try {
                                        Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                                        rateIntent.setData(Uri.parse("market://details?id=" + mContext.getPackageName()));
                                        startActivity(rateIntent);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        Uri uri_rating = Uri.parse("https://market.android.com/details?id=" + mContext.getPackageName());
                                        startActivity(new Intent(Intent.ACTION_VIEW, uri_rating));
                                    }
                                },
                                null,
                                (dialogInterface13, i14) -> {
                                },
                                null);
                    }
                },
                null,
                (dialogInterface, i) -> {
                    ConfigManager.saveNeedShowDialog(true);
                    CommonDialog.openDialog(this, getString(R.string.dig_btn_home_yes2), "", getString(R.string.dig_btn_home_no2), "", String.format(getString(R.string.dig_msg_home_2), getString(R.string.app_name)), -1, false,
                            (dialogInterface1, i1) -> {
                                Intent intent = new Intent(MainActivity.this, FeedbackActivity.class);
                                startActivity(intent);
                            },
                            null,
                            (dialogInterface12, i12) -> {
                            },
                            null);
                },
                null);
    }

    /**
     * 提取投币数据并上传
     *
     * @param bData
     */
    private void sendCoinCollectResult(byte[] bData) {
        byte[] bOData = new byte[bData.length - 5];
        System.arraycopy(bData, 3, bOData, 0, bOData.length);
        byte[] coinCollectionData = new byte[bOData.length - 2];
        System.arraycopy(bOData, 2, coinCollectionData, 0, coinCollectionData.length);
        String result = ByteUtils.byteArrayToHexString(coinCollectionData);
        Log.e("devlog", "sendCoinCollectResult: ");
        WbApiModule.doCoinCollection(coinCollectionCallback, result);
    }

    private Callback<CoinCollectionResponse> coinCollectionCallback;

    /**
     *   判断机器类型
     */
    private  void  judgeMachineType() {
        Log.e("devlog", "judgeMachineType: updateReader：" + updateReader + "--isSupportPulseMachine--" + isSupportPulseMachine);
        if (updateReader && isSupportPulseMachine) {
            getUploadToken();
        } else {

            if (newIsNetworkFlow) {
                switch (viMachineType) {
                    case 0x01:
                        mStatus.setMachine_manufacturer("12");
                        mStatus.setMachine_type("2");
                        break;
                    case 0x07:
                        mStatus.setMachine_manufacturer("10");
                        mStatus.setMachine_type("2");
                        break;
                    case 0x05:
                        mStatus.setMachine_manufacturer("11");
                        mStatus.setMachine_type("2");
                        break;
                    case 0x06:
                        mStatus.setMachine_manufacturer("10");
                        mStatus.setMachine_type("1");
                        break;
                }
                getUploadToken();
            }
            else {
                getMachineType();
            }

        }

    }

    /**
     * device_type is "1" for a dryer and "0" otherwise. Only a status of 200 with a machine_type
     * other than 2 goes on to getUploadToken; type 2, any other status, a null body or a failure
     * stop here.
     */
    private void getMachineType() {
        HashMap<String, String> params = new HashMap<>();
        params.put("token", AppConfig.USER_TOKEN);
        params.put("uln", mStatus.getUln());
        params.put("room_id", mStatus.getRoomId());
        params.put("label_id", mStatus.getLabelId());
        params.put("device_type", mStatus.isDryer() ? "1" : "0");//1是dryer

        WbApiModule.getMachineType(new Callback<UploadReaderInfo>() {
            @Override
            public void onResponse(Call<UploadReaderInfo> call, Response<UploadReaderInfo> response) {
                if (response.body() != null && response.body().getStatus() == 200) {
                    if (response.body().getMachine_type() == 2) {
                    }
                    else {
                        getUploadToken();
                    }
                }
            }

            @Override
            public void onFailure(Call<UploadReaderInfo> call, Throwable t) {

            }
        }, params);
    }

    /**
     * This reply is checked through getStatus_code, unlike getMachineType, which uses getStatus.
     * On 200 the token is stored in AppConfig.UPLOADREADER_TOKEN before both upload calls run, and
     * any other result stops quietly.
     */
    private void getUploadToken() {
        WbApiModule.getCurrentToken(new Callback<UploadReaderInfo>() {
            @Override
            public void onResponse(Call<UploadReaderInfo> call, Response<UploadReaderInfo> response) {
                if (response.body() != null && response.body().getStatus_code()==200){
                    AppConfig.UPLOADREADER_TOKEN=response.body().getToken();
                    uploadReaderData();
                    uploadReaderTransaction();
                }
            }

            @Override
            public void onFailure(Call<UploadReaderInfo> call, Throwable t) {

            }
        });
    }

    /*
     * Drives a Bluetooth payment flow for machines: it turns a QR scan or a typed label into a target
     * device name, builds the byte commands exchanged with that device, and reports reader data and
     * transactions to the server. onActivityResult and onRequestPermissionsResult route each flow by
     * request code, re-entering the scan or input path once permission or Bluetooth is granted.
     * sendVI, sendCI and sendEA share random strings held in fields. sendCI stores ciRandomNum and
     * sendEA later derives its key from it, so sendCI must run first. mDeviceName, set from the
     * scanned code, supplies the key that sendCI uses.
     */

    boolean mScanning;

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
        int blockSize = 8;
        byte[] enc = new byte[blockSize];
        System.arraycopy(bytes, 0, enc, 0, bytes.length);
        for (int i = 4; i < blockSize; i++) {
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
                            lockDrawerClosed();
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
                if (resultCode == com.evvolin.prirozo2.subaccount.ChangeAccountActivity.RESULT_ACCOUNT_CHANGED) {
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

    private ScanCallback mScanCallback4Check;
    private final BluetoothAdapter.LeScanCallback mLeScanCallback4Check;
    private final BluetoothAdapter.LeScanCallback mScanBTNameCallBack;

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

        // The balance check is left to Utils.hasEnoughBalance, given the price string and a flag
        // that is true when no mainId sub account is set.
        boolean enough = Utils.hasEnoughBalance(response.getVp(), TextUtils.isEmpty(mainId));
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
            if (mTimer != null) mTimer.cancel();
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

            if (mTimer != null) mTimer.cancel();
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
                                // padded to 042, while 999 gives 1000 with no padding. A label
                                // that is not three digits is used as it is.
                                String tempLable1 = name.substring(15, 18);
                                String tempLable2 = tempLable1.matches("\\d{3}") ? (Integer.parseInt(tempLable1) + 1) + "" : tempLable1;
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

    /*
     * Runs the main screen's machine session flow, from picking a machine to closing the session.
     * Entering a machine number pads it and either fetches tokens (getToken, verifyToken, getShellKey)
     * or, when offline, starts a Bluetooth scan. A price sheet (priceDialog) opens and closes through
     * toggleBottomSheet. disconnectBt and disconnectBtUN tear the session down and reset the shared
     * flags (currentProcess, mProgressed, isStack, ifDialogShow). Alongside this it shows account
     * invitations one at a time from the beans list, checks nearby machine names for duplicates before
     * upload, and shows a one-time guide overlay. initPriceDialog must run before toggleBottomSheet
     * opens the sheet.
     */

    Dialog priceDialog;
    View.OnClickListener manualInputBtnListener;
    private final retrofit2.Callback<TokenResponse> tokenCallback;
    private final retrofit2.Callback<TokenResponse> tokenCallbackOld;

    /**
     * Counts shell-key requests since the last reset; getShellKey logs the user out once it
     * exceeds 2.
     */
    int getShellKeySize;
    private final retrofit2.Callback<ShellKeyResponse> shellKeyCallback;
    private final retrofit2.Callback<VerifyTokenResponse> verifyTokenCallback;
    private final retrofit2.Callback<ValidateUserResponse> sendInviteOperationCallback;

    /**
     * False while the top-off dialog waits for a choice; Cancel, or the isGp 0 path when a drawer
     * exists, sets it true.
     */
    private boolean bTopOffOking;

    /**
     * Sorts every scanned machine name into four problem lists and uploads them. Names are cut at
     * fixed positions, so each must be at least 15 characters or substring throws. For
     * "AB1234567000042005", chars 2–9 are "1234567", 9–15 are "000042" and 15 onward is "005". A
     * device with no other device in the map skips the three comparison loops, so its serial,
     * label and src flags keep their earlier values.
     */
    private void uploadCheckMachine() {

        StringBuilder problem_label_id = new StringBuilder();
        StringBuilder problem_serial_number = new StringBuilder();
        StringBuilder problem_src = new StringBuilder();
        StringBuilder problem_XXX = new StringBuilder();


        for (String deviceName : checkMachineMap.keySet()) {
            CheckMachine ownDevice = checkMachineMap.get(deviceName);
            // Not-set-up check: the 2–9 part is all X or the tail is "XXX", compared ignoring
            // case.
            if (ownDevice.getMachineName().substring(2,9).equalsIgnoreCase("XXXXXXX") ||ownDevice.getMachineName().substring(15).equalsIgnoreCase("XXX") ){
                ownDevice.setXXXCheck(1);
                problem_XXX.append(ownDevice.getMachineName()).append(",");
            }else {
                ownDevice.setXXXCheck(0);
            }
            // Compares each device only against the others; the copy is rebuilt per device, so the
            // cost grows with the square of the map size.
            HashMap<String, CheckMachine> copyMap = new HashMap<>(checkMachineMap);
            copyMap.remove(deviceName);
            for (String deviceName2 : copyMap.keySet()) {
                // Serial check: another device shares the 9–15 part. The first match sets the flag
                // to 1 and stops, and a name is listed once at most.
                if (ownDevice.getMachineName().substring(9, 15).equals(copyMap.get(deviceName2).getMachineName().substring(9, 15))) {
                    ownDevice.setSerialNumberCheck(1);
                    problem_serial_number.append(ownDevice.getMachineName()).append(",");
                    break;
                } else {
                    ownDevice.setSerialNumberCheck(0);
                }
            }
            for (String deviceName3 : copyMap.keySet()) {
                // Label check: another device has the same tail, and a tail of "XXX" never counts
                // as a duplicate.
                if ( !ownDevice.getMachineName().substring(15).equalsIgnoreCase("XXX") && ownDevice.getMachineName().substring(15).equals(copyMap.get(deviceName3).getMachineName().substring(15))) {
                    ownDevice.setLabelIdCheck(1);
                    problem_label_id.append(ownDevice.getMachineName()).append(",");
                    break;
                } else {
                    ownDevice.setLabelIdCheck(0);
                }
            }
            for (String deviceName4 : copyMap.keySet()) {
                // Src check uses the opposite flag values: 0 means a real 2–9 part that differs
                // from another real one and puts the name in problem_src, while 1 covers a match
                // or a placeholder.
                if (!ownDevice.getMachineName().substring(2,9).equalsIgnoreCase("XXXXXXX") && !copyMap.get(deviceName4).getMachineName().substring(2,9).equalsIgnoreCase("XXXXXXX") && !ownDevice.getMachineName().substring(2, 9).equals(copyMap.get(deviceName4).getMachineName().substring(2, 9))) {
                    ownDevice.setSrcCheck(0);
                    problem_src.append(ownDevice.getMachineName()).append(",");
                    break;
                } else {
                    ownDevice.setSrcCheck(1);
                }
            }
        }
        // Each list is built as "a,b,"; this drops the last comma so the upload gets "a,b".
        if (problem_label_id.toString().endsWith(",")) {
            problem_label_id = problem_label_id.replace(problem_label_id.length() - 1, problem_label_id.length(), "");
        }
        if (problem_serial_number.toString().endsWith(",")) {
            problem_serial_number = problem_serial_number.replace(problem_serial_number.length() - 1, problem_serial_number.length(), "");
        }
        if (problem_src.toString().endsWith(",")) {
            problem_src = problem_src.replace(problem_src.length() - 1, problem_src.length(), "");
        }
        if (problem_XXX.toString().endsWith(",")) {
            problem_XXX = problem_XXX.replace(problem_XXX.length() - 1, problem_XXX.length(), "");
        }
        Log.w("dev_trace", "check: problem_label_id==" + problem_label_id);
        Log.w("dev_trace", "check: problem_serial_number==" + problem_serial_number);
        Log.w("dev_trace", "check: problem_src==" + problem_src);
        Log.w("dev_trace", "check: problem_XXX==" + problem_XXX);

        Map<String, String> map = new HashMap<>();
        map.put("location_id", AppConfig.LOCATION_ID);
        map.put("problem_serial_number", problem_serial_number.toString());
        map.put("problem_machine_number", problem_label_id.toString());
        map.put("problem_src", problem_src.toString());
        map.put("problem_not_setup", problem_XXX.toString());

        // Nothing is sent when all four lists are empty; otherwise the callbacks ignore both
        // success and failure.
        if (TextUtils.isEmpty(problem_serial_number.toString()) && TextUtils.isEmpty(problem_label_id.toString()) && TextUtils.isEmpty(problem_src.toString()) && TextUtils.isEmpty(problem_XXX.toString())) {
            return;
        } else {
            WbApiModule.uploadCheckMachine(new retrofit2.Callback<NormalResponse>() {
                @Override
                public void onResponse(Call<NormalResponse> call, Response<NormalResponse> response) {

                }

                @Override
                public void onFailure(Call<NormalResponse> call, Throwable t) {

                }
            }, map);

        }
    }

    /**
     * Resets the shared tick counter before showing pDialog, so each getToken call waits a fresh
     * five ticks; a failing show is only printed.
     */
    private void openProgressDialogGetToken() {
        status = 0;
        if (!pDialog.isShowing()) {
            try {
                pDialog.show();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * The message is set only when the dialog is not already showing, so a second call made while
     * it is open keeps the old text.
     */
    private void openProgressDialog(String maesges) {
        if (!progressDialog.isShowing()) {
            progressDialog.setMessage(maesges);
            progressDialog.show();
        }
    }

    /**
     * Shows the rl_bt_connect overlay; dismissProgressDialogNewBtName hides it.
     */
    private void openProgressDialogNewBTName() {
        lockDrawerClosed();
        rl_bt_connect.setVisibility(View.VISIBLE);
    }

    private void dismissProgressDialogNewBtName() {
        unlockDrawer();
        rl_bt_connect.setVisibility(View.GONE);
    }

    /**
     * Requests tokens, with tokenOnCreate picking both the progress bar and the endpoints. A
     * background thread counts status up about once a second and sends message 273 to mHandler1 on
     * each tick, five times in all after openProgressDialogGetToken has reset it. Mode 1 turns the
     * progress bar on unless a dialog or the bar is already visible. Mode 3, or mode 2 with an
     * empty mainId, uses the main-account endpoints; everything else uses the plain ones. Both the
     * old and new token calls are always sent, and their results come back through
     * tokenCallbackOld and tokenCallback.
     */
    private void getToken(int tokenOnCreate) {
        openProgressDialogGetToken();
        new Thread() {
            @Override
            public void run() {
                super.run();
                while (status < 5) {
                    try {
                        Thread.sleep(1000);

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    status++;
                    mHandler1.sendEmptyMessage(273);
                }
            }

        }.start();
        tokenApiCalled = true;
        if (tokenOnCreate == 1) {
            if (!progressDialog.isShowing() && !progressBar.isShown()) {
                progressBarOn();
            }
        }
        this.tokenOnCreate = tokenOnCreate;
        Log.e("dev_trace", "2onItemClick:mainId:为 " + mainId);
        Log.d("search_dialog", "getToken:tokenOnCreate=" + tokenOnCreate);
        if ((TextUtils.isEmpty(mainId) && tokenOnCreate == 2) || tokenOnCreate == 3) {
            WbApiModule.getTokenoldMainAccount(tokenCallbackOld, mainId);
            WbApiModule.getTokenMainAccount(tokenCallback, mainId);
        } else {
            WbApiModule.getTokenold(tokenCallbackOld, mainId);
            WbApiModule.getToken(tokenCallback, mainId);
        }
    }

    /**
     * Marks a token call as made and shows the progress bar under the same guard as getToken; the
     * result arrives in verifyTokenCallback.
     */
    private void verifyToken() {
        tokenApiCalled = true;
        if (!progressDialog.isShowing() && !progressBar.isShown()) {
            progressBarOn();
        }
        WbApiModule.verifyToken(verifyTokenCallback);
    }

    /**
     * Caps retries: counts 0, 1 and 2 each send a request and step the count. The fourth call sees
     * 3, tears down the session, resets the count and logs out with the session-expired message.
     */
    private void getShellKey() {
        if (getShellKeySize > 2) {
            disconnectBtUN();

            getShellKeySize = 0;
            logout(getString(R.string.err_session_expired_msg));
        } else {
            getShellKeySize++;
            WbApiModule.getShellKey(shellKeyCallback);
        }

    }

    /**
     * Shows the bonus balance only when the wallet setting is "1"; it never hides it.
     */
    private void showBonusBalance() {
        if ("1".equals(AppConfig.APP_SETTING_WALLET)) {
            binding.tvBonusBalance.setVisibility(View.VISIBLE);
        }
    }

    private void showHomeAddFounds() {
        if ("1".equals(AppConfig.APP_SETTING_WALLET)) {
            binding.ivAddFunds.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Merges a batch of invitations into beans, skipping any already present by equals, so a
     * repeated poll adds nothing; synchronized so two batches cannot interleave.
     */
    private synchronized void addInvite(List<CheckInviteResponse.DataBean> data) {
        for (CheckInviteResponse.DataBean dataBean : data) {
            if (!beans.contains(dataBean)) {

                beans.add(dataBean);
            }
        }
    }

    /**
     * Shows the invitation at inviteTimes, if there is one. The decline button sends "0" and the
     * accept button sends "1" for its apply id, with a progress bar shown. Both close the current
     * dialog and reopen the isShowDialog gate. If the gate is closed, the listeners are attached
     * to a layout that is never shown and the call has no visible effect.
     */
    private void showInvitationDialog() {
        Log.i("dev_trace", "showInvitationDialog: 当前inviteTimes==" + inviteTimes);
        if (inviteTimes <= beans.size() - 1) {

            String account = beans.get(inviteTimes).getMain_email();
            String applyId = beans.get(inviteTimes).getApply_id();

            View layout = LayoutInflater.from(MainActivity.this).inflate(R.layout.layout_del, null);
            TextView text_content = layout.findViewById(R.id.text_content);
            TextView tv_Del = layout.findViewById(R.id.tv_Del);
            TextView tv_can = layout.findViewById(R.id.tv_can);
            text_content.setText(getString(R.string.invitation_from) + account + getString(R.string.if_accept));
            tv_Del.setText(getString(R.string.declined));
            tv_can.setText(getString(R.string.accept));
            tv_Del.setOnClickListener(v -> {
                commDialog.dismiss();
                isShowDialog = true;
                progressBarOn();
                WbApiModule.sendInviteOperation(sendInviteOperationCallback, applyId, "0");

            });
            tv_can.setOnClickListener(v -> {

                commDialog.dismiss();
                isShowDialog = true;

                progressBarOn();
                WbApiModule.sendInviteOperation(sendInviteOperationCallback, applyId, "1");
            });
            if (isShowDialog) {
                // Not cancelable, so the user must pick accept or decline.
                commDialog = new AlertDialog.Builder(mContext).setView(layout).create();
                commDialog.setCancelable(false);
                commDialog.setTitle(getString(R.string.account_invitation_title));
                isShowDialog = false;
                commDialog.show();
            }

        }

    }

    /**
     * scanType must parse as an integer or this throws. For 2 or 3 both the scan and manual
     * buttons show, with manual moved toward the left (bias 0.07); any other value centers the
     * manual button (bias 0.5) and hides the scan group.
     */
    private void initScanType(String scanType) {

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.rlInputMachineNumber.getLayoutParams();
        if (Integer.parseInt(scanType) == 2 || Integer.parseInt(scanType) == 3) {

            layoutParams.horizontalBias = (float) 0.07;
            binding.rlInputMachineNumber.setLayoutParams(layoutParams);
            binding.gScanQrCodeGroup.setVisibility(View.VISIBLE);
            binding.rlInputMachineNumber.setVisibility(View.VISIBLE);
            binding.rlScanQrCode.setVisibility(View.VISIBLE);
            binding.rlInputMachineNumber.setOnClickListener(manualInputBtnListener);
            binding.rlScanQrCode.setOnClickListener(scanQrBtnListener);
        }else {
            layoutParams.horizontalBias = (float) 0.5;
            binding.rlInputMachineNumber.setLayoutParams(layoutParams);
            binding.rlInputMachineNumber.setVisibility(View.VISIBLE);
            binding.rlInputMachineNumber.setOnClickListener(manualInputBtnListener);
            binding.gScanQrCodeGroup.setVisibility(View.GONE);
        }
    }

    ImageView ivTopBac;

    /**
     * Opening closes every progress dialog first, then picks the sheet background by vending
     * support. It needs ivTopBac and priceDialog from initPriceDialog. Closing is null-checked, so
     * it is harmless before initialization or when the sheet is already hidden.
     */
    private void toggleBottomSheet(boolean isOpen) {
        if (isOpen == BOTTOM_SHEET_OPEN) {
            dismissProgressDialog();

            Drawable d;
            if (supportVendingMachine) {
                d = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_pop_bg_vending_machine, null);
            } else {
                d = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_pop_bg, null);
            }
            ivTopBac.setBackground(d);
            priceDialog.show();


        } else {
            if (priceDialog != null && priceDialog.isShowing()) {
                priceDialog.dismiss();
            }

        }
    }

    /**
     * Builds the price sheet once and keeps its text views in fields for later updates. It is a
     * non-cancelable dialog pinned to the bottom, as wide as the display and 400dp tall.
     */
    private void initPriceDialog() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.bottomsheet_main, null);
        bottomSheetMoney = view.findViewById(R.id.bottomsheet_money);
        bottomSheetLabelId = view.findViewById(R.id.bottomsheet_labelid);
        bottomSheetInst = view.findViewById(R.id.text_bottomsheet_inst);
        bottomSheetToStart = view.findViewById(R.id.text_bottomsheet_tostart);
        ivTopBac = view.findViewById(R.id.iv_top_bac);

Button b1=  view.findViewById(R.id.btn_bottomsheet_cancel);
// The cancel and ok listeners are read from their fields now, so they must be assigned before this
// runs or the buttons get no listener.
b1.setOnClickListener(bottomSheetCancelListener);
        Button b2=  view.findViewById(R.id.btn_bottomsheet_ok);
        b2.setOnClickListener(bottomSheetOkListener);
        priceDialog = new Dialog(mContext, R.style.dialog2);
        priceDialog.setCancelable(false);
        priceDialog.setContentView(view);
        Window win = priceDialog.getWindow();
        win.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = win.getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        win.getWindowManager().getDefaultDisplay().getMetrics(dm);
        lp.width = dm.widthPixels;
        lp.height = (int) Utils.dp2px(400, this);
        priceDialog.getWindow().setAttributes(lp);
    }

    View.OnClickListener bottomSheetCancelListener;
    View.OnClickListener bottomSheetOkListener;

    /**
     * Starts a fresh machine selection: it resets the per-session flags and clears the entered
     * label, then asks for the machine number.
     */
    private void openInputVendor() {
        isStack = false;
        startEA = false;
        mitigationCmdSendType = 0;
        btGetPrice = "0";
        mProgressed = false;
        dismissProgressDialog();
        mDeviceName = "";
        inputLabelId = "";
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(getString(R.string.washbaord_input_label_title));
        builder.setMessage(getString(R.string.washbaord_input_label_msg));
        View view_register_login = getLayoutInflater().inflate(R.layout.item_input_vendorid, null);
        builder.setView(view_register_login);

        builder.setNegativeButton(getString(R.string.dialog_cancel), (dialog, which) -> {
            dialog.cancel();
            // Cancel also drops any Bluetooth connection; mBluetoothLeService must already be set
            // here.
            mBluetoothLeService.disconnect();
        });
        builder.setPositiveButton(getString(R.string.dialog_ok), (dialog, which) -> {
            EditText item_input_vendorid;
            item_input_vendorid = view_register_login
                    .findViewById(R.id.item_input_vendorid);

            // left-pad the entered machine number with zeros to three digits
            StringBuilder s = new StringBuilder(item_input_vendorid.getText().toString());
            // The loop bound is rechecked as s grows: "5" becomes "05", then "005", then stops;
            // "12" becomes "012"; input of three or more characters is left as is.
            if (s.length() !=3 && s.length()>0){
                for (int i = 0; i <= 3 - s.length(); i++) {
                 s.insert(0,"0");
                }
            }
            // The same padded number feeds three fields used by different connect paths.
            inputLabelId = s.toString();
            newBTInputNum = s.toString();
            pulseEnterMachineLabelId = s.toString();
            if (!"".equals(s.toString())) {
                mDeviceName = s.toString();
            }
            // Empty input leaves mDeviceName empty and shows an invalid-number dialog, which
            // reopens this input on dismiss. Otherwise an online device fetches main-account
            // tokens (mode 3). Offline, an OFFLINE setting of "0" shows an error, and any other
            // value shows the connect overlay and runs scan mode 2.
            if (!"".equals(mDeviceName)) {
                if (isNetworkAvailable()) {
                    getToken(3);
                } else {
                    if ("0".equals(AppConfig.OFFLINE)) {
                        CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_refill_msg));
                    } else {
                        lockDrawerClosed();
                        openProgressDialogNewBTName();
                        Log.d("search_dialog", "openInputVendor:" + System.currentTimeMillis());
                        scanLeDevice(2);
                    }
                }
            } else {
                CommonDialog.openSingleDialog(mContext,getString(R.string.machine_number_invalid), getString(R.string.enter_found_number),dialog1 ->{openInputVendor();});
            }
            // Hides the soft keyboard that the dialog forced visible.
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

        });
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        Window window = dialog.getWindow();
        // Shows the keyboard at once so the number can be typed right away.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(mContext, R.color.color_button_back));
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(mContext, R.color.color_button_back));
    }

    /**
     * Tears down the session without saving the token, showing the guide or touching inputPrice.
     * Progress UI closes, the drawer unlocks if a top-off had locked it, the price sheet closes
     * and Bluetooth disconnects. It is used before a forced logout in getShellKey.
     */
    public void disconnectBtUN() {
        dismissProgressDialog();
        progressBarOff();
        progressBarOff1();
        if (bTopOffOking) {
            bTopOffOking = false;
            if (drawer != null) {
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }
        }
        toggleBottomSheet(BOTTOM_SHEET_CLOSE);
        if (mBluetoothLeService != null) {
            mBluetoothLeService.disconnect();
        }
        currentProcess = 0;
        mProgressed = false;
        isStack = false;
        ifDialogShow = false;
    }

    /**
     * Unlike the other teardowns, this also closes the Bluetooth service and changes no UI or
     * session flags.
     */
    private void onlyDisconnectBt() {
        if (mBluetoothLeService != null) {
            mBluetoothLeService.disconnect();
            mBluetoothLeService.close();

        }
    }

    /**
     * Full end of a session. It saves the token if isSave was already true before this call, may
     * show the guide once, and then resets the same state as disconnectBtUN. isSave is set true
     * afterward, so every later call saves.
     */
    @Override
    public void disconnectBt() {
        inputPrice = "";
        if (isSave) {
            saveGtToken();
        }
        // The guide shows only when there are at least four cycles and the flag is still set;
        // clearing the flag limits it to once per activity, on top of the library's one-show
        // count.
        if (cycleList.size()>=4 && newbieGuideShow){
            newbieGuideShow = false;
            // Scrolls to the top first so the highlighted cycle area lies under the guide layout.
            binding.svRootScrollView.fullScroll(ScrollView.FOCUS_UP);
            Controller controller = NewbieGuide.with(mActivity)
                    .setLabel("guide1")
                    .setShowCounts(1)//控制次数,这里设置最大次数为1次（可选）
                    .addGuidePage(GuidePage.newInstance()
                            .setLayoutRes(R.layout.guide_cycle, R.id.guide_adddounds_got)
                            .setEverywhereCancelable(false)
                    )
                    .setOnGuideChangedListener(new OnGuideChangedListener() {
                        @Override
                        public void onShowed(Controller controller) {
                            // The cycle arrows and ad banner are hidden while the guide is up and
                            // restored when it is removed.
                            binding.ivCyclesClickRight.setVisibility(View.GONE);
                            binding.ivCyclesClickLeft.setVisibility(View.GONE);
                           AdView adBanner = mRlRootFrame.findViewById(R.id.ad_banner);
                            if (adBanner != null) {
                                adBanner.setVisibility(View.GONE);
                            }
                        }
                        @Override
                        public void onRemoved(Controller controller) {
                            binding.ivCyclesClickRight.setVisibility(View.VISIBLE);
                            binding.ivCyclesClickLeft.setVisibility(View.VISIBLE);
                           AdView adBanner = mRlRootFrame.findViewById(R.id.ad_banner);
                            if (adBanner != null) {
                                adBanner.setVisibility(View.VISIBLE);
                            }
                        }
                    })
                    .alwaysShow(false)//总是显示，开发者自己选择（可选）
                    .show();
            // read the guide's current layout reflectively so accessibility services are notified of it
            mHandler.postDelayed(() -> {
                try {
                    Field field = controller.getClass().getDeclaredField("currentLayout");
                    field.setAccessible(true);
                    GuideLayout guideLayout = (GuideLayout) field.get(controller);
                    if (guideLayout != null) {
                        guideLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                    }
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            },1000);
        }
        // Set after the save check, so the first teardown skips saving unless isSave was set
        // elsewhere.
        isSave = true;
        dismissProgressDialog();
        progressBarOff();
        progressBarOff1();
        if (bTopOffOking) {
            bTopOffOking = false;
            if (drawer != null) {
                drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }
        }
        toggleBottomSheet(BOTTOM_SHEET_CLOSE);
        if (mBluetoothLeService != null) {
            mBluetoothLeService.disconnect();
        }
        currentProcess = 0;
        mProgressed = false;
        isStack = false;
        ifDialogShow = false;
        // Also hides the connect overlay; dismissProgressDialog above already does this, so
        // calling it twice has no further effect.
        dismissProgressDialogNewBtName();
    }

    private void dismissProgressDialogGetToken() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
        }
    }

    /**
     * Hides the connect overlay and the progress dialog; pDialog from getToken is left alone and
     * closes only through dismissProgressDialogGetToken.
     */
    private void dismissProgressDialog() {
        unlockDrawer();
        dismissProgressDialogNewBtName();
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /*
     * Runs the start-machine flow of the main screen. It first shows a start prompt: a dialog fragment
     * when accessibility is on, otherwise an inline banner that can open a highlighted guide. On
     * confirm, the stored prompt type picks the next step: a top-off dialog, a normal/super cycle
     * chooser, or a direct Bluetooth connect to deviceAddress behind a tip dialog and progress dialog.
     * The old cycle confirmation dialog then sends a "VI" message through BluetoothLeService or
     * disconnects, and calculateBalance takes the vend price from the bonus balance first and the
     * credit balance second. Dialogs and user choices are kept in fields so later callbacks can
     * dismiss them and read them.
     */

    private static final String TAG = "robin";
    Dialog topOffDialog;
    private Controller controllerStartMessage;
    Dialog SuperCycleDialog;
    Dialog cycleDialogOld;

    private void dismissBottomDialog() {
        // Does nothing when the top-off dialog was never created or is already hidden.
        if (topOffDialog != null && topOffDialog.isShowing()) {
            topOffDialog.dismiss();
        }
    }

    //region [StartMachine Message]
    // 打开bt message
    private void openStartMachineMessage(int type) {
        // Accessible path: a dialog fragment whose buttons call btConnectOk and btConnectCancel.
        // The other path builds an inline banner with an icon set into the text.
        if (Utils.isAccessibilityEnabled(this)) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // Looking the fragment up by tag reuses an instance that is already attached instead
            // of adding a second one. The listener is attached again each time, because a new
            // instance has none.
            TipMessageDialog dialogFragment = (TipMessageDialog) fragmentManager.findFragmentByTag(TipMessageDialog.TAG);

            if (dialogFragment == null) {
                dialogFragment = TipMessageDialog.newInstance(type);
            }
            dialogFragment.setOnButtonClickListener(new TipMessageDialog.OnButtonClickListener() {
                @Override
                public void onConfirmClicked() {
                    btConnectOk();
                }

                @Override
                public void onCancelClicked() {
                    btConnectCancel();
                }
            });
            dialogFragment.setCancelable(false);
            // A fragment that is already showing is dismissed first, so the show call below does
            // not stack a second copy.
            if (dialogFragment.isShowing())
                dialogFragment.dismiss();

            dialogFragment.show(fragmentManager, TipMessageDialog.TAG);
        } else {

            String str;
            String strText = "";
            // The ImageSpan draws the icon in place of a range of characters in the string. The
            // ranges below are fixed offsets, so they must change whenever the string resources or
            // their translations change.
            ImageSpan imgSpan = new ImageSpan(this, R.mipmap.start_machine_continue, ImageSpan.ALIGN_BOTTOM);
            SpannableString spanString;
            if (type == 1) {
                str = getString(R.string.startmachine_message12);
                strText = getString(R.string.startmachine_message13);
                spanString = new SpannableString(str);
                switch (AppConfig.APP_SETTING_LANGUAGE) {
                    case "fr":
                    case "es":
                        // Counts back from the end of the string. For a 40-character French
                        // string, the icon covers characters 29 to 39; other languages use 30 to
                        // 39.
                        spanString.setSpan(imgSpan, spanString.length() - 11, spanString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        break;
                    default:
                        spanString.setSpan(imgSpan, spanString.length() - 10, spanString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                // The full string is set as the content description so a screen reader reads the
                // text that the icon covers.
                startmachine_message_lin3.setContentDescription(str);
            } else if (type == 2) {
                str = getString(R.string.startmachine_message15);
                strText = getString(R.string.startmachine_message13);
                spanString = new SpannableString(str);
                switch (AppConfig.APP_SETTING_LANGUAGE) {
                    case "fr":
                        // Types 2 and 11 share these offsets. French moves the default range 7..15
                        // to 20..31, and Spanish moves it to 10..19.
                        spanString.setSpan(imgSpan, 7 + 13, 15 + 16, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        break;
                    case "es":
                        spanString.setSpan(imgSpan, 7 + 3, 15 + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        break;
                    default:
                        spanString.setSpan(imgSpan, 7, 15, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                startmachine_message_lin3.setContentDescription(str);

            } else if (type == 11) {
                str = getString(R.string.startmachine_message19);
                strText = getString(R.string.startmachine_message18);
                spanString = new SpannableString(str);
                switch (AppConfig.APP_SETTING_LANGUAGE) {
                    case "fr":
                        spanString.setSpan(imgSpan, 7 + 13, 15 + 16, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        break;
                    case "es":
                        spanString.setSpan(imgSpan, 7 + 3, 15 + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        break;
                    default:
                        spanString.setSpan(imgSpan, 7, 15, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                startmachine_message_lin3.setContentDescription(str);

            } else if (type == 3) {
                str = getString(R.string.startmachine_message16);
                strText = getString(R.string.startmachine_message17);
                spanString = new SpannableString(str);
                switch (AppConfig.APP_SETTING_LANGUAGE) {
                    case "fr":
                        // Type 3 has its own ranges: default 6..15, French 13..23, Spanish 10..20.
                        spanString.setSpan(imgSpan, 6 + 7, 15 + 8, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        break;
                    case "es":
                        spanString.setSpan(imgSpan, 6 + 4, 15 + 5, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                        break;
                    default:
                        spanString.setSpan(imgSpan, 6, 15, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }
                startmachine_message_lin3.setContentDescription(str);
            } else {
                str = getResources().getString(R.string.startmachine_message12);
                spanString = new SpannableString(str);
                // Any other type gets no second line, because strText is still empty and tv4 is
                // cleared below. The icon ends one character before the end of the string.
                spanString.setSpan(imgSpan, spanString.length() - 9, spanString.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                startmachine_message_lin3.setContentDescription(getString(R.string.startmachine_message12));
            }
            startmachine_message_tv4.setText(strText);
            startmachine_message_tv3.setText(spanString);
            lockDrawerClosed();

            rl_bt_message.setVisibility(View.VISIBLE);

            startmachine_message_show.setOnClickListener(v -> showStartMachineMessage());

            // 强制开启弹窗
            if (AppConfig.APP_GUIDE_STATUS == 0) {
                showStartMachineMessage();
            }

            // Stored last, so btConnectOk can pick the next step when the banner's confirm button
            // is pressed.
            mDialogType = type;
        }

    }

    // 引导页展示
    private void showStartMachineMessage() {
        // Saves the guide status as 1 before showing, so a later banner does not open the guide by
        // itself.
        ConfigManager.saveguideStatus(1);

        HighlightOptions highlightOptions = new HighlightOptions.Builder()
                .setOnHighlightDrewListener((canvas, rectF) -> {
                    Paint paint = new Paint();
                    paint.setColor(0xFFFFFFFF);
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeWidth(3f);
                    PathEffect effects = new DashPathEffect(new float[]{12, 5}, 0.0F);
                    paint.setPathEffect(effects);
                    canvas.drawRect(rectF.left, rectF.top, rectF.right, rectF.bottom, paint);
                })
                .build();

        controllerStartMessage = NewbieGuide.with(mActivity)
                .setLabel("guide3")
                .addGuidePage(GuidePage.newInstance()
                        .setLayoutRes(R.layout.guide_stratmachine_message3, R.id.startmachine_got_img)
                        .addHighLightWithOptions(startmachine_message_lin3, HighLight.Shape.RECTANGLE, 0, 0, highlightOptions)
                        .setEverywhereCancelable(true))
                .setOnGuideChangedListener(new OnGuideChangedListener() {
                    @Override
                    public void onShowed(Controller controller) {

                    }

                    @Override
                    public void onRemoved(Controller controller) {
                        // Restores the banner colours once the guide is removed, undoing the
                        // highlight colours set after show().
                        startmachine_message_tv3.setTextColor(getResources().getColor(R.color.color_bonus));
                        startmachine_message_tv3_left.setTextColor(getResources().getColor(R.color.color_bonus));
                        startmachine_message_lin3.setBackgroundColor(getResources().getColor(R.color.col01));
                    }
                })
                .alwaysShow(false)
                .setShowCounts(99)
                .show();

        // These colours apply while the guide overlay is up; onRemoved puts the usual colours
        // back.
        startmachine_message_tv3.setTextColor(getResources().getColor(R.color.col01));
        startmachine_message_tv3_left.setTextColor(getResources().getColor(R.color.col01));
        startmachine_message_lin3.setBackgroundColor(0xB1000000);
    }

    // bt message _ ok
    @Override
    public void btConnectOk() {
        Log.e(TAG, "bt connect Ok: ");
        // Hides the banner before moving on, so it cannot be confirmed a second time.
        unlockDrawer();
        rl_bt_message.setVisibility(View.GONE);

        readerNotReturn = true;
        if (mDialogType == 3) {
            openSingleTopOffDialog();
        } else if (mDialogType == 11) {
            openSelectSuperCycleDialog();
        } else {
            FragmentManager fragmentManager = getSupportFragmentManager();
            // Same lookup-by-tag reuse as the start prompt. setCancelable is called after show,
            // and mBluetoothLeService must not be null at this point.
            StartMachineTipsDialog dialogFragment = (StartMachineTipsDialog) fragmentManager.findFragmentByTag(StartMachineTipsDialog.TAG);
            if (dialogFragment == null) {
                dialogFragment = StartMachineTipsDialog.newInstance("");
            }
            dialogFragment.setOnButtonClickListener(() -> {
            });
            if (dialogFragment.isShowing())
                dialogFragment.dismiss();
            dialogFragment.show(fragmentManager, StartMachineTipsDialog.TAG);
            dialogFragment.setCancelable(false);
            openProgressDialogNewBTName();
            // The connect runs only in this default branch. The top-off and cycle branches connect
            // later, from their own dialogs.
            mBluetoothLeService.connect(deviceAddress);
        }
    }

    // bt message _ cancel
    @Override
    public void btConnectCancel() {
        Log.e(TAG, "bt connect cancel: ");
        unlockDrawer();
        dismissProgressDialogNewBtName();
        rl_bt_message.setVisibility(View.GONE);
    }

    private void openSelectSuperCycleDialog() {
        supportSuperCycle = false;
        // Bottom-anchored, full-width chooser that cannot be cancelled. Each cycle option asks for
        // a yes/no confirmation. Yes shows the tip and progress dialogs and connects; no reopens
        // this chooser, which also resets supportSuperCycle.
        SuperCycleDialog = new Dialog(this, R.style.dialog);
        final View dialogView = View.inflate(this, R.layout.dialog_bottom_select_cycle, null);
        SuperCycleDialog.setContentView(dialogView);
        Window dialogWindow = SuperCycleDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        SuperCycleDialog.setCancelable(false);
        SuperCycleDialog.show();
        SuperCycleDialog.findViewById(R.id.tv_normal_cycle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SuperCycleDialog.dismiss();
                CommonDialog.openDoubleDialog(MainActivity.this, getString(R.string.dig_btn_home_yes1), getString(R.string.dig_btn_home_no1), "", getString(R.string.dig_correct_normal_cycle), (dialog, which) -> {
                    dialog.dismiss();
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    StartMachineTipsDialog dialogFragment = (StartMachineTipsDialog) fragmentManager.findFragmentByTag(StartMachineTipsDialog.TAG);
                    if (dialogFragment == null) {
                        dialogFragment = StartMachineTipsDialog.newInstance("");
                    }
                    dialogFragment.setOnButtonClickListener(() -> {
                    });
                    if (dialogFragment.isShowing())
                        dialogFragment.dismiss();
                    dialogFragment.show(fragmentManager, StartMachineTipsDialog.TAG);
                    dialogFragment.setCancelable(false);
                    openProgressDialogNewBTName();
                    mBluetoothLeService.connect(deviceAddress);
                }, (dialog, which) -> {
                    dialog.dismiss();
                    openSelectSuperCycleDialog();
                }, null);
            }
        });
        SuperCycleDialog.findViewById(R.id.tv_super_cycle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the confirmation, so the choice is recorded even while the user is
                // still answering it.
                supportSuperCycle = true;
                SuperCycleDialog.dismiss();
                CommonDialog.openDoubleDialog(MainActivity.this, getString(R.string.dig_btn_home_yes1), getString(R.string.dig_btn_home_no1), "", getString(R.string.dig_correct_super_cycle), (dialog, which) -> {
                    dialog.dismiss();
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    StartMachineTipsDialog dialogFragment = (StartMachineTipsDialog) fragmentManager.findFragmentByTag(StartMachineTipsDialog.TAG);
                    if (dialogFragment == null) {
                        dialogFragment = StartMachineTipsDialog.newInstance("");
                    }
                    dialogFragment.setOnButtonClickListener(() -> {
                    });
                    if (dialogFragment.isShowing())
                        dialogFragment.dismiss();
                    dialogFragment.show(fragmentManager, StartMachineTipsDialog.TAG);
                    dialogFragment.setCancelable(false);
                    openProgressDialogNewBTName();
                    mBluetoothLeService.connect(deviceAddress);
                }, (dialog, which) -> {
                    dialog.dismiss();
                    openSelectSuperCycleDialog();
                }, null);
            }
        });
        SuperCycleDialog.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only closes the chooser: it does not connect, and supportSuperCycle stays
                // false.
                SuperCycleDialog.dismiss();
            }
        });
    }

    //endregion
    //region [Cycle Dialog]

    private void openConfirmCycleDialog() {
        Log.w(TAG, "openConfirmCycleDialogOld");
        // Old-style cycle confirmation, sized to the full screen width and half the screen height
        // after it is shown.
        RelativeLayout dialogView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.bottomsheet_cycle_old, null);
        cycleDialogOld = new Dialog(mContext, R.style.dialog);
        Window window = cycleDialogOld.getWindow();
        cycleDialogOld.setCancelable(false);
        cycleDialogOld.show();
        cycleDialogOld.getWindow().setContentView(dialogView);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = cycleDialogOld.getWindow().getAttributes();
        // 得到屏幕的宽度
        DisplayMetrics dm = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        // 设置Dialog宽度
        params.width = screenWidth;
        // 设置Dialog高度 如果为ViewGroup.LayoutParams.WRAP_CONTENT则DiaLog高度会包裹内容
        params.height = screenHeight / 2;
        cycleDialogOld.getWindow().setAttributes(params);

        Button cancel = dialogView.findViewById(R.id.btn_bottomsheetcycle_cancel);
        cancel.setOnClickListener((v) -> {
            // Cancel clears the timeout and isStack flags before disconnecting, so later callbacks
            // do not treat the session as still running.
            isTimeOut = false;
            Log.e(TAG, "openConfirmCycleDialog: isStack");
            isStack = false;
            disconnectBt();
            cycleDialogOld.dismiss();
        });

        Button normal = dialogView.findViewById(R.id.btn_bottomsheetcycle_ok);
        normal.setOnClickListener((v) -> {
            String userId;
            // TextUtils.isEmpty also covers null, so a missing mainId falls back to
            // AppConfig.USER_ID.
            if (TextUtils.isEmpty(mainId)) {
                userId = AppConfig.USER_ID;
            } else {
                userId = mainId;
            }
            StringBuilder paddedUserId = new StringBuilder(userId);
            // Left-pads with zeros to 12 characters, so "12345" becomes "000000012345". Longer
            // values are left unchanged.
            while (paddedUserId.length() < 12) {
                paddedUserId.insert(0, "0");
            }
            // sendData reports whether the "VI" message went out. On success the process moves to
            // step 1 and the progress bar stops; on failure the start-fail UI shows and Bluetooth
            // disconnects. The dialog is dismissed in both cases.
            if (mBluetoothLeService.sendData(sendVI(), "VI")) {
                currentProcess = 1;
                progressBarOff();
            } else {
                ui_dialog_start_fail();
                disconnectBt();
            }
            cycleDialogOld.dismiss();
        });

    }

        //endregion


    private void calculateBalance(String acntBalance) {
        Log.e(TAG, "calculateBalance: " + acntBalance);
        // The account balance is saved before the try block, so it is kept even if the deduction
        // below throws.
        ConfigManager.saveAcntBalance(acntBalance);
        try {
            int consumeMoney;
            // Picks the price in this order: the new top-off total, then pulse pricing (pulseMoney
            // times pulses when pulsesCode equals machineType), then the two-byte vend price. Each
            // is passed through getShowPrice.
            if (isSupportNewTopOff) {
                consumeMoney = getShowPrice(singleTopOffTotalMoney);
            } else if (Arrays.equals(pulsesCode, machineType)) {
                int pulseInt = Integer.parseInt(pulseMoney);
                consumeMoney = getShowPrice(pulseInt * pulses);
            } else {
                consumeMoney = getShowPrice(Utils.twoBytesToInt(mVendPrice));
            }
            int creditBalance = Integer.parseInt(AppConfig.CREDIT_BALANCE);
            int bonusBalance = Integer.parseInt(AppConfig.BONUS_BALANCE);
            // Takes the price from bonus first, then credit. With bonus 300, credit 1000 and a
            // price of 500, bonus becomes 0 and credit 800. With bonus 600, bonus drops to 100 and
            // credit is unchanged.
            if ((bonusBalance - consumeMoney) < 0) {
                creditBalance = creditBalance + (bonusBalance - consumeMoney);
                bonusBalance = 0;
            } else {
                bonusBalance = bonusBalance - consumeMoney;
            }
            ConfigManager.saveCreditBalance(creditBalance + "");
            ConfigManager.saveBonusBalance(bonusBalance + "");

            binding.tvCreditBalance.setText(Utils.formatMoney(AppConfig.CREDIT_BALANCE));

            showHomeAddFounds();
            Log.w("----" + TAG, "AppConfig.BONUS_BALANCE=====" + AppConfig.BONUS_BALANCE);
            // A bonus of "0" hides the bonus line and turns off the refill click; any other value
            // shows the bonus with its label.
            if ("0".equals(AppConfig.BONUS_BALANCE)) {
                binding.tvBonusBalance.setVisibility(View.GONE);
                binding.rlRefill.setClickable(false);
            } else {
                Log.e(TAG, "onResume:View.VISIBLE6 ");
                showBonusBalance();
                binding.tvBonusBalance.setText("+ " + Utils.formatMoney(AppConfig.BONUS_BALANCE) + getString(R.string.home_bonus));
                binding.rlRefill.setClickable(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean hasCardBalance() {
        // Returns false only when CARD_NO is exactly empty; a null CARD_NO returns true.
        if ("".equals(AppConfig.CARD_NO)) {
            return false;
        } else {
            return true;
        }
    }

    /*
     * Runs the main screen's wallet display, its referral bonus requests and its Bluetooth top-off
     * flow. refreshBalance finds the selected wallet in AppConfig's wallet lists, updates the balance
     * views, and for wallet type "1" may go on to verifyToken or getToken. Referral and start-token
     * requests go out through WbApiModule with Retrofit callbacks, and successful referral replies
     * loop back into refreshBalance. openTopOffDialog decides the next step from its isGp argument:
     * send "GV", fetch a token, or open a cycle dialog. openSelectCycleDialog then resends "GP" data
     * until the deadline in timeout passes. Flags such as isTimeOut, realMoney and currentProcess are
     * shared between these callbacks and dialog listeners.
     */

    /** Keeps the location fields the location reply has just refreshed, as sign-in saves them. */
    private void refreshRoomStatus() {
        ConfigManager.saveLocationInfo();
    }

    /** The credit-card balance shows again only where refreshBalance finds a usable wallet. */
    private void hideCreditCard() {
        binding.tvCreditBalance.setVisibility(View.GONE);
    }

    /** Shows the transaction status of the TouchNet wallet ("1"); other wallets hide it again. */
    private void showTouchNet() {
        binding.ultvTransStatus.setVisibility(View.VISIBLE);
    }

    @SuppressWarnings("unused")
    @SuppressLint("SetTextI18n")
    private void refreshBalance() {
        // Looks up the wallet whose trans_type matches APP_SETTING_WALLET; wallet "1" gets bonus,
        // add-funds, transaction status and token steps, and all others get a balance or an
        // add-card prompt.
        Log.e("dana", "refreshBalance:AppConfig.APP_SETTING_WALLET: " + AppConfig.APP_SETTING_WALLET);
        Log.e("dana", "refreshBalance:AppConfig.APP_SUPPORT_WALLET_LIST.size: " + AppConfig.APP_SUPPORT_WALLET_LIST.size());
        hideCreditCard();
        showTouchNet();

        // Hidden up front; only the branch for an unusable wallet other than "1" shows it again.
        binding.tvAddCard.setVisibility(View.GONE);
        if (AppConfig.IS_GETBALANCE && getTouchNet && Utils.isNetworkAvailable(mContext)) {
            getTouchNet = false;
            getNewBalance(4);
        }
        // 有多张卡，显示切换钱包
        if (AppConfig.APP_SUCCESS_WALLET_LIST.size() >= 2 && TextUtils.isEmpty(mainId)) {
            binding.llChangeWallet.setVisibility(View.VISIBLE);
        } else {
            binding.llChangeWallet.setVisibility(View.GONE);
        }
        // Every matching wallet overwrites name, balance and success flag, so if two entries share
        // a trans_type the last one wins. The card number is copied only for wallets other than
        // "1".
        for (int i = 0; i < AppConfig.APP_SUPPORT_WALLET_LIST.size(); i++) {
            if (AppConfig.APP_SETTING_WALLET.equals(AppConfig.APP_SUPPORT_WALLET_LIST.get(i).getTrans_type())) {
                AppConfig.APP_SETTING_WALLETNAME = AppConfig.APP_SUPPORT_WALLET_LIST.get(i).getName();
                binding.tvChangeWalletName.setText(AppConfig.APP_SETTING_WALLETNAME);

                AppConfig.APP_SETTING_BALANCE = Utils.formatTouchBalance("" + AppConfig.APP_SUPPORT_WALLET_LIST.get(i).getBalance());
                AppConfig.APP_WALLETCARD_SUCCESS = "success".equals(AppConfig.APP_SUPPORT_WALLET_LIST.get(i).getStatus());
                if (!"1".equals(AppConfig.APP_SETTING_WALLET)) {
                    AppConfig.APP_SETTING_CARDNUM = AppConfig.APP_SUPPORT_WALLET_LIST.get(i).getCard_number();
                }
            }
        }
        Log.e("dana", "1refreshBalance: " + AppConfig.APP_SETTING_WALLET);

        if (!"1".equals(AppConfig.APP_SETTING_WALLET)) {
            //不是touch
            Log.e("dana", "refreshBalance: 不是kosoft");
            binding.ultvTransStatus.setVisibility(View.GONE);
            binding.tvBonusBalance.setVisibility(View.GONE);
            binding.ivAddFunds.setVisibility(View.GONE);

            // Offline with a stored card number of two or more characters, the cached balance is
            // shown whatever the wallet's status.
            if (!Utils.isNetworkAvailable(mContext) && AppConfig.APP_SETTING_CARDNUM.length() > 1) {
                // 显示余额
                binding.tvCreditBalance.setText(Utils.formatMoney(AppConfig.APP_SETTING_BALANCE));
                binding.tvCreditBalance.setVisibility(View.VISIBLE);
            } else {
                if (AppConfig.APP_WALLETCARD_SUCCESS) {
                    // 显示余额
                    binding.tvCreditBalance.setText(Utils.formatMoney(AppConfig.APP_SETTING_BALANCE));
                    binding.tvCreditBalance.setVisibility(View.VISIBLE);
                } else {
                    //如果是非touch钱包，并且状态为不可用
                    binding.tvCreditBalance.setVisibility(View.GONE);
                    // With one supported wallet the prompt names it, for example "add_onecard"
                    // text plus the wallet name; with several it uses the generic new-account
                    // text.
                    if (AppConfig.APP_SUPPORT_WALLET_LIST.size() == 1) {
                        binding.tvAddCard.setText(getString(R.string.add_onecard) + " " + AppConfig.APP_SETTING_WALLETNAME);
                    } else {
                        binding.tvAddCard.setText(getString(R.string.add_new_account));
                    }
                    binding.tvAddCard.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // The bonus balance appears only when mainId is empty and BONUS_BALANCE is anything
            // other than the string "0".
            if (TextUtils.isEmpty(mainId) && !"0".equals(AppConfig.BONUS_BALANCE)) {
                showBonusBalance();
            }
            if (TextUtils.isEmpty(mainId)) {
                showHomeAddFounds();
            }
            binding.ultvTransStatus.setVisibility(View.VISIBLE);
            binding.tvCreditBalance.setVisibility(View.VISIBLE); //kiosoft用的是tvCreditBalance
            binding.tvAddCard.setVisibility(View.GONE);
            // 显示Trans Status
            if (!Utils.isNetworkAvailable(mContext)) {
                initTransStatus();
            }
            // 是touch，没有网络，并且有塞币需求的情况不需要调用token授权
            if (!Utils.isNetworkAvailable(mContext) && btNameType > 0) {
                return;
            }
            if (isScanCode) {
                return;
            }
            // A non-empty TOKEN_LIST is verified and an empty one triggers getToken(1);
            // tokenApiCalled blocks both once set.
            if (!"".equals(AppConfig.TOKEN_LIST)) {
                if (!tokenApiCalled) {
                    verifyToken();
                }
            } else {
                if (!tokenApiCalled) {
                    getToken(1);
                }
            }
        }
    }

    /**
     * 启动的时候验证余额是否大于0
     */
    @SuppressWarnings("unused")
    private boolean validateBalance() {
        // With no successful wallet, the result is false before any balance is read.
        if (AppConfig.APP_SUCCESS_WALLET_LIST.size() == 0) {
            return false;
        }
        if (!"1".equals(AppConfig.APP_SETTING_WALLET)) {
            // Wallets other than "1" parse the formatted balance as an integer; wallet "1" parses
            // ACCOUNT_BALANCE as a double, so "0.50" gives 0.5 and returns true.
            return Integer.parseInt(AppConfig.APP_SETTING_BALANCE) > 0;
        } else {
            if (AppConfig.ACCOUNT_BALANCE != null) {
                try {
                    double acct = Double.parseDouble(AppConfig.ACCOUNT_BALANCE);
                    Log.i("dana", "validateBalance: acct==" + acct);
                    return acct > 0;
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Get your balance failed, please login again", Toast.LENGTH_SHORT).show();
                    return false;
                }
            } else {
                Toast.makeText(this, "Get your balance failed, please login again", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
    }

    private void setReferredMark() {
        WbApiModule.setReferredMark(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                progressBarOff();
                // Starts as an empty object, so if parsing fails optString("success") returns ""
                // and nothing is saved.
                JSONObject jsonObject = new JSONObject();
                try {
                    // A 200 reply is read from the body and any other code from the error body, so
                    // server error JSON is parsed the same way.
                    if (response.code() == 200) {
                        jsonObject = new JSONObject(response.body().string());
                    } else {
                        jsonObject = new JSONObject(response.errorBody().string());
                    }
                } catch (JSONException | IOException exception) {
                    exception.printStackTrace();
                }
                if ("true".equals(jsonObject.optString("success"))) {
                    // Records the referral locally and redraws the balance only when the server
                    // reports success as "true".
                    ConfigManager.saveReferred("1", "1");
                    refreshBalance();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                progressBarOff();
            }
        });
    }

    private void getReferring() {
        progressBarOn();
        WbApiModule.getReferring(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                progressBarOff();
                JSONObject jsonObject;
                try {
                    if (response.code() == 200) {
                        jsonObject = new JSONObject(response.body().string());
                    } else {
                        jsonObject = new JSONObject(response.errorBody().string());
                    }
                    if ("true".equals(jsonObject.optString("success"))) {
                        String amount = jsonObject.optString("amount");
                        // Inserts a decimal point before the last two characters, so "1250"
                        // becomes "12.50" and "500" becomes "5.00".
                        amount = amount.substring(0, amount.length() - 2) + "." + amount.substring(amount.length() - 2);
                        String message;
                        // French on API 24 or later puts the currency sign after the amount;
                        // otherwise the sign comes first and " ." is appended.
                        if (AppConfig.CURRENT_LANGUAGE.equals("fr") && Build.VERSION.SDK_INT >= 24) {
                            message = getString(R.string.main_activity_24) + amount + getString(R.string.currency_sign);
                        } else {
                            message = getString(R.string.main_activity_24) + getString(R.string.currency_sign) + amount + " .";
                        }
                        // The dialog's positive button calls getAmountReferred to claim the bonus.
                        CommonDialog.openDoubleDialog(mContext, getString(R.string.dialog_ok), "", getString(R.string.main_activity_23), message, (dialog, which) -> getAmountReferred(), null, null);
                    }
                } catch (JSONException | IOException exception) {
                    exception.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                progressBarOff();
            }
        });
    }

    private void getAmountReferred() {
        progressBarOn();
        WbApiModule.updateReferring(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                progressBarOff();
                JSONObject jsonObject = new JSONObject();
                try {
                    if (response.code() == 200) {
                        jsonObject = new JSONObject(response.body().string());
                    } else {
                        jsonObject = new JSONObject(response.errorBody().string());
                    }
                } catch (JSONException | IOException exception) {
                    exception.printStackTrace();
                }
                // A successful claim redraws the balance; a network failure shows the referral
                // bonus error dialog.
                if ("true".equals(jsonObject.optString("success"))) {
                    refreshBalance();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                progressBarOff();
                CommonDialog.openSingleDialog(mContext, getString(R.string.err_get_referral_bonus), "");
            }
        });
    }

    @Override
    public BluetoothLeService getBluetoothLeService() {
        return mBluetoothLeService;
    }

    @SuppressWarnings("UnnecessaryLocalVariable")
    private void getDeductMoney(Map<String, String> info) {

        byte[] tempToken = new byte[mVendPrice.length + mToken.length];

        System.arraycopy(mVendPrice, 0, tempToken, 0, mVendPrice.length);
        System.arraycopy(mToken, 0, tempToken, mVendPrice.length, mToken.length);

        // Sends the info map to the start-token endpoint; what happens next depends on the reply's
        // error_type.
        WbApiModule.getStartToken(new Callback<ResponseBody>() {

            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                progressBarOff();
                // Any reply clears isTimeOut before the body is checked.
                isTimeOut = false;
                try {
                    JSONObject jsonObject;
                    if (response.code() == 200) {
                        jsonObject = new JSONObject(response.body().string());
                        // Only error_type "0" builds and queues a start request; "2" signals
                        // mHandler1 with 2448, and any other value or a non-200 code only closes
                        // the progress views.
                        if (jsonObject.getString("error_type").equals("0")) {

                            String uid;
                            // Uses mainId when one is set, otherwise the logged-in USER_ID.
                            if (TextUtils.isEmpty(mainId)) {
                                uid = AppConfig.USER_ID;
                            } else {
                                uid = mainId;
                            }
                            PulseStartMachineRequest req;
                            if (supportRSA) {
                                // ACCOUNT_BALANCE is read as a decimal integer and converted to
                                // hex, so "250" becomes "fa", then combined with realMoney, uid
                                // and viRandom.
                                req = PulseStartMachineRequest.generate(Integer.toHexString(Integer.parseInt(AppConfig.ACCOUNT_BALANCE)),
                                        realMoney, uid, viRandom);
                            } else {
                                req = PulseStartMachineRequest.generateencrypt(Integer.toHexString(Integer.parseInt(AppConfig.ACCOUNT_BALANCE)),
                                        realMoney, uid, viRandom);
                            }

                            Log.e("0088", "handleMessageptCmd: " + ByteUtils.byteArrayToHexString(req.getData(), "%02X "));
                            // pulseSuccess is set before the request bytes are handed to
                            // mSendPTHandler as the obj of message 4230.
                            pulseSuccess = true;
                            Message msgPt = mSendPTHandler.obtainMessage(MySendPTHandler.MSG_SEND_PT, req.getData());
                            mSendPTHandler.sendMessage(msgPt);

                        } else if ("2".equals(jsonObject.getString("error_type"))) {
                            mHandler1.sendEmptyMessage(2448);
                            dismissProgressDialog();
                            progressBarOff();
                        } else {
                            dismissProgressDialog();
                            progressBarOff();
                        }
                    } else {
                        dismissProgressDialog();
                        progressBarOff();
                    }
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                progressBarOff();
                isTimeOut = false;
            }
        }, info);
    }

    // 扫描周边塞币机，5秒后停止扫描
    private void startScanSrc() {
        // Each scan starts with a zero count and a fresh set, so results from an earlier scan are
        // not carried over.
        deviceCount = 0;
        srcSet = new HashSet<>();
        if (mBluetoothReceiver != null) {
            // On Android T and later the receiver is registered with RECEIVER_NOT_EXPORTED, so
            // broadcasts from other apps do not reach it.
            if (isAndroidT()) {
                registerReceiver(mBluetoothReceiver, makeIntentFilter2(), RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(mBluetoothReceiver, makeIntentFilter2());
            }
        }

        try {
            if (mTimer != null) mTimer.cancel();
            mTimer = new Timer();
            // After 5000 ms the timer thread stops the scan with both callbacks; if no device was
            // found it only posts a log line to the UI thread.
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if (mBluetoothLeService != null) {
                        mBluetoothLeService.stopScan(mScanCallback4AutoDetect, mLeScanCallback4AutoDetect);
                    }
                    // 没找到说明没靠近，就不获取情景使用默认情景即可
                    if (!deviceFound) {
                        runOnUiThread(() -> {
                            Log.i("dana", "run: 超时扫描，用默认src去getlocation");
                        });
                    }
                }
            }, 5000L);

        } catch (Exception e) {
            e.printStackTrace();
            Log.w("dana", "Timer was canceled");
        }
    }

    @Override
    public void onClick(View v) {
        // Only the add-card view is handled; it opens MyAccountWebActivity when online and shows a
        // refill error dialog when offline.
        if (v.getId() == R.id.tv_add_card) {
            if (isNetworkAvailable()) {
                startActivity(new Intent(this, MyAccountWebActivity.class));
            } else {
                CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_refill_msg));
            }
        }
    }

    private void openTopOffDialog(int isGp, byte[] gp) {
        // Marks the flow as waiting and closes any progress dialog before the sheet is shown.
        isTimeOut = true;
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        topOffShowTimes++;
        Log.w("dana", "openTopOffDialog");
        // topOffMoneyNeeded is replaced by getShowPrice of its own value on every opening.
        topOffMoneyNeeded = getShowPrice(topOffMoneyNeeded);

        int price = Integer.parseInt(pulseMoney);
        String text;

        // Any non-zero isGp shows getShowPrice(pulseMoney); zero shows topOffMoneyNeeded.
        if (isGp != 0) {
            text = Utils.formatMoney(String.valueOf(getShowPrice(price)));
        } else {
            text = Utils.formatMoney(String.valueOf(topOffMoneyNeeded));
        }
        RelativeLayout root = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.bottomsheet_topoff, null);

        TextView inst = root.findViewById(R.id.tv_inst);
        TextView text_money = root.findViewById(R.id.bottomsheet_topoff_add);
        TextView text_tostart = root.findViewById(R.id.text_bottomsheet_tostart);
        TextView text_time = root.findViewById(R.id.bottomsheet_topoff_time);
        TextView text_money_need = root.findViewById(R.id.bottomsheet_topoff_money);
        if (topOffShowTimes == 1) {
            inst.setText(getString(R.string.bottomsheet_topoff_1));
        } else {
            inst.setText(getString(R.string.bottomsheet_topoff_4));
        }
        // With topOffTime "0", French replaces the text with one coloured sentence; other
        // languages just show "extra".
        if ("0".equals(topOffTime)) {
            if (AppConfig.CURRENT_LANGUAGE.equals("fr")) {
                text_time.setVisibility(View.GONE);
                text_tostart.setVisibility(View.GONE);
                text_time.setVisibility(View.GONE);
                text_money.setText("Ajoutez les minutes supplémentaires pour " + text);

                SpannableStringBuilder spannable = new SpannableStringBuilder("Ajoutez les minutes supplémentaires pour " + text);
                ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(R.color.col04));
                // The span starts at 41, the length of the French prefix, and covers as many
                // characters as topOffMoneyNeeded has digits, so 150 colours three characters.
                spannable.setSpan(span, 41, String.valueOf(topOffMoneyNeeded).length() + 41, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                text_money.setText(spannable);
            } else {
                text_time.setText("extra");
            }
        } else {
            text_time.setText(topOffTime);
        }
        text_money_need.setText("" + text);

        // The sheet cannot be dismissed by back or outside taps; it is shown first, then given its
        // content, anchored at the bottom, full screen width and 400dp tall.
        topOffDialog = new Dialog(mContext, R.style.dialog2);
        Window window = topOffDialog.getWindow();
        topOffDialog.setCancelable(false);
        topOffDialog.show();
        topOffDialog.getWindow().setContentView(root);
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = topOffDialog.getWindow().getAttributes();
        DisplayMetrics metrics = new DisplayMetrics();
        window.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        lp.width = width;
        lp.height = (int) Utils.dp2px(400, this);

        topOffDialog.getWindow().setAttributes(lp);
        Button btn_cancel = root.findViewById(R.id.btn_bottomsheet_cancel);
        // Both buttons start disabled and are enabled after 2000 ms, so taps in the first two
        // seconds do nothing.
        btn_cancel.setEnabled(false);
        new Handler().postDelayed(() -> btn_cancel.setEnabled(true), 2000);
        // Cancel clears the top-off and super-cycle flags and disconnects; the native ad is shown
        // only when no gp bytes were given.
        btn_cancel.setOnClickListener(v -> {
            isTimeOut = false;
            isStack = false;
            canDoTopOff = false;
            canDoSuperCycle = false;
            bTopOffOking = true;
            topOffDialog.dismiss();
            disconnectBt();
            if (gp == null) {
                AdvertisingManager.getInstance().showNativeAd(this);
            }
        });
        Button btn_ok = root.findViewById(R.id.btn_bottomsheet_ok);
        btn_ok.setEnabled(false);
        new Handler().postDelayed(() -> btn_ok.setEnabled(true), 2000);
        bTopOffOking = false;
        btn_ok.setOnClickListener(v -> {
            Log.e("dana", "openTopOffDialog:isGp " + isGp);
            // isGp 3 and 4 first check the account with enoughBalance(ACCOUNT_BALANCE, price,
            // escrowPrice). If there is enough, realMoney is set and "GV" is sent; if not, the
            // refill dialog opens and Bluetooth disconnects.
            if (isGp == 3) {
                topOffDialog.dismiss();
                progressBarOn1();
                if (Utils.enoughBalance(AppConfig.ACCOUNT_BALANCE, price, escrowPrice)) {
                    realMoney = getShowPrice(Integer.parseInt("" + price));
                    // A successful send records currentProcess 1032; a failed send shows the
                    // no-info dialog and disconnects.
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
            } else if (isGp == 4) {
                topOffDialog.dismiss();
                progressBarOn1();
                if (Utils.enoughBalance(AppConfig.ACCOUNT_BALANCE, price, escrowPrice)) {
                    // Unlike isGp 3, this path clears isTimeOut before sending, and a failed send
                    // shows the start-failure dialog.
                    isTimeOut = false;
                    realMoney = getShowPrice(Integer.parseInt("" + price));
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
            } else if (isGp == 0) {
                Log.e("dana", "openTopOffDialog: falseisGp " + isGp);
                // isGp 0 asks for a new token with getToken(5) and locks the drawer closed while
                // that runs.
                getToken(5);
                topOffDialog.dismiss();
                if (drawer != null) {
                    bTopOffOking = true;
                    drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                }
            } else {
                topOffDialog.dismiss();
                // Any other isGp, such as 1 or 2, goes on to openSelectCycleDialog with the same
                // gp bytes.
                openSelectCycleDialog(isGp, gp);
            }
        });
    }

    private void openSelectCycleDialog(int isGp, byte[] gp) {
        // isGp 1 reuses an open cycle dialog and, if the deadline has not passed, resends gp as
        // "GP" after two seconds; past the deadline it disconnects and closes the dialog.
        if (isGp == 1) {
            if (cycleDialog == null || !cycleDialog.isShowing()) { // 判断doalog是否存在并且未显示
                openCycleDialog(mContext);
            }
            Log.d("dana", "magTagCode");
            long currentTime = System.currentTimeMillis();
            Log.w("dana", "currentTime2==" + currentTime);

            if (currentTime < timeout) {
                new Handler().postDelayed(() -> {
                    if (currentProcess != 0 && mBluetoothLeService != null) {
                        mBluetoothLeService.sendData(gp, "GP");
                        gpCount++;
                    }
                }, 2000);
            } else {
                disconnectBt();
                cycleDialog.dismiss();
            }

        } else if (isGp == 2) {
            openConfirmCycleDialog();

            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /*
     * Builds the bottom-sheet dialogs in which a user sets an amount for a Bluetooth-connected
     * machine: a pulse count, a fixed-step top-up, or a top-up bounded by values read from the
     * machine's data. It also builds the dialog shown during a cycle and handles a device found by a
     * Bluetooth scan. Each payment dialog keeps its amount in local state. On confirm it encodes the
     * amount as hex bytes, checks the balance against AppConfig.ACCOUNT_BALANCE and escrowPrice, sends
     * a command through mBluetoothLeService, advances currentProcess and opens a progress dialog. The
     * click handlers read shared fields such as supportNB, mToken, gtTime, isStack and currentProcess
     * when pressed, so those fields must be set before a dialog opens.
     */

    /**
     * pulsesDialog is reused by both top-up dialogs as well as the pulse dialog, so opening one
     * replaces the reference the others dismiss.
     */
    Dialog pulsesDialog;

    /**
     * The price shown is pulseMoney times pulses, so with pulseMoney "150" and three presses of
     * add the label reads the formatted value of 450. The srcSaved argument is used only when
     * pulseEnterMachineLabelId is empty.
     */
    public void openPulseDialog(Context context, final String srcSaved) {
        // Every opening starts again from one pulse, whatever was chosen last time.
        pulses = 1;
        RelativeLayout view;

        view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.bottomsheet_pulses, null);
        final TextView tvMoney = view.findViewById(R.id.bottomsheet_pulse_money);
        TextView tvLabelId = view.findViewById(R.id.bottomsheet_pulse_labelid);
        if (TextUtils.isEmpty(pulseEnterMachineLabelId)) {
            // Only the last three characters are shown, so "1234567" becomes "567"; a source of
            // three characters or fewer is shown whole.
            pulseEnterMachineLabelId = srcSaved.length() > 3 ? srcSaved.substring(srcSaved.length() - 3) : srcSaved;
        }
        // A stack connection shows stackLabel instead of the machine id.
        if (isStack) {
            tvLabelId.setText(getString(R.string.bottomsheet_machineid, stackLabel));
        } else {
            tvLabelId.setText(getString(R.string.bottomsheet_machineid, pulseEnterMachineLabelId));
        }

        tvMoney.setText(Utils.formatMoney(pulseMoney));
        Window dialogWindow;
        // Assigning pulsesDialog inside the expression lets one line both keep the dialog and take
        // its window.
        dialogWindow = (pulsesDialog = new Dialog(context, R.style.dialog)).getWindow();
        pulsesDialog.setCancelable(false);
        // The content view and layout parameters are applied after show(), so the dialog window
        // already exists when they are set.
        pulsesDialog.show();

        pulsesDialog.getWindow().setContentView(view);
        dialogWindow.setGravity(Gravity.BOTTOM); // Bottom
        WindowManager.LayoutParams lp = pulsesDialog.getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(dm);
        //Get the width and height of the screen
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        lp.width = width; // width
        // The sheet spans the full screen width and half its height, sitting at the bottom.
        lp.height = height / 2; // height

        pulsesDialog.getWindow().setAttributes(lp);
        ImageView btn_add = view.findViewById(R.id.btn_add);
        btn_add.setOnClickListener(v -> {

            // Add stops at 30 pulses; further presses still redraw the same total.
            if (pulses < 30) {
                pulses++;
            }
            tvMoney.setText(Utils.formatMoney(String.valueOf(Integer.parseInt(pulseMoney) * pulses)));
        });

        ImageView btn_minus = view.findViewById(R.id.btn_minus);
        btn_minus.setOnClickListener(v -> {

            // Minus never goes below one pulse.
            if (pulses > 1) {
                pulses--;
            }
            tvMoney.setText(Utils.formatMoney(String.valueOf(Integer.parseInt(pulseMoney) * pulses)));
        });

        Button btnLogin = view.findViewById(R.id.btn_pulse_cancel);
        btnLogin.setOnClickListener(v -> {

            // Cancel clears the timeout and stack flags and the label, so the next opening reads
            // the label from srcSaved again.
            isTimeOut = false;
            isStack = false;
            disconnectBt();
            pulsesDialog.dismiss();
            pulseEnterMachineLabelId = "";
        });

        Button btnPulseOk = view.findViewById(R.id.btn_pulse_ok);
        btnPulseOk.setOnClickListener(v -> {

            pulseEnterMachineLabelId = "";
            // The total is a decimal int, for example 150 × 3 = 450.
            realMoney = Integer.parseInt(String.valueOf(Integer.parseInt(pulseMoney) * pulses));
            // The same total as lowercase hex without leading zeros, for example 450 becomes
            // "1c2".
            String sendPrice = Integer.toHexString(Integer.parseInt(pulseMoney) * pulses);

            // Pad the hex price to four digits
            StringBuilder sendPriceBuilder = new StringBuilder(sendPrice);
            // Left-pads to four hex digits, so "1c2" becomes "01c2"; a value above 0xFFFF already
            // has more than four digits and is left unchanged.
            if (sendPrice.length() < 4) {
                for (int i = 0; i < (4 - sendPrice.length()); i++) {
                    sendPriceBuilder.insert(0, "0");
                }
            }

            byte[] money = null;
            byte[] time = null;
            byte[] vend_price = null;
            // With NB the payload is price, then gtTime, then token; without NB it is price
            // followed by token. gtTime is turned into a string in decimal before it is handed to
            // the hex parser.
            if (supportNB) {
                time = ByteUtils.hexStringToByteArray(gtTime + "");
                money = ByteUtils.hexStringToByteArray(sendPriceBuilder.toString());
                vend_price = new byte[money.length + mToken.length + time.length];
                System.arraycopy(money, 0, vend_price, 0, money.length);
                System.arraycopy(time, 0, vend_price, money.length, time.length);
                System.arraycopy(mToken, 0, vend_price, money.length + time.length, mToken.length);

            } else {
                money = ByteUtils.hexStringToByteArray(sendPriceBuilder.toString());
                vend_price = new byte[money.length + mToken.length];
                System.arraycopy(money, 0, vend_price, 0, money.length);
                System.arraycopy(mToken, 0, vend_price, money.length, mToken.length);

            }

            // Only the price bytes are kept in mVendPrice; the full vend_price is sent only on the
            // "SE" path.
            mVendPrice = money;
            isStack = false;
            // The balance check uses the same total as the displayed price; with too little
            // balance the user is told to refill, the balance is refreshed and the link is
            // dropped.
            if (Utils.enoughBalance(AppConfig.ACCOUNT_BALANCE, String.valueOf(Integer.parseInt(pulseMoney) * pulses), escrowPrice)) {

                if (supportNB) {

                    // With NB a "GV" command with no payload is sent first, and the built
                    // vend_price is not used on this path.
                    if (mBluetoothLeService.sendData(null, "GV")) {
                        currentProcess = 1034;
                        // The progress message depends on the start-button flags and
                        // vending-machine support; the plain popup text is used only when a start
                        // button is enabled but not yet pressed.
                        if (startButtonEnable) {
                            if (startButtonPressed) {
                                if (supportVendingMachine) {
                                    openProgressDialog(getString(R.string.washboard_process_vending_machine));
                                } else {
                                    openProgressDialog(getString(R.string.washboard_process_popup2));
                                }

                            } else {
                                openProgressDialog(getString(R.string.washboard_process_popup));
                            }

                        } else {
                            if (supportVendingMachine) {
                                openProgressDialog(getString(R.string.washboard_process_vending_machine));
                            } else {
                                openProgressDialog(getString(R.string.washboard_process_popup2));
                            }

                        }
                    } else {
                        ui_dialog_start_fail();
                        disconnectBt();
                    }
                    pulsesDialog.dismiss();

                }else {
                    // Without NB the action depends on the current step: at step 2 the price is
                    // sent with "SE", and at step 1022 a "GV" request is sent. For any other step
                    // nothing is sent and the dialog stays open.
                    switch (currentProcess) {
                        case 2:
                            if (mBluetoothLeService.sendData(vend_price, "SE")) {
                                currentProcess = 3;
                                if (startButtonEnable) {
                                    if (startButtonPressed) {
                                        if (supportVendingMachine) {
                                            openProgressDialog(getString(R.string.washboard_process_vending_machine));
                                        } else {
                                            openProgressDialog(getString(R.string.washboard_process_popup2));
                                        }

                                    } else {
                                        openProgressDialog(getString(R.string.washboard_process_popup));
                                    }

                                } else {
                                    if (supportVendingMachine) {
                                        openProgressDialog(getString(R.string.washboard_process_vending_machine));
                                    } else {
                                        openProgressDialog(getString(R.string.washboard_process_popup2));
                                    }

                                }
                            } else {
                                ui_dialog_start_fail();
                                disconnectBt();
                            }
                            pulsesDialog.dismiss();
                            break;
                        case 1022:

                            if (mBluetoothLeService.sendData(null, "GV")) {
                                currentProcess = 1032;
                                if (startButtonEnable) {
                                    if (startButtonPressed) {
                                        if (supportVendingMachine) {
                                            openProgressDialog(getString(R.string.washboard_process_vending_machine));
                                        } else {
                                            openProgressDialog(getString(R.string.washboard_process_popup2));
                                        }

                                    } else {
                                        openProgressDialog(getString(R.string.washboard_process_popup));
                                    }

                                } else {
                                    if (supportVendingMachine) {
                                        openProgressDialog(getString(R.string.washboard_process_vending_machine));
                                    } else {
                                        openProgressDialog(getString(R.string.washboard_process_popup2));
                                    }

                                }
                            } else {
                                ui_dialog_start_fail();
                                disconnectBt();
                            }
                            pulsesDialog.dismiss();
                            break;
                    }
                }

            } else {
                isTimeOut = false;
                ui_dialog_refill_account();
                refreshBalance();
                disconnectBt();
                pulsesDialog.dismiss();

            }

        });

    }

    /**
     * Top-up with fixed local limits. Slots 1 and 2 are a minimum and a step of 25, slot 5 is a
     * count and slot 6 is the price, so the start price is 25 + 0 × 25 = 25. The array is final
     * and shared by the click lambdas, which change its slots in place.
     */
    private void openSingleTopOffDialog() {
        Context context = this;
        View view;
        final int[] data = {99, 25, 25, 0, 0, 0, 0, 0};
        data[6] = data[1] + data[5] * data[2];

        view = LayoutInflater.from(context).inflate(R.layout.bottomsheet_single_topoff, null);
        final TextView tvMoney = view.findViewById(R.id.bottomsheet_single_money);
        TextView tvLabelId = view.findViewById(R.id.bottomsheet_single_labelid);
        if (isStack) {
            tvLabelId.setText(getString(R.string.bottomsheet_machineid, stackLabel));
        } else {
            // The label is the last three characters of mDeviceName, which must be non-null unless
            // isStack is set.
            tvLabelId.setText(getString(R.string.bottomsheet_machineid, mDeviceName.length() > 3 ? mDeviceName.substring(mDeviceName.length() - 3) : mDeviceName));
        }
        tvMoney.setText(Utils.formatMoney(String.valueOf(data[6])));
        Window dialogWindow;
        dialogWindow = (pulsesDialog = new Dialog(context, R.style.dialog)).getWindow();
        pulsesDialog.setCancelable(false);
        pulsesDialog.show();

        pulsesDialog.getWindow().setContentView(view);
        dialogWindow.setGravity(Gravity.BOTTOM); // On the Bottom
        WindowManager.LayoutParams lp = pulsesDialog.getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(dm);
        //Get the width and height of the screen
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        lp.width = width; // width
        lp.height = height / 2; // height

        pulsesDialog.getWindow().setAttributes(lp);
        ImageView btn_add = view.findViewById(R.id.btn_add);
        btn_add.setOnClickListener(v -> {
            // Add raises the price by one step and asks Utils.hasEnoughBalance whether that amount
            // is allowed; if not, the step is undone so the stored price always matches the label.
            data[6] = data[6] + data[2];
            if (Utils.hasEnoughBalance(data[6] + "", TextUtils.isEmpty(mainId))) {
                tvMoney.setText(Utils.formatMoney(String.valueOf(data[6])));
            } else {
                data[6] = data[6] - data[2];
            }
        });

        ImageView btn_minus = view.findViewById(R.id.btn_minus);
        btn_minus.setOnClickListener(v -> {

            // Minus lowers by one step; going below the minimum of 25 snaps back to 25 without
            // redrawing, since the label already shows 25.
            data[6] = data[6] - data[2];
            if (data[6] >= data[1]) {
                tvMoney.setText(Utils.formatMoney(String.valueOf(data[6])));
            } else {
                data[6] = data[1];
            }
        });

        Button btnLogin = view.findViewById(R.id.btn_single_cancel);
        btnLogin.setOnClickListener(v -> {

            isTimeOut = false;
            ifDialogShow = false;

            disconnectBt();
            pulsesDialog.dismiss();
            // Clears the new top-up flag, so the cancelled dialog leaves no pending top-up.
            isSupportNewTopOff = false;
        });

        Button btnPulseOk = view.findViewById(R.id.btn_single_ok);
        // Dialog type 3 relabels the confirm button and, on confirm, shows the start tips then
        // connects, without checking the balance.
        if (mDialogType == 3) {
            btnPulseOk.setText(getString(R.string.confirm_next));
        }
        btnPulseOk.setOnClickListener(v -> {

            // The chosen amount is stored before connecting, because this dialog sends nothing
            // itself; the payment is expected later, once the connection made below is up.
            singleTopOffTotalMoney = data[6];
            if (mDialogType == 3) {
                FragmentManager fragmentManager = getSupportFragmentManager();
                StartMachineTipsDialog dialogFragment = (StartMachineTipsDialog) fragmentManager.findFragmentByTag(StartMachineTipsDialog.TAG);
                if (dialogFragment == null) {
                    dialogFragment = StartMachineTipsDialog.newInstance("");
                }
                dialogFragment.setOnButtonClickListener(() -> {
                });
                dialogFragment.setCancelable(false);
                // A tips dialog that is still showing is dismissed first, so show() does not add a
                // second fragment with the same tag.
                if (dialogFragment.isShowing()) {
                    dialogFragment.dismiss();
                }
                dialogFragment.show(fragmentManager, StartMachineTipsDialog.TAG);
                pulsesDialog.dismiss();
                openProgressDialogNewBTName();
                mBluetoothLeService.connect(deviceAddress);
            } else {
                // Without type 3, the device is connected only when hasEnoughBalance accepts the
                // amount; otherwise the refill prompt is shown and no connection is made.
                if (Utils.hasEnoughBalance(data[6] + "", TextUtils.isEmpty(mainId))) {
                    openProgressDialogNewBTName();
                    mBluetoothLeService.connect(deviceAddress);
                    pulsesDialog.dismiss();

                } else {
                    pulsesDialog.dismiss();
                    ui_dialog_refill_account();
                }

            }
        });
        // Shrink the texts while the space right of the minus button is too narrow
        View spaceView = view.findViewById(R.id.space_minus_right);
        // Runs on every layout pass. When the space next to minus is 2 px or narrower, both texts
        // shrink by one pixel. Changing the text size causes another layout, so this repeats until
        // the space grows wider than 2 px.
        spaceView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (spaceView.getWidth() <= 2) {
                float size = tvMoney.getTextSize() - 1;
                tvMoney.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                tvLabelId.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
        });

    }

    // Single top off with the limits taken from the machine's data
    private void openSingleTopOffDialog(Context context, final String srcName, final byte[] data) {
        // Requires flag 0x40 in byte 8
        ByteBuffer bb = ByteBuffer.wrap(data);
        // The byte at index 8 is masked with 0x40; when that bit is clear the machine is reported
        // as unreachable and the link is dropped before any dialog is built.
        byte singleTopOffFlag = bb.get(8);
        singleTopOffFlag = (byte) (singleTopOffFlag & (byte) 0x40);
        if (singleTopOffFlag == 0) {
            CommonDialog.openSingleDialog(context, getString(R.string.err_cannot_connect_title), getString(R.string.err_cannot_connect_msg));
            disconnectBt();
            return;
        }
        // Slot 1 is the starting price and slot 2 the price step, read as big-endian signed shorts
        // at offsets 6 and 12. Slot 3 is the starting time and slot 4 the time step, read as
        // signed bytes at 15 and 14. Slot 5 is the step count, slot 6 the price and slot 7 the
        // time.
        int[] machineData = {99, 0, 0, 0, 0, 0, 0, 0};
        machineData[1] = bb.getShort(6);
        machineData[2] = bb.getShort(12);
        machineData[3] = bb.get(15);
        machineData[4] = bb.get(14);
        // With the count at 0 the price and time equal their starting values; for example a price
        // of 200 and a time of 10 show as 200 for 10.
        machineData[6] = machineData[1] + machineData[5] * machineData[2];
        machineData[7] = machineData[3] + machineData[5] * machineData[4];
        // Stored after getShowPrice, so with NB and escrowPrice 50 a price of 200 is held and
        // shown as 150.
        machineData[6] = getShowPrice(machineData[6]);

        View view;
        view = LayoutInflater.from(this).inflate(R.layout.bottomsheet_single_topoff, null);
        final TextView tvMoney = view.findViewById(R.id.bottomsheet_single_money);
        TextView tvLabelId = view.findViewById(R.id.bottomsheet_single_labelid);
        tvLabelId.setText(getString(R.string.bottomsheet_machineid, srcName.length() > 3 ? srcName.substring(srcName.length() - 3) : srcName));

        String moneyStr = Utils.formatMoney(String.valueOf(machineData[6]));
        String timeStr = String.valueOf(machineData[7]);
        tvMoney.setText(String.format(getString(R.string.pay_money_for_time), moneyStr, timeStr));
        Window dialogWindow;
        dialogWindow = (pulsesDialog = new Dialog(this, R.style.dialog)).getWindow();
        pulsesDialog.setCancelable(false);
        pulsesDialog.show();

        pulsesDialog.getWindow().setContentView(view);
        dialogWindow.setGravity(Gravity.BOTTOM); // On the Bottom
        WindowManager.LayoutParams lp = pulsesDialog.getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(dm);
        //Get the width and height of the screen
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        lp.width = width; // width
        lp.height = height / 2; // height

        pulsesDialog.getWindow().setAttributes(lp);
        ImageView btn_add = view.findViewById(R.id.btn_add);
        btn_add.setOnClickListener(v -> {
            // The step helpers change machineData in place; the label is redrawn and the price
            // re-run through getShowPrice only when they return true.
            if (addSingleTopOffTime(machineData, srcName)) {
                machineData[6] = getShowPrice(machineData[6]);
                String strMoney = Utils.formatMoney(String.valueOf(machineData[6]));
                String strTime = String.valueOf(machineData[7]);
                tvMoney.setText(String.format(getString(R.string.pay_money_for_time), strMoney, strTime));
            }
        });

        ImageView btn_minus = view.findViewById(R.id.btn_minus);
        btn_minus.setOnClickListener(v -> {
            if (minusSingleTopOffTime(machineData)) {
                machineData[6] = getShowPrice(machineData[6]);
                String strMoney = Utils.formatMoney(String.valueOf(machineData[6]));
                String strTime = String.valueOf(machineData[7]);
                tvMoney.setText(String.format(getString(R.string.pay_money_for_time), strMoney, strTime));
            }
        });

        Button btnLogin = view.findViewById(R.id.btn_single_cancel);
        btnLogin.setOnClickListener(v -> {
            isTimeOut = false;
            ifDialogShow = false;
            disconnectBt();
            pulsesDialog.dismiss();
            isSupportNewTopOff = false;
        });

        Button btnPulseOk = view.findViewById(R.id.btn_single_ok);
        btnPulseOk.setOnClickListener(v -> {
            // realMoney and singleTopOffTotalMoney both get the price already adjusted by
            // getShowPrice, and that price is hex-encoded for sending.
            realMoney = singleTopOffTotalMoney = machineData[6];
            String sendPrice = Integer.toHexString(machineData[6]);
            StringBuilder sendPriceBuilder = new StringBuilder(sendPrice);
            if (sendPrice.length() < 4) {
                for (int i = 0; i < (4 - sendPrice.length()); i++) {
                    sendPriceBuilder.insert(0, "0");
                }
            }
            byte[] sendMoney = null;
            byte[] sendTime = null;
            byte[] vend_price = null;
            // mVendPrice is set in both branches before the payload is joined: price, time and
            // token with NB, price and token without.
            if (supportNB) {
                sendTime = ByteUtils.hexStringToByteArray(gtTime + "");
                sendMoney = ByteUtils.hexStringToByteArray(sendPriceBuilder.toString());
                vend_price = new byte[sendMoney.length + mToken.length + sendTime.length];
                mVendPrice = sendMoney;
                System.arraycopy(sendMoney, 0, vend_price, 0, sendMoney.length);
                System.arraycopy(sendTime, 0, vend_price, sendMoney.length, sendTime.length);
                System.arraycopy(mToken, 0, vend_price, sendMoney.length + sendTime.length, mToken.length);
            } else {
                sendMoney = ByteUtils.hexStringToByteArray(sendPriceBuilder.toString());
                vend_price = new byte[sendMoney.length + mToken.length];
                mVendPrice = sendMoney;
                System.arraycopy(sendMoney, 0, vend_price, 0, sendMoney.length);
                System.arraycopy(mToken, 0, vend_price, sendMoney.length, mToken.length);
            }

            // At step 1022 a "GV" request is sent straight away and the handler returns without
            // any balance check.
            if (currentProcess == 1022) {
                if (mBluetoothLeService.sendData(null, "GV")) {
                    currentProcess = 1032;
                    openProgressDialog(getString(R.string.washboard_process_popup));
                } else {
                    ui_dialog_get_noInfo();
                    disconnectBt();
                }
                pulsesDialog.dismiss();
                return;
            }

            // The balance is checked with the int price here. With NB the "GV" request moves to
            // step 1034; without NB the full payload goes out with "SE" and the step becomes 3.
            if (Utils.enoughBalance(AppConfig.ACCOUNT_BALANCE, machineData[6], escrowPrice)) {
                if (supportNB) {
                    if (mBluetoothLeService.sendData(null, "GV")) {
                        currentProcess = 1034;
                        openProgressDialog(getString(R.string.washboard_process_popup));
                    } else {
                        ui_dialog_get_noInfo();
                        disconnectBt();
                    }
                } else { // not support NB
                    if (mBluetoothLeService.sendData(vend_price, "SE")) {
                        currentProcess = 3;
                        openProgressDialog(getString(R.string.washboard_process_popup));
                    } else {
                        CommonDialog.openSingleDialog(context, getString(R.string.err_cannot_connect_title), getString(R.string.err_cannot_connect_msg));
                        disconnectBt();
                    }
                }

            } else {
                isTimeOut = false;
                CommonDialog.openSingleDialog(context, getString(R.string.insufficient_funds), getString(R.string.refill_account));
                refreshBalance();
                disconnectBt();
            }
            // Reached on every non-1022 path, so the sheet closes whether the send worked, failed
            // or the balance was short.
            pulsesDialog.dismiss();
        });

        View spaceView = view.findViewById(R.id.space_minus_right);
        spaceView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            if (spaceView.getWidth() <= 2) {
                float size = tvMoney.getTextSize() - 1;
                tvMoney.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                tvLabelId.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
        });

    }

    // With NB support the shown price is the current price minus the escrow price
    private int getShowPrice(int currentPrice) {
        // Example with NB and escrowPrice 50: 200 gives 150, 50 gives 0 and 30 gives 0, so the
        // result is never negative. Without NB the price passes through unchanged.
        if (!supportNB) {
            return currentPrice;
        } else if (currentPrice >= escrowPrice) {
            return currentPrice - escrowPrice;
        }

        return 0;
    }

    /**
     * Shows a bottom sheet whose only action is cancel; opening it also hides the progress bar and
     * progress dialog, so it replaces the waiting state.
     */
    public void openCycleDialog(Context context) {

        RelativeLayout view;

        view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.bottomsheet_cycle, null);
        Window dialogWindow;
        dialogWindow = (cycleDialog = new Dialog(context, R.style.dialog)).getWindow();
        cycleDialog.setCancelable(false);
        cycleDialog.show();

        cycleDialog.getWindow().setContentView(view);
        dialogWindow.setGravity(Gravity.BOTTOM); // Bottom
        WindowManager.LayoutParams lp = cycleDialog.getWindow().getAttributes();
        DisplayMetrics dm = new DisplayMetrics();
        dialogWindow.getWindowManager().getDefaultDisplay().getMetrics(dm);
        //Get the width and height of the screen
        int width = dm.widthPixels;
        int height = dm.heightPixels;
        lp.width = width; // width
        lp.height = height / 2; // height

        cycleDialog.getWindow().setAttributes(lp);
        cycleDialog.setCancelable(false);

        Button btnCycleCancel = view.findViewById(R.id.btn_cycle_cancel);
        // Cancelling a cycle clears the timeout and stack flags and drops the Bluetooth link.
        btnCycleCancel.setOnClickListener((v) -> {
            isTimeOut = false;
            Log.e("DevLog", "openConfirmCycleDialog2: isStack");
            isStack = false;

            disconnectBt();
            cycleDialog.dismiss();
        });
        progressBarOff();
        dismissProgressDialog();
    }

    /**
     * Called with a scanned device. Any device with a name stops the scan and cancels mTimer, so
     * mTimer must be non-null, and the first named device seen wins. A device with no name is
     * ignored.
     */
    private void bleCallback(BluetoothDevice device) {
        if (device != null) {
            String autoSrcName = device.getName();

            if (autoSrcName != null) {
                // The prefix test is on the upper-cased name, so "tticrbt..." also matches.
                boolean isTT = autoSrcName.toUpperCase().startsWith("TTICRBT");
                if (isTT) { // for tt machines
                    deviceFound = true;
                    mBluetoothLeService.stopScan(mScanCallback4AutoDetect, mLeScanCallback4AutoDetect);
                    mTimer.cancel();
                    try {
                        // Characters 8 to 14 of the name are taken as the id, which needs a name
                        // of at least 15 characters; a shorter one throws, and deviceFound is set
                        // back to false even though scanning has already stopped.
                        srcSaved = autoSrcName.substring(8, 15);
                    } catch (Exception e) {
                        deviceFound = false;
                    }
                } else {
                    deviceFound = true;
                    mBluetoothLeService.stopScan(mScanCallback4AutoDetect, mLeScanCallback4AutoDetect);
                    mTimer.cancel();

                    try {
                        // Other machines use characters 2 to 8, so the name must be at least 9
                        // characters long or deviceFound is reset.
                        srcSaved = autoSrcName.substring(2, 9);
                    } catch (Exception e) {
                        deviceFound = false;
                    }

                }
            }
        }
    }

    /*
     * Runs the home screen's list of current machine cycles and the Bluetooth dialogs and handlers
     * around it. The cycle list is saved as a JSON list of RoomStatus, then the separator "/=0=/",
     * then the save time in milliseconds. On restore, each entry's remaining time is reduced by the
     * time elapsed since that save, and a one-minute-tick countdown timer is started per entry. Each
     * timer is stored in machineTimerMap under "uln,roomId,labelId". Timer events arrive through
     * EventBus on the main thread, refresh the adapter and save the list again with a new timestamp.
     * onStop cancels pending handler messages, the PT resend loop and any open dialogs.
     */

    View.OnClickListener cycleLeftListener;
    View.OnClickListener cycleRightListener;

    /**
     * Restores the current cycles from the saved cycle list
     */
    private void restartCycleStatus() {
        // A full restore runs only when a saved string exists and cycleList is non-null and empty.
        // Otherwise a null list returns at once, and a non-empty list (or an empty one with
        // nothing saved) only has its arrows and adapter refreshed.
        if (ConfigManager.getCycleList() == null || cycleList == null || !cycleList.isEmpty()) {
            if (cycleList == null) {
                return;
            }
            binding.gMyCyclesGroup.setVisibility(cycleList.size() > 0 ? View.VISIBLE : View.GONE);
            // Four entries is the boundary: more than four shows blue clickable scroll arrows,
            // exactly four shows gray non-clickable ones, and fewer hides both.
            if (cycleList.size() > 4) {
                Drawable openRight = ResourcesCompat.getDrawable(getResources(), R.drawable.click_right_blue, null);
                binding.ivCyclesClickRight.setImageDrawable(openRight);
                Drawable openLeft = ResourcesCompat.getDrawable(getResources(), R.drawable.click_left_blue, null);
                binding.ivCyclesClickLeft.setImageDrawable(openLeft);
                binding.ivCyclesClickRight.setVisibility(View.VISIBLE);
                binding.ivCyclesClickLeft.setVisibility(View.VISIBLE);
                binding.ivCyclesClickRight.setClickable(true);
                binding.ivCyclesClickLeft.setClickable(true);
                binding.ivCyclesClickRight.setOnClickListener(cycleRightListener);
                binding.ivCyclesClickLeft.setOnClickListener(cycleLeftListener);
            } else {
                if (cycleList.size() == 4) {
                    Drawable openRight = ResourcesCompat.getDrawable(getResources(), R.drawable.click_right_gray, null);
                    binding.ivCyclesClickRight.setImageDrawable(openRight);
                    Drawable openLeft = ResourcesCompat.getDrawable(getResources(), R.drawable.click_left_gray, null);
                    binding.ivCyclesClickLeft.setImageDrawable(openLeft);
                    binding.ivCyclesClickRight.setVisibility(View.VISIBLE);
                    binding.ivCyclesClickLeft.setVisibility(View.VISIBLE);
                    binding.ivCyclesClickRight.setClickable(false);
                    binding.ivCyclesClickLeft.setClickable(false);
                } else {
                    binding.ivCyclesClickRight.setVisibility(View.GONE);
                    binding.ivCyclesClickLeft.setVisibility(View.GONE);
                }
            }
            cyclesAdapter.updateAdapter(cycleList);
            return;
        }
        // The stored form is "json/=0=/millis". If the split gives anything other than two parts,
        // cycleList stays as the new empty list and nothing is shown.
        String[] temp = ConfigManager.getCycleList().split("/=0=/");
        cycleList = new ArrayList<>();
        if (temp.length != 2) {
            return;
        }
        String json = temp[0];
        String t = temp[1];
        cycleList = gson.fromJson(json, new TypeToken<List<RoomStatus>>() {
        }.getType());
        if (cycleList.size() > 0) {
            Long time1 = new Date().getTime();
            // Milliseconds that have passed since the list was last saved, used to age every
            // entry.
            Long time = time1 - Long.parseLong(t);
            List<RoomStatus> cycleListTemp = new ArrayList<>();
            List<RoomStatus> cycleListHourTemp = new ArrayList<>();
            for (int i = 0; i < cycleList.size(); i++) {
                RoomStatus roomStatus = cycleList.get(i);
                Long l = roomStatus.getRemainingTime();
                // For example, with 120000 ms elapsed, an entry at 300000 ms becomes 180000 ms and
                // keeps its in-hour flag. An entry at 60000 ms after 300000 ms elapsed falls to
                // the else branch: 60000 + 3600000 exceeds 300000, so it becomes 3600000 - 240000
                // = 3360000 ms and is marked in-hour. Entries past even that hour are dropped.
                if (l > time && !roomStatus.isInHour()) {
                    roomStatus.setRemainingTime(l - time);
                    roomStatus.setInHour(false);
                    cycleListTemp.add(roomStatus);
                } else if (l > time && roomStatus.isInHour()) {
                    roomStatus.setRemainingTime(l - time);
                    roomStatus.setInHour(true);
                    cycleListHourTemp.add(roomStatus);
                } else {
                    if (!roomStatus.isInHour() && l + 60 * 60000 > time) {
                        roomStatus.setRemainingTime(60 * 60000 - (time - l));
                        roomStatus.setInHour(true);
                        cycleListHourTemp.add(roomStatus);
                    }
                }
            }
            // Rebuilds the list with the in-hour entries first, then the still-running ones.
            cycleList.clear();
            cycleList.addAll(cycleListHourTemp);
            cycleList.addAll(cycleListTemp);
            if (cycleList.size() > 0) {
                binding.gMyCyclesGroup.setVisibility(View.VISIBLE);
            } else {
                binding.gMyCyclesGroup.setVisibility(View.GONE);
            }

            // Saves the aged list straight away, so a second restore does not subtract the same
            // elapsed time again.
            saveTime = new Date().getTime();
            ConfigManager.saveCycleList(gson.toJson(cycleList) + "/=0=/" + saveTime);
            // The map is emptied before the new timers go in, so it holds exactly one timer per
            // restored entry. The old timers are not cancelled here.
            machineTimerMap.clear();
            for (int i = 0; i < cycleList.size(); i++) {
                ct = new BaseActivity.MyCountDownTimer(cycleList.get(i).getRemainingTime(), 60 * 1000, statusMap, parentList, cycleList.get(i));
                ct.start();
                machineTimerMap.put(cycleList.get(i).getUln() + "," + cycleList.get(i).getRoomId() + "," + cycleList.get(i).getLabelId(), ct);
            }
            if (cycleList.size() > 4) {
                Drawable openRight = ResourcesCompat.getDrawable(getResources(), R.drawable.click_right_blue, null);
                binding.ivCyclesClickRight.setImageDrawable(openRight);
                Drawable openLeft = ResourcesCompat.getDrawable(getResources(), R.drawable.click_left_blue, null);
                binding.ivCyclesClickLeft.setImageDrawable(openLeft);
                binding.ivCyclesClickRight.setVisibility(View.VISIBLE);
                binding.ivCyclesClickLeft.setVisibility(View.VISIBLE);
                binding.ivCyclesClickRight.setClickable(true);
                binding.ivCyclesClickLeft.setClickable(true);
                binding.ivCyclesClickRight.setOnClickListener(cycleRightListener);
                binding.ivCyclesClickLeft.setOnClickListener(cycleLeftListener);
            } else {
                if (cycleList.size() == 4) {
                    Drawable openRight = ResourcesCompat.getDrawable(getResources(), R.drawable.click_right_gray, null);
                    binding.ivCyclesClickRight.setImageDrawable(openRight);
                    Drawable openLeft = ResourcesCompat.getDrawable(getResources(), R.drawable.click_left_gray, null);
                    binding.ivCyclesClickLeft.setImageDrawable(openLeft);
                    binding.ivCyclesClickRight.setVisibility(View.VISIBLE);
                    binding.ivCyclesClickLeft.setVisibility(View.VISIBLE);
                    binding.ivCyclesClickRight.setClickable(false);
                    binding.ivCyclesClickLeft.setClickable(false);
                } else {
                    binding.ivCyclesClickRight.setVisibility(View.GONE);
                    binding.ivCyclesClickLeft.setVisibility(View.GONE);
                }
            }
            cyclesAdapter.updateAdapter(cycleList);
        }
    }

    /**
     * Tag 2 only toggles the cycles group by whether the event's data set has entries. Tag 14
     * cancels and replaces the machine's timer using the event's remaining time, then saves. Tag 5
     * saves and removes the machine's key from the map without cancelling that timer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMachineFinish(HomeMachineTimerEvent event) {
        if (cyclesAdapter != null) {
            cyclesAdapter.updateAdapter(event.getDataSet());
        }
        // Fewer than four entries hides both arrows; at four or more, the arrows keep whatever
        // state they already had.
        if (cycleList.size() < 4) {
            binding.ivCyclesClickRight.setVisibility(View.GONE);
            binding.ivCyclesClickLeft.setVisibility(View.GONE);
        }
        if (event.getTag() == 2) {
            if (event.getDataSet() != null && event.getDataSet().size() > 0) {
                binding.gMyCyclesGroup.setVisibility(View.VISIBLE);

            } else {
                binding.gMyCyclesGroup.setVisibility(View.GONE);
            }
        } else if (event.getTag() == 14) {
            ct = machineTimerMap.get(event.getStatus().getUln() + "," + event.getStatus().getRoomId() + "," + event.getStatus().getLabelId());
            if (ct != null) {
                ct.cancel();
            }
            ct = new BaseActivity.MyCountDownTimer(event.getStatus().getRemainingTime(), 60 * 1000, statusMap, parentList, event.getStatus());
            ct.start();
            machineTimerMap.put(event.getStatus().getUln() + "," + event.getStatus().getRoomId() + "," + event.getStatus().getLabelId(), ct);
            saveTime = new Date().getTime();
            ConfigManager.saveCycleList(gson.toJson(cycleList) + "/=0=/" + saveTime);
        } else if (event.getTag() == 5) {
            saveTime = new Date().getTime();
            ConfigManager.saveCycleList(gson.toJson(cycleList) + "/=0=/" + saveTime);
            machineTimerMap.remove(event.getStatus().getUln() + "," + event.getStatus().getRoomId() + "," + event.getStatus().getLabelId());
            cyclesAdapter.updateAdapter(cycleList);
        }
    }

    /**
     * Add different type top up time once
     *
     * @param timeArray => Store top up time
     * @param deviceName
     */
    private boolean addSingleTopOffTime(final int[] timeArray, final String deviceName) {
        // timeArray[5] counts the top-ups added; [6] = [1] + [2]*[5] and [7] = [3] + [4]*[5]. A
        // step is refused when [7] + [4] plus the machine's remaining minutes would pass [0]. For
        // example, with [0]=60, [3]=10, [4]=5, [5]=0 and 20 minutes remaining: 10+5+20=35, which
        // is within 60, so [5] becomes 1 and [7] becomes 15.
        int singleRemainingTime = getSingleRemainingTime(deviceName);
        if (timeArray[7] + timeArray[4] + singleRemainingTime > timeArray[0]) {
            return false;
        }
        ++timeArray[5];
        timeArray[6] = timeArray[1] + timeArray[2] * timeArray[5];
        timeArray[7] = timeArray[3] + timeArray[4] * timeArray[5];

        return true;
    }

    private int getSingleRemainingTime(String deviceName) {
        // Returns 0 when no entry matches. If several entries share the device name, the last one
        // wins.
        int singleRemainingTime = 0;
        for (int i = 0; i < cycleList.size(); i++) {
            if (cycleList.get(i).getDeviceName().equals(deviceName)) {
                // Rounds milliseconds up to whole minutes, so 90001 ms counts as 2 minutes and a
                // partly used minute is never lost from the limit check.
                singleRemainingTime = (int) Math.ceil((float) (cycleList.get(i).getRemainingTime()) / (60 * 1000));
            }
        }
        return singleRemainingTime;
    }

    /**
     * Minus different type top up time once
     *
     * @param timeArray => Store top up time
     */
    private boolean minusSingleTopOffTime(final int[] timeArray) {
        // The counter never goes below zero. [6] and [7] are recomputed with the same formulas as
        // when adding, so the two methods stay exact inverses.
        if (timeArray[5] <= 0) {
            return false;
        }
        --timeArray[5];
        timeArray[6] = timeArray[1] + timeArray[2] * timeArray[5];
        timeArray[7] = timeArray[3] + timeArray[4] * timeArray[5];

        return true;
    }

    /**
     * Put app in the background
     */
    @Override
    protected void onStop() {
        super.onStop();
        Log.e("robin", "onStop: +");

        // Saves the transaction status and send time held in AppConfig so they survive the
        // activity being stopped.
        ConfigManager.saveTranSactionStatus(AppConfig.APP_TRANSACTION_STATUS);
        ConfigManager.saveSendEATime(AppConfig.APP_SENDEATIME);

        // Ends the self-reposting PT loop; without this, MySendPTHandler would keep sending every
        // three seconds in the background.
        mSendPTHandler.removeMessages(MySendPTHandler.MSG_SEND_PT);
        mHandler1.removeMessages(274);
        mHandler1.removeMessages(288);
        mHandler1.removeMessages(278);
        mHandler1.removeMessages(297);
        mHandler1.removeMessages(279);
        ifDialogShow = false;
        if (controllerStartMessage != null) {
            controllerStartMessage.remove();
        }
        progressBarOff();
        progressBarOff1();
        if (ppDialog != null && ppDialog.isShowing()) {
            ppDialog.dismiss();
        }
        if (tcDialog != null && tcDialog.isShowing()) {
            tcDialog.dismiss();
        }
        btConnectCancel();
        lockDrawerClosed();
        rl_bt_message.setVisibility(View.GONE);
        // The field is set to null after dismissing, so a later opening builds a new dialog rather
        // than reusing the dismissed one.
        if (SuperCycleDialog != null && SuperCycleDialog.isShowing()) {
            SuperCycleDialog.dismiss();
            SuperCycleDialog = null;
        }
    }

    private void openSearchDialog(int type, String message) {
        Log.e("robin", "openSearchDialog: " + type);
        // These flags are reset even when a dialog is already showing and the method returns
        // early.
        stopScanLeDevice = false;
        gpCount = 0;

        // Prevents stacking a second search dialog on top of one that is open.
        if (searchBTDialog != null && searchBTDialog.isShowing()) {
            return;
        }
        searchBTDialog = new com.evvolin.prirozo2.dialog.AlertDialog.Builder(this)
                .setCancelable(false)
                .setContentView(R.layout.dialog_search_bt)
                .create();
        searchBTDialog.show();

        Log.d("search_dialog", "openSearchDialog: " + type + ",show");

        TextView dialogTv = searchBTDialog.getView(R.id.dialog_scab_tv);
        // Type 1 shows the scanning text and type 2 inserts message into the format string; any
        // other type keeps the layout's default text.
        if (type == 1) {
            dialogTv.setText(getString(R.string.dialog_search_scan));
        }
        else if (type == 2) {
            dialogTv.setText(String.format(getString(R.string.dialog_search_enter), message));
        }

        TextView cancelButton = searchBTDialog.getView(R.id.dialog_search_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("robin", "onClick: dismiss");
                dismissProgressDialogNewBtName();
                // Cancelling stops both scan callback styles and the scan timer before closing the
                // dialog, so no scan result arrives after the user has given up.
                mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                if (mTimer != null) {
                    mTimer.cancel();
                }
                searchBTDialog.cancel();

            }
        });
    }

    private boolean isAndroidT() {
        // True on Android 13 (API 33) and newer.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    private byte[] sendCF() {
        byte[] message = new byte[8];
        return message;
    }

    /**
     * Source-only annotation with no members; it is discarded at compile time and marks nothing at
     * runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface DeductType {

    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface MitigationCommandType {

    }
}
