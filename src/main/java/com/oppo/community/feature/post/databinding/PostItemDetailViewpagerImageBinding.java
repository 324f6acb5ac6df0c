/*
 * Binds a ConstraintLayout root holding a DecoratorViewPager and a TextView counter, checking both
 * at bind time so callers always get non-null fields. Both inflate overloads funnel into bind,
 * which looks up each required child in turn and either builds the holder or throws naming the
 * first id it could not find.
 */
package com.oppo.community.feature.post.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.feature.post.R;
import com.oppo.community.feature.post.widget.DecoratorViewPager;

public final class PostItemDetailViewpagerImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView imageCounts;

  @NonNull
  public final DecoratorViewPager viewPagerImage;

  private PostItemDetailViewpagerImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView imageCounts, @NonNull DecoratorViewPager viewPagerImage) {
    this.rootView = rootView;
    this.imageCounts = imageCounts;
    this.viewPagerImage = viewPagerImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostItemDetailViewpagerImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching so the parent only supplies layout params, then adds the root to
   * the parent itself when asked; attachToParent true with a null parent fails with a
   * NullPointerException at addView.
   */
  @NonNull
  public static PostItemDetailViewpagerImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.post_item_detail_viewpager_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostItemDetailViewpagerImageBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight past the constructor call; id is
    // assigned before each search, so on exit it holds the first missing id, e.g. tv_image_counts
    // when both children are absent.
    missingId: {
      id = R.id.tv_image_counts;
      TextView imageCounts = ViewBindings.findChildViewById(rootView, id);
      if (imageCounts == null) {
        break missingId;
      }

      id = R.id.viewPager_image;
      DecoratorViewPager viewPagerImage = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerImage == null) {
        break missingId;
      }

      return new PostItemDetailViewpagerImageBinding((ConstraintLayout) rootView, imageCounts,
          viewPagerImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
