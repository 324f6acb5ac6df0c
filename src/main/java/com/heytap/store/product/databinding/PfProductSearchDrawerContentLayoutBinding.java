/*
 * Declares the view references for the search filter drawer layout: a discount title and list, a
 * min and max price entry inside a price section, brand and category sections that each have a
 * title, a list and an open-away text and icon, and a bottom row with reset and confirm buttons.
 * The constructor only stores views that a concrete subclass has already found, so every field is
 * fixed once the binding exists. All static bind and inflate overloads pass
 * pf_product_search_drawer_content_layout to the data binding library. Overloads that take no
 * component fill in the default component.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.product.R;

/**
 * /搜索过滤器
 * 品牌分类价格
 */
public abstract class PfProductSearchDrawerContentLayoutBinding extends ViewDataBinding {
    @NonNull
    public final View divH;

    @NonNull
    public final LinearLayout llBottomBtn;

    @NonNull
    public final ConstraintLayout searchDrawerBrandLayout;

    @NonNull
    public final ImageView searchDrawerBrandOpenAwayIv;

    @NonNull
    public final TextView searchDrawerBrandOpenAwayTv;

    @NonNull
    public final RecyclerView searchDrawerBrandRv;

    @NonNull
    public final TextView searchDrawerBrandTv;

    @NonNull
    public final ConstraintLayout searchDrawerCategoryLayout;

    @NonNull
    public final ImageView searchDrawerCategoryOpenAwayIv;

    @NonNull
    public final TextView searchDrawerCategoryOpenAwayTv;

    @NonNull
    public final RecyclerView searchDrawerCategoryRv;

    @NonNull
    public final TextView searchDrawerCategoryTv;

    @NonNull
    public final Button searchDrawerFilterConfirmBtn;

    @NonNull
    public final Button searchDrawerFilterResetBtn;

    @NonNull
    public final ConstraintLayout searchDrawerPriceLayout;

    @NonNull
    public final TextView searchDrawerPriceTv;

    @NonNull
    public final RecyclerView searchDrawerServerDiscountRv;

    @NonNull
    public final TextView searchDrawerServerDiscountTv;

    /**
     * Holds the upper price bound the user types; despite the tv prefix it is an editable
     * EditText, as is tvMinPrice below.
     */
    @NonNull
    public final EditText tvMaxPrice;

    @NonNull
    public final EditText tvMinPrice;

    /**
     * Receives views a subclass has already located. Several parameters share a type: six
     * TextViews, three RecyclerViews, three ConstraintLayouts, two ImageViews, two Buttons and two
     * EditTexts. Swapping two of the same type would still compile but would wire the wrong view
     * to a field.
     */
    protected PfProductSearchDrawerContentLayoutBinding(Object _bindingComponent, View _root, int
            _localFieldCount, View divH, LinearLayout llBottomBtn, ConstraintLayout
            searchDrawerBrandLayout, ImageView searchDrawerBrandOpenAwayIv, TextView
            searchDrawerBrandOpenAwayTv, RecyclerView searchDrawerBrandRv, TextView
            searchDrawerBrandTv, ConstraintLayout searchDrawerCategoryLayout, ImageView
            searchDrawerCategoryOpenAwayIv, TextView searchDrawerCategoryOpenAwayTv,
            RecyclerView searchDrawerCategoryRv, TextView searchDrawerCategoryTv, Button
            searchDrawerFilterConfirmBtn, Button searchDrawerFilterResetBtn, ConstraintLayout
            searchDrawerPriceLayout, TextView searchDrawerPriceTv, RecyclerView
            searchDrawerServerDiscountRv, TextView searchDrawerServerDiscountTv, EditText
            tvMaxPrice, EditText tvMinPrice) {
        // _localFieldCount tells the base class how many observable fields it tracks for this
        // layout.
        super(_bindingComponent, _root, _localFieldCount);
        this.divH = divH;
        this.llBottomBtn = llBottomBtn;
        this.searchDrawerBrandLayout = searchDrawerBrandLayout;
        this.searchDrawerBrandOpenAwayIv = searchDrawerBrandOpenAwayIv;
        this.searchDrawerBrandOpenAwayTv = searchDrawerBrandOpenAwayTv;
        this.searchDrawerBrandRv = searchDrawerBrandRv;
        this.searchDrawerBrandTv = searchDrawerBrandTv;
        this.searchDrawerCategoryLayout = searchDrawerCategoryLayout;
        this.searchDrawerCategoryOpenAwayIv = searchDrawerCategoryOpenAwayIv;
        this.searchDrawerCategoryOpenAwayTv = searchDrawerCategoryOpenAwayTv;
        this.searchDrawerCategoryRv = searchDrawerCategoryRv;
        this.searchDrawerCategoryTv = searchDrawerCategoryTv;
        this.searchDrawerFilterConfirmBtn = searchDrawerFilterConfirmBtn;
        this.searchDrawerFilterResetBtn = searchDrawerFilterResetBtn;
        this.searchDrawerPriceLayout = searchDrawerPriceLayout;
        this.searchDrawerPriceTv = searchDrawerPriceTv;
        this.searchDrawerServerDiscountRv = searchDrawerServerDiscountRv;
        this.searchDrawerServerDiscountTv = searchDrawerServerDiscountTv;
        this.tvMaxPrice = tvMaxPrice;
        this.tvMinPrice = tvMinPrice;
    }

    /**
     * Binds a view already inflated from this layout, using the default binding component.
     */
    public static PfProductSearchDrawerContentLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PfProductSearchDrawerContentLayoutBinding bind(@NonNull View view, @Nullable
    Object component) {
        // Delegates to ViewDataBinding.bind with this layout's resource id; the cast is needed
        // because the base method returns a general ViewDataBinding.
        return (PfProductSearchDrawerContentLayoutBinding)bind(component, view, R.layout.pf_product_search_drawer_content_layout);
    }

    /**
     * Inflates the layout for root. When attachToRoot is false, root only supplies layout
     * parameters and the caller must add the returned root view itself.
     */
    @NonNull
    public static PfProductSearchDrawerContentLayoutBinding inflate(@NonNull LayoutInflater
            inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent, so the root view gets no parent layout parameters until it is added
     * somewhere.
     */
    @NonNull
    public static PfProductSearchDrawerContentLayoutBinding inflate(@NonNull LayoutInflater
            inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static PfProductSearchDrawerContentLayoutBinding inflate(@NonNull LayoutInflater
            inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every inflate overload ends here, where inflateInternal inflates this layout and builds
        // its binding.
        return (PfProductSearchDrawerContentLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pf_product_search_drawer_content_layout, root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static PfProductSearchDrawerContentLayoutBinding inflate(@NonNull LayoutInflater
            inflater, @Nullable Object component) {
        // Behaves like the four-argument form with a null parent and attachToRoot false.
        return (PfProductSearchDrawerContentLayoutBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pf_product_search_drawer_content_layout, null, false, component);
    }
}
