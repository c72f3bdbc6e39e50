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
package com.evvolin.prirozo2;

import android.app.Dialog;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PathEffect;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import androidx.fragment.app.FragmentManager;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import com.app.hubert.guide.model.HighLight;
import com.app.hubert.guide.model.HighlightOptions;
import com.evvolin.prirozo2.config.AppConfig;
import com.evvolin.prirozo2.config.ConfigManager;
import com.evvolin.prirozo2.databinding.ContentMainBinding;
import com.evvolin.prirozo2.refactor.bt.IBTMainView;
import com.evvolin.prirozo2.services.BluetoothLeService;
import com.evvolin.prirozo2.utils.ByteUtils;
import com.evvolin.prirozo2.utils.CenterDialog;
import com.evvolin.prirozo2.utils.CommonDialog;
import com.evvolin.prirozo2.utils.StartMachineTipsDialog;
import com.evvolin.prirozo2.utils.TipMessageDialog;
import com.evvolin.prirozo2.utils.Utils;
import java.util.Arrays;

/**
 * Implements IBTMainView, so the start prompt's confirm and cancel buttons end up in btConnectOk
 * and btConnectCancel.
 */
public class MainActivity extends BaseActivity implements IBTMainView, CenterDialog.OnCenterItemClickListener, View.OnClickListener {
    private static final String TAG = "robin";

    /**
     * Prompt type last set by the banner path of openStartMachineMessage. btConnectOk reads it: 3
     * opens the top-off dialog, 11 opens the cycle chooser, and any other value connects at once.
     * The accessibility path never assigns it, so in that path btConnectOk sees the value held
     * from before.
     */
    private int mDialogType;

    private BluetoothLeService mBluetoothLeService;

    private ContentMainBinding binding;

    String deviceAddress;
    Dialog topOffDialog;
    /**
     * Top-off total that calculateBalance charges, but only when isSupportNewTopOff is true.
     */
    private int singleTopOffTotalMoney;
    private boolean isSupportNewTopOff;

    /**
     * Two-byte vend price that calculateBalance charges when neither the new top-off nor the pulse
     * pricing applies.
     */
    byte[] mVendPrice;
    byte[] machineType;
    /**
     * When this equals machineType byte for byte, calculateBalance charges pulseMoney times pulses
     * instead of mVendPrice.
     */
    byte[] pulsesCode;
    String pulseMoney;
    int pulses;

    /**
     * Set to true each time the user confirms the start prompt.
     */
    private boolean readerNotReturn;

    private Controller controllerStartMessage;

    boolean isStack;
    /**
     * Reset to false every time the cycle chooser opens, and set to true only by the super cycle
     * option. Cancelling or answering no therefore leaves it false.
     */
    private boolean supportSuperCycle;
    Dialog SuperCycleDialog;
    Dialog cycleDialogOld;
    int currentProcess;
    private boolean isTimeOut;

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
            DrawableCanClose();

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
        DrawableCanOpen();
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
        DrawableCanOpen();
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
            String newPhoneNumber;
            // TextUtils.isEmpty also covers null, so a missing mainId falls back to
            // AppConfig.USER_ID.
            if (TextUtils.isEmpty(mainId)) {
                newPhoneNumber = AppConfig.USER_ID;
            } else {
                newPhoneNumber = mainId;
            }
            StringBuilder newPhoneNumberBuffer = new StringBuilder(newPhoneNumber);
            // Left-pads with zeros to 12 characters, so "12345" becomes "000000012345". Longer
            // values are left unchanged.
            while (newPhoneNumberBuffer.length() < 12) {
                newPhoneNumberBuffer.insert(0, "0");
            }
            ByteUtils.hexStringToByteArray(newPhoneNumberBuffer.toString());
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


}
