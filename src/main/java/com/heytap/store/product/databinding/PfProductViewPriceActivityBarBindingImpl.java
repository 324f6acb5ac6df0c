/*
 * Keeps a price activity bar in step with the PriceBarActivityView it is given. When that view's
 * PriceBarModel reports no activity bar, priceActivityLayout is set gone. Three events each OR a
 * bit into mDirtyFlags and request a rebind: a change in the observed model LiveData sets 1,
 * setting the view variable sets 2, and a full invalidation sets 4. executeBindings later takes
 * and clears those bits and rewrites the view state. The flags are read and written under the
 * binding's own lock.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.heytap.store.product.BR;
import com.heytap.store.product.R;
import com.heytap.store.product.common.databinding.ViewKt;
import com.heytap.store.product.productdetail.widget.price.PriceActivityLayout;
import com.heytap.store.product.productdetail.widget.price.PriceBarActivityView;
import com.heytap.store.product.productdetail.widget.price.PriceBarLayout;
import com.heytap.store.product.productdetail.widget.price.PriceBarModel;

public class PfProductViewPriceActivityBarBindingImpl extends PfProductViewPriceActivityBarBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Pending-change bits; zero means the views already match the bound data.
     */
    private long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Only priceBarLayout is found by id, into slot 2. Slots 0 and 1 are the root and
        // priceActivityLayout, found through their binding tags, which the constructor clears.
        sparseIntArray.put(R.id.priceBarLayout, 2);
    }

    public PfProductViewPriceActivityBarBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Three view slots are mapped out of the inflated tree.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 3, sIncludes, sViewsWithIds));
    }

    private PfProductViewPriceActivityBarBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // One observed field, slot 0, holds the model LiveData.
        super(dataBindingComponent, view, 1, (FrameLayout) bindings[0], (PriceActivityLayout) bindings[1], (PriceBarLayout) bindings[2]);
        this.mDirtyFlags = -1L;
        this.rootLayout.setTag(null);
        this.priceActivityLayout.setTag(null);
        setRootTag(view);
        // Leaves the flags at 4, so the first pass reads the model even if no view variable has
        // been set yet.
        invalidateAll();
    }

    private boolean onPriceBarModelChanged(MutableLiveData<PriceBarModel> mutableLiveData, int fieldId) {
        // Only whole-object changes (BR._all) mark the model dirty; returning true lets the base
        // class schedule a rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        boolean noActivityBar;
        LiveData<PriceBarModel> priceBarModel;
        // Flags are copied and cleared together, so a change that arrives during this pass sets
        // new bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        PriceBarActivityView priceBarActivityView = this.priceBarActivityView;
        long changedFlags = dirtyFlags & 7;
        boolean isGone = false;
        if (changedFlags != 0) {
            if (priceBarActivityView != null) {
                priceBarModel = priceBarActivityView.getPriceBarModel();
            } else {
                priceBarModel = null;
            }
            // Re-subscribes slot 0 to the current model LiveData on each pass, so swapping the
            // view variable moves the observer; a null LiveData leaves the slot unregistered.
            updateLiveDataRegistration(0, priceBarModel);
            PriceBarModel value = priceBarModel != null ? priceBarModel.getValue() : null;
            // A null variable, LiveData or value leaves noActivityBar false, so the layout stays
            // visible.
            if (value != null) {
                isGone = value.getNoActivityBar();
            }
            noActivityBar = isGone;
        } else {
            noActivityBar = false;
        }
        // Example: after setPriceBarActivityView (flag 2), a model with noActivityBar true makes
        // priceActivityLayout gone.
        if (changedFlags != 0) {
            ViewKt.setGone(this.priceActivityLayout, noActivityBar);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return onPriceBarModelChanged((MutableLiveData) object, fieldId);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any other variable id returns false, so the caller knows it was not handled here.
        if (BR.view == variableId) {
            setPriceBarActivityView((PriceBarActivityView) variable);
            return true;
        }
        return false;
    }

    @Override // com.heytap.store.product.databinding.PfProductViewPriceActivityBarBinding
    public void setPriceBarActivityView(@Nullable PriceBarActivityView priceBarActivityView) {
        this.priceBarActivityView = priceBarActivityView;
        synchronized (this) {
            // Bit 2 falls within mask 7, so the next pass re-reads the model from the new view.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.view);
        super.requestRebind();
    }
}
