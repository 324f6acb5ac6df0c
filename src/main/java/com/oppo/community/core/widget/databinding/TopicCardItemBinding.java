/*
 * Binds the topic_card_item layout, whose root is a TopicCardView. bind performs no child lookups;
 * it casts the root, so topicCardView and getRoot refer to the same object.
 */
package com.oppo.community.core.widget.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.heytap.store.business.component.widget.topic.TopicCardView;
import com.oppo.community.core.widget.R;

public final class TopicCardItemBinding implements ViewBinding {
  @NonNull
  private final TopicCardView rootView;

  @NonNull
  public final TopicCardView topicCardView;

  private TopicCardItemBinding(@NonNull TopicCardView rootView,
      @NonNull TopicCardView topicCardView) {
    this.rootView = rootView;
    this.topicCardView = topicCardView;
  }

  @Override
  @NonNull
  public TopicCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopicCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.topic_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopicCardItemBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so this check is what stops a null root from producing a binding
    // with null fields; it throws NullPointerException with the message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a TopicCardView, or this cast throws ClassCastException.
    TopicCardView topicCardView = (TopicCardView) rootView;

    return new TopicCardItemBinding((TopicCardView) rootView, topicCardView);
  }
}
