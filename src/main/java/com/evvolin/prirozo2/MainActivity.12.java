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
package com.evvolin.prirozo2;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.fragment.app.FragmentManager;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.refactor.bt.IBTMainView;
import com.evvolin.prirozo2.services.BluetoothLeService;
import com.evvolin.prirozo2.utils.ByteUtils;
import com.evvolin.prirozo2.utils.CenterDialog;
import com.evvolin.prirozo2.utils.CommonDialog;
import com.evvolin.prirozo2.utils.StartMachineTipsDialog;
import com.evvolin.prirozo2.utils.Utils;
import java.nio.ByteBuffer;
import java.util.Timer;

// Pulse payment dialog, single top-up dialogs, cycle dialog and Bluetooth scan result handling
// of MainActivity.
public class MainActivity extends BaseActivity implements IBTMainView, CenterDialog.OnCenterItemClickListener, View.OnClickListener {
    /**
     * pulsesDialog is reused by both top-up dialogs as well as the pulse dialog, so opening one
     * replaces the reference the others dismiss.
     */
    Dialog pulsesDialog, cycleDialog;
    /**
     * Set by bleCallback once a named device is seen; reset to false if its name is too short to
     * cut a source id from.
     */
    boolean deviceFound;
    /**
     * Seven-character id cut from a scanned device name by bleCallback.
     */
    String srcSaved;
    private boolean isTimeOut;
    private String mDeviceName;
    private BluetoothLeService mBluetoothLeService;
    Timer mTimer;
    /**
     * Amount last confirmed in a single top-up dialog, in the same minor units the dialogs format
     * with Utils.formatMoney.
     */
    private int singleTopOffTotalMoney;
    private boolean isSupportNewTopOff;

    /**
     * Amount the user agreed to pay, recorded when a pulse or data-driven top-up is confirmed.
     */
    private int realMoney;

    boolean supportVendingMachine;
    boolean supportNB;

    int gtTime;
    boolean startButtonEnable;
    boolean startButtonPressed;
    private boolean ifDialogShow;
    /**
     * Price of one pulse as a decimal integer string; it is parsed with Integer.parseInt on every
     * button press, so it must hold digits only.
     */
    String pulseMoney;
    /**
     * Machine label shown in the pulse dialog; it is filled from srcSaved when empty and cleared
     * again when the dialog is confirmed or cancelled.
     */
    String pulseEnterMachineLabelId;
    boolean isStack; //  if is stack connect
    String stackLabel;
    private ScanCallback mScanCallback4AutoDetect;
    private int mDialogType;
    String deviceAddress;
    /**
     * Bytes appended after the price (and time, with NB) in the vend payload; it must be non-null
     * before a confirm button is pressed.
     */
    byte[] mToken;
    /**
     * Holds only the encoded price bytes, without the token or time.
     */
    byte[] mVendPrice;
    /**
     * Step of the machine exchange; the confirm handlers branch on the values 2 and 1022 and set
     * 3, 1032 or 1034 after a successful send.
     */
    int currentProcess;
    /**
     * Amount that Utils.enoughBalance takes into account and that getShowPrice subtracts when NB
     * is supported.
     */
    int escrowPrice;
    /**
     * Number of pulses chosen in the pulse dialog, kept between 1 and 30 by its buttons.
     */
    int pulses;
    private final BluetoothAdapter.LeScanCallback mLeScanCallback4AutoDetect;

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
            // Add raises the price by one step and asks Utils.ChangeBalanceEn whether that amount
            // is allowed; if not, the step is undone so the stored price always matches the label.
            data[6] = data[6] + data[2];
            if (Utils.ChangeBalanceEn(data[6] + "", TextUtils.isEmpty(mainId))) {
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
                // Without type 3, the device is connected only when ChangeBalanceEn accepts the
                // amount; otherwise the refill prompt is shown and no connection is made.
                if (Utils.ChangeBalanceEn(data[6] + "", TextUtils.isEmpty(mainId))) {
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
        byte advBox8A = bb.get(8);
        advBox8A = (byte) (advBox8A & (byte) 0x40);
        if (advBox8A == 0) {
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


}
