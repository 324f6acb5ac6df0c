/*
 * Finds the evaluation item's views once and routes a click on one of them to the holder's
 * openCommentDetail. The constructor fills seven view slots: 0 is the root, 1 is the unnamed
 * clickable view, and 2 to 6 come from sViewsWithIds. It passes them to the abstract parent and
 * then calls invalidateAll to queue a first rebind. setEvaluationViewHolder and invalidateAll set
 * bits in mDirtyFlags under the instance lock. executeBindings takes and clears those bits; when
 * any bit was set, it reuses a RunnableImpl holding the current holder and installs it with
 * setNoFastClickListener, or installs null when there is no holder.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.BR;
import com.heytap.store.product.R;

public class PfProductProductDetailItemEvaluationBindingImpl extends PfProductProductDetailItemEvaluationBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * The ids listed here fill slots 2 to 6 of the array that mapBindings returns. The ivArrow id
   * fills slot 4, which becomes arrowImage.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.tvUserCommentCount, 2);
    sViewsWithIds.put(R.id.tvBeautyPercent, 3);
    sViewsWithIds.put(R.id.ivArrow, 4);
    sViewsWithIds.put(R.id.recyclerViewTags, 5);
    sViewsWithIds.put(R.id.recyclerView, 6);
  }

  // views
  @NonNull
  private final android.view.View mboundView0;
  // listeners
  private com.heytap.store.product.databinding.PfProductProductDetailItemEvaluationBindingImpl.RunnableImpl mAndroidViewViewOnClickAndroidViewView;
  /**
   * Starts with every bit set, so bindings count as pending until the constructor's invalidateAll
   * sets the flags to 0x2.
   */
  private long mDirtyFlags = -1L;
  public PfProductProductDetailItemEvaluationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 7 is the slot count: the root, the click view and five views mapped by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private PfProductProductDetailItemEvaluationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.ImageView) bindings[4]
        , (androidx.recyclerview.widget.RecyclerView) bindings[6]
        , (androidx.recyclerview.widget.RecyclerView) bindings[5]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        );
    this.rootLayout.setTag(null);
    this.mboundView0 = (android.view.View) bindings[1];
    // Clears the tag on this view as well as on the root before the root tag is set.
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the bit that means rebind everything. Because of it, the 0x3 test in
        // executeBindings passes even when no holder was ever set.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only BR.data is accepted. Any other id returns false and leaves the holder untouched, and a
    // value of the wrong type throws ClassCastException at the cast.
    if (BR.data == variableId) {
      setEvaluationViewHolder((com.heytap.store.product.productdetail.adapter.holder.EvaluationViewHolder) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setEvaluationViewHolder(@Nullable com.heytap.store.product.productdetail.adapter.holder.EvaluationViewHolder EvaluationViewHolder) {
    this.mEvaluationViewHolder = EvaluationViewHolder;
    synchronized(this) {
      // Bit 0x1 records the holder change. requestRebind then schedules executeBindings instead of
      // running it in this call.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.data);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copies and clears the flags under the lock, so a bit set while this pass runs is kept for
    // the next pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.heytap.store.product.productdetail.adapter.holder.EvaluationViewHolder evaluationViewHolder = mEvaluationViewHolder;
    com.heytap.store.product.databinding.PfProductProductDetailItemEvaluationBindingImpl.RunnableImpl androidViewViewOnClickAndroidViewView = null;

    if ((dirtyFlags & 0x3L) != 0) {



        if (evaluationViewHolder != null) {
            // read evaluationViewHolder.openCommentDetail
            androidViewViewOnClickAndroidViewView = mAndroidViewViewOnClickAndroidViewView;
            if (androidViewViewOnClickAndroidViewView == null) {
                androidViewViewOnClickAndroidViewView = mAndroidViewViewOnClickAndroidViewView = new RunnableImpl();
            }
            // setValue returns null for a null holder, but the enclosing null check means it
            // returns the same RunnableImpl here.
            androidViewViewOnClickAndroidViewView = androidViewViewOnClickAndroidViewView.setValue(evaluationViewHolder);
        }
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {
        // Runs whenever a dirty bit was set, including when the holder is null; the runnable
        // variable is then still null and null is what gets passed.
        com.heytap.store.product.common.databinding.ViewKt.setNoFastClickListener(this.mboundView0, androidViewViewOnClickAndroidViewView);
    }
  }
  // callback impls
  public static class RunnableImpl implements Runnable {
  /**
   * run() calls openCommentDetail on this field without a null check, so it needs setValue to have
   * been called with a non-null holder first.
   */
  private com.heytap.store.product.productdetail.adapter.holder.EvaluationViewHolder value;
  public com.heytap.store.product.databinding.PfProductProductDetailItemEvaluationBindingImpl.RunnableImpl setValue(com.heytap.store.product.productdetail.adapter.holder.EvaluationViewHolder value) {
      this.value = value;
      return value == null ? null : this;}
  @Override
  public void run(){

      value.openCommentDetail();
    };
}
  // dirty flag
  /* flag mapping
      flag 0 (0x1L): evaluationViewHolder
      flag 1 (0x2L): null
  flag mapping end*/
}
