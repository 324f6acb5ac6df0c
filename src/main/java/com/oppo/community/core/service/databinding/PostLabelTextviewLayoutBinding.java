/*
 * Binds the post_label_textview_layout layout, whose ConstraintLayout root holds an
 * AppCompatImageView (iv_tag) and an AppCompatTextView (tv_title). The inflate overloads inflate
 * the layout detached and hand its root to bind. bind resolves both children in that order and
 * either returns the holder or throws for the first missing one.
 */
package com.oppo.community.core.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.core.service.R;

public final class PostLabelTextviewLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivTag;

  @NonNull
  public final AppCompatTextView tvTitle;

  private PostLabelTextviewLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivTag, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.ivTag = ivTag;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostLabelTextviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the returned root has no parent and no parent-derived
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostLabelTextviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.post_label_textview_layout, parent, false);
    // Attachment is done here rather than by the inflater so that the inflater returns the layout
    // root, not parent. In this case parent must be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostLabelTextviewLayoutBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id to report it.
    int id;
    missingId: {
      id = R.id.iv_tag;
      AppCompatImageView ivTag = ViewBindings.findChildViewById(rootView, id);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Both lookups succeeded, and the root must be a ConstraintLayout for this cast to pass.
      return new PostLabelTextviewLayoutBinding((ConstraintLayout) rootView, ivTag, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message ends with the resource name of the missing id, for example ending in id/tv_title
    // when only iv_tag was found.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
