/*
 * Wraps the comment-details layout in a binding that declares no variables: the constructor maps
 * the view tree into a three-slot array, passes the back button, the container frame and the root
 * to the superclass, then marks the binding dirty. With nothing to bind, setVariable stores
 * nothing, onFieldChange reports no change, and executeBindings only resets the dirty flag.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binds the comment drawer layout. Nothing is bound; the views are only captured.
 */
public class PfProductProductDetailCommentDetailsBindingImpl extends PfProductProductDetailCommentDetailsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // The root is slot 0; the back button and the fragment frame are found by id.
    sViewsWithIds = new SparseIntArray();
    // These slot numbers index the array mapBindings fills; slot 1 becomes the ImageView and slot
    // 2 the FrameLayout handed to the superclass.
    sViewsWithIds.put(com.heytap.store.product.R.id.comment_details_back, 1);
    sViewsWithIds.put(com.heytap.store.product.R.id.comment_details_container, 2);
  }

  /**
   * All bits set, so the binding counts as pending even before invalidateAll narrows it to 0x1.
   */
  private long mDirtyFlags = -1L;

  public PfProductProductDetailCommentDetailsBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 3 is the slot count: the root at 0 plus the two ids above.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private PfProductProductDetailCommentDetailsBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.FrameLayout) bindings[2]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        );
    this.rootLayout.setTag(null);
    // Stores this binding on the root view so a later bind on the same view can find it.
    setRootTag(root);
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Reports success for every id, though no variable is kept.
    return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and clearing under the lock keeps a concurrent invalidateAll from being lost; no
      // view is then updated.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }
}
