/*
 * A base for dialogs that cannot be cancelled, where subclasses supply only a layout resource
 * through getLayoutId. The view is inflated from that layout. Once the dialog starts, its window
 * is sized from the screen width and given a transparent background, so the layout's own drawables
 * show as the dialog shape.
 */
package com.evvolin.prirozo2.utils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public abstract class BaseDialogFragment extends DialogFragment {

   public abstract int getLayoutId();

   @Nullable
   @Override
   public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      setCancelable(false);
      return inflater.inflate(getLayoutId(), container, false);
   }

   @Override
   public void onStart() {
      super.onStart();
      // The width is 84 percent of the screen and the height 92 percent of that width; a 1080 px
      // screen gives 907 by 834 px.
      int dialogWidth = (int) (AppUtils.getScreenWidth() * 0.84f);
      getDialog().getWindow().setLayout(dialogWidth, (int) (dialogWidth * 0.92f));
      getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
   }

   public boolean isShowing() {
      if (getDialog() == null) return false;
      return getDialog().isShowing();
   }

   @Override
   public void dismiss() {
      // Skips the state check, so a dismiss after onSaveInstanceState does not throw
      // IllegalStateException.
      super.dismissAllowingStateLoss();
   }
}
