/*
 * Binds the activity_test layout: a ConstraintLayout root holding a button and a FrameLayout found
 * under interstitial_ad_frame. inflate passes the inflated root to bind. bind looks up both
 * children in order and returns a binding holding them, or throws naming the first id it could not
 * find.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.evvolin.prirozo2.R;

public final class ActivityTestBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button btRefresh;

    @NonNull
    public final FrameLayout interstitialAdFrame;

    private ActivityTestBinding(@NonNull ConstraintLayout rootView, @NonNull Button btRefresh,
            @NonNull FrameLayout interstitialAdFrame) {
        this.rootView = rootView;
        this.btRefresh = btRefresh;
        this.interstitialAdFrame = interstitialAdFrame;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater) {
        // Shortcut with no parent and no attaching; the caller must place getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_test, parent, false);
        // Requires a non-null parent when attachToParent is true, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTestBinding bind(@NonNull View rootView) {
        // If bt_refresh is missing, the frame lookup never runs. id then still holds bt_refresh
        // when the error message is built.
        int id;
        missingId: {
            id = R.id.bt_refresh;
            Button btRefresh = rootView.findViewById(id);
            if (btRefresh == null) {
                break missingId;
            }

            id = R.id.interstitial_ad_frame;
            FrameLayout interstitialAdFrame = rootView.findViewById(id);
            if (interstitialAdFrame == null) {
                break missingId;
            }

            // The layout root must be a ConstraintLayout, or this cast throws ClassCastException.
            return new ActivityTestBinding((ConstraintLayout) rootView, btRefresh,
                    interstitialAdFrame);
        }
        // Converts the failing id to its package:id/entry name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
