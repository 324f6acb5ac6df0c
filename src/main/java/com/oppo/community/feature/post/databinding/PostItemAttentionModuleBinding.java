/*
 * Binds the post_item_attention_module layout, whose whole content is a single
 * FragmentContainerView root. inflate parses the layout, optionally adds it to the parent, and
 * passes it to bind. bind null-checks and casts the root and looks up no child ids, so it never
 * fails on a missing view.
 */
package com.oppo.community.feature.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.oppo.community.feature.post.R;

public final class PostItemAttentionModuleBinding implements ViewBinding {
  @NonNull
  private final FragmentContainerView root;

  private PostItemAttentionModuleBinding(@NonNull FragmentContainerView root) {
    this.root = root;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return root;
  }

  @NonNull
  public static PostItemAttentionModuleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostItemAttentionModuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachment is done below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.post_item_attention_module, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostItemAttentionModuleBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FragmentContainerView throws ClassCastException here.
    return new PostItemAttentionModuleBinding((FragmentContainerView) rootView);
  }
}
