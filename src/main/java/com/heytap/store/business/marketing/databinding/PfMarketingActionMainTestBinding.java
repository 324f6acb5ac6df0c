/*
 * Wraps the pf_marketing_action_main_test layout, exposing a LinearLayout and three NearButton
 * widgets as final fields so callers can reach them without findViewById. Construction goes
 * through the static entry points: inflate creates the view tree and its binding together, while
 * bind attaches a binding to an existing tree. The shorter overloads fill in DataBindingUtil's
 * default component and delegate to the deprecated ones, which pass this layout's id to the base
 * class.
 */
package com.heytap.store.business.marketing.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.nearx.uikit.widget.NearButton;
import com.heytap.store.business.marketing.R;

public abstract class PfMarketingActionMainTestBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final NearButton firstButton;

  @NonNull
  public final NearButton secondButton;

  @NonNull
  public final NearButton thirdButton;

  /**
   * Stores the widgets exactly as passed; the base constructor takes the component, the root view
   * and the count of observable local fields.
   */
  protected PfMarketingActionMainTestBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout linearLayout, NearButton firstButton,
      NearButton secondButton, NearButton thirdButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linearLayout = linearLayout;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
  }

  public static PfMarketingActionMainTestBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfMarketingActionMainTestBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (PfMarketingActionMainTestBinding)bind(bindingComponent, view, R.layout.pf_marketing_action_main_test);
  }

  @Deprecated
  @NonNull
  public static PfMarketingActionMainTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflation and binding happen in one step, so the returned object already points at views
    // inside the new tree; attachToRoot true also adds that tree to root.
    return (PfMarketingActionMainTestBinding)inflateInternal(inflater, R.layout.pf_marketing_action_main_test, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static PfMarketingActionMainTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    return (PfMarketingActionMainTestBinding)inflateInternal(inflater, R.layout.pf_marketing_action_main_test, null, false, bindingComponent);
  }

  @NonNull
  public static PfMarketingActionMainTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfMarketingActionMainTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
