/*
 * Gives typed access to the views of the topic_activity_topic_detail layout, whose root is a
 * ConstraintLayout. That layout holds a floating action button, a RecyclerView inside a
 * SmartRefreshLayout, and a toolbar. Both inflate methods hand the inflated root to bind. bind
 * finds the four children by id in order, and either builds the binding or throws a
 * NullPointerException that names the first id it could not find.
 */
package com.oppo.community.feature.topic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.oppo.community.core.service.widget.PostFloatingActionButton;
import com.oppo.community.feature.topic.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class TopicActivityTopicDetailBinding implements ViewBinding {
    /**
     * Taken from the view with id bt_floating.
     */
    @NonNull
    public final PostFloatingActionButton floatingButton;
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * Pull-to-refresh container from the SmartRefreshLayout library, taken from refresh_layout.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final COUIToolbar toolbar;

    /**
     * The view passed to bind, cast to ConstraintLayout without a type check.
     */
    @NonNull
    private final ConstraintLayout root;

    private TopicActivityTopicDetailBinding(@NonNull ConstraintLayout constraintLayout, @NonNull PostFloatingActionButton postFloatingActionButton, @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull COUIToolbar toolbar) {
        this.root = constraintLayout;
        this.floatingButton = postFloatingActionButton;
        this.recyclerView = recyclerView;
        this.refreshLayout = smartRefreshLayout;
        this.toolbar = toolbar;
    }

    @NonNull
    public static TopicActivityTopicDetailBinding bind(@NonNull View view) {
        // Each lookup first stores its id in id, so the exception below reports exactly the view
        // that was missing.
        int id = R.id.bt_floating;
        PostFloatingActionButton postFloatingActionButton = (PostFloatingActionButton) ViewBindings.findChildViewById(view, id);
        if (postFloatingActionButton != null) {
            id = R.id.recycler_view;
            RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
            if (recyclerView != null) {
                id = R.id.refresh_layout;
                SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) ViewBindings.findChildViewById(view, id);
                if (smartRefreshLayout != null) {
                    id = R.id.toolbar;
                    COUIToolbar toolbar = (COUIToolbar) ViewBindings.findChildViewById(view, id);
                    if (toolbar != null) {
                        return new TopicActivityTopicDetailBinding((ConstraintLayout) view, postFloatingActionButton, recyclerView, smartRefreshLayout, toolbar);
                    }
                }
            }
        }
        // This is reached only when a lookup returned null, and id still holds that lookup's id.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static TopicActivityTopicDetailBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static TopicActivityTopicDetailBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The layout is inflated unattached so that bind receives the layout root rather than the
        // parent. Attaching is done by hand and needs a non-null viewGroup when attachToParent is
        // true.
        View inflate = layoutInflater.inflate(R.layout.topic_activity_topic_detail, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
