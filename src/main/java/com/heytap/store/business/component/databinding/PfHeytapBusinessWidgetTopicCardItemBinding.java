/*
 * Holds typed references to the five views of a topic card item: avatar and cover images, plus
 * title, topic and user-name texts. bind looks them up one after another beneath the given root
 * and builds the holder only when all five are found; the first missing one stops the chain.
 * inflate merges the item layout into an existing parent and binds against that parent.
 */
package com.heytap.store.business.component.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.heytap.store.business.component.R;

public final class PfHeytapBusinessWidgetTopicCardItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivCover;

  @NonNull
  public final AppCompatTextView tvTitle;

  @NonNull
  public final AppCompatTextView tvTopic;

  @NonNull
  public final AppCompatTextView tvUserName;

  private PfHeytapBusinessWidgetTopicCardItemBinding(@NonNull View rootView,
      @NonNull AppCompatImageView ivAvatar, @NonNull AppCompatImageView ivCover,
      @NonNull AppCompatTextView tvTitle, @NonNull AppCompatTextView tvTopic,
      @NonNull AppCompatTextView tvUserName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivCover = ivCover;
    this.tvTitle = tvTitle;
    this.tvTopic = tvTopic;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PfHeytapBusinessWidgetTopicCardItemBinding bind(@NonNull View rootView) {
      // Each lookup records its ID so a missing view can be reported by name.
      int id;
      // Breaking out of this labelled block skips the constructor and falls through to the error
      // path, with id still naming the view that was absent.
      missingId: {
        id = R.id.iv_avatar;
        AppCompatImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
        if (ivAvatar == null) {
          break missingId;
        }

        id = R.id.iv_cover;
        AppCompatImageView ivCover = ViewBindings.findChildViewById(rootView, id);
        if (ivCover == null) {
          break missingId;
        }

        // Example: if iv_avatar and iv_cover resolve but tv_title does not, id is left at
        // R.id.tv_title and the thrown message names tv_title; tv_topic and tv_user_name are never
        // searched.
        id = R.id.tv_title;
        AppCompatTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
        if (tvTitle == null) {
          break missingId;
        }

        id = R.id.tv_topic;
        AppCompatTextView tvTopic = ViewBindings.findChildViewById(rootView, id);
        if (tvTopic == null) {
          break missingId;
        }

        id = R.id.tv_user_name;
        AppCompatTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
        if (tvUserName == null) {
          break missingId;
        }

        return new PfHeytapBusinessWidgetTopicCardItemBinding(rootView, ivAvatar,
            ivCover, tvTitle, tvTopic, tvUserName);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PfHeytapBusinessWidgetTopicCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Because inflate passes parent as the root and attaches to it, the card views become children
    // of parent and the returned binding's root is parent itself.
    inflater.inflate(R.layout.pf_heytap_business_widget_topic_card_item, parent);
    return bind(parent);
  }
}
