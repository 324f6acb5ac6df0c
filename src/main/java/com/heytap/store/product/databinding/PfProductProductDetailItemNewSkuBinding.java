/*
 * Declares an abstract binding for the new SKU item layout. It exposes a FlexboxLayout and a tag
 * TextView, plus a bindable NewSkuViewHolder stored in mViewHolder, and a concrete subclass
 * implements setViewHolder. The static inflate and bind factories all resolve to
 * R.layout.pf_product_product_detail_item_new_sku. The overloads without a component use
 * DataBindingUtil.getDefaultComponent().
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

import com.google.android.flexbox.FlexboxLayout;
import com.heytap.store.product.R;
import com.heytap.store.product.productdetail.adapter.holder.NewSkuViewHolder;

public abstract class PfProductProductDetailItemNewSkuBinding extends ViewDataBinding {
    @NonNull
    public final FlexboxLayout flexLayout;
    @NonNull
    public final TextView tagView;

    /**
     * getViewHolder returns this field, and only the subclass's setViewHolder writes it.
     */
    @Bindable
    protected NewSkuViewHolder mViewHolder;

    /**
     * The parameter name differs from the field name mViewHolder, so implementations must assign
     * the field explicitly.
     */
    public abstract void setViewHolder(@Nullable NewSkuViewHolder viewHolder);

    @Nullable
    public NewSkuViewHolder getViewHolder() {
        return mViewHolder;
    }

    /**
     * The subclass passes the two views it cast from its mapped array, along with the number of
     * observable slots the base class reserves.
     */
    protected PfProductProductDetailItemNewSkuBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FlexboxLayout flexLayout, TextView tagView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flexLayout = flexLayout;
        this.tagView = tagView;
    }
    @NonNull
    public static PfProductProductDetailItemNewSkuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component, and attachToRoot alone decides whether the view is
        // added to root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PfProductProductDetailItemNewSkuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id fixes which XML is inflated, and the result is typed as this abstract
        // class.
        return ViewDataBinding.<PfProductProductDetailItemNewSkuBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_new_sku, root, attachToRoot, component);
    }
    @NonNull
    public static PfProductProductDetailItemNewSkuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PfProductProductDetailItemNewSkuBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with a null parent and no attachment, so the caller adds the root view to a
        // hierarchy itself.
        return ViewDataBinding.<PfProductProductDetailItemNewSkuBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_new_sku, null, false, component);
    }
    public static PfProductProductDetailItemNewSkuBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PfProductProductDetailItemNewSkuBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the binding found for this view was created from the new SKU layout.
        return (PfProductProductDetailItemNewSkuBinding)bind(component, view, R.layout.pf_product_product_detail_item_new_sku);
    }
}
