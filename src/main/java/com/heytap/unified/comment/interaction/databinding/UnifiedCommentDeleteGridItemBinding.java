/*
 * Binds the delete grid item layout, whose root RelativeLayout has no required children. bind only
 * checks that the root is non-null and wraps it, so a bind on a non-null RelativeLayout cannot
 * fail with a missing-view error. gridItem and getRoot return the same view.
 */
package com.heytap.unified.comment.interaction.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.heytap.unified.comment.interaction.R;

public final class UnifiedCommentDeleteGridItemBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout gridItem;

    private UnifiedCommentDeleteGridItemBinding(@NonNull RelativeLayout rootView) {
        this.rootView = rootView;
        // gridItem is an alias for the root, not a separate child found by id.
        this.gridItem = rootView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UnifiedCommentDeleteGridItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UnifiedCommentDeleteGridItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params; a true attachToParent needs a non-null parent for
        // addView.
        View root = inflater.inflate(R.layout.unified_comment_delete_grid_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UnifiedCommentDeleteGridItemBinding bind(@NonNull View rootView) {
        // No child lookup can fail here. The only checks are this null test and the cast below,
        // which throws ClassCastException if the root is not a RelativeLayout.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new UnifiedCommentDeleteGridItemBinding((RelativeLayout) rootView);
    }
}
