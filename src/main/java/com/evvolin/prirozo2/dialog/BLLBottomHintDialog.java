/*
 * Shows a bottom-anchored dialog with a single cancel button and passes that click on to a
 * caller-supplied listener. The view binding is inflated in onCreateView and the click handler is
 * wired in onViewCreated. onStart then sizes and positions the window. Because the handler reads
 * the listener field only when clicked, the listener can be set before or after the dialog is
 * shown.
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
import com.evvolin.prirozo2.databinding.LayoutBllBottomHintDialogBinding;
import com.evvolin.prirozo2.utils.AppUtils;

public final class BLLBottomHintDialog extends BaseDialogFragment2 {
    private LayoutBllBottomHintDialogBinding binding;
    private OnCancelButtonClickListener onCancelButtonClickListener;

    public static final String TAG = BLLBottomHintDialog.class.getSimpleName();


    public static BLLBottomHintDialog newInstance() {
        return new BLLBottomHintDialog();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window takes half the screen height and the full screen width, so a 1920-pixel-tall
        // screen gives a 960-pixel dialog. This is done in onStart because by then the dialog and
        // its window exist.
        int height = AppUtils.getScreenHeight() / 2;
        int width = AppUtils.getScreenWidth();
        if (getDialog() != null) {
            // Taps outside the window do not close it, which leaves the button as the way out.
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
        binding = LayoutBllBottomHintDialogBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
    }

    /**
     * Passing null turns the callback off, and the cancel button then does nothing.
     */
    public void setOnCancelButtonClickListener(OnCancelButtonClickListener onCancelButtonClickListener) {
        this.onCancelButtonClickListener = onCancelButtonClickListener;
    }


    private void initView() {
        // The handler does not dismiss the dialog itself, so closing it is left to the listener.
        binding.btnCancel.setOnClickListener(v -> {
            if (onCancelButtonClickListener != null) {
                onCancelButtonClickListener.onCancelButtonClicked();
            }
        });
    }

    public interface OnCancelButtonClickListener {
        void onCancelButtonClicked();
    }
}
