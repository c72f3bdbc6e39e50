/*
 * Shows a full-screen, transparent tip dialog whose two text lines and inline image are picked by
 * an int type given to newInstance. newInstance stores the type in the fragment arguments;
 * onViewCreated reads it back, finds the views, wires the cancel and OK buttons and then builds
 * the text in openStartMachineMessage. Both buttons call the optional OnButtonClickListener first
 * and then dismiss. Where the image sits inside the first line depends on the type and on
 * AppConfig.APP_SETTING_LANGUAGE.
 */
package com.evvolin.prirozo2.utils;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.config.AppConfig;

public class TipMessageDialog extends BaseDialogFragment {

    /**
     * Bundle key for the type; newInstance writes it and onViewCreated reads it.
     */
    private static final String EXTRA_MSG = "Message";

    public static final String TAG = TipMessageDialog.class.getSimpleName();

    private LinearLayout startmachine_message_lin3;
    private TextView startmachine_message_tv3;
    private TextView startmachine_message_tv4;
    private TextView startmachine_message_tv3_left;
    private ImageView startmachine_message_show;
    private TextView bt_message_cancel;
    private TextView bt_message_ok;
    private OnButtonClickListener onButtonClickListener;
    /**
     * Values 1, 2, 3 and 11 each select a message pair; any other value, including this default 0,
     * takes the fallback branch.
     */
    private int type = 0;


    /**
     * Keeping the type in the arguments rather than a field means the framework restores it when
     * the fragment is recreated.
     */
    public static TipMessageDialog newInstance(int msg) {
        TipMessageDialog dialog = new TipMessageDialog();
        Bundle args = new Bundle();
        args.putInt(EXTRA_MSG, msg);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_tip_message;
    }

    @Override
    public void onStart() {
        super.onStart();

        // The dialog and its window are checked for null before the window is styled.
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Matching the parent in both directions with a transparent background and zero
                // dim leaves only the inflated layout visible over the activity.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setDimAmount(0f);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Without arguments type stays 0 and the fallback message is shown.
        if (getArguments() != null) {
            type = getArguments().getInt(EXTRA_MSG);
        }
        startmachine_message_lin3 = view.findViewById(R.id.startmachine_message_line3);
        startmachine_message_tv3 = view.findViewById(R.id.startmachine_message_tv3);
        startmachine_message_tv4 = view.findViewById(R.id.startmachine_message_tv4);
        startmachine_message_tv3_left = view.findViewById(R.id.startmachine_message_tv3_left);
        startmachine_message_show = view.findViewById(R.id.startmachine_message_show);
        bt_message_cancel = view.findViewById(R.id.bt_message_cancel);
        bt_message_ok = view.findViewById(R.id.bt_message_ok);

        // Each button notifies the listener, when one is set, before dismissing, so the callback
        // runs while the dialog is still attached.
        bt_message_cancel.setOnClickListener(v -> {
            if (null != onButtonClickListener) {
                onButtonClickListener.onCancelClicked();
            }
            dismiss();
        });
        bt_message_ok.setOnClickListener(v -> {
            if (null != onButtonClickListener) {
                onButtonClickListener.onConfirmClicked();
            }
            dismiss();
        });
        openStartMachineMessage(type);
    }

    private void openStartMachineMessage(int type) {
        SpannableString tv3Spannable;
        String tv4String;
        String tv3String;
        int end = 0;
        int start = 0;
        ImageSpan imageSpan;
        // One ImageSpan is built per call and attached to a single range; it draws the drawable in
        // place of the characters it covers, aligned to the line bottom.
        imageSpan = new ImageSpan(getActivity(), R.mipmap.start_machine_continue, DynamicDrawableSpan.ALIGN_BOTTOM);//创建ImageSpan

        if (type == 1) {
            tv3String = getString(R.string.startmachine_message12);
            tv4String = getString(R.string.startmachine_message13);
            tv3Spannable = new SpannableString(tv3String);
            // For type 1 the image replaces the last 11 characters in "fr" and "es" and the last
            // 10 otherwise; the localized string must be at least that long or setSpan throws.
            switch (AppConfig.APP_SETTING_LANGUAGE) {
                case "fr":
                    tv3Spannable.setSpan(imageSpan, tv3Spannable.length() - 11, tv3Spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                case "es":
                    tv3Spannable.setSpan(imageSpan, tv3Spannable.length() - 11, tv3Spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
                default:
                    tv3Spannable.setSpan(imageSpan, tv3Spannable.length() - 10, tv3Spannable.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    break;
            }
        } else if (type == 2) {
            tv3String = getString(R.string.startmachine_message15);
            tv4String = getString(R.string.startmachine_message13);
            tv3Spannable = new SpannableString(tv3String);
            // Types 2 and 11 use fixed start and end offsets per language, e.g. characters 7 up to
            // 15 (eight characters) by default; both must lie inside the localized string.
            switch (AppConfig.APP_SETTING_LANGUAGE) {
                case "fr":
                    start = 20;
                    end = 31;
                    break;
                case "es":
                    start = 10;
                    end = 19;
                    break;
                default:
                    start = 7;
                    end = 15;
                    break;
            }
            tv3Spannable.setSpan(imageSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else if (type == 11) {
            tv3String = getString(R.string.startmachine_message19);
            tv4String = getString(R.string.startmachine_message18);
            tv3Spannable = new SpannableString(tv3String);
            switch (AppConfig.APP_SETTING_LANGUAGE) {
                case "fr":
                    start = 20;
                    end = 31;
                    break;
                case "es":
                    start = 10;
                    end = 19;
                    break;
                default:
                    start = 7;
                    end = 15;
                    break;
            }
            tv3Spannable.setSpan(imageSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The plain string, without the image span, is also set as the row's content
            // description so accessibility services read the full text.
            startmachine_message_lin3.setContentDescription(tv3String);
        } else if (type == 3) {
            tv3String = getString(R.string.startmachine_message16);
            tv4String = getString(R.string.startmachine_message17);
            tv3Spannable = new SpannableString(tv3String);
            // Type 3 uses its own offsets, e.g. 6 up to 15 (nine characters) by default.
            switch (AppConfig.APP_SETTING_LANGUAGE) {
                case "fr":
                    start = 13;
                    end = 23;
                    break;
                case "es":
                    start = 10;
                    end = 20;
                    break;
                default:
                    start = 6;
                    end = 15;
                    break;
            }
            tv3Spannable.setSpan(imageSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            // The fallback uses the type 1 text, leaves the second line empty and spans characters
            // length-9 up to length-1, keeping the final character as text: a 40-character string
            // gets the image on 31 up to 39.
            tv3String = getResources().getString(R.string.startmachine_message12);
            tv4String = "";
            tv3Spannable = new SpannableString(tv3String);
            tv3Spannable.setSpan(imageSpan, tv3Spannable.length() - 9, tv3Spannable.length() - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        startmachine_message_tv4.setText(tv4String);
        startmachine_message_tv3.setText(tv3Spannable);
        startmachine_message_show.setOnClickListener(v -> {

        });
        int guidStatus = AppConfig.APP_GUIDE_STATUS;
    }


    /**
     * Optional; when it is null both buttons only dismiss.
     */
    public void setOnButtonClickListener(OnButtonClickListener listener) {
        onButtonClickListener = listener;
    }

    /**
     * Both callbacks are invoked from the button click handlers, just before dismiss.
     */
    public interface OnButtonClickListener {
        void onCancelClicked();

        void onConfirmClicked();
    }
}
