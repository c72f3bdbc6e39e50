/*
 * Shows a QR code built from one content string and an OK button. newInstance puts the string in
 * the fragment arguments, onViewCreated reads it back to draw the bitmap, and the button calls the
 * optional listener and then dismisses. setOnButtonClickListener must be called before the button
 * is pressed to get the callback.
 */
package com.evvolin.prirozo2.utils;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.databinding.DialogDisplayQrcodeBinding;
import com.google.zxing.WriterException;

/**
 * Shows a payment QR code; its button calls the listener and closes the dialog.
 */
public class DisplayQRCodeDialog extends BaseDialogFragment {
    public static final String TAG = DisplayQRCodeDialog.class.getSimpleName();
    /**
     * Argument key shared by newInstance and onViewCreated; both must use it.
     */
    private static final String EXTRA_CONTENT = "content";
    private OnButtonClickListener onButtonClickListener;

    public interface OnButtonClickListener {
        void onButtonClick();
    }

    /**
     * The content travels in the arguments Bundle, which Android restores with the fragment,
     * rather than in a field.
     */
    public static DisplayQRCodeDialog newInstance(String content) {
        Bundle args = new Bundle();
        args.putString(EXTRA_CONTENT, content);
        DisplayQRCodeDialog dialog = new DisplayQRCodeDialog();
        dialog.setArguments(args);
        return dialog;
    }

    public void setOnButtonClickListener(OnButtonClickListener listener) {
        onButtonClickListener = listener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_display_qrcode;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bind expects the ids of dialog_display_qrcode, the layout getLayoutId names.
        DialogDisplayQrcodeBinding binding = DialogDisplayQrcodeBinding.bind(view);
        try {
            // If encoding fails the stack trace is printed and the image stays empty; the button
            // still works.
            binding.ivQrcode.setImageBitmap(QRCodeUtil.createQRCode(getArguments().getString(EXTRA_CONTENT)));
        } catch (WriterException e) {
            e.printStackTrace();
        }
        binding.btnOk.setOnClickListener(v -> {
            if (onButtonClickListener != null) {
                onButtonClickListener.onButtonClick();
            }
            // Dismisses after the listener returns, and also when no listener is set.
            dismiss();
        });
    }
}
