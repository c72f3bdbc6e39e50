/*
 * Lets a user report a machine problem and, while the screen is shown, scans nearby Bluetooth LE
 * devices to refresh the location settings. onStart binds BluetoothLeService; once it connects and
 * location and scan permission allow, startScanSrc runs a five-second scan. The scan callbacks
 * filter device names, and the first accepted device triggers a location request with the saved
 * src; if the timer fires first, the location is requested with no src. locationCallback copies
 * the reply into AppConfig and saves it. The type spinner decides whether the button passes the
 * choices to the hosting activity or submits a free-text report directly.
 */
package com.evvolin.prirozo2.fragment;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.ServiceOnlyActivity;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.config.ConfigManager;
import com.evvolin.prirozo2.models.SendProblemResponse;
import com.evvolin.prirozo2.modules.WbApiModule;
import com.evvolin.prirozo2.responseModels.LocationResponse;
import com.evvolin.prirozo2.services.BluetoothLeService;
import com.evvolin.prirozo2.utils.CommonDialog;
import com.evvolin.prirozo2.utils.Utils;

import java.net.HttpURLConnection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ServiceOnly1Fragment extends Fragment {
    private static final String TAG = "robin";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Set together with mContext in onAttach and cleared in onDetach, so callbacks check it for
     * null before notifying the activity.
     */
    private OnFragmentInteractionListener mListener;
    Unbinder unbinder;
    @BindView(R.id.sp_type)
    Spinner spType;
    @BindView(R.id.sp_problem_type)
    Spinner spProblemType;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.submit)
    TextView submit;
    /**
     * The hosting activity, used for dialogs, progress bar, service binding and running work on
     * the UI thread; assigned in onAttach.
     */
    ServiceOnlyActivity mContext;
    @BindView(R.id.tv2)
    TextView tv2;
    BluetoothLeService mBluetoothLeService;
    @BindView(R.id.ll_other_desc)
    LinearLayout llOtherDesc;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_number_other)
    TextView tvNumberOther;
    /**
     * Scan window in milliseconds; startScanSrc stops the scan after this delay if no device was
     * accepted.
     */
    static final long SCAN_PERIOD = 5000;
    /**
     * Set by bleCallback when a device leads to a location request; the timer task reads it to
     * decide whether to fall back to the default request.
     */
    boolean deviceFound = false;
    /**
     * Counts accepted scan results in the current scan; only the result that raises it to exactly
     * 1 reaches bleCallback, so later results within the same scan are ignored.
     */
    int deviceCount = 0;
    Timer mTimer;
    ScanCallback mScanCallback;
    /**
     * Full device names seen in the current scan; recreated empty by startScanSrc for each scan.
     */
    HashSet<String> srcSet;
    /**
     * Captured from AppConfig.SRC when the fragment is created and sent with location requests
     * from bleCallback, then saved again after a successful location reply.
     */
    String srcSaved = AppConfig.SRC;
    /**
     * Scanning starts only after binding completes, because mBluetoothLeService is set here and
     * every scan path dereferences it.
     */
    private ServiceConnection mServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            mBluetoothLeService = ((BluetoothLeService.LocalBinder) iBinder).getService();
            // If initialize fails, the screen finishes and the checks below do not run.
            if (!mBluetoothLeService.initialize(mContext)) {
                Log.e(TAG, "Unable to initialize Bluetooth");
                mContext.finish();
                return;
            }
            // Without location access the scan is not started here; the permission and activity
            // result handlers resume it once the user responds.
            if (!Utils.checkLocation(mContext, 0)) return;
            // Before Android 12, or with BLUETOOTH_SCAN granted, scanning can start; otherwise
            // nothing happens until a permission result arrives.
            if (!mBluetoothLeService.isAndroid12() || mBluetoothLeService.hasPermission(Manifest.permission.BLUETOOTH_SCAN)) {
                startScanSrc();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            mBluetoothLeService = null;
        }
    };
    /**
     * Legacy scan callback; its filtering matches the ScanResult callback built in
     * initScanCallback.
     */
    private BluetoothAdapter.LeScanCallback mLeScanCallback = new BluetoothAdapter.LeScanCallback() {
        @Override
        public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
            if (device != null) {
                String name = device.getName();
                // Only 18-character names are considered; devSrc is the seven characters at
                // indexes 2 through 8 of the name.
                if (name == null || name.length() != 18) return;
                String devSrc = name.substring(2, 9);
                // A devSrc equal to "XXXXXXX", in any letter case, is ignored.
                if (mBluetoothLeService != null && !devSrc.toUpperCase().equals("XXXXXXX")) {

                    // Names whose devSrc starts with "DS" or "BOX", in any case, are skipped as
                    // well.
                    if (!"DS".equals(devSrc.substring(0, 2).toUpperCase())
                            && !"BOX".equals(devSrc.substring(0, 3).toUpperCase())) {
                        // The first accepted result raises deviceCount to 1 and goes straight to
                        // bleCallback; the counting below only adds further increments, so it
                        // never reaches 1 again in this scan.
                        deviceCount++;
                        Log.i(TAG, "onScanResult: deviceCount==" + deviceCount + " " + name);
                        mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                        if (deviceCount == 1)
                            bleCallback(device);
                        int sameSrcCount = 0;
                        // srcSet holds whole names, so the same device seen twice counts once;
                        // sameSrcCount reaches 2 only when two different names share this devSrc.
                        srcSet.add(name);
                        // 与保存的src不同时，同一src需被扫描到至少两次才处理
                        if (!devSrc.equals(AppConfig.SRC)) {
                            Iterator<String> srcIterator = srcSet.iterator();
                            while (srcIterator.hasNext()) {
                                String nextSrc = srcIterator.next();
                                if (devSrc.equals(nextSrc.substring(2, 9))) {
                                    sameSrcCount++;
                                }
                            }
                            // Example: two distinct 18-character names with the same seven
                            // characters at indexes 2 to 8 give sameSrcCount 2, and deviceCount is
                            // raised again.
                            if (sameSrcCount >= 2) {
                                deviceCount++;
                                mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                                if (deviceCount == 1)
                                    bleCallback(device);
                            }

                        } else {
                            deviceCount++;
                            mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                            if (deviceCount == 1)
                                bleCallback(device);
                        }
                    }
                }
            }
        }
    };
    /**
     * Handles the location reply: non-200 codes are ignored, and failures are only printed.
     */
    private Callback<LocationResponse> locationCallback = new Callback<LocationResponse>() {
        @Override
        public void onResponse(Call<LocationResponse> call, Response<LocationResponse> response) {
            if (response.code() == 200) {
                String serviceOnlyStr = response.body().getServiceOnly();
                Log.i(TAG, "onResponse: AppConfig.SERVICE_ONLY==" + AppConfig.SERVICE_ONLY);
                // The comparison uses the old AppConfig.SERVICE_ONLY before it is overwritten
                // below, so a change in the service-only value logs the user out.
                if (!AppConfig.SERVICE_ONLY.equals(serviceOnlyStr)) {
                    mContext.logout("", getString(R.string.location_info_changed));
                }
                AppConfig.LOCATION_NAME = response.body().getLocationName();
                AppConfig.SITE_CODE = response.body().getSiteCode();
                AppConfig.ZIPCODE = response.body().getZipCode();
                AppConfig.DEVICE_TYPE = response.body().getDeviceType();
                AppConfig.MACHINE_METHOD = response.body().getMethod();
                AppConfig.LOCATION_CODE = response.body().getUln();
                AppConfig.BT_CAPABILITY = response.body().getBtCapability();
                AppConfig.MOBIL_CAPABILITY = response.body().getMobilCapability();
                AppConfig.SMS_Ability = response.body().getSmsAbility();
                AppConfig.BONUS_Ability = response.body().getBonusAbility();
                AppConfig.LAUNDRY_PORTAL_VERSION = response.body().getLaundryPortalVersion();
                AppConfig.REFERAL_Ability = response.body().getReferalAbility();
                AppConfig.OFFLINE = response.body().getOffline();
                AppConfig.LOCATION_ID = response.body().getLocationId();
                AppConfig.GOOGLE_ABILITY = response.body().getGoogleAbility();
                AppConfig.FACEBOOK_ABILITY = response.body().getFacebookAbility();
                AppConfig.HIDE_REFUND = response.body().getHideRefund();
                AppConfig.SERVICE_ONLY = response.body().getServiceOnly();
                // Persists the fields just copied, then stores srcSaved as the src, after the
                // location reply has been accepted.
                ConfigManager.saveLocationInfo();
                ConfigManager.saveSrc(srcSaved);
            }
        }

        @Override
        public void onFailure(Call<LocationResponse> call, Throwable t) {
            t.printStackTrace();
        }
    };

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment ServiceOnly1Fragment.
     */
    public static ServiceOnly1Fragment newInstance(String param1, String param2) {
        // Both parameters are put in the argument bundle so they are restored by onCreate after
        // the fragment is recreated.
        ServiceOnly1Fragment fragment = new ServiceOnly1Fragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_service_only1, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Keeps both character counters in step with the text, shown as the current length out of
        // 1000.
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvNumber.setText("(" + etContent.getText().length() + "/1000)");
                tvNumberOther.setText("(" + etContent.getText().length() + "/1000)");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ArrayAdapter<CharSequence> typeAdapter = ArrayAdapter.createFromResource(mContext, R.array.machine_type, android.R.layout.simple_spinner_item);
        typeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spType.setAdapter(typeAdapter);
        // The "other" choice hides the problem spinner and its counter, shows the free-text area
        // and labels the button submit; any other type shows the problem list and labels it next.
        spType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                String selectedType = spType.getSelectedItem().toString();
                if (getString(R.string.spinner_other).equals(selectedType)) {
                    tv2.setVisibility(View.GONE);
                    spProblemType.setVisibility(View.GONE);
                    tvNumber.setVisibility(View.GONE);
                    llOtherDesc.setVisibility(View.VISIBLE);
                    submit.setText(getString(R.string.btn_submit));
                } else {
                    tv2.setVisibility(View.VISIBLE);
                    spProblemType.setVisibility(View.VISIBLE);
                    tvNumber.setVisibility(View.VISIBLE);
                    llOtherDesc.setVisibility(View.INVISIBLE);
                    submit.setText(getString(R.string.btn_next));
                    // Selecting the dryer type loads the dryer problem list; every other
                    // non-"other" type loads the washer problem list.
                    int problemTypeId = getString(R.string.sr2_fragment_dryer).equals(selectedType) ?
                            R.array.machine_problems_dp : R.array.machine_problems_wp;
                    ArrayAdapter<CharSequence> problemTypesAdapter = ArrayAdapter.createFromResource(mContext, problemTypeId, android.R.layout.simple_spinner_item);
                    problemTypesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spProblemType.setAdapter(problemTypesAdapter);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // Gives the problem spinner the washer list at creation, before any selection event has
        // fired.
        ArrayAdapter<CharSequence> problemTypesAdapter = ArrayAdapter.createFromResource(mContext, R.array.machine_problems_wp, android.R.layout.simple_spinner_item);
        problemTypesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spProblemType.setAdapter(problemTypesAdapter);
        return view;
    }

    /**
     * Hands the selected type, the selected problem and the trimmed description to the activity,
     * which decides the next step.
     */
    public void onNextPressed() {
        if (mListener != null) {
            mListener.onClickNext(spType.getSelectedItem().toString(),
                    spProblemType.getSelectedItem().toString(), etContent.getText().toString().trim());
        }
    }

    /**
     * Sends the trimmed description as a problem report with "none" and empty strings for the
     * other fields; a 200 reply notifies the listener, and any other reply shows the server's
     * error text or a generic retry message.
     */
    public void onSubmitPressed() {
        if (mContext.isNetworkAvailable()) {
            // The emptiness check uses the trimmed text, so whitespace-only input is rejected.
            if (!TextUtils.isEmpty(etContent.getText().toString().trim())) {
                if (null != mContext)
                    mContext.progressBarOn();

                // The progress bar switched on above is switched off in both onResponse and
                // onFailure, so it does not stay visible after the request ends.
                WbApiModule.sendProblem(new Callback<SendProblemResponse>() {
                    @Override
                    public void onResponse(Call<SendProblemResponse> call, Response<SendProblemResponse> response) {
                        if (null != mContext)
                            mContext.progressBarOff();
                        int code = response.code();
                        String error = Utils.getErrorFromResponse(response);
                        if (code == HttpURLConnection.HTTP_OK) {
                            if (mListener != null) {
                                mListener.onClickSubmit();
                            }
                        } else {
                            if (!TextUtils.isEmpty(error))
                                CommonDialog.openSingleDialog(mContext, "", error);
                            else if (mContext != null)
                                CommonDialog.openSingleDialog(mContext, getString(R.string.err_title_server_new), getString(R.string.err_msg_try_again_new));
                        }
                    }

                    @Override
                    public void onFailure(Call<SendProblemResponse> call, Throwable t) {
                        if (null == mContext)
                            return;
                        mContext.progressBarOff();
                        CommonDialog.openSingleDialog(mContext, getString(R.string.submit_failed), getString(R.string.check_internet));
                    }
                }, "none", etContent.getText().toString().trim(),
                        "", "", "", "");
            } else {
                CommonDialog.openSingleDialog(mContext, "", getString(R.string.submit_issue));
            }
        } else {
            CommonDialog.openSingleDialog(mContext, getString(R.string.submit_failed), getString(R.string.check_internet));
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context must implement the listener and is also cast to ServiceOnlyActivity, so a
        // host that is not that activity fails with a ClassCastException here.
        if (context instanceof OnFragmentInteractionListener) {
            mContext = (ServiceOnlyActivity) context;
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife view bindings made in onCreateView.
        unbinder.unbind();
    }

    @OnClick(R.id.submit)
    public void onViewClicked() {
        // The same button either submits directly (type "other") or moves to the next step,
        // matching the label set by the spinner listener.
        String selectedType = spType.getSelectedItem().toString();
        if (getString(R.string.spinner_other).equals(selectedType)) {
            onSubmitPressed();
        } else {
            onNextPressed();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Log.i(TAG, "onStart: 111");
        Intent gattServiceIntent = new Intent(mContext, BluetoothLeService.class);
        // Binding is paired with unbindService in onStop; the scan begins only in
        // onServiceConnected.
        mContext.bindService(gattServiceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Restarts the src scan (or falls back to the default location request) and restores the
     * description text whenever the fragment's visibility changes.
     */
    @Override public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!Utils.checkLocation(mContext, 0)) return;
        if (null != mBluetoothLeService) {
            if (!mBluetoothLeService.isAndroid12() || mBluetoothLeService.hasPermission(Manifest.permission.BLUETOOTH_SCAN)) {
                startScanSrc();
            } else {
                // When Android 12 scan permission is missing, the location is requested without a
                // src instead of scanning.
                WbApiModule.getLocation(locationCallback);
            }
        }
        // Restores the description held by the hosting activity each time visibility changes, and
        // moves the cursor to the end when it is not empty.
        etContent.setText(((ServiceOnlyActivity) getActivity()).content);
        if (!TextUtils.isEmpty(((ServiceOnlyActivity) getActivity()).content))
            etContent.setSelection(etContent.getText().length());
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.i(TAG, "onStop: 222");
        // Unbinding, stopping the scan and cancelling the timer before clearing the service
        // reference prevents the timer task from stopping a scan through a stale service.
        mContext.unbindService(mServiceConnection);
        if (mBluetoothLeService != null) {
            mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
        }
        if (mTimer != null) mTimer.cancel();
        mBluetoothLeService = null;
    }

    /**
     * Resets the per-scan state, starts both scan callbacks and schedules a one-shot timer;
     * whichever comes first, an accepted device in bleCallback or the timeout, decides which
     * location request is sent.
     */
    private void startScanSrc() {
        deviceCount = 0;
        deviceFound = false;
        srcSet = new HashSet<>();
        mBluetoothLeService.startScan(mScanCallback, mLeScanCallback);
        try {
            final Timer timer = new Timer();
            // Kept in mTimer so bleCallback and onStop can cancel the timeout once a device is
            // accepted or the screen stops.
            mTimer = timer;
            mTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    timer.cancel();
                    if (null != mBluetoothLeService) {
                        mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                    }
                    // deviceFound is reset at the start of each scan, so a scan that times out
                    // without a match falls back to the default location request.
                    if (!deviceFound) {
                        // The timer task runs on the Timer's own thread, so the location request
                        // is posted to the UI thread.
                        mContext.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Log.i(TAG, "run: 超时扫描，用默认src去getlocation");
                                WbApiModule.getLocation(locationCallback);
                            }
                        });

                    }
                }
            }, SCAN_PERIOD);
        } catch (Exception e) {
            e.printStackTrace();
            Log.w(TAG, "Timer was canceled");
        }
    }

    /**
     * Both name branches do the same work: mark the device as found, stop the scan, cancel the
     * timeout and request the location with srcSaved; if that request throws, deviceFound returns
     * to false.
     */
    private void bleCallback(BluetoothDevice device) {
        if (device != null) {
            String name = device.getName();
            if (name != null) {
                if (name.toUpperCase().startsWith("TTICRBT")) {
                    deviceFound = true;
                    mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                    mTimer.cancel();
                    try {
                        // 用保存的src获取location
                        WbApiModule.getLocation(locationCallback, srcSaved);
                    } catch (Exception ex) {
                        deviceFound = false;
                    }
                } else {
                    deviceFound = true;
                    mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                    mTimer.cancel();
                    Log.e(TAG, "bleCallback: " + device.getName());
                    try {
                        // 用保存的src获取location
                        WbApiModule.getLocation(locationCallback, srcSaved);
                    } catch (Exception ex) {
                        deviceFound = false;
                    }
                }
            }
        }
    }

    /**
     * Builds the ScanCallback used on Lollipop and later; its filtering and deviceCount handling
     * mirror mLeScanCallback, so only the first accepted result in a scan reaches bleCallback.
     */
    private void initScanCallback() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mScanCallback = new ScanCallback() {
                @Override
                public void onScanResult(int callbackType, ScanResult result) {
                    BluetoothDevice device = result.getDevice();
                    if (device != null) {
                        String name = device.getName();
                        if (name == null || name.length() != 18) return;
                        String devSrc = name.substring(2, 9);
                        Log.i(TAG, "onScanResult: " + name);
                        if (mBluetoothLeService != null && !devSrc.toUpperCase().equals("XXXXXXX")) {

                            if (!"DS".equals(devSrc.substring(0, 2).toUpperCase())
                                    && !"BOX".equals(devSrc.substring(0, 3).toUpperCase())) {
                                deviceCount++;
                                Log.i(TAG, "onScanResult: deviceCount[0]==" + deviceCount + " " + name);
                                mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                                if (deviceCount == 1)
                                    bleCallback(device);

                                int sameSrcCount = 0;
                                // Whole names are stored, so repeated reports of one device add
                                // nothing; at least two different names with this devSrc are
                                // needed for sameSrcCount to reach 2.
                                srcSet.add(name);
                                // 与保存的src不同时，同一src需被扫描到至少两次才处理
                                if (!devSrc.equals(AppConfig.SRC)) {
                                    Iterator<String> srcIterator = srcSet.iterator();
                                    while (srcIterator.hasNext()) {
                                        String nextSrc = srcIterator.next();
                                        if (devSrc.equals(nextSrc.substring(2, 9))) {
                                            sameSrcCount++;
                                        }
                                    }
                                    if (sameSrcCount >= 2) {
                                        deviceCount++;
                                        mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                                        if (deviceCount == 1)
                                            bleCallback(device);
                                    }

                                } else {
                                    deviceCount++;
                                    mBluetoothLeService.stopScan(mScanCallback, mLeScanCallback);
                                    if (deviceCount == 1)
                                        bleCallback(device);
                                }
                            }
                        }
                    }
                }
            };
        }
    }

    /**
     * Request code 0 is location, 4 is Bluetooth and 5 is Bluetooth scan; each either resumes
     * scanning or falls back to the location request with no src.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 0://location
                // leScanInit runs before scanning again once location access is confirmed.
                if (!Utils.checkLocation(mContext, 0)) return;
                mBluetoothLeService.leScanInit();
                if (!mBluetoothLeService.isAndroid12() || mBluetoothLeService.hasPermission(Manifest.permission.BLUETOOTH_SCAN)) {
                    startScanSrc();
                } else {
                    WbApiModule.getLocation(locationCallback);
                }
                break;
            case 4: // bluetooth
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // The enable request uses code 3, which onActivityResult handles by starting
                    // the scan.
                    mBluetoothLeService.turnOnBluetooth(mContext, 3);
                } else {
                    WbApiModule.getLocation(locationCallback);
                }
                break;
            case 5: // bluetooth_scan
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mBluetoothLeService.leScanInit();
                    startScanSrc();
                } else {
                    WbApiModule.getLocation(locationCallback);
                }
                break;
        }
    }

    /**
     * Code 3 returns from turning Bluetooth on and code 333 from the location settings; both start
     * scanning when scan permission allows, otherwise they request the location with no src.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 3: // turn on bluetooth
                mBluetoothLeService.leScanInit();
                if (!mBluetoothLeService.isAndroid12() || mBluetoothLeService.hasPermission(Manifest.permission.BLUETOOTH_SCAN)) {
                    startScanSrc();
                } else {
                    WbApiModule.getLocation(locationCallback);
                }
                break;
            case 333: // location
                // Waits 100 ms, then checks location again and that the service is still bound,
                // since it may have been cleared by onStop in the meantime.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!Utils.checkLocation(mContext, 0) || mBluetoothLeService == null) return;
                        mBluetoothLeService.leScanInit();
                        if (!mBluetoothLeService.isAndroid12() || mBluetoothLeService.hasPermission(Manifest.permission.BLUETOOTH_SCAN)) {
                            startScanSrc();
                        } else {
                            WbApiModule.getLocation(locationCallback);
                        }
                    }
                }, 100);
                break;

        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Receives the selected type, problem and trimmed description when the user moves past the
         * first step.
         */
        void onClickNext(String type, String problemType, String content);
        /**
         * Called only after the problem report returns HTTP 200.
         */
        void onClickSubmit();
    }
}
