/*
 * Connects the invite-friends screen layout to one click listener. The constructor collects the
 * layout's views into numbered slots, and setOnclick records the listener and marks it dirty. A
 * later rebind runs executeBindings, which copies the listener onto seven text views. The dirty
 * bits in mDirtyFlags carry state between the setter and the rebind, and every access to them
 * synchronizes on this. Bit 0 means the listener changed and bit 1 means everything must be
 * rebound; the constructor sets bit 1, so the first pass always applies the listener, even a null
 * one.
 */
package com.heytap.store.business.personal.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.store.business.personal.BR;
import com.heytap.store.business.personal.R;

public class PfPersonalInviteFriendsActivityLayoutBindingImpl extends PfPersonalInviteFriendsActivityLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with these IDs have no binding expressions, so mapBindings finds them by ID and
        // stores them at fixed slots 8 to 13.
        sViewsWithIds.put(R.id.tv_title, 8);
        sViewsWithIds.put(R.id.tv_sub_title, 9);
        sViewsWithIds.put(R.id.qr_divider, 10);
        sViewsWithIds.put(R.id.iv_qr, 11);
        sViewsWithIds.put(R.id.ll_share_container, 12);
        sViewsWithIds.put(R.id.share_empty, 13);
    }

    public PfPersonalInviteFriendsActivityLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // An array size of 14 covers slots 0 to 13. mapBindings walks the view tree under root,
        // fills the slots and hands the array to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private PfPersonalInviteFriendsActivityLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which matches
        // onFieldChange returning false.
        super(bindingComponent, root, 0
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[12]
            , (android.view.View) bindings[10]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            );
        // Clearing the tags that mapBindings used to locate these views leaves their tags free for
        // other code.
        this.scrollView.setTag(null);
        this.firstText.setTag(null);
        this.thirdText.setTag(null);
        this.fourthText.setTag(null);
        this.fifthText.setTag(null);
        this.sixthText.setTag(null);
        this.seventhText.setTag(null);
        this.eighthText.setTag(null);
        setRootTag(root);
        // Sets bit 1, so the first executeBindings applies the listener even if setOnclick is
        // never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing; bit 1 on its own already matches the 0x3 mask in
                // executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is pending. executeBindings resets the flags to 0, after
            // which this returns false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the onclick ID is handled. Any other ID returns false, so the caller knows the
        // value was not applied and it is never cast.
        if (BR.onclick == variableId) {
            setOnclick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnclick(@Nullable android.view.View.OnClickListener Onclick) {
        this.mOnclick = Onclick;
        synchronized(this) {
            // OR keeps a pending bit 1; for example, 0x2 becomes 0x3, and either bit triggers the
            // listener pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.onclick);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and resetting under the lock means a setter that runs meanwhile sets a fresh bit
        // and requests another pass, so its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // onclick
        android.view.View.OnClickListener onclick = this.mOnclick;
        // The 0x3 mask covers both the listener bit and the rebind-all bit. A null listener is
        // applied too, which replaces any earlier listener.
        if ((dirtyFlags & 0x3L) != 0) {

            this.firstText.setOnClickListener(onclick);
            this.thirdText.setOnClickListener(onclick);
            this.fourthText.setOnClickListener(onclick);
            this.fifthText.setOnClickListener(onclick);
            this.sixthText.setOnClickListener(onclick);
            this.seventhText.setOnClickListener(onclick);
            this.eighthText.setOnClickListener(onclick);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): onclick
        flag 1 (0x2L): null
    flag mapping end*/
}
