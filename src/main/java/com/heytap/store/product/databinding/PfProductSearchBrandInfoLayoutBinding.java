/*
 * Holds the three views of the brand info card, a title, an icon and a button label, along with a
 * bindable BrandData.BrandInfoData that feeds them. Callers get an instance from the inflate or
 * bindView factories and then call setBrandInfo. The concrete subclass records the change and
 * schedules a pass that copies the data's strings into the views. getBrandInfo returns whatever
 * was set last, which can be null.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;
import com.heytap.store.product.search.data.BrandData;

public abstract class PfProductSearchBrandInfoLayoutBinding extends ViewDataBinding {

    /**
     * Holds the value last passed to setBrandInfo. While it is null, the views are bound with null
     * text and an empty icon URL.
     */
    @Bindable
    protected BrandData.BrandInfoData mBrandInfo;

    @NonNull
    public final TextView buttonTextView;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView titleView;

    /**
     * The subclass passes views from its binding slots, and because the fields are final they
     * always refer to these same views.
     */
    protected PfProductSearchBrandInfoLayoutBinding(Object bindingComponent, View view, int localFieldCount, TextView buttonTextView, ImageView iconView, TextView titleView) {
        super(bindingComponent, view, localFieldCount);
        this.buttonTextView = buttonTextView;
        this.iconView = iconView;
        this.titleView = titleView;
    }

    public static PfProductSearchBrandInfoLayoutBinding bindView(@NonNull View view) {
        return bindView(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PfProductSearchBrandInfoLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable Object bindingComponent) {
        // With no parent and attachToParent false, the card root is returned detached.
        return (PfProductSearchBrandInfoLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.pf_product_search_brand_info_layout, null, false, bindingComponent);
    }

    @Deprecated
    public static PfProductSearchBrandInfoLayoutBinding bindView(@NonNull View view, @Nullable Object bindingComponent) {
        return (PfProductSearchBrandInfoLayoutBinding) ViewDataBinding.bind(bindingComponent, view, R.layout.pf_product_search_brand_info_layout);
    }

    @Nullable
    public BrandData.BrandInfoData getBrandInfo() {
        return this.mBrandInfo;
    }

    @NonNull
    public static PfProductSearchBrandInfoLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Adds the default component; the root is attached to viewGroup only when attachToParent
        // is true.
        return inflate(layoutInflater, viewGroup, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PfProductSearchBrandInfoLayoutBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PfProductSearchBrandInfoLayoutBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent, @Nullable Object bindingComponent) {
        return (PfProductSearchBrandInfoLayoutBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.pf_product_search_brand_info_layout, viewGroup, attachToParent, bindingComponent);
    }

    /**
     * Implementations store the data and request a rebind, so the views change on the next binding
     * pass rather than during this call.
     */
    public abstract void setBrandInfo(@Nullable BrandData.BrandInfoData brandInfoData);
}
