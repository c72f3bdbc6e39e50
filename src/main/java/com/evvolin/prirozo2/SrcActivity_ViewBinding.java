/*
 * Butter Knife-style view binding for SrcActivity. The constructor looks up the progress bar and
 * wires three image views to onViewClicked through debouncing listeners. unbind clears those
 * references and may be called only once.
 */
package com.evvolin.prirozo2;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class SrcActivity_ViewBinding implements Unbinder {
    private SrcActivity target;

    private View viewSrcEnterImg;
    private View viewSrcScanImg;
    private View viewSrcMachineNum;

    public SrcActivity_ViewBinding(SrcActivity target) {
        // Binds against the activity's window decor view.
        this(target, target.getWindow().getDecorView());
    }

    public SrcActivity_ViewBinding(final SrcActivity target, View source) {
        this.target = target;

        View view;
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar_rqrc, "field 'progressBar'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.src_enter_img, "method 'onViewClicked'");
        viewSrcEnterImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.src_scan_img, "method 'onViewClicked'");
        viewSrcScanImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.src_machine_num, "method 'onViewClicked'");
        viewSrcMachineNum = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        SrcActivity target = this.target;
        // A second call throws because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;

        // Removing the listeners drops the references to target that the anonymous click handlers
        // hold.
        viewSrcEnterImg.setOnClickListener(null);
        viewSrcEnterImg = null;
        viewSrcScanImg.setOnClickListener(null);
        viewSrcScanImg = null;
        viewSrcMachineNum.setOnClickListener(null);
        viewSrcMachineNum = null;
    }
}
