/*
 * Binds preview_time_drag_view_layout, a LinearLayout that holds an image and a text child, and
 * exposes that root under two names. Both inflate overloads build the tree and hand it to bind,
 * which looks up the children and builds the holder with its final fields.
 */
package com.store.tool.preview.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.store.tool.preview.R;

/**
 * View binding for the preview_time_drag_view_layout layout.
 */
public final class PreviewTimeDragViewLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    // The root layout itself
    @NonNull
    public final LinearLayout dragContainer;

    @NonNull
    public final ImageView dragImage;

    @NonNull
    public final TextView dragText;

    /**
     * bind passes the same object as rootView and dragContainer, so either reference reaches the
     * root.
     */
    private PreviewTimeDragViewLayoutBinding(
                                    @NonNull LinearLayout rootView,
                                    @NonNull LinearLayout dragContainer,
                                    @NonNull ImageView dragImage,
                                    @NonNull TextView dragText
    ) {
        this.rootView = rootView;
        this.dragContainer = dragContainer;
        this.dragImage = dragImage;
        this.dragText = dragText;
    }

    @NonNull
    public static PreviewTimeDragViewLayoutBinding bind(@NonNull View rootView) {
        // The root cast happens before any lookup, so a root that is not a LinearLayout fails with
        // ClassCastException rather than with the missing-view error.
        LinearLayout dragContainer = (LinearLayout) rootView;
        // Tracks the id of the view being looked up, so a missing one can be reported
        int id = R.id.preview_drag_imageView;
        // If preview_drag_imageView is absent, the text lookup is skipped and id still names the
        // image, so the message reports that view.
        ImageView dragImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (dragImage != null) {
            id = R.id.preview_drag_text;
            TextView dragText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (dragText != null) {
                return new PreviewTimeDragViewLayoutBinding((LinearLayout) rootView, dragContainer, dragImage, dragText);
            }
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static PreviewTimeDragViewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static PreviewTimeDragViewLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Here the parent only shapes the layout params. When attachToParent is true, the addView
        // below needs a non-null parent.
        View root = inflater.inflate(R.layout.preview_time_drag_view_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
