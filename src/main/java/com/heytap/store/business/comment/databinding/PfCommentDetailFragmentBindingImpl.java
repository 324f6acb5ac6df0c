/*
 * Concrete binding for the comment detail fragment, whose only bound value is the click listener.
 * The constructor resolves ten view slots, keeps the root, and marks the binding for a full
 * refresh. setClickListener records the listener, sets a dirty bit and asks for a rebind.
 * executeBindings then attaches that one listener to the check box and to both sort text views
 * whenever the listener changed or a full refresh is due.
 */
package com.heytap.store.business.comment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.comment.BR;
import com.heytap.store.business.comment.R;

public class PfCommentDetailFragmentBindingImpl extends PfCommentDetailFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Slots 4 to 9 are views found by id; slots 0 to 3, the root, the check box and the two
        // sort texts, come from binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tag_bg, 4);
        sViewsWithIds.put(R.id.comment_tag_list, 5);
        sViewsWithIds.put(R.id.special_tag_list, 6);
        sViewsWithIds.put(R.id.sort_bg, 7);
        sViewsWithIds.put(R.id.sorting_line, 8);
        sViewsWithIds.put(R.id.comment_content_list, 9);
    }
    /**
     * The root FrameLayout is held here because the parent class has no field for it.
     */
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    public PfCommentDetailFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots, matching the highest index, 9, used by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private PfCommentDetailFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.google.android.material.checkbox.MaterialCheckBox) bindings[1]
            , (android.view.View) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            );
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.checkBox.setTag(null);
        this.sortTimeText.setTag(null);
        this.sortHotText.setTag(null);
        setRootTag(root);
        // Starts with the full-refresh bit so the first pass sets the listener on the three views,
        // null or not.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full refresh; bit 0x1, set by setClickListener, marks a listener
                // change.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // BR.clickListener is the id that sets the click listener. Any other id returns
        // false.
        if (BR.clickListener == variableId) {
            setClickListener((android.view.View.OnClickListener) variable);
            }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setClickListener(@Nullable android.view.View.OnClickListener ClickListener) {
        // On a fresh binding the constructor leaves 0x2, and this call ORs in 0x1 to give 0x3, so
        // the next pass attaches the listener once.
        this.clickListener = ClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.clickListener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so nothing is observed and nothing here triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and resets the flags together under the lock, so a listener set during this pass
        // leaves its bit behind and triggers another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener clickListener = this.clickListener;

        if ((dirtyFlags & 0x3L) != 0) {
            // One listener serves all three views, so it has to tell them apart by the View passed
            // to onClick; a null listener is set on all three alike.
            this.checkBox.setOnClickListener(clickListener);
            this.sortTimeText.setOnClickListener(clickListener);
            this.sortHotText.setOnClickListener(clickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
