/*
 * Binds MyServiceRequest2Fragment's start and manual buttons and its tv_or label to the fragment's
 * fields through ButterKnife. Clicks on both buttons go to onViewClicked with the clicked view, so
 * the fragment tells them apart by id; the label gets no listener. unbind clears the three fields
 * and both listeners, and may be called only once.
 */
package com.evvolin.prirozo2.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvolin.prirozo2.R;

public class MyServiceRequest2Fragment_ViewBinding implements Unbinder {
  private MyServiceRequest2Fragment target;

  private View startBtnClickView;

  private View manualBtnClickView;

  @UiThread
  public MyServiceRequest2Fragment_ViewBinding(final MyServiceRequest2Fragment target, View source) {
    this.target = target;

    View view;
    // Field names differ from the ids: start_btn fills btnScanQrcode and manual_btn fills
    // btnInputLabelId.
    view = Utils.findRequiredView(source, R.id.start_btn, "field 'btnScanQrcode' and method 'onViewClicked'");
    target.btnScanQrcode = Utils.castView(view, R.id.start_btn, "field 'btnScanQrcode'", ImageView.class);
    startBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.manual_btn, "field 'btnInputLabelId' and method 'onViewClicked'");
    target.btnInputLabelId = Utils.castView(view, R.id.manual_btn, "field 'btnInputLabelId'", ImageView.class);
    manualBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // tv_or is only looked up and cast, with no click view kept, so unbind has only the field to
    // clear.
    target.tvOR = Utils.findRequiredViewAsType(source, R.id.tv_or, "field 'tvOR'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyServiceRequest2Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnScanQrcode = null;
    target.btnInputLabelId = null;
    target.tvOR = null;

    startBtnClickView.setOnClickListener(null);
    startBtnClickView = null;
    manualBtnClickView.setOnClickListener(null);
    manualBtnClickView = null;
  }
}
