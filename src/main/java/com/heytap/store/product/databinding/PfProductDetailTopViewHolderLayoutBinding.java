/*
 * Gives the product page's top card one handle holding its root LinearLayout and five bindings of
 * included row layouts. Each included field is itself a ViewDataBinding, so a row's own views and
 * variables are reached through that field rather than through this class. The factories inflate
 * or bind pf_product_detail_top_view_holder_layout through ViewDataBinding. The subclass
 * constructor supplies every field from the mapped slots.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.heytap.store.product.R;

/**
 * Typed view references for pf_product_detail_top_view_holder_layout. Hand-written in the form of the generated base classes;
 * the layout holds these views with the ids named after the fields.
 */
public abstract class PfProductDetailTopViewHolderLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout pfProductTopContainer;

  /**
   * This included binding and the four that follow are set once by the subclass constructor and
   * never replaced, so a reference held by a view holder stays valid for this binding's lifetime.
   */
  @NonNull
  public final PfProductProductDetailItemNewPriceBarBinding pfProductPriceBarContainer;

  @NonNull
  public final PfProductProductDetailItemDiscountLabelBinding pfProductDiscountLabelContainer;

  @NonNull
  public final PfProductProductDetailItemProductNameBinding pfProductIntroduceContainer;

  @NonNull
  public final PfProductProductDetailItemExtendInfoBinding pfProductExtendInfoContainer;

  @NonNull
  public final PfProductProductDetailItemSellingPointBinding pfProductSellingPointContainer;

  /**
   * The parameter order is root, price bar, discount label, product name, extend info, selling
   * point. This matches slots 0 to 5 as the subclass casts them, not the order in which the rows
   * appear in the layout.
   */
  protected PfProductDetailTopViewHolderLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout pfProductTopContainer, PfProductProductDetailItemNewPriceBarBinding pfProductPriceBarContainer, PfProductProductDetailItemDiscountLabelBinding pfProductDiscountLabelContainer, PfProductProductDetailItemProductNameBinding pfProductIntroduceContainer, PfProductProductDetailItemExtendInfoBinding pfProductExtendInfoContainer, PfProductProductDetailItemSellingPointBinding pfProductSellingPointContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pfProductTopContainer = pfProductTopContainer;
    this.pfProductPriceBarContainer = pfProductPriceBarContainer;
    this.pfProductDiscountLabelContainer = pfProductDiscountLabelContainer;
    this.pfProductIntroduceContainer = pfProductIntroduceContainer;
    this.pfProductExtendInfoContainer = pfProductExtendInfoContainer;
    this.pfProductSellingPointContainer = pfProductSellingPointContainer;
  }

  /**
   * Use this form with the holder's parent and attachToRoot false so the card keeps its layout_
   * sizing inside the RecyclerView.
   */
  @NonNull
  public static PfProductDetailTopViewHolderLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With no parent, the card root's layout_ attributes are not turned into LayoutParams.
   */
  @NonNull
  public static PfProductDetailTopViewHolderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductDetailTopViewHolderLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The type argument lets inflateInternal return this type directly.
    return ViewDataBinding.<PfProductDetailTopViewHolderLayoutBinding>inflateInternal(inflater, R.layout.pf_product_detail_top_view_holder_layout, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PfProductDetailTopViewHolderLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PfProductDetailTopViewHolderLayoutBinding>inflateInternal(inflater, R.layout.pf_product_detail_top_view_holder_layout, null, false, component);
  }

  public static PfProductDetailTopViewHolderLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * If the view already carries a binding, that binding is returned; otherwise the view is bound
   * as the root of the top card layout.
   */
  @Deprecated
  public static PfProductDetailTopViewHolderLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (PfProductDetailTopViewHolderLayoutBinding)bind(component, view, R.layout.pf_product_detail_top_view_holder_layout);
  }
}
