/*
 * Binds the title bar, whose layout is inflated straight into a caller-supplied parent. That
 * parent then serves as the binding root, and the action image, back image, content layout and
 * title text are found beneath it. The root is kept as a plain View with no cast. Unlike the other
 * bindings here, there is no parentless inflate, because the layout only works when attached to an
 * existing group.
 */
package com.heytap.unified.unified_topic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.heytap.unified.unified_topic.R;

public final class UnifiedTopicTitleBarViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView actionImage;

  @NonNull
  public final ImageView backImage;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView titleText;

  private UnifiedTopicTitleBarViewBinding(@NonNull View rootView,
      @NonNull ImageView actionImage, @NonNull ImageView backImage,
      @NonNull RelativeLayout contentLayout, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.actionImage = actionImage;
    this.backImage = backImage;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UnifiedTopicTitleBarViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checks parent before inflating, so a null parent fails with the message "parent" rather than
    // inside the inflater.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to parent. bind therefore searches
    // parent, and parent becomes the root returned by getRoot.
    inflater.inflate(R.layout.unified_topic_title_bar_view, parent);
    return bind(parent);
  }

  @NonNull
  public static UnifiedTopicTitleBarViewBinding bind(@NonNull View rootView) {
    int id;
    // The first lookup that returns null breaks here with id still naming it. If parent already
    // held other views with these IDs, findViewById returns whichever match it finds first.
    missingId: {
      id = R.id.img_action;
      ImageView actionImage = rootView.findViewById(id);
      if (actionImage == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView backImage = rootView.findViewById(id);
      if (backImage == null) {
        break missingId;
      }

      id = R.id.rl_content;
      RelativeLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // rootView is stored as given, with no cast, so any View subclass works as the root.
      return new UnifiedTopicTitleBarViewBinding(rootView, actionImage, backImage, contentLayout,
          titleText);
    }
    // Turns the numeric ID left in id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
