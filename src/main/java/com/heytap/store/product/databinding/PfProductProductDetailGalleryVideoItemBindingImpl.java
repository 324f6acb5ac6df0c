/*
 * Concrete binding for the gallery video item. A static id table tells mapBindings to store the
 * control view in slot 1 and the ad image in slot 2, and the constructor passes both to the
 * parent's fields. With no variables and no observed fields, the dirty-flag cycle tracks only the
 * single catch-all bit, which executeBindings clears without writing to any view.
 */
package com.heytap.store.product.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;

public class PfProductProductDetailGalleryVideoItemBindingImpl extends PfProductProductDetailGalleryVideoItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Both views have ids but no binding expressions, so they are listed here for mapBindings
        // to store them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.pf_product_video_control_view, 1);
        sViewsWithIds.put(R.id.pf_product_product_detail_gallery_video_ad_view, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PfProductProductDetailGalleryVideoItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PfProductProductDetailGalleryVideoItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are observed. bindings[2] becomes adImage and bindings[1] becomes
        // videoControlView.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.view.View) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tag removes the marker that flagged the root for binding before setRootTag
        // sets the root tag.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only one flag exists, so invalidation just marks the binding as pending and
                // requests a rebind.
                mDirtyFlags = 0x1L;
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound, so this pass only clears the flag, after which hasPendingBindings
        // returns false.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
