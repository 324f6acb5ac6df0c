/*
 * Declares the view handles and entry points for the change-new strip of the product detail bottom
 * bar, backed by the pf_product_product_detail_bottom_change_new layout. The constructor receives
 * views that a subclass has already located. It also stores several of them under second names, so
 * one ConstraintLayout is reachable as contentLayout, productChangeNewLayout and changeNewButton,
 * and badgeText doubles as productChangeNewLimit. The bound ChangeNewBean sits in the protected
 * changeNew field, and the abstract setter leaves to a subclass how the bean reaches the views.
 * Every inflate and bind overload resolves to the same layout resource.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;
import com.heytap.store.product.productdetail.data.bean.ChangeNewBean;

public abstract class PfProductProductDetailBottomChangeNewBinding extends ViewDataBinding {
  @NonNull
  public final View background;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView badgeText;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageFilterView newImage;

  @NonNull
  public final ImageFilterView oldImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout linearContainer;

  /**
   * The same views under the names that the page's refresh and scroll delegates use, and the close
   * button of the sticky bar (found by id).
   */
  @NonNull
  public final ConstraintLayout productChangeNewLayout;

  @NonNull
  public final ConstraintLayout changeNewButton;

  @NonNull
  public final TextView productChangeNewLimit;

  @NonNull
  public final ImageView productChangeClose;

  /**
   * Holds the last bean passed to setChangeNew, which getChangeNew returns and the subclass reads
   * when it refreshes the views; it stays null until a bean is set.
   */
  @Bindable
  protected ChangeNewBean changeNew;

  /**
   * The fields are assigned from positional parameters, so a subclass must pass the views in
   * exactly this parameter order or each field will hold the wrong view.
   */
  protected PfProductProductDetailBottomChangeNewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout linearContainer, View background,
      ImageFilterView oldImage,
      ConstraintLayout contentLayout, TextView badgeText, ImageFilterView newImage,
      ImageView icon, TextView subtitleText, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.linearContainer = linearContainer;
    this.background = background;
    this.oldImage = oldImage;
    this.contentLayout = contentLayout;
    this.badgeText = badgeText;
    this.newImage = newImage;
    this.icon = icon;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    // These alias fields point at the same objects as contentLayout and badgeText, so a visibility
    // or listener change made through one name shows up under every name.
    this.productChangeNewLayout = contentLayout;
    this.changeNewButton = contentLayout;
    this.productChangeNewLimit = badgeText;
    // The close button is not passed in but looked up by id under the root, so it depends on the
    // inflated layout containing R.id.product_change_close.
    this.productChangeClose = _root.findViewById(R.id.product_change_close);
  }

  public abstract void setChangeNew(@Nullable ChangeNewBean changeNew);

  @Nullable
  public ChangeNewBean getChangeNew() {
    return changeNew;
  }

  @NonNull
  public static PfProductProductDetailBottomChangeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailBottomChangeNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailBottomChangeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout resource and returns the binding tied to it; root and
    // attachToRoot follow the usual LayoutInflater rules.
    return ViewDataBinding.<PfProductProductDetailBottomChangeNewBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_bottom_change_new, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductDetailBottomChangeNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller must add the returned root view to
    // a hierarchy itself.
    return ViewDataBinding.<PfProductProductDetailBottomChangeNewBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_bottom_change_new, null, false, component);
  }

  public static PfProductProductDetailBottomChangeNewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailBottomChangeNewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds to a view tree that already exists; the cast only holds if that tree was inflated from
    // pf_product_product_detail_bottom_change_new.
    return (PfProductProductDetailBottomChangeNewBinding)bind(component, view, R.layout.pf_product_product_detail_bottom_change_new);
  }
}
