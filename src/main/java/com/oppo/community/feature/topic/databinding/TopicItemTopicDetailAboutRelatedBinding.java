/*
 * Binds the topic_item_topic_detail_about_related layout, whose root is itself the TextView, so no
 * child lookup takes place. The inflate overloads create the view tree and pass it to bind, which
 * casts the root and stores it in both fields.
 */
package com.oppo.community.feature.topic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.oppo.community.feature.topic.R;

public final class TopicItemTopicDetailAboutRelatedBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView relatedTv;

  private TopicItemTopicDetailAboutRelatedBinding(@NonNull TextView rootView,
      @NonNull TextView relatedTv) {
    this.rootView = rootView;
    this.relatedTv = relatedTv;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicItemTopicDetailAboutRelatedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopicItemTopicDetailAboutRelatedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach stays false; a requested attach happens through addView below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.topic_item_topic_detail_about_related, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopicItemTopicDetailAboutRelatedBinding bind(@NonNull View rootView) {
    // Explicit check, because no lookup runs here that would otherwise fail on a null root; the
    // message is just the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rootView and relatedTv end up as the same object, and a root that is not a TextView fails
    // here with ClassCastException.
    TextView relatedTv = (TextView) rootView;
    return new TopicItemTopicDetailAboutRelatedBinding((TextView) rootView, relatedTv);
  }
}
