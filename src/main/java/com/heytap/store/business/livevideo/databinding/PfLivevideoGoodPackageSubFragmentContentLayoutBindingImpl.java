/*
 * Concrete binding for the sub-fragment content, with no included layouts and no observed fields.
 * It maps eight view slots, hands them to the base constructor and tracks only one full-rebind
 * bit. executeBindings just clears that bit and onFieldChange always returns false, so the views
 * are driven from outside through the typed fields.
 */
package com.heytap.store.business.livevideo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class PfLivevideoGoodPackageSubFragmentContentLayoutBindingImpl extends PfLivevideoGoodPackageSubFragmentContentLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // No included layouts, so sIncludes is null; the seven ids below fill slots 1 to 7, and
        // slot 0 is the root.
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.heytap.store.business.livevideo.R.id.smart_refresh_goods_list, 1);
        sViewsWithIds.put(com.heytap.store.business.livevideo.R.id.dialog_goods_list_rv, 2);
        sViewsWithIds.put(com.heytap.store.business.livevideo.R.id.dialog_goods_list_footer, 3);
        sViewsWithIds.put(com.heytap.store.business.livevideo.R.id.good_empty_view, 4);
        sViewsWithIds.put(com.heytap.store.business.livevideo.R.id.sub_temp_loading, 5);
        sViewsWithIds.put(com.heytap.store.business.livevideo.R.id.color_loading_view, 6);
        sViewsWithIds.put(com.heytap.store.business.livevideo.R.id.tv_loading, 7);
    }

    private long mDirtyFlags = -1L;

    public PfLivevideoGoodPackageSubFragmentContentLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: the root plus the seven mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private PfLivevideoGoodPackageSubFragmentContentLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, so no observable is registered; slot 1, the SmartRefreshLayout,
        // becomes refreshLayout and slot 6 becomes loadingAnimation.
        super(bindingComponent, root, 0
                , (com.airbnb.lottie.LottieAnimationView) bindings[6]
                , (com.heytap.store.business.livevideo.view.PullLoadingFooter) bindings[3]
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
                , (android.widget.FrameLayout) bindings[4]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (com.scwang.smartrefresh.layout.SmartRefreshLayout) bindings[1]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.TextView) bindings[7]
                );
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this binding uses.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True only between invalidateAll and the next executeBindings, since no child bindings
        // exist to check.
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
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
