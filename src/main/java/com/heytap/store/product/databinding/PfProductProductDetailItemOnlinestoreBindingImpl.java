/*
 * Fills the online store row. From an OnlineStoreViewHolder it reads the tip into descText and the
 * shop's shopName into nameText. The label and arrow views are mapped by id for the base class but
 * are never written here. State lives in mDirtyFlags: the constructor and invalidateAll set bit
 * 0x2, and setViewHolder sets bit 0x1 and requests a rebind. executeBindings then reads and clears
 * the bits under synchronized(this) before pushing text to the views.
 */
package com.heytap.store.product.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.store.product.BR;

public class PfProductProductDetailItemOnlinestoreBindingImpl extends PfProductProductDetailItemOnlinestoreBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The id-mapped views take slots 3 and 4. Slots 0 to 2 hold the root and the two tagged
        // text views, giving the 5-slot array passed to mapBindings.
        sViewsWithIds.put(com.heytap.store.product.R.id.product_online_store_label, 3);
        sViewsWithIds.put(com.heytap.store.product.R.id.pf_product_arrow, 4);
    }

    public PfProductProductDetailItemOnlinestoreBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PfProductProductDetailItemOnlinestoreBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from parameter order: descText comes from slot 1 and nameText from
        // slot 2. Swapping them would show the shop name in the tip view.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Only the root and the two tagged text views are cleared here; labelText and arrowImage,
        // found by id, are left untouched.
        this.rootLayout.setTag(null);
        this.nameText.setTag(null);
        this.descText.setTag(null);
        setRootTag(root);
        // Flag 0x2 makes the first pass write null text to both views when no holder is set yet.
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
        // Only the BR.e id is handled; any other id returns false, and a wrong variable type fails
        // the cast.
        if (BR.e == variableId) {
            setViewHolder((com.heytap.store.product.productdetail.adapter.holder.OnlineStoreViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewHolder(@Nullable com.heytap.store.product.productdetail.adapter.holder.OnlineStoreViewHolder ViewHolder) {
        this.mViewHolder = ViewHolder;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged reports the new holder to property listeners, and requestRebind
        // then schedules a pass that runs executeBindings.
        notifyPropertyChanged(BR.e);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and then zeroed under the lock, so bits set during the pass trigger
        // a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewHolderTip = null;
        java.lang.String viewHolderShopName = null;
        com.heytap.store.product.productdetail.data.bean.JsdShopBean viewHolderShop = null;
        com.heytap.store.product.productdetail.adapter.holder.OnlineStoreViewHolder viewHolder = mViewHolder;

        if ((dirtyFlags & 0x3L) != 0) {



                // Both values depend on the holder; with a null holder, both tip and shop stay
                // null.
                if (viewHolder != null) {
                    // read viewHolder.tip
                    viewHolderTip = viewHolder.getTip();
                    // read viewHolder.shop
                    viewHolderShop = viewHolder.getShop();
                }


                // Example: a holder whose shop is null but whose tip is set gives nameText null
                // and descText the tip.
                if (viewHolderShop != null) {
                    // read viewHolder.shop.shopName
                    viewHolderShopName = viewHolderShop.getShopName();
                }
        }
        // Both views are written in the same block, so within one pass they always change
        // together.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameText, viewHolderShopName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.descText, viewHolderTip);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewHolder
        flag 1 (0x2L): null
    flag mapping end*/
}
