/*
 * Wraps the topic_item_hot_double layout in a holder with one typed field per required child, so
 * callers do not repeat id lookups. Both inflate overloads end in bind, which looks up the cover
 * image, post-count text, topic-name text and mask view below the root before it builds the
 * holder. If any of them is missing, binding stops with a NullPointerException that names the
 * missing view's resource.
 */
package com.oppo.community.feature.topic.databinding;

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

import com.oppo.community.feature.topic.R;

public final class TopicItemHotDoubleBinding implements ViewBinding {
  /**
   * bind casts the incoming view to ConstraintLayout, so the layout's top element must be of that
   * type or binding throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivTopicCover;

  @NonNull
  public final TextView tvPostSum;

  @NonNull
  public final TextView tvTopicName;

  @NonNull
  public final View viewMask;

  private TopicItemHotDoubleBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivTopicCover,
      @NonNull TextView tvPostSum, @NonNull TextView tvTopicName, @NonNull View viewMask) {
    this.rootView = rootView;
    this.ivTopicCover = ivTopicCover;
    this.tvPostSum = tvPostSum;
    this.tvTopicName = tvTopicName;
    this.viewMask = viewMask;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicItemHotDoubleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopicItemHotDoubleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attach false, so the parent only supplies layout params and the
    // add happens below; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.topic_item_hot_double, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopicItemHotDoubleBinding bind(@NonNull View rootView) {
    // Each step writes its id here before the lookup, so after a break this value identifies the
    // view that was not found.
    int id;
    missingId: {
      id = R.id.iv_topic_cover;
      ImageView ivTopicCover = ViewBindings.findChildViewById(rootView, id);
      if (ivTopicCover == null) {
        break missingId;
      }

      id = R.id.tv_post_sum;
      TextView tvPostSum = ViewBindings.findChildViewById(rootView, id);
      if (tvPostSum == null) {
        break missingId;
      }

      id = R.id.tv_topic_name;
      TextView tvTopicName = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicName == null) {
        break missingId;
      }

      id = R.id.view_mask;
      View viewMask = ViewBindings.findChildViewById(rootView, id);
      if (viewMask == null) {
        break missingId;
      }

      return new TopicItemHotDoubleBinding((ConstraintLayout) rootView, ivTopicCover, tvPostSum,
          tvTopicName, viewMask);
    }
    // Only the first absent view is reported, in lookup order: if iv_topic_cover exists but
    // tv_post_sum does not, the message names tv_post_sum and the later ids go unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
