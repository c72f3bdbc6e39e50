/*
 * Wraps a layout whose root FrameLayout is itself the fragment container, so bind does no child
 * lookups at all. Both the root field and the container field end up pointing at the same view
 * object.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvolin.prirozo2.R;

public final class ActivityServiceRequestBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout serviceRequestFragmentContainer;

    private ActivityServiceRequestBinding(@NonNull FrameLayout rootView,
            @NonNull FrameLayout serviceRequestFragmentContainer) {
        this.rootView = rootView;
        this.serviceRequestFragmentContainer = serviceRequestFragmentContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityServiceRequestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityServiceRequestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies LayoutParams here; attaching happens through addView when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.activity_service_request, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityServiceRequestBinding bind(@NonNull View rootView) {
        // An explicit check despite the annotation: a null argument fails at once with the message
        // rootView rather than deeper in the method.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No findViewById call: the passed view is treated as the container, which requires it to
        // be a FrameLayout, otherwise the cast throws ClassCastException.
        FrameLayout serviceRequestFragmentContainer = (FrameLayout) rootView;

        return new ActivityServiceRequestBinding((FrameLayout) rootView,
                serviceRequestFragmentContainer);
    }
}
