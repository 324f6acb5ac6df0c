/*
 * Gives direct typed access to a RecyclerView and a ConstraintLayout in the
 * pf_marketing_action_main_activity layout. An instance comes either from inflating the layout
 * with one of the inflate overloads or from bind on a view already inflated from that layout. Both
 * routes end in ViewDataBinding's bind or inflateInternal keyed by the layout id. Overloads
 * without a component argument forward DataBindingUtil's default component to the deprecated
 * forms.
 */
package com.heytap.store.business.marketing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.business.marketing.R;

public abstract class PfMarketingActionMainActivityBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  /**
   * The two views are resolved by the concrete subclass before this runs; _localFieldCount goes to
   * the base so it can size its table of observed fields.
   */
  protected PfMarketingActionMainActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, ConstraintLayout constraintLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.constraintLayout = constraintLayout;
  }

  public static PfMarketingActionMainActivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfMarketingActionMainActivityBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // Throws if the view was not inflated from this layout, because the base looks the binder up
    // from the view's tag.
    return (PfMarketingActionMainActivityBinding)bind(bindingComponent, view, R.layout.pf_marketing_action_main_activity);
  }

  @Deprecated
  @NonNull
  public static PfMarketingActionMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (PfMarketingActionMainActivityBinding)inflateInternal(inflater, R.layout.pf_marketing_action_main_activity, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static PfMarketingActionMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (PfMarketingActionMainActivityBinding)inflateInternal(inflater, R.layout.pf_marketing_action_main_activity, null, false, bindingComponent);
  }

  @NonNull
  public static PfMarketingActionMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfMarketingActionMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
