/*
 * Holds the seven views of the search layout as final public fields and gives static ways to
 * create a binding for it. Each inflate or bind overload that lacks a component fills in the
 * default component and forwards to its deprecated counterpart. The two-argument inflate forwards
 * with no parent and no attach, and the four-argument form lets the caller choose both. All paths
 * end in the data binding library with the same layout resource, and the concrete binding it
 * creates fills the fields through the protected constructor.
 */
package com.heytap.store.base.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.base.core.R;

public abstract class PfCoreBaseSearchLayoutBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout container;
  
    @NonNull
    public final TextView hotWordEmpty;
  
    @NonNull
    public final RecyclerView hotWordRv;
  
    @NonNull
    public final ConstraintLayout hotWordRvParent;
  
    @NonNull
    public final ImageView mainSearchIconView;
  
    @NonNull
    public final View searchClickLayout;
  
    @NonNull
    public final TextView tvQuickSearch;
  
    /**
     * Fields are assigned once here and never reassigned; a subclass must pass the views in this
     * exact parameter order, and _localFieldCount tells the base class how many observable fields
     * it tracks.
     */
    protected PfCoreBaseSearchLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout container, TextView hotWordEmpty, RecyclerView hotWordRv,
        ConstraintLayout hotWordRvParent, ImageView mainSearchIconView, View searchClickLayout,
        TextView tvQuickSearch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.hotWordEmpty = hotWordEmpty;
        this.hotWordRv = hotWordRv;
        this.hotWordRvParent = hotWordRvParent;
        this.mainSearchIconView = mainSearchIconView;
        this.searchClickLayout = searchClickLayout;
        this.tvQuickSearch = tvQuickSearch;
    }
  
    @NonNull
    public static PfCoreBaseSearchLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
  
    @NonNull
    public static PfCoreBaseSearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
  
    @Deprecated
    @NonNull
    public static PfCoreBaseSearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated layout is added to root; with root null nothing is
        // attached and the layout is returned on its own.
        return (PfCoreBaseSearchLayoutBinding)ViewDataBinding.<PfCoreBaseSearchLayoutBinding>inflateInternal(inflater, R.layout.pf_core_base_search_layout, root, attachToRoot, component);
    }
  
    @Deprecated
    @NonNull
    public static PfCoreBaseSearchLayoutBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Same as the four-argument form with no parent, so no parent layout params are applied
        // and the caller must add the returned root to a view tree itself.
        return (PfCoreBaseSearchLayoutBinding)ViewDataBinding.<PfCoreBaseSearchLayoutBinding>inflateInternal(inflater, R.layout.pf_core_base_search_layout, null, false, component);
    }
  
    public static PfCoreBaseSearchLayoutBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
  
    @Deprecated
    public static PfCoreBaseSearchLayoutBinding bind(@NonNull View view, @Nullable Object component)
    {
        // Wraps a view that was already inflated; the view is expected to be the root of this same
        // layout resource, since the library is given that id to match the view against.
        return (PfCoreBaseSearchLayoutBinding)ViewDataBinding.<PfCoreBaseSearchLayoutBinding>bind(component, view, R.layout.pf_core_base_search_layout);
    }
}
