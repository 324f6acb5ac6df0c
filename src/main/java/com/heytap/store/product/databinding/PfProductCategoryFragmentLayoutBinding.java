/*
 * Holds typed references to the category screen's views: the root ConstraintLayout, a tab
 * RecyclerView, and a RelativeLayout content container with a ViewPager2. Static factories inflate
 * or bind pf_product_category_fragment_layout. The layout declares no bindable variables, so this
 * binding only gives callers direct access to the views and there is nothing to set. Overloads
 * without a component argument pass DataBindingUtil's default component to the deprecated
 * overloads.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public abstract class PfProductCategoryFragmentLayoutBinding extends ViewDataBinding {

    /**
     * 内容容器
     */
    @NonNull
    public final RelativeLayout contentLayout;

    /**
     * 内容
     */
    @NonNull
    public final ViewPager2 contentPager;

    /**
     * The implementation fills this from slot 0, the layout's root view.
     */
    @NonNull
    public final ConstraintLayout tabLayout;

    /**
     * 列表
     */
    @NonNull
    public final RecyclerView tabList;

    /**
     * _localFieldCount goes straight to the library; the implementation passes 0 because it
     * observes no fields.
     */
    protected PfProductCategoryFragmentLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout contentLayout, ViewPager2 contentPager, ConstraintLayout tabLayout, RecyclerView tabList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.contentLayout = contentLayout;
        this.contentPager = contentPager;
        this.tabLayout = tabLayout;
        this.tabList = tabList;
    }

    public static PfProductCategoryFragmentLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PfProductCategoryFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PfProductCategoryFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PfProductCategoryFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters and the inflated tree is
        // not added to it.
        return ViewDataBinding.<PfProductCategoryFragmentLayoutBinding>inflateInternal(inflater, com.heytap.store.product.R.layout.pf_product_category_fragment_layout, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static PfProductCategoryFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<PfProductCategoryFragmentLayoutBinding>inflateInternal(inflater, com.heytap.store.product.R.layout.pf_product_category_fragment_layout, null, false, component);
    }

    @Deprecated
    public static PfProductCategoryFragmentLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // With three arguments this call resolves to the inherited ViewDataBinding.bind(Object,
        // View, int), not to the two-argument overload here.
        return (PfProductCategoryFragmentLayoutBinding)bind(component, view, com.heytap.store.product.R.layout.pf_product_category_fragment_layout);
    }
}
