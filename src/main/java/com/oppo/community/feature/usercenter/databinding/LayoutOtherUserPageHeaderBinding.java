/*
 * Gives typed access to the seventeen child views of the layout_other_user_page_header layout, a
 * mix of RelativeLayout, LinearLayout, ConstraintLayout, TextView, ImageView and a plain View.
 * Both inflate overloads inflate the layout and delegate to bind. bind looks up every child by id
 * in a fixed order and passes them all to the private constructor, and it also works on a header
 * inflated elsewhere. The views sit in final fields, so callers can keep one instance per inflated
 * header instead of repeating lookups. A layout that lacks any of the ids fails at bind with a
 * NullPointerException naming it.
 */
package com.oppo.community.feature.usercenter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.feature.usercenter.R;

public final class LayoutOtherUserPageHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout albumLayout;

  @NonNull
  public final RelativeLayout attentionLayout;

  /**
   * A ConstraintLayout nested below the root, bound like any other child and distinct from
   * rootView.
   */
  @NonNull
  public final ConstraintLayout containerFlagSign;

  @NonNull
  public final TextView fansCount;

  @NonNull
  public final RelativeLayout fansLayout;

  @NonNull
  public final TextView followCount;

  @NonNull
  public final ImageView ivHead;

  @NonNull
  public final LinearLayout operateLayout;

  @NonNull
  public final TextView praiseCount;

  @NonNull
  public final RelativeLayout thirdLayout;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView tvFlag;

  @NonNull
  public final TextView tvFollowButton;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvSign;

  @NonNull
  public final TextView updateCount;

  /**
   * Typed only as View, so the layout may declare any view class under this id and the binding
   * still works.
   */
  @NonNull
  public final View viewPlace;

  /**
   * Takes the views in the order bind finds them, which is alphabetical by id. Adding a view means
   * changing this signature, the fields and bind together.
   */
  private LayoutOtherUserPageHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout albumLayout, @NonNull RelativeLayout attentionLayout,
      @NonNull ConstraintLayout containerFlagSign, @NonNull TextView fansCount,
      @NonNull RelativeLayout fansLayout, @NonNull TextView followCount, @NonNull ImageView ivHead,
      @NonNull LinearLayout operateLayout, @NonNull TextView praiseCount,
      @NonNull RelativeLayout thirdLayout, @NonNull TextView thirdText, @NonNull TextView tvFlag,
      @NonNull TextView tvFollowButton, @NonNull TextView tvName, @NonNull TextView tvSign,
      @NonNull TextView updateCount, @NonNull View viewPlace) {
    this.rootView = rootView;
    this.albumLayout = albumLayout;
    this.attentionLayout = attentionLayout;
    this.containerFlagSign = containerFlagSign;
    this.fansCount = fansCount;
    this.fansLayout = fansLayout;
    this.followCount = followCount;
    this.ivHead = ivHead;
    this.operateLayout = operateLayout;
    this.praiseCount = praiseCount;
    this.thirdLayout = thirdLayout;
    this.thirdText = thirdText;
    this.tvFlag = tvFlag;
    this.tvFollowButton = tvFollowButton;
    this.tvName = tvName;
    this.tvSign = tvSign;
    this.updateCount = updateCount;
    this.viewPlace = viewPlace;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutOtherUserPageHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached header, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutOtherUserPageHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching, because addView below attaches only when
    // attachToParent is set. A true flag with a null parent throws.
    View root = inflater.inflate(R.layout.layout_other_user_page_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutOtherUserPageHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its id.
    int id;
    // The order of lookups decides which id is reported when several are missing. For example,
    // with both tv_flag and tv_sign absent, the error names tv_flag because its check comes first.
    missingId: {
      id = R.id.album_layout;
      RelativeLayout albumLayout = ViewBindings.findChildViewById(rootView, id);
      if (albumLayout == null) {
        break missingId;
      }

      id = R.id.attention_layout;
      RelativeLayout attentionLayout = ViewBindings.findChildViewById(rootView, id);
      if (attentionLayout == null) {
        break missingId;
      }

      id = R.id.container_flag_sign;
      ConstraintLayout containerFlagSign = ViewBindings.findChildViewById(rootView, id);
      if (containerFlagSign == null) {
        break missingId;
      }

      id = R.id.fans_count;
      TextView fansCount = ViewBindings.findChildViewById(rootView, id);
      if (fansCount == null) {
        break missingId;
      }

      id = R.id.fans_layout;
      RelativeLayout fansLayout = ViewBindings.findChildViewById(rootView, id);
      if (fansLayout == null) {
        break missingId;
      }

      id = R.id.follow_count;
      TextView followCount = ViewBindings.findChildViewById(rootView, id);
      if (followCount == null) {
        break missingId;
      }

      id = R.id.iv_head;
      ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.operate_layout;
      LinearLayout operateLayout = ViewBindings.findChildViewById(rootView, id);
      if (operateLayout == null) {
        break missingId;
      }

      id = R.id.praise_count;
      TextView praiseCount = ViewBindings.findChildViewById(rootView, id);
      if (praiseCount == null) {
        break missingId;
      }

      id = R.id.third_layout;
      RelativeLayout thirdLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdLayout == null) {
        break missingId;
      }

      id = R.id.third_text;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.tv_flag;
      TextView tvFlag = ViewBindings.findChildViewById(rootView, id);
      if (tvFlag == null) {
        break missingId;
      }

      id = R.id.tv_follow_button;
      TextView tvFollowButton = ViewBindings.findChildViewById(rootView, id);
      if (tvFollowButton == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_sign;
      TextView tvSign = ViewBindings.findChildViewById(rootView, id);
      if (tvSign == null) {
        break missingId;
      }

      id = R.id.update_count;
      TextView updateCount = ViewBindings.findChildViewById(rootView, id);
      if (updateCount == null) {
        break missingId;
      }

      id = R.id.view_place;
      View viewPlace = ViewBindings.findChildViewById(rootView, id);
      if (viewPlace == null) {
        break missingId;
      }

      // Every child was found by this point, so the constructor gets only non-null views. The cast
      // throws ClassCastException if rootView is not a ConstraintLayout.
      return new LayoutOtherUserPageHeaderBinding((ConstraintLayout) rootView, albumLayout,
          attentionLayout, containerFlagSign, fansCount, fansLayout, followCount, ivHead,
          operateLayout, praiseCount, thirdLayout, thirdText, tvFlag, tvFollowButton, tvName,
          tvSign, updateCount, viewPlace);
    }
    // getResourceName turns the numeric id left by the break into its full resource name in the
    // package:type/entry form, which makes the message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
