/*
 * Declares the typed holder for one gift detail list item: an ImageView, four TextViews and a
 * ConstraintLayout. Each is assigned once in the constructor and exposed as a final field. The
 * static inflate overloads create the views from this layout's id, and the bind overloads wrap a
 * view that is already inflated. The overloads without a component look up DataBindingUtil's
 * default component and pass it to the deprecated forms, which call ViewDataBinding and return the
 * result typed as this class.
 */
package com.heytap.store.business.livevideo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.heytap.store.business.livevideo.R;

/**
 * Binding for pf_livevideo_dialog_gift_detail_list_item; it declares no variables and holds the views of the layout that the code uses.
 */
public abstract class PfLivevideoDialogGiftDetailListItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subTitleText;

  /**
   * subSymbolText and subPriceText are separate TextViews, so a caller that sets one leaves the
   * other unchanged.
   */
  @NonNull
  public final TextView subSymbolText;

  @NonNull
  public final TextView subPriceText;

  /**
   * This ConstraintLayout is a child of the inflated root, not the root itself; the root is an
   * outer FrameLayout that is held only by the subclass.
   */
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * Views are stored in the order received; four of them are TextViews, so a change of order in
   * the subclass would still compile but would wire the wrong text.
   */
  protected PfLivevideoDialogGiftDetailListItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivPic,
      TextView titleText,
      TextView subTitleText,
      TextView subSymbolText,
      TextView subPriceText,
      ConstraintLayout rootLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPic = ivPic;
    this.titleText = titleText;
    this.subTitleText = subTitleText;
    this.subSymbolText = subSymbolText;
    this.subPriceText = subPriceText;
    this.rootLayout = rootLayout;
  }

  /**
   * Attaches to root only when attachToRoot is true; with a non-null root and false, root only
   * provides layout parameters.
   */
  @NonNull
  public static PfLivevideoDialogGiftDetailListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attachment, using the default component.
   */
  @NonNull
  public static PfLivevideoDialogGiftDetailListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfLivevideoDialogGiftDetailListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PfLivevideoDialogGiftDetailListItemBinding>inflateInternal(inflater, R.layout.pf_livevideo_dialog_gift_detail_list_item, root, attachToRoot, component);
  }

  /**
   * Same as the four-argument form with a null parent and attachToRoot false.
   */
  @NonNull
  @Deprecated
  public static PfLivevideoDialogGiftDetailListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<PfLivevideoDialogGiftDetailListItemBinding>inflateInternal(inflater, R.layout.pf_livevideo_dialog_gift_detail_list_item, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout.
   */
  public static PfLivevideoDialogGiftDetailListItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfLivevideoDialogGiftDetailListItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast depends on the base bind call being given this layout's id.
    return (PfLivevideoDialogGiftDetailListItemBinding)bind(component, view, R.layout.pf_livevideo_dialog_gift_detail_list_item);
  }
}
