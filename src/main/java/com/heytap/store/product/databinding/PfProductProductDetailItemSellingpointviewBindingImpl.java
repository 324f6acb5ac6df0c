/*
 * Concrete binding for the selling-point view row that copies the title and subtitle of the
 * holder's SellParamForm into two text views. setHolder stores the holder, sets dirty bit 0x1,
 * notifies BR.holder observers and requests a rebind. invalidateAll sets bit 0x2. executeBindings
 * takes and clears the flags under the lock and, when either bit is present, reads the form and
 * writes both texts. Nothing inside the form is observed, so later edits to it reach the views
 * only after setHolder or invalidateAll runs again.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.heytap.store.product.BR;
import com.heytap.store.product.R;
import com.heytap.store.product.productdetail.adapter.holder.SellingPointViewViewHolder;
import com.heytap.store.product.productdetail.data.newdata.SellParamForm;

public class PfProductProductDetailItemSellingpointviewBindingImpl extends PfProductProductDetailItemSellingpointviewBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // iv and div are found by id into slots 3 and 4. The constructor reads the root from slot 0,
    // the title from slot 1 and the subtitle from slot 2, which is why mapBindings gets 5 slots.
    sViewsWithIds.put(R.id.iv, 3);
    sViewsWithIds.put(R.id.div, 4);
  }

  /**
   * All bits are set until the constructor's invalidateAll replaces them with 0x2.
   */
  private long mDirtyFlags = -1L ;
  public PfProductProductDetailItemSellingpointviewBindingImpl(
      @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private PfProductProductDetailItemSellingpointviewBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[0]
        , (View) bindings[4]
        , (ImageView) bindings[3]
        , (TextView) bindings[1]
        , (TextView) bindings[2]
        );
    this.rootLayout.setTag(null);
    this.subTitle.setTag(null);
    this.title.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    if (BR.holder == variableId) {
      setHolder((SellingPointViewViewHolder) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setHolder(@Nullable SellingPointViewViewHolder holder) {
    this.mHolder = holder;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.holder);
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
        // Copying and zeroing the flags inside the lock means a setHolder arriving mid-bind sets a
        // fresh bit and causes another pass instead of being lost.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    String formSubTitle = null;
    String formTitle = null;

    SellingPointViewViewHolder holder = mHolder;
    SellParamForm form = null;

    // 0x3 covers both the holder bit and the invalidate bit. Example: after setHolder(h) where
    // h.getSellParamForm() returns null, the flags are 0x1, 0x1 & 0x3 is nonzero, form stays null,
    // and both text views receive null.
    if ((dirtyFlags & 0x3L) != 0) {
                if (holder != null) {
                    form = holder.getSellParamForm();
                }

                if (form != null) {
                    formSubTitle = form.getSubTitle();
                    formTitle = form.getTitle();
                }
    }
    if ((dirtyFlags & 0x3L) != 0) {
        TextViewBindingAdapter.setText(this.subTitle, formSubTitle);
        TextViewBindingAdapter.setText(this.title, formTitle);
    }
  }
}
