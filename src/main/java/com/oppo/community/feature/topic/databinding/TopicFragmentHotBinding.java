/*
 * Binds the topic_fragment_hot layout, whose root is a ConstraintLayout, to typed fields for a
 * card, a header view, a RecyclerView and a LoopViewPager. Inflation and binding share one path:
 * both inflate methods pass the new root to bind. bind resolves the four children by id in a fixed
 * order and throws a NullPointerException naming the first missing id.
 */
package com.oppo.community.feature.topic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.store.business.component.view.OStoreHeaderView;
import com.oppo.community.core.service.widget.loop.LoopViewPager;
import com.oppo.community.feature.topic.R;

public final class TopicFragmentHotBinding implements ViewBinding {
    /**
     * Taken from the view with id cv_hot_topic.
     */
    @NonNull
    public final CardView hotTopicCard;
    /**
     * Taken from the view with id layout_header.
     */
    @NonNull
    public final OStoreHeaderView headerView;
    @NonNull
    public final RecyclerView hotTopicList;
    /**
     * Taken from the view with id vp_topic.
     */
    @NonNull
    public final LoopViewPager topicViewpager;

    @NonNull
    private final ConstraintLayout root;

    private TopicFragmentHotBinding(@NonNull ConstraintLayout constraintLayout, @NonNull CardView cardView, @NonNull OStoreHeaderView headerView, @NonNull RecyclerView recyclerView, @NonNull LoopViewPager loopViewPager) {
        this.root = constraintLayout;
        this.hotTopicCard = cardView;
        this.headerView = headerView;
        this.hotTopicList = recyclerView;
        this.topicViewpager = loopViewPager;
    }

    @NonNull
    public static TopicFragmentHotBinding bind(@NonNull View view) {
        // id tracks the lookup in progress; when any lookup fails, control falls to the throw with
        // id still set to that lookup's id.
        int id = R.id.cv_hot_topic;
        CardView cardView = (CardView) ViewBindings.findChildViewById(view, id);
        if (cardView != null) {
            id = R.id.layout_header;
            OStoreHeaderView headerView = (OStoreHeaderView) ViewBindings.findChildViewById(view, id);
            if (headerView != null) {
                id = R.id.rv_hot_topic;
                RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                if (recyclerView != null) {
                    id = R.id.vp_topic;
                    LoopViewPager loopViewPager = (LoopViewPager) ViewBindings.findChildViewById(view, id);
                    if (loopViewPager != null) {
                        // The root is cast to ConstraintLayout without a check, so a layout with a
                        // different root type fails here.
                        return new TopicFragmentHotBinding((ConstraintLayout) view, cardView, headerView, recyclerView, loopViewPager);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static TopicFragmentHotBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public ConstraintLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static TopicFragmentHotBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The layout is inflated unattached so that bind gets the layout root, then added to
        // viewGroup by hand. That step needs viewGroup to be non-null whenever attachToParent is
        // true.
        View inflate = layoutInflater.inflate(R.layout.topic_fragment_hot, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
