/*
 * Looks up the activity's RecyclerView by its id and stores it in the activity's rvAccount field,
 * then sets that field to null again on unbind. A binding can be unbound only once; a second
 * unbind throws IllegalStateException.
 */
package com.evvolin.prirozo2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ChangeAccountActivity_ViewBinding implements Unbinder {
    private ChangeAccountActivity target;

    /**
     * The one-argument form searches the whole window through its decor view, so the activity's
     * layout must already be set.
     */
    public ChangeAccountActivity_ViewBinding(ChangeAccountActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChangeAccountActivity_ViewBinding(ChangeAccountActivity target, View source) {
        this.target = target;

        target.rvAccount = Utils.findRequiredViewAsType(source, R.id.rv_account, "field 'rvAccount'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        ChangeAccountActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvAccount = null;
    }
}
