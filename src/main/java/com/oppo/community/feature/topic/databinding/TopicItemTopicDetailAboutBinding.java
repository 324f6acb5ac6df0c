/*
 * Binds the topic_item_topic_detail_about layout, a LinearLayoutCompat root, to a text view and a
 * RecyclerView. Callers either inflate the layout through one of the inflate overloads or hand an
 * existing view to bind. bind checks has_select_txt_tv and then topic_about_rl, and builds the
 * holder only when both exist, otherwise throwing a NullPointerException that names the first
 * missing id.
 */
package com.oppo.community.feature.topic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.feature.topic.R;

public final class TopicItemTopicDetailAboutBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayoutCompat, so the layout must keep that element at its top.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView hasSelectTxtTv;

  @NonNull
  public final RecyclerView topicAboutRl;

  private TopicItemTopicDetailAboutBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView hasSelectTxtTv, @NonNull RecyclerView topicAboutRl) {
    this.rootView = rootView;
    this.hasSelectTxtTv = hasSelectTxtTv;
    this.topicAboutRl = topicAboutRl;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicItemTopicDetailAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopicItemTopicDetailAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so the parent only supplies layout params; the add below runs only
    // on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.topic_item_topic_detail_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopicItemTopicDetailAboutBinding bind(@NonNull View rootView) {
    // Written before each lookup so the failure path knows which of the two ids broke out of the
    // block.
    int id;
    missingId: {
      id = R.id.has_select_txt_tv;
      TextView hasSelectTxtTv = ViewBindings.findChildViewById(rootView, id);
      if (hasSelectTxtTv == null) {
        break missingId;
      }

      id = R.id.topic_about_rl;
      // Typed as RecyclerView; a view of another class under this id makes the assignment throw a
      // ClassCastException instead of reaching the null check.
      RecyclerView topicAboutRl = ViewBindings.findChildViewById(rootView, id);
      if (topicAboutRl == null) {
        break missingId;
      }

      return new TopicItemTopicDetailAboutBinding((LinearLayoutCompat) rootView, hasSelectTxtTv,
          topicAboutRl);
    }
    // If has_select_txt_tv is missing, the message names it and topic_about_rl is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
