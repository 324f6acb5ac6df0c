/*
 * Binds the preview_image_preview_activity layout, whose ConstraintLayout root carries two
 * ImageViews, a SwipeViewPagerContianer, a ViewPager, two TextViews and a nested ConstraintLayout.
 * Both inflate overloads funnel into bind, which resolves seven children by id in a fixed order
 * and then wraps them with the root. The root is held twice: as the private rootView returned by
 * getRoot and as the public previewRoot field. Both point at the same object.
 */
package com.oppo.community.core.service.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.oppo.community.core.service.R;
import com.oppo.community.core.service.preview.image.utils.SwipeViewPagerContianer;
import com.oppo.community.core.service.preview.image.utils.ViewPager;

public final class PreviewImagePreviewActivityBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSave;

  @NonNull
  public final SwipeViewPagerContianer pagerContainer;

  @NonNull
  public final TextView tvPage;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final ConstraintLayout viewFront;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final ImageView viewPagerClose;

  /**
   * This is the same object as rootView, so callers can reach the root through a field as well as
   * through getRoot.
   */
  @NonNull
  public final ConstraintLayout previewRoot;

  private PreviewImagePreviewActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSave, @NonNull SwipeViewPagerContianer pagerContainer,
      @NonNull TextView tvPage, @NonNull TextView tvType, @NonNull ConstraintLayout viewFront,
      @NonNull ViewPager viewPager, @NonNull ImageView viewPagerClose,
      @NonNull ConstraintLayout previewRoot) {
    this.rootView = rootView;
    this.ivSave = ivSave;
    this.pagerContainer = pagerContainer;
    this.tvPage = tvPage;
    this.tvType = tvType;
    this.viewFront = viewFront;
    this.viewPager = viewPager;
    this.viewPagerClose = viewPagerClose;
    this.previewRoot = previewRoot;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewImagePreviewActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // This is detached inflation, with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewImagePreviewActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root for bind. Attaching, when
    // requested, is done next and needs parent to be non-null.
    View root = inflater.inflate(R.layout.preview_image_preview_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewImagePreviewActivityBinding bind(@NonNull View rootView) {
    // On the first missing child view, break out with its id to report it.
    int id;
    missingId: {
      // The seven lookups run in this order, and the first null result ends the block. With
      // tv_page and view_pager both absent, the error names tv_page.
      id = R.id.iv_save;
      ImageView ivSave = ViewBindings.findChildViewById(rootView, id);
      if (ivSave == null) {
        break missingId;
      }

      id = R.id.pager_container;
      SwipeViewPagerContianer pagerContainer = ViewBindings.findChildViewById(rootView, id);
      if (pagerContainer == null) {
        break missingId;
      }

      id = R.id.tv_page;
      TextView tvPage = ViewBindings.findChildViewById(rootView, id);
      if (tvPage == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.view_front;
      ConstraintLayout viewFront = ViewBindings.findChildViewById(rootView, id);
      if (viewFront == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.view_pager_close;
      ImageView viewPagerClose = ViewBindings.findChildViewById(rootView, id);
      if (viewPagerClose == null) {
        break missingId;
      }

      // The root layout is also exposed as its own field.
      ConstraintLayout previewRoot = (ConstraintLayout) rootView;

      // previewRoot is cast rather than looked up because findChildViewById searches only below
      // the root and never returns the root itself. A root of any type other than ConstraintLayout
      // fails at these casts with ClassCastException.
      return new PreviewImagePreviewActivityBinding((ConstraintLayout) rootView, ivSave,
          pagerContainer, tvPage, tvType, viewFront, viewPager, viewPagerClose, previewRoot);
    }
    // This is reached after any break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
