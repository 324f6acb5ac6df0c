/*
 * Carries out the toolbar binding: the constructor finds the five tagged views, and each setter
 * stores its string, sets a dirty bit under the instance lock and requests a rebind.
 * executeBindings later takes and clears the bits in one locked step and writes only the TextViews
 * whose bits are set. Bit 0x1 stands for the subtitle, 0x2 for the title and 0x4 for a full
 * refresh.
 */
package com.heytap.store.business.comment.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

/**
 * Slots: the root at 0, the toolbar row at 1, the back button at 2, the title view at 3, which
 * shows the title variable, and the page title text at 4, which shows the subtitle variable.
 */
public class PfCommentCommonToolBarLayoutBindingImpl extends PfCommentCommonToolBarLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * The page-title TextView in slot 4; it has no public field, so only executeBindings writes to
     * it.
     */
    @NonNull
    private final android.widget.TextView mboundView4;

    /**
     * Starts with every bit set, so the binding counts as pending until the constructor's
     * invalidateAll narrows the flags to the full-refresh bit.
     */
    private  long mDirtyFlags = -1L;

    public PfCommentCommonToolBarLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Five is the number of tagged views in the layout, so bindings holds indexes 0 to 4; with
        // no included layouts and no id-only views, both static tables are null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PfCommentCommonToolBarLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags mapBindings used to locate each view, which leaves the views' tags free
        // for other uses.
        this.toolbarRoot.setTag(null);
        this.commonToolBar.setTag(null);
        this.backImageView.setTag(null);
        this.titleView.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        // Records this binding on the root view so a later bind or getBinding call on that view
        // returns this same instance.
        setRootTag(root);
        // Schedules the first pass with flags 0x4, which matches both masks in executeBindings, so
        // both TextViews receive whatever the two fields hold at that time.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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
        boolean variableSet = true;
        // Only BR.title is matched here; any other id leaves all state untouched and returns
        // false.
        if (com.heytap.store.business.comment.BR.title == variableId) {
            setTitle((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            // This lock pairs with the one in executeBindings, so a bit set here is either seen by
            // the running pass or kept for the next one.
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of the title property about the change; the views themselves update
        // later, when the requested rebind runs.
        notifyPropertyChanged(com.heytap.store.business.comment.BR.title);
        requestRebind();
    }

    public void setSubtitle(@Nullable String Subtitle) {
        this.mSubtitle = Subtitle;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags in one locked block means a setter that runs during
            // the pass keeps its bit for the next rebind instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String title = mTitle;
        String subtitle = mSubtitle;
        // 0x6 covers the title bit and the full-refresh bit; after only setTitle the flags are
        // 0x2, so this test passes while the next one (0x2 & 0x5 = 0) skips the subtitle view.
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, title);
        }
        // 0x5 covers the subtitle bit and the full-refresh bit, so after only setSubtitle the
        // title view is not rewritten.
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, subtitle);
        }
    }
}
