/*
 * Abstract binding for the search sort panel layout. It exposes the panel's option labels, the two
 * price sort buttons and the price container as final fields. Every static helper ends in one of
 * two base calls, both keyed on the same layout resource: inflateInternal builds a new view tree,
 * and bind wraps an existing one. The overloads without a component argument fill in
 * DataBindingUtil's default component. A concrete subclass supplies the views through the
 * protected constructor.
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

public abstract class PfProductSearchSortPanelLayoutBinding extends ViewDataBinding {
    /**
     * The fields are assigned once in the constructor and marked non-null, so the subclass must
     * pass every one of these views from the layout.
     */
    @NonNull
    public final TextView comprehensiveTv;
    @NonNull
    public final TextView filterTv;
    @NonNull
    public final TextView newestTv;
    @NonNull
    public final Button priceAscendingIcon;
    @NonNull
    public final Button priceDescendingIcon;
    @NonNull
    public final ConstraintLayout priceLayout;
    @NonNull
    public final TextView priceTv;

    /**
     * _localFieldCount is the number of observable fields the subclass watches. The concrete sort
     * panel subclass passes 0.
     */
    protected PfProductSearchSortPanelLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView comprehensiveTv, TextView filterTv, TextView newestTv, Button priceAscendingIcon,
            Button priceDescendingIcon, ConstraintLayout priceLayout, TextView priceTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.comprehensiveTv = comprehensiveTv;
        this.filterTv = filterTv;
        this.newestTv = newestTv;
        this.priceAscendingIcon = priceAscendingIcon;
        this.priceDescendingIcon = priceDescendingIcon;
        this.priceLayout = priceLayout;
        this.priceTv = priceTv;
    }

    @NonNull
    public static PfProductSearchSortPanelLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default component, which returns the
        // typed binding from inflateInternal.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PfProductSearchSortPanelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Goes through the two-argument overload, which inflates with no parent and does not
        // attach.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PfProductSearchSortPanelLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout resource and builds its binding. The generic
        // parameter types the result as this class.
        return ViewDataBinding.<PfProductSearchSortPanelLayoutBinding>inflateInternal(inflater, R.layout.pf_product_search_sort_panel_layout, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static PfProductSearchSortPanelLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // A null parent with attachToRoot false returns the view unattached, so the caller must
        // add it to a hierarchy.
        return ViewDataBinding.<PfProductSearchSortPanelLayoutBinding>inflateInternal(inflater, R.layout.pf_product_search_sort_panel_layout, null, false, component);
    }

    /**
     * Used for a view that was already inflated from this layout rather than for a new inflation.
     */
    public static PfProductSearchSortPanelLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PfProductSearchSortPanelLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for the view with this layout id, then casts it to this type.
        return (PfProductSearchSortPanelLayoutBinding)bind(component, view, R.layout.pf_product_search_sort_panel_layout);
    }
}
