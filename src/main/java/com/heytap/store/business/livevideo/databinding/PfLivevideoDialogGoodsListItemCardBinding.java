/*
 * Declares the typed holder for one goods list card in a dialog. It keeps twelve views: a discount
 * label layout, a ConstraintLayout, five TextViews, a plain View, an ImageView, a price text view,
 * a Guideline and a LinearLayout. The constructor assigns each one to a final field, in the order
 * the subclass passes them. The static inflate and bind overloads are the entry points. Those
 * without a component fetch DataBindingUtil's default component and forward to the deprecated
 * forms, which call ViewDataBinding with this layout's id and return the result typed as this
 * class.
 */
package com.heytap.store.business.livevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.heytap.store.base.widget.view.PriceTextView;
import com.heytap.store.business.livevideo.R;
import com.heytap.store.product_support.widget.DiscountLabelLayout;

/**
 * Binding for pf_livevideo_dialog_goods_list_item_card; it declares no variables and holds the views of the layout that the code uses.
 */
public abstract class PfLivevideoDialogGoodsListItemCardBinding extends ViewDataBinding {
  /**
   * Typed as a DiscountLabelLayout from the product support widgets, so callers can use that
   * class's own methods without a cast.
   */
  @NonNull
  public final DiscountLabelLayout dialogGoodsDiscountLabel;

  /**
   * Held as its own field, separate from the binding's root view, which getRoot returns.
   */
  @NonNull
  public final ConstraintLayout productChooseItemRootView;

  @NonNull
  public final TextView dialogGoodsListItemCount;

  /**
   * Typed only as a plain View, so only View methods such as visibility and background are
   * available without a cast.
   */
  @NonNull
  public final View dialogGoodsListItemDivider;

  @NonNull
  public final ImageView dialogGoodsListItemImg;

  /**
   * Typed as PriceTextView instead of TextView, so it exposes that widget's own API.
   */
  @NonNull
  public final PriceTextView dialogGoodsListItemPrice;

  @NonNull
  public final TextView dialogGoodsListItemSubTitle;

  @NonNull
  public final TextView dialogGoodsListItemTitle;

  @NonNull
  public final TextView dialogGoodsListItemTogo;

  /**
   * A ConstraintLayout Guideline is a positioning helper that draws nothing, so its field is
   * useful mainly for moving the line at run time.
   */
  @NonNull
  public final Guideline guideLine;

  /**
   * productVideoEntry is the LinearLayout container, and tvToProductVideo is a separate TextView;
   * toggling visibility on one does not change the other unless it is a child of it.
   */
  @NonNull
  public final LinearLayout productVideoEntry;

  @NonNull
  public final TextView tvToProductVideo;

  /**
   * Takes twelve views in a fixed order; five are TextViews, so a change of order in the subclass
   * would compile but assign text to the wrong view.
   */
  protected PfLivevideoDialogGoodsListItemCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DiscountLabelLayout dialogGoodsDiscountLabel,
      ConstraintLayout productChooseItemRootView,
      TextView dialogGoodsListItemCount,
      View dialogGoodsListItemDivider,
      ImageView dialogGoodsListItemImg,
      PriceTextView dialogGoodsListItemPrice,
      TextView dialogGoodsListItemSubTitle,
      TextView dialogGoodsListItemTitle,
      TextView dialogGoodsListItemTogo,
      Guideline guideLine,
      LinearLayout productVideoEntry,
      TextView tvToProductVideo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogGoodsDiscountLabel = dialogGoodsDiscountLabel;
    this.productChooseItemRootView = productChooseItemRootView;
    this.dialogGoodsListItemCount = dialogGoodsListItemCount;
    this.dialogGoodsListItemDivider = dialogGoodsListItemDivider;
    this.dialogGoodsListItemImg = dialogGoodsListItemImg;
    this.dialogGoodsListItemPrice = dialogGoodsListItemPrice;
    this.dialogGoodsListItemSubTitle = dialogGoodsListItemSubTitle;
    this.dialogGoodsListItemTitle = dialogGoodsListItemTitle;
    this.dialogGoodsListItemTogo = dialogGoodsListItemTogo;
    this.guideLine = guideLine;
    this.productVideoEntry = productVideoEntry;
    this.tvToProductVideo = tvToProductVideo;
  }

  /**
   * Attaches the new view to root only when attachToRoot is true; otherwise a non-null root
   * supplies only layout parameters.
   */
  @NonNull
  public static PfLivevideoDialogGoodsListItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates without a parent or attachment, so the caller must add the returned root view to a
   * container.
   */
  @NonNull
  public static PfLivevideoDialogGoodsListItemCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfLivevideoDialogGoodsListItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PfLivevideoDialogGoodsListItemCardBinding>inflateInternal(inflater, R.layout.pf_livevideo_dialog_goods_list_item_card, root, attachToRoot, component);
  }

  /**
   * Same as the four-argument form with a null parent and attachToRoot false, using the given
   * component.
   */
  @NonNull
  @Deprecated
  public static PfLivevideoDialogGoodsListItemCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PfLivevideoDialogGoodsListItemCardBinding>inflateInternal(inflater, R.layout.pf_livevideo_dialog_goods_list_item_card, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static PfLivevideoDialogGoodsListItemCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfLivevideoDialogGoodsListItemCardBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind call is given this card layout's id, and its result is cast to this type.
    return (PfLivevideoDialogGoodsListItemCardBinding)bind(component, view, R.layout.pf_livevideo_dialog_goods_list_item_card);
  }
}
