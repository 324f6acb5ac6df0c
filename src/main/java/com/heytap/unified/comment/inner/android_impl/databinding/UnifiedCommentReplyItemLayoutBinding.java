/*
 * Wraps one inflated reply item: a LinearLayout root with twelve required children, among them the
 * avatar, user name, tag, content, expand time, thumb-up icon and count, show-more text and
 * button, an image container and two RelativeLayout slots. Both inflate methods end in bind. bind
 * looks up the twelve IDs in a fixed order and throws a NullPointerException naming the first one
 * it cannot find. The root is cast only when the constructor is called, after every lookup has
 * succeeded.
 */
package com.heytap.unified.comment.inner.android_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.heytap.unified.comment.base.common.ui.NiceImageView;
import com.heytap.unified.comment.inner.android_impl.R;

/**
 * A view binding class for the layout {@code unified_comment_reply_item_layout}.
 */
public final class UnifiedCommentReplyItemLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot. Unlike the other fields, it is taken from rootView itself and not found
   * by ID.
   */
  @NonNull
  private final LinearLayout root;

  /**
   * A view object referenced by the identifier {@code com.heytap.unified.comment.inner.android_impl:id/fl_image_container}.
   */
  @NonNull
  public final FrameLayout imageContainer;

  /**
   * A view object referenced by the identifier {@code com.heytap.unified.comment.inner.android_impl:id/iv_avatar}.
   */
  @NonNull
  public final NiceImageView avatar;

  /**
   * A view object referenced by the identifier {@code com.heytap.unified.comment.inner.android_impl:id/iv_show_more_button}.
   */
  @NonNull
  public final ImageView showMoreButton;

  /**
   * A view object referenced by the identifier {@code com.heytap.unified.comment.inner.android_impl:id/iv_thumb_up}.
   */
  @NonNull
  public final ImageView thumbUpIcon;

  /**
   * A view object referenced by the identifier {@code com.heytap.unified.comment.inner.android_impl:id/slot_down}.
   */
  @NonNull
  public final RelativeLayout slotDown;

  /**
   * A view object referenced by the identifier {@code com.heytap.unified.comment.inner.android_impl:id/slot_up}.
   */
  @NonNull
  public final RelativeLayout slotUp;

  /**
   * A view object referenced by the identifier {@code com.heytap.unified.comment.inner.android_impl:id/tv_content}.
   */
  @NonNull
  public final TextView content;

  /**
   * A view object referenced by the identifier {@code com.heytap.unified.comment.inner.android_impl:id/tv_expand_time}.
   */
  @NonNull
  public final TextView expandTime;

  /**
   * A view object referenced by the identifier {@code com.heytap.unified.comment.inner.android_impl:id/tv_show_more}.
   */
  @NonNull
  public final TextView showMore;

  /**
   * A view object referenced by the identifier {@code com.heytap.unified.comment.inner.android_impl:id/tv_tag}.
   */
  @NonNull
  public final TextView tag;

  /**
   * A view object referenced by the identifier {@code com.heytap.unified.comment.inner.android_impl:id/tv_thumb_up_count}.
   */
  @NonNull
  public final TextView thumbUpCount;

  /**
   * A view object referenced by the identifier {@code com.heytap.unified.comment.inner.android_impl:id/tv_user_name}.
   */
  @NonNull
  public final TextView userName;

  /**
   * Private, so only bind builds instances, and only after all twelve views have been found.
   */
  private UnifiedCommentReplyItemLayoutBinding(@NonNull LinearLayout root,
      @NonNull FrameLayout imageContainer, @NonNull NiceImageView avatar,
      @NonNull ImageView showMoreButton, @NonNull ImageView thumbUpIcon,
      @NonNull RelativeLayout slotDown, @NonNull RelativeLayout slotUp, @NonNull TextView content,
      @NonNull TextView expandTime, @NonNull TextView showMore, @NonNull TextView tag,
      @NonNull TextView thumbUpCount, @NonNull TextView userName) {
    this.root = root;
    this.imageContainer = imageContainer;
    this.avatar = avatar;
    this.showMoreButton = showMoreButton;
    this.thumbUpIcon = thumbUpIcon;
    this.slotDown = slotDown;
    this.slotUp = slotUp;
    this.content = content;
    this.expandTime = expandTime;
    this.showMore = showMore;
    this.tag = tag;
    this.thumbUpCount = thumbUpCount;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static UnifiedCommentReplyItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent lets the inflater build the root's layout params. It must be non-null when
   * attachToParent is true, since addView is then called on it.
   */
  @NonNull
  public static UnifiedCommentReplyItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflater returns the LinearLayout root rather than
    // parent; bind relies on receiving that view.
    View root = inflater.inflate(R.layout.unified_comment_reply_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Callers that recycle item views can pass an already inflated view here instead of inflating
   * again.
   */
  @NonNull
  public static UnifiedCommentReplyItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the view that was missing.
    missingId: {
      // findViewById searches rootView and its descendants. A view found under an ID but of the
      // wrong class throws ClassCastException on the cast instead of taking the missing-view path.
      id = R.id.fl_image_container;
      FrameLayout imageContainer = (FrameLayout) rootView.findViewById(id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      // The view found under iv_avatar must be a NiceImageView or a subclass of it; a plain
      // ImageView there fails on this cast.
      NiceImageView avatar = (NiceImageView) rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_show_more_button;
      ImageView showMoreButton = (ImageView) rootView.findViewById(id);
      if (showMoreButton == null) {
        break missingId;
      }

      id = R.id.iv_thumb_up;
      ImageView thumbUpIcon = (ImageView) rootView.findViewById(id);
      if (thumbUpIcon == null) {
        break missingId;
      }

      // slot_down and slot_up must both be RelativeLayouts; the binding only exposes them and puts
      // no content in them.
      id = R.id.slot_down;
      RelativeLayout slotDown = (RelativeLayout) rootView.findViewById(id);
      if (slotDown == null) {
        break missingId;
      }

      id = R.id.slot_up;
      RelativeLayout slotUp = (RelativeLayout) rootView.findViewById(id);
      if (slotUp == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView content = (TextView) rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.tv_expand_time;
      TextView expandTime = (TextView) rootView.findViewById(id);
      if (expandTime == null) {
        break missingId;
      }

      id = R.id.tv_show_more;
      TextView showMore = (TextView) rootView.findViewById(id);
      if (showMore == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tag = (TextView) rootView.findViewById(id);
      if (tag == null) {
        break missingId;
      }

      id = R.id.tv_thumb_up_count;
      TextView thumbUpCount = (TextView) rootView.findViewById(id);
      if (thumbUpCount == null) {
        break missingId;
      }

      // tv_user_name is the last check. Every earlier ID must be present before a missing user
      // name can be the one reported.
      id = R.id.tv_user_name;
      TextView userName = (TextView) rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      // The LinearLayout cast happens only here, so a root of another class throws
      // ClassCastException only once all twelve lookups have succeeded.
      return new UnifiedCommentReplyItemLayoutBinding((LinearLayout) rootView, imageContainer,
          avatar, showMoreButton, thumbUpIcon, slotDown, slotUp, content, expandTime, showMore, tag,
          thumbUpCount, userName);
    }
    // For example, if tv_tag is missing but the nine IDs before it exist, the message ends in
    // :id/tv_tag, and tv_thumb_up_count and tv_user_name are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
