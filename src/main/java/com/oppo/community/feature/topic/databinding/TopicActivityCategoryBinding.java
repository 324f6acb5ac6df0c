/*
 * Holds typed references to the views of the topic_activity_category layout, whose root is a
 * LinearLayout. Callers either inflate the layout with one of the two inflate methods or pass an
 * already inflated view to bind, and both paths end in bind. bind looks up six child views by id
 * in a fixed order and throws if any one is absent. The constructor is private, so a binding
 * exists only when every required view has been found.
 */
package com.oppo.community.feature.topic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.google.android.material.tabs.TabLayout;
import com.oppo.community.feature.topic.R;

public final class TopicActivityCategoryBinding implements ViewBinding {
    @NonNull
    public final ViewPager categoryViewpager;
    /**
     * Taken from the view with id group_category; field names here differ from the layout ids, so
     * search by id when tracing a field back to the layout.
     */
    @NonNull
    public final Group categoryGroup;
    @NonNull
    public final ConstraintLayout contentLayout;
    /**
     * Taken from the view with id rv_topic_search.
     */
    @NonNull
    public final RecyclerView topicSearchList;
    /**
     * Taken from the view with id tab_topic_category.
     */
    @NonNull
    public final TabLayout categoryTabs;
    @NonNull
    public final COUIToolbar toolbar;

    /**
     * The view handed to bind, cast to LinearLayout without a check, so a layout whose root is
     * another type fails in bind with a ClassCastException.
     */
    @NonNull
    private final LinearLayout root;

    private TopicActivityCategoryBinding(@NonNull LinearLayout linearLayout, @NonNull ViewPager viewPager, @NonNull ConstraintLayout constraintLayout, @NonNull Group group, @NonNull RecyclerView recyclerView, @NonNull TabLayout tabLayout, @NonNull COUIToolbar toolbar) {
        this.root = linearLayout;
        this.categoryViewpager = viewPager;
        this.contentLayout = constraintLayout;
        this.categoryGroup = group;
        this.topicSearchList = recyclerView;
        this.categoryTabs = tabLayout;
        this.toolbar = toolbar;
    }

    @NonNull
    public static TopicActivityCategoryBinding bind(@NonNull View view) {
        // id is reassigned before each lookup so that, when a lookup returns null, the exception
        // names the id that failed. For example, if rv_topic_search is absent, the first three
        // checks pass and the message carries the resource name of rv_topic_search.
        int id = R.id.category_viewpager;
        ViewPager viewPager = (ViewPager) ViewBindings.findChildViewById(view, id);
        if (viewPager != null) {
            id = R.id.cl_content;
            ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, id);
            if (constraintLayout != null) {
                id = R.id.group_category;
                Group group = (Group) ViewBindings.findChildViewById(view, id);
                if (group != null) {
                    id = R.id.rv_topic_search;
                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
                    if (recyclerView != null) {
                        id = R.id.tab_topic_category;
                        TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(view, id);
                        if (tabLayout != null) {
                            id = R.id.toolbar;
                            COUIToolbar toolbar = (COUIToolbar) ViewBindings.findChildViewById(view, id);
                            if (toolbar != null) {
                                return new TopicActivityCategoryBinding((LinearLayout) view, viewPager, constraintLayout, group, recyclerView, tabLayout, toolbar);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static TopicActivityCategoryBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // With no parent the root is not attached, and its layout attributes are not turned into
        // layout params.
        return inflate(layoutInflater, null, false);
    }

    @Override // androidx.viewbinding.ViewBinding
    @NonNull
    public LinearLayout getRoot() {
        return this.root;
    }

    @NonNull
    public static TopicActivityCategoryBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The layout is always inflated unattached and added by hand afterwards, because inflating
        // with attach set to true would return the parent rather than the layout root, and bind
        // must receive the root.
        View inflate = layoutInflater.inflate(R.layout.topic_activity_category, viewGroup, false);
        // A true attachToParent needs a non-null viewGroup, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
