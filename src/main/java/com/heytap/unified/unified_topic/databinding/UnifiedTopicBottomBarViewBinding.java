/*
 * Binds the inflated bottom bar layout and exposes its comment button, share button, inner
 * container and root as typed fields. Callers either go through inflate, which inflates the layout
 * and passes it to bind, or hand an already inflated tree straight to bind. bind looks each child
 * up by ID in a fixed order and stops at the first one absent, throwing with that view's resource
 * name.
 */
package com.heytap.unified.unified_topic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.heytap.unified.unified_topic.R;

public final class UnifiedTopicBottomBarViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView commentButton;

  @NonNull
  public final LinearLayout containerLayout;

  @NonNull
  public final ImageView shareButton;

  /**
   * Refers to the same object as rootView, because bind passes the cast root into both constructor
   * slots.
   */
  @NonNull
  public final LinearLayout bottomBarLayout;

  private UnifiedTopicBottomBarViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView commentButton, @NonNull LinearLayout containerLayout,
      @NonNull ImageView shareButton, @NonNull LinearLayout bottomBarLayout) {
    this.rootView = rootView;
    this.commentButton = commentButton;
    this.containerLayout = containerLayout;
    this.shareButton = shareButton;
    this.bottomBarLayout = bottomBarLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a parent.
   */
  @NonNull
  public static UnifiedTopicBottomBarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UnifiedTopicBottomBarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from parent
    // without adding the view. The addView below then decides attachment, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.unified_topic_bottom_bar_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UnifiedTopicBottomBarViewBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out past the constructor call. id still holds the ID searched last,
    // so the message below names exactly the view that was missing, for example bottom_share_btn
    // when only that one is absent.
    missingId: {
      id = R.id.bottom_comment_btn;
      ImageView commentButton = rootView.findViewById(id);
      if (commentButton == null) {
        break missingId;
      }

      id = R.id.bottom_container_layout;
      LinearLayout containerLayout = rootView.findViewById(id);
      if (containerLayout == null) {
        break missingId;
      }

      id = R.id.bottom_share_btn;
      ImageView shareButton = rootView.findViewById(id);
      if (shareButton == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout, before any
      // binding is built.
      LinearLayout bottomBarLayout = (LinearLayout) rootView;

      return new UnifiedTopicBottomBarViewBinding((LinearLayout) rootView, commentButton,
          containerLayout, shareButton, bottomBarLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
