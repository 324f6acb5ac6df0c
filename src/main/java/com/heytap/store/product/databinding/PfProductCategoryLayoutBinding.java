/*
 * Gives typed access to the category page shell in pf_product_category_layout, a toolbar view and
 * a FrameLayout, and provides static factories that inflate or bind that layout. The layout
 * declares no bindable variables, so there is nothing to set. Overloads without a component
 * argument pass DataBindingUtil's default component to the deprecated overloads that take one.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.base.core.toolbar.OStoreToolbarView;

public abstract class PfProductCategoryLayoutBinding extends ViewDataBinding {

    /**
     * The implementation looks this up by R.id.fragment_id into slot 2.
     */
    @NonNull
    public final FrameLayout frameLayout;

    /**
     * The implementation looks this up by R.id.ostore_toolbar into slot 1.
     */
    @NonNull
    public final OStoreToolbarView toolbar;

    protected PfProductCategoryLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, FrameLayout frameLayout, OStoreToolbarView toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayout = frameLayout;
        this.toolbar = toolbar;
    }

    public static PfProductCategoryLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PfProductCategoryLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PfProductCategoryLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PfProductCategoryLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only supplies layout parameters and the tree is not added
        // to it.
        return ViewDataBinding.<PfProductCategoryLayoutBinding>inflateInternal(inflater, com.heytap.store.product.R.layout.pf_product_category_layout, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static PfProductCategoryLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<PfProductCategoryLayoutBinding>inflateInternal(inflater, com.heytap.store.product.R.layout.pf_product_category_layout, null, false, component);
    }

    @Deprecated
    public static PfProductCategoryLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // With three arguments this call resolves to the inherited ViewDataBinding.bind(Object,
        // View, int), not to the two-argument overload here.
        return (PfProductCategoryLayoutBinding)bind(component, view, com.heytap.store.product.R.layout.pf_product_category_layout);
    }
}
