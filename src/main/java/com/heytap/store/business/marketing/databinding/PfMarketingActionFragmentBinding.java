/*
 * Holds typed references to the views of the pf_marketing_action_fragment layout: two image views,
 * a RecyclerView, a title TextView, an AppBarLayout and a CollapsingToolbarLayout. A caller gets
 * an instance by inflating the layout through an inflate overload, or by attaching to an already
 * inflated view through bind. Every overload ends in ViewDataBinding's bind or inflateInternal
 * with this layout's id, and the short forms fill in DataBindingUtil's default component first.
 * The abstract constructor only stores the views it is handed, so a concrete subclass must find
 * them in the tree and pass them in.
 */
package com.heytap.store.business.marketing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.heytap.store.business.marketing.R;

public abstract class PfMarketingActionFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final AppCompatImageView imageViewExtra;

  /**
   * _localFieldCount sizes the base class's table of observed fields; the views are already
   * resolved when they arrive and are only stored.
   */
  protected PfMarketingActionFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView imageView, RecyclerView recyclerView,
      TextView titleText, AppBarLayout appBarLayout,
      CollapsingToolbarLayout collapsingToolbarLayout, AppCompatImageView imageViewExtra) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.imageViewExtra = imageViewExtra;
  }

  public static PfMarketingActionFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfMarketingActionFragmentBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The base lookup picks the binder from the view's tag, so a view inflated from any other
    // layout throws there instead of yielding fields that point at the wrong views.
    return (PfMarketingActionFragmentBinding)bind(bindingComponent, view, R.layout.pf_marketing_action_fragment);
  }

  @Deprecated
  @NonNull
  public static PfMarketingActionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // With attachToRoot false, root only supplies layout parameters; with true, the inflated views
    // are added to root and the binding covers them.
    return (PfMarketingActionFragmentBinding)inflateInternal(inflater, R.layout.pf_marketing_action_fragment, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static PfMarketingActionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (PfMarketingActionFragmentBinding)inflateInternal(inflater, R.layout.pf_marketing_action_fragment, null, false, bindingComponent);
  }

  @NonNull
  public static PfMarketingActionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfMarketingActionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
