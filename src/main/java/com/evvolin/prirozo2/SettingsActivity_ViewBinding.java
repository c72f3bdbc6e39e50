/*
 * Connects SettingsActivity's fields and click handlers to the views in its layout, and removes
 * those connections again. The constructor looks up every required view, assigns it to the
 * activity's field and routes clicks on the language rows and on get_locals to onLanguageRowClick. It keeps its
 * own reference to each clickable view so that unbind can detach the listeners after the
 * activity's fields have been cleared.
 */
package com.evvolin.prirozo2;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SettingsActivity_ViewBinding implements Unbinder {
  private SettingsActivity target;

  private View viewGetLocals;

  private View viewEnLang;

  private View viewFrLang;

  private View viewSpLang;

  /**
   * Uses the activity's decor view as the root for every lookup, so the layout must already be set
   * when this runs.
   */
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if the id is missing or has the wrong type. The quoted text names
   * the field in that error.
   */
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    target.rbEn = Utils.findRequiredViewAsType(source, R.id.rb_en, "field 'rbEn'", LinearLayout.class);
    target.rbFr = Utils.findRequiredViewAsType(source, R.id.rb_fr, "field 'rbFr'", LinearLayout.class);
    target.rbSp = Utils.findRequiredViewAsType(source, R.id.rb_sp, "field 'rbSp'", LinearLayout.class);
    target.imgEn = Utils.findRequiredViewAsType(source, R.id.ig_en, "field 'imgEn'", ImageView.class);
    target.imgFr = Utils.findRequiredViewAsType(source, R.id.ig_fr, "field 'imgFr'", ImageView.class);
    target.imgSp = Utils.findRequiredViewAsType(source, R.id.ig_sp, "field 'imgSp'", ImageView.class);
    target.rbSys = Utils.findRequiredViewAsType(source, R.id.rb_follow_sys, "field 'rbSys'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.ll_en_lang, "field 'll_en' and method 'onLanguageRowClick'");
    target.ll_en = Utils.castView(view, R.id.ll_en_lang, "field 'll_en'", LinearLayout.class);
    viewEnLang = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls onLanguageRowClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLanguageRowClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_fr_lang, "field 'll_fr' and method 'onLanguageRowClick'");
    target.ll_fr = Utils.castView(view, R.id.ll_fr_lang, "field 'll_fr'", LinearLayout.class);
    viewFrLang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLanguageRowClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_sp_lang, "field 'll_sp' and method 'onLanguageRowClick'");
    target.ll_sp = Utils.castView(view, R.id.ll_sp_lang, "field 'll_sp'", LinearLayout.class);
    viewSpLang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLanguageRowClick(v);
      }
    });
    // get_locals has no field. It is bound only for its click, so it is looked up without a cast.
    view = Utils.findRequiredView(source, R.id.get_locals, "method 'onLanguageRowClick'");
    viewGetLocals = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLanguageRowClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // A second unbind call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbEn = null;
    target.rbFr = null;
    target.rbSp = null;
    target.imgEn = null;
    target.imgFr = null;
    target.imgSp = null;
    target.rbSys = null;
    target.ll_en = null;
    target.ll_fr = null;
    target.ll_sp = null;

    // Uses the stored view references, because the activity's fields were already set to null
    // above.
    viewEnLang.setOnClickListener(null);
    viewEnLang = null;
    viewFrLang.setOnClickListener(null);
    viewFrLang = null;
    viewSpLang.setOnClickListener(null);
    viewSpLang = null;
    viewGetLocals.setOnClickListener(null);
    viewGetLocals = null;
  }
}
