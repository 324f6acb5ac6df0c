/*
 * Binds the circle_detail_item_pager_tab layout, whose root is a LinearLayout holding a ViewPager,
 * a COUITabLayout, two LinearLayouts and two TextViews. inflate hands the layout's root to bind,
 * which finds each child by id in a fixed order and throws on the first one missing. The container
 * field is the root itself, so container and getRoot() refer to one object.
 */
package com.oppo.community.feature.circle.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.garberex.appcompat.tablayout.COUITabLayout;
import com.oppo.community.feature.circle.R;

public final class CircleDetailItemPagerTabBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ViewPager circlePlatePager;

    @NonNull
    public final COUITabLayout detailsTabLayout;

    /**
     * Looked up under the id named layout, not an id matching the field's name.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final LinearLayout plateSortLayout;

    /**
     * Same object as root; it is not looked up by id.
     */
    @NonNull
    public final LinearLayout container;

    @NonNull
    public final TextView tvCircleHottest;

    @NonNull
    public final TextView tvCircleNewest;

    private CircleDetailItemPagerTabBinding(@NonNull LinearLayout rootView,
            @NonNull ViewPager circlePlatePager, @NonNull COUITabLayout detailsTabLayout,
            @NonNull LinearLayout contentLayout, @NonNull LinearLayout plateSortLayout,
            @NonNull LinearLayout container, @NonNull TextView tvCircleHottest,
            @NonNull TextView tvCircleNewest) {
        this.root = rootView;
        this.circlePlatePager = circlePlatePager;
        this.detailsTabLayout = detailsTabLayout;
        this.contentLayout = contentLayout;
        this.plateSortLayout = plateSortLayout;
        this.container = container;
        this.tvCircleHottest = tvCircleHottest;
        this.tvCircleNewest = tvCircleNewest;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static CircleDetailItemPagerTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static CircleDetailItemPagerTabBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the returned view is the layout's root, which bind needs. When
        // attachToParent is true, the caller must pass a non-null parent for addView.
        View root = inflater.inflate(R.layout.circle_detail_item_pager_tab, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * A rootView that is not a LinearLayout passes the first four lookups and then fails with
     * ClassCastException at the container cast, before the two TextViews are checked.
     */
    @NonNull
    public static CircleDetailItemPagerTabBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.circle_plate_pager;
            ViewPager circlePlatePager = ViewBindings.findChildViewById(rootView, id);
            if (circlePlatePager == null) {
                break missingId;
            }

            id = R.id.details_tab_layout;
            COUITabLayout detailsTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (detailsTabLayout == null) {
                break missingId;
            }

            id = R.id.layout;
            LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.plate_sort_layout;
            LinearLayout plateSortLayout = ViewBindings.findChildViewById(rootView, id);
            if (plateSortLayout == null) {
                break missingId;
            }

            // Cast rather than looked up, because the container is the root view itself.
            LinearLayout container = (LinearLayout) rootView;

            id = R.id.tv_circle_hottest;
            TextView tvCircleHottest = ViewBindings.findChildViewById(rootView, id);
            if (tvCircleHottest == null) {
                break missingId;
            }

            id = R.id.tv_circle_newest;
            TextView tvCircleNewest = ViewBindings.findChildViewById(rootView, id);
            if (tvCircleNewest == null) {
                break missingId;
            }

            return new CircleDetailItemPagerTabBinding((LinearLayout) rootView, circlePlatePager,
                    detailsTabLayout, contentLayout, plateSortLayout, container, tvCircleHottest,
                    tvCircleNewest);
        }
        // Builds the message from whichever id the break left behind. For example, if every child
        // is present except tv_circle_newest, the message names tv_circle_newest.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
