/*
 * Declares the view handles for the product detail bottom bar layout and the entry points that
 * inflate or bind it. It embeds a change-new strip binding, exposed under three field names, and
 * three ViewStubProxy fields for parts that are inflated later. The row LinearLayout is exposed as
 * both bottomLayout and barContainer. A View.OnClickListener, stored by the subclass's setClick,
 * is the only bound variable, and getClickListener returns whatever was last set.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.heytap.store.product.R;
import com.heytap.store.product.productdetail.widget.OrderButtonView;

public abstract class PfProductProductDetailBottomLayoutBinding extends ViewDataBinding {
  /**
   * Binding of the included change-new layout; the outer binding forwards invalidation, pending
   * checks, lifecycle owner and execution to it.
   */
  @NonNull
  public final PfProductProductDetailBottomChangeNewBinding changeNewBinding;

  /**
   * The same change-new binding and root under the names that the page's delegates use.
   */
  @NonNull
  public final PfProductProductDetailBottomChangeNewBinding productBottomChangeNew;

  /**
   * A third name for the same change-new binding object, not a separate inflation.
   */
  @NonNull
  public final PfProductProductDetailBottomChangeNewBinding changeNewLayout;

  @NonNull
  public final LinearLayout barContainer;

  @NonNull
  public final TextView cartText;

  @NonNull
  public final OrderButtonView orderButton;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * ViewStub proxies: getBinding stays null until the stub is inflated, so code that uses it must
   * check for null first.
   */
  @NonNull
  public final ViewStubProxy homeButtonStub;

  @NonNull
  public final ImageView shoppingCartIcon;

  @NonNull
  public final TextView shoppingCount;

  @NonNull
  public final ViewStubProxy remindLayoutStub;

  @NonNull
  public final ViewStubProxy groupBuyStub;

  @NonNull
  public final ConstraintLayout orderLayout;

  @NonNull
  public final ImageView serviceIcon;

  @NonNull
  public final LinearLayout bottomButtonLayout;

  @NonNull
  public final FrameLayout rootFrame;

  /**
   * Holds the listener that the subclass applies to the clickable parts of the bar; it is null
   * until setClick runs.
   */
  @Bindable
  protected View.OnClickListener clickListener;

  /**
   * Fields are filled from positional parameters, so a subclass must pass the views in exactly
   * this parameter order.
   */
  protected PfProductProductDetailBottomLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout rootFrame, PfProductProductDetailBottomChangeNewBinding changeNewBinding, TextView cartText,
      OrderButtonView orderButton, LinearLayout bottomLayout,
      ViewStubProxy homeButtonStub, ImageView shoppingCartIcon, TextView shoppingCount, ViewStubProxy remindLayoutStub,
      ViewStubProxy groupBuyStub, ImageView serviceIcon, LinearLayout bottomButtonLayout, ConstraintLayout orderLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootFrame = rootFrame;
    this.changeNewBinding = changeNewBinding;
    this.productBottomChangeNew = changeNewBinding;
    this.changeNewLayout = changeNewBinding;
    this.cartText = cartText;
    this.orderButton = orderButton;
    this.bottomLayout = bottomLayout;
    // barContainer and bottomLayout refer to the same LinearLayout.
    this.barContainer = bottomLayout;
    this.homeButtonStub = homeButtonStub;
    this.shoppingCartIcon = shoppingCartIcon;
    this.shoppingCount = shoppingCount;
    this.remindLayoutStub = remindLayoutStub;
    this.groupBuyStub = groupBuyStub;
    this.serviceIcon = serviceIcon;
    this.bottomButtonLayout = bottomButtonLayout;
    this.orderLayout = orderLayout;
  }

  /**
   * The subclass stores the listener, marks it dirty and schedules a rebind that applies it.
   */
  public abstract void setClick(@Nullable View.OnClickListener clickListener);

  @Nullable
  public View.OnClickListener getClickListener() {
    return clickListener;
  }

  @NonNull
  public static PfProductProductDetailBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailBottomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates pf_product_product_detail_bottom_layout through inflateInternal; root and
    // attachToRoot follow the usual LayoutInflater rules.
    return ViewDataBinding.<PfProductProductDetailBottomLayoutBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_bottom_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailBottomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must place the returned root view
    // itself.
    return ViewDataBinding.<PfProductProductDetailBottomLayoutBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_bottom_layout, null, false, component);
  }

  public static PfProductProductDetailBottomLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailBottomLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only if the view was inflated from pf_product_product_detail_bottom_layout.
    return (PfProductProductDetailBottomLayoutBinding)bind(component, view, R.layout.pf_product_product_detail_bottom_layout);
  }
}
