/*
 * Gives typed access to three views of the seckill list fragment layout: a back button, a
 * RecyclerView list and a SmartRefreshLayout. It declares no bindable variables, so callers only
 * use the fields once the binding exists. The binding comes either from inflating the layout or
 * from attaching to a view already inflated from it, and both routes go through the data binding
 * library, which returns the concrete subclass.
 */
package com.heytap.store.business.marketing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.business.marketing.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public abstract class PfMarketingSeckilllistFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageButton back;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  /**
   * The parameters take list before back, unlike the field order. Assignment is by name, so each
   * field still gets its matching view, but subclasses must pass the arguments in this order.
   */
  protected PfMarketingSeckilllistFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView list, AppCompatImageButton back,
      SmartRefreshLayout refreshLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.list = list;
    this.refreshLayout = refreshLayout;
  }

  @NonNull
  public static PfMarketingSeckilllistFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component registered with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfMarketingSeckilllistFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, the parent only supplies layout params for the fragment's root
    // view.
    return (PfMarketingSeckilllistFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pf_marketing_seckilllist_fragment, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfMarketingSeckilllistFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached with no parent, which suits cases where the caller attaches the view
    // itself later.
    return (PfMarketingSeckilllistFragmentBinding)ViewDataBinding.inflateInternal(inflater, R.layout.pf_marketing_seckilllist_fragment, null, false, component);
  }

  public static PfMarketingSeckilllistFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfMarketingSeckilllistFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must come from pf_marketing_seckilllist_fragment so that the binding tags match
    // this layout.
    return (PfMarketingSeckilllistFragmentBinding)bind(component, view, R.layout.pf_marketing_seckilllist_fragment);
  }

  @NonNull
  public static PfMarketingSeckilllistFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflation using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
}
