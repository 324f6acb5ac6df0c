/*
 * Holds the circle_activity_detail layout with no child views bound. inflate builds the tree,
 * optionally adds it to the given parent, and bind wraps the root as a ConstraintLayout that
 * getRoot returns unchanged.
 */
package com.oppo.community.feature.circle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.oppo.community.feature.circle.R;

public final class CircleActivityDetailBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    private CircleActivityDetailBinding(@NonNull ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static CircleActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CircleActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.circle_activity_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CircleActivityDetailBinding bind(@NonNull View rootView) {
        // The explicit check turns a null root into a NullPointerException named rootView, since
        // casting null would succeed silently and yield a holder with no root.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new CircleActivityDetailBinding((ConstraintLayout) rootView);
    }
}
