/*
 * Fills the VIP banner row from the MemberPromotionDetail that its DialogVipBannerViewHolder
 * returns from getEntity(). Nothing is observed, so the views change only when setViewHolder or
 * invalidateAll sets a dirty bit and the scheduled executeBindings pass runs. That pass copies the
 * member description and the promotion description into two text views.
 */
package com.heytap.store.product.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.BR;
import com.heytap.store.product.R;

public class PfProductProductDetailItemDialogVipBannerBindingImpl extends PfProductProductDetailItemDialogVipBannerBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

  static {
    // These five views have ids but no expressions, so they go to slots 3 to 7; slots 0 to 2 hold
    // the root and the two bound text views, which are found by tag.
    sViewsWithIds.put(R.id.guideline, 3);
    sViewsWithIds.put(R.id.ivImage, 4);
    sViewsWithIds.put(R.id.tvDetail, 5);
    sViewsWithIds.put(R.id.tvStatus, 6);
    sViewsWithIds.put(R.id.progress, 7);
  }

  /**
   * Starts with every bit set; the constructor's invalidateAll then narrows it to 0x2.
   */
  private long mDirtyFlags = -1L;

  public PfProductProductDetailItemDialogVipBannerBindingImpl(
      @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }

  private PfProductProductDetailItemDialogVipBannerBindingImpl(
      DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The local field count is 0: no LiveData or observable is registered, which is why
    // onFieldChange always returns false.
    super(bindingComponent, root, 0, (androidx.constraintlayout.widget.ConstraintLayout) bindings[0], (android.view.View) bindings[3], (com.heytap.store.product.productdetail.widget.RecyclerViewImageView) bindings[4], (android.widget.TextView) bindings[1], (com.heytap.store.product.productdetail.widget.VipProgressBar) bindings[7], (android.widget.TextView) bindings[2], (com.heytap.store.product.productdetail.widget.ArrowView) bindings[5], (android.widget.TextView) bindings[6]);
    this.rootLayout.setTag(null);
    this.memberDescView.setTag(null);
    this.detailView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 stands for invalidateAll and bit 0x1 for a new viewHolder. Both fall inside the
        // 0x3 mask, so either one refreshes both texts.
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
      // Only the viewHolder id is accepted; any other id returns false.
      if (BR.viewHolder == variableId) {
        setViewHolder((com.heytap.store.product.productdetail.adapter.holder.DialogVipBannerViewHolder) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setViewHolder(@Nullable
      com.heytap.store.product.productdetail.adapter.holder.DialogVipBannerViewHolder ViewHolder) {
    this.mViewHolder = ViewHolder;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewHolder);
    // Later edits made inside the same holder's entity are not seen until setViewHolder or
    // invalidateAll runs again.
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        // Zeroing the flags under the lock lets a bit raised during this pass schedule its own
        // later pass.
        mDirtyFlags = 0;
    }
    java.lang.String viewHolderPromotionMemberDesc = null;
    java.lang.String viewHolderPromotionDesc = null;
    com.heytap.store.product.productdetail.data.newdata.MemberPromotionDetail viewHolderPromotion = null;
    com.heytap.store.product.productdetail.adapter.holder.DialogVipBannerViewHolder viewHolder = mViewHolder;

    if ((dirtyFlags & 0x3L) != 0) {



        // With a null holder or a null entity, both strings stay null, so both text views are
        // given null.
        if (viewHolder != null) {
            // read viewHolder.promotion
            viewHolderPromotion = viewHolder.getEntity();
        }


        if (viewHolderPromotion != null) {
            // read viewHolder.promotion.memberDesc
            viewHolderPromotionMemberDesc = viewHolderPromotion.getMemberDesc();
            // read viewHolder.promotion.desc
            viewHolderPromotionDesc = viewHolderPromotion.getDesc();
        }
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.memberDescView, viewHolderPromotionMemberDesc);
        // detailView receives desc and memberDescView receives memberDesc; no other view is
        // written here.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.detailView, viewHolderPromotionDesc);
    }
  }
}
