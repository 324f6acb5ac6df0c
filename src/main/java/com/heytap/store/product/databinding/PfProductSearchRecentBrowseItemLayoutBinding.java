/*
 * Declares the view references and the single data variable for a recently browsed item row: a
 * root ConstraintLayout, a price text, an image, a name text and a goods label view. The variable
 * mRecentBrowse is set through the abstract setRecentBrowse, which a subclass implements.
 * getRecentBrowse returns the last value set, which may be null. The static bind and inflate
 * overloads pass pf_product_search_recent_browse_item_layout to the data binding library, using
 * the default component when none is given.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.base.widget.view.OStoreGoodsLabelView;
import com.heytap.store.base.widget.view.PriceTextView;
import com.heytap.store.product.R;
import com.heytap.store.product.search.data.RecentBrowseData;

/**
 * 搜索浏览历史 item
 */
public abstract class PfProductSearchRecentBrowseItemLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;

    @NonNull
    public final PriceTextView pfProductRecommendCardPrice;

    @NonNull
    public final ImageView searchRecentImage;

    @NonNull
    public final TextView searchRecentNameTv;

    @NonNull
    public final OStoreGoodsLabelView tvRecentGoodsLabel;

    @Bindable
    protected RecentBrowseData mRecentBrowse;

    /**
     * Stores the five views in parameter order; mRecentBrowse stays null here until the setter
     * runs.
     */
    protected PfProductSearchRecentBrowseItemLayoutBinding(Object _bindingComponent, View _root,
            int _localFieldCount, ConstraintLayout rootLayout, PriceTextView
            pfProductRecommendCardPrice, ImageView searchRecentImage, TextView searchRecentNameTv,
            OStoreGoodsLabelView tvRecentGoodsLabel) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.pfProductRecommendCardPrice = pfProductRecommendCardPrice;
        this.searchRecentImage = searchRecentImage;
        this.searchRecentNameTv = searchRecentNameTv;
        this.tvRecentGoodsLabel = tvRecentGoodsLabel;
    }

    /**
     * Implemented by a subclass, which records the value and schedules a rebind; null is accepted.
     */
    public abstract void setRecentBrowse(@Nullable RecentBrowseData recentBrowse);

    @Nullable
    public RecentBrowseData getRecentBrowse() {
        return mRecentBrowse;
    }

    /**
     * Wraps an existing view of this layout, using the default component.
     */
    public static PfProductSearchRecentBrowseItemLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PfProductSearchRecentBrowseItemLayoutBinding bind(@NonNull View view, @Nullable
    Object component) {
        return (PfProductSearchRecentBrowseItemLayoutBinding)bind(component, view, R.layout.pf_product_search_recent_browse_item_layout);
    }

    /**
     * Every inflate form ends in inflateInternal with this layout's id.
     */
    @NonNull
    public static PfProductSearchRecentBrowseItemLayoutBinding inflate(@NonNull LayoutInflater
            inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PfProductSearchRecentBrowseItemLayoutBinding inflate(@NonNull LayoutInflater
            inflater) {
        // Inflates with no parent, like passing a null root and attachToRoot false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PfProductSearchRecentBrowseItemLayoutBinding inflate(@NonNull LayoutInflater
            inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (PfProductSearchRecentBrowseItemLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pf_product_search_recent_browse_item_layout, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static PfProductSearchRecentBrowseItemLayoutBinding inflate(@NonNull LayoutInflater
            inflater, @Nullable Object component) {
        // The cast is needed because inflateInternal returns a general ViewDataBinding.
        return (PfProductSearchRecentBrowseItemLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pf_product_search_recent_browse_item_layout, null, false, component);
    }
}
