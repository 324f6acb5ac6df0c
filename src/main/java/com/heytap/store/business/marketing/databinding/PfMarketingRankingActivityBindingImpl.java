/*
 * Supplies the concrete binding for the ranking activity layout, finding its views in the inflated
 * tree and keeping the included title layout's binding in step. A static table maps the include
 * and three view ids into a six-slot array that mapBindings fills, and the private constructor
 * passes those slots to the parent. mDirtyFlags, guarded by this object's lock, records pending
 * work: invalidateAll and titleLayout changes set bits, and executeBindings clears them before
 * rebinding titleLayout.
 */
package com.heytap.store.business.marketing.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class PfMarketingRankingActivityBindingImpl extends PfMarketingRankingActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 1 is the header LinearLayout that holds the include, whose binding lands in slot 2;
        // slots 3 to 5 come from sViewsWithIds, and slot 0 is the root.
        sIncludes = new ViewDataBinding.IncludedLayouts(6);
        sIncludes.setIncludes(1, 
            new String[] {"pf_marketing_ranking_title_layout"},
            new int[] {2},
            new int[] {com.heytap.store.business.marketing.R.layout.pf_marketing_ranking_title_layout});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.heytap.store.business.marketing.R.id.iv_gallery_item, 3);
        sViewsWithIds.put(com.heytap.store.business.marketing.R.id.recyclerView, 4);
        sViewsWithIds.put(com.heytap.store.business.marketing.R.id.ranking_back_top, 5);
    }

    public PfMarketingRankingActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private PfMarketingRankingActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields: titleLayout, watched as local field 0 in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (com.heytap.store.business.marketing.databinding.PfMarketingRankingTitleLayoutBinding) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            );
        // The tags that marked these views for mapBindings are cleared now that the slots are
        // filled, and setRootTag then records this binding on the root view.
        this.rootLayout.setTag(null);
        this.headerLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        // The child is invalidated too, so a full rebind here also refreshes the included title
        // layout.
        titleLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // Returns true for any id without storing a value.
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleLayout((com.heytap.store.business.marketing.databinding.PfMarketingRankingTitleLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleLayout(com.heytap.store.business.marketing.databinding.PfMarketingRankingTitleLayoutBinding TitleLayout, int fieldId) {
        // Only a whole-binding change from titleLayout marks it dirty; other field ids are ignored
        // and report no change.
        if (fieldId == com.heytap.store.business.marketing.BR._all) {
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
            // Flags are cleared before delegating, so a change reported while titleLayout rebinds
            // sets a new bit rather than being wiped.
            mDirtyFlags = 0;
        }
        executeBindingsOn(titleLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
