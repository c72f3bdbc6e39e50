/*
 * Shows a bottom-anchored dialog with cancel and OK buttons whose height is a fixed 400 dp instead
 * of a share of the screen. The binding is inflated in onCreateView, the button handlers are
 * attached in onViewCreated, and onStart sizes and positions the window once the dialog exists. No
 * listener is exposed, so the buttons report nothing to the caller.
 */
package com.evvolin.prirozo2.dialog;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.databinding.LayoutBllBottomTopOffDialogBinding;
import com.evvolin.prirozo2.utils.AppUtils;
import com.evvolin.prirozo2.utils.Utils;

import java.util.Objects;

public final class BLLBottomTopOffDialog extends BaseDialogFragment2 {
    private LayoutBllBottomTopOffDialogBinding binding;
    private static final String EXTRA_LANGUAGE = "Language";

    public static final String TAG = BLLBottomTopOffDialog.class.getSimpleName();

    @Override
    public void onStart() {
        super.onStart();
        int width = AppUtils.getScreenWidth();
        // requireNonNull makes a missing context fail here with a NullPointerException instead of
        // inside Utils.dp2px. The width still follows the screen.
        int height = (int) Utils.dp2px(400.0f, Objects.requireNonNull(getContext()));
        if (getDialog() != null) {
            // Taps outside the window do not close it.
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
        binding = LayoutBllBottomTopOffDialogBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }


    private void initView() {
        binding.btnCancel.setOnClickListener(v -> {

        });

        binding.btnOk.setOnClickListener(v -> {

        });
    }
}
