/*
 * Links ServiceOnlyActivity's fields and sign-out click to views found under a root view, by
 * default the window's decor view. The sign-out view's click listener calls onViewClicked, and
 * DebouncingOnClickListener drops rapid repeat clicks. unbind nulls those fields and removes the
 * listener, and a second unbind throws IllegalStateException.
 */
package com.evvolin.prirozo2;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ServiceOnlyActivity_ViewBinding implements Unbinder {
  private ServiceOnlyActivity target;

  private View rlSignOutView;

  @UiThread
  public ServiceOnlyActivity_ViewBinding(ServiceOnlyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceOnlyActivity_ViewBinding(final ServiceOnlyActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description names the field and method
    // in that message.
    view = Utils.findRequiredView(source, R.id.rl_sign_out, "field 'rlSignOut' and method 'onViewClicked'");
    target.rlSignOut = Utils.castView(view, R.id.rl_sign_out, "field 'rlSignOut'", RelativeLayout.class);
    // Kept so unbind can remove the click listener after the target's field is nulled.
    rlSignOutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
  }

  @Override
  public void unbind() {
    ServiceOnlyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlSignOut = null;
    target.tvMessage = null;

    rlSignOutView.setOnClickListener(null);
    rlSignOutView = null;
  }
}
