/*
 * Gives typed access to the views of the comment item layout, so callers can reach them without
 * repeated lookups. Either inflate overload builds the view tree from
 * R.layout.unified_comment_android_item_layout and hands it to bind. bind finds all eleven
 * required child views by id and passes them, with the root, to the private constructor. Callers
 * may also call bind directly on a view they already hold. Any missing child makes bind throw, so
 * every binding that does get built has all of its fields set.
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

public final class UnifiedCommentAndroidItemLayoutBinding implements ViewBinding {
  /**
   * Root of the tree, exposed only through getRoot. bind casts the given view to LinearLayout, so
   * a root of any other type fails with a ClassCastException instead of producing a binding.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flImageContainer;

  @NonNull
  public final NiceImageView ivPortrait;

  @NonNull
  public final RelativeLayout slotDown;

  @NonNull
  public final RelativeLayout slotUp;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvExpand;

  @NonNull
  public final TextView tvExpandTime;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvThumbUpCount;

  @NonNull
  public final ImageView tvThumbup;

  @NonNull
  public final TextView tvUserName;

  private UnifiedCommentAndroidItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flImageContainer, @NonNull NiceImageView ivPortrait,
      @NonNull RelativeLayout slotDown, @NonNull RelativeLayout slotUp,
      @NonNull TextView tvContent, @NonNull TextView tvExpand, @NonNull TextView tvExpandTime,
      @NonNull TextView tvTag, @NonNull TextView tvThumbUpCount, @NonNull ImageView tvThumbup,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.flImageContainer = flImageContainer;
    this.ivPortrait = ivPortrait;
    this.slotDown = slotDown;
    this.slotUp = slotUp;
    this.tvContent = tvContent;
    this.tvExpand = tvExpand;
    this.tvExpandTime = tvExpandTime;
    this.tvTag = tvTag;
    this.tvThumbUpCount = tvThumbUpCount;
    this.tvThumbup = tvThumbup;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnifiedCommentAndroidItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Parentless inflation: no parent layout params are applied to the root and nothing is
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnifiedCommentAndroidItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here while always telling the inflater not to attach lets the root take its
    // layout params from parent, and the attach step is then done separately below. When
    // attachToParent is true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.unified_comment_android_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnifiedCommentAndroidItemLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error code after it. Because
    // id is assigned before every lookup, after a break it still holds the id that was not found.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing only the first one in
      // this order is reported.
      id = R.id.fl_image_container;
      FrameLayout flImageContainer = rootView.findViewById(id);
      if (flImageContainer == null) {
        break missingId;
      }

      id = R.id.iv_portrait;
      NiceImageView ivPortrait = rootView.findViewById(id);
      if (ivPortrait == null) {
        break missingId;
      }

      id = R.id.slot_down;
      RelativeLayout slotDown = rootView.findViewById(id);
      if (slotDown == null) {
        break missingId;
      }

      id = R.id.slot_up;
      RelativeLayout slotUp = rootView.findViewById(id);
      if (slotUp == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_expand;
      TextView tvExpand = rootView.findViewById(id);
      if (tvExpand == null) {
        break missingId;
      }

      id = R.id.tv_expand_time;
      TextView tvExpandTime = rootView.findViewById(id);
      if (tvExpandTime == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = rootView.findViewById(id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tv_thumb_up_count;
      TextView tvThumbUpCount = rootView.findViewById(id);
      if (tvThumbUpCount == null) {
        break missingId;
      }

      id = R.id.tv_thumbup;
      ImageView tvThumbup = rootView.findViewById(id);
      if (tvThumbup == null) {
        break missingId;
      }

      id = R.id.tv_user_name;
      TextView tvUserName = rootView.findViewById(id);
      if (tvUserName == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded, so every constructor argument is non-null.
      return new UnifiedCommentAndroidItemLayoutBinding((LinearLayout) rootView, flImageContainer,
          ivPortrait, slotDown, slotUp, tvContent, tvExpand, tvExpandTime, tvTag, tvThumbUpCount,
          tvThumbup, tvUserName);
    }
    // Converts the numeric id into its resource name for the message. For example, if
    // fl_image_container and iv_portrait are found but slot_down is not, id is R.id.slot_down and
    // the message ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
