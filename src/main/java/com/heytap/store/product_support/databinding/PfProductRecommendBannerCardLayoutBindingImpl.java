/*
 * Binds the banner card layout, which has no expressions. The constructor maps the two views,
 * casts them into the parent fields and triggers a pass. That pass only clears the dirty word,
 * after which hasPendingBindings reports false. setVariable stores nothing and returns true for
 * every id.
 */
package com.heytap.store.product_support.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.component.view.OStoreBanner;
import com.heytap.store.product_support.R;
import com.heytap.store.product_support.widget.ExposureConstraintLayout;

public class PfProductRecommendBannerCardLayoutBindingImpl extends PfProductRecommendBannerCardLayoutBinding {
    @Nullable
    private static final IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap;
    /**
     * Only value 1 is ever set, by invalidateAll. executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1;

    @Override
    protected boolean onFieldChange(
            int localFieldId,
            Object object,
            int fieldId)         {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object object) {
        return true;
    }

    static {
        viewIdMap = new SparseIntArray();
        // Slot 1 is the banner and slot 0 is the root, which is why mapBindings is given an array
        // size of 2.
        viewIdMap.put(R.id.view_banner_card, 1);
    }

    public PfProductRecommendBannerCardLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2,
                includedLayouts, viewIdMap));
    }

    private PfProductRecommendBannerCardLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] objects) {
        super(bindingComponent, root, 0, (ExposureConstraintLayout) objects[0], (OStoreBanner) objects[1]);
        // Clears the root's inflation tag before setRootTag links the root to this binding.
        this.exposureLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Nonzero until the next pass, so hasPendingBindings returns true in between.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * No view values are written, because the layout binds no data. The method only marks the
     * binding clean.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }
}
