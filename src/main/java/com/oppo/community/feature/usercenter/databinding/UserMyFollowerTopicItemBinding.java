/*
 * Connects one topic row layout, a ConstraintLayout root, to a COUIButton, two TextViews and an
 * ImageView. Callers inflate the row, optionally into a parent, or hand an existing view to bind.
 * bind resolves the four children in order and stops at the first id that yields null, reporting
 * that id's resource name in an exception. Successful binding is all-or-nothing, so code using the
 * fields never needs null checks.
 */
package com.oppo.community.feature.usercenter.databinding;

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

import com.garberex.appcompat.button.COUIButton;
import com.oppo.community.feature.usercenter.R;

public final class UserMyFollowerTopicItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final COUIButton topicFollow;

  @NonNull
  public final TextView topicHot;

  @NonNull
  public final ImageView topicIcon;

  @NonNull
  public final TextView topicName;

  /**
   * Private constructor, reachable only after bind has found all four children.
   */
  private UserMyFollowerTopicItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull COUIButton topicFollow, @NonNull TextView topicHot, @NonNull ImageView topicIcon,
      @NonNull TextView topicName) {
    this.rootView = rootView;
    this.topicFollow = topicFollow;
    this.topicHot = topicHot;
    this.topicIcon = topicIcon;
    this.topicName = topicName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserMyFollowerTopicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserMyFollowerTopicItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the row root's layout params; attaching is decided
    // separately so that inflate returns the row root.
    View root = inflater.inflate(R.layout.user_my_follower_topic_item, parent, false);
    // With attachToParent true, a null parent causes addView to be called on null, so the two
    // arguments must agree.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserMyFollowerTopicItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Order is topic_follow, topic_hot, topic_icon, topic_name. For example, if topic_hot and
    // topic_name are both missing, the break happens at topic_hot and topic_name is never looked
    // up.
    missingId: {
      id = R.id.topic_follow;
      COUIButton topicFollow = ViewBindings.findChildViewById(rootView, id);
      if (topicFollow == null) {
        break missingId;
      }

      id = R.id.topic_hot;
      TextView topicHot = ViewBindings.findChildViewById(rootView, id);
      if (topicHot == null) {
        break missingId;
      }

      id = R.id.topic_icon;
      ImageView topicIcon = ViewBindings.findChildViewById(rootView, id);
      if (topicIcon == null) {
        break missingId;
      }

      id = R.id.topic_name;
      TextView topicName = ViewBindings.findChildViewById(rootView, id);
      if (topicName == null) {
        break missingId;
      }

      // The cast ties this binding to layouts whose root element is a ConstraintLayout.
      return new UserMyFollowerTopicItemBinding((ConstraintLayout) rootView, topicFollow, topicHot,
          topicIcon, topicName);
    }
    // Converts the failed id into its resource name, so the message identifies the missing view in
    // the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
