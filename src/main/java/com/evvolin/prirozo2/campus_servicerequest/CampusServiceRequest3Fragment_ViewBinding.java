/*
 * Connects CampusServiceRequest3Fragment's text and confirm-button fields to an inflated layout
 * and forwards confirm clicks to onViewClicked. Construction binds everything at once; unbind
 * nulls the fields, detaches the listener and may be called only once.
 */
package com.evvolin.prirozo2.campus_servicerequest;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvolin.prirozo2.R;

public class CampusServiceRequest3Fragment_ViewBinding implements Unbinder {
  private CampusServiceRequest3Fragment target;

  private View view7f0900b5;

  @UiThread
  public CampusServiceRequest3Fragment_ViewBinding(final CampusServiceRequest3Fragment target,
      View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks the id or the view is not a TextView.
    target.sr_f3_tv1 = Utils.findRequiredViewAsType(source, R.id.sr_f3_tv1, "field 'sr_f3_tv1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.campus_fr3_next, "field 'campus_fr3_next' and method 'onViewClicked'");
    target.campus_fr3_next = Utils.castView(view, R.id.campus_fr3_next, "field 'campus_fr3_next'", TextView.class);
    // Kept so unbind can clear the click listener.
    view7f0900b5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CampusServiceRequest3Fragment target = this.target;
    // A second unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sr_f3_tv1 = null;
    target.campus_fr3_next = null;

    view7f0900b5.setOnClickListener(null);
    view7f0900b5 = null;
  }
}
