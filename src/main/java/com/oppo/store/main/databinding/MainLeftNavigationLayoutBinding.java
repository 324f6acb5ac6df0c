/*
 * Binds the side navigation layout: a ConstraintLayout root holding a background container and
 * image, a LinearLayoutCompat of tabs, and five OppoStoreBottomTabView tabs for category,
 * homepage, recommend, service and user. inflate builds the layout without attaching, adds it to
 * parent only when asked, and passes the result to bind. bind performs eight ID lookups in a fixed
 * order and builds the binding only after all of them succeed; the first missing view stops the
 * chain with a NullPointerException carrying that view's resource name. All fields are final and
 * set once in the private constructor, so a binding never holds a partial set of views.
 */
package com.oppo.store.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.store.main.R;
import com.oppo.store.widget.OppoStoreBottomTabView;

public final class MainLeftNavigationLayoutBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final ConstraintLayout tabBackground;
    @NonNull
    public final AppCompatImageView imgLeftTabBg;
    @NonNull
    public final LinearLayoutCompat leftTabLayout;
    /**
     * Each of the five tab fields comes from its own ID lookup; removing any of these IDs from the
     * layout makes every bind call throw, rather than leaving that field unset.
     */
    @NonNull
    public final OppoStoreBottomTabView mainLeftTabCategory;
    @NonNull
    public final OppoStoreBottomTabView mainLeftTabHomepage;
    @NonNull
    public final OppoStoreBottomTabView mainLeftTabRecommend;
    @NonNull
    public final OppoStoreBottomTabView mainLeftTabService;
    @NonNull
    public final OppoStoreBottomTabView mainLeftTabUser;

    private MainLeftNavigationLayoutBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout tabBackground,
            @NonNull AppCompatImageView imgLeftTabBg,
            @NonNull LinearLayoutCompat leftTabLayout,
            @NonNull OppoStoreBottomTabView mainLeftTabCategory,
            @NonNull OppoStoreBottomTabView mainLeftTabHomepage,
            @NonNull OppoStoreBottomTabView mainLeftTabRecommend,
            @NonNull OppoStoreBottomTabView mainLeftTabService,
            @NonNull OppoStoreBottomTabView mainLeftTabUser) {
        this.rootView = rootView;
        this.tabBackground = tabBackground;
        this.imgLeftTabBg = imgLeftTabBg;
        this.leftTabLayout = leftTabLayout;
        this.mainLeftTabCategory = mainLeftTabCategory;
        this.mainLeftTabHomepage = mainLeftTabHomepage;
        this.mainLeftTabRecommend = mainLeftTabRecommend;
        this.mainLeftTabService = mainLeftTabService;
        this.mainLeftTabUser = mainLeftTabUser;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MainLeftNavigationLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MainLeftNavigationLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent is used only for layout params at this point; when attachToParent is true it must
        // be non-null, since addView is then called on it.
        View root = inflater.inflate(R.layout.main_left_navigation_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MainLeftNavigationLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run background container, background image, tab container, then the five tabs;
        // id tracks the current step so a break reports exactly the view that was not found.
        missingId: {
            id = R.id.cl_main_left_tab_bg;
            ConstraintLayout tabBackground = ViewBindings.findChildViewById(rootView, id);
            if (tabBackground == null) {
                break missingId;
            }

            id = R.id.img_left_tab_bg;
            AppCompatImageView imgLeftTabBg = ViewBindings.findChildViewById(rootView, id);
            if (imgLeftTabBg == null) {
                break missingId;
            }

            id = R.id.ll_main_left_tab;
            LinearLayoutCompat leftTabLayout = ViewBindings.findChildViewById(rootView, id);
            if (leftTabLayout == null) {
                break missingId;
            }

            id = R.id.main_left_tab_category;
            OppoStoreBottomTabView mainLeftTabCategory = ViewBindings.findChildViewById(rootView, id);
            if (mainLeftTabCategory == null) {
                break missingId;
            }

            id = R.id.main_left_tab_homepage;
            OppoStoreBottomTabView mainLeftTabHomepage = ViewBindings.findChildViewById(rootView, id);
            if (mainLeftTabHomepage == null) {
                break missingId;
            }

            id = R.id.main_left_tab_recommend;
            OppoStoreBottomTabView mainLeftTabRecommend = ViewBindings.findChildViewById(rootView, id);
            if (mainLeftTabRecommend == null) {
                break missingId;
            }

            id = R.id.main_left_tab_service;
            OppoStoreBottomTabView mainLeftTabService = ViewBindings.findChildViewById(rootView, id);
            if (mainLeftTabService == null) {
                break missingId;
            }

            id = R.id.main_left_tab_user;
            OppoStoreBottomTabView mainLeftTabUser = ViewBindings.findChildViewById(rootView, id);
            if (mainLeftTabUser == null) {
                break missingId;
            }

            // Only reached when all eight lookups succeeded; the root is cast to ConstraintLayout,
            // so a different root type throws ClassCastException here.
            return new MainLeftNavigationLayoutBinding((ConstraintLayout) rootView, tabBackground,
                    imgLeftTabBg, leftTabLayout, mainLeftTabCategory, mainLeftTabHomepage, mainLeftTabRecommend, mainLeftTabService,
                    mainLeftTabUser);
        }
        // getResourceName turns the numeric ID into its package:type/entry name so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
