/*
 * Holds typed references to the views of the post detail activity layout, so they are reached as
 * fields instead of repeated id lookups. Both inflate overloads build the view tree from
 * R.layout.post_detail_activity and pass its root to bind. bind resolves nineteen required
 * descendants and passes them, with the root, to the private constructor. An instance exists only
 * when every lookup succeeded, so no field is ever null once one is returned.
 */
package com.oppo.community.feature.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.toolbar.COUIToolbar;
import com.heytap.store.base.core.view.search.SearchLayout;
import com.oppo.community.core.service.widget.ArticleLoadMoreView;
import com.oppo.community.core.service.widget.PostBottomActionBar;
import com.oppo.community.feature.post.R;
import com.oppo.community.feature.post.widget.CommunityShadowLayout;
import com.oppo.community.feature.post.widget.goodcard.GoodsCardView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class PostDetailActivityBinding implements ViewBinding {
  /**
   * The inflated layout root, kept private and reached only through getRoot, which returns it as
   * the narrower FrameLayout type.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each public field is assigned once in the constructor from a successful lookup in bind. Their
   * alphabetical declaration order matches both the constructor parameters and the lookup order.
   */
  @NonNull
  public final PostBottomActionBar bottomBar;

  @NonNull
  public final FrameLayout commentPanel;

  @NonNull
  public final RecyclerView detailRlv;

  @NonNull
  public final ConstraintLayout followBtnRoot;

  @NonNull
  public final GoodsCardView goodsCardView;

  @NonNull
  public final ConstraintLayout headerLayout;

  @NonNull
  public final ConstraintLayout postContentView;

  @NonNull
  public final CommunityShadowLayout productCardRoot;

  @NonNull
  public final ArticleLoadMoreView refreshFooter;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final View searchDivider;

  @NonNull
  public final SearchLayout searchView;

  @NonNull
  public final COUIToolbar toolbar;

  @NonNull
  public final ImageView toolbarSkeleton;

  @NonNull
  public final TextView toolbarUserFollow;

  @NonNull
  public final ImageView toolbarUserIcon;

  @NonNull
  public final ConstraintLayout toolbarUserInfoRoot;

  @NonNull
  public final TextView toolbarUserName;

  @NonNull
  public final ImageView userLevel;

  /**
   * Private so that instances come only from bind, which has already rejected any missing view;
   * the constructor just stores the references and does no lookup of its own.
   */
  private PostDetailActivityBinding(@NonNull FrameLayout rootView,
      @NonNull PostBottomActionBar bottomBar, @NonNull FrameLayout commentPanel,
      @NonNull RecyclerView detailRlv,
      @NonNull ConstraintLayout followBtnRoot, @NonNull GoodsCardView goodsCardView,
      @NonNull ConstraintLayout headerLayout,
      @NonNull ConstraintLayout postContentView, @NonNull CommunityShadowLayout productCardRoot,
      @NonNull ArticleLoadMoreView refreshFooter, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull View searchDivider, @NonNull SearchLayout searchView, @NonNull COUIToolbar toolbar,
      @NonNull ImageView toolbarSkeleton, @NonNull TextView toolbarUserFollow,
      @NonNull ImageView toolbarUserIcon, @NonNull ConstraintLayout toolbarUserInfoRoot,
      @NonNull TextView toolbarUserName, @NonNull ImageView userLevel) {
    this.rootView = rootView;
    this.bottomBar = bottomBar;
    this.commentPanel = commentPanel;
    this.detailRlv = detailRlv;
    this.followBtnRoot = followBtnRoot;
    this.goodsCardView = goodsCardView;
    this.headerLayout = headerLayout;
    this.postContentView = postContentView;
    this.productCardRoot = productCardRoot;
    this.refreshFooter = refreshFooter;
    this.refreshLayout = refreshLayout;
    this.searchDivider = searchDivider;
    this.searchView = searchView;
    this.toolbar = toolbar;
    this.toolbarSkeleton = toolbarSkeleton;
    this.toolbarUserFollow = toolbarUserFollow;
    this.toolbarUserIcon = toolbarUserIcon;
    this.toolbarUserInfoRoot = toolbarUserInfoRoot;
    this.toolbarUserName = toolbarUserName;
    this.userLevel = userLevel;
  }

  /**
   * Returns the same object bind received. Because of the cast in bind, a layout whose root is not
   * a FrameLayout fails there with ClassCastException, never here.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes get no container to turn them into
   * LayoutParams; use the three-argument form when the eventual parent is known.
   */
  @NonNull
  public static PostDetailActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostDetailActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to LayoutInflater only so the root's layout_ attributes become
    // LayoutParams that suit it. Attachment stays false here and is done by addView below, so the
    // value returned is always the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.post_detail_activity, parent, false);
    // Attaching calls addView on parent, so a true flag needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookups depend only on the inflated subtree, so binding after attachment gives the same
    // result as binding before it.
    return bind(root);
  }

  @NonNull
  public static PostDetailActivityBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its id.
    int id;
    // Any failed lookup breaks out of this labelled block straight to the throw below, with id
    // still holding the id that failed. The block can only be left by that break or by the return
    // at its end.
    missingId: {
      // findChildViewById searches below the root, and its generic result is cast at each
      // assignment. A view found under the id but of a different class therefore throws
      // ClassCastException instead of taking the missing-view path.
      id = R.id.bottom_bar;
      PostBottomActionBar bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      // Which id is reported depends on this fixed order: with both comment_panel and toolbar
      // absent, the message names comment_panel because it is checked second and the block is left
      // at once.
      id = R.id.comment_panel;
      FrameLayout commentPanel = ViewBindings.findChildViewById(rootView, id);
      if (commentPanel == null) {
        break missingId;
      }

      id = R.id.detail_rlv;
      RecyclerView detailRlv = ViewBindings.findChildViewById(rootView, id);
      if (detailRlv == null) {
        break missingId;
      }

      id = R.id.follow_btn_root;
      ConstraintLayout followBtnRoot = ViewBindings.findChildViewById(rootView, id);
      if (followBtnRoot == null) {
        break missingId;
      }

      id = R.id.goods_card_view;
      GoodsCardView goodsCardView = ViewBindings.findChildViewById(rootView, id);
      if (goodsCardView == null) {
        break missingId;
      }

      id = R.id.header_layout;
      ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.post_content_view;
      ConstraintLayout postContentView = ViewBindings.findChildViewById(rootView, id);
      if (postContentView == null) {
        break missingId;
      }

      id = R.id.product_card_root;
      CommunityShadowLayout productCardRoot = ViewBindings.findChildViewById(rootView, id);
      if (productCardRoot == null) {
        break missingId;
      }

      id = R.id.refresh_footer;
      ArticleLoadMoreView refreshFooter = ViewBindings.findChildViewById(rootView, id);
      if (refreshFooter == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.search_divider;
      View searchDivider = ViewBindings.findChildViewById(rootView, id);
      if (searchDivider == null) {
        break missingId;
      }

      id = R.id.search_view;
      SearchLayout searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      COUIToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_skeleton;
      ImageView toolbarSkeleton = ViewBindings.findChildViewById(rootView, id);
      if (toolbarSkeleton == null) {
        break missingId;
      }

      id = R.id.toolbar_user_follow;
      TextView toolbarUserFollow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarUserFollow == null) {
        break missingId;
      }

      id = R.id.toolbar_user_icon;
      ImageView toolbarUserIcon = ViewBindings.findChildViewById(rootView, id);
      if (toolbarUserIcon == null) {
        break missingId;
      }

      id = R.id.toolbar_user_info_root;
      ConstraintLayout toolbarUserInfoRoot = ViewBindings.findChildViewById(rootView, id);
      if (toolbarUserInfoRoot == null) {
        break missingId;
      }

      id = R.id.toolbar_user_name;
      TextView toolbarUserName = ViewBindings.findChildViewById(rootView, id);
      if (toolbarUserName == null) {
        break missingId;
      }

      id = R.id.user_level;
      ImageView userLevel = ViewBindings.findChildViewById(rootView, id);
      if (userLevel == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a FrameLayout; any other class
      // throws ClassCastException here even when every child was found.
      return new PostDetailActivityBinding((FrameLayout) rootView, bottomBar, commentPanel,
          detailRlv, followBtnRoot, goodsCardView, headerLayout, postContentView, productCardRoot,
          refreshFooter, refreshLayout, searchDivider, searchView, toolbar, toolbarSkeleton,
          toolbarUserFollow, toolbarUserIcon, toolbarUserInfoRoot, toolbarUserName, userLevel);
    }
    // getResourceName turns the numeric id back into its package:type/entry name, so the message
    // names the layout id rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // No partly filled binding is ever returned; a missing required view always ends in this
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
