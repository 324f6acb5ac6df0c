/*
 * Declares the laser personal item layout's binding as an abstract type. It exposes five public
 * views: a container LinearLayout, a FrameLayout, and title, description and button TextViews. It
 * also has a bindable LaserPersonalViewHolder that a concrete subclass stores through
 * setViewHolder. The static inflate and bind factories all resolve to
 * R.layout.pf_product_product_detail_item_laser_personal. The overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;
import com.heytap.store.product.productdetail.adapter.holder.LaserPersonalViewHolder;

public abstract class PfProductProductDetailItemLaserPersonalBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout containerLayout;
    @NonNull
    public final FrameLayout frameLayout;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView descView;
    @NonNull
    public final TextView btnView;

    /**
     * Reads through getViewHolder return this field. Writing it is left to the subclass, which
     * also marks it dirty.
     */
    @Bindable
    protected LaserPersonalViewHolder viewHolder;

    /**
     * The subclass implements this as the single entry point for the holder, which the layout
     * reads its data from.
     */
    public abstract void setViewHolder(@Nullable LaserPersonalViewHolder viewHolder);

    @Nullable
    public LaserPersonalViewHolder getViewHolder() {
        return viewHolder;
    }

    /**
     * The views arrive in the order the subclass cast them out of its mapped array.
     * _localFieldCount is the number of observable slots the base class reserves.
     */
    protected PfProductProductDetailItemLaserPersonalBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                             LinearLayout containerLayout, FrameLayout frameLayout, TextView titleView,
                                                             TextView descView, TextView btnView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.containerLayout = containerLayout;
        this.frameLayout = frameLayout;
        this.titleView = titleView;
        this.descView = descView;
        this.btnView = btnView;
    }
    @NonNull
    public static PfProductProductDetailItemLaserPersonalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates to the four-argument overload with the default component, so the root and
        // attachToRoot semantics are unchanged.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PfProductProductDetailItemLaserPersonalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout id fixes which XML is inflated, and the result is typed as this abstract
        // class.
        return ViewDataBinding.<PfProductProductDetailItemLaserPersonalBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_laser_personal, root, attachToRoot, component);
    }
    @NonNull
    public static PfProductProductDetailItemLaserPersonalBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PfProductProductDetailItemLaserPersonalBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Uses a null parent and no attachment, so the caller adds the root view to a hierarchy
        // itself.
        return ViewDataBinding.<PfProductProductDetailItemLaserPersonalBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_laser_personal, null, false, component);
    }
    public static PfProductProductDetailItemLaserPersonalBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PfProductProductDetailItemLaserPersonalBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the binding found for this view was created from the laser personal
        // layout.
        return (PfProductProductDetailItemLaserPersonalBinding)bind(component, view, R.layout.pf_product_product_detail_item_laser_personal);
    }
}
