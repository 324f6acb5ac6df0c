/*
 * Concrete binding for pf_home_card_pendant_layout that shows a HomeCardPendantView's content text
 * and image URL, both read from LiveData. setPendantView and invalidateAll set dirty bits and
 * request a rebind. executeBindings then subscribes to the current LiveData objects through
 * registration slots 0 and 1 and applies their values. Later LiveData emissions reach
 * onFieldChange, which sets only the bit for that slot, so the next pass refreshes just one view.
 * The layout has more than one root view, so construction works on a view array.
 */
package com.heytap.store.home.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.heytap.store.base.core.util.BindingUtilsKt;
import com.heytap.store.home.BR;
import com.heytap.store.homemodule.widget.HomeCardPendantView;

public class PfHomeCardPendantLayoutBindingImpl extends PfHomeCardPendantLayoutBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;
    @Nullable
    private static final SparseIntArray viewIdMap = null;
    /**
     * Bit meanings: 1 is an image URL LiveData change, 2 a content LiveData change, 4 a replaced
     * pendantView and 8 a full invalidation.
     */
    private long dirtyFlags;

    public PfHomeCardPendantLayoutBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View[] viewArr) {
        // viewIdMap is null, so both views are found by their layout tags. Slot 0 is the image and
        // slot 1 is the text.
        this(dataBindingComponent, viewArr, ViewDataBinding.mapBindings(dataBindingComponent, viewArr, 2, includes, viewIdMap));
    }

    private PfHomeCardPendantLayoutBindingImpl(DataBindingComponent dataBindingComponent, View[] viewArr, Object[] bindings) {
        // The first root view is passed as the binding's view. The 2 reserves the two LiveData
        // registration slots.
        super(dataBindingComponent, viewArr[0], 2, (AppCompatTextView) bindings[1], (AppCompatImageView) bindings[0]);
        this.dirtyFlags = -1L;
        this.contentText.setTag(null);
        this.pendantImage.setTag(null);
        setRootTag(viewArr);
        invalidateAll();
    }

    private boolean onContentChange(MutableLiveData<String> mutableLiveData, int fieldId) {
        // Only BR._all, the field id that LiveData changes arrive with, counts. Any other id
        // leaves the flags alone and returns false.
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onImgUrlChange(MutableLiveData<String> mutableLiveData, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.dirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        HomeCardPendantView homeCardPendantView = this.pendantView;
        String imgUrlValue;
        String contentValue;
        // 15 covers all four bits. With none set, both values stay null and no view is touched.
        if ((15 & flags) != 0) {
            // 13 is 1|4|8, so the image path runs when its LiveData emitted, the variable changed
            // or everything was invalidated. For example, when content emits, flags is 2: 2 & 13 =
            // 0 skips the image, while 2 & 14 = 2 refreshes the text.
            if ((flags & 13) != 0) {
                LiveData imgUrl = homeCardPendantView != null ? homeCardPendantView.getImgUrl() : null;
                // Moves the observer in slot 0 to the current LiveData and drops any older one. A
                // null value removes the subscription.
                updateLiveDataRegistration(0, imgUrl);
                imgUrlValue = imgUrl != null ? (String) imgUrl.getValue() : null;
            } else {
                imgUrlValue = null;
            }
            if ((flags & 14) != 0) {
                LiveData content = homeCardPendantView != null ? homeCardPendantView.getContent() : null;
                // Same as slot 0, for the content LiveData in slot 1.
                updateLiveDataRegistration(1, content);
                contentValue = content != null ? (String) content.getValue() : null;
            } else {
                contentValue = null;
            }
        } else {
            contentValue = null;
            imgUrlValue = null;
        }
        if ((flags & 14) != 0) {
            TextViewBindingAdapter.setText(this.contentText, contentValue);
        }
        if ((flags & 13) != 0) {
            // Passes the URL, possibly null, to the shared image helper with both remaining
            // arguments null.
            BindingUtilsKt.loadImage(this.pendantImage, imgUrlValue, null, null);
        }
    }

    @Override // com.heytap.store.home.databinding.PfHomeCardPendantLayoutBinding
    public void setPendantView(@Nullable HomeCardPendantView homeCardPendantView) {
        this.pendantView = homeCardPendantView;
        synchronized (this) {
            // Sets bit 4 so both masks, 13 and 14, match. Both LiveData registrations are then
            // redone for the new view.
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(BR.pendantView);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // 8 alone also matches both masks, so the first pass after construction binds both
            // views.
            this.dirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0 and 1 are the registration slots used in executeBindings.
        if (localFieldId == 0) {
            return onImgUrlChange((MutableLiveData) object, fieldId);
        }
        if (localFieldId != 1) {
            return false;
        }
        return onContentChange((MutableLiveData) object, fieldId);
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only BR.pendantView is accepted. Other ids return false, and a value of another type
        // fails the cast below.
        if (BR.pendantView != variableId) {
            return false;
        }
        setPendantView((HomeCardPendantView) variable);
        return true;
    }
}
