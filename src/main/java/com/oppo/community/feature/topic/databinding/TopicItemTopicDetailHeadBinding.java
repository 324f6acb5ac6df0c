/*
 * Binds the topic_item_topic_detail_head layout, a ConstraintLayout root, to eight typed children:
 * a FrameLayout and seven text views, including the title, description, discuss and follow texts
 * and three topic-type texts. The inflate overloads build the view tree and hand it to bind, which
 * resolves every child in a fixed order before constructing the holder. The holder's fields are
 * final, so they always refer to the tree passed to bind. If any child is missing, bind throws a
 * NullPointerException naming the first absent id, and the holder is never built in a partial
 * state.
 */
package com.oppo.community.feature.topic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.feature.topic.R;

public final class TopicItemTopicDetailHeadBinding implements ViewBinding {
  /**
   * bind casts the passed view to ConstraintLayout, so the layout's top element must be of that
   * type or binding throws ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flDiv;

  @NonNull
  public final TextView tvDiscuss;

  @NonNull
  public final TextView tvFollow;

  @NonNull
  public final TextView tvTopicDescription;

  @NonNull
  public final TextView tvTopicTitle;

  @NonNull
  public final TextView tvTopicType;

  @NonNull
  public final TextView tvTopicTypeHot;

  @NonNull
  public final TextView tvTopicTypeNew;

  private TopicItemTopicDetailHeadBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout flDiv, @NonNull TextView tvDiscuss, @NonNull TextView tvFollow,
      @NonNull TextView tvTopicDescription, @NonNull TextView tvTopicTitle,
      @NonNull TextView tvTopicType, @NonNull TextView tvTopicTypeHot,
      @NonNull TextView tvTopicTypeNew) {
    this.rootView = rootView;
    this.flDiv = flDiv;
    this.tvDiscuss = tvDiscuss;
    this.tvFollow = tvFollow;
    this.tvTopicDescription = tvTopicDescription;
    this.tvTopicTitle = tvTopicTitle;
    this.tvTopicType = tvTopicType;
    this.tvTopicTypeHot = tvTopicTypeHot;
    this.tvTopicTypeNew = tvTopicTypeNew;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicItemTopicDetailHeadBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent leaves the root detached, and its layout_ attributes are not turned into
    // layout params by any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopicItemTopicDetailHeadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false lets the parent supply layout params while the add stays
    // optional; when attachToParent is true the parent must be non-null, or addView fails.
    View root = inflater.inflate(R.layout.topic_item_topic_detail_head, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopicItemTopicDetailHeadBinding bind(@NonNull View rootView) {
    // Each step stores its id here before the lookup, so after a break this holds the id that was
    // not found.
    int id;
    missingId: {
      // Eight lookups run in order, fl_div first and tv_topic_type_new last, and the first null
      // ends the search.
      id = R.id.fl_div;
      FrameLayout flDiv = ViewBindings.findChildViewById(rootView, id);
      if (flDiv == null) {
        break missingId;
      }

      id = R.id.tv_discuss;
      TextView tvDiscuss = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscuss == null) {
        break missingId;
      }

      id = R.id.tv_follow;
      TextView tvFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvFollow == null) {
        break missingId;
      }

      id = R.id.tv_topic_description;
      TextView tvTopicDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicDescription == null) {
        break missingId;
      }

      id = R.id.tv_topic_title;
      TextView tvTopicTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicTitle == null) {
        break missingId;
      }

      id = R.id.tv_topic_type;
      TextView tvTopicType = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicType == null) {
        break missingId;
      }

      // tv_topic_type, tv_topic_type_hot and tv_topic_type_new are each required; dropping any of
      // them from the layout makes bind throw, even if the other two remain.
      id = R.id.tv_topic_type_hot;
      TextView tvTopicTypeHot = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicTypeHot == null) {
        break missingId;
      }

      id = R.id.tv_topic_type_new;
      TextView tvTopicTypeNew = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicTypeNew == null) {
        break missingId;
      }

      return new TopicItemTopicDetailHeadBinding((ConstraintLayout) rootView, flDiv, tvDiscuss,
          tvFollow, tvTopicDescription, tvTopicTitle, tvTopicType, tvTopicTypeHot,
          tvTopicTypeNew);
    }
    // Only the earliest missing id is reported: with fl_div present and tv_discuss absent, the
    // message names tv_discuss and nothing after it is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
