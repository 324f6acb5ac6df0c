/*
 * Exposes typed references to a title bar layout: back, title, share and more icons, a title text
 * view and the root ConstraintLayout. It can be used on its own through its inflate and bind
 * overloads. PfMarketingRankingDetailFragmentBinding also holds it as the binding of an included
 * layout. Unlike the ranking bindings that include other layouts, it holds no nested binding, so
 * its constructor only stores views. Overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads, which do the inflating or
 * binding.
 */
package com.heytap.store.business.marketing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.marketing.R;

public abstract class PfMarketingRankingTitleLayoutBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView backIcon;

  @NonNull
  public final AppCompatImageView titleIcon;

  @NonNull
  public final AppCompatImageView shareIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final AppCompatImageView moreIcon;

  /**
   * The root is exposed as a field, so code that holds the include can reach the whole bar, for
   * example to change its visibility or padding.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * No setContainedBinding call here, because this layout includes no other binding.
   */
  protected PfMarketingRankingTitleLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppCompatImageView backIcon, AppCompatImageView titleIcon,
      AppCompatImageView shareIcon, TextView titleText, AppCompatImageView moreIcon,
      ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIcon = backIcon;
    this.titleIcon = titleIcon;
    this.shareIcon = shareIcon;
    this.titleText = titleText;
    this.moreIcon = moreIcon;
    this.rootLayout = rootLayout;
  }

  @NonNull
  public static PfMarketingRankingTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component, which stays null unless one was installed globally.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static PfMarketingRankingTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates detached, with no parent layout params, until the caller places the root in a
    // container.
    return ViewDataBinding.<PfMarketingRankingTitleLayoutBinding>inflateInternal(inflater, R.layout.pf_marketing_ranking_title_layout, null, false, bindingComponent);
  }

  @NonNull
  public static PfMarketingRankingTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a container and attachToRoot false, the bar gets the container's layout params but is
    // not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static PfMarketingRankingTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    return ViewDataBinding.<PfMarketingRankingTitleLayoutBinding>inflateInternal(inflater, R.layout.pf_marketing_ranking_title_layout, root, attachToRoot, bindingComponent);
  }

  public static PfMarketingRankingTitleLayoutBinding bind(@NonNull View view) {
    // Wraps a title bar that is already inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static PfMarketingRankingTitleLayoutBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The layout id tells the library which binding class to return. The cast holds only for a
    // view inflated from this title layout.
    return (PfMarketingRankingTitleLayoutBinding)bind(bindingComponent, view, R.layout.pf_marketing_ranking_title_layout);
  }
}
