/*
 * Wraps the emoji grid layout, whose root view is itself a GridView, in a binding object. Both
 * inflate overloads lead into bind. bind casts the root and stores the same GridView instance as
 * both the root and the gridView field.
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
 * ViewBinding implementation for {@code unified_comment_emoji_grid_view.xml}
 */
public final class UnifiedCommentEmojiGridViewBinding implements ViewBinding {
    
    @NonNull
    private final GridView root;

    @NonNull
    public final GridView gridView;

    private UnifiedCommentEmojiGridViewBinding(@NonNull GridView root, @NonNull GridView gridView) {
        this.root = root;
        this.gridView = gridView;
    }

    @Override
    @NonNull
    public GridView getRoot() {
        return root;
    }

    @NonNull
    public static UnifiedCommentEmojiGridViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UnifiedCommentEmojiGridViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed with attach set to false, so the parent supplies layout params but
        // the inflated root, not the parent, is returned. Attaching is then done by hand, which
        // requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.unified_comment_emoji_grid_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UnifiedCommentEmojiGridViewBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast throws ClassCastException if the view is not a GridView.
        final GridView gridView = (GridView) rootView;
        return new UnifiedCommentEmojiGridViewBinding((GridView) rootView, gridView);
    }
}
