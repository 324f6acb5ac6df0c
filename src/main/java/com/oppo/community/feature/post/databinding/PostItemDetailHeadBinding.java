/*
 * Binds the post_item_detail_head layout to typed references: a ConstraintLayout root holding a
 * title, an author info group, author texts, a follow button, a user icon and a guideline. inflate
 * creates the view and passes it to bind. bind resolves each required child by id in a fixed order
 * and throws naming the first absent one. The private constructor then stores every reference
 * once.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garberex.appcompat.button.COUIButton;
import com.oppo.community.feature.post.R;

public final class PostItemDetailHeadBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  /**
   * Found by id among the descendants of the root, so it is a separate view inside the root, not
   * the root itself.
   */
  @NonNull
  public final ConstraintLayout detailHead;

  /**
   * Holds the same object as root. It is the public field for that view, since root itself is
   * private and otherwise reachable only through getRoot.
   */
  @NonNull
  public final ConstraintLayout rootContainer;

  @NonNull
  public final ConstraintLayout llAuthorInfo;

  @NonNull
  public final Guideline postGuideline;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView authorSignature;

  @NonNull
  public final TextView authorTag;

  @NonNull
  public final COUIButton userFollow;

  @NonNull
  public final ImageView userIcon;

  @NonNull
  public final TextView userName;

  private PostItemDetailHeadBinding(@NonNull ConstraintLayout root,
      @NonNull ConstraintLayout detailHead, @NonNull ConstraintLayout rootContainer,
      @NonNull ConstraintLayout llAuthorInfo, @NonNull Guideline postGuideline,
      @NonNull TextView title, @NonNull TextView authorSignature, @NonNull TextView authorTag,
      @NonNull COUIButton userFollow, @NonNull ImageView userIcon, @NonNull TextView userName) {
    this.root = root;
    this.detailHead = detailHead;
    this.rootContainer = rootContainer;
    this.llAuthorInfo = llAuthorInfo;
    this.postGuideline = postGuideline;
    this.title = title;
    this.authorSignature = authorSignature;
    this.authorTag = authorTag;
    this.userFollow = userFollow;
    this.userIcon = userIcon;
    this.userName = userName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static PostItemDetailHeadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostItemDetailHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so parent only supplies layout params. With attachToParent
    // true, a null parent throws when addView is called.
    View root = inflater.inflate(R.layout.post_item_detail_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * If both tv_author_tag and user_icon are absent, the exception names tv_author_tag, because its
   * check comes first. The message carries the full resource name, of the form package:id/entry.
   */
  @NonNull
  public static PostItemDetailHeadBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.detail_head;
      ConstraintLayout detailHead = ViewBindings.findChildViewById(rootView, id);
      if (detailHead == null) {
        break missingId;
      }

      // Taken by casting rootView rather than by lookup, so it cannot be missing. A root that is
      // not a ConstraintLayout throws ClassCastException here, after detail_head is found but
      // before ll_author_info is checked.
      ConstraintLayout rootContainer = (ConstraintLayout) rootView;

      id = R.id.ll_author_info;
      ConstraintLayout llAuthorInfo = ViewBindings.findChildViewById(rootView, id);
      if (llAuthorInfo == null) {
        break missingId;
      }

      id = R.id.post_guideline;
      Guideline postGuideline = ViewBindings.findChildViewById(rootView, id);
      if (postGuideline == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_author_signature;
      TextView authorSignature = ViewBindings.findChildViewById(rootView, id);
      if (authorSignature == null) {
        break missingId;
      }

      id = R.id.tv_author_tag;
      TextView authorTag = ViewBindings.findChildViewById(rootView, id);
      if (authorTag == null) {
        break missingId;
      }

      id = R.id.user_follow;
      COUIButton userFollow = ViewBindings.findChildViewById(rootView, id);
      if (userFollow == null) {
        break missingId;
      }

      id = R.id.user_icon;
      ImageView userIcon = ViewBindings.findChildViewById(rootView, id);
      if (userIcon == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      return new PostItemDetailHeadBinding((ConstraintLayout) rootView, detailHead, rootContainer,
          llAuthorInfo, postGuideline, title, authorSignature, authorTag, userFollow, userIcon,
          userName);
    }
    // id is the last value assigned before the break, which is the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
