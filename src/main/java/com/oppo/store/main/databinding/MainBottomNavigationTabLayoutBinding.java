/*
 * Wires up one bottom-navigation tab: inflate adds the tab layout's views straight into the given
 * parent and then runs bind on that parent, so the binding's root is the parent itself rather than
 * a separately inflated view. bind looks up the five child views by ID in a fixed order, and the
 * constructor stores them in final fields beside the root. The first lookup that comes back null
 * aborts the whole bind with a NullPointerException naming that view's resource, so a binding
 * object only exists when all five views were found.
 */
package com.oppo.store.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.oppo.store.main.R;

public final class MainBottomNavigationTabLayoutBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final AppCompatImageView recommendImage;
    @NonNull
    public final LottieAnimationView tabLottieView;
    @NonNull
    public final AppCompatTextView redDot;
    @NonNull
    public final AppCompatTextView tabName;
    @NonNull
    public final View redDotRefer;

    private MainBottomNavigationTabLayoutBinding(@NonNull View rootView,
            @NonNull AppCompatImageView recommendImage,
            @NonNull LottieAnimationView tabLottieView,
            @NonNull AppCompatTextView redDot,
            @NonNull AppCompatTextView tabName,
            @NonNull View redDotRefer) {
        this.rootView = rootView;
        this.recommendImage = recommendImage;
        this.tabLottieView = tabLottieView;
        this.redDot = redDot;
        this.tabName = tabName;
        this.redDotRefer = redDotRefer;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static MainBottomNavigationTabLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The parent is required here, not optional: the layout is attached to it and then bound
        // through it, so unlike the other inflate methods there is no overload without a parent.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // With a non-null root, this two-argument inflate attaches the inflated views to parent,
        // which is why bind is given parent and not the inflate result.
        inflater.inflate(R.layout.main_bottom_navigation_tab_layout, parent);
        return bind(parent);
    }

    @NonNull
    public static MainBottomNavigationTabLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Each step writes id before its lookup, so when a lookup fails and breaks out of this
        // block, id still holds the missing view's ID for the message below.
        missingId: {
            id = R.id.img_main_bottom_recommend;
            AppCompatImageView recommendImage = ViewBindings.findChildViewById(rootView, id);
            if (recommendImage == null) {
                break missingId;
            }

            id = R.id.lottie_main_bottom_tab;
            LottieAnimationView tabLottieView = ViewBindings.findChildViewById(rootView, id);
            if (tabLottieView == null) {
                break missingId;
            }

            id = R.id.red_dot;
            AppCompatTextView redDot = ViewBindings.findChildViewById(rootView, id);
            if (redDot == null) {
                break missingId;
            }

            id = R.id.tv_main_bottom_tab_name;
            AppCompatTextView tabName = ViewBindings.findChildViewById(rootView, id);
            if (tabName == null) {
                break missingId;
            }

            id = R.id.view_red_dot_refer;
            View redDotRefer = ViewBindings.findChildViewById(rootView, id);
            if (redDotRefer == null) {
                break missingId;
            }

            return new MainBottomNavigationTabLayoutBinding((View) rootView, recommendImage,
                    tabLottieView, redDot, tabName, redDotRefer);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
