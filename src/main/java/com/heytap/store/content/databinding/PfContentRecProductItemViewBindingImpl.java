/*
 * Concrete binding for the related product bar. It maps the root LinearLayout and the two id'd
 * views, and puts the onclick listener on the root whenever it changes. Two dirty bits drive this:
 * setOnclick sets 0x1 and invalidateAll sets 0x2. executeBindings takes and clears both bits under
 * the lock, then sets the listener outside the lock if either bit was set.
 */
package com.heytap.store.content.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.content.R;

/**
 * Binding of pf_content_rec_product_item_view; the whole bar calls the onclick listener.
 */
public class PfContentRecProductItemViewBindingImpl extends PfContentRecProductItemViewBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is the root; each id maps to the slot its view takes in the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tv_rec_product_icon, 1);
        sViewsWithIds.put(R.id.rec_product_title, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public PfContentRecProductItemViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root in slot 0, the icon in slot 1 and the title in slot 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PfContentRecProductItemViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes the title first and then the icon, so slot 2 is passed before
        // slot 1.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // invalidateAll sets 0x2, not setOnclick's 0x1; the 0x3 mask in executeBindings
                // covers both bits, so either path reapplies the listener. Assigning here drops a
                // pending 0x1, which does no harm because 0x2 already forces the listener to be
                // set.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variable that is set through an id.
        return false;
    }

    @Override
    public void setOnclick(@Nullable View.OnClickListener onclick) {
        // The listener is stored before the flag is raised, so the rebind that the flag triggers
        // reads the new value.
        this.mOnclick = onclick;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then clearing under the lock means that a setOnclick arriving during the
            // rest of this pass sets 0x1 again and schedules another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        View.OnClickListener onclick = mOnclick;
        // The click listener is (re)set on the clickable views whenever it changes.
        if ((dirtyFlags & 0x3L) != 0) {
            // For example, after only setOnclick, dirtyFlags is 0x1 and 0x1 & 0x3 = 0x1, so the
            // root gets the listener; a null listener is passed through as well.
            this.mboundView0.setOnClickListener(onclick);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
