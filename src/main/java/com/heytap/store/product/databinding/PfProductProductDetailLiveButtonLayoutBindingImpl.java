/*
 * Concrete binding for the live button layout. Seven view ids map to slots 1 to 7 of the
 * mapBindings array; slot 0 is the InterceptConstraintLayout root, which becomes the
 * interceptLayout field. The constructor passes the slots to the parent's fields in its own order.
 * No variable is stored, and setVariable returns true for every id. The only dirty bit is 0x1, set
 * by invalidateAll and cleared by executeBindings, which writes no view.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.R;

public class PfProductProductDetailLiveButtonLayoutBindingImpl extends PfProductProductDetailLiveButtonLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each number is the slot the view with that id takes in the mapBindings array.
        sViewsWithIds.put(R.id.pf_product_fab_live_container, 1);
        sViewsWithIds.put(R.id.pf_product_iv_live_icon, 2);
        sViewsWithIds.put(R.id.pf_product_iv_live_theme_pic, 3);
        sViewsWithIds.put(R.id.pf_product_tv_live_theme_default_container, 4);
        sViewsWithIds.put(R.id.pf_product_iv_live_theme_icon, 5);
        sViewsWithIds.put(R.id.pf_product_tv_live_theme_default_title, 6);
        sViewsWithIds.put(R.id.pf_product_tv_live_theme_title, 7);
    }

    public PfProductProductDetailLiveButtonLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root plus the seven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PfProductProductDetailLiveButtonLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from field order: liveThemeIcon is slot 5, liveThemePic slot 3, and
        // liveThemeDefaultContainer slot 4.
        super(bindingComponent, root, 0
            , (com.heytap.store.product.productdetail.widget.InterceptConstraintLayout) bindings[0]
            , (com.heytap.store.product_support.widget.ExposureConstraintLayout) bindings[1]
            , (com.airbnb.lottie.LottieAnimationView) bindings[2]
            , (com.airbnb.lottie.LottieAnimationView) bindings[5]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the tag on the root that mapBindings read; setRootTag then attaches this binding
        // to the root.
        this.interceptLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the single flag here, so this marks the whole binding dirty.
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
        // Returns true for any id even though nothing is stored.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Only resets the flag, so hasPendingBindings reports false afterwards.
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
