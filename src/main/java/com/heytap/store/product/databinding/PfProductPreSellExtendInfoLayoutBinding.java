/*
 * A typed holder for the views of pf_product_pre_sell_extend_info_layout: four text views and one
 * image view. Each factory resolves to inflateInternal or bind with that layout id, and the short
 * forms supply the default DataBindingComponent. The concrete subclass finds the views and passes
 * them to the protected constructor, after which callers use the public final fields directly.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;

public abstract class PfProductPreSellExtendInfoLayoutBinding extends ViewDataBinding {

    /**
     * The parameter order fixes which view goes to which field, and a subclass must pass them in
     * exactly this order.
     */
    protected PfProductPreSellExtendInfoLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView preSellTitle, TextView preSellSubtitle, ImageView preSellIcon, TextView preSellTime, TextView preSellStatus) {
        super(_bindingComponent, _root, _localFieldCount);
        // Each field is assigned once here and never changes afterwards, because it is final.
        this.preSellTitle = preSellTitle;
        this.preSellSubtitle = preSellSubtitle;
        this.preSellIcon = preSellIcon;
        this.preSellTime = preSellTime;
        this.preSellStatus = preSellStatus;
    }
    @NonNull
    public final TextView preSellTitle;
    @NonNull
    public final TextView preSellSubtitle;
    @NonNull
    public final ImageView preSellIcon;
    @NonNull
    public final TextView preSellTime;
    @NonNull
    public final TextView preSellStatus;

    @NonNull
    public static PfProductPreSellExtendInfoLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // This is a convenience form that passes the default component through to
        // inflateWithComponent.
        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PfProductPreSellExtendInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // This inflates without a parent, so the root's declared layout parameters are dropped.
        return inflateNoParent(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static PfProductPreSellExtendInfoLayoutBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // This uses the same layout id as every other factory, so every path builds the same view
        // structure.
        return inflateInternal(inflater, R.layout.pf_product_pre_sell_extend_info_layout, root, attachToRoot, component);
    }
    @NonNull
    @Deprecated
    public static PfProductPreSellExtendInfoLayoutBinding inflateNoParent(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // This is the detached path, with a null parent and attachToRoot set to false.
        return inflateInternal(inflater, R.layout.pf_product_pre_sell_extend_info_layout, null, false, component);
    }
    public static PfProductPreSellExtendInfoLayoutBinding bind(@NonNull View view) {
        // This binds an existing view tree with the default component.
        return bindWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PfProductPreSellExtendInfoLayoutBinding bindWithComponent(@NonNull View view, @Nullable Object bindingComponent) {
        // The cast assumes that the layout id maps to this binding type.
        return (PfProductPreSellExtendInfoLayoutBinding)bind(bindingComponent, view, R.layout.pf_product_pre_sell_extend_info_layout);
    }
}
