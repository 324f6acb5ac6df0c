/*
 * Declares the views and the two bindable variables of the product name item, for an implementing
 * subclass to fill in, and adds static factories that create or attach it. Each inflate overload
 * without a component argument passes DataBindingUtil's default component to an overload that
 * calls ViewDataBinding.inflateInternal with this layout resource. The bind overloads wrap a view
 * that is already inflated in the same way. The view fields are final and set once from views the
 * subclass locates. The variables are protected so the subclass setters can assign them and
 * schedule rebinds.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.product.R;
import com.heytap.store.product.productdetail.adapter.holder.ProductIntroduceViewHolder;
import com.heytap.store.product.productdetail.data.GoodsParamBean;
import com.heytap.store.product.productdetail.widget.LongClickTextView;

public abstract class PfProductProductDetailItemProductNameBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final View leftMask;
    @NonNull
    public final ImageView navigationComparisonImg;
    @NonNull
    public final TextView navigationComparisonTxt;
    @NonNull
    public final ImageView navigationGalleryImg;
    @NonNull
    public final TextView navigationGalleryTxt;
    @NonNull
    public final ImageView navigationGuideImg;
    @NonNull
    public final TextView navigationGuideTxt;
    @NonNull
    public final ConstraintLayout paramsComparisonLayout;
    @NonNull
    public final LongClickTextView productName;
    @NonNull
    public final ImageView productNameLabel;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final View rightMask;
    @NonNull
    public final ConstraintLayout sameContainer;
    @NonNull
    public final RecyclerView sameRecycler;
    @NonNull
    public final TextView recText;
    /**
     * Set under the variable id BR.viewHolder rather than a name of its own, as the subclass's
     * setVariable shows.
     */
    @Bindable
    protected ProductIntroduceViewHolder introduceViewHolder;
    /**
     * The subclass reads its slogan text and emptiness to fill and show or hide nameText.
     */
    @Bindable
    protected GoodsParamBean goodsParam;

    /**
     * _localFieldCount is the number of observable fields the binding tracks, and the subclass
     * passes 0. The views arrive already cast from the subclass's bindings array in this parameter
     * order, so reordering parameters here also means reordering the casts there.
     */
    protected PfProductProductDetailItemProductNameBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout rootLayout, View leftMask, ImageView navigationComparisonImg,
            TextView navigationComparisonTxt, ImageView navigationGalleryImg, TextView navigationGalleryTxt,
            ImageView navigationGuideImg, TextView navigationGuideTxt, ConstraintLayout paramsComparisonLayout,
            LongClickTextView productName, ImageView productNameLabel, TextView nameText, View rightMask,
            ConstraintLayout sameContainer, RecyclerView sameRecycler, TextView recText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.leftMask = leftMask;
        this.navigationComparisonImg = navigationComparisonImg;
        this.navigationComparisonTxt = navigationComparisonTxt;
        this.navigationGalleryImg = navigationGalleryImg;
        this.navigationGalleryTxt = navigationGalleryTxt;
        this.navigationGuideImg = navigationGuideImg;
        this.navigationGuideTxt = navigationGuideTxt;
        this.paramsComparisonLayout = paramsComparisonLayout;
        this.productName = productName;
        this.productNameLabel = productNameLabel;
        this.nameText = nameText;
        this.rightMask = rightMask;
        this.sameContainer = sameContainer;
        this.sameRecycler = sameRecycler;
        this.recText = recText;
    }

    /**
     * Abstract so the subclass decides whether setting the holder marks the binding dirty.
     */
    public abstract void setIntroduceViewHolder(@Nullable ProductIntroduceViewHolder introduceViewHolder);

    /**
     * Abstract so the subclass can raise its dirty flag and request a rebind when the bean
     * changes.
     */
    public abstract void setGoodsParam(@Nullable GoodsParamBean goodsParam);

    @Nullable
    public ProductIntroduceViewHolder getIntroduceViewHolder() {
        return introduceViewHolder;
    }

    @Nullable
    public GoodsParamBean getGoodsParam() {
        return goodsParam;
    }

    @NonNull
    public static PfProductProductDetailItemProductNameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses whatever default component was registered with DataBindingUtil, which may be null.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PfProductProductDetailItemProductNameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static PfProductProductDetailItemProductNameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Under LayoutInflater rules, a non-null root with attachToRoot false only supplies layout
        // params, and the inflated view is not added to it.
        return ViewDataBinding.<PfProductProductDetailItemProductNameBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_product_name, root, attachToRoot, component);
    }

    @NonNull
    @Deprecated
    public static PfProductProductDetailItemProductNameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With no parent given, the inflated root receives no layout params from a container.
        return ViewDataBinding.<PfProductProductDetailItemProductNameBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_item_product_name, null, false, component);
    }

    public static PfProductProductDetailItemProductNameBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static PfProductProductDetailItemProductNameBinding bind(@NonNull View view,
            @Nullable Object component) {
        // The binding is looked up against this layout's resource id, and the cast assumes the
        // view was inflated from this layout.
        return (PfProductProductDetailItemProductNameBinding)bind(component, view, R.layout.pf_product_product_detail_item_product_name);
    }
}
