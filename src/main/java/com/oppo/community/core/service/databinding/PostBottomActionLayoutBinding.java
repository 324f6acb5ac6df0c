/*
 * Binds the post_bottom_action_layout resource, which is inflated directly into a parent supplied
 * by the caller, so that parent becomes the binding root. bind then resolves nine children by ID:
 * a PackReplyToolBar, two ConstraintLayouts, a RelativeLayout and five TextViews. The lookups run
 * in a fixed order and stop at the first absent ID, so the binding is either complete or not
 * created at all. inflate requires a non-null parent, and no detached variant exists.
 */
package com.oppo.community.core.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.core.service.R;
import com.oppo.community.core.service.widget.PackReplyToolBar;

public final class PostBottomActionLayoutBinding implements ViewBinding {
  /**
   * Holds whatever view was passed to bind; after inflate this is the parent, so the field is
   * typed as plain View.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final PackReplyToolBar editToolBar;

  @NonNull
  public final ConstraintLayout goodsBagContainer;

  @NonNull
  public final RelativeLayout editView;

  @NonNull
  public final ConstraintLayout toolBar;

  @NonNull
  public final TextView goodsBag;

  @NonNull
  public final TextView collect;

  @NonNull
  public final TextView comment;

  @NonNull
  public final TextView hintInput;

  @NonNull
  public final TextView praise;

  private PostBottomActionLayoutBinding(@NonNull View rootView,
      @NonNull PackReplyToolBar editToolBar, @NonNull ConstraintLayout goodsBagContainer,
      @NonNull RelativeLayout editView, @NonNull ConstraintLayout toolBar,
      @NonNull TextView goodsBag, @NonNull TextView collect, @NonNull TextView comment,
      @NonNull TextView hintInput, @NonNull TextView praise) {
    this.rootView = rootView;
    this.editToolBar = editToolBar;
    this.goodsBagContainer = goodsBagContainer;
    this.editView = editView;
    this.toolBar = toolBar;
    this.goodsBag = goodsBag;
    this.collect = collect;
    this.comment = comment;
    this.hintInput = hintInput;
    this.praise = praise;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PostBottomActionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected before inflating, since the views have nowhere else to go.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null root, inflate adds the inflated views to parent and returns parent. bind
    // therefore also searches the parent's earlier children, and one of them carrying one of these
    // IDs could be matched first.
    inflater.inflate(R.layout.post_bottom_action_layout, parent);
    return bind(parent);
  }

  @NonNull
  public static PostBottomActionLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The order of these lookups decides which ID is reported: if both edit_tool_bar and
      // txv_praise are absent, only edit_tool_bar appears in the message.
      id = R.id.edit_tool_bar;
      PackReplyToolBar editToolBar = ViewBindings.findChildViewById(rootView, id);
      if (editToolBar == null) {
        break missingId;
      }

      id = R.id.goods_bag_container;
      ConstraintLayout goodsBagContainer = ViewBindings.findChildViewById(rootView, id);
      if (goodsBagContainer == null) {
        break missingId;
      }

      id = R.id.rl_edit_view;
      RelativeLayout editView = ViewBindings.findChildViewById(rootView, id);
      if (editView == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      ConstraintLayout toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_goods_bag;
      TextView goodsBag = ViewBindings.findChildViewById(rootView, id);
      if (goodsBag == null) {
        break missingId;
      }

      id = R.id.txv_collect;
      TextView collect = ViewBindings.findChildViewById(rootView, id);
      if (collect == null) {
        break missingId;
      }

      id = R.id.txv_comment;
      TextView comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.txv_hint_input;
      TextView hintInput = ViewBindings.findChildViewById(rootView, id);
      if (hintInput == null) {
        break missingId;
      }

      id = R.id.txv_praise;
      TextView praise = ViewBindings.findChildViewById(rootView, id);
      if (praise == null) {
        break missingId;
      }

      // No cast is applied to rootView, so any view whose descendants hold all nine IDs can be
      // bound.
      return new PostBottomActionLayoutBinding(rootView, editToolBar, goodsBagContainer, editView, toolBar, goodsBag, collect, comment, hintInput, praise);
    }
    // id holds the last ID assigned before the break, for example R.id.tv_goods_bag when
    // goods_bag_container, rl_edit_view and tool_bar were found but tv_goods_bag was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
