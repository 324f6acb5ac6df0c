/*
 * Binds post_item_detail_comment, a ConstraintLayout row holding image views, text views, two
 * LinearLayouts, a nested ConstraintLayout, a RecyclerView and a PaikeDetailView. inflate passes
 * the parsed root to bind, which checks fifteen child ids in a fixed order. It either returns a
 * binding holding all of them or throws, naming the first one missing. contentLayout is not looked
 * up by id: it is the root view itself, so the binding exposes the root through both getRoot and
 * contentLayout.
 */
package com.oppo.community.feature.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.feature.post.R;
import com.oppo.community.feature.post.widget.PaikeDetailView;

public final class PostItemDetailCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final TextView btnPraise;

  /**
   * Refers to the same object as root; bind assigns it from rootView rather than finding it by id,
   * so it is never missing.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView commentLock;

  @NonNull
  public final ImageView doyenImg;

  @NonNull
  public final TextView imageviewLevel;

  @NonNull
  public final LinearLayout llPraiseRoot;

  @NonNull
  public final LinearLayout llReplyRoot;

  @NonNull
  public final ConstraintLayout replyWrap;

  /**
   * A nested RecyclerView inside the row; the binding only hands it over and sets nothing on it.
   */
  @NonNull
  public final RecyclerView rlvReply;

  @NonNull
  public final ImageView sdvImg;

  @NonNull
  public final ImageView sdvUser;

  @NonNull
  public final TextView showAllReply;

  /**
   * Must be found as a PaikeDetailView; a different view type under tv_comment would fail when the
   * lookup result is assigned.
   */
  @NonNull
  public final PaikeDetailView tvComment;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView txvName;

  /**
   * Private, so bind is the only way instances are created, which guarantees every field was found
   * or the call threw.
   */
  private PostItemDetailCommentBinding(@NonNull ConstraintLayout root, @NonNull ImageView btnMore,
      @NonNull TextView btnPraise, @NonNull ConstraintLayout contentLayout,
      @NonNull ImageView commentLock, @NonNull ImageView doyenImg,
      @NonNull TextView imageviewLevel, @NonNull LinearLayout llPraiseRoot,
      @NonNull LinearLayout llReplyRoot, @NonNull ConstraintLayout replyWrap,
      @NonNull RecyclerView rlvReply, @NonNull ImageView sdvImg, @NonNull ImageView sdvUser,
      @NonNull TextView showAllReply, @NonNull PaikeDetailView tvComment,
      @NonNull TextView tvTime, @NonNull TextView txvName) {
    this.root = root;
    this.btnMore = btnMore;
    this.btnPraise = btnPraise;
    this.contentLayout = contentLayout;
    this.commentLock = commentLock;
    this.doyenImg = doyenImg;
    this.imageviewLevel = imageviewLevel;
    this.llPraiseRoot = llPraiseRoot;
    this.llReplyRoot = llReplyRoot;
    this.replyWrap = replyWrap;
    this.rlvReply = rlvReply;
    this.sdvImg = sdvImg;
    this.sdvUser = sdvUser;
    this.showAllReply = showAllReply;
    this.tvComment = tvComment;
    this.tvTime = tvTime;
    this.txvName = txvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PostItemDetailCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostItemDetailCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done below and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.post_item_detail_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostItemDetailCommentBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks to the shared throw with id still set to the view being searched.
    // If btn_praise is absent, for example, id holds R.id.btn_praise when the block exits, and
    // none of the thirteen later ids are searched.
    missingId: {
      id = R.id.btn_more;
      ImageView btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.btn_praise;
      TextView btnPraise = ViewBindings.findChildViewById(rootView, id);
      if (btnPraise == null) {
        break missingId;
      }

      // The root doubles as contentLayout, so this step has no lookup, cannot fail and leaves id
      // untouched; a later missing view still reports its own id.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      id = R.id.comment_lock;
      ImageView commentLock = ViewBindings.findChildViewById(rootView, id);
      if (commentLock == null) {
        break missingId;
      }

      id = R.id.doyen_img;
      ImageView doyenImg = ViewBindings.findChildViewById(rootView, id);
      if (doyenImg == null) {
        break missingId;
      }

      id = R.id.imageview_level;
      TextView imageviewLevel = ViewBindings.findChildViewById(rootView, id);
      if (imageviewLevel == null) {
        break missingId;
      }

      id = R.id.ll_praise_root;
      LinearLayout llPraiseRoot = ViewBindings.findChildViewById(rootView, id);
      if (llPraiseRoot == null) {
        break missingId;
      }

      id = R.id.ll_reply_root;
      LinearLayout llReplyRoot = ViewBindings.findChildViewById(rootView, id);
      if (llReplyRoot == null) {
        break missingId;
      }

      id = R.id.reply_wrap;
      ConstraintLayout replyWrap = ViewBindings.findChildViewById(rootView, id);
      if (replyWrap == null) {
        break missingId;
      }

      id = R.id.rlv_reply;
      RecyclerView rlvReply = ViewBindings.findChildViewById(rootView, id);
      if (rlvReply == null) {
        break missingId;
      }

      id = R.id.sdv_img;
      ImageView sdvImg = ViewBindings.findChildViewById(rootView, id);
      if (sdvImg == null) {
        break missingId;
      }

      id = R.id.sdv_user;
      ImageView sdvUser = ViewBindings.findChildViewById(rootView, id);
      if (sdvUser == null) {
        break missingId;
      }

      id = R.id.show_all_reply;
      TextView showAllReply = ViewBindings.findChildViewById(rootView, id);
      if (showAllReply == null) {
        break missingId;
      }

      id = R.id.tv_comment;
      PaikeDetailView tvComment = ViewBindings.findChildViewById(rootView, id);
      if (tvComment == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.txv_name;
      TextView txvName = ViewBindings.findChildViewById(rootView, id);
      if (txvName == null) {
        break missingId;
      }

      // root and contentLayout receive the same ConstraintLayout here; the cast requires the
      // layout root to be one.
      return new PostItemDetailCommentBinding((ConstraintLayout) rootView, btnMore, btnPraise,
          contentLayout, commentLock, doyenImg, imageviewLevel, llPraiseRoot, llReplyRoot,
          replyWrap, rlvReply, sdvImg, sdvUser, showAllReply, tvComment, tvTime, txvName);
    }
    // The numeric id is turned into its resource name so the exception names the missing view
    // readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
