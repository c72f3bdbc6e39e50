/*
 * Binds the activity_splash layout, whose RelativeLayout root also serves as the background, with
 * one required child image. inflate hands the inflated root to bind. bind checks that single id
 * and builds the binding, or throws naming the id when it is absent.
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

public final class ActivitySplashBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout splashBg;

    @NonNull
    public final ImageView splashImg;

    private ActivitySplashBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout splashBg, @NonNull ImageView splashImg) {
        this.rootView = rootView;
        this.splashBg = splashBg;
        this.splashImg = splashImg;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps parent only as a source of layout params, so that bind receives the layout
        // root and not the parent.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySplashBinding bind(@NonNull View rootView) {
        // No lookup is needed here, so this view can never be reported missing. A root that is not
        // a RelativeLayout fails this cast.
        RelativeLayout splashBg = (RelativeLayout) rootView;

        int id;
        missingId: {
            id = R.id.splash_img;
            ImageView splashImg = rootView.findViewById(id);
            if (splashImg == null) {
                break missingId;
            }

            return new ActivitySplashBinding((RelativeLayout) rootView, splashBg, splashImg);
        }
        // Only splash_img can reach this path, so the message always names that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
