/*
 * Declares the typed binding for one evaluation comment row. It exposes eleven view references
 * from that layout and a bindable ItemEvaluationCommentViewHolder. The inflate overloads inflate
 * the comment layout, and bind wraps a view already inflated from it; each casts the framework's
 * result to this type. The constructor only stores the view references the subclass maps out. The
 * subclass implements setViewHolder and copies holder data into the content, avatar and user-name
 * views when bindings run.
 */
package com.heytap.store.product.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;
import com.heytap.store.product.productdetail.adapter.holder.ItemEvaluationCommentViewHolder;

public abstract class PfProductProductDetailItemItemEvaluationCommentBinding extends ViewDataBinding {

  /**
   * Receives the comment's content string on each binding pass, or null when no comment is
   * available.
   */
  @NonNull
  public final TextView content;

  /**
   * Found by id only; no binding expression in the concrete class writes to it.
   */
  @NonNull
  public final TextView commentDescription;

  /**
   * The first of three image slots found by id; none of the three is set by the bindings.
   */
  @NonNull
  public final ImageFilterView commentImage1;

  @NonNull
  public final ImageFilterView commentImage2;

  @NonNull
  public final ImageFilterView commentImage3;

  /**
   * Loaded from the commenter's avatar URL during binding; the URL may be null.
   */
  @NonNull
  public final ImageFilterView avatar;

  /**
   * Set to the commenter's user name during binding, or null when user info is missing.
   */
  @NonNull
  public final TextView userName;

  /**
   * Found by id and not written by the bindings, like videoTime, vipIcon and ratingBar below.
   */
  @NonNull
  public final ImageView videoPlayIcon;

  @NonNull
  public final TextView videoTime;

  @NonNull
  public final ImageView vipIcon;

  @NonNull
  public final RatingBar ratingBar;

  /**
   * The source of the data read in executeBindings; while it is null, every bound view receives
   * null.
   */
  @Bindable
  protected ItemEvaluationCommentViewHolder viewHolder;

  /**
   * Each view argument must come from the mapped layout in this parameter order, because the
   * subclass casts array slots positionally.
   */
  protected PfProductProductDetailItemItemEvaluationCommentBinding(Object _bindingComponent,
      View _root, int _localFieldCount, TextView content, TextView commentDescription,
      ImageFilterView commentImage1, ImageFilterView commentImage2, ImageFilterView commentImage3,
      ImageFilterView avatar, TextView userName, ImageView videoPlayIcon, TextView videoTime,
      ImageView vipIcon, RatingBar ratingBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
    this.commentDescription = commentDescription;
    this.commentImage1 = commentImage1;
    this.commentImage2 = commentImage2;
    this.commentImage3 = commentImage3;
    this.avatar = avatar;
    this.userName = userName;
    this.videoPlayIcon = videoPlayIcon;
    this.videoTime = videoTime;
    this.vipIcon = vipIcon;
    this.ratingBar = ratingBar;
  }

  /**
   * The concrete class stores the holder, marks it dirty and requests a rebind.
   */
  public abstract void setViewHolder(@Nullable ItemEvaluationCommentViewHolder viewHolder);

  @Nullable
  public ItemEvaluationCommentViewHolder getViewHolder() {
    return viewHolder;
  }

  /**
   * Uses the default binding component; attachToRoot true adds the inflated view to root.
   */
  @NonNull
  public static PfProductProductDetailItemItemEvaluationCommentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attachment.
   */
  @NonNull
  public static PfProductProductDetailItemItemEvaluationCommentBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailItemItemEvaluationCommentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object bindingComponent) {
    // Every inflate overload reaches inflateInternal with the comment layout id, and the result is
    // cast to this type.
    return (PfProductProductDetailItemItemEvaluationCommentBinding)inflateInternal(inflater, R.layout.pf_product_product_detail_item_item_evaluation_comment, root, attachToRoot, bindingComponent);
  }

  @Deprecated
  @NonNull
  public static PfProductProductDetailItemItemEvaluationCommentBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
    // Passes a null parent and attachToRoot false.
    return (PfProductProductDetailItemItemEvaluationCommentBinding)inflateInternal(inflater, R.layout.pf_product_product_detail_item_item_evaluation_comment, null, false, bindingComponent);
  }

  public static PfProductProductDetailItemItemEvaluationCommentBinding bind(@NonNull View view) {
    // Wraps an existing view using the default binding component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static PfProductProductDetailItemItemEvaluationCommentBinding bind(@NonNull View view,
      @Nullable Object bindingComponent) {
    // The layout id tells the framework which binding to build for the view.
    return (PfProductProductDetailItemItemEvaluationCommentBinding)bind(bindingComponent, view, R.layout.pf_product_product_detail_item_item_evaluation_comment);
  }
}
