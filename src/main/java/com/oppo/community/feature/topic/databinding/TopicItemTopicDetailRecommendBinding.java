/*
 * Inflates the topic_item_topic_detail_recommend layout and keeps references to its four required
 * child views in one immutable holder. Each inflate overload builds the view tree and hands it to
 * bind, and bind can also be called on a tree inflated elsewhere. bind looks the children up by id
 * in a fixed order. It either returns the holder or throws, naming the first id it could not find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.feature.topic.R;

public final class TopicItemTopicDetailRecommendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView nextTv;

  @NonNull
  public final TextView recommendTxtTv;

  @NonNull
  public final TextView showAllTopicTv;

  @NonNull
  public final RecyclerView topicRecommendRl;

  private TopicItemTopicDetailRecommendBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView nextTv, @NonNull TextView recommendTxtTv, @NonNull TextView showAllTopicTv,
      @NonNull RecyclerView topicRecommendRl) {
    this.rootView = rootView;
    this.nextTv = nextTv;
    this.recommendTxtTv = recommendTxtTv;
    this.showAllTopicTv = showAllTopicTv;
    this.topicRecommendRl = topicRecommendRl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicItemTopicDetailRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopicItemTopicDetailRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params are built from it. Attaching is done below, so
    // the inflated root, not the parent, is what reaches bind.
    View root = inflater.inflate(R.layout.topic_item_topic_detail_recommend, parent, false);
    if (attachToParent) {
      // When attachToParent is true and parent is null, this call fails, so callers that attach
      // must supply a parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopicItemTopicDetailRecommendBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.next_tv;
      ImageView nextTv = ViewBindings.findChildViewById(rootView, id);
      if (nextTv == null) {
        break missingId;
      }

      id = R.id.recommend_txt_tv;
      TextView recommendTxtTv = ViewBindings.findChildViewById(rootView, id);
      if (recommendTxtTv == null) {
        break missingId;
      }

      id = R.id.show_all_topic_tv;
      TextView showAllTopicTv = ViewBindings.findChildViewById(rootView, id);
      if (showAllTopicTv == null) {
        break missingId;
      }

      id = R.id.topic_recommend_rl;
      RecyclerView topicRecommendRl = ViewBindings.findChildViewById(rootView, id);
      if (topicRecommendRl == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, matching getRoot's return type; any other root type
      // throws ClassCastException here.
      return new TopicItemTopicDetailRecommendBinding((ConstraintLayout) rootView, nextTv,
          recommendTxtTv, showAllTopicTv, topicRecommendRl);
    }
    // If next_tv and topic_recommend_rl were both absent, id still holds next_tv's id, because the
    // checks stop at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
