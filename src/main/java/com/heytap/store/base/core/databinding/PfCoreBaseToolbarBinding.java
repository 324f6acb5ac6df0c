/*
 * Holds four views of the toolbar layout as final public fields: cart count, left image, message
 * count and search views. It gives static inflate and bind entry points for the layout. Overloads
 * without a component add the default component and forward to deprecated counterparts, which pass
 * the layout resource to the data binding library. The concrete binding the library creates fills
 * the fields through the protected constructor.
 */
package com.heytap.store.base.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.base.core.R;
import com.heytap.store.base.core.view.CartCountView;
import com.heytap.store.base.core.view.MessageCountView;
import com.heytap.store.base.core.view.search.SearchLayout;

public abstract class PfCoreBaseToolbarBinding extends ViewDataBinding {
    @NonNull
    public final CartCountView ivCart;
  
    @NonNull
    public final ImageView ivLeftImg;
  
    @NonNull
    public final MessageCountView ivMessage;
  
    @NonNull
    public final SearchLayout searchLayout;
  
    /**
     * A subclass must pass the views in this parameter order, which differs from the slot order of
     * the concrete binding (cart view first here, slot 3 there); fields are set only here.
     */
    protected PfCoreBaseToolbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
        CartCountView ivCart, ImageView ivLeftImg, MessageCountView ivMessage,
        SearchLayout searchLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCart = ivCart;
        this.ivLeftImg = ivLeftImg;
        this.ivMessage = ivMessage;
        this.searchLayout = searchLayout;
    }
  
    @NonNull
    public static PfCoreBaseToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
  
    @NonNull
    public static PfCoreBaseToolbarBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
  
    @Deprecated
    @NonNull
    public static PfCoreBaseToolbarBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated layout is added to root; with root null it is
        // returned unattached.
        return (PfCoreBaseToolbarBinding)ViewDataBinding.<PfCoreBaseToolbarBinding>inflateInternal(inflater, R.layout.pf_core_base_toolbar, root, attachToRoot, component);
    }
  
    @Deprecated
    @NonNull
    public static PfCoreBaseToolbarBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Same as the four-argument form with no parent, so the caller must attach the returned
        // root itself.
        return (PfCoreBaseToolbarBinding)ViewDataBinding.<PfCoreBaseToolbarBinding>inflateInternal(inflater, R.layout.pf_core_base_toolbar, null, false, component);
    }
  
    public static PfCoreBaseToolbarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
  
    @Deprecated
    public static PfCoreBaseToolbarBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a view that was already inflated and is expected to be the root of this same
        // layout resource.
        return (PfCoreBaseToolbarBinding)ViewDataBinding.<PfCoreBaseToolbarBinding>bind(component, view, R.layout.pf_core_base_toolbar);
    }
}
