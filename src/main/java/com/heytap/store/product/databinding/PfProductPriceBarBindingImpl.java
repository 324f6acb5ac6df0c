/*
 * Binds the plain price bar to a PriceBarView by observing two LiveData colors from that object
 * and applying them to the price text views. Replacing priceBarView sets bit 2, a LiveData change
 * sets bit 0 or 1, and invalidateAll sets bit 3. Each of these only marks mDirtyFlags and asks for
 * a rebind; executeBindings then reads the marked values and recolors just the views they feed.
 * Methods touch mDirtyFlags only inside synchronized(this) blocks.
 */
package com.heytap.store.product.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.store.product.BR;
import com.heytap.store.product.productdetail.adapter.ProductDetailBindingAdapterKt;

public class PfProductPriceBarBindingImpl extends PfProductPriceBarBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    /**
     * mapBindings finds four tagged views, and the private constructor passes them to the base
     * class with a slot count of 2, one per observed color.
     */
    public PfProductPriceBarBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View[] rootViews) {
        this(bindingComponent, rootViews, mapBindings(bindingComponent, rootViews, 4, sIncludes, sViewsWithIds));
    }
    private PfProductPriceBarBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View[] rootViews, Object[] bindings) {
        super(bindingComponent, rootViews[0], 2
            , (com.heytap.store.product.productdetail.widget.PriceBarActivityView) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clearing the tags removes the markers mapBindings used. activityView is cleared like the
        // rest but gets no updates from executeBindings.
        this.activityView.setTag(null);
        this.leftPriceText.setTag(null);
        this.leftPriceSymbol.setTag(null);
        this.rightPriceText.setTag(null);
        setRootTag(rootViews);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
        if (BR.priceBarView == variableId) {
            setPriceBarView((com.heytap.store.product.productdetail.widget.PriceBarView) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPriceBarView(@Nullable com.heytap.store.product.productdetail.widget.PriceBarView PriceBarView) {
        this.mPriceBarView = PriceBarView;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.priceBarView);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangePriceBarViewLeftPriceTextColor((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onChangePriceBarViewRightPriceTextColor((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangePriceBarViewLeftPriceTextColor(androidx.lifecycle.MutableLiveData<java.lang.Integer> PriceBarViewLeftPriceTextColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePriceBarViewRightPriceTextColor(androidx.lifecycle.MutableLiveData<java.lang.Integer> PriceBarViewRightPriceTextColor, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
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
        java.lang.Integer priceBarViewLeftPriceTextColor = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> priceBarViewRightPriceTextColor1 = null;
        java.lang.Integer priceBarViewRightPriceTextColor = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> priceBarViewLeftPriceTextColor1 = null;
        com.heytap.store.product.productdetail.widget.PriceBarView priceBarView = mPriceBarView;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is bits 0, 2 and 3: the left color is re-read when it changed, when priceBarView
            // was replaced, or on a full refresh. 0xe does the same with bit 1 for the right
            // color. For example, a change to the right color alone gives flags 0x2, which matches
            // 0xe but not 0xd, so only rightPriceText is recolored.
            if ((dirtyFlags & 0xdL) != 0) {
                if (priceBarView != null) {
                    // read PriceBarView.leftPriceTextColor
                    priceBarViewLeftPriceTextColor1 = priceBarView.getLeftPriceTextColor();
                }
                // Keeps slot 0 observing the current LiveData and drops any previous one, so that
                // future changes reach onFieldChange.
                updateLiveDataRegistration(0, priceBarViewLeftPriceTextColor1);


                if (priceBarViewLeftPriceTextColor1 != null) {
                    // read PriceBarView.leftPriceTextColor.getValue()
                    priceBarViewLeftPriceTextColor = priceBarViewLeftPriceTextColor1.getValue();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {
                if (priceBarView != null) {
                    // read PriceBarView.rightPriceTextColor
                    priceBarViewRightPriceTextColor1 = priceBarView.getRightPriceTextColor();
                }
                updateLiveDataRegistration(1, priceBarViewRightPriceTextColor1);


                if (priceBarViewRightPriceTextColor1 != null) {
                    // read PriceBarView.rightPriceTextColor.getValue()
                    priceBarViewRightPriceTextColor = priceBarViewRightPriceTextColor1.getValue();
                }
            }
        }
        // The left color is shared by the price text and its symbol, so the two always match.
        if ((dirtyFlags & 0xdL) != 0) {
            ProductDetailBindingAdapterKt.setTextColor(this.leftPriceText, priceBarViewLeftPriceTextColor);
            ProductDetailBindingAdapterKt.setTextColor(this.leftPriceSymbol, priceBarViewLeftPriceTextColor);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            ProductDetailBindingAdapterKt.setTextColor(this.rightPriceText, priceBarViewRightPriceTextColor);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): priceBarView.leftPriceTextColor
        flag 1 (0x2L): priceBarView.rightPriceTextColor
        flag 2 (0x4L): priceBarView
        flag 3 (0x8L): null
    flag mapping end*/
}
