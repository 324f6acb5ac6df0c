/*
 * Binds the picture selector grid item, a FrameLayout root holding a plain ImageView found by
 * iv_gif and a SquareImageView found by iv_image. bind finds the two children in that order and
 * throws, naming the first one it cannot find.
 */
package com.heytap.unified.comment.interaction.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.heytap.unified.comment.interaction.R;
import com.heytap.unified.comment.interaction.entry.SquareImageView;

/**
 * ViewBinding implementation for {@code unified_comment_pic_selector_item_layout.xml}
 */
public final class UnifiedCommentPicSelectorItemLayoutBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final ImageView gifImage;

    @NonNull
    public final SquareImageView image;

    private UnifiedCommentPicSelectorItemLayoutBinding(@NonNull FrameLayout root, @NonNull ImageView gifImage,
            @NonNull SquareImageView image) {
        this.root = root;
        this.gifImage = gifImage;
        this.image = image;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static UnifiedCommentPicSelectorItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UnifiedCommentPicSelectorItemLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only shapes layout params here. addView runs only when attachToParent is
        // true, which needs a non-null parent.
        View root = inflater.inflate(R.layout.unified_comment_pic_selector_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UnifiedCommentPicSelectorItemLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.iv_gif;
            ImageView gifImage = rootView.findViewById(id);
            if (gifImage == null) {
                break missingId;
            }

            id = R.id.iv_image;
            // The lookup result is cast to SquareImageView from the entry package, so an iv_image
            // view of another type throws ClassCastException.
            SquareImageView image = rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }

            // The FrameLayout cast ties this binding to a layout whose top view is a FrameLayout.
            return new UnifiedCommentPicSelectorItemLayoutBinding((FrameLayout) rootView, gifImage, image);
        }
        // This is reached only after a break, with id still holding the ID that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
