/*
 * Binds the circle_detail_item_test layout, a ConstraintLayout root with one required TextView,
 * through the same inflate-then-bind path as the other item bindings.
 */
package com.oppo.community.feature.circle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.feature.circle.R;

public final class CircleDetailItemTestBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final TextView tvTest;

    /**
     * Private; bind calls it only once tv_test has been found, so tvTest is never null.
     */
    private CircleDetailItemTestBinding(@NonNull ConstraintLayout rootView, @NonNull TextView tvTest
    ) {
        this.root = rootView;
        this.tvTest = tvTest;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static CircleDetailItemTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CircleDetailItemTestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if given, only supplies layout params here. Adding to it is a separate step
        // so that bind receives the inflated root; a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.circle_detail_item_test, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CircleDetailItemTestBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            // If tv_test is absent, id keeps this value and the message below names tv_test.
            id = R.id.tv_test;
            TextView tvTest = ViewBindings.findChildViewById(rootView, id);
            if (tvTest == null) {
                break missingId;
            }

            // The cast throws ClassCastException when rootView is not a ConstraintLayout.
            return new CircleDetailItemTestBinding((ConstraintLayout) rootView, tvTest);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
