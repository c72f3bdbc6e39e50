/*
 * A fixed-size dialog fragment that shows a message and a cancel button. newInstance puts the
 * message into the fragment arguments under EXTRA_MSG, so it is read back in onViewCreated once
 * the view-binding layout from onCreateView exists. onStart sizes and centres the window after the
 * dialog is created and stops touches outside from closing it. A cancel tap is forwarded to
 * whatever listener the caller has set, and the fragment does nothing further itself.
 */
package com.evvolin.prirozo2;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evvolin.prirozo2.databinding.DialogSearchBtBinding;
import com.evvolin.prirozo2.dialog.BaseDialogFragment2;
import com.evvolin.prirozo2.utils.AppUtils;

public final class BTScanDialog extends BaseDialogFragment2 {

  private static final String EXTRA_MSG = "Message";
  public static final String TAG = BTScanDialog.class.getSimpleName();
  private DialogSearchBtBinding binding;
  private OnCancelButtonClickListener onCancelButtonClickListener;

  public static BTScanDialog newInstance(String msg) {
    Bundle args = new Bundle();
    BTScanDialog fragment = new BTScanDialog();
    args.putString(EXTRA_MSG, msg);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onStart() {
    super.onStart();
    // 設定 Dialog 長寬
    int width = (int) (AppUtils.getScreenWidth() * 0.8f);
    // Height follows width rather than the screen height: on a 1080-pixel-wide screen the width is
    // 864 and the height 691 (864 × 0.8 = 691.2, truncated).
    int height = (int) (width * 0.8f);
    if (getDialog() != null) {
      getDialog().setCanceledOnTouchOutside(false);
      Window window = getDialog().getWindow();
      if (window != null) {
        window.setLayout(width, height);
        window.setGravity(Gravity.CENTER);
      }
    }
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    binding = DialogSearchBtBinding.inflate(inflater, container, false);
    return binding.getRoot();
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    Bundle params = getArguments();
    // Without arguments, neither the text nor the cancel handler is set.
    if (params == null) {
      return;
    }
    final String btConnectedAddress = params.getString(EXTRA_MSG);
    binding.dialogScabTv.setText(btConnectedAddress);

    binding.dialogSearchCancel.setOnClickListener(v -> {
      // The listener is read at click time, so it may be set any time before the tap, and with
      // none set the tap does nothing.
      if (onCancelButtonClickListener != null) {
        onCancelButtonClickListener.onCancelButtonClicked();
      }
    });
  }

  public void setOnCancelButtonClickListener(
      OnCancelButtonClickListener onCancelButtonClickListener) {
    this.onCancelButtonClickListener = onCancelButtonClickListener;
  }

  public interface OnCancelButtonClickListener {

    void onCancelButtonClicked();
  }
}
