/*
 * Concrete binding for the SKU selection item that switches a Group and the hint text according to
 * the holder's pre-sale LiveData. Dirty bit 0x1 means the LiveData value changed, 0x2 means the
 * holder was replaced and 0x4 means full invalidation. executeBindings reads holder.isPreSale(),
 * registers that LiveData in local slot 0 and unboxes its value. It then passes notPreSale to
 * ViewKt.setGone for the Group and isPreSale for the hint. Value changes return through
 * onFieldChange with slot 0, which sets 0x1.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.heytap.store.product.BR;
import com.heytap.store.product.R;
import com.heytap.store.product.common.databinding.ViewKt;
import com.heytap.store.product.productdetail.adapter.holder.SkuSelectViewHolder;
import com.heytap.store.product.productdetail.widget.AddAndSubView;
import com.heytap.store.product.productdetail.widget.newsku.SkuLayout;
import com.heytap.store.product.productdetail.widget.promo.PromoProductLayout;
import com.heytap.store.product.productdetail.widget.sku.SkuItemLayout;

public class PfProductProductDetailItemSkuBindingImpl extends PfProductProductDetailItemSkuBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // Id-matched views fill slots 3 to 7. Slots 0 to 2 hold the root ConstraintLayout, the Group
    // and the hint, which is why mapBindings gets 8 slots.
    sViewsWithIds.put(R.id.buyType, 3);
    sViewsWithIds.put(R.id.newSkuLayout, 4);
    sViewsWithIds.put(R.id.promoProductLayout, 5);
    sViewsWithIds.put(R.id.tv, 6);
    sViewsWithIds.put(R.id.amount_view, 7);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  @NonNull
  private final Group mboundView1;

  private long mDirtyFlags = -1L ;
  public PfProductProductDetailItemSkuBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private PfProductProductDetailItemSkuBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 1 reserves the single observable slot, index 0, used for the pre-sale
    // LiveData.
    super(bindingComponent, root, 1
        , (AddAndSubView) bindings[7]
        , (SkuItemLayout) bindings[3]
        , (SkuLayout) bindings[4]
        , (PromoProductLayout) bindings[5]
        , (TextView) bindings[6]
        , (TextView) bindings[2]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (Group) bindings[1];
    this.mboundView1.setTag(null);
    this.hint.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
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
    if (BR.holder == variableId) {
      setHolder((SkuSelectViewHolder) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setHolder(@Nullable SkuSelectViewHolder holder) {
    this.mHolder = holder;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.holder);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            // The cast is unchecked; only slot 0 is ever registered, and it is registered with the
            // holder's isPreSale LiveData.
            return onChangeHolderIsPreSale((MutableLiveData<Boolean>) object, fieldId);
    }
    return false;
  }

  private boolean onChangeHolderIsPreSale(MutableLiveData<Boolean> holderIsPreSale, int fieldId) {
    // Only the whole-object change id marks the binding dirty and returns true. Any other field id
    // returns false and leaves the flags unchanged.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    Boolean holderIsPreSaleValue = null;
    boolean isPreSale = false;
    boolean notPreSale = false;
    LiveData<Boolean> holderIsPreSale = null;

    SkuSelectViewHolder holder = mHolder;

    if ((dirtyFlags & 0x7L) != 0) {
                if (holder != null) {
                    holderIsPreSale = holder.isPreSale();
                }
                // Runs even when holderIsPreSale is null, so switching to a null holder replaces
                // the slot-0 registration instead of keeping the old LiveData observed.
                updateLiveDataRegistration(0, holderIsPreSale);

                if (holderIsPreSale != null) {
                    holderIsPreSaleValue = holderIsPreSale.getValue();
                }
        // Example: with a null holder or a null value, safeUnbox yields false, so isPreSale is
        // false and notPreSale is true. With Boolean.TRUE, the Group receives false and the hint
        // receives true. In every case exactly one of the two calls gets true.
        isPreSale = ViewDataBinding.safeUnbox(holderIsPreSaleValue);
        notPreSale = !isPreSale;
    }
    if ((dirtyFlags & 0x7L) != 0) {
        ViewKt.setGone(this.mboundView1, notPreSale);
        ViewKt.setGone(this.hint, isPreSale);
    }
  }
}
