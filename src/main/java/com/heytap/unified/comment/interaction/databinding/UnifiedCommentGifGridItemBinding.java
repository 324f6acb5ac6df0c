/*
 * Binds the GIF grid item, a RelativeLayout root that holds a ShapeableImageView and a
 * CircularProgressIndicator. inflate builds the view tree and passes it to bind. bind looks up
 * each child by ID and throws if one is absent, so a returned binding holds non-null references to
 * all its views. The container field is the root view itself, not a separate child.
 */
package com.heytap.unified.comment.interaction.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.heytap.unified.comment.interaction.R;

/**
 * ViewBinding implementation for {@code unified_comment_gif_grid_item.xml}
 */
public final class UnifiedCommentGifGridItemBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout root;

    @NonNull
    public final ShapeableImageView gifGridItem;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final CircularProgressIndicator progress;

    private UnifiedCommentGifGridItemBinding(
            @NonNull RelativeLayout root,
            @NonNull ShapeableImageView gifGridItem,
            @NonNull RelativeLayout container,
            @NonNull CircularProgressIndicator progress) {
        this.root = root;
        this.gifGridItem = gifGridItem;
        this.container = container;
        this.progress = progress;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return root;
    }

    @NonNull
    public static UnifiedCommentGifGridItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UnifiedCommentGifGridItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is given only so it can generate layout params, and the inflated root is what
        // bind receives. When attachToParent is true, parent must be non-null.
        View root = inflater.inflate(R.layout.unified_comment_gif_grid_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UnifiedCommentGifGridItemBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup first stores its ID in id, so a break out of this labeled block leaves id
        // naming the view that was not found. For example, a layout lacking R.id.progress reaches
        // the throw below with id equal to R.id.progress.
        missingId:
        {
            id = R.id.gif_grid_item;
            ShapeableImageView gifGridItem = rootView.findViewById(id);
            if (gifGridItem == null) {
                break missingId;
            }

            // There is no lookup here: the root is cast and reused as the container.
            final RelativeLayout container = (RelativeLayout) rootView;

            id = R.id.progress;
            CircularProgressIndicator progress = rootView.findViewById(id);
            if (progress == null) {
                break missingId;
            }

            return new UnifiedCommentGifGridItemBinding((RelativeLayout) rootView, gifGridItem, container, progress);
        }
        // Turns the missing numeric ID into its resource name for the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
