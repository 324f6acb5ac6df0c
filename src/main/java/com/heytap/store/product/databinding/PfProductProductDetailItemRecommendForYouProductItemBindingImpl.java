/*
 * Builds the card binding from five mapped slots, with the root itself as the exposure layout, and
 * tracks two dirty bits: 0x1 from setViewHolder and 0x2 from invalidateAll. Setting the holder
 * stores it, marks bit 0x1, notifies observers of the viewHolder property and schedules a rebind.
 * executeBindings then clears both bits without touching a view.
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
import com.heytap.store.product.productdetail.adapter.holder.RecommendForYouProductItemViewHolder;

/**
 * Binds one recommended product card. The holder fills the views itself, so a bind pass only
 * clears the dirty flags.
 */
public class PfProductProductDetailItemRecommendForYouProductItemBindingImpl extends PfProductProductDetailItemRecommendForYouProductItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  static {
    sIncludes = null;
    // Slot 0 is the root; the other views are found by id.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.name_text, 1);
    sViewsWithIds.put(R.id.product_card_product_image, 2);
    sViewsWithIds.put(R.id.tv_goods_label, 3);
    sViewsWithIds.put(R.id.tv_price, 4);
  }

  private long mDirtyFlags = -1L;

  public PfProductProductDetailItemRecommendForYouProductItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Five slots: the root at 0 and the four id views at 1 to 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private PfProductProductDetailItemRecommendForYouProductItemBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // The casts follow the base constructor's parameter order; slot 0 being the root means
    // exposureView and the root are the same view.
    super(bindingComponent, root, 0
        , (com.heytap.store.product_support.widget.ExposureConstraintLayout) bindings[0]
        , (android.widget.TextView) bindings[1]
        , (android.widget.ImageView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (com.heytap.store.product.productdetail.widget.price.RecommendPriceTextView) bindings[4]
        );
    this.exposureView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Overwrites any earlier bits with 0x2; hasPendingBindings stays true either way.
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
    if (BR.viewHolder == variableId) {
      // The cast throws ClassCastException if variable is not a
      // RecommendForYouProductItemViewHolder; null passes through.
      setViewHolder((RecommendForYouProductItemViewHolder) variable);
    }
    else {
      // false tells the caller this layout declares no variable with that id.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewHolder(@Nullable RecommendForYouProductItemViewHolder ViewHolder) {
    this.mViewHolder = ViewHolder;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    // Lets any property-change callback registered on this binding see the new holder before the
    // scheduled rebind runs.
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
