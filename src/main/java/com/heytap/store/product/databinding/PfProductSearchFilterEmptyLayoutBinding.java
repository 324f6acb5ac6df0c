/*
 * Declares the view references for the search filter's empty-result layout: a button, an image and
 * a text. A concrete subclass finds the views and passes them to the constructor. The static bind
 * and inflate overloads all pass pf_product_search_filter_empty_layout to the data binding
 * library, using the default component when the caller gives none.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;

public abstract class PfProductSearchFilterEmptyLayoutBinding extends ViewDataBinding {
    @NonNull
    public final Button searchFilterEmptyBtn;

    @NonNull
    public final ImageView searchFilterEmptyImage;

    @NonNull
    public final TextView searchFilterEmptyTv;

    /**
     * Stores the three views in the order button, image, text; a subclass must pass them in that
     * same order.
     */
    protected PfProductSearchFilterEmptyLayoutBinding(Object _bindingComponent, View _root, int
            _localFieldCount, Button searchFilterEmptyBtn, ImageView searchFilterEmptyImage,
            TextView searchFilterEmptyTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.searchFilterEmptyBtn = searchFilterEmptyBtn;
        this.searchFilterEmptyImage = searchFilterEmptyImage;
        this.searchFilterEmptyTv = searchFilterEmptyTv;
    }

    /**
     * Wraps an existing view inflated from this layout, using the default component.
     */
    public static PfProductSearchFilterEmptyLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PfProductSearchFilterEmptyLayoutBinding bind(@NonNull View view, @Nullable
    Object component) {
        return (PfProductSearchFilterEmptyLayoutBinding)bind(component, view, R.layout.pf_product_search_filter_empty_layout);
    }

    /**
     * Inflates the layout and optionally attaches it to root; every inflate form goes through
     * inflateInternal with this layout id.
     */
    @NonNull
    public static PfProductSearchFilterEmptyLayoutBinding inflate(@NonNull LayoutInflater
            inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PfProductSearchFilterEmptyLayoutBinding inflate(@NonNull LayoutInflater
            inflater) {
        // Inflates with no parent, which is the same as passing a null root and attachToRoot
        // false.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PfProductSearchFilterEmptyLayoutBinding inflate(@NonNull LayoutInflater
            inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (PfProductSearchFilterEmptyLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pf_product_search_filter_empty_layout, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static PfProductSearchFilterEmptyLayoutBinding inflate(@NonNull LayoutInflater
            inflater, @Nullable Object component) {
        // The cast is needed because inflateInternal returns a general ViewDataBinding.
        return (PfProductSearchFilterEmptyLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pf_product_search_filter_empty_layout, null, false, component);
    }
}
