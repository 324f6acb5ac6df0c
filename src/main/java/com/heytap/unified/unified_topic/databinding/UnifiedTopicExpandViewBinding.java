/*
 * Binds the topic description expand view, a ConstraintLayout root holding an open button, a close
 * button and the description text. inflate inflates the layout and passes it to bind, which finds
 * the three children in order and throws with the resource name of the first one that is missing.
 */
package com.heytap.unified.unified_topic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.heytap.unified.unified_topic.R;

public final class UnifiedTopicExpandViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final TextView openButton;

  @NonNull
  public final TextView describeText;

  private UnifiedTopicExpandViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView closeButton, @NonNull TextView openButton, @NonNull TextView describeText) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.openButton = openButton;
    this.describeText = describeText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UnifiedTopicExpandViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnifiedTopicExpandViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attachToRoot false supplies layout params without attaching.
    // The addView below handles attachment, and it needs parent to be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.unified_topic_expand_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnifiedTopicExpandViewBinding bind(@NonNull View rootView) {
    int id;
    // A null result breaks out of this block, leaving id set to the missing view's ID for the
    // exception message.
    missingId: {
      id = R.id.topic_describe_close_btn;
      TextView closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.topic_describe_open_btn;
      TextView openButton = rootView.findViewById(id);
      if (openButton == null) {
        break missingId;
      }

      id = R.id.tv_topic_describe;
      TextView describeText = rootView.findViewById(id);
      if (describeText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new UnifiedTopicExpandViewBinding((ConstraintLayout) rootView, closeButton, openButton,
          describeText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
