/*
 * Declares the data-binding base type for the member layout, which exposes only the FrameLayout
 * container. Each static inflate and bind overload funnels into ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with the layout ID. The overloads without a component argument fill in
 * DataBindingUtil.getDefaultComponent(). The framework creates the concrete binding for the layout
 * and the result is cast back to this type, so callers use the abstract API while a subclass such
 * as PfMainMemberLayoutBindingImpl does the binding.
 */
package com.oppo.store.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.oppo.store.main.R;

public abstract class PfMainMemberLayoutBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout frameContainer;

    /**
     * _localFieldCount is the number of observable local fields the subclass tracks;
     * PfMainMemberLayoutBindingImpl passes 0.
     */
    protected PfMainMemberLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,FrameLayout frameContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameContainer = frameContainer;
    }

    @NonNull
    public static PfMainMemberLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static PfMainMemberLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PfMainMemberLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (PfMainMemberLayoutBinding)ViewDataBinding.<PfMainMemberLayoutBinding>inflateInternal(inflater, R.layout.pf_main_member_layout, root, attachToRoot, bindingComponent);
    }
    @Deprecated
    @NonNull
    public static PfMainMemberLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (PfMainMemberLayoutBinding)ViewDataBinding.<PfMainMemberLayoutBinding>inflateInternal(inflater, R.layout.pf_main_member_layout, null, false, bindingComponent);
    }
    /**
     * Binds a view that has already been inflated from this layout rather than inflating a new
     * one.
     */
    public static PfMainMemberLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PfMainMemberLayoutBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (PfMainMemberLayoutBinding)ViewDataBinding.<PfMainMemberLayoutBinding>bind(bindingComponent, view, R.layout.pf_main_member_layout);
    }
}
