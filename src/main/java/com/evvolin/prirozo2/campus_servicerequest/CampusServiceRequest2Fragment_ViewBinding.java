/*
 * Connects CampusServiceRequest2Fragment's fields to the views of an inflated layout and routes
 * clicks on the next button to the fragment's onViewClicked. The constructor does all lookups at
 * once against the source view, so the fragment's fields are usable only after construction and
 * until unbind. The next button is kept in view7f0900b4 because unbind must detach its listener,
 * and the other views need no cleanup beyond nulling the fields.
 */
package com.evvolin.prirozo2.campus_servicerequest;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvolin.prirozo2.R;

public class CampusServiceRequest2Fragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value is how a second unbind call is detected.
   */
  private CampusServiceRequest2Fragment target;

  /**
   * Holds the view that carries the click listener so unbind can remove it later.
   */
  private View view7f0900b4;

  @UiThread
  public CampusServiceRequest2Fragment_ViewBinding(final CampusServiceRequest2Fragment target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup fails with an exception naming the quoted field if the id is absent or
    // the view has a different type, so the layout must contain all nine ids.
    target.request_service_sp = Utils.findRequiredViewAsType(source, R.id.request_service_sp, "field 'request_service_sp'", Spinner.class);
    target.request_service_machine_id = Utils.findRequiredViewAsType(source, R.id.request_service_machine_id, "field 'request_service_machine_id'", TextView.class);
    target.rs_email_tv = Utils.findRequiredViewAsType(source, R.id.rs_email_tv, "field 'rs_email_tv'", TextView.class);
    target.rs_email_line = Utils.findRequiredViewAsType(source, R.id.rs_email_line, "field 'rs_email_line'", LinearLayout.class);
    target.rs_fragment2_name = Utils.findRequiredViewAsType(source, R.id.rs_fragment2_name, "field 'rs_fragment2_name'", EditText.class);
    target.rs_fragment2_phone = Utils.findRequiredViewAsType(source, R.id.rs_fragment2_phone, "field 'rs_fragment2_phone'", EditText.class);
    target.rs_fragment2_eamil = Utils.findRequiredViewAsType(source, R.id.rs_fragment2_eamil, "field 'rs_fragment2_eamil'", EditText.class);
    target.rs_fragment2_comment = Utils.findRequiredViewAsType(source, R.id.rs_fragment2_comment, "field 'rs_fragment2_comment'", EditText.class);
    // The view is found first and cast afterwards because the same view serves as both a field and
    // a click source; the quoted text appears in any failure message.
    view = Utils.findRequiredView(source, R.id.campus_fr2_next, "field 'campus_fr2_next' and method 'onViewClicked'");
    target.campus_fr2_next = Utils.castView(view, R.id.campus_fr2_next, "field 'campus_fr2_next'", TextView.class);
    view7f0900b4 = view;
    // The debouncing listener drops clicks that arrive while an earlier click is still being
    // handled, so a quick double tap triggers one onViewClicked.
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
    CampusServiceRequest2Fragment target = this.target;
    // Calling unbind twice throws rather than clearing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.request_service_sp = null;
    target.request_service_machine_id = null;
    target.rs_email_tv = null;
    target.rs_email_line = null;
    target.rs_fragment2_name = null;
    target.rs_fragment2_phone = null;
    target.rs_fragment2_eamil = null;
    target.rs_fragment2_comment = null;
    target.campus_fr2_next = null;

    // Removing the listener drops the anonymous class's reference to the fragment.
    view7f0900b4.setOnClickListener(null);
    view7f0900b4 = null;
  }
}
