/*
 * Abstract data-binding holder for a secondary-info layout made of six text views. It adds one
 * bindable variable, an OnClickListener named onclick, kept in mOnclick. The concrete subclass
 * implements setOnclick, marks it dirty and applies it in its binding pass; getOnclick returns the
 * stored value. The static inflate and bind overloads resolve through the data-binding library
 * with this layout's resource id, using the default component when none is given.
 */
package com.heytap.store.business.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.personal.R;

public abstract class PfPersonalOwnSecondaryInfoViewBinding extends ViewDataBinding {
  /**
   * The six text views are numbered fields, and each one receives the same click listener in the
   * subclass.
   */
  @NonNull
  public final TextView infoText1;

  @NonNull
  public final TextView infoText2;

  @NonNull
  public final TextView infoText3;

  @NonNull
  public final TextView infoText4;

  @NonNull
  public final TextView infoText5;

  @NonNull
  public final TextView infoText6;

  /**
   * Stored until the next binding pass; it may be null, and then null is passed to all six views.
   */
  @Bindable
  protected View.OnClickListener mOnclick;

  /**
   * The subclass passes the text views from its slot array, in an order that differs from the
   * field numbering.
   */
  protected PfPersonalOwnSecondaryInfoViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView infoText1, TextView infoText2, TextView infoText3,
      TextView infoText4, TextView infoText5, TextView infoText6) {
    super(_bindingComponent, _root, _localFieldCount);
    this.infoText1 = infoText1;
    this.infoText2 = infoText2;
    this.infoText3 = infoText3;
    this.infoText4 = infoText4;
    this.infoText5 = infoText5;
    this.infoText6 = infoText6;
  }

  /**
   * Implemented by the concrete binding, which stores the value, sets its dirty bit and requests a
   * rebind.
   */
  public abstract void setOnclick(@Nullable View.OnClickListener onclick);

  @Nullable
  public View.OnClickListener getOnclick() {
    // Returns the last listener passed to setOnclick, or null before any call.
    return mOnclick;
  }

  @NonNull
  public static PfPersonalOwnSecondaryInfoViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and ends in the deprecated overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfPersonalOwnSecondaryInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates standalone: no container and no attachment.
    return ViewDataBinding.<PfPersonalOwnSecondaryInfoViewBinding>inflateInternal(inflater, R.layout.pf_personal_own_secondary_info_view, null, false, bindingComponent);
  }

  @NonNull
  public static PfPersonalOwnSecondaryInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Lets the caller choose the container and attachment, using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfPersonalOwnSecondaryInfoViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Every inflate form reaches the library with this layout's id fixed.
    return ViewDataBinding.<PfPersonalOwnSecondaryInfoViewBinding>inflateInternal(inflater, R.layout.pf_personal_own_secondary_info_view, root, attachToRoot, bindingComponent);
  }

  public static PfPersonalOwnSecondaryInfoViewBinding bind(@NonNull View view) {
    // Binds an already inflated view with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfPersonalOwnSecondaryInfoViewBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast narrows the library's ViewDataBinding result to this type.
    return (PfPersonalOwnSecondaryInfoViewBinding)bind(bindingComponent, view, R.layout.pf_personal_own_secondary_info_view);
  }
}
