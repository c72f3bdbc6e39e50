/*
 * Shows a bottom dialog where the user steps a pulse count between 1 and 30, sees the matching
 * total price, and has that total reported to a listener on OK. The label and unit price come in
 * as fragment arguments from newInstance and are read back in onViewCreated. The plus, minus and
 * OK handlers all share the pulseTimes field. A total is computed only when the unit price string
 * is made of digits alone; otherwise the raw string is displayed and OK reports 0.
 */
package com.evvolin.prirozo2.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.databinding.LayoutBllBottomPulseDialogBinding;
import com.evvolin.prirozo2.utils.AppUtils;
import com.evvolin.prirozo2.utils.Utils;

public final class BLLBottomPulseDialog extends BaseDialogFragment2 {
    private LayoutBllBottomPulseDialogBinding binding;
    private OnDialogButtonClickListener onDialogButtonClickListener;


    public static final String TAG = BLLBottomPulseDialog.class.getSimpleName();
    /**
     * These argument keys are shared by newInstance and initView and must stay the same in both.
     */
    private static final String EXTRA_LABEL_ID = "LabelID";
    private static final String EXTRA_PULSE_PRICE = "PulsePrice";

    private static final int MIN_PULSE_TIMES = 1;
    private static final int MAX_PULSE_TIMES = 30;
    /**
     * The count starts at 1, so the first price shown is one unit. addPulseTimes and
     * minusPulseTimes keep it between MIN_PULSE_TIMES and MAX_PULSE_TIMES.
     */
    private int pulseTimes = 1;


    /**
     * Both values travel as arguments so that initView can read them through getArguments. Either
     * may be null, and a null price turns off the total calculation.
     */
    public static BLLBottomPulseDialog newInstance(String labelId, String pulsePrice) {
        Bundle args = new Bundle();
        args.putString(EXTRA_LABEL_ID, labelId);
        args.putString(EXTRA_PULSE_PRICE, pulsePrice);
        BLLBottomPulseDialog fragment =
                new BLLBottomPulseDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Full screen width by half screen height, anchored to the bottom with the BottomDialog
        // animation.
        int height = AppUtils.getScreenHeight() / 2;
        int width = AppUtils.getScreenWidth();
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(false);
            Window window = getDialog().getWindow();
            if (window != null) {
                window.setLayout(width, height);

                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.BottomDialog);

            }
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = LayoutBllBottomPulseDialogBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // Without arguments no text is filled in and no click handlers are attached, so the
        // buttons stay inert.
        if (args == null) {
            return;
        }
        initView(args);
    }

    public void setOnDialogButtonClickListener(OnDialogButtonClickListener onDialogButtonClickListener) {
        this.onDialogButtonClickListener = onDialogButtonClickListener;
    }


    private void initView(Bundle args) {
        String labelId = args.getString(EXTRA_LABEL_ID);
        String pulsePrice = args.getString(EXTRA_PULSE_PRICE);
        binding.tvPulseLabelId.setText(labelId);
        // The first display is the raw argument string, and only later updates pass through
        // Utils.formatMoney.
        binding.tvPulseMoney.setText(pulsePrice);
        binding.btnAdd.setOnClickListener(v -> {
            // The count is clamped first and the total recomputed after. With price "50" and a
            // count going from 2 to 3, the total is 150 and is formatted; at 30 the count stays
            // put and the same total is shown again.
            addPulseTimes();
            String money = pulsePrice;
            // A price such as "12.5" or "-5" fails isDigitsOnly and is shown unchanged instead of
            // multiplied.
            if (!TextUtils.isEmpty(pulsePrice) && TextUtils.isDigitsOnly(pulsePrice)) {
                int price = Integer.parseInt(pulsePrice) * pulseTimes;
                money = Utils.formatMoney(String.valueOf(price));
            }

            binding.tvPulseMoney.setText(money);
        });
        binding.btnMinus.setOnClickListener(v -> {
            // This mirrors the plus handler, so at a count of 1 the count stays at 1 and the
            // one-unit total is redisplayed.
            minusPulseTimes();
            String money = pulsePrice;
            if (!TextUtils.isEmpty(pulsePrice) && TextUtils.isDigitsOnly(pulsePrice)) {
                int price = Integer.parseInt(pulsePrice) * pulseTimes;
                money = Utils.formatMoney(String.valueOf(price));
            }

            binding.tvPulseMoney.setText(money);
        });
        binding.btnPulseCancel.setOnClickListener(v -> {
            if (onDialogButtonClickListener != null) {
                onDialogButtonClickListener.onCancelClicked();
            }
        });

        binding.btnPulseOk.setOnClickListener(v -> {
            // The listener receives the total, not the count. Price "50" at count 3 reports 150,
            // and a non-digit price reports 0.
            int price = 0;
            if (!TextUtils.isEmpty(pulsePrice) && TextUtils.isDigitsOnly(pulsePrice)) {
                price = Integer.parseInt(pulsePrice) * pulseTimes;
            }
            if (onDialogButtonClickListener != null) {
                onDialogButtonClickListener.onConfirmClicked(price);
            }
        });
    }

    private void addPulseTimes() {
        if (pulseTimes < MAX_PULSE_TIMES) {
            pulseTimes++;
        }
    }

    private void minusPulseTimes() {
        if (pulseTimes > MIN_PULSE_TIMES) {
            pulseTimes--;
        }
    }

    public interface OnDialogButtonClickListener {
        void onCancelClicked();

        void onConfirmClicked(int price);
    }
}
