/*
 * Binds the circle_detail_item_topping layout, a ConstraintLayout root with one required TextView
 * and one required ImageView. inflate produces the root and passes it to bind, which looks up the
 * TextView first and the ImageView second and throws on the first one missing.
 */
package com.oppo.community.feature.circle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.feature.circle.R;

public final class CircleDetailItemToppingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final TextView circleTopPost;

    @NonNull
    public final ImageView iconTopPost;

    /**
     * Only bind calls this, after both views were found, so neither field is ever null.
     */
    private CircleDetailItemToppingBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView circleTopPost, @NonNull ImageView iconTopPost) {
        this.root = rootView;
        this.circleTopPost = circleTopPost;
        this.iconTopPost = iconTopPost;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static CircleDetailItemToppingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CircleDetailItemToppingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater returns the layout's root because attachToRoot is false, and any parent
        // only lends layout params. A true attachToParent with a null parent throws at addView.
        View root = inflater.inflate(R.layout.circle_detail_item_topping, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CircleDetailItemToppingBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.circle_top_post;
            TextView circleTopPost = ViewBindings.findChildViewById(rootView, id);
            if (circleTopPost == null) {
                break missingId;
            }

            // Reached only when circle_top_post was found; if this lookup fails, the message names
            // icon_top_post instead.
            id = R.id.icon_top_post;
            ImageView iconTopPost = ViewBindings.findChildViewById(rootView, id);
            if (iconTopPost == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout throws ClassCastException here, after both
            // lookups succeeded.
            return new CircleDetailItemToppingBinding((ConstraintLayout) rootView, circleTopPost,
                    iconTopPost);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
