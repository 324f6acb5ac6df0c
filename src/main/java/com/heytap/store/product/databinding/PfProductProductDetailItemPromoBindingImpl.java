/*
 * Binds a promo row so that its TextView shows the SKU title taken from the PromoItemViewHolder.
 * The constructor maps three views, keeps the root ConstraintLayout itself, hands the flexbox and
 * text view to the parent, and marks everything dirty. setViewHolder raises flag 0x1 and
 * invalidateAll sets 0x2. executeBindings consumes both bits and walks holder, then SkuBean, then
 * title; a null at any step makes the text null. The flexbox is held but never bound here.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.flexbox.FlexboxLayout;
import com.heytap.store.product.BR;
import com.heytap.store.product.R;
import com.heytap.store.product.productdetail.adapter.holder.PromoItemViewHolder;
import com.heytap.store.product.productdetail.data.SkuBean;

public class PfProductProductDetailItemPromoBindingImpl extends PfProductProductDetailItemPromoBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  /**
   * Held here because the parent exposes only the flexbox and the text view; it is slot 0 of the
   * mapped views.
   */
  @NonNull
  private final ConstraintLayout rootLayout;

  private long mDirtyFlags;

  static  {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // The flexbox is found by id at slot 2. Slots 0 and 1, the root and the text view, are the
    // views whose tags the constructor clears.
    sViewsWithIds.put(R.id.flexboxLayout, 2);
  }

  public PfProductProductDetailItemPromoBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 3 is the size of the bindings array, covering slots 0, 1 and 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  private PfProductProductDetailItemPromoBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0, (FlexboxLayout) bindings[2], (TextView) bindings[1]);
    // -1 sets every bit, but invalidateAll replaces it with 2 at once.
    this.mDirtyFlags = -1L;
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.textView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      this.mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      // Returns true from construction until the first executeBindings clears the flags.
      return (this.mDirtyFlags != 0L);
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Any other variable id returns false and changes nothing.
    if (BR.viewHolder == variableId) {
      setViewHolder((PromoItemViewHolder)variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewHolder(@Nullable PromoItemViewHolder ViewHolder) {
    this.viewHolder = ViewHolder;
    synchronized(this) {
      // Bit 0x1 marks a holder change. It is ORed in, so a pending full-invalidation bit 0x2
      // survives.
      this.mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewHolder);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    SkuBean skuBean;
    long dirtyFlags = 0L;
    // The flags are read and zeroed under one lock, so a holder set during the bind starts a new
    // pass.
    synchronized(this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    String textViewTitle = null;
    PromoItemViewHolder viewHolder = this.viewHolder;
    // Example: after setViewHolder alone the flags are 0x1, and 0x1 & 0x3 is non-zero, so the
    // title is re-read.
    if ((dirtyFlags & 0x3L) != 0L) {
      if (viewHolder != null) {
        skuBean = viewHolder.getSkuBean();
      } else {
        skuBean = null;
      }
      if (skuBean != null) {
        textViewTitle = skuBean.getTitle();
      }
    }
    if ((dirtyFlags & 0x3L) != 0L) {
      // The text is set even when it is null, so a missing holder or SkuBean clears the previous
      // title.
      TextViewBindingAdapter.setText(this.textView, textViewTitle);
    }
  }
}
