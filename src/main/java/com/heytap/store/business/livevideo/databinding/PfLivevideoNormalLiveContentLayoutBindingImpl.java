/*
 * Fills the normal live content binding from a five-slot array, where slot 0 is the root and slots
 * 1 to 4 are the views found by id. Its only state is a dirty flag that invalidateAll sets and
 * executeBindings clears, with no other work.
 */
package com.heytap.store.business.livevideo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class PfLivevideoNormalLiveContentLayoutBindingImpl extends PfLivevideoNormalLiveContentLayoutBinding {
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // The layout has no include tags, so mapBindings receives null here.
    sIncludes = null;
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.heytap.store.business.livevideo.R.id.anchor_video_view, 1);
    sViewsWithIds.put(com.heytap.store.business.livevideo.R.id.left_back_btn, 2);
    sViewsWithIds.put(com.heytap.store.business.livevideo.R.id.full_screen_btn, 3);
    sViewsWithIds.put(com.heytap.store.business.livevideo.R.id.live_status, 4);
  }
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public PfLivevideoNormalLiveContentLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private PfLivevideoNormalLiveContentLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.tencent.rtmp.ui.TXCloudVideoView) bindings[1]
        , (android.widget.Button) bindings[3]
        , (android.widget.Button) bindings[2]
        , (com.heytap.store.business.livevideo.view.LiveStatusView) bindings[4]
        );
    // The root is kept in a private field of this class, since the parent binding declares no
    // field for it.
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);

    setRootTag(root);
    // The dirty field is declared at the end of the class, but Java runs its initializer before
    // this body, so the 0x1 set here is not overwritten.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        mDirtyFlags = 0;
    }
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Stores nothing and returns true for every id.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No local fields are observed, matching the count of 0 passed to the constructor, so no
    // change is ever reported.
    return false;
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
