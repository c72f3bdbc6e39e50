/*
 * Connects SrcAutoScanActivity's six view fields to views looked up by id, and clears them again
 * on unbind. The one-argument constructor searches the activity's decor view; the two-argument one
 * searches any root it is given.
 */
package com.evvolin.prirozo2;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SrcAutoScanActivity_ViewBinding implements Unbinder {
  private SrcAutoScanActivity target;

  @UiThread
  public SrcAutoScanActivity_ViewBinding(SrcAutoScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SrcAutoScanActivity_ViewBinding(SrcAutoScanActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception that names the field if the id is missing or the view
    // has another type.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_rqrc, "field 'progressBar'", RelativeLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.reg_text_title, "field 'mTitle'", TextView.class);
    target.mInstruction = Utils.findRequiredViewAsType(source, R.id.reg_text_instruction, "field 'mInstruction'", TextView.class);
    target.mBackBtn = Utils.findRequiredViewAsType(source, R.id.reg_back_manual_btn, "field 'mBackBtn'", TextView.class);
    target.textOr = Utils.findRequiredViewAsType(source, R.id.text_or, "field 'textOr'", TextView.class);
    target.mStartBtn = Utils.findRequiredViewAsType(source, R.id.reg_start, "field 'mStartBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SrcAutoScanActivity target = this.target;
    // unbind works once: target is cleared first, so a second call throws, and the fields are
    // nulled so the activity no longer holds the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.mTitle = null;
    target.mInstruction = null;
    target.mBackBtn = null;
    target.textOr = null;
    target.mStartBtn = null;
  }
}
