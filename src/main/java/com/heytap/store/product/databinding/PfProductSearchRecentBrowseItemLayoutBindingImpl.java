/*
 * Concrete binding for the recently browsed item row; it fills one RecentBrowseData variable into
 * two views. Setting the variable through setRecentBrowse or setVariable marks bit 0x1 dirty and
 * requests a rebind, while invalidateAll marks bit 0x2. When the rebind runs, executeBindings
 * takes and clears the flags under a lock and reads the title and image URL from the data. It
 * sends the URL to the image view through loadImage and the title to the name text. The price and
 * label views are located but never written here.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.BR;
import com.heytap.store.product.R;

public class PfProductSearchRecentBrowseItemLayoutBindingImpl extends PfProductSearchRecentBrowseItemLayoutBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Only the label and price views are listed by id. The root, image and name views take slots
     * 0, 1 and 2 from their binding tags instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.tv_recent_goods_label, 3);
        sViewsWithIds.put(R.id.pf_product_recommend_card_price, 4);
    }

    public PfProductSearchRecentBrowseItemLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Uses 5 slots: root, image, name, label and price.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PfProductSearchRecentBrowseItemLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root itself, becomes rootLayout. The price view in slot 4 is passed second
        // to match the base constructor's order.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.heytap.store.base.widget.view.PriceTextView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (com.heytap.store.base.widget.view.OStoreGoodsLabelView) bindings[3]
            );
        // Clears the binding tags on the root, image and name views once mapping is done.
        this.rootLayout.setTag(null);
        this.searchRecentImage.setTag(null);
        this.searchRecentNameTv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is a separate bit with no variable behind it. Because executeBindings tests
                // the mask 0x3, setting it rebinds the views from whatever mRecentBrowse currently
                // holds.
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
        // Only BR.recentBrowse is handled. The value is cast, so anything other than a
        // RecentBrowseData or null throws ClassCastException.
        if (BR.recentBrowse == variableId) {
            setRecentBrowse((com.heytap.store.product.search.data.RecentBrowseData) variable);
        }
        else {
            // Any other id returns false, so the caller can tell the variable does not belong to
            // this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRecentBrowse(@Nullable com.heytap.store.product.search.data.RecentBrowseData RecentBrowse) {
        this.mRecentBrowse = RecentBrowse;
        synchronized(this) {
            // Sets the flag under the lock so a concurrent executeBindings either sees it or runs
            // after it.
            mDirtyFlags |= 0x1L;
        }
        // Notifies property-change listeners about BR.recentBrowse; the views themselves refresh
        // later, when the rebind runs.
        notifyPropertyChanged(BR.recentBrowse);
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
            // Copies and clears the flags together, so a setter call during binding sets the flag
            // again and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxRecentBrowseTitle = null;
        com.heytap.store.product.search.data.RecentBrowseData RecentBrowse = mRecentBrowse;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxRecentBrowseImageUrl = null;

        // For example, after setRecentBrowse(data) the flags are 0x1; 0x1 & 0x3 is non-zero, so
        // the title and image URL are read. After only invalidateAll the flags are 0x2, and the
        // same path runs with the current value.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item, both strings stay null and null is passed to both views.
                if (RecentBrowse != null) {
                    // read RecentBrowse.title
                    androidxDatabindingViewDataBindingSafeUnboxRecentBrowseTitle = RecentBrowse.getTitle();
                    // read RecentBrowse.imageUrl
                    androidxDatabindingViewDataBindingSafeUnboxRecentBrowseImageUrl = RecentBrowse.getImageUrl();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Hands the image URL, which may be null, to the project's loadImage adapter for
            // searchRecentImage.
            com.heytap.store.product.category.adapter.CategoryBindingAdapterKt.loadImage(this.searchRecentImage, androidxDatabindingViewDataBindingSafeUnboxRecentBrowseImageUrl);
            // Writes the title into searchRecentNameTv through the library adapter, which leaves
            // the view unchanged if the text is the same.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.searchRecentNameTv, androidxDatabindingViewDataBindingSafeUnboxRecentBrowseTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): RecentBrowse
        flag 1 (0x2L): null
    flag mapping end*/
}
