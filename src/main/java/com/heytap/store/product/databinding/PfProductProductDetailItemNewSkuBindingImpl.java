/*
 * Binds one SKU row of the product detail list: it takes a NewSkuViewHolder, reads its SkuBean
 * title and shows that text in tagView. The FlexboxLayout is only looked up by id and is never
 * written here. The constructor maps the three views, clears their binding tags and marks the row
 * dirty. setViewHolder and invalidateAll set bits in mDirtyFlags and ask for a rebind, and
 * executeBindings later consumes those bits. Every read and write of mDirtyFlags sits inside
 * synchronized(this), so flag changes and a bind pass do not interleave.
 */
package com.heytap.store.product.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.store.product.BR;
import com.heytap.store.product.R;

public class PfProductProductDetailItemNewSkuBindingImpl extends PfProductProductDetailItemNewSkuBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot 2 of the bindings array is reserved for the view with id flexboxLayout. Slots 0 and
        // 1 hold the root and the tagged title view, which is why mapBindings is sized 3.
        sViewsWithIds.put(R.id.flexboxLayout, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PfProductProductDetailItemNewSkuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a 3-slot array, which the private
        // constructor then casts slot by slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PfProductProductDetailItemNewSkuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.google.android.flexbox.FlexboxLayout) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing these tags removes the markers used to find the views; setRootTag then attaches
        // this binding to the root view.
        this.mboundView0.setTag(null);
        this.tagView.setTag(null);
        setRootTag(root);
        // This starts with flag 0x2, so the first pass writes tagView even before a holder is set,
        // giving it a null title.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces rather than ORs: any earlier bits are dropped and only 0x2 is
                // kept, which still falls inside the 0x3 mask tested in executeBindings.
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
        // Only the BR.e id is handled. Any other id returns false, and a variable of another type
        // fails the cast with ClassCastException.
        if (BR.e == variableId) {
            setViewHolder((com.heytap.store.product.productdetail.adapter.holder.NewSkuViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewHolder(@Nullable com.heytap.store.product.productdetail.adapter.holder.NewSkuViewHolder ViewHolder) {
        this.mViewHolder = ViewHolder;
        synchronized(this) {
            // This ORs in bit 0x1 without clearing 0x2. For example, flags 0x2 become 0x3, and one
            // pass covers both.
            mDirtyFlags |= 0x1L;
        }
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
        // The flags are copied and then zeroed inside the lock. Bits set by another thread after
        // this point land in the fresh field and cause another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewHolderSkuBeanTitle = null;
        com.heytap.store.product.productdetail.data.SkuBean viewHolderSkuBean = null;
        com.heytap.store.product.productdetail.adapter.holder.NewSkuViewHolder viewHolder = mViewHolder;

        // Example: after construction dirtyFlags is 0x2, and 0x2 & 0x3 = 2, so the title is read.
        // If the holder or its SkuBean is null, the title stays null and tagView receives null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewHolder != null) {
                    // read viewHolder.skuBean
                    viewHolderSkuBean = viewHolder.getSkuBean();
                }


                if (viewHolderSkuBean != null) {
                    // read viewHolder.skuBean.title
                    viewHolderSkuBeanTitle = viewHolderSkuBean.getTitle();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tagView, viewHolderSkuBeanTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewHolder
        flag 1 (0x2L): null
    flag mapping end*/
}
