/*
 * Holds the views of the pf_marketing_ms_count_time_item layout: an image, a LinearLayout and
 * three TextViews named first to third. Callers obtain it by inflating the layout or by binding an
 * existing view, then update the texts directly through the final fields. All static overloads
 * route into ViewDataBinding's bind or inflateInternal with this layout id, and those without a
 * component use DataBindingUtil's default one.
 */
package com.heytap.store.business.marketing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.marketing.R;

public abstract class PfMarketingMsCountTimeItemBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  /**
   * The view references arrive already resolved from the inflated tree, so this constructor does
   * no lookup of its own.
   */
  protected PfMarketingMsCountTimeItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView imageView, LinearLayout linearLayout,
      TextView firstText, TextView secondText, TextView thirdText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView = imageView;
    this.linearLayout = linearLayout;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
  }

  public static PfMarketingMsCountTimeItemBinding bind(@NonNull View view) {
    // Only valid for a view that carries this layout's binding tag; for any other view the base
    // lookup throws.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfMarketingMsCountTimeItemBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (PfMarketingMsCountTimeItemBinding)bind(bindingComponent, view, R.layout.pf_marketing_ms_count_time_item);
  }

  @Deprecated
  @NonNull
  public static PfMarketingMsCountTimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return (PfMarketingMsCountTimeItemBinding)inflateInternal(inflater, R.layout.pf_marketing_ms_count_time_item, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static PfMarketingMsCountTimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (PfMarketingMsCountTimeItemBinding)inflateInternal(inflater, R.layout.pf_marketing_ms_count_time_item, null, false, bindingComponent);
  }

  @NonNull
  public static PfMarketingMsCountTimeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfMarketingMsCountTimeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Works like the four-argument form but uses the default component; attachToRoot true both
    // adds the new views to root and returns their binding.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
