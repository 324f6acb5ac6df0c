/*
 * Concrete binding for the ranking detail fragment that resolves views by slot index and tracks
 * pending work in a bit set, mDirtyFlags. The public constructor runs mapBindings over the root to
 * fill a five-slot array. The private constructor then hands the slots to the abstract parent and
 * marks everything dirty with invalidateAll. The layout declares no variables, so a rebind only
 * clears the flags and forwards to the included title binding. A change reported by that binding
 * sets bit 0x1. Every read and write of mDirtyFlags is synchronized on this.
 */
package com.heytap.store.business.marketing.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.business.marketing.BR;
import com.heytap.store.business.marketing.R;

public class PfMarketingRankingDetailFragmentBindingImpl extends PfMarketingRankingDetailFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root, contains the title bar include, whose binding is placed at slot 1 of
        // the mapped array.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(0, 
            new String[] {"pf_marketing_ranking_title_layout"},
            new int[] {1},
            new int[] {R.layout.pf_marketing_ranking_title_layout});
        // Maps ids to slots; for example, R.id.back_top_bt is found at slot 4 and ends up in
        // backTopButton.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rank_recycle_view, 2);
        sViewsWithIds.put(R.id.tool_bar_bg, 3);
        sViewsWithIds.put(R.id.back_top_bt, 4);
    }

    public PfMarketingRankingDetailFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PfMarketingRankingDetailFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one local field slot, matching the single case 0 handled in
        // onFieldChange.
        super(bindingComponent, root, 1
            , (AppCompatImageView) bindings[4]
            , (FrameLayout) bindings[0]
            , (RecyclerView) bindings[2]
            , (View) bindings[3]
            , (PfMarketingRankingTitleLayoutBinding) bindings[1]
            );
        // Clears the tag on the root FrameLayout that mapBindings read. setRootTag then stores
        // this binding on the root so DataBindingUtil.getBinding can find it.
        this.frameLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // mDirtyFlags starts with all bits set. Here it is narrowed to bit 0x2, the
                // layout's own bit, while the title binding is invalidated on its own below.
                mDirtyFlags = 0x2L;
        }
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
        // Pending work in the included binding also counts, so the result is true when either
        // binding is dirty.
        if (titleLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // No variable ids exist for this layout, so the value is not stored, and true comes
            // back for any id.
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding receives the same owner, so both follow one lifecycle.
        titleLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeTitleLayout((PfMarketingRankingTitleLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTitleLayout(PfMarketingRankingTitleLayoutBinding TitleLayout, int fieldId) {
        // Only field id BR.a sets bit 0x1 and reports a change. Any other id returns false and
        // leaves the flags alone.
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
            // The flags are cleared before the title binding runs, so a change that arrives during
            // that call sets a new bit rather than being wiped.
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
