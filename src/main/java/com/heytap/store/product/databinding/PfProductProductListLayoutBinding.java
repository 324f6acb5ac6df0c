/*
 * Holds direct references to the toolbar and the frame container of
 * R.layout.pf_product_product_list_layout and offers static ways to get a binding for it. Each
 * inflate or bind overload without a component argument forwards DataBindingUtil's default
 * component to the matching deprecated overload. That overload hands the layout id to
 * ViewDataBinding, and the library returns the concrete subclass for that id, which fills the two
 * final fields once in its constructor.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;

/**
 * Base type for the category / product list screen: a toolbar above the container that the list
 * fragment is put into. The layout declares no variables.
 */
public abstract class PfProductProductListLayoutBinding extends ViewDataBinding {
    /**
     * Set from binding slot 2 of the subclass's mapped view array; final, so it points at the same
     * view for the binding's whole lifetime.
     */
    @NonNull
    public final FrameLayout secondCategoryList;
    @NonNull
    public final Toolbar toolbar;

    /**
     * _localFieldCount sizes the base class's table of observed objects; the subclass passes 0.
     */
    protected PfProductProductListLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout secondCategoryList, Toolbar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.secondCategoryList = secondCategoryList;
        this.toolbar = toolbar;
    }

    @NonNull
    public static PfProductProductListLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PfProductProductListLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<PfProductProductListLayoutBinding>inflateInternal(inflater,
                R.layout.pf_product_product_list_layout, root, attachToRoot, component);
    }

    @NonNull
    public static PfProductProductListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PfProductProductListLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null parent with attachToRoot false leaves the root detached, so the caller must add
        // getRoot() to a view hierarchy itself.
        return ViewDataBinding.<PfProductProductListLayoutBinding>inflateInternal(inflater,
                R.layout.pf_product_product_list_layout, null, false, component);
    }

    public static PfProductProductListLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PfProductProductListLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast holds only when the view is the root of this layout.
        return (PfProductProductListLayoutBinding) ViewDataBinding.bind(component, view,
                R.layout.pf_product_product_list_layout);
    }
}
