/*
 * Binds a StartMachineTipsDialog to its inflated views: the constructor fills the target's tvMsg
 * field and routes clicks on the confirm view to onViewClicked, and unbind clears both. unbind may
 * run once per binding; a second call throws.
 */
package com.evvolin.prirozo2.utils;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;

import com.evvolin.prirozo2.R;

public class StartMachineTipsDialog_ViewBinding implements Unbinder {
    private StartMachineTipsDialog target;
    private View tvConfirmView;

    public StartMachineTipsDialog_ViewBinding(final StartMachineTipsDialog target, View source) {
        this.target = target;
        target.tvMsg = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
        View view = butterknife.internal.Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
        tvConfirmView = view;
        // The debouncing listener ignores further clicks until a runnable it posts to the main
        // thread has run, so a fast double tap reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        StartMachineTipsDialog target = this.target;
        if (target != null) {
            this.target = null;
            target.tvMsg = null;
            tvConfirmView.setOnClickListener((View.OnClickListener) null);
            tvConfirmView = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
