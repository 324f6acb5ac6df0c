/*
 * Concrete binding for the search view: it maps nine view slots, wraps the included search-view
 * layout as a contained child, and keeps its dirty bits in mDirtyFlags under this object's lock. A
 * BR.a change from the child sets bit 0, while invalidateAll sets the full-rebind bit and also
 * invalidates the child. executeBindings only clears the flags and delegates to the child, so this
 * layout's own views receive no bound values here.
 */
package com.heytap.store.business.livevideo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;

import com.heytap.store.business.livevideo.BR;

public class PfLivevideoGoodPackageSearchLayoutBindingImpl extends PfLivevideoGoodPackageSearchLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Nine slots: 0 is the root ConstraintLayout, 1 the included search view, and 2 to 8 the
        // id-mapped views below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0,
                new String[] {"pf_livevideo_search_view_layout"},
                new int[] {1},
                new int[] {com.heytap.store.business.livevideo.R.layout.pf_livevideo_search_view_layout});
        // Each id maps to one slot; for example search_history_img_delete goes to slot 4, which
        // the constructor casts to the ImageView passed as deleteImage.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.heytap.store.business.livevideo.R.id.search_history_ly, 2);
        sViewsWithIds.put(com.heytap.store.business.livevideo.R.id.tv_search_history_title, 3);
        sViewsWithIds.put(com.heytap.store.business.livevideo.R.id.search_history_img_delete, 4);
        sViewsWithIds.put(com.heytap.store.business.livevideo.R.id.search_history_row1, 5);
        sViewsWithIds.put(com.heytap.store.business.livevideo.R.id.search_history_row2, 6);
        sViewsWithIds.put(com.heytap.store.business.livevideo.R.id.search_history_row3, 7);
        sViewsWithIds.put(com.heytap.store.business.livevideo.R.id.search_result_fragment, 8);
    }

    // bit 0: search view changed, bit 1: full rebind
    private long mDirtyFlags = -1L;

    public PfLivevideoGoodPackageSearchLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PfLivevideoGoodPackageSearchLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observed field is declared, for the included search view at localFieldId 0;
        // the slots are handed over by position, so slot 2 (search_history_ly) becomes
        // historyContainer and slot 0, the root, becomes historyLayout.
        super(bindingComponent, root, 1
                , (com.heytap.store.business.livevideo.databinding.PfLivevideoSearchViewLayoutBinding) bindings[1]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.FrameLayout) bindings[2]
                , (com.heytap.store.business.livevideo.view.SearchLinearLayout) bindings[5]
                , (com.heytap.store.business.livevideo.view.SearchLinearLayout) bindings[6]
                , (com.heytap.store.business.livevideo.view.SearchLinearLayout) bindings[7]
                , (android.widget.FrameLayout) bindings[8]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
                , (android.widget.TextView) bindings[3]
                );
        // Registering the child routes its change signals to onFieldChange with local field id 0.
        setContainedBinding(searchViewLayout);
        historyLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-rebind bit; the child is invalidated too, so both rebind on the
                // next pass.
                mDirtyFlags = 0x2L;
        }
        searchViewLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Pending while either bit is set or while the child still has unexecuted bindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (searchViewLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        searchViewLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the search view, is observed; any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeSearchView((com.heytap.store.business.livevideo.databinding.PfLivevideoSearchViewLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSearchView(com.heytap.store.business.livevideo.databinding.PfLivevideoSearchViewLayoutBinding SearchView, int fieldId) {
        // A BR.a signal ORs in 0x1, so flags 0x2 become 0x3 and true asks for a rebind; other
        // field ids return false.
        if (fieldId == BR.a) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing happens before the child runs, so a change raised during that call keeps
            // work pending.
            mDirtyFlags = 0;
        }
        executeBindingsOn(searchViewLayout);
    }
}
