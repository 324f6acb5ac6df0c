/*
 * Binds the GIF grid layout, whose only root is a GridView. That view is exposed through both
 * getRoot and the gridView field as one instance. Inflation goes through the three-argument
 * inflate, which hands the new view to bind.
 */
package com.heytap.unified.comment.interaction.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.heytap.unified.comment.interaction.R;

/**
 * ViewBinding implementation for {@code unified_comment_gif_grid_view.xml}
 */
public final class UnifiedCommentGifGridViewBinding implements ViewBinding {


    @NonNull
    private final GridView root;

    @NonNull
    public final GridView gridView;

    private UnifiedCommentGifGridViewBinding(@NonNull GridView root, @NonNull GridView gridView) {
        this.root = root;
        this.gridView = gridView;
    }

    @Override
    @NonNull
    public GridView getRoot() {
        return root;
    }

    @NonNull
    public static UnifiedCommentGifGridViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UnifiedCommentGifGridViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The inflater gets the parent only for layout params. The root is added by hand when
        // attachToParent is true, so parent must then be non-null.
        View root = inflater.inflate(R.layout.unified_comment_gif_grid_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UnifiedCommentGifGridViewBinding bind(@NonNull View rootView) {
        // The null is checked explicitly despite the annotation, which gives a named exception
        // rather than a failure at the cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        final GridView gridView = (GridView) rootView;
        return new UnifiedCommentGifGridViewBinding((GridView) rootView, gridView);
    }
}
