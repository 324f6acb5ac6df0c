/*
 * Base type for the bottom row of the preferential section. It exposes one DrawableTextView and
 * stores a PreferentialBottomViewHolder, which the subclass reads to fill that view. Static
 * inflate and bind methods create a binding for the
 * pf_product_product_detail_item_preferential_bottom layout, or attach one to an inflated view,
 * and cast it to this type. Callers obtain an instance from these factories and then call
 * setViewHolder.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;
import com.heytap.store.product.productdetail.adapter.holder.PreferentialBottomViewHolder;
import com.heytap.store.product.productdetail.widget.DrawableTextView;

public abstract class PfProductProductDetailItemPreferentialBottomBinding extends ViewDataBinding {

    /**
     * This is the only view the subclass writes; it receives the promotion description text.
     */
    @NonNull
    public final DrawableTextView tipsText;
    /**
     * This stays null until setViewHolder stores a holder, and getViewHolder returns it as is.
     */
    @Bindable
    protected PreferentialBottomViewHolder mViewHolder;

    protected PfProductProductDetailItemPreferentialBottomBinding(Object _bindingComponent, View _root, int _localFieldCount
        , DrawableTextView tipsText) {
        // _localFieldCount goes straight to the superclass; the subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.tipsText = tipsText;
    }
    public abstract void setViewHolder(@Nullable PreferentialBottomViewHolder fViewHolder);

    @Nullable
    public PreferentialBottomViewHolder getViewHolder() {
        return mViewHolder;
    }

    @NonNull
    public static PfProductProductDetailItemPreferentialBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // This uses the default component registered with DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PfProductProductDetailItemPreferentialBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The layout is inflated under root and attached only when attachToRoot is true; the
        // binding returned for it is cast to this type.
        return (PfProductProductDetailItemPreferentialBottomBinding) ViewDataBinding.inflateInternal(inflater, R.layout.pf_product_product_detail_item_preferential_bottom, root, attachToRoot, component);
    }
    @NonNull
    public static PfProductProductDetailItemPreferentialBottomBinding inflate(@NonNull LayoutInflater inflater) {
        // This uses a null parent and no attach, so the caller places the root view itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PfProductProductDetailItemPreferentialBottomBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (PfProductProductDetailItemPreferentialBottomBinding) ViewDataBinding.inflateInternal(inflater, R.layout.pf_product_product_detail_item_preferential_bottom, null, false, component);
    }
    public static PfProductProductDetailItemPreferentialBottomBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PfProductProductDetailItemPreferentialBottomBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // This binds an already inflated view of this layout rather than inflating a new one.
        return (PfProductProductDetailItemPreferentialBottomBinding)bind(bindingComponent, view, com.heytap.store.product.R.layout.pf_product_product_detail_item_preferential_bottom);
    }
}
