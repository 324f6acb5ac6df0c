/*
 * Wraps the category sort panel layout so screen code reaches its eight id-bearing views through
 * final fields instead of by lookups. The layout declares no bindable variables, so this type
 * schedules no rebinding and adds no setters. Every factory ends in either
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * pf_product_category_sort_panel_layout, and the library picks the concrete subclass that fills
 * the fields.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;

/**
 * Base type for the category sort panel layout (comprehensive, sales, price up/down and filter).
 * Each view with an id is a non-null field, filled from the mapped views by the subclass
 * constructor; the layout declares no variables.
 */
public abstract class PfProductCategorySortPanelLayoutBinding extends ViewDataBinding {
    @NonNull
    public final TextView categorySortPanelComprehensiveTv;
    @NonNull
    public final View categorySortPanelDivider;
    @NonNull
    public final TextView categorySortPanelFilterTv;
    @NonNull
    public final Button categorySortPanelPriceAscendingIcon;
    @NonNull
    public final Button categorySortPanelPriceDescendingIcon;
    @NonNull
    public final ConstraintLayout categorySortPanelPriceLayout;
    @NonNull
    public final TextView categorySortPanelPriceTv;
    @NonNull
    public final TextView categorySortPanelSalesTv;

    /**
     * Views are taken by position, so a subclass that swaps two views of the same type, such as
     * the ascending and descending price Buttons, still compiles but links each field to the other
     * view.
     */
    protected PfProductCategorySortPanelLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView categorySortPanelComprehensiveTv, View categorySortPanelDivider,
            TextView categorySortPanelFilterTv, Button categorySortPanelPriceAscendingIcon,
            Button categorySortPanelPriceDescendingIcon, ConstraintLayout categorySortPanelPriceLayout,
            TextView categorySortPanelPriceTv, TextView categorySortPanelSalesTv) {
        // The base class receives the component, the root and the count of observed local fields;
        // the fields are assigned only after it returns.
        super(_bindingComponent, _root, _localFieldCount);
        this.categorySortPanelComprehensiveTv = categorySortPanelComprehensiveTv;
        this.categorySortPanelDivider = categorySortPanelDivider;
        this.categorySortPanelFilterTv = categorySortPanelFilterTv;
        this.categorySortPanelPriceAscendingIcon = categorySortPanelPriceAscendingIcon;
        this.categorySortPanelPriceDescendingIcon = categorySortPanelPriceDescendingIcon;
        this.categorySortPanelPriceLayout = categorySortPanelPriceLayout;
        this.categorySortPanelPriceTv = categorySortPanelPriceTv;
        this.categorySortPanelSalesTv = categorySortPanelSalesTv;
    }

    /**
     * Non-deprecated overloads pass DataBindingUtil.getDefaultComponent(); the deprecated ones let
     * the caller choose a component.
     */
    @NonNull
    public static PfProductCategorySortPanelLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PfProductCategorySortPanelLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The explicit type argument lets inflateInternal return this type directly, whereas bind
        // below needs a cast.
        return ViewDataBinding.<PfProductCategorySortPanelLayoutBinding>inflateInternal(inflater,
                R.layout.pf_product_category_sort_panel_layout, root, attachToRoot, component);
    }

    @NonNull
    public static PfProductCategorySortPanelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PfProductCategorySortPanelLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // There is no parent and no attachment here: the caller must add the returned root itself,
        // and the layout root's layout_ attributes are not applied.
        return ViewDataBinding.<PfProductCategorySortPanelLayoutBinding>inflateInternal(inflater,
                R.layout.pf_product_category_sort_panel_layout, null, false, component);
    }

    public static PfProductCategorySortPanelLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Returns the binding already stored on the view if there is one; otherwise the view is bound
     * as the root of the sort panel layout.
     */
    @Deprecated
    public static PfProductCategorySortPanelLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        return (PfProductCategorySortPanelLayoutBinding) ViewDataBinding.bind(component, view,
                R.layout.pf_product_category_sort_panel_layout);
    }
}
