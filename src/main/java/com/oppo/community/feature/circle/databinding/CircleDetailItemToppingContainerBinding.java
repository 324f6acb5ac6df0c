/*
 * Binds the circle_detail_item_topping_container layout, a ConstraintLayout root holding a divider
 * View and a RecyclerView. The container field is the root itself, so container and getRoot()
 * return the same object. inflate passes the layout's root to bind, which requires both children
 * and throws on the first one missing.
 */
package com.oppo.community.feature.circle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.feature.circle.R;

public final class CircleDetailItemToppingContainerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    /**
     * Typed as a plain View, so a view of any class with this id satisfies the lookup.
     */
    @NonNull
    public final View circleTopPostDivider;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final RecyclerView rvTopPostContent;

    private CircleDetailItemToppingContainerBinding(@NonNull ConstraintLayout rootView,
            @NonNull View circleTopPostDivider, @NonNull ConstraintLayout container,
            @NonNull RecyclerView rvTopPostContent) {
        this.root = rootView;
        this.circleTopPostDivider = circleTopPostDivider;
        this.container = container;
        this.rvTopPostContent = rvTopPostContent;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static CircleDetailItemToppingContainerBinding inflate(
            @NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CircleDetailItemToppingContainerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so bind gets the inflated root and not the parent. When
        // attachToParent is true, parent must be non-null for addView.
        View root = inflater.inflate(R.layout.circle_detail_item_topping_container, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CircleDetailItemToppingContainerBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.circle_top_post_divider;
            View circleTopPostDivider = ViewBindings.findChildViewById(rootView, id);
            if (circleTopPostDivider == null) {
                break missingId;
            }

            // Taken from the root by cast, not by id. A root that is not a ConstraintLayout fails
            // here with ClassCastException once the divider has been found, before the
            // RecyclerView is looked up.
            ConstraintLayout container = (ConstraintLayout) rootView;

            // If only rv_top_post_content is missing, id holds this value when the block is left,
            // and the message names it.
            id = R.id.rv_top_post_content;
            RecyclerView rvTopPostContent = ViewBindings.findChildViewById(rootView, id);
            if (rvTopPostContent == null) {
                break missingId;
            }

            return new CircleDetailItemToppingContainerBinding((ConstraintLayout) rootView,
                    circleTopPostDivider, container, rvTopPostContent);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
