/*
 * View binding for the multi-picture detail layout. inflate builds the view tree and passes it to
 * bind. bind looks up the pager and the title-bar container by id and wraps them together with the
 * LinearLayout root.
 */
package com.heytap.unified.comment.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.heytap.unified.comment.android.R;

public final class ActivityUnifiedMultiPicDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 picViewpager;

  @NonNull
  public final FrameLayout titleBarContainer;

  private ActivityUnifiedMultiPicDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager2 picViewpager, @NonNull FrameLayout titleBarContainer) {
    this.rootView = rootView;
    this.picViewpager = picViewpager;
    this.titleBarContainer = titleBarContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnifiedMultiPicDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnifiedMultiPicDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToParent false, so the parent's layout params apply without
    // attaching it. It is added by hand below, which throws NullPointerException when
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_unified_multi_pic_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUnifiedMultiPicDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id always holds the last id looked up, so after a break the code below can name exactly the
    // view that was missing.
    missingId: {
      id = R.id.pic_viewpager;
      ViewPager2 picViewpager = rootView.findViewById(id);
      if (picViewpager == null) {
        break missingId;
      }

      id = R.id.titleBar_container;
      FrameLayout titleBarContainer = rootView.findViewById(id);
      if (titleBarContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new ActivityUnifiedMultiPicDetailBinding((LinearLayout) rootView, picViewpager,
          titleBarContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
