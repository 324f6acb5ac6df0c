/*
 * Drives the visibility of the recommend-for-you row from a LiveData<Boolean> on its view holder.
 * Unlike a binding with no observed fields, it watches one: executeBindings registers the holder's
 * visibleLiveData in local slot 0, and when that LiveData changes, onDataChanged raises bit 0x1
 * and a rebind follows. Bit 0x2 marks a new holder and 0x4 marks full invalidation. Each bind
 * masks all three, re-registers the LiveData, unboxes its value with null treated as false, and
 * passes the result to ViewKt.setGone for both the title and the recycler view.
 */
package com.heytap.store.product.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.store.product.BR;
import com.heytap.store.product.R;

public class PfProductProductDetailItemRecommendForYouBindingImpl extends PfProductProductDetailItemRecommendForYouBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // The indicator is found by id at slot 3. Slots 0 to 2 are the root, title and recycler
        // views whose tags the constructor clears.
        sViewsWithIds.put(R.id.indicator, 3);
    }

    public PfProductProductDetailItemRecommendForYouBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private PfProductProductDetailItemRecommendForYouBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves the single observed-field slot that updateLiveDataRegistration(0, ...)
        // uses.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.heytap.store.base.widget.recycler.BannerIndicatorView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (com.heytap.store.base.widget.recycler.NestedSlidingRecyclerView) bindings[2]
            );
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Full invalidation uses 0x4 because 0x1 and 0x2 already mean LiveData and holder
                // changes.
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
        // Any other variable id returns false.
        if (BR.viewHolder == variableId) {
            setViewHolder((com.heytap.store.product.productdetail.adapter.holder.RecommendForYouViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewHolder(@Nullable com.heytap.store.product.productdetail.adapter.holder.RecommendForYouViewHolder ViewHolder) {
        this.viewHolder = ViewHolder;
        synchronized(this) {
            // The holder bit is 0x2 here, not 0x1, because 0x1 is taken by the LiveData.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewHolder);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field, so every other local id returns false and triggers no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onDataChanged((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onDataChanged(androidx.lifecycle.MutableLiveData<java.lang.Boolean> Data, int fieldId) {
        switch (fieldId) {
            // Only a BR._all notification marks the LiveData bit. Any other fieldId returns false.
            case BR._all :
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
        // Flags are read and zeroed together, so a LiveData change during this bind queues another
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        com.heytap.store.product.productdetail.adapter.holder.RecommendForYouViewHolder viewHolder = this.viewHolder;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewHolderVisibleLiveDataValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewHolderVisibleLiveData = null;
        java.lang.Boolean viewHolderVisibleLiveDataValue = null;

        // Example: a LiveData change alone leaves the flags at 0x1, and 0x1 & 0x7 is non-zero, so
        // the value is re-read.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewHolder != null) {
                    // read viewHolder.visibleLiveData
                    viewHolderVisibleLiveData = viewHolder.getVisibleLiveData();
                }
                // Registration runs on every pass, so the observer follows whichever LiveData the
                // current holder returns. With a null holder it is given null.
                updateLiveDataRegistration(0, viewHolderVisibleLiveData);


                if (viewHolderVisibleLiveData != null) {
                    // read viewHolder.visibleLiveData.getValue()
                    viewHolderVisibleLiveDataValue = viewHolderVisibleLiveData.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(viewHolder.visibleLiveData.getValue())
                androidxDatabindingViewDataBindingSafeUnboxViewHolderVisibleLiveDataValue = androidx.databinding.ViewDataBinding.safeUnbox(viewHolderVisibleLiveDataValue);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The title and the recycler view get the same flag; the indicator is left unchanged.
            com.heytap.store.product.common.databinding.ViewKt.setGone(this.titleText, androidxDatabindingViewDataBindingSafeUnboxViewHolderVisibleLiveDataValue);
            com.heytap.store.product.common.databinding.ViewKt.setGone(this.recyclerView, androidxDatabindingViewDataBindingSafeUnboxViewHolderVisibleLiveDataValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewHolder.visibleLiveData
        flag 1 (0x2L): viewHolder
        flag 2 (0x4L): null
    flag mapping end*/
}
