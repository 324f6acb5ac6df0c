/*
 * Shows one advertise image whose url comes from the bound ProductAdvertiseItemViewHolder's
 * entity. setViewHolder sets dirty bit 0x1 and requests a rebind, while invalidateAll sets bit
 * 0x2. executeBindings takes and clears those bits under the lock, reads
 * viewHolder.getEntity().url with null checks, and passes the result to
 * CategoryBindingAdapterKt.loadImage. The image view is both the layout root and the only mapped
 * view.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.BR;
import com.heytap.store.product.category.adapter.CategoryBindingAdapterKt;
import com.heytap.store.product.common.data.pb.ProductDetailInfos;
import com.heytap.store.product.productdetail.adapter.holder.ProductAdvertiseItemViewHolder;

public class PfProductProductDetailItemProductAdvertiseItemBindingImpl extends PfProductProductDetailItemProductAdvertiseItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * The root ImageView, taken from index 0. It is kept private because the parent class exposes
     * no view fields.
     */
    @NonNull
    private final ImageView advertiseImage;

    /**
     * Starts with all bits set, then invalidateAll in the constructor narrows it to 0x2.
     */
    private long mDirtyFlags = -1L;

    public PfProductProductDetailItemProductAdvertiseItemBindingImpl(
            @Nullable DataBindingComponent bindingComponent, @NonNull View root
    ) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private PfProductProductDetailItemProductAdvertiseItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        // Assigned after super because the parent constructor takes no view arguments.
        this.advertiseImage = (ImageView) bindings[0];
        this.advertiseImage.setTag(null);
        setRootTag(root);
        // Requests the first pass, which loads the image for whatever holder is set by then.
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
        if (BR.viewHolder == variableId) {
            setViewHolder((ProductAdvertiseItemViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewHolder(@Nullable ProductAdvertiseItemViewHolder ViewHolder) {
        this.viewHolder = ViewHolder;
        synchronized(this) {
            // Bit 0x1 marks the holder as changed. It is OR-ed in so that a pending invalidate-all
            // bit 0x2 is kept.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners of this binding's BR.viewHolder property, then schedules
        // executeBindings.
        notifyPropertyChanged(BR.viewHolder);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so no observable fields exist to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        ProductAdvertiseItemViewHolder viewHolder = this.viewHolder;
        ProductDetailInfos androidxDatabindingViewDataBindingSafeUnboxViewHoldertvars = null;
        String androidxDatabindingViewDataBindingSafeUnboxBindEntityUrl = null;

        // Copying and clearing under the lock means a setViewHolder that arrives during this pass
        // sets fresh bits and requests its own rebind, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0x3 covers both bits. For example, after setViewHolder alone dirtyFlags is 0x1, and 0x1
        // & 0x3 = 1, so the url is read again.
        if ((dirtyFlags & 0x3L) != 0) {

                // A null holder, or a holder with a null entity, leaves the url null.
                if (viewHolder != null) {
                    // read viewHolder.entity
                    androidxDatabindingViewDataBindingSafeUnboxViewHoldertvars = viewHolder.getEntity();
                }


                if (androidxDatabindingViewDataBindingSafeUnboxViewHoldertvars != null) {
                    // read viewHolder.entity.url
                    androidxDatabindingViewDataBindingSafeUnboxBindEntityUrl = androidxDatabindingViewDataBindingSafeUnboxViewHoldertvars.url;
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Runs on the same 0x3 test, so the view gets the url, or null, on every pass that had
            // any dirty bit.
            CategoryBindingAdapterKt.loadImage(this.advertiseImage, androidxDatabindingViewDataBindingSafeUnboxBindEntityUrl);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewHolder
        flag 1 (0x2L): null
    flag mapping end*/
}
