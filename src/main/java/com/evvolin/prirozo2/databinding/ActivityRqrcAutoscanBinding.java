/*
 * Holds typed, non-null references to nine child views of a RelativeLayout-rooted layout, so
 * callers look each view up only once. Both inflate overloads end in bind. bind resolves every ID
 * in a fixed order and then either builds the holder through the private constructor or throws,
 * naming the first ID it could not find. getRoot returns the top view, which is what an activity
 * passes to setContentView.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvolin.prirozo2.R;
import com.evvolin.prirozo2.utils.customview.VerificationCodeViewSrc;

public final class ActivityRqrcAutoscanBinding implements ViewBinding {
    /**
     * Stays private and is reached only through getRoot, which returns it typed as RelativeLayout
     * instead of plain View.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivNormal;

    @NonNull
    public final RelativeLayout progressBarRqrc;

    @NonNull
    public final TextView regBackManualBtn;

    @NonNull
    public final Button regStart;

    @NonNull
    public final TextView regTextInstruction;

    @NonNull
    public final TextView regTextTitle;

    @NonNull
    public final TextView textOr;

    @NonNull
    public final TextView tvHelpInfo;

    /**
     * findViewById casts to the declared type where it is assigned, so the view with this ID must
     * be a VerificationCodeViewSrc or a subclass, or bind fails with ClassCastException.
     */
    @NonNull
    public final VerificationCodeViewSrc vvInputSrc;

    /**
     * Private, so instances only come from bind, which has already null-checked every argument.
     */
    private ActivityRqrcAutoscanBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivNormal,
            @NonNull RelativeLayout progressBarRqrc, @NonNull TextView regBackManualBtn,
            @NonNull Button regStart, @NonNull TextView regTextInstruction,
            @NonNull TextView regTextTitle, @NonNull TextView textOr, @NonNull TextView tvHelpInfo,
            @NonNull VerificationCodeViewSrc vvInputSrc) {
        this.rootView = rootView;
        this.ivNormal = ivNormal;
        this.progressBarRqrc = progressBarRqrc;
        this.regBackManualBtn = regBackManualBtn;
        this.regStart = regStart;
        this.regTextInstruction = regTextInstruction;
        this.regTextTitle = regTextTitle;
        this.textOr = textOr;
        this.tvHelpInfo = tvHelpInfo;
        this.vvInputSrc = vvInputSrc;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityRqrcAutoscanBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root's layout_ attributes get no container to build LayoutParams
        // from, which suits content that is set on an activity directly.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRqrcAutoscanBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach. A non-null parent still lets it create matching
        // LayoutParams for the root, and attaching is done by the addView below.
        View root = inflater.inflate(R.layout.activity_rqrc_autoscan, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityRqrcAutoscanBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first so a missing view can be named in the exception.
        int id;
        // A failed lookup breaks out of this labelled block, skipping the return and reaching the
        // throw with id still set to the failing ID; only the first missing view is reported.
        missingId: {
            id = R.id.iv_normal;
            ImageView ivNormal = rootView.findViewById(id);
            if (ivNormal == null) {
                break missingId;
            }

            id = R.id.progress_bar_rqrc;
            RelativeLayout progressBarRqrc = rootView.findViewById(id);
            if (progressBarRqrc == null) {
                break missingId;
            }

            id = R.id.reg_back_manual_btn;
            TextView regBackManualBtn = rootView.findViewById(id);
            if (regBackManualBtn == null) {
                break missingId;
            }

            id = R.id.reg_start;
            Button regStart = rootView.findViewById(id);
            if (regStart == null) {
                break missingId;
            }

            id = R.id.reg_text_instruction;
            TextView regTextInstruction = rootView.findViewById(id);
            if (regTextInstruction == null) {
                break missingId;
            }

            id = R.id.reg_text_title;
            TextView regTextTitle = rootView.findViewById(id);
            if (regTextTitle == null) {
                break missingId;
            }

            id = R.id.text_or;
            TextView textOr = rootView.findViewById(id);
            if (textOr == null) {
                break missingId;
            }

            id = R.id.tv_help_info;
            TextView tvHelpInfo = rootView.findViewById(id);
            if (tvHelpInfo == null) {
                break missingId;
            }

            id = R.id.vv_input_src;
            VerificationCodeViewSrc vvInputSrc = rootView.findViewById(id);
            if (vvInputSrc == null) {
                break missingId;
            }

            // The cast needs the layout's root to be a RelativeLayout; any other root type raises
            // ClassCastException even after every child was found.
            return new ActivityRqrcAutoscanBinding((RelativeLayout) rootView, ivNormal,
                    progressBarRqrc, regBackManualBtn, regStart, regTextInstruction, regTextTitle,
                    textOr, tvHelpInfo, vvInputSrc);
        }
        // getResourceName gives the package:type/entry form, so a missing reg_start is reported by
        // a name ending in id/reg_start.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
