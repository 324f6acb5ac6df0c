/*
 * Declares the typed reference to the banner page's RecyclerView and the static ways to get a
 * binding for that layout: inflating it, attached to a parent or detached, or binding a view that
 * was already inflated. Each overload without a component passes DataBindingUtil's default
 * component to the deprecated form. That form hands the layout id to ViewDataBinding, and the data
 * binding mapper picks the class built for that id.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;

/**
 * Base type for one page of the recommend-for-you banner: a grid of product cards.
 */
public abstract class PfProductProductDetailItemRecommendForYouProductBinding extends ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    /**
     * The subclass passes the view it cast from the mapped slots; _localFieldCount is the number
     * of observable fields the binding watches, zero for this layout.
     */
    protected PfProductProductDetailItemRecommendForYouProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
            androidx.recyclerview.widget.RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    @NonNull
    public static PfProductProductDetailItemRecommendForYouProductBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated view is added to root; with false, root only
        // supplies layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PfProductProductDetailItemRecommendForYouProductBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PfProductProductDetailItemRecommendForYouProductBinding>inflateInternal(inflater,
                R.layout.pf_product_product_detail_item_recommend_for_you_product, root, attachToRoot, component);
    }

    @NonNull
    public static PfProductProductDetailItemRecommendForYouProductBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PfProductProductDetailItemRecommendForYouProductBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<PfProductProductDetailItemRecommendForYouProductBinding>inflateInternal(inflater,
                R.layout.pf_product_product_detail_item_recommend_for_you_product, null, false, component);
    }

    /**
     * view has to be the root of an inflated
     * pf_product_product_detail_item_recommend_for_you_product layout, or the lookup by layout id
     * fails.
     */
    public static PfProductProductDetailItemRecommendForYouProductBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PfProductProductDetailItemRecommendForYouProductBinding bind(@NonNull View view, @Nullable Object component) {
        return (PfProductProductDetailItemRecommendForYouProductBinding) ViewDataBinding.bind(component, view,
                R.layout.pf_product_product_detail_item_recommend_for_you_product);
    }
}
