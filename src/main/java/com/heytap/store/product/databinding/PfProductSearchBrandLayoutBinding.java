/*
 * Holds the two child layouts that make up the brand section, an info layout and a video layout,
 * and has no data variable of its own. The static factories either inflate
 * R.layout.pf_product_search_brand_layout or bind an existing view of it, and the short overloads
 * supply the default component. The concrete subclass passes the two custom views into the
 * protected constructor, which stores them in final fields.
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
import com.heytap.store.product.search.view.SearchBrandInfoLayout;
import com.heytap.store.product.search.view.SearchBrandVideoLayout;

public abstract class PfProductSearchBrandLayoutBinding extends ViewDataBinding {

    @NonNull
    public final SearchBrandInfoLayout brandInfoLayout;

    @NonNull
    public final SearchBrandVideoLayout brandVideoLayout;

    /**
     * Callers reach the two custom views through these fields without any lookup, and the fields
     * never change for the life of the binding.
     */
    protected PfProductSearchBrandLayoutBinding(Object bindingComponent, View view, int localFieldCount, SearchBrandInfoLayout brandInfoLayout, SearchBrandVideoLayout brandVideoLayout) {
        super(bindingComponent, view, localFieldCount);
        this.brandInfoLayout = brandInfoLayout;
        this.brandVideoLayout = brandVideoLayout;
    }

    /**
     * Delegates to the two-argument bindView with the default component; the view must come from
     * this layout.
     */
    public static PfProductSearchBrandLayoutBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PfProductSearchBrandLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object bindingComponent) {
        // With no parent and attachToParent false, the root is returned detached.
        return (PfProductSearchBrandLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.pf_product_search_brand_layout, null, false, bindingComponent);
    }

    @Deprecated
    public static PfProductSearchBrandLayoutBinding bindView(@NonNull View view, @Nullable Object bindingComponent) {
        return (PfProductSearchBrandLayoutBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.pf_product_search_brand_layout);
    }

    @NonNull
    public static PfProductSearchBrandLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Adds the default component and passes the parent through; the root is attached only when
        // attachToParent is true.
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PfProductSearchBrandLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Chains to the deprecated inflate, so the result has no parent.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PfProductSearchBrandLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object bindingComponent) {
        return (PfProductSearchBrandLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.pf_product_search_brand_layout, viewGroup, attachToParent, bindingComponent);
    }
}
