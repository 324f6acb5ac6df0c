/*
 * Fills the large content card from a ProductContentBigViewHolder. It uses two plain reads, the
 * article title and the cover image, and two observed LiveData values, the avatar and the name.
 * Each source has a dirty bit: 0x1 avatar LiveData, 0x2 name LiveData, 0x4 holder, 0x8
 * invalidate-all. onFieldChange turns LiveData notifications into bits 0x1 or 0x2. executeBindings
 * then re-reads and re-applies only the groups whose mask matches, and re-registers each LiveData
 * slot whenever its group runs. Five views are mapped; the root and the avatar image are private
 * here, while the other three come from the parent class.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.heytap.store.base.core.util.BindingUtilsKt;
import com.heytap.store.content.bean.Articles;
import com.heytap.store.content.bean.Title;
import com.heytap.store.product.BR;
import com.heytap.store.product.productdetail.adapter.holder.ProductContentBigViewHolder;

public class PfProductProductDetailItemProductContentBigBindingImpl extends PfProductProductDetailItemProductContentBigBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * The root FrameLayout at index 0. It receives no bound value and is only untagged.
     */
    @NonNull
    private final FrameLayout mboundView0;
    /**
     * The image at index 3, loaded from the avatar LiveData value.
     */
    @NonNull
    private final ImageFilterView mboundView3;

    /**
     * -1 sets every bit until the constructor's invalidateAll narrows it to 0x8.
     */
    private long mDirtyFlags = -1L;

    public PfProductProductDetailItemProductContentBigBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five views map to indices 0 to 4: root, cover image, title, avatar image, summary.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private PfProductProductDetailItemProductContentBigBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count 2 reserves slot 0 for the avatar LiveData and slot 1 for the name
        // LiveData. Both are registered in executeBindings.
        super(bindingComponent, root, 2
            , (ImageFilterView) bindings[1]
            , (TextView) bindings[4]
            , (TextView) bindings[2]
            );
        this.image.setTag(null);
        this.mboundView0 = (FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (ImageFilterView) bindings[3];
        this.mboundView3.setTag(null);
        this.summary.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Requests the first pass, which registers both LiveData slots for the current holder.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The 0x8 bit is part of every apply mask (0xd, 0xc and 0xe), so all three groups
                // refresh.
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
        if (BR.viewHolder == variableId) {
            setViewHolder((ProductContentBigViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewHolder(@Nullable ProductContentBigViewHolder ViewHolder) {
        this.viewHolder = ViewHolder;
        synchronized(this) {
            // The 0x4 bit is in every mask, so a new holder re-reads all values and re-registers
            // both LiveData slots.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewHolder);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for the avatar data and
        // 1 for the name data. Other ids return false.
        switch (localFieldId) {
            case 0 :
                return onImageDataChanged((MutableLiveData<String>) object, fieldId);
            case 1 :
                return onSummaryDataChanged((MutableLiveData<String>) object, fieldId);
        }
        return false;
    }
    /**
     * Handles slot 0, which holds the LiveData from getAvatarData(). A BR._all notice sets 0x1 and
     * returns true, so a rebind follows; any other fieldId is ignored.
     */
    private boolean onImageDataChanged(MutableLiveData<String> ImageData, int fieldId) {
        switch (fieldId) {
            case BR._all :
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
        }
        return false;
    }
    /**
     * Handles slot 1, which holds the LiveData from getNameData(). A BR._all notice sets 0x2 and
     * returns true.
     */
    private boolean onSummaryDataChanged(MutableLiveData<String> SummaryData, int fieldId) {
        switch (fieldId) {
            case BR._all :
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
        ProductContentBigViewHolder viewHolder = this.viewHolder;
        Articles androidxDatabindingViewDataBindingSafeUnboxViewHoldertvarArticle = null;
        String androidxDatabindingViewDataBindingSafeUnboxViewHoldergetCoverImage = null;
        String androidxDatabindingViewDataBindingSafeUnboxViewHoldertvarNameDataValue = null;
        LiveData<String> viewHolderAvatarData = null;
        String androidxDatabindingViewDataBindingSafeUnboxViewHoldertvarAvatarDataValue = null;
        Title androidxDatabindingViewDataBindingSafeUnboxTvarTitlesTvartitleTitle = null;
        LiveData<String> viewHolderNameData = null;
        String androidxDatabindingViewDataBindingSafeUnboxTvarTitlesTitle = null;

        // Copying and clearing under the lock lets a LiveData change during this pass set fresh
        // bits for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // 0xf matches any of the four bits, so a pass with no bits set skips every read.
        if ((dirtyFlags & 0xf) != 0) {


            // 0xd is 0x8, 0x4 and 0x1 combined. For example, when only the avatar LiveData
            // changes, dirtyFlags is 0x1: this branch runs, but 0xc and 0xe give zero, so the
            // title, cover image and summary are left alone.
            if ((dirtyFlags & 0xd) != 0) {

                    if (viewHolder != null) {
                        // read viewHolder.getAvatarData()
                        viewHolderAvatarData = viewHolder.getAvatarData();
                    }
                    // Registers the current avatar LiveData in slot 0, or null when there is no
                    // holder, so that its later changes reach onImageDataChanged.
                    updateLiveDataRegistration(0, viewHolderAvatarData);


                if (viewHolderAvatarData != null) {
                    // read viewHolder.getAvatarData().getValue()
                    androidxDatabindingViewDataBindingSafeUnboxViewHoldertvarAvatarDataValue = viewHolderAvatarData.getValue();
                }
            }
            // 0xc is 0x8 and 0x4 combined. The article and cover image are not observed, so
            // changes to them appear only after a new holder is set or after invalidateAll.
            if ((dirtyFlags & 0xc) != 0) {

                    if (viewHolder != null) {
                        // read viewHolder.article
                        androidxDatabindingViewDataBindingSafeUnboxViewHoldertvarArticle = viewHolder.getArticle();
                        // read viewHolder.coverImage
                        androidxDatabindingViewDataBindingSafeUnboxViewHoldergetCoverImage = viewHolder.getCoverImage();
                    }


                // A null article leaves both the title object and its text null.
                if (androidxDatabindingViewDataBindingSafeUnboxViewHoldertvarArticle != null) {
                    // read viewHolder.article.title
                    androidxDatabindingViewDataBindingSafeUnboxTvarTitlesTvartitleTitle = androidxDatabindingViewDataBindingSafeUnboxViewHoldertvarArticle.title;
                }


                // The title text stays null if the Title object is null, and null is still passed
                // to setText.
                if (androidxDatabindingViewDataBindingSafeUnboxTvarTitlesTvartitleTitle != null) {
                    // read viewHolder.article.title.title
                    androidxDatabindingViewDataBindingSafeUnboxTvarTitlesTitle = androidxDatabindingViewDataBindingSafeUnboxTvarTitlesTvartitleTitle.title;
                }
            }
            // 0xe is 0x8, 0x4 and 0x2 combined, so the name group runs for invalidate-all, a new
            // holder, or a name LiveData change.
            if ((dirtyFlags & 0xe) != 0) {

                    if (viewHolder != null) {
                        // read viewHolder.getNameData()
                        viewHolderNameData = viewHolder.getNameData();
                    }
                    // Registers the name LiveData in slot 1, so its later changes reach
                    // onSummaryDataChanged.
                    updateLiveDataRegistration(1, viewHolderNameData);


                if (viewHolderNameData != null) {
                    // read viewHolder.getNameData().getValue()
                    androidxDatabindingViewDataBindingSafeUnboxViewHoldertvarNameDataValue = viewHolderNameData.getValue();
                }
            }
        }
        if ((dirtyFlags & 0xc) != 0) {
            // Both the cover image and the title depend only on the holder, so they share the 0xc
            // test.
            BindingUtilsKt.loadImage(this.image, androidxDatabindingViewDataBindingSafeUnboxViewHoldergetCoverImage, null, null);
            TextViewBindingAdapter.setText(this.title, androidxDatabindingViewDataBindingSafeUnboxTvarTitlesTitle);
        }
        if ((dirtyFlags & 0xd) != 0) {
            // The avatar value goes to the private image at index 3, not to the public image
            // field.
            BindingUtilsKt.loadImage(this.mboundView3, androidxDatabindingViewDataBindingSafeUnboxViewHoldertvarAvatarDataValue, null, null);
        }
        if ((dirtyFlags & 0xe) != 0) {
            // The name LiveData value becomes the summary text.
            TextViewBindingAdapter.setText(this.summary, androidxDatabindingViewDataBindingSafeUnboxViewHoldertvarNameDataValue);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewHolder.avatarData
        flag 1 (0x2L): viewHolder.nameData
        flag 2 (0x4L): viewHolder
        flag 3 (0x8L): null
    flag mapping end*/
}
