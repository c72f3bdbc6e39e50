/*
 * Wires CampusServiceRequest1Fragment to its layout. The constructor finds each required view in
 * source, casts it, assigns it to the fragment's field, and routes clicks on three views through
 * debouncing listeners to onViewClicked. unbind reverses all of this for one fragment.
 */
package com.evvolin.prirozo2.campus_servicerequest;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvolin.prirozo2.R;

public class CampusServiceRequest1Fragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; its being null is how a second unbind is detected.
   */
  private CampusServiceRequest1Fragment target;

  /**
   * Keeps the clickable view bound to campus_scan_code so that unbind can remove its listener. The
   * next two fields do the same for campus_fr1_next and campus_fr1_q.
   */
  private View view7f0900b6;

  private View view7f0900b2;

  private View view7f0900b3;

  @UiThread
  public CampusServiceRequest1Fragment_ViewBinding(final CampusServiceRequest1Fragment target,
      View source) {
    this.target = target;

    View view;
    // The description string appears in the exception thrown when the view id is missing from
    // source or has the wrong type.
    view = Utils.findRequiredView(source, R.id.campus_scan_code, "field 'campus_scan_code' and method 'onViewClicked'");
    target.campus_scan_code = Utils.castView(view, R.id.campus_scan_code, "field 'campus_scan_code'", ImageView.class);
    view7f0900b6 = view;
    // DebouncingOnClickListener filters out rapid repeated clicks before forwarding the view to
    // the fragment's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.campus_fr1_next, "field 'campus_fr1_next' and method 'onViewClicked'");
    target.campus_fr1_next = Utils.castView(view, R.id.campus_fr1_next, "field 'campus_fr1_next'", TextView.class);
    view7f0900b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The EditText is bound as a field only, with no click listener, so no view reference is kept
    // for it.
    target.campus_fr1_edt = Utils.findRequiredViewAsType(source, R.id.campus_fr1_edt, "field 'campus_fr1_edt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.campus_fr1_q, "field 'campus_fr1_q' and method 'onViewClicked'");
    target.campus_fr1_q = Utils.castView(view, R.id.campus_fr1_q, "field 'campus_fr1_q'", ImageView.class);
    view7f0900b3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Throws if called twice. Clears target first, then nulls the fragment's view fields and removes
   * each click listener.
   */
  @Override
  @CallSuper
  public void unbind() {
    CampusServiceRequest1Fragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.campus_scan_code = null;
    target.campus_fr1_next = null;
    target.campus_fr1_edt = null;
    target.campus_fr1_q = null;

    view7f0900b6.setOnClickListener(null);
    view7f0900b6 = null;
    view7f0900b2.setOnClickListener(null);
    view7f0900b2 = null;
    view7f0900b3.setOnClickListener(null);
    view7f0900b3 = null;
  }
}
