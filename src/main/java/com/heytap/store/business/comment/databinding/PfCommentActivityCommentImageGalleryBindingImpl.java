/*
 * Concrete gallery binding that, at construction, looks up the fourteen id-bearing views plus the
 * root ConstraintLayout in one pass and hands them to the parent constructor. The layout has no
 * variables or expressions, so dirty tracking is reduced to one bit that invalidateAll sets and
 * executeBindings clears.
 */
package com.heytap.store.business.comment.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.comment.R;
import com.heytap.store.platform.imagepicker.gallerypager.GalleryViewPager;

public class PfCommentActivityCommentImageGalleryBindingImpl extends PfCommentActivityCommentImageGalleryBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1;

  /**
   * The root is kept only here, privately, because the parent class declares no field for it.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  static {
    // Slots 1 to 14 go to views found by id. Slot 0 is the root, which mapBindings fills without
    // an entry here.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.image_gallery, 1);
    sViewsWithIds.put(R.id.content_layout_bg, 2);
    sViewsWithIds.put(R.id.volume_switch, 3);
    sViewsWithIds.put(R.id.content_layout, 4);
    sViewsWithIds.put(R.id.rl_rating, 5);
    sViewsWithIds.put(R.id.comment_rating, 6);
    sViewsWithIds.put(R.id.tv_type, 7);
    sViewsWithIds.put(R.id.rl_comment_content, 8);
    sViewsWithIds.put(R.id.tv_comment_content, 9);
    sViewsWithIds.put(R.id.rl_comment_content_show, 10);
    sViewsWithIds.put(R.id.iv_comment_content_show, 11);
    sViewsWithIds.put(R.id.rl_comment_content_close, 12);
    sViewsWithIds.put(R.id.iv_comment_content_close, 13);
    sViewsWithIds.put(R.id.video_progressbar, 14);
  }

  public PfCommentActivityCommentImageGalleryBindingImpl(@Nullable DataBindingComponent
      bindingComponent, @NonNull View root) {
    // 15 slots: fourteen id-mapped views plus the root.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  private PfCommentActivityCommentImageGalleryBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Arguments follow the parent's parameter order, so each index has to be looked up in
    // sViewsWithIds. For example, commentRating is bindings[6] because R.id.comment_rating was put
    // at 6, and volumeSwitch, the last parameter, is bindings[3].
    super(bindingComponent, root, 0
        , (AppCompatRatingBar) bindings[6]
        , (ConstraintLayout) bindings[4]
        , (FrameLayout) bindings[2]
        , (GalleryViewPager) bindings[1]
        , (ImageView) bindings[13]
        , (ImageView) bindings[11]
        , (RelativeLayout) bindings[8]
        , (RelativeLayout) bindings[12]
        , (RelativeLayout) bindings[10]
        , (RelativeLayout) bindings[5]
        , (TextView) bindings[9]
        , (TextView) bindings[7]
        , (ProgressBar) bindings[14]
        , (ImageView) bindings[3]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    // Clears the plain lookup tag on the root; setRootTag then ties the root to this binding.
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Leaves one pending bit, so the first rebind pass runs executeBindings once.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
