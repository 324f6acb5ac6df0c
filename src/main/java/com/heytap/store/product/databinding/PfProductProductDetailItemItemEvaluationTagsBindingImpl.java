/*
 * Shows the tag text of a TagDto, which a view holder exposes as LiveData, in a single TextView. A
 * call to setViewHolder, or a change from the observed LiveData, sets a bit in mDirtyFlags and
 * asks for a rebind. executeBindings then takes and clears those flags under the lock,
 * re-registers the LiveData in local slot 0, and reads holder, then LiveData, then TagDto, then
 * tag. At the first null in that chain the text is set to null. The constructor calls
 * invalidateAll, so the first pass always runs.
 */
package com.heytap.store.product.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;

import com.heytap.store.product.BR;
import com.heytap.store.product.productdetail.data.TagDto;

public class PfProductProductDetailItemItemEvaluationTagsBindingImpl extends PfProductProductDetailItemItemEvaluationTagsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    // bit 0: tag data, bit 1: view holder, bit 2: full rebind
    private long mDirtyFlags = -1L;

    public PfProductProductDetailItemItemEvaluationTagsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                                                   @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }

    @SuppressWarnings("UnnecessaryLocalVariable")
    private PfProductProductDetailItemItemEvaluationTagsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (android.widget.TextView) bindings[0]
        );
        this.tagsText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing replaces every pending bit, including the initial -1L,
            // with the full-rebind bit. This loses nothing, because executeBindings re-reads the
            // whole chain for any bit inside 0x7.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, whether it is a single bit or the leftover -1L.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewHolder id is accepted. Any other id returns false, so the caller learns the
        // variable does not belong to this layout.
        if (BR.viewHolder == variableId) {
            setViewHolder((com.heytap.store.product.productdetail.adapter.holder.ItemEvaluationTagsViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewHolder(@Nullable com.heytap.store.product.productdetail.adapter.holder.ItemEvaluationTagsViewHolder ViewHolder) {
        this.mViewHolder = ViewHolder;
        synchronized (this) {
            // OR keeps a pending LiveData or full-rebind bit. Bit 0x2 alone, masked with 0x7,
            // still gives a nonzero result, so the next executeBindings runs.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewHolder);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the slot registered by updateLiveDataRegistration(0, ...) in
                // executeBindings, so changes to the holder's tag LiveData arrive here.
                return onTagDataChanged((androidx.lifecycle.MutableLiveData<com.heytap.store.product.productdetail.data.TagDto>) object, fieldId);
        }
        return false;
    }
    private boolean onTagDataChanged(MutableLiveData<TagDto> ViewHolderTagData, int fieldId) {
        // Only a BR._all notification marks the data dirty. Returning true is what lets the change
        // lead to a rebind, and any other field id is ignored.
        if (fieldId == BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the same lock the setters use means a change that arrives
        // during binding sets fresh bits for a later pass instead of being wiped out.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewHolderTagDataTag = null;
        com.heytap.store.product.productdetail.adapter.holder.ItemEvaluationTagsViewHolder viewHolder = mViewHolder;
        androidx.lifecycle.LiveData<com.heytap.store.product.productdetail.data.TagDto> viewHolderTagData = null;
        com.heytap.store.product.productdetail.data.TagDto viewHolderTagDataGetValue = null;

        // The 0x7 mask covers all three bits, so any kind of change re-reads the full chain. For
        // example, dirtyFlags 0x1 gives 0x1 & 0x7 = 1, so the block runs.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewHolder != null) {
                    // read viewHolder.tagData
                    viewHolderTagData = viewHolder.getTagLiveData();
                }
                // This is called even when the LiveData is null. Slot 0 then stops observing the
                // LiveData from a previous holder, so stale updates no longer mark this binding
                // dirty.
                updateLiveDataRegistration(0, viewHolderTagData);


                if (viewHolderTagData != null) {
                    // read viewHolder.tagData.getValue()
                    viewHolderTagDataGetValue = viewHolderTagData.getValue();
                }


                if (viewHolderTagDataGetValue != null) {
                    // read viewHolder.tagData.getValue().getTag()
                    viewHolderTagDataTag = viewHolderTagDataGetValue.getTag();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // When the holder, LiveData, value or tag is null, null is passed here.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tagsText, viewHolderTagDataTag);
        }
    }
}
