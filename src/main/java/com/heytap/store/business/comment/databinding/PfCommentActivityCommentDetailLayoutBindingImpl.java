/*
 * Concrete binding for the comment-detail layout that finds the layout's views once, at
 * construction, and passes them to the parent's fields. The layout has no bound expressions or
 * variables, so rebinding comes down to one dirty bit: invalidateAll sets it and executeBindings
 * clears it.
 */
package com.heytap.store.business.comment.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.comment.R;

public class PfCommentActivityCommentDetailLayoutBindingImpl extends PfCommentActivityCommentDetailLayoutBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags = -1;

  static {
    // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is left for the
    // root view, so the ids take slots 1 to 4.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.empty_v, 1);
    sViewsWithIds.put(R.id.common_tool_bar_back_iv, 2);
    sViewsWithIds.put(R.id.common_tool_bar_title_tv, 3);
    sViewsWithIds.put(R.id.comment_detail_frame, 4);
  }

  public PfCommentActivityCommentDetailLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Five slots: the root plus the four id-mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private PfCommentActivityCommentDetailLayoutBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // Each index must match sViewsWithIds. For example, R.id.comment_detail_frame was put at 4, so
    // bindings[4] is the FrameLayout. The 0 means no observable fields are tracked.
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[4]
        , (ImageView) bindings[2]
        , (TextView) bindings[3]
        , (View) bindings[1]
        , (LinearLayout) bindings[0]
        );
    // Clears the plain tag the layout put on the root for lookup during mapping; setRootTag then
    // links the root back to this binding.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This one bit marks the whole layout stale; requestRebind then schedules executeBindings.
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
    // Stores nothing and reports true for every id.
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
