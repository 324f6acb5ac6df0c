/*
 * Wires the comment-result layout to a CommentResultViewModel and to the included tool bar
 * binding. setViewModel sets bit 0x2, and invalidateAll sets 0x4 and also invalidates the tool
 * bar. A BR._all change reported by the tool bar sets 0x1. executeBindings copies the model's page
 * title into the tool bar subtitle when 0x2 or 0x4 is set, then runs the tool bar's own pending
 * bindings. The lifecycle owner, invalidation and pending checks are all forwarded to the tool
 * bar.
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

public class PfCommentResultActivityLayoutBindingImpl extends PfCommentResultActivityLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView01;

    // dirty flag
    private  long mDirtyFlags = -1L;

    static {
        // There is one include: the LinearLayout at slot 1 contains the tool bar layout, whose
        // binding goes in slot 2. The 3 is the slot count.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(1, 
            new String[] {"pf_comment_common_tool_bar_layout"},
            new int[] {2},
            new int[] {R.layout.pf_comment_common_tool_bar_layout});
        sViewsWithIds = null;
    }
    public PfCommentResultActivityLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PfCommentResultActivityLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is one observed local field, the tool bar binding, which onFieldChange sees as
        // localFieldId 0.
        super(bindingComponent, root, 1
            , (com.heytap.store.business.comment.databinding.PfCommentCommonToolBarLayoutBinding) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (android.widget.LinearLayout) bindings[1];
        this.mboundView01.setTag(null);
        // Marks the tool bar binding as contained in this one, so its updates are driven from this
        // binding's executeBindings.
        setContainedBinding(this.commonToolBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // Invalidates the tool bar too, so a full rebind here also refreshes everything inside it.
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
        // A pending change inside the tool bar counts as pending here, even when this binding's
        // own flags are clear.
        if (commonToolBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The model is accepted under BR.data, not BR.viewModel, so setVariable with BR.viewModel
        // returns false.
        if (BR.data == variableId) {
            setViewModel((com.heytap.store.business.comment.viewmodel.CommentResultViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.heytap.store.business.comment.viewmodel.CommentResultViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // The OR keeps a pending 0x4 or 0x1, so neither is lost when the model is set before
            // the rebind.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.data);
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
                // The cast relies on slot 0 being the tool bar binding.
                return onCommonToolBarChanged((com.heytap.store.business.comment.databinding.PfCommentCommonToolBarLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onCommonToolBarChanged(com.heytap.store.business.comment.databinding.PfCommentCommonToolBarLayoutBinding CommonToolBar, int fieldId) {
        // Only a BR._all change from the toolbar sets 0x1; other field ids are ignored.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPageTitle = null;
        com.heytap.store.business.comment.viewmodel.CommentResultViewModel viewModel = this.viewModel;

        // Mask 0x6 covers the model and invalidate bits but not the tool bar bit. Flags of 0x1
        // leave the subtitle untouched, while 0x2, 0x4 or 0x5 rewrite it, with null when no model
        // is set.
        if ((dirtyFlags & 0x6L) != 0) {



                if (viewModel != null) {
                    // read viewModel.pageTitle
                    viewModelPageTitle = viewModel.getPageTitle();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.commonToolBar.setSubtitle(viewModelPageTitle);
        }
        // Runs unconditionally, so the tool bar's pending changes are applied even on a pass where
        // only 0x1 was set.
        executeBindingsOn(commonToolBar);
    }
}
