/*
 * Gives code one object holding typed references to seven views of a RelativeLayout-rooted layout:
 * one container, three images and three plain views. inflate builds the hierarchy, and bind walks
 * the IDs in order, stopping at the first one absent from the tree. If every lookup succeeds, the
 * private constructor stores the references and getRoot exposes the top view for setContentView or
 * a parent container.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvolin.prirozo2.R;

public final class ActivityRqrcBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout progressBarRqrc;

    @NonNull
    public final ImageView srcEnterImg;

    @NonNull
    public final ImageView srcMachineNum;

    @NonNull
    public final ImageView srcScanImg;

    /**
     * Declared as plain View, so any widget class with this ID passes the lookup; code that needs
     * more than View methods must cast it.
     */
    @NonNull
    public final View vBtnBottomLine;

    @NonNull
    public final View vBtnTopLine;

    @NonNull
    public final View vTextLeftLine;

    private ActivityRqrcBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout progressBarRqrc, @NonNull ImageView srcEnterImg,
            @NonNull ImageView srcMachineNum, @NonNull ImageView srcScanImg,
            @NonNull View vBtnBottomLine, @NonNull View vBtnTopLine, @NonNull View vTextLeftLine) {
        this.rootView = rootView;
        this.progressBarRqrc = progressBarRqrc;
        this.srcEnterImg = srcEnterImg;
        this.srcMachineNum = srcMachineNum;
        this.srcScanImg = srcScanImg;
        this.vBtnBottomLine = vBtnBottomLine;
        this.vBtnTopLine = vBtnTopLine;
        this.vTextLeftLine = vTextLeftLine;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRqrcBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRqrcBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent false is always passed to the inflater; parent serves only to shape the
        // root's LayoutParams until the explicit addView runs.
        View root = inflater.inflate(R.layout.activity_rqrc, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRqrcBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first so a missing view can be named in the exception.
        int id;
        // Breaking out of this block skips the constructor call, so control only reaches the throw
        // when some lookup returned null. id then names the view that was not found.
        missingId: {
            id = R.id.progress_bar_rqrc;
            RelativeLayout progressBarRqrc = rootView.findViewById(id);
            if (progressBarRqrc == null) {
                break missingId;
            }

            // findViewById searches rootView and all its descendants, so these views may sit at
            // any depth of the layout.
            id = R.id.src_enter_img;
            ImageView srcEnterImg = rootView.findViewById(id);
            if (srcEnterImg == null) {
                break missingId;
            }

            id = R.id.src_machine_num;
            ImageView srcMachineNum = rootView.findViewById(id);
            if (srcMachineNum == null) {
                break missingId;
            }

            id = R.id.src_scan_img;
            ImageView srcScanImg = rootView.findViewById(id);
            if (srcScanImg == null) {
                break missingId;
            }

            id = R.id.v_btn_bottom_line;
            View vBtnBottomLine = rootView.findViewById(id);
            if (vBtnBottomLine == null) {
                break missingId;
            }

            id = R.id.v_btn_top_line;
            View vBtnTopLine = rootView.findViewById(id);
            if (vBtnTopLine == null) {
                break missingId;
            }

            id = R.id.v_text_left_line;
            View vTextLeftLine = rootView.findViewById(id);
            if (vTextLeftLine == null) {
                break missingId;
            }

            // The root must itself be a RelativeLayout for this cast to succeed, independent of
            // the child lookups above.
            return new ActivityRqrcBinding((RelativeLayout) rootView, progressBarRqrc, srcEnterImg,
                    srcMachineNum, srcScanImg, vBtnBottomLine, vBtnTopLine, vTextLeftLine);
        }
        // The numeric ID is turned back into its resource name so the exception message shows
        // something readable, such as one ending in id/src_scan_img.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
