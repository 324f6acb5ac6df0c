/*
 * Wires the product detail toolbar layout to a single click listener. The public constructor maps
 * the inflated view tree into a twelve-slot array, hands the slots to the superclass as typed
 * views, and schedules a first bind. setClick, or setVariable with BR.b, stores the listener and
 * raises bit 0x1; invalidateAll raises bit 0x2. executeBindings runs after requestRebind and takes
 * and clears the bits under the object lock. If either bit was set, it installs the stored
 * listener on the back image, the share image and the header layout.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.BR;
import com.heytap.store.product.R;

public class PfProductProductDetailToolbarLayoutBindingImpl extends PfProductProductDetailToolbarLayoutBinding {

    private static final  ViewDataBinding.IncludedLayouts sIncludes;

    /**
     * Maps view ids that carry no binding tag to their slot in the bindings array. Slots 0 to 3
     * are found by the layout's own tags, so these ids start at 4.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pf_product_product_detail_product_tab_layout, 4);
        sViewsWithIds.put(R.id.pf_product_product_detail_recommend_tab_item, 5);
        sViewsWithIds.put(R.id.pf_product_product_detail_share_rebate, 6);
        sViewsWithIds.put(R.id.pf_product_product_detail_share_rebate_img, 7);
        sViewsWithIds.put(R.id.pf_product_product_detail_share_rebate_anim, 8);
        sViewsWithIds.put(R.id.tvSearch, 9);
        sViewsWithIds.put(R.id.tvQuickSearch, 10);
        sViewsWithIds.put(R.id.line, 11);
    }

    /**
     * Starts with every bit set, so hasPendingBindings is true from the start; the constructor's
     * invalidateAll then narrows the flags to 0x2.
     */
    private long mDirtyFlags = -1L;

    public PfProductProductDetailToolbarLayoutBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // Twelve is one more than the highest slot used, 11, which holds the line view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private PfProductProductDetailToolbarLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.view.View) bindings[11]
            , (android.widget.ImageView) bindings[1]
            , (com.google.android.material.tabs.TabLayout) bindings[4]
            , (com.google.android.material.tabs.TabItem) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (com.airbnb.lottie.LottieAnimationView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            );
        // Clears the tags the layout used to locate these views during mapping.
        this.backImage.setTag(null);
        this.shareImage.setTag(null);
        this.headerLayout.setTag(null);
        this.contentLayout.setTag(null);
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
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.b == variableId) {
            // The cast throws ClassCastException if the object passed for BR.b is not a
            // View.OnClickListener.
            setClick((android.view.View.OnClickListener) variable);
        }
        else {
            // Any other variable id is reported as not handled.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@androidx.annotation.Nullable android.view.View.OnClickListener Click) {
        this.mClick = Click;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.b);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, since the superclass gets a local field count of 0,
        // so there is nothing to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener Click = mClick;
        // 0x1L: click listener changed, 0x2L: full invalidation
        long dirtyFlagsLocal = dirtyFlags & 0x3L;
        // Example: a fresh binding that is given a listener has flags 0x2 | 0x1 = 0x3, so one pass
        // installs the listener on all three views. contentLayout never gets one.
        if ((dirtyFlagsLocal != 0)) {
            this.backImage.setOnClickListener(Click);
            this.shareImage.setOnClickListener(Click);
            this.headerLayout.setOnClickListener(Click);
        }
    }
}
