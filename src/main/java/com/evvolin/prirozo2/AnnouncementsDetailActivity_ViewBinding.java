/*
 * Connects AnnouncementsDetailActivity's three text fields and its title-bar icon to views found
 * under a source view, and undoes that on unbind. The one-argument constructor searches the
 * activity's whole decor view. Icon clicks go through a debouncing listener to onClickMenuBtn.
 */
package com.evvolin.prirozo2;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AnnouncementsDetailActivity_ViewBinding implements Unbinder {
  private AnnouncementsDetailActivity target;

  private View actionbarMenuIconView;

  public AnnouncementsDetailActivity_ViewBinding(AnnouncementsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AnnouncementsDetailActivity_ViewBinding(final AnnouncementsDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.itemDate = Utils.findRequiredViewAsType(source, R.id.item_date, "field 'itemDate'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // A required lookup throws if the layout lacks this id, so the icon must exist in every layout
    // the activity uses.
    view = Utils.findRequiredView(source, R.id.actionbar_menu_icon, "method 'onClickMenuBtn'");
    actionbarMenuIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickMenuBtn();
      }
    });
  }

  @Override
  public void unbind() {
    AnnouncementsDetailActivity target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTitle = null;
    target.itemDate = null;
    target.tvContent = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    actionbarMenuIconView.setOnClickListener(null);
    actionbarMenuIconView = null;
  }
}
