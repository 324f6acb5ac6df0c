/*
 * Binds a layout whose ConstraintLayout root holds fourteen looked-up descendants: image and text
 * views, a nested ConstraintLayout, the RecyclerView rlvReply and a PaikeDetailView. Both inflate
 * overloads build the tree and pass it to bind, which searches the descendants in a fixed order
 * and throws on the first one absent, so a returned holder has all fifteen public fields non-null.
 * The container field is not looked up at all but is the root itself.
 */
package com.oppo.community.feature.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.feature.post.R;
import com.oppo.community.feature.post.widget.PaikeDetailView;

public final class PostItemVideoCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnMore;

  @NonNull
  public final TextView btnPraise;

  /**
   * Same object as rootView and getRoot(): bind assigns it from the root rather than from a child
   * lookup.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView commentLock;

  @NonNull
  public final ImageView doyenImg;

  @NonNull
  public final TextView imageviewLevel;

  @NonNull
  public final ConstraintLayout replyWrap;

  @NonNull
  public final RecyclerView rlvReply;

  @NonNull
  public final ImageView sdvImg;

  @NonNull
  public final ImageView sdvUser;

  @NonNull
  public final TextView sendStatus;

  @NonNull
  public final TextView showAllReply;

  @NonNull
  public final PaikeDetailView tvComment;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView txvName;

  /**
   * Private so every instance passes through the checks in bind.
   */
  private PostItemVideoCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnMore, @NonNull TextView btnPraise, @NonNull ConstraintLayout container,
      @NonNull ImageView commentLock, @NonNull ImageView doyenImg,
      @NonNull TextView imageviewLevel, @NonNull ConstraintLayout replyWrap,
      @NonNull RecyclerView rlvReply, @NonNull ImageView sdvImg, @NonNull ImageView sdvUser,
      @NonNull TextView sendStatus, @NonNull TextView showAllReply,
      @NonNull PaikeDetailView tvComment, @NonNull TextView tvTime, @NonNull TextView txvName) {
    this.rootView = rootView;
    this.btnMore = btnMore;
    this.btnPraise = btnPraise;
    this.container = container;
    this.commentLock = commentLock;
    this.doyenImg = doyenImg;
    this.imageviewLevel = imageviewLevel;
    this.replyWrap = replyWrap;
    this.rlvReply = rlvReply;
    this.sdvImg = sdvImg;
    this.sdvUser = sdvUser;
    this.sendStatus = sendStatus;
    this.showAllReply = showAllReply;
    this.tvComment = tvComment;
    this.tvTime = tvTime;
    this.txvName = txvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostItemVideoCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostItemVideoCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; the root is added manually below so that a
    // false value still lets the parent supply layout params.
    View root = inflater.inflate(R.layout.post_item_video_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostItemVideoCommentBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id and then searches; breaking out leaves id pointing at the view that was
    // not found, which is what the throw reports.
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

      // findChildViewById searches only beneath the root, so the root's own view is taken by this
      // cast instead; if btn_more and btn_praise were found, a root that is not a ConstraintLayout
      // throws ClassCastException here before the remaining children are checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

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

      // Example: with reply_wrap absent but every view before it present, the block exits here and
      // the message names reply_wrap even if rlv_reply, which follows, is also missing.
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

      id = R.id.send_status;
      TextView sendStatus = ViewBindings.findChildViewById(rootView, id);
      if (sendStatus == null) {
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

      // rootView is cast a second time for the root field; both casts yield the same reference, so
      // container and getRoot() can be used interchangeably.
      return new PostItemVideoCommentBinding((ConstraintLayout) rootView, btnMore, btnPraise,
          container, commentLock, doyenImg, imageviewLevel, replyWrap, rlvReply, sdvImg, sdvUser,
          sendStatus, showAllReply, tvComment, tvTime, txvName);
    }
    // Only reached via a break, so id is always one of the fourteen searched ids, never one for
    // container.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
