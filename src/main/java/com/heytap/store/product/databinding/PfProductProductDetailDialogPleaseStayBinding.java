/*
 * Declares the typed view references of the pf_product_product_detail_dialog_please_stay layout,
 * seventeen views spanning containers, images, text and two lists, plus the static factories that
 * produce a binding for it. The inflate overloads differ only in whether a parent and attach flag
 * are given and whether a component is named. The forms without a component fill in
 * DataBindingUtil's default component and forward. All creation ends in
 * ViewDataBinding.inflateInternal or bind with the layout id; the concrete subclass then passes
 * the located views up through the protected constructor, and callers fill those views themselves
 * through the fields.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.heytap.store.product.R;

/**
 * Typed view references for pf_product_product_detail_dialog_please_stay. Hand-written in the form of the generated base classes;
 * the layout holds these views with the ids named after the fields.
 */
public abstract class PfProductProductDetailDialogPleaseStayBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView bgTopIv;

  @NonNull
  public final ImageView bgBottomIv;

  @NonNull
  public final ImageView closeView;

  @NonNull
  public final TextView mainTitleTv;

  @NonNull
  public final TextView subTitleTv;

  @NonNull
  public final LinearLayout preferentialInfoLayout;

  @NonNull
  public final RecyclerView preferentialInfoRv;

  @NonNull
  public final TextView changeTv;

  @NonNull
  public final ImageView changeView;

  @NonNull
  public final LinearLayout recommendHeader;

  @NonNull
  public final TextView recommendChangeTv;

  @NonNull
  public final RecyclerView recommendRv;

  @NonNull
  public final ImageView linkIv;

  @NonNull
  public final TextView giveUpTv;

  @NonNull
  public final TextView leaveTv;

  @NonNull
  public final TextView remainTv;

  /**
   * Parameter order is positional: the Impl passes its mapBindings slots 1 to 17 in exactly this
   * order. Adding or reordering a view here must be mirrored in its casts and in its id-to-slot
   * table.
   */
  protected PfProductProductDetailDialogPleaseStayBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout contentLayout, ImageView bgTopIv, ImageView bgBottomIv, ImageView closeView, TextView mainTitleTv, TextView subTitleTv, LinearLayout preferentialInfoLayout, RecyclerView preferentialInfoRv, TextView changeTv, ImageView changeView, LinearLayout recommendHeader, TextView recommendChangeTv, RecyclerView recommendRv, ImageView linkIv, TextView giveUpTv, TextView leaveTv, TextView remainTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.bgTopIv = bgTopIv;
    this.bgBottomIv = bgBottomIv;
    this.closeView = closeView;
    this.mainTitleTv = mainTitleTv;
    this.subTitleTv = subTitleTv;
    this.preferentialInfoLayout = preferentialInfoLayout;
    this.preferentialInfoRv = preferentialInfoRv;
    this.changeTv = changeTv;
    this.changeView = changeView;
    this.recommendHeader = recommendHeader;
    this.recommendChangeTv = recommendChangeTv;
    this.recommendRv = recommendRv;
    this.linkIv = linkIv;
    this.giveUpTv = giveUpTv;
    this.leaveTv = leaveTv;
    this.remainTv = remainTv;
  }

  @NonNull
  public static PfProductProductDetailDialogPleaseStayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the parent lets LayoutInflater apply the root element's layout_* attributes even
    // when attachToRoot is false; with attachToRoot true the view is also added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PfProductProductDetailDialogPleaseStayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root's layout_* attributes are dropped and the caller must
    // add the view to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailDialogPleaseStayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailDialogPleaseStayBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_dialog_please_stay, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailDialogPleaseStayBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<PfProductProductDetailDialogPleaseStayBinding>inflateInternal(inflater, R.layout.pf_product_product_detail_dialog_please_stay, null, false, component);
  }

  public static PfProductProductDetailDialogPleaseStayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailDialogPleaseStayBinding bind(@NonNull View view, @Nullable Object component) {
    // bind expects the root of an already inflated please-stay layout; the cast relies on the
    // library mapping that layout id to a subclass of this class.
    return (PfProductProductDetailDialogPleaseStayBinding)bind(component, view, R.layout.pf_product_product_detail_dialog_please_stay);
  }
}
