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
package com.evvolin.prirozo2;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.ScrollView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.core.GuideLayout;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.google.gson.Gson;
import com.evvolin.prirozo2.ads.AdvertisingManager;
import com.evvolin.prirozo2.api.data.AdLevel;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.config.ConfigManager;
import com.evvolin.prirozo2.databinding.ContentMainBinding;
import com.evvolin.prirozo2.models.AccountInfoResponse;
import com.evvolin.prirozo2.models.PolicyVersionResponse;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.refactor.bt.IBTMainPresenter;
import com.evvolin.prirozo2.refactor.bt.IBTMainView;
import com.evvolin.prirozo2.responseModels.LocationResponse;
import com.evvolin.prirozo2.responseModels.NewMessageResponse;
import com.evvolin.prirozo2.services.BluetoothLeService;
import com.evvolin.prirozo2.utils.ByteUtils;
import com.evvolin.prirozo2.utils.CenterDialog;
import com.evvolin.prirozo2.utils.CommonDialog;
import com.evvolin.prirozo2.utils.DisplayQRCodeDialog;
import com.evvolin.prirozo2.utils.Utils;
import java.lang.reflect.Field;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends BaseActivity implements
        IBTMainView, CenterDialog.OnCenterItemClickListener, View.OnClickListener {
    /**
     * View binding for the home content; every balance, wallet and refill view below is reached
     * through it.
     */
    private ContentMainBinding binding;
    private IBTMainPresenter btPresenter;

    /**
     * Scan callback that startScanBtn stops before it begins a new scan, so two scans never run at
     * once from that button.
     */
    private ScanCallback mScanCallback;

    /**
     * Cancelled and cleared in onDestroy so that a pending tick cannot reach a destroyed activity.
     */
    private CountDownTimer qrCodeScannerTimer;
    private String mDeviceName;
    /**
     * Bound Bluetooth LE service; onDestroy stops its auto-detect scan, disconnects it, unbinds it
     * and sets it to null, so the button handlers assume it is non-null while the activity lives.
     */
    private BluetoothLeService mBluetoothLeService;
    Gson gson;
    private Handler mHandler;
    /**
     * Boxed flags that onResume unboxes, so both must be non-null by the first resume or it throws
     * NullPointerException; each is a one-shot that stops the common dialog from being dismissed
     * once.
     */
    private Boolean isFromScanPage;
    private Boolean isRequestPermission;
    /**
     * Token bytes parsed from AppConfig.VALUE_TOKEN on the offline resume path; the SE command
     * appends them after mVendPrice.
     */
    byte[] mToken;
    boolean isStack;
    int tryTimes;
    /**
     * Step value read and written by detailsOkButton: 2 or 3 lead to SE, 1022 or 1043 lead
     * straight to GV, and any other value makes the non-RSA branch return without sending.
     */
    int currentProcess;
    private boolean isTimeOut;
    private ScanCallback mScanCallback4AutoDetect;
    ProgressDialog pDialog;
    ProgressDialog progressDialog;
    /**
     * When it equals 5 at resume, the get-token progress dialog is dismissed.
     */
    int status;
    /**
     * When set, the offline resume path reopens the process progress dialog.
     */
    private boolean ifDialogShow;
    /**
     * Together with startButtonPressed this picks the progress text: the first popup only when the
     * button is enabled and not yet pressed, and popup2 in every other case.
     */
    boolean startButtonEnable;
    boolean startButtonPressed;
    private DisplayQRCodeDialog displayQRCodeDialog;

    /**
     * Reset to 0 by both start buttons, so each new start attempt counts from zero.
     */
    int topOffShowTimes;


    byte[] mVendPrice;
    byte[] mTokenOld;

    byte[] mTokenNew;

    int startMachineTimes;

    private String inputLabelId;

    /**
     * Chooses the detailsOkButton branch: when true only GV is sent, with step 1034.
     */
    private boolean supportRSA;
    /**
     * When true, the offline resume path skips the server error dialog.
     */
    boolean isScanCode;
    /**
     * Set true in onPause, together with tryTimes = 5.
     */
    private boolean stopScanLeDevice;

    private boolean getTouchNet;

    /**
     * Receives message 297 on resume when the last send time is at most 10 seconds old.
     */
    private final Handler mHandler1;

    String pulseEnterMachineLabelId;
    /**
     * One-shot flag: the next onResume clears it and dismisses the QR dialog if it is showing.
     */
    private boolean isShouldHideQRDialog;
    /**
     * Cleared on resume when no ad level is requested, either because the location code is empty
     * or because the network is down.
     */
    private boolean isNotNeedRequestAd;
    private final retrofit2.Callback<AdLevel> adLevelCallback;
    private final BroadcastReceiver mBluetoothReceiver;
    private final BroadcastReceiver mConnReceiver;
    private final ServiceConnection mServiceConnection;
    private final BroadcastReceiver mGattUpdateReceiver;
    private final BluetoothAdapter.LeScanCallback mLeScanCallback;
    private final retrofit2.Callback<AccountInfoResponse> accountInfoCallback;
    private final retrofit2.Callback<PolicyVersionResponse> policyVersionCallback;
    private final retrofit2.Callback<NewMessageResponse> messageResponseCallback;
    private final retrofit2.Callback<LocationResponse> locationCallback;
    private final BluetoothAdapter.LeScanCallback mLeScanCallback4AutoDetect;

    private HomeWatcherReceiverMainAct mHomeWatcherReceiver;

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
            DrawableCanOpen();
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


    private long saveTime;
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
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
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
                byte[] _b = new byte[mVendPrice.length + mToken.length];
                // Price first, then token: a 2-byte price and a 4-byte token give 6 bytes, with
                // the price at 0–1 and the token at 2–5.
                System.arraycopy(mVendPrice, 0, _b, 0, mVendPrice.length);
                System.arraycopy(mToken, 0, _b, mVendPrice.length, mToken.length);
                // Step 3 is set only if the SE send succeeds, and the GV send that follows sets
                // the step to 1032.
                if (mBluetoothLeService.sendData(_b, "SE")) {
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


}
