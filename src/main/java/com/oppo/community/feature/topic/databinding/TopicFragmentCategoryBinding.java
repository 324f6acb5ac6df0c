/*
 * Wraps the topic_fragment_category layout, whose root view is itself the RecyclerView. bind
 * therefore does no child lookups: it casts the given view and stores it both as root and as
 * recyclerView.
 */
package com.oppo.community.feature.topic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.oppo.community.feature.topic.R;

public final class TopicFragmentCategoryBinding implements ViewBinding {
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    private final RecyclerView root;

    /**
     * Both parameters receive the same object from bind, so root and recyclerView always refer to
     * one view.
     */
    private TopicFragmentCategoryBinding(@NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerView2) {
        this.root = recyclerView;
        this.recyclerView = recyclerView2;
    }

    @NonNull
    public static TopicFragmentCategoryBinding bind(@NonNull View view) {
        // This is the only check bind makes. A null view throws a NullPointerException with the
        // message rootView, and a non-RecyclerView root throws a ClassCastException on the cast.
        if (view != null) {
            RecyclerView recyclerView = (RecyclerView) view;
            return new TopicFragmentCategoryBinding(recyclerView, recyclerView);
        }
        throw new NullPointerException("rootView");
    }

    @NonNull
    public static TopicFragmentCategoryBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public RecyclerView getRoot() {
        return this.root;
    }

    @NonNull
    public static TopicFragmentCategoryBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The layout is inflated unattached, then added to viewGroup only when asked, which
        // requires viewGroup to be non-null in that case.
        View inflate = layoutInflater.inflate(R.layout.topic_fragment_category, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
