/*
 * Abstract binding for one trending search item. It holds the item's tag and title TextViews and
 * the bindable TrendingData that fills them. Callers get an instance from the inflate or bind
 * helpers, which reach inflateInternal or the base bind call with the trending item layout
 * resource. They then assign data through setTrendingData, which the subclass implements to
 * schedule a refresh of the two views.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;
import com.heytap.store.product.search.data.TrendingData;

public abstract class PfProductSearchTrendingItemLayoutBinding extends ViewDataBinding {
    /**
     * Written only through setTrendingData in the subclass. The getter returns it unchanged,
     * including null.
     */
    @Bindable
    protected TrendingData mTrendingData;
    @NonNull
    public final TextView searchTrendingTagTv;
    @NonNull
    public final TextView searchTrendingTitleTv;

    /**
     * The tag view comes before the title view, and the subclass's super call passes them in that
     * order.
     */
    protected PfProductSearchTrendingItemLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView searchTrendingTagTv, TextView searchTrendingTitleTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.searchTrendingTagTv = searchTrendingTagTv;
        this.searchTrendingTitleTv = searchTrendingTitleTv;
    }

    @NonNull
    public static PfProductSearchTrendingItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Calls the four-argument overload with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PfProductSearchTrendingItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PfProductSearchTrendingItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PfProductSearchTrendingItemLayoutBinding>inflateInternal(inflater, R.layout.pf_product_search_trending_item_layout, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static PfProductSearchTrendingItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null parent with attachToRoot false returns the item view unattached.
        return ViewDataBinding.<PfProductSearchTrendingItemLayoutBinding>inflateInternal(inflater, R.layout.pf_product_search_trending_item_layout, null, false, component);
    }

    public static PfProductSearchTrendingItemLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PfProductSearchTrendingItemLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // Finds the binding for the view with the trending item layout id and casts it to this
        // type.
        return (PfProductSearchTrendingItemLayoutBinding)bind(component, view, R.layout.pf_product_search_trending_item_layout);
    }

    @Nullable
    public TrendingData getTrendingData() {
        return mTrendingData;
    }

    /**
     * Implementations must store the value and request a rebind so the views show it.
     */
    public abstract void setTrendingData(@Nullable TrendingData trendingData);

}
