/*
 * Gives typed handles to the search screen's views and static factories that either inflate
 * R.layout.pf_product_search_activity_layout or bind a view tree already inflated from it. The
 * views are a DrawerLayout root, two FrameLayout containers, a SearchBarLayout and a
 * SearchDrawerContentLayout. Every factory ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind, and the overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The concrete subclass fills the final fields once through
 * the protected constructor, and they are never reassigned.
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
import androidx.drawerlayout.widget.DrawerLayout;

import com.heytap.store.product.R;
import com.heytap.store.product.search.view.SearchBarLayout;
import com.heytap.store.product.search.view.SearchDrawerContentLayout;

public abstract class PfProductSearchActivityLayoutBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout contentContainer;

    @NonNull
    public final SearchDrawerContentLayout drawerContentLayout;

    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final SearchBarLayout searchLayout;

    /**
     * Subclasses hand in views already found in the inflated tree, so callers can use these fields
     * instead of looking views up by id.
     */
    protected PfProductSearchActivityLayoutBinding(Object bindingComponent, View view, int localFieldCount, FrameLayout contentContainer, SearchDrawerContentLayout drawerContentLayout, DrawerLayout drawerLayout, FrameLayout fragmentContainer, SearchBarLayout searchLayout) {
        super(bindingComponent, view, localFieldCount);
        this.contentContainer = contentContainer;
        this.drawerContentLayout = drawerContentLayout;
        this.drawerLayout = drawerLayout;
        this.fragmentContainer = fragmentContainer;
        this.searchLayout = searchLayout;
    }

    /**
     * Uses the default component, and the view must belong to this layout because bind is given
     * this layout's id.
     */
    public static PfProductSearchActivityLayoutBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PfProductSearchActivityLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object bindingComponent) {
        // With a null parent and attachToParent false, the root view is returned without being
        // attached anywhere.
        return (PfProductSearchActivityLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.pf_product_search_activity_layout, null, false, bindingComponent);
    }

    @Deprecated
    public static PfProductSearchActivityLayoutBinding bindView(@NonNull View view, @Nullable Object bindingComponent) {
        return (PfProductSearchActivityLayoutBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.pf_product_search_activity_layout);
    }

    @NonNull
    public static PfProductSearchActivityLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Adds the default component and passes the parent through; the root is attached to
        // viewGroup only when attachToParent is true.
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PfProductSearchActivityLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Chains to the deprecated two-argument inflate, so the root is returned detached and has
        // no parent.
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PfProductSearchActivityLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object bindingComponent) {
        return (PfProductSearchActivityLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.pf_product_search_activity_layout, viewGroup, attachToParent, bindingComponent);
    }
}
