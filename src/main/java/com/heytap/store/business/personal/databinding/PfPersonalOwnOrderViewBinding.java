/*
 * Abstract data-binding holder for the order panel layout: a title, product icon, banner with page
 * indicator, recent-orders container and five order item views. It adds one bindable variable, an
 * OnClickListener named onclick, kept in mOnclick. The concrete subclass implements setOnclick and
 * applies the listener during its binding pass, while getOnclick reads back the stored value. The
 * static inflate and bind overloads resolve through the data-binding library with this layout's
 * id, using the default component when none is passed.
 */
package com.heytap.store.business.personal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.base.widget.banner.Banner;
import com.heytap.store.base.widget.recycler.BannerIndicatorView;
import com.heytap.store.business.personal.R;
import com.heytap.store.business.personal.own.widget.OwnOrderItemView;

public abstract class PfPersonalOwnOrderViewBinding extends ViewDataBinding {
  @NonNull
  public final Banner banner;

  @NonNull
  public final ImageView productIcon;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final BannerIndicatorView pageIndicator;

  @NonNull
  public final ConstraintLayout recentOrdersLayout;

  /**
   * The five order item views are separate fields, and each one receives the shared click listener
   * during binding.
   */
  @NonNull
  public final OwnOrderItemView ownOrderItem1;

  @NonNull
  public final OwnOrderItemView ownOrderItem2;

  @NonNull
  public final OwnOrderItemView ownOrderItem3;

  @NonNull
  public final TextView titleLabel;

  @NonNull
  public final OwnOrderItemView ownOrderItem4;

  @NonNull
  public final OwnOrderItemView ownOrderItem5;

  /**
   * Holds the listener until the next binding pass; it may be null, and in that case null is
   * passed to the views.
   */
  @Bindable
  protected View.OnClickListener mOnclick;

  /**
   * The subclass supplies these views from its slot array in whatever order its mapping dictates.
   */
  protected PfPersonalOwnOrderViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Banner banner, ImageView productIcon, TextView titleText,
      BannerIndicatorView pageIndicator, ConstraintLayout recentOrdersLayout,
      OwnOrderItemView ownOrderItem1, OwnOrderItemView ownOrderItem2,
      OwnOrderItemView ownOrderItem3, TextView titleLabel, OwnOrderItemView ownOrderItem4,
      OwnOrderItemView ownOrderItem5) {
    super(_bindingComponent, _root, _localFieldCount);
    this.banner = banner;
    this.productIcon = productIcon;
    this.titleText = titleText;
    this.pageIndicator = pageIndicator;
    this.recentOrdersLayout = recentOrdersLayout;
    this.ownOrderItem1 = ownOrderItem1;
    this.ownOrderItem2 = ownOrderItem2;
    this.ownOrderItem3 = ownOrderItem3;
    this.titleLabel = titleLabel;
    this.ownOrderItem4 = ownOrderItem4;
    this.ownOrderItem5 = ownOrderItem5;
  }

  /**
   * Implemented by the concrete binding, which stores the value, marks it dirty and requests a
   * rebind.
   */
  public abstract void setOnclick(@Nullable View.OnClickListener onclick);

  @Nullable
  public View.OnClickListener getOnclick() {
    // Returns the last value given to setOnclick, or null before any call.
    return mOnclick;
  }

  @NonNull
  public static PfPersonalOwnOrderViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and ends in the deprecated overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfPersonalOwnOrderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflates without a container and without attaching, then returns the library-created
    // subclass.
    return ViewDataBinding.<PfPersonalOwnOrderViewBinding>inflateInternal(inflater, R.layout.pf_personal_own_order_view, null, false, bindingComponent);
  }

  @NonNull
  public static PfPersonalOwnOrderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Lets the caller choose the container and attachment, using the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfPersonalOwnOrderViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // All inflate forms end here or above, with this layout's id fixed.
    return ViewDataBinding.<PfPersonalOwnOrderViewBinding>inflateInternal(inflater, R.layout.pf_personal_own_order_view, root, attachToRoot, bindingComponent);
  }

  public static PfPersonalOwnOrderViewBinding bind(@NonNull View view) {
    // Binds an already inflated view using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfPersonalOwnOrderViewBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The cast narrows the library's ViewDataBinding result to this type.
    return (PfPersonalOwnOrderViewBinding)bind(bindingComponent, view, R.layout.pf_personal_own_order_view);
  }
}
