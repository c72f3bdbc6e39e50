/*
 * Binds the announcement_detail layout: a LinearLayout root with date, title and content text
 * views, an image view and a plain view. inflate produces the root and passes it to bind. bind
 * resolves the five ids in the order item_date, item_title, iv_1, tv_content, view1. It returns a
 * binding only when all five are found.
 */
package com.evvolin.prirozo2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.evvolin.prirozo2.R;

public final class AnnouncementDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView itemDate;

    @NonNull
    public final TextView itemTitle;

    @NonNull
    public final ImageView iv1;

    @NonNull
    public final TextView tvContent;

    /**
     * Typed only as View, so callers must cast before using any widget-specific methods.
     */
    @NonNull
    public final View view1;

    private AnnouncementDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView itemDate,
            @NonNull TextView itemTitle, @NonNull ImageView iv1, @NonNull TextView tvContent,
            @NonNull View view1) {
        this.rootView = rootView;
        this.itemDate = itemDate;
        this.itemTitle = itemTitle;
        this.iv1 = iv1;
        this.tvContent = tvContent;
        this.view1 = view1;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AnnouncementDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attaches nothing; the caller places getRoot().
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AnnouncementDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes inflate return the layout root rather than the parent, which is what bind
        // needs.
        View root = inflater.inflate(R.layout.announcement_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AnnouncementDetailBinding bind(@NonNull View rootView) {
        int id;
        // Each failed null check jumps past the return to the error lines below the block.
        missingId: {
            id = R.id.item_date;
            TextView itemDate = rootView.findViewById(id);
            if (itemDate == null) {
                break missingId;
            }

            id = R.id.item_title;
            TextView itemTitle = rootView.findViewById(id);
            if (itemTitle == null) {
                break missingId;
            }

            id = R.id.iv_1;
            ImageView iv1 = rootView.findViewById(id);
            if (iv1 == null) {
                break missingId;
            }

            id = R.id.tv_content;
            TextView tvContent = rootView.findViewById(id);
            if (tvContent == null) {
                break missingId;
            }

            id = R.id.view1;
            // Any view class is accepted under this id, because the variable is plain View.
            View view1 = rootView.findViewById(id);
            if (view1 == null) {
                break missingId;
            }

            // Requires the layout root to be a LinearLayout, or this cast throws.
            return new AnnouncementDetailBinding((LinearLayout) rootView, itemDate, itemTitle, iv1,
                    tvContent, view1);
        }
        // Example: if iv_1 and tv_content are both missing, the block exits at iv_1. id still
        // holds iv_1, so only iv_1 is named in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
