/*
 * Inflates the topic_module_header layout and binds its two required TextViews, tv_header_more and
 * tv_module_title, into an immutable holder rooted at a ConstraintLayout. The inflate overloads
 * build the tree and delegate to bind. bind checks tv_header_more first, then tv_module_title, and
 * returns the holder only when both exist.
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

public final class TopicModuleHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvHeaderMore;

  @NonNull
  public final TextView tvModuleTitle;

  private TopicModuleHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvHeaderMore, @NonNull TextView tvModuleTitle) {
    this.rootView = rootView;
    this.tvHeaderMore = tvHeaderMore;
    this.tvModuleTitle = tvModuleTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicModuleHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopicModuleHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the parent only lends layout params. A true attachToParent
    // adds the root below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.topic_module_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopicModuleHeaderBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.tv_header_more;
      TextView tvHeaderMore = ViewBindings.findChildViewById(rootView, id);
      if (tvHeaderMore == null) {
        break missingId;
      }

      id = R.id.tv_module_title;
      TextView tvModuleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvModuleTitle == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here.
      return new TopicModuleHeaderBinding((ConstraintLayout) rootView, tvHeaderMore, tvModuleTitle);
    }
    // If both text views are absent, the message names tv_header_more, because it is checked first
    // and the search stops there.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
