/*
 * Inflates the topic_item_topic_detail_topic_list_type layout and binds its single required child,
 * tv_topic_type, into an immutable holder whose root is a ConstraintLayout. The inflate overloads
 * build the tree and delegate to bind. bind looks the child up by id and either returns the holder
 * or throws, naming the missing id.
 */
package com.oppo.community.feature.topic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.feature.topic.R;

public final class TopicItemTopicDetailTopicListTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvTopicType;

  private TopicItemTopicDetailTopicListTypeBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvTopicType) {
    this.rootView = rootView;
    this.tvTopicType = tvTopicType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicItemTopicDetailTopicListTypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopicItemTopicDetailTopicListTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the parent only supplies layout params. A true attachToParent
    // adds the root afterwards, which requires a non-null parent.
    View root = inflater.inflate(R.layout.topic_item_topic_detail_topic_list_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopicItemTopicDetailTopicListTypeBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.tv_topic_type;
      TextView tvTopicType = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicType == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here instead of the
      // missing-view exception.
      return new TopicItemTopicDetailTopicListTypeBinding((ConstraintLayout) rootView, tvTopicType);
    }
    // Only one lookup comes before this point, so the reported name is always tv_topic_type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
