/*
 * Holds the six views of the stay dialog's preferential info item: a complimentary label, the root
 * constraint layout, a content image, a content text, a guideline and a title. It provides static
 * inflate and bind factories for R.layout.pf_product_product_stay_dialog_preferential_info_item.
 * The convenience overloads supply DataBindingUtil's default component and delegate to the
 * deprecated overloads that reach ViewDataBinding. The subclass in this package looks up each view
 * and passes them in constructor order.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;

public abstract class PfProductProductStayDialogPreferentialInfoItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView complimentaryText;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final ImageView contentImage;

  @NonNull
  public final AppCompatTextView contentText;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView titleText;

  /**
   * Parameter order must match the casts in the subclass constructor, because both are positional;
   * swapping the two TextView arguments would still compile but exchange complimentaryText and
   * titleText.
   */
  protected PfProductProductStayDialogPreferentialInfoItemBinding(Object _bindingComponent,
      View _root, int _localFieldCount, TextView complimentaryText, ConstraintLayout rootLayout,
      ImageView contentImage, AppCompatTextView contentText, Guideline guideline,
      TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.complimentaryText = complimentaryText;
    this.rootLayout = rootLayout;
    this.contentImage = contentImage;
    this.contentText = contentText;
    this.guideline = guideline;
    this.titleText = titleText;
  }

  @NonNull
  public static PfProductProductStayDialogPreferentialInfoItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductStayDialogPreferentialInfoItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null, in which case the inflated tree has no parent and attachToRoot has nothing
    // to attach to.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PfProductProductStayDialogPreferentialInfoItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<PfProductProductStayDialogPreferentialInfoItemBinding>inflateInternal(inflater, R.layout.pf_product_product_stay_dialog_preferential_info_item, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static PfProductProductStayDialogPreferentialInfoItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the root element's layout_width and layout_height are not
    // resolved against any container until the view is added to one.
    return ViewDataBinding.<PfProductProductStayDialogPreferentialInfoItemBinding>inflateInternal(inflater, R.layout.pf_product_product_stay_dialog_preferential_info_item, null, false, component);
  }

  public static PfProductProductStayDialogPreferentialInfoItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductStayDialogPreferentialInfoItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of this item layout.
    return (PfProductProductStayDialogPreferentialInfoItemBinding)bind(component, view, R.layout.pf_product_product_stay_dialog_preferential_info_item);
  }
}
