/*
 * Binds a store change card whose views are inflated straight into a caller-supplied container.
 * inflate adds the layout's views to the parent and then binds the parent, so the stored root is
 * that container. bind requires eleven descendants: a card container, a header, a device icon, a
 * recycle button and seven texts for the title, price, price prefix and sign, two subsidy lines
 * and a take-device line. Creation always goes through bind, so every field of a returned binding
 * is non-null.
 */
package com.heytap.store.business.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.store.business.component.R;
import com.heytap.store.business.component.view.OStoreHeaderView;

/**
 * Binding for the store change card. The root is typed as View; after inflate it is the parent
 * container that received the layout.
 */
public final class PfHeytapBusinessWidgetStoreChangeNewBinding implements ViewBinding {
  /**
   * Holds whatever view bind received, which after inflate is the caller's parent rather than a
   * root of this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ConstraintLayout cardContainer;

  @NonNull
  public final OStoreHeaderView headerContainer;

  @NonNull
  public final ImageView ivDeviceIcon;

  /**
   * Filled from the btn_recycle id, so an error about a missing button names btn_recycle, not
   * recycleButton.
   */
  @NonNull
  public final TextView recycleButton;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvPricePrefix;

  @NonNull
  public final TextView tvPriceSign;

  @NonNull
  public final TextView tvPriceSubsidy;

  /**
   * Like tvPriceSubsidy, this view is required. A layout must contain both subsidy ids or bind
   * fails.
   */
  @NonNull
  public final TextView tvPriceSubsidy2;

  @NonNull
  public final TextView tvTakeDevice;

  @NonNull
  public final TextView tvTitle;

  /**
   * The parameter order follows bind's lookup order, with recycleButton first, not the order in
   * which the fields are declared.
   */
  private PfHeytapBusinessWidgetStoreChangeNewBinding(@NonNull View rootView,
      @NonNull TextView recycleButton, @NonNull ConstraintLayout cardContainer,
      @NonNull OStoreHeaderView headerContainer, @NonNull ImageView ivDeviceIcon,
      @NonNull TextView tvPrice, @NonNull TextView tvPricePrefix, @NonNull TextView tvPriceSign,
      @NonNull TextView tvPriceSubsidy, @NonNull TextView tvPriceSubsidy2,
      @NonNull TextView tvTakeDevice, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.recycleButton = recycleButton;
    this.cardContainer = cardContainer;
    this.headerContainer = headerContainer;
    this.ivDeviceIcon = ivDeviceIcon;
    this.tvPrice = tvPrice;
    this.tvPricePrefix = tvPricePrefix;
    this.tvPriceSign = tvPriceSign;
    this.tvPriceSubsidy = tvPriceSubsidy;
    this.tvPriceSubsidy2 = tvPriceSubsidy2;
    this.tvTakeDevice = tvTakeDevice;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the parent passed to inflate, or whatever view was passed to bind directly.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * rootView is never cast, so any container whose descendants carry all eleven ids can be bound.
   */
  @NonNull
  public static PfHeytapBusinessWidgetStoreChangeNewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      // The recycle button is checked first, so it is the id reported when it is absent, even if
      // later ids are also missing.
      id = R.id.btn_recycle;
      TextView recycleButton = ViewBindings.findChildViewById(rootView, id);
      if (recycleButton == null) {
        break missingId;
      }

      id = R.id.card_container;
      ConstraintLayout cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

      id = R.id.header_container;
      OStoreHeaderView headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.iv_device_icon;
      ImageView ivDeviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivDeviceIcon == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_price_prefix;
      TextView tvPricePrefix = ViewBindings.findChildViewById(rootView, id);
      if (tvPricePrefix == null) {
        break missingId;
      }

      id = R.id.tv_price_sign;
      TextView tvPriceSign = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceSign == null) {
        break missingId;
      }

      id = R.id.tv_price_subsidy;
      TextView tvPriceSubsidy = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceSubsidy == null) {
        break missingId;
      }

      // Checked after tv_price_subsidy, so if only one of the two subsidy views is missing, the
      // exception names that one.
      id = R.id.tv_price_subsidy2;
      TextView tvPriceSubsidy2 = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceSubsidy2 == null) {
        break missingId;
      }

      id = R.id.tv_take_device;
      TextView tvTakeDevice = ViewBindings.findChildViewById(rootView, id);
      if (tvTakeDevice == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // rootView is passed through unchanged, which is how the parent given to inflate becomes
      // this binding's root.
      return new PfHeytapBusinessWidgetStoreChangeNewBinding(rootView, recycleButton, cardContainer,
          headerContainer, ivDeviceIcon, tvPrice, tvPricePrefix, tvPriceSign, tvPriceSubsidy,
          tvPriceSubsidy2, tvTakeDevice, tvTitle);
    }
    // id is the value assigned just before the failing lookup, converted to its package:type/name
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * The only inflate here, and it demands a parent: the layout's views are added directly into
   * that parent, so there is no detached variant.
   */
  @NonNull
  public static PfHeytapBusinessWidgetStoreChangeNewBinding inflate(
      @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // @NonNull is not enforced at run time, so this explicit check fails fast with a "parent"
    // message.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so each call adds another copy of the card's
    // views to it.
    inflater.inflate(R.layout.pf_heytap_business_widget_store_change_new, parent);
    // The parent is bound because the inflated views now sit directly inside it.
    return bind(parent);
  }
}
