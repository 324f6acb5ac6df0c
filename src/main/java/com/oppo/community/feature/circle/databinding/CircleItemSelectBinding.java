/*
 * Inflates the circle_item_select layout and binds its ConstraintLayout root to a checkbox, two
 * images and three text views. It also exposes the root a second time as container. Both inflate
 * overloads end in bind, which checks six child IDs in a fixed order and builds the instance only
 * when all are found. Every public field is therefore non-null, and container and getRoot refer to
 * the same view.
 */
package com.oppo.community.feature.circle.databinding;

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

import com.garberex.appcompat.checkbox.COUICheckBox;
import com.oppo.community.feature.circle.R;

public final class CircleItemSelectBinding implements ViewBinding {
  /**
   * The layout root, returned by getRoot. bind passes the same object in as container.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final COUICheckBox cbCircleSelect;

  /**
   * Always the same object as root, because bind takes it from rootView itself. A
   * findChildViewById lookup searches only the root's children, so it could not locate the root's
   * own ID.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView ivCircleSelectHead;

  @NonNull
  public final ImageView ivCircleSelectOfficialHead;

  @NonNull
  public final TextView tvCircleSelectDescription;

  @NonNull
  public final TextView tvCircleSelectHotDiscussion;

  @NonNull
  public final TextView tvCircleSelectName;

  private CircleItemSelectBinding(@NonNull ConstraintLayout root,
      @NonNull COUICheckBox cbCircleSelect, @NonNull ConstraintLayout container,
      @NonNull ImageView ivCircleSelectHead, @NonNull ImageView ivCircleSelectOfficialHead,
      @NonNull TextView tvCircleSelectDescription, @NonNull TextView tvCircleSelectHotDiscussion,
      @NonNull TextView tvCircleSelectName) {
    this.root = root;
    this.cbCircleSelect = cbCircleSelect;
    this.container = container;
    this.ivCircleSelectHead = ivCircleSelectHead;
    this.ivCircleSelectOfficialHead = ivCircleSelectOfficialHead;
    this.tvCircleSelectDescription = tvCircleSelectDescription;
    this.tvCircleSelectHotDiscussion = tvCircleSelectHotDiscussion;
    this.tvCircleSelectName = tvCircleSelectName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CircleItemSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's XML layout params are not applied and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CircleItemSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. The optional addView below does that, and passing true requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.circle_item_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircleItemSelectBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so the exception names the first missing view. A layout
    // missing only tv_circle_select_name passes five checks and reports that ID.
    int id;
    missingId: {
      id = R.id.cb_circle_select;
      COUICheckBox cbCircleSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbCircleSelect == null) {
        break missingId;
      }

      // This cast runs right after the checkbox check and before the other lookups, so a root that
      // is not a ConstraintLayout throws ClassCastException before the remaining IDs are looked
      // up.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.iv_circle_select_head;
      ImageView ivCircleSelectHead = ViewBindings.findChildViewById(rootView, id);
      if (ivCircleSelectHead == null) {
        break missingId;
      }

      id = R.id.iv_circle_select_official_head;
      ImageView ivCircleSelectOfficialHead = ViewBindings.findChildViewById(rootView, id);
      if (ivCircleSelectOfficialHead == null) {
        break missingId;
      }

      id = R.id.tv_circle_select_description;
      TextView tvCircleSelectDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvCircleSelectDescription == null) {
        break missingId;
      }

      id = R.id.tv_circle_select_hot_discussion;
      TextView tvCircleSelectHotDiscussion = ViewBindings.findChildViewById(rootView, id);
      if (tvCircleSelectHotDiscussion == null) {
        break missingId;
      }

      id = R.id.tv_circle_select_name;
      TextView tvCircleSelectName = ViewBindings.findChildViewById(rootView, id);
      if (tvCircleSelectName == null) {
        break missingId;
      }

      // rootView is cast again here, and the result is the same object already held in container.
      return new CircleItemSelectBinding((ConstraintLayout) rootView, cbCircleSelect, container,
          ivCircleSelectHead, ivCircleSelectOfficialHead, tvCircleSelectDescription,
          tvCircleSelectHotDiscussion, tvCircleSelectName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The resource name from getResourceName, in the form package:id/entry, is appended to the
    // fixed message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
