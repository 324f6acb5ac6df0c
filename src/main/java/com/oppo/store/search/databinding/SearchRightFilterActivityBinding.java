/*
 * Binds the search screen's right filter layout. It inflates the layout, finds the brand TextView
 * and the drawer ConstraintLayout, and exposes them as final fields alongside the root. Instances
 * come only from inflate or bind, and bind throws a NullPointerException naming the first required
 * id it cannot find.
 */
package com.oppo.store.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.oppo.store.search.R;

public final class
SearchRightFilterActivityBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView brandText;

    @NonNull
    public final ConstraintLayout rightDrawerLayout;

    private SearchRightFilterActivityBinding(@NonNull ConstraintLayout rootView,
                                             @NonNull TextView brandText, @NonNull ConstraintLayout rightDrawerLayout) {
        this.rootView = rootView;
        this.brandText = brandText;
        this.rightDrawerLayout = rightDrawerLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchRightFilterActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SearchRightFilterActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated without attaching, so parent only supplies layout params. The
        // view is then added by hand, which means parent must be non-null whenever attachToParent
        // is true.
        View root = inflater.inflate(R.layout.search_right_filter_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SearchRightFilterActivityBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the id just looked up, so breaking out of this block reports the view
        // that was missing. For example, if brand is found but right_drawer_layout is not, the
        // message names right_drawer_layout.
        missingId: {
            id = R.id.brand;
            TextView brandText = rootView.findViewById(id);
            if (brandText == null) {
                break missingId;
            }

            id = R.id.right_drawer_layout;
            ConstraintLayout rightDrawerLayout = rootView.findViewById(id);
            if (rightDrawerLayout == null) {
                break missingId;
            }

            // The root view itself must be a ConstraintLayout, or this cast fails.
            return new SearchRightFilterActivityBinding((ConstraintLayout) rootView, brandText,
                    rightDrawerLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
