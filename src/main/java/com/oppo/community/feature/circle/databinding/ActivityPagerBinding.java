/*
 * Holds the activity_pager layout, whose root is the only bound view. inflate creates the tree
 * from the resource and passes the root to bind, which checks it for null and casts it to
 * RecyclerView; getRoot returns that same view.
 */
package com.oppo.community.feature.circle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.oppo.community.feature.circle.R;

public final class ActivityPagerBinding implements ViewBinding {
    @NonNull
    private final RecyclerView rootView;

    private ActivityPagerBinding(@NonNull RecyclerView rootView) {
        this.rootView = rootView;
    }

    @NonNull
    @Override
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPagerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPagerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_pager, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPagerBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No child lookups happen here; a root that is not a RecyclerView fails this cast with
        // ClassCastException rather than the missing-view error that other bindings throw.
        return new ActivityPagerBinding((RecyclerView) rootView);
    }
}
