/*
 * Holds typed references to the six id-bearing views of the
 * pf_product_product_detail_dialog_item_sku layout and offers static factories that either inflate
 * that layout or wrap a view already inflated from it. Every inflate and bind overload funnels
 * into ViewDataBinding.inflateInternal or ViewDataBinding.bind with the same layout id, so the
 * library, keyed by that id, decides which concrete binding is built. The view fields are set
 * once, by the protected constructor, which a subclass calls after locating the views.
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
 * Base type for one SKU option chip of the select-product dialog: name, colour swatch or image, tag and the "no such option" tip.
 */
public abstract class PfProductProductDetailDialogItemSkuBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView colorImage;
    @NonNull
    public final android.view.View colorValue;
    @NonNull
    public final android.view.View container;
    @NonNull
    public final android.widget.TextView tvClickTag;
    @NonNull
    public final android.widget.TextView tvName;
    @NonNull
    public final android.widget.TextView tvTag;

    /**
     * The subclass passes the views it found. _localFieldCount is the number of observable fields
     * the subclass watches; the Impl passes 0.
     */
    protected PfProductProductDetailDialogItemSkuBinding(Object _bindingComponent, View _root, int _localFieldCount,
            android.widget.ImageView colorImage,
            android.view.View colorValue,
            android.view.View container,
            android.widget.TextView tvClickTag,
            android.widget.TextView tvName,
            android.widget.TextView tvTag) {
        super(_bindingComponent, _root, _localFieldCount);
        this.colorImage = colorImage;
        this.colorValue = colorValue;
        this.container = container;
        this.tvClickTag = tvClickTag;
        this.tvName = tvName;
        this.tvTag = tvTag;
    }

    @NonNull
    public static PfProductProductDetailDialogItemSkuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default DataBindingComponent, which is null unless one was
        // registered with DataBindingUtil.setDefaultComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PfProductProductDetailDialogItemSkuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PfProductProductDetailDialogItemSkuBinding>inflateInternal(inflater,
                R.layout.pf_product_product_detail_dialog_item_sku, root, attachToRoot, component);
    }

    @NonNull
    public static PfProductProductDetailDialogItemSkuBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attachToRoot false, so LayoutInflater ignores the layout_*
        // attributes of the root element and the caller must add the returned root itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PfProductProductDetailDialogItemSkuBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        return ViewDataBinding.<PfProductProductDetailDialogItemSkuBinding>inflateInternal(inflater,
                R.layout.pf_product_product_detail_dialog_item_sku, null, false, component);
    }

    public static PfProductProductDetailDialogItemSkuBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PfProductProductDetailDialogItemSkuBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when view is the root of an inflated
        // pf_product_product_detail_dialog_item_sku layout, because the library picks the binding
        // by the layout id passed here.
        return (PfProductProductDetailDialogItemSkuBinding) ViewDataBinding.bind(component, view,
                R.layout.pf_product_product_detail_dialog_item_sku);
    }
}
