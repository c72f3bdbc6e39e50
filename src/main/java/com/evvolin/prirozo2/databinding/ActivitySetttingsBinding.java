/*
 * Collects sixteen views of a LinearLayout-rooted layout into one holder: five TextViews, three
 * ImageViews, seven LinearLayouts and one RadioButton. Callers get an instance from inflate or
 * directly from bind when the hierarchy already exists. bind checks the IDs in a fixed order and
 * throws, naming the first ID absent from the tree, before any instance is built. getRoot returns
 * the LinearLayout root for an activity or a parent container.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvolin.prirozo2.R;

public final class ActivitySetttingsBinding implements ViewBinding {
    /**
     * Typed as LinearLayout, the same type the cast in bind demands of the layout's top view.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnFollowSystem;

    @NonNull
    public final TextView btnSwitchEn;

    @NonNull
    public final TextView btnSwitchF;

    @NonNull
    public final TextView btnSwitchFr;

    @NonNull
    public final TextView btnSwitchSp;

    @NonNull
    public final LinearLayout getLocals;

    @NonNull
    public final ImageView igEn;

    @NonNull
    public final ImageView igFr;

    @NonNull
    public final ImageView igSp;

    @NonNull
    public final LinearLayout llEnLang;

    @NonNull
    public final LinearLayout llFrLang;

    @NonNull
    public final LinearLayout llSpLang;

    /**
     * Looked up as a LinearLayout, not a RadioButton, so the view behind rb_en must be a
     * LinearLayout or a subclass; the same applies to rbFr and rbSp.
     */
    @NonNull
    public final LinearLayout rbEn;

    /**
     * The only field typed RadioButton; the lookup fails with ClassCastException if the view
     * behind rb_follow_sys is some other class.
     */
    @NonNull
    public final RadioButton rbFollowSys;

    @NonNull
    public final LinearLayout rbFr;

    @NonNull
    public final LinearLayout rbSp;

    /**
     * Private, so the sole way in is bind, which guarantees every argument is non-null.
     */
    private ActivitySetttingsBinding(@NonNull LinearLayout rootView,
            @NonNull TextView btnFollowSystem, @NonNull TextView btnSwitchEn,
            @NonNull TextView btnSwitchF, @NonNull TextView btnSwitchFr,
            @NonNull TextView btnSwitchSp, @NonNull LinearLayout getLocals, @NonNull ImageView igEn,
            @NonNull ImageView igFr, @NonNull ImageView igSp, @NonNull LinearLayout llEnLang,
            @NonNull LinearLayout llFrLang, @NonNull LinearLayout llSpLang,
            @NonNull LinearLayout rbEn, @NonNull RadioButton rbFollowSys,
            @NonNull LinearLayout rbFr, @NonNull LinearLayout rbSp) {
        this.rootView = rootView;
        this.btnFollowSystem = btnFollowSystem;
        this.btnSwitchEn = btnSwitchEn;
        this.btnSwitchF = btnSwitchF;
        this.btnSwitchFr = btnSwitchFr;
        this.btnSwitchSp = btnSwitchSp;
        this.getLocals = getLocals;
        this.igEn = igEn;
        this.igFr = igFr;
        this.igSp = igSp;
        this.llEnLang = llEnLang;
        this.llFrLang = llFrLang;
        this.llSpLang = llSpLang;
        this.rbEn = rbEn;
        this.rbFollowSys = rbFollowSys;
        this.rbFr = rbFr;
        this.rbSp = rbSp;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySetttingsBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout_ attributes are not applied against any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySetttingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater never attaches. A non-null parent still decides which LayoutParams the root
        // receives, and addView below attaches it when asked.
        View root = inflater.inflate(R.layout.activity_setttings, parent, false);
        if (attachToParent) {
            // With attachToParent true, parent must be non-null; the root is appended after the
            // parent's existing children.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySetttingsBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first so a missing view can be named in the exception.
        int id;
        // Sixteen lookups run in sequence, and any null result breaks here to the throw. If, say,
        // ig_fr were missing, the five TextViews, get_locals and ig_en would already be found, and
        // the error would name ig_fr while the remaining eight IDs stay unchecked.
        missingId: {
            id = R.id.btn_follow_system;
            TextView btnFollowSystem = rootView.findViewById(id);
            if (btnFollowSystem == null) {
                break missingId;
            }

            id = R.id.btn_switch_en;
            TextView btnSwitchEn = rootView.findViewById(id);
            if (btnSwitchEn == null) {
                break missingId;
            }

            id = R.id.btn_switch_f;
            TextView btnSwitchF = rootView.findViewById(id);
            if (btnSwitchF == null) {
                break missingId;
            }

            id = R.id.btn_switch_fr;
            TextView btnSwitchFr = rootView.findViewById(id);
            if (btnSwitchFr == null) {
                break missingId;
            }

            id = R.id.btn_switch_sp;
            TextView btnSwitchSp = rootView.findViewById(id);
            if (btnSwitchSp == null) {
                break missingId;
            }

            id = R.id.get_locals;
            LinearLayout getLocals = rootView.findViewById(id);
            if (getLocals == null) {
                break missingId;
            }

            // Each result is cast to the declared local type at assignment, so a view of the wrong
            // class fails here with ClassCastException rather than reaching the null check.
            id = R.id.ig_en;
            ImageView igEn = rootView.findViewById(id);
            if (igEn == null) {
                break missingId;
            }

            id = R.id.ig_fr;
            ImageView igFr = rootView.findViewById(id);
            if (igFr == null) {
                break missingId;
            }

            id = R.id.ig_sp;
            ImageView igSp = rootView.findViewById(id);
            if (igSp == null) {
                break missingId;
            }

            id = R.id.ll_en_lang;
            LinearLayout llEnLang = rootView.findViewById(id);
            if (llEnLang == null) {
                break missingId;
            }

            id = R.id.ll_fr_lang;
            LinearLayout llFrLang = rootView.findViewById(id);
            if (llFrLang == null) {
                break missingId;
            }

            id = R.id.ll_sp_lang;
            LinearLayout llSpLang = rootView.findViewById(id);
            if (llSpLang == null) {
                break missingId;
            }

            id = R.id.rb_en;
            LinearLayout rbEn = rootView.findViewById(id);
            if (rbEn == null) {
                break missingId;
            }

            id = R.id.rb_follow_sys;
            RadioButton rbFollowSys = rootView.findViewById(id);
            if (rbFollowSys == null) {
                break missingId;
            }

            id = R.id.rb_fr;
            LinearLayout rbFr = rootView.findViewById(id);
            if (rbFr == null) {
                break missingId;
            }

            id = R.id.rb_sp;
            LinearLayout rbSp = rootView.findViewById(id);
            if (rbSp == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups succeeded. The cast still requires the root to
            // be a LinearLayout.
            return new ActivitySetttingsBinding((LinearLayout) rootView, btnFollowSystem,
                    btnSwitchEn, btnSwitchF, btnSwitchFr, btnSwitchSp, getLocals, igEn, igFr, igSp,
                    llEnLang, llFrLang, llSpLang, rbEn, rbFollowSys, rbFr, rbSp);
        }
        // getResourceName returns the package:type/entry form of the failing ID, so the
        // NullPointerException message shows a readable name instead of a number.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
