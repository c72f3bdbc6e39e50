/*
 * Binds and unbinds the three views of a ChangeAccountAdapter.VH row holder. The constructor finds
 * each view by id in the source view and assigns it to the holder's field, and it throws if a view
 * is missing or of the wrong type. unbind clears those fields once and refuses a second call.
 */
package com.evvolin.prirozo2.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evvolin.prirozo2.R;

public class ChangeAccountAdapter$VH_ViewBinding implements Unbinder {
    private ChangeAccountAdapter.VH target;
    public ChangeAccountAdapter$VH_ViewBinding(ChangeAccountAdapter.VH target, View source) {
        this.target = target;
        target.tvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tvAccount'", TextView.class);
        target.llSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
        target.ivSelect = Utils.findRequiredViewAsType(source, R.id.iv_select, "field 'ivSelect'", ImageView.class);
    }
    @Override
    public void unbind() {
        ChangeAccountAdapter.VH target = this.target;
        // A null target means unbind already ran, so a second call fails loudly instead of passing
        // silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvAccount = null;
        target.llSelect = null;
        target.ivSelect = null;
    }
}
