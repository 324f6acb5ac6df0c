/*
 * Binds a layout whose views are added straight into a parent the caller supplies. inflate puts
 * post_bottom_action_layout into that parent and then binds the parent itself, so the parent
 * becomes the root returned by getRoot. bind looks up nine children by id in a fixed order: the
 * edit toolbar, the goods bag container, the edit area, the toolbar layout and five text views. It
 * builds the binding only when each is found and otherwise throws a NullPointerException naming
 * the first missing id. Because the root is typed as a plain View, any view that contains these
 * ids can be bound.
 */
package com.oppo.community.feature.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.oppo.community.feature.post.R;
import com.oppo.community.feature.post.widget.PackReplyToolBar;

public final class PostBottomActionLayoutBinding implements ViewBinding {
  /**
   * Holds the view passed to bind; after inflate this is the parent the layout was added to, not a
   * view created by the inflation.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final PackReplyToolBar editToolBar;

  @NonNull
  public final ConstraintLayout goodsBagContainer;

  @NonNull
  public final RelativeLayout rlEditView;

  @NonNull
  public final ConstraintLayout toolBarLayout;

  @NonNull
  public final TextView tvGoodsBag;

  @NonNull
  public final TextView txvCollect;

  @NonNull
  public final TextView txvComment;

  @NonNull
  public final TextView txvHintInput;

  @NonNull
  public final TextView txvPraise;

  private PostBottomActionLayoutBinding(@NonNull View rootView,
      @NonNull PackReplyToolBar editToolBar, @NonNull ConstraintLayout goodsBagContainer,
      @NonNull RelativeLayout rlEditView, @NonNull ConstraintLayout toolBarLayout,
      @NonNull TextView tvGoodsBag, @NonNull TextView txvCollect, @NonNull TextView txvComment,
      @NonNull TextView txvHintInput, @NonNull TextView txvPraise) {
    this.rootView = rootView;
    this.editToolBar = editToolBar;
    this.goodsBagContainer = goodsBagContainer;
    this.rlEditView = rlEditView;
    this.toolBarLayout = toolBarLayout;
    this.tvGoodsBag = tvGoodsBag;
    this.txvCollect = txvCollect;
    this.txvComment = txvComment;
    this.txvHintInput = txvHintInput;
    this.txvPraise = txvPraise;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PostBottomActionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The parent is required because the inflated views are added into it and it becomes the
    // binding's root; a null is rejected here, before inflation, with a NullPointerException
    // naming the parameter.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to the given parent, so from here on the new views are
    // children of parent.
    inflater.inflate(R.layout.post_bottom_action_layout, parent);
    // Lookups start from the parent, so they search everything under it, not only the views just
    // inflated.
    return bind(parent);
  }

  @NonNull
  public static PostBottomActionLayoutBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the exception.
    int id;
    // On the first null lookup the block is left with id naming that view, and the ids after it
    // are not checked.
    missingId: {
      id = R.id.edit_tool_bar;
      PackReplyToolBar editToolBar = rootView.findViewById(id);
      if (editToolBar == null) {
        break missingId;
      }

      id = R.id.goods_bag_container;
      ConstraintLayout goodsBagContainer = rootView.findViewById(id);
      if (goodsBagContainer == null) {
        break missingId;
      }

      id = R.id.rl_edit_view;
      RelativeLayout rlEditView = rootView.findViewById(id);
      if (rlEditView == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      ConstraintLayout toolBarLayout = rootView.findViewById(id);
      if (toolBarLayout == null) {
        break missingId;
      }

      id = R.id.tv_goods_bag;
      TextView tvGoodsBag = rootView.findViewById(id);
      if (tvGoodsBag == null) {
        break missingId;
      }

      id = R.id.txv_collect;
      TextView txvCollect = rootView.findViewById(id);
      if (txvCollect == null) {
        break missingId;
      }

      id = R.id.txv_comment;
      TextView txvComment = rootView.findViewById(id);
      if (txvComment == null) {
        break missingId;
      }

      id = R.id.txv_hint_input;
      TextView txvHintInput = rootView.findViewById(id);
      if (txvHintInput == null) {
        break missingId;
      }

      id = R.id.txv_praise;
      TextView txvPraise = rootView.findViewById(id);
      if (txvPraise == null) {
        break missingId;
      }

      // No cast is made on the root here because it is stored as a plain View, so any root type is
      // accepted once all nine children are found.
      return new PostBottomActionLayoutBinding(rootView, editToolBar, goodsBagContainer,
          rlEditView, toolBarLayout, tvGoodsBag, txvCollect, txvComment, txvHintInput, txvPraise);
    }
    // The numeric id is turned into its resource name so the exception says which view could not
    // be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
