/*
 * Binds MyServiceRequest1Fragment's layout views to its fields and routes their clicks to its
 * onViewClicked method through ButterKnife. The constructor looks up machine_info and other in the
 * inflated view, stores them cast in the fragment's machineInfo and other fields, and keeps its
 * own reference to each so unbind can later remove the click listeners.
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

public class MyServiceRequest1Fragment_ViewBinding implements Unbinder {
  private MyServiceRequest1Fragment target;

  private View machineInfoClickView;

  private View otherClickView;

  @UiThread
  public MyServiceRequest1Fragment_ViewBinding(final MyServiceRequest1Fragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails if the id is absent from the layout, naming the field and method from
    // this description.
    view = Utils.findRequiredView(source, R.id.machine_info, "field 'machineInfo' and method 'onViewClicked'");
    target.machineInfo = Utils.castView(view, R.id.machine_info, "field 'machineInfo'", ImageView.class);
    machineInfoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.other, "field 'other' and method 'onViewClicked'");
    target.other = Utils.castView(view, R.id.other, "field 'other'", TextView.class);
    otherClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyServiceRequest1Fragment target = this.target;
    // A second unbind throws here because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.machineInfo = null;
    target.other = null;

    machineInfoClickView.setOnClickListener(null);
    machineInfoClickView = null;
    otherClickView.setOnClickListener(null);
    otherClickView = null;
  }
}
