package com.heytap.store.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.home.R;

/**
 * Typed handle on the views of R.layout.pf_home_blackcard_bottom_btn. It has no bindable
 * variables.
 */
public abstract class PfHomeBlackcardBottomBtnBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llBlackCardBtnRoot;
    @NonNull
    public final ConstraintLayout root;
    @NonNull
    public final TextView tvBlackcardOpend;
    @NonNull
    public final TextView tvBlackcardPrice;
    @NonNull
    public final TextView tvBlackcardUnderPrice;
    @NonNull
    public final TextView tvBlackcardUnderPriceTag;

    /**
     * The argument order differs from the field declaration order: root, button row, then the
     * opened, price, under-price and under-price-tag text views. Callers must pass views in this
     * order; the Impl does so by slot number.
     */
    protected PfHomeBlackcardBottomBtnBinding(Object obj, View view, int i, ConstraintLayout constraintLayout, LinearLayout linearLayout, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        super(obj, view, i);
        this.root = constraintLayout;
        this.llBlackCardBtnRoot = linearLayout;
        this.tvBlackcardOpend = textView;
        this.tvBlackcardPrice = textView2;
        this.tvBlackcardUnderPrice = textView3;
        this.tvBlackcardUnderPriceTag = textView4;
    }

    public static PfHomeBlackcardBottomBtnBinding bindView(@NonNull View view) {
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Returns the binding for an inflated view of this layout. obj is the DataBindingComponent
     * handed to binding adapters, or null.
     */
    @Deprecated
    public static PfHomeBlackcardBottomBtnBinding bindViewWithComponent(@NonNull View view, @Nullable Object obj) {
        return (PfHomeBlackcardBottomBtnBinding) ViewDataBinding.bind(obj, view, R.layout.pf_home_blackcard_bottom_btn);
    }

    @Deprecated
    @NonNull
    public static PfHomeBlackcardBottomBtnBinding inflateAttached(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z, @Nullable Object obj) {
        return (PfHomeBlackcardBottomBtnBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.pf_home_blackcard_bottom_btn, viewGroup, z, obj);
    }

    @Deprecated
    @NonNull
    public static PfHomeBlackcardBottomBtnBinding inflateWithComponent(@NonNull LayoutInflater layoutInflater, @Nullable Object obj) {
        return (PfHomeBlackcardBottomBtnBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.pf_home_blackcard_bottom_btn, null, false, obj);
    }

    /**
     * With z false, viewGroup only provides layout params and the inflated root is left
     * unattached.
     */
    @NonNull
    public static PfHomeBlackcardBottomBtnBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean z) {
        return inflateAttached(layoutInflater, viewGroup, z, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PfHomeBlackcardBottomBtnBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflateWithComponent(layoutInflater, DataBindingUtil.getDefaultComponent());
    }
}
