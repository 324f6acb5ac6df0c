/*
 * Connects the comment-edit layout to an ObservableCommentToSubmit. Construction locates twenty
 * views, and setViewModel stores the model, sets bit 0x1 and requests a rebind. executeBindings
 * later reads the model's comment and order-item data and pushes it into three views. Bit 0x2
 * comes from invalidateAll, so the first pass runs even before a model is set. Each method that
 * touches mDirtyFlags does so under the instance lock, and changes made inside the model are not
 * observed: only setViewModel or invalidateAll schedule a rebind.
 */
package com.heytap.store.business.comment.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.comment.BR;
import com.heytap.store.business.comment.R;

public class PfCommentEditFragmentLayoutBindingImpl extends PfCommentEditFragmentLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final TextView mboundView0;
    // views
    @NonNull
    private final NestedScrollView mboundView00;

    // dirty flag
    private  long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slots 4 to 19 hold views found by id. Slots 0 to 3 are found through their tags, which
        // the constructor then clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.comment_activity_tip, 4);
        sViewsWithIds.put(R.id.comment_edit_comment_tip_close, 5);
        sViewsWithIds.put(R.id.edit_product_rating_area, 6);
        sViewsWithIds.put(R.id.edit_product_rating_title, 7);
        sViewsWithIds.put(R.id.edit_product_rating_bar, 8);
        sViewsWithIds.put(R.id.edit_product_rating_text_tv, 9);
        sViewsWithIds.put(R.id.edit_product_comment_ed, 10);
        sViewsWithIds.put(R.id.image_selector, 11);
        sViewsWithIds.put(R.id.edit_express_service_rating_layout, 12);
        sViewsWithIds.put(R.id.edit_service_title_tv, 13);
        sViewsWithIds.put(R.id.edit_service_logistics_title_tv, 14);
        sViewsWithIds.put(R.id.edit_service_logistics_rating_bar, 15);
        sViewsWithIds.put(R.id.edit_service_logistics_rating_text_tv, 16);
        sViewsWithIds.put(R.id.edit_service_attitude_title_tv, 17);
        sViewsWithIds.put(R.id.edit_service_attitude_rating_bar, 18);
        sViewsWithIds.put(R.id.edit_service_attitude_rating_text_tv, 19);
    }
    public PfCommentEditFragmentLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 20 is the slot count: the highest index used, 19, plus one.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private PfCommentEditFragmentLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of locally observed fields, which is why onFieldChange has nothing
        // to track. Each slot is cast to the type the base constructor expects, so a view of
        // another type at that index throws ClassCastException here.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (com.heytap.store.business.comment.widgets.StaticEditText) bindings[10]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (com.heytap.store.business.comment.widgets.rating.AndRatingBar) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (com.heytap.store.business.comment.widgets.rating.AndRatingBar) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[17]
            , (com.heytap.store.business.comment.widgets.rating.AndRatingBar) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (com.heytap.store.business.comment.widgets.image_selector.ImageViewSelectorView) bindings[11]
            );
        this.cameraIcon.setTag(null);
        this.firstRatingHint.setTag(null);
        this.mboundView00 = (androidx.core.widget.NestedScrollView) bindings[0];
        this.mboundView00.setTag(null);
        // The TextView named mboundView0 comes from slot 1, while mboundView00 is the root in slot
        // 0.
        this.mboundView0 = (android.widget.TextView) bindings[1];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets 0x2 and requests a rebind, so the three data views are written once even with no
        // model.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so the -1L start value or earlier bits become
                // 0x2, which the 0x3 mask in executeBindings still matches.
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
        // Any id other than BR.viewModel returns false so the caller knows the value was not used.
        // A value of another type throws at the cast.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.heytap.store.business.comment.data.entity.ObservableCommentToSubmit) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.heytap.store.business.comment.data.entity.ObservableCommentToSubmit ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // The OR keeps a pending 0x2, so a full invalidation is not lost when the model is set
            // before the rebind runs.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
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
            // Flags are copied and cleared in one locked step. A setViewModel arriving later in
            // this method sets a fresh bit and schedules another pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCommentToSubmitCommentDesc = null;
        java.lang.String viewModelCommentToSubmitAnnouncement = null;
        com.heytap.store.business.comment.data.entity.ObservableCommentToSubmit viewModel = this.viewModel;
        java.lang.String viewModelOrderItemInfoSkuName = null;
        com.heytap.store.business.comment.data.entity.CommentToSubmit viewModelCommentToSubmit = null;
        java.util.List<java.lang.String> viewModelOrderItemInfoPicList = null;
        com.heytap.store.business.comment.data.entity.OrderItem viewModelCommentToSubmitOrderItemInfo = null;

        if ((dirtyFlags & 0x3L) != 0) {



                // Each level is read only when the level above is non-null. For example, a
                // commentToSubmit with no orderItemInfo still yields commentDesc and announcement,
                // while picList and skuName stay null.
                if (viewModel != null) {
                    // read viewModel.commentToSubmit
                    viewModelCommentToSubmit = viewModel.getCommentToSubmit();
                }


                if (viewModelCommentToSubmit != null) {
                    // read viewModel.commentToSubmit.orderItemInfo
                    viewModelCommentToSubmitOrderItemInfo = viewModelCommentToSubmit.getOrderItemInfo();
                    // read viewModel.commentToSubmit.commentDesc
                    viewModelCommentToSubmitCommentDesc = viewModelCommentToSubmit.getCommentDesc();
                    // read viewModel.commentToSubmit.announcement
                    viewModelCommentToSubmitAnnouncement = viewModelCommentToSubmit.getAnnouncement();
                }


                if (viewModelCommentToSubmitOrderItemInfo != null) {
                    // read viewModel.commentToSubmit.orderItemInfo.picList
                    viewModelOrderItemInfoPicList = viewModelCommentToSubmitOrderItemInfo.getPicList();
                    // read viewModel.commentToSubmit.orderItemInfo.skuName
                    viewModelOrderItemInfoSkuName = viewModelCommentToSubmitOrderItemInfo.getSkuName();
                }
        }
        // On any dirty pass all three views are written. When the model or its parts are absent,
        // the helpers and setText receive nulls.
        if ((dirtyFlags & 0x3L) != 0) {

            com.heytap.store.business.comment.utils.DataBindingHelperKt.bindGoodPicUrls(this.cameraIcon, (java.util.List<java.lang.String>)viewModelOrderItemInfoPicList);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.firstRatingHint, viewModelOrderItemInfoSkuName);
            com.heytap.store.business.comment.utils.DataBindingHelperKt.bindEditCommentTip(this.mboundView0, viewModelCommentToSubmitCommentDesc, viewModelCommentToSubmitAnnouncement);
        }
    }
}
