/*
 * Holds the single RecyclerView of the post_fragment_attention layout, found by id under a
 * LinearLayout root. The inflate overloads create the layout and pass its root to bind, which
 * fails with NullPointerException naming the id if the list is absent.
 */
package com.oppo.community.feature.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.feature.post.R;

public final class PostFragmentAttentionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvAttention;

  private PostFragmentAttentionBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvAttention) {
    this.rootView = rootView;
    this.rvAttention = rvAttention;
  }

  @NonNull
  public static PostFragmentAttentionBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, a break always leaves id equal to R.id.rv_attention.
    missingId: {
      id = R.id.rv_attention;
      RecyclerView rvAttention = ViewBindings.findChildViewById(rootView, id);
      if (rvAttention == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new PostFragmentAttentionBinding((LinearLayout) rootView, rvAttention);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static PostFragmentAttentionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostFragmentAttentionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the layout root as the returned view; attaching to a null parent
    // would throw.
    View root = inflater.inflate(R.layout.post_fragment_attention, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
