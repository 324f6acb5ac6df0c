/*
 * Declares the data-binding contract for the store-service switch layout: five view references
 * filled in by a generated subclass, plus a bindable click-listener variable. The static factories
 * inflate pf_personal_store_service_switch or bind an existing view through ViewDataBinding.
 * ViewDataBinding picks the concrete implementation for that layout. The overloads without a
 * component pass DataBindingUtil's default component to the deprecated ones. Callers store a
 * listener through setOnclick, whose body lives in the subclass, and read it back with getOnclick.
 */
package com.heytap.store.business.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.couiswitch.COUISwitch;
import com.heytap.store.business.personal.R;

public abstract class PfPersonalStoreServiceSwitchBinding extends ViewDataBinding {
  /**
   * All five view references are final and non-null, assigned once by the constructor from the
   * views the subclass maps out of the inflated tree.
   */
  @NonNull
  public final TextView storeServicePersonalizeItem;

  @NonNull
  public final LinearLayout storeServiceSwitchItem;

  @NonNull
  public final TextView storeServiceSwitchItemSummary;

  @NonNull
  public final COUISwitch storeServiceSwitchItemSwitch;

  @NonNull
  public final TextView storeServiceSwitchItemTitle;

  /**
   * Backing field for the onclick variable: the subclass's setOnclick writes it, getOnclick
   * returns it, and it stays null until set.
   */
  @Bindable
  protected View.OnClickListener mOnclick;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the generated
   * subclass passes 0.
   */
  protected PfPersonalStoreServiceSwitchBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView storeServicePersonalizeItem, LinearLayout storeServiceSwitchItem,
      TextView storeServiceSwitchItemSummary, COUISwitch storeServiceSwitchItemSwitch,
      TextView storeServiceSwitchItemTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.storeServicePersonalizeItem = storeServicePersonalizeItem;
    this.storeServiceSwitchItem = storeServiceSwitchItem;
    this.storeServiceSwitchItemSummary = storeServiceSwitchItemSummary;
    this.storeServiceSwitchItemSwitch = storeServiceSwitchItemSwitch;
    this.storeServiceSwitchItemTitle = storeServiceSwitchItemTitle;
  }

  public abstract void setOnclick(@Nullable View.OnClickListener onclick);

  @Nullable
  public View.OnClickListener getOnclick() {
    return mOnclick;
  }

  @NonNull
  public static PfPersonalStoreServiceSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached binding with no parent, so the caller must add getRoot() to a view
    // hierarchy itself.
    return inflateDetached(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfPersonalStoreServiceSwitchBinding inflateDetached(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    return (PfPersonalStoreServiceSwitchBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.pf_personal_store_service_switch, null, false, bindingComponent);
  }

  @NonNull
  public static PfPersonalStoreServiceSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // As with LayoutInflater, attachToRoot true adds the inflated view to root; false only uses
    // root for layout parameters.
    return inflateWithComponent(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfPersonalStoreServiceSwitchBinding inflateWithComponent(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    return (PfPersonalStoreServiceSwitchBinding) ViewDataBinding.inflateInternal(inflater,
        R.layout.pf_personal_store_service_switch, root, attachToRoot, bindingComponent);
  }

  /**
   * For a view already inflated from this layout; the layout id passed on selects the generated
   * implementation that wraps it.
   */
  public static PfPersonalStoreServiceSwitchBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfPersonalStoreServiceSwitchBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    return (PfPersonalStoreServiceSwitchBinding) bind(bindingComponent, view, R.layout.pf_personal_store_service_switch);
  }
}
