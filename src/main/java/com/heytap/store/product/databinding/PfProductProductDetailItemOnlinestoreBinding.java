/*
 * Base type for the online store row of the product detail list. It holds five views handed in by
 * the subclass constructor, plus one more view looked up directly by id, and the
 * OnlineStoreViewHolder passed to setViewHolder. Static inflate and bind methods create or attach
 * a binding for the pf_product_product_detail_item_onlinestore layout and cast the result to this
 * type. Callers get an instance from these factories and then call setViewHolder, so the subclass
 * can fill the text views.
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
import com.heytap.store.product.productdetail.adapter.holder.OnlineStoreViewHolder;

public abstract class PfProductProductDetailItemOnlinestoreBinding extends ViewDataBinding {

    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final ImageView arrowImage;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final TextView labelText;
    @NonNull
    public final TextView descText;
    /**
     * This is read back by getViewHolder and stays null until a subclass setter stores a holder.
     */
    @Bindable
    protected OnlineStoreViewHolder mViewHolder;

    /**
     * The shop address line, found by id.
     */
    @NonNull
    public final TextView productOnlineStoreAddress;

    protected PfProductProductDetailItemOnlinestoreBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.constraintlayout.widget.ConstraintLayout rootLayout, ImageView arrowImage, TextView nameText
        , TextView labelText, TextView descText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.arrowImage = arrowImage;
        this.nameText = nameText;
        this.labelText = labelText;
        this.descText = descText;
        // Unlike the other views, this one is not passed in from the bindings array but found with
        // findViewById on _root once the superclass constructor has run.
        this.productOnlineStoreAddress = _root.findViewById(com.heytap.store.product.R.id.product_online_store_address);
    }
    /**
     * The subclass supplies the body; callers use this method to hand over the holder whose data
     * the row shows.
     */
    public abstract void setViewHolder(@Nullable OnlineStoreViewHolder fViewHolder);

    @Nullable
    public OnlineStoreViewHolder getViewHolder() {
        return mViewHolder;
    }

    @NonNull
    public static PfProductProductDetailItemOnlinestoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // This uses the default component registered with DataBindingUtil; the deprecated overload
        // below takes an explicit component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PfProductProductDetailItemOnlinestoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout under root, attaching it only when attachToRoot is
        // true, and returns the binding for it, which is cast to this type.
        return (PfProductProductDetailItemOnlinestoreBinding) ViewDataBinding.inflateInternal(inflater, R.layout.pf_product_product_detail_item_onlinestore, root, attachToRoot, component);
    }
    @NonNull
    public static PfProductProductDetailItemOnlinestoreBinding inflate(@NonNull LayoutInflater inflater) {
        // This inflates with a null parent and no attach, so the caller must add the returned root
        // view to a hierarchy itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static PfProductProductDetailItemOnlinestoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (PfProductProductDetailItemOnlinestoreBinding) ViewDataBinding.inflateInternal(inflater, R.layout.pf_product_product_detail_item_onlinestore, null, false, component);
    }
    public static PfProductProductDetailItemOnlinestoreBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static PfProductProductDetailItemOnlinestoreBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        // This binds a view that is already inflated from this layout instead of inflating a new
        // one.
        return (PfProductProductDetailItemOnlinestoreBinding)bind(bindingComponent, view, com.heytap.store.product.R.layout.pf_product_product_detail_item_onlinestore);
    }
}
