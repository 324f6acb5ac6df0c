/*
 * Binds the pf_marketing_common_item_lable_layout layout, which holds five TextView labels exposed
 * in order from firstLabel to fifthLabel. A caller inflates the layout through inflate, or wraps
 * one that is already inflated through bind, and then writes text into the labels directly. Every
 * public entry point ends in ViewDataBinding.bind or inflateInternal with this layout's id, and
 * the component-less ones supply DataBindingUtil's default component first.
 */
package com.heytap.store.business.marketing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.marketing.R;

public abstract class PfMarketingCommonItemLableLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView firstLabel;

  @NonNull
  public final TextView secondLabel;

  @NonNull
  public final TextView thirdLabel;

  @NonNull
  public final TextView fourthLabel;

  @NonNull
  public final TextView fifthLabel;

  /**
   * Each label reference is kept for the binding's lifetime; the base call records the root and
   * the number of observable fields it should watch.
   */
  protected PfMarketingCommonItemLableLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView firstLabel, TextView secondLabel, TextView thirdLabel,
      TextView fourthLabel, TextView fifthLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.fourthLabel = fourthLabel;
    this.fifthLabel = fifthLabel;
  }

  public static PfMarketingCommonItemLableLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfMarketingCommonItemLableLayoutBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast holds only when the view's tag names this layout; for a view from any other layout
    // the base lookup throws instead of returning a mismatched type.
    return (PfMarketingCommonItemLableLayoutBinding)bind(bindingComponent, view, R.layout.pf_marketing_common_item_lable_layout);
  }

  @Deprecated
  @NonNull
  public static PfMarketingCommonItemLableLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (PfMarketingCommonItemLableLayoutBinding)inflateInternal(inflater, R.layout.pf_marketing_common_item_lable_layout, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static PfMarketingCommonItemLableLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent with attachToRoot false leaves the returned root detached, so the caller must
    // add binding.getRoot() to a container itself.
    return (PfMarketingCommonItemLableLayoutBinding)inflateInternal(inflater, R.layout.pf_marketing_common_item_lable_layout, null, false, bindingComponent);
  }

  @NonNull
  public static PfMarketingCommonItemLableLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfMarketingCommonItemLableLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
