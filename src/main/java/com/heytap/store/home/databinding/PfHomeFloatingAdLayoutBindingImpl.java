/*
 * Turns the FloatingAdData held in mI into view state. setI records a change as bit 0x1 in
 * mDirtyFlags and invalidateAll sets 0x2; both then request a rebind. executeBindings takes and
 * clears the flags under the lock. When either bit is set, it reads the image url, Lottie url and
 * close-button flag once, sets the button's visibility, and hands both urls to
 * ViewBindingAdapter.loadImageOrLottieCompat.
 */
package com.heytap.store.home.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.base.widget.databinding.ViewBindingAdapter;
import com.heytap.store.base.widget.view.LoadImageView;
import com.heytap.store.home.BR;
import com.heytap.store.homemodule.data.FloatingAdData;
import com.heytap.store.homemodule.widget.HomeFloatingAdLayout;

public class PfHomeFloatingAdLayoutBindingImpl extends PfHomeFloatingAdLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    private long mDirtyFlags = -1L;

    public PfHomeFloatingAdLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // There are three slots: 0 is the root HomeFloatingAdLayout, 1 the LoadImageView and 2 the
        // close ImageView. With no id table, all three are found through binding tags, which the
        // constructor then clears.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private PfHomeFloatingAdLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (LoadImageView) bindings[1]
            , (HomeFloatingAdLayout) bindings[0]
            );
        this.closeButton.setTag(null);
        this.adImage.setTag(null);
        this.floatingAdLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Uses bit 0x2 and leaves 0x1 for the variable, so a full invalidation still
                // passes the 0x3 mask check in executeBindings.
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
        boolean variableSet = true;
        // Only BR.i is accepted. Any other id stores nothing and returns false.
        if (BR.i == variableId) {
            setI((FloatingAdData) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setI(@Nullable FloatingAdData I) {
        this.mI = I;
        synchronized(this) {
            // The bit is set inside the lock before requestRebind, so the scheduled
            // executeBindings sees it.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.i);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        int i_showCloseBtnViewVISIBLEViewINVISIBLE = 0;
        boolean i_showCloseBtn = false;
        String i_imageUrl = null;
        String i_lottieUrl = null;
        synchronized(this) {
            // The flags are copied and then zeroed under the lock. A setI that arrives during
            // binding therefore sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FloatingAdData i = mI;

        if ((dirtyFlags & 0x3L) != 0) {



                // When i is null, both urls stay null and showCloseBtn stays false, so the close
                // button becomes INVISIBLE.
                if (i != null) {
                    // read i.imageUrl
                    i_imageUrl = i.getImageUrl();
                    // read i.lottieUrl
                    i_lottieUrl = i.getLottieUrl();
                    // read i.showCloseBtn
                    i_showCloseBtn = i.getShowCloseBtn();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(i_showCloseBtn) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read i.showCloseBtn ? View.VISIBLE : View.INVISIBLE
                i_showCloseBtnViewVISIBLEViewINVISIBLE = ((i_showCloseBtn) ? (View.VISIBLE) : (View.INVISIBLE));
        }
        // Example: after setI with showCloseBtn true, dirtyFlags is 0x1, and 0x1 & 0x3 is
        // non-zero. The button is then set VISIBLE and the adapter receives both urls. INVISIBLE,
        // unlike GONE, keeps the button's space in the layout.
        if ((dirtyFlags & 0x3L) != 0) {

            this.closeButton.setVisibility(i_showCloseBtnViewVISIBLEViewINVISIBLE);
            ViewBindingAdapter.loadImageOrLottieCompat(this.adImage, i_imageUrl, i_lottieUrl);
        }
    }
}
