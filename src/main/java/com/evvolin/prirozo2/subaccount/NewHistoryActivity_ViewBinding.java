/*
 * Connects the action-bar menu icon in NewHistoryActivity to onClickMenuBtn through a debouncing
 * click listener, and removes that listener again in unbind.
 */
package com.evvolin.prirozo2.subaccount;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evvolin.prirozo2.R;

public class NewHistoryActivity_ViewBinding implements Unbinder {
    private NewHistoryActivity target;

    /**
     * Kept so unbind can detach the listener from the same view.
     */
    private View view7f09004a;

    @UiThread
    public NewHistoryActivity_ViewBinding(NewHistoryActivity target) {
        // Without an explicit root, views are searched from the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewHistoryActivity_ViewBinding(final NewHistoryActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.actionbar_menu_icon, "method 'onClickMenuBtn'");
        view7f09004a = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickMenuBtn();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Unbinding twice throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        view7f09004a.setOnClickListener(null);
        view7f09004a = null;
    }
}
