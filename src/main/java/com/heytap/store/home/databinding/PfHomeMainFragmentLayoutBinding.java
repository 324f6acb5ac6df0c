/*
 * Holds typed references to the three views of R.layout.pf_home_main_fragment_layout. bind casts
 * the binding that ViewDataBinding.bind makes for a view of that layout that already exists.
 * inflate builds a new tree through ViewDataBinding.inflateInternal with the default component. In
 * both cases a subclass constructor supplies the three views, which stay fixed for the life of the
 * binding.
 */
package com.heytap.store.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.base.widget.recyclerview.ParentRecyclerView;
import com.heytap.store.home.R;
import com.heytap.store.homemodule.view.HomeRefreshBackgroundLayout;
import com.heytap.store.homemodule.view.OStoreSmartRefreshLayout;

/**
 * Typed handle on the views of R.layout.pf_home_main_fragment_layout, the single-list home page:
 * the refresh background behind the list, the refresh layout and the list it wraps.
 */
public abstract class PfHomeMainFragmentLayoutBinding extends ViewDataBinding {
    @NonNull
    public final HomeRefreshBackgroundLayout homeBackgroundLayout;
    @NonNull
    public final ParentRecyclerView homeRecyclerView;
    @NonNull
    public final OStoreSmartRefreshLayout homeStoreRefreshLayout;

    /**
     * Stores the three views in order. localFieldCount tells ViewDataBinding how many observed
     * fields to track.
     */
    protected PfHomeMainFragmentLayoutBinding(Object bindingComponent, View view, int localFieldCount,
            HomeRefreshBackgroundLayout homeBackgroundLayout, ParentRecyclerView homeRecyclerView,
            OStoreSmartRefreshLayout homeStoreRefreshLayout) {
        super(bindingComponent, view, localFieldCount);
        this.homeBackgroundLayout = homeBackgroundLayout;
        this.homeRecyclerView = homeRecyclerView;
        this.homeStoreRefreshLayout = homeStoreRefreshLayout;
    }

    /**
     * Uses whatever default component was set through DataBindingUtil, if any.
     */
    public static PfHomeMainFragmentLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The cast assumes the view was inflated from pf_home_main_fragment_layout.
     */
    @Deprecated
    public static PfHomeMainFragmentLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (PfHomeMainFragmentLayoutBinding) ViewDataBinding.bind(component, view, R.layout.pf_home_main_fragment_layout);
    }

    /**
     * root can lend the tree layout params, or receive it at once when attachToRoot is true.
     */
    @NonNull
    public static PfHomeMainFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return (PfHomeMainFragmentLayoutBinding) ViewDataBinding.inflateInternal(inflater, R.layout.pf_home_main_fragment_layout, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes no parent and no attachment, so the caller must add the returned root to a container.
     */
    @NonNull
    public static PfHomeMainFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }
}
