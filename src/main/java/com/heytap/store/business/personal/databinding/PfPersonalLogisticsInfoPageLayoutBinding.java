/*
 * Declares the view holder for the logistics info page layout: a bindable click listener, eleven
 * view references and factory methods. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with this layout's ID, using the default binding
 * component when none is given. Each casts the returned binding to this type. A concrete subclass
 * supplies setOnclick, which stores the listener in onclick and schedules the rebind that applies
 * it to views. getOnclick reads that field back.
 */
package com.heytap.store.business.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.garberex.appcompat.progressbar.COUICompProgressIndicator;

public abstract class PfPersonalLogisticsInfoPageLayoutBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected View.OnClickListener onclick;

    // views
    @NonNull
    public final COUICompProgressIndicator colorLoadingView;
    @NonNull
    public final ImageView ivProductIcon;
    @NonNull
    public final LinearLayout loadSucContainer;
    @NonNull
    public final LinearLayout loadIngLayout;
    @NonNull
    public final LinearLayout loadSucLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView tvAddressChangeStatus;
    @NonNull
    public final TextView tvLogisticsInfo;
    @NonNull
    public final TextView tvLogisticsStatus;
    @NonNull
    public final TextView tvLogisticsWaybillNo;
    @NonNull
    public final TextView tvLogisticsAction;

    /**
     * _localFieldCount is the number of observable fields the binding tracks. The view arguments
     * arrive already resolved from the slots that mapBindings filled.
     */
    protected PfPersonalLogisticsInfoPageLayoutBinding(Object _bindingComponent, View _root,
                                                       int _localFieldCount, COUICompProgressIndicator colorLoadingView, ImageView ivProductIcon,
                                                       LinearLayout loadSucContainer, LinearLayout loadIngLayout,
                                                       LinearLayout loadSucLayout, RecyclerView recyclerView, TextView tvAddressChangeStatus,
                                                       TextView tvLogisticsInfo, TextView tvLogisticsStatus,
                                                       TextView tvLogisticsWaybillNo, TextView tvLogisticsAction) {
        super(_bindingComponent, _root, _localFieldCount);
        this.colorLoadingView = colorLoadingView;
        this.ivProductIcon = ivProductIcon;
        this.loadSucContainer = loadSucContainer;
        this.loadIngLayout = loadIngLayout;
        this.loadSucLayout = loadSucLayout;
        this.recyclerView = recyclerView;
        this.tvAddressChangeStatus = tvAddressChangeStatus;
        this.tvLogisticsInfo = tvLogisticsInfo;
        this.tvLogisticsStatus = tvLogisticsStatus;
        this.tvLogisticsWaybillNo = tvLogisticsWaybillNo;
        this.tvLogisticsAction = tvLogisticsAction;
    }

    /**
     * Abstract, so the concrete binding can also set its dirty bit and request a rebind whenever
     * the listener changes.
     */
    public abstract void setOnclick(@Nullable android.view.View.OnClickListener onclick);

    @Nullable
    public android.view.View.OnClickListener getOnclick() {
        return onclick;
    }

    @NonNull
    public static PfPersonalLogisticsInfoPageLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards to the four-argument form with the default component, so both routes inflate
        // the same layout.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PfPersonalLogisticsInfoPageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent and no attach, the root's layout attributes do not become layout params.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PfPersonalLogisticsInfoPageLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // inflateInternal inflates this layout and returns its binding object. The cast assumes
        // that object is of this type.
        return (PfPersonalLogisticsInfoPageLayoutBinding) ViewDataBinding.inflateInternal(inflater, com.heytap.store.business.personal.R.layout.pf_personal_logistics_info_page_layout, null, false, component);
    }
    @Deprecated
    @NonNull
    public static PfPersonalLogisticsInfoPageLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Unlike the three-argument overload, this one passes root and attachToRoot through, so
        // the result can be attached directly.
        return (PfPersonalLogisticsInfoPageLayoutBinding) ViewDataBinding.inflateInternal(inflater, com.heytap.store.business.personal.R.layout.pf_personal_logistics_info_page_layout, root, attachToRoot, component);
    }
    /**
     * Inflates nothing; it binds a view that was already inflated, and that view must come from
     * this layout.
     */
    public static PfPersonalLogisticsInfoPageLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PfPersonalLogisticsInfoPageLayoutBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the binding registered for this layout ID being of this type.
        return (PfPersonalLogisticsInfoPageLayoutBinding)bind(component, view, com.heytap.store.business.personal.R.layout.pf_personal_logistics_info_page_layout);
    }
}
