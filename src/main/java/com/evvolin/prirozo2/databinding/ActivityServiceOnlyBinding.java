/*
 * Binds a RelativeLayout-rooted layout to references for five of its views, among them a scroll
 * view and a FrameLayout that can host fragments. Inflation routes through bind, which resolves
 * the IDs one by one and throws for the first one missing. On success the private constructor
 * stores all references and getRoot returns the top RelativeLayout.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvolin.prirozo2.R;

public final class ActivityServiceOnlyBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout rlSignOut;

    @NonNull
    public final ScrollView scrollView;

    /**
     * A FrameLayout field; a caller can pass its ID to a fragment transaction as the container.
     */
    @NonNull
    public final FrameLayout serviceOnlyFragmentContainer;

    @NonNull
    public final TextView tv2;

    @NonNull
    public final TextView tvMessage;

    /**
     * Only bind calls this, after each view has been found, so no field is ever null.
     */
    private ActivityServiceOnlyBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout rlSignOut, @NonNull ScrollView scrollView,
            @NonNull FrameLayout serviceOnlyFragmentContainer, @NonNull TextView tv2,
            @NonNull TextView tvMessage) {
        this.rootView = rootView;
        this.rlSignOut = rlSignOut;
        this.scrollView = scrollView;
        this.serviceOnlyFragmentContainer = serviceOnlyFragmentContainer;
        this.tv2 = tv2;
        this.tvMessage = tvMessage;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityServiceOnlyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityServiceOnlyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating detached, then adding by hand when attachToParent is true, gives the root
        // parent-specific LayoutParams without letting the inflater attach it.
        View root = inflater.inflate(R.layout.activity_service_only, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityServiceOnlyBinding bind(@NonNull View rootView) {
        // Each lookup records its ID first so a missing view can be named in the exception.
        int id;
        // Any null lookup jumps past the return to the throw below, with id holding the failing
        // ID, so the error names the first missing view in this order.
        missingId: {
            id = R.id.rl_sign_out;
            RelativeLayout rlSignOut = rootView.findViewById(id);
            if (rlSignOut == null) {
                break missingId;
            }

            id = R.id.scrollView;
            ScrollView scrollView = rootView.findViewById(id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.service_only_fragment_container;
            FrameLayout serviceOnlyFragmentContainer = rootView.findViewById(id);
            if (serviceOnlyFragmentContainer == null) {
                break missingId;
            }

            id = R.id.tv2;
            TextView tv2 = rootView.findViewById(id);
            if (tv2 == null) {
                break missingId;
            }

            id = R.id.tv_message;
            TextView tvMessage = rootView.findViewById(id);
            if (tvMessage == null) {
                break missingId;
            }

            // The cast fails with ClassCastException if the layout's top view is not a
            // RelativeLayout.
            return new ActivityServiceOnlyBinding((RelativeLayout) rootView, rlSignOut, scrollView,
                    serviceOnlyFragmentContainer, tv2, tvMessage);
        }
        // Converts the failing ID to its full resource name, for example one ending in
        // id/tv_message, for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
