/*
 * Binds a page whose root LinearLayout holds an included toolbar binding, copying the view model's
 * title into the toolbar's subtitle. Pending work is a bit set guarded by synchronized(this).
 * setViewModel, invalidateAll and toolbar changes set bits; executeBindings takes and clears them,
 * writes the subtitle, then rebinds the toolbar.
 */
package com.heytap.store.business.comment.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.heytap.store.business.comment.BR;
import com.heytap.store.business.comment.R;

/**
 * Slots: the root LinearLayout at 0 and the included toolbar at 1. The view model's title is the
 * toolbar's subtitle, the page title.
 */
public class PfCommentActivityReviewedCommentDetailBindingImpl extends PfCommentActivityReviewedCommentDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * Bits: 0x1 toolbar changed, 0x2 view model set, 0x4 full invalidate. The start value of -1
     * marks everything dirty until the constructor's invalidateAll.
     */
    private  long mDirtyFlags = -1L;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        // The root view (index 0) includes the toolbar layout, whose binding sits in slot 1 of the
        // bindings array.
        sIncludes.setIncludes(0,
            new String[] {"pf_comment_common_tool_bar_layout"},
            new int[] {1},
            new int[] {R.layout.pf_comment_common_tool_bar_layout});
        sViewsWithIds = null;
    }

    public PfCommentActivityReviewedCommentDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PfCommentActivityReviewedCommentDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: the toolbar binding, watched as field 0.
        super(bindingComponent, root, 1
            , (com.heytap.store.business.comment.databinding.PfCommentCommonToolBarLayoutBinding) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setContainedBinding(this.commonToolBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so earlier bits are replaced, but 0x4 alone still
                // passes the 0x6 test in executeBindings.
                mDirtyFlags = 0x4L;
        }
        commonToolBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (commonToolBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted; any other id returns false and changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((com.heytap.store.business.comment.viewmodel.ReviewedCommentDetailViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.heytap.store.business.comment.viewmodel.ReviewedCommentDetailViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        commonToolBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onCommonToolBarChanged((com.heytap.store.business.comment.databinding.PfCommentCommonToolBarLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onCommonToolBarChanged(com.heytap.store.business.comment.databinding.PfCommentCommonToolBarLayoutBinding CommonToolBar, int fieldId) {
        // Only a whole-object change (BR._all) marks the toolbar dirty; single-property changes
        // return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared in one locked step, so changes made while binding stay
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitle = null;
        com.heytap.store.business.comment.viewmodel.ReviewedCommentDetailViewModel viewModel = this.mViewModel;

        // Bit 0x2 (new view model) or 0x4 (invalidate) refreshes the title, while a toolbar-only
        // change (0x1) skips it. A null view model writes a null subtitle.
        if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    viewModelTitle = viewModel.getTitle();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            this.commonToolBar.setSubtitle(viewModelTitle);
        }
        // Runs the toolbar's own pending bindings after its subtitle is set.
        executeBindingsOn(commonToolBar);
    }
}
