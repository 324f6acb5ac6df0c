/*
 * Wraps the inflated topic-list content layout, a ConstraintLayout root with one RecyclerView, and
 * keeps both as final fields. Both inflate methods end in bind. bind finds topic_list_content and
 * throws a NullPointerException naming that ID if it is absent, so an instance always has its list
 * view.
 */
package com.heytap.unified.comment.inner.android_impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.heytap.unified.comment.inner.android_impl.R;

/**
 * A view binding class for the layout {@code unified_comment_topic_list_content_layout}.
 */
public final class UnifiedCommentTopicListContentLayoutBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind sets it from rootView itself, not through an ID lookup.
   */
  @NonNull
  private final ConstraintLayout root;

  /**
   * A view object referenced by the identifier {@code com.heytap.unified.comment.inner.android_impl:id/topic_list_content}.
   */
  @NonNull
  public final RecyclerView topicList;

  private UnifiedCommentTopicListContentLayoutBinding(@NonNull ConstraintLayout root,
      @NonNull RecyclerView topicList) {
    this.root = root;
    this.topicList = topicList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static UnifiedCommentTopicListContentLayoutBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnifiedCommentTopicListContentLayoutBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind gets the layout root and not parent. The manual
    // addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.unified_comment_topic_list_content_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnifiedCommentTopicListContentLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The list is looked up before the root is cast, so a missing list is reported even when the
      // root is not a ConstraintLayout.
      id = R.id.topic_list_content;
      RecyclerView topicList = (RecyclerView) rootView.findViewById(id);
      if (topicList == null) {
        break missingId;
      }

      // The root cast comes after the lookup; a wrong root class throws ClassCastException here
      // only when the list was found.
      return new UnifiedCommentTopicListContentLayoutBinding((ConstraintLayout) rootView,
          topicList);
    }
    // topic_list_content is the only ID assigned to id, so this message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
