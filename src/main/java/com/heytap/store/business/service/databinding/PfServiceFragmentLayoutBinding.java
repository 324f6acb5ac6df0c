/*
 * Gives typed access to five views of pf_service_fragment_layout: the root LinearLayout, a
 * ConstraintLayout, a TextView, a MessageCountView and a RecyclerView. The constructor stores
 * whatever views the subclass passes. The static factories either inflate the layout through
 * ViewDataBinding.inflateInternal or bind a view already inflated from it. They use
 * DataBindingUtil's default component when none is given.
 */
package com.heytap.store.business.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.base.core.view.MessageCountView;
import com.heytap.store.business.service.R;

public abstract class PfServiceFragmentLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final MessageCountView messageCountView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView searchHeaderTitle;

  @NonNull
  public final ConstraintLayout titleBar;

  /**
   * The fields are final, so these references stay fixed for the life of the binding; other views
   * can only be exposed by building a new binding.
   */
  protected PfServiceFragmentLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout root, MessageCountView messageCountView,
      RecyclerView recyclerView, TextView searchHeaderTitle, ConstraintLayout titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.root = root;
    this.messageCountView = messageCountView;
    this.recyclerView = recyclerView;
    this.searchHeaderTitle = searchHeaderTitle;
    this.titleBar = titleBar;
  }

  @NonNull
  public static PfServiceFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Variant that lets the caller pick the binding component; root and attachToRoot are passed to
   * the inflater unchanged.
   */
  @Deprecated
  @NonNull
  public static PfServiceFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.pf_service_fragment_layout, root, attachToRoot, component);
  }

  @NonNull
  public static PfServiceFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfServiceFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller places the returned root.
    return ViewDataBinding.inflateInternal(inflater, R.layout.pf_service_fragment_layout, null, false, component);
  }

  public static PfServiceFragmentLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfServiceFragmentLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the lookup for pf_service_fragment_layout producing this type.
    return (PfServiceFragmentLayoutBinding)bind(component, view, R.layout.pf_service_fragment_layout);
  }
}
