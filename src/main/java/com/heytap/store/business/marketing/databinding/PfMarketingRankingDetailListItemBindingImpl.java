/*
 * Concrete binding for one ranking list row that resolves the row's views from a nine-slot array
 * and tracks pending work in the mDirtyFlags bit set. The public constructor fills the array with
 * mapBindings. The private constructor passes each slot to the abstract parent, keeps the root
 * ConstraintLayout in its own field and calls invalidateAll. The row has no variables, so
 * executeBindings only clears the flags and runs the included label binding. A change reported by
 * that binding sets bit 0x1. The flags are read and written only while synchronized on this.
 */
package com.heytap.store.business.marketing.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.heytap.store.base.widget.view.PriceTextView;
import com.heytap.store.business.marketing.BR;
import com.heytap.store.business.marketing.R;

public class PfMarketingRankingDetailListItemBindingImpl extends PfMarketingRankingDetailListItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Nine slots: the root at 0, the label include at 1 and seven views found by id at 2
        // through 8.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"pf_marketing_common_item_lable_layout"},
            new int[] {1},
            new int[] {R.layout.pf_marketing_common_item_lable_layout});
        sViewsWithIds = new SparseIntArray();
        // The id R.id.ranking_item_picter is used exactly as declared; its view lands at slot 2
        // and becomes rankingItemPicture.
        sViewsWithIds.put(R.id.ranking_item_picter, 2);
        sViewsWithIds.put(R.id.ranking_title, 3);
        sViewsWithIds.put(R.id.ranking_sub_title, 4);
        // The price view is looked up under R.id.tv_price and becomes priceText from slot 5.
        sViewsWithIds.put(R.id.tv_price, 5);
        sViewsWithIds.put(R.id.reason_in_rank, 6);
        sViewsWithIds.put(R.id.rank_position_iv, 7);
        sViewsWithIds.put(R.id.rank_position_tv, 8);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    public PfMarketingRankingDetailListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private PfMarketingRankingDetailListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot trace: 7 becomes rankPositionIcon, 8 rankPositionText, 2 rankingItemPicture, 4
        // rankingSubTitle, 3 rankingTitle, 6 reasonInRank, 1 the label binding and 5 priceText.
        // The single local field slot matches case 0 in onFieldChange.
        super(bindingComponent, root, 1
            , (AppCompatImageView) bindings[7]
            , (TextView) bindings[8]
            , (AppCompatImageView) bindings[2]
            , (TextView) bindings[4]
            , (TextView) bindings[3]
            , (TextView) bindings[6]
            , (PfMarketingCommonItemLableLayoutBinding) bindings[1]
            , (PriceTextView) bindings[5]
            );
        // The parent has no field for the root, so the root is kept here. Its tag, set for
        // mapBindings, is then cleared.
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Stores this binding on the row's root so DataBindingUtil.getBinding can return it later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // mDirtyFlags starts as all ones before this line runs. Here it is narrowed to bit
                // 0x2, the row's own bit, and the label binding is invalidated separately.
                mDirtyFlags = 0x2L;
        }
        commonItemLabelLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The row counts as pending while the label binding has unexecuted work, even when this
        // row's flags are zero.
        if (commonItemLabelLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The row declares no variables, so nothing is stored, and true comes back for any id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The label binding gets the same owner, so both bindings share one lifecycle.
        commonItemLabelLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCommonItemLabelLayout((PfMarketingCommonItemLableLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCommonItemLabelLayout(PfMarketingCommonItemLableLayoutBinding CommonItemLabelLayout, int fieldId) {
        // Only field id BR.a marks bit 0x1 and reports a change. Any other id returns false with
        // the flags unchanged.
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
            // Clearing before the label binding executes means a change raised during that call
            // sets a new bit instead of being lost.
            mDirtyFlags = 0;
        }
        executeBindingsOn(commonItemLabelLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): commonItemLabelLayout
        flag 1 (0x2L): null
    flag mapping end*/
}
