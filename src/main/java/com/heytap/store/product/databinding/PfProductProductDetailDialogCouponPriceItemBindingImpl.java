/*
 * Concrete binding for the final-price row: it puts the root LinearLayout and four views found by
 * id into their fields, and takes one variable, a PreferentialFinalPriceViewHolder. Setting the
 * holder, either directly or through setVariable with BR.viewHolder, stores it, raises a dirty
 * bit, tells property listeners and schedules a rebind. executeBindings reads none of the views or
 * the holder; it only resets mDirtyFlags, and that is what makes hasPendingBindings report false
 * afterwards.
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
import com.heytap.store.product.productdetail.adapter.holder.PreferentialFinalPriceViewHolder;

/**
 * Binds the final-price row. The holder fills the views itself, so a bind pass only clears the
 * dirty flags.
 */
public class PfProductProductDetailDialogCouponPriceItemBindingImpl extends PfProductProductDetailDialogCouponPriceItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the root; the other views are found by id.
    sViewsWithIds = new SparseIntArray();
    // The slot numbers must match the casts in the private constructor: 1 stoke_view, 2
    // tv_currency_tag, 3 price, 4 price_view. With the root that makes the 5 slots requested.
    sViewsWithIds.put(R.id.stoke_view, 1);
    sViewsWithIds.put(R.id.tv_currency_tag, 2);
    sViewsWithIds.put(R.id.price, 3);
    sViewsWithIds.put(R.id.price_view, 4);
  }

  /**
   * -1 sets every bit, so the binding counts as pending until the first pass. Bit 0x1 marks a
   * holder change and bit 0x2 a full invalidation.
   */
  private long mDirtyFlags = -1L;

  @NonNull
  private final android.widget.LinearLayout rootLayout;

  public PfProductProductDetailDialogCouponPriceItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private PfProductProductDetailDialogCouponPriceItemBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[3]
        , (com.heytap.store.product.productdetail.widget.price.PriceExpressionView) bindings[4]
        , (android.view.View) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns instead of ORing, so a pending 0x1 bit is replaced. Nothing is lost, because
        // executeBindings treats all bits alike.
        mDirtyFlags = 0x2L;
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
    // Any other id returns false, which tells the caller that this layout has no such variable.
    if (BR.viewHolder == variableId) {
      setViewHolder((PreferentialFinalPriceViewHolder) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewHolder(@Nullable PreferentialFinalPriceViewHolder ViewHolder) {
    this.mViewHolder = ViewHolder;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    // Listeners see the BR.viewHolder change before the rebind is requested.
    notifyPropertyChanged(BR.viewHolder);
    super.requestRebind();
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
