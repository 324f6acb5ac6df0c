/*
 * Binds the pf_home_blackcard_bottom_btn layout to public final fields for a ConstraintLayout
 * root, a LinearLayout and four TextViews. The concrete subclass resolves the views and passes
 * them to the protected constructor in a fixed order. The static inflate and bind methods create
 * instances by handing the layout id to ViewDataBinding and casting the result. Overloads without
 * a component argument use DataBindingUtil.getDefaultComponent.
 */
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
     * The parameter order differs from the slot order: the subclass passes slots 0, 1, 5, 2, 4 and
     * 3 in that sequence. Reordering the parameters here needs the same change in the subclass
     * call, or the wrong views land in the fields.
     */
    protected PfHomeBlackcardBottomBtnBinding(Object bindingComponent, View view, int localFieldCount, ConstraintLayout root, LinearLayout llBlackCardBtnRoot, TextView tvBlackcardOpend, TextView tvBlackcardPrice, TextView tvBlackcardUnderPrice, TextView tvBlackcardUnderPriceTag) {
        super(bindingComponent, view, localFieldCount);
        this.root = root;
        this.llBlackCardBtnRoot = llBlackCardBtnRoot;
        this.tvBlackcardOpend = tvBlackcardOpend;
        this.tvBlackcardPrice = tvBlackcardPrice;
        this.tvBlackcardUnderPrice = tvBlackcardUnderPrice;
        this.tvBlackcardUnderPriceTag = tvBlackcardUnderPriceTag;
    }

    public static PfHomeBlackcardBottomBtnBinding bindView(@NonNull View view) {
        // Same as bindViewWithComponent called with the default component.
        return bindViewWithComponent(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Returns the binding for an inflated view of this layout. component is the DataBindingComponent
     * handed to binding adapters, or null.
     */
    @Deprecated
    public static PfHomeBlackcardBottomBtnBinding bindViewWithComponent(@NonNull View view, @Nullable Object component) {
        return (PfHomeBlackcardBottomBtnBinding) ViewDataBinding.bind(component, view, R.layout.pf_home_blackcard_bottom_btn);
    }

    @Deprecated
    @NonNull
    public static PfHomeBlackcardBottomBtnBinding inflateAttached(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object component) {
        return (PfHomeBlackcardBottomBtnBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.pf_home_blackcard_bottom_btn, viewGroup, attachToParent, component);
    }

    @Deprecated
    @NonNull
    public static PfHomeBlackcardBottomBtnBinding inflateWithComponent(@NonNull LayoutInflater layoutInflater, @Nullable Object component) {
        return (PfHomeBlackcardBottomBtnBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.pf_home_blackcard_bottom_btn, null, false, component);
    }

    /**
     * With attachToParent false, viewGroup only provides layout params and the inflated root is left
     * unattached.
     */
    @NonNull
    public static PfHomeBlackcardBottomBtnBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        return inflateAttached(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PfHomeBlackcardBottomBtnBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent, so the root is unattached and gets no parent layout params.
        return inflateWithComponent(layoutInflater, DataBindingUtil.getDefaultComponent());
    }
}
