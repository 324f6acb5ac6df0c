/*
 * Gives typed access to a recommended-user card: an avatar, a nickname, sign and tag texts, an
 * operate text, and three count/label text pairs for fans, likes and works, all under a
 * ConstraintLayout root. The inflate overloads end in bind. bind resolves each child in a fixed
 * order and builds the immutable binding only when all are present. The root field exposes the
 * root view itself, found by cast rather than by id.
 */
package com.heytap.store.business.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.store.business.component.R;

public final class PfHeytapBusinessWidgetRecommendUserCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView fansCount;

  @NonNull
  public final TextView fansCountLabel;

  @NonNull
  public final TextView likeCount;

  @NonNull
  public final TextView likeCountLabel;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final TextView operate;

  /**
   * Same object as rootView and getRoot(). It is not looked up by id, so it can never be the id
   * reported as missing.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView sign;

  @NonNull
  public final TextView tag;

  @NonNull
  public final TextView workCount;

  @NonNull
  public final TextView workCountLabel;

  /**
   * Receives the root twice, once as rootView and once as root, and both refer to the same
   * ConstraintLayout.
   */
  private PfHeytapBusinessWidgetRecommendUserCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatar, @NonNull TextView fansCount, @NonNull TextView fansCountLabel,
      @NonNull TextView likeCount, @NonNull TextView likeCountLabel, @NonNull TextView nickName,
      @NonNull TextView operate, @NonNull ConstraintLayout root, @NonNull TextView sign,
      @NonNull TextView tag, @NonNull TextView workCount, @NonNull TextView workCountLabel) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.fansCount = fansCount;
    this.fansCountLabel = fansCountLabel;
    this.likeCount = likeCount;
    this.likeCountLabel = likeCountLabel;
    this.nickName = nickName;
    this.operate = operate;
    this.root = root;
    this.sign = sign;
    this.tag = tag;
    this.workCount = workCount;
    this.workCountLabel = workCountLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PfHeytapBusinessWidgetRecommendUserCardBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Detached inflate with no parent, leaving the caller to add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PfHeytapBusinessWidgetRecommendUserCardBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies LayoutParams only. Attaching is done by addView when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.pf_heytap_business_widget_recommend_user_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PfHeytapBusinessWidgetRecommendUserCardBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      // The lookup order (avatar, counts and labels, nickName, operate, then sign, tag and work
      // fields) decides which id is reported. With both avatar and tag missing, avatar is named.
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.fansCount;
      TextView fansCount = ViewBindings.findChildViewById(rootView, id);
      if (fansCount == null) {
        break missingId;
      }

      id = R.id.fansCountLabel;
      TextView fansCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (fansCountLabel == null) {
        break missingId;
      }

      id = R.id.likeCount;
      TextView likeCount = ViewBindings.findChildViewById(rootView, id);
      if (likeCount == null) {
        break missingId;
      }

      id = R.id.likeCountLabel;
      TextView likeCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (likeCountLabel == null) {
        break missingId;
      }

      id = R.id.nickName;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.operate;
      TextView operate = ViewBindings.findChildViewById(rootView, id);
      if (operate == null) {
        break missingId;
      }

      // No id is involved here: the root view itself is cast. A root that is not a
      // ConstraintLayout throws ClassCastException at this point, before sign, tag, workCount and
      // workCountLabel are checked.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.sign;
      TextView sign = ViewBindings.findChildViewById(rootView, id);
      if (sign == null) {
        break missingId;
      }

      id = R.id.tag;
      TextView tag = ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.workCount;
      TextView workCount = ViewBindings.findChildViewById(rootView, id);
      if (workCount == null) {
        break missingId;
      }

      id = R.id.workCountLabel;
      TextView workCountLabel = ViewBindings.findChildViewById(rootView, id);
      if (workCountLabel == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView parameter; it is the same object that was
      // passed as root.
      return new PfHeytapBusinessWidgetRecommendUserCardBinding((ConstraintLayout) rootView, avatar,
          fansCount, fansCountLabel, likeCount, likeCountLabel, nickName, operate, root, sign, tag,
          workCount, workCountLabel);
    }
    // id holds the last id assigned, which is the one whose lookup failed, and it is converted to
    // its package:type/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
