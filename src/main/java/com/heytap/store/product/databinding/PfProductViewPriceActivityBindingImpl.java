/*
 * Shows or hides the parts of a price activity row from the PriceBarModel exposed by a
 * PriceActivityLayout. The activity bar and window bar follow the model's gone flags. The group
 * text either fills tvGroupText or, when it is empty, noGroupTextLayout is shown in its place. A
 * model LiveData change sets bit 1, setPriceActivityLayout sets bit 2 and invalidateAll sets bit
 * 4; each then requests a rebind. executeBindings takes and clears those bits, re-registers the
 * LiveData and writes all five view states at once.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.heytap.store.product.BR;
import com.heytap.store.product.R;
import com.heytap.store.product.common.databinding.ViewKt;
import com.heytap.store.product.productdetail.widget.RoundImageView;
import com.heytap.store.product.productdetail.widget.price.ActivityBar;
import com.heytap.store.product.productdetail.widget.price.PriceActivityLayout;
import com.heytap.store.product.productdetail.widget.price.PriceBarModel;

public class PfProductViewPriceActivityBindingImpl extends PfProductViewPriceActivityBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    /**
     * The root is held privately here; unlike the other tagged views it has no field in the base
     * class.
     */
    @NonNull
    private final FrameLayout rootLayout;
    private long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Views 5 to 12 are located by id. Slots 0 to 4 (root, window bar, activity bar, group
        // text, no-group-text layout) are found by their binding tags, which the constructor
        // clears.
        sparseIntArray.put(R.id.windowTagView, 5);
        sViewsWithIds.put(R.id.ivTag, 6);
        sViewsWithIds.put(R.id.flWindow, 7);
        sViewsWithIds.put(R.id.iconTag, 8);
        sViewsWithIds.put(R.id.activityView, 9);
        sViewsWithIds.put(R.id.ivActivity, 10);
        sViewsWithIds.put(R.id.iconActivity, 11);
        sViewsWithIds.put(R.id.tvCountdown, 12);
    }

    public PfProductViewPriceActivityBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        // Thirteen slots: five tagged views plus eight id-only views.
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 13, sIncludes, sViewsWithIds));
    }

    private PfProductViewPriceActivityBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // One observed field, slot 0, holds the model LiveData. The id-only views are passed to
        // the base class but never bound in this class.
        super(dataBindingComponent, view, 1, (FrameLayout) bindings[2], (View) bindings[9], (FrameLayout) bindings[4], (FrameLayout) bindings[7], (RoundImageView) bindings[11], (RoundImageView) bindings[8], (RoundImageView) bindings[10], (RoundImageView) bindings[6], (TextView) bindings[12], (TextView) bindings[3], (FrameLayout) bindings[1], (View) bindings[5]);
        this.mDirtyFlags = -1L;
        this.activityBarLayout.setTag(null);
        this.noGroupTextLayout.setTag(null);
        FrameLayout frameLayout = (FrameLayout) bindings[0];
        this.rootLayout = frameLayout;
        frameLayout.setTag(null);
        this.tvGroupText.setTag(null);
        this.windowBarLayout.setTag(null);
        setRootTag(view);
        // Starting with flag 4 makes the first pass read the model even if no layout is ever set.
        invalidateAll();
    }

    private boolean onPriceBarModelChanged(MutableLiveData<PriceBarModel> mutableLiveData, int fieldId) {
        // Only BR._all marks slot 0 dirty; returning true lets the base class schedule the rebind.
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
        boolean hasGroupText;
        boolean noGroupText;
        ActivityBar activityBar;
        boolean windowBarIsGone;
        LiveData<PriceBarModel> liveData;
        int length;
        // Copying and clearing under the lock means a change that arrives during this pass sets
        // fresh bits and triggers another pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        PriceActivityLayout priceActivityLayout = this.priceActivityLayout;
        long changedFlags = dirtyFlags & 7;
        String groupText = null;
        boolean activityBarIsGone = false;
        if (changedFlags != 0) {
            if (priceActivityLayout != null) {
                liveData = priceActivityLayout.getPriceBarModel();
            } else {
                liveData = null;
            }
            // Moves the slot-0 observer to whichever LiveData the current layout returns; a null
            // drops the registration.
            updateLiveDataRegistration(0, liveData);
            PriceBarModel value = liveData != null ? liveData.getValue() : null;
            if (value != null) {
                activityBar = value.getActivityBar();
                windowBarIsGone = value.getWindowBarIsGone();
                activityBarIsGone = value.getActivityBarIsGone();
            } else {
                activityBar = null;
                windowBarIsGone = false;
            }
            if (activityBar != null) {
                groupText = activityBar.getGroupText();
            }
            // Null and empty text are treated alike, as length 0.
            if (groupText != null) {
                length = groupText.length();
            } else {
                length = 0;
            }
            // The two flags are opposites, so exactly one of noGroupTextLayout and tvGroupText is
            // visible. Example: groupText "abc" gives length 3, which hides noGroupTextLayout and
            // shows tvGroupText with "abc". A null model gives length 0, which hides tvGroupText
            // and sets its text to null.
            hasGroupText = length > 0;
            noGroupText = length == 0;
        } else {
            // These defaults are never written out, because the view updates below use the same
            // flag test.
            hasGroupText = false;
            noGroupText = false;
            windowBarIsGone = false;
        }
        if (changedFlags != 0) {
            ViewKt.setGone(this.activityBarLayout, activityBarIsGone);
            ViewKt.setGone(this.noGroupTextLayout, hasGroupText);
            ViewKt.setGone(this.tvGroupText, noGroupText);
            TextViewBindingAdapter.setText(this.tvGroupText, groupText);
            ViewKt.setGone(this.windowBarLayout, windowBarIsGone);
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
        // Other variable ids are rejected with false.
        if (BR.view == variableId) {
            setPriceActivityLayout((PriceActivityLayout) variable);
            return true;
        }
        return false;
    }

    @Override // com.heytap.store.product.databinding.PfProductViewPriceActivityBinding
    public void setPriceActivityLayout(@Nullable PriceActivityLayout priceActivityLayout) {
        this.priceActivityLayout = priceActivityLayout;
        synchronized (this) {
            // Bit 2 is inside mask 7, so the next pass re-reads the model from the new layout.
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(BR.view);
        super.requestRebind();
    }
}
