/*
 * Concrete binding for the comment edit activity, wiring a CommentEditViewModel into an included
 * tool bar binding. The constructor resolves three slots: the root, the content LinearLayout that
 * hosts the include, and the tool bar binding itself. Three dirty bits drive each pass: 0x1 for a
 * tool bar change, 0x2 for a new view model and 0x4 for a full refresh. invalidateAll,
 * hasPendingBindings, setLifecycleOwner and executeBindings each also reach into the tool bar
 * binding, so the two stay in step.
 */
package com.heytap.store.business.comment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.heytap.store.business.comment.BR;
import com.heytap.store.business.comment.R;

public class PfCommentEditActivityLayoutBindingImpl extends PfCommentEditActivityLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three slots in total; the include sits inside the view at slot 1, and its binding is
        // stored at slot 2 under the layout name given here.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(1
            , new String[] {"pf_comment_common_tool_bar_layout"}
            , new int[] {2}
            , new int[] {R.layout.pf_comment_common_tool_bar_layout});
        // There are no id-only views: every view needed is tagged or included.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.FrameLayout rootLayout;
    @NonNull
    private final android.widget.LinearLayout contentLayout;

    public PfCommentEditActivityLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PfCommentEditActivityLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives field 0 to the tool bar binding, the one case
        // onFieldChange handles.
        super(bindingComponent, root, 1
            , (com.heytap.store.business.comment.databinding.PfCommentCommonToolBarLayoutBinding) bindings[2]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentLayout = (android.widget.LinearLayout) bindings[1];
        this.contentLayout.setTag(null);
        // Links the tool bar binding to this one as its container, so rebind requests made on the
        // tool bar are routed through this binding.
        setContainedBinding(this.commonToolBar);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the full-refresh bit 0x4, and the tool bar is invalidated too, so both
                // redo everything on the next pass.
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
        // Work pending in the tool bar also counts as pending here.
        if (commonToolBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.heytap.store.business.comment.viewmodel.CommentEditViewModel) variable);
            }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.heytap.store.business.comment.viewmodel.CommentEditViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // After the constructor's 0x4 this gives 0x6, and 0x6 & 0x6 is nonzero, so the next
            // pass resets the tool bar texts.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The tool bar is given the same owner, so both bindings follow one lifecycle.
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
        // Only a BR._all change marks the toolbar dirty; other field ids are ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    // A tool bar-only change leaves 0x1, and 0x1 & 0x6 is 0, so the next pass
                    // skips the texts and only runs the tool bar's own bindings.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so bits set during the pass stay for the
        // next one.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.heytap.store.business.comment.viewmodel.CommentEditViewModel viewModel = this.viewModel;
        java.lang.String viewModelExtButtonText = null;
        java.lang.String viewModelPageTitle = null;

        // With a null view model, both strings stay null and are still passed to the tool bar.
        if ((dirtyFlags & 0x6L) != 0) {
                if (viewModel != null) {
                    viewModelExtButtonText = viewModel.getExtButtonText();
                    viewModelPageTitle = viewModel.getPageTitle();
                }
        }

        if ((dirtyFlags & 0x6L) != 0) {
            this.commonToolBar.setTitle(viewModelExtButtonText);
            this.commonToolBar.setSubtitle(viewModelPageTitle);
        }
        // Runs on every pass, after the setters, so the tool bar applies the values just set or
        // its own pending changes.
        executeBindingsOn(commonToolBar);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
