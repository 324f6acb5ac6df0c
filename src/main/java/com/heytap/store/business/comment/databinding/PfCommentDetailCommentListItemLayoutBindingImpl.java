/*
 * Binds one comment item's view model onto the item's views: visibility flags, rating, reply and
 * description texts, and the avatar image. setViewModel and invalidateAll only set bits in
 * mDirtyFlags and ask for a rebind. executeBindings later reads and clears those bits under the
 * object lock, pulls every value through a null-checked chain, and writes them all to the views in
 * one pass. Bit 0x1 means the view model was replaced and bit 0x2 means a full refresh, and either
 * one rebinds the whole item. No observable fields are tracked, so changes inside the view model
 * appear only after setViewModel or invalidateAll is called again.
 */
package com.heytap.store.business.comment.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.business.comment.BR;
import com.heytap.store.business.comment.R;

public class PfCommentDetailCommentListItemLayoutBindingImpl extends PfCommentDetailCommentListItemLayoutBinding {

    /**
     * There are no included layouts, so mapBindings only has tagged views and the four id-only
     * views to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps views that carry no binding tag, by id, to slots 14 to 17 of the bindings array;
        // slots 0 to 13 are filled from the views' binding tags.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.comment_content, 14);
        sViewsWithIds.put(R.id.comment_video_content, 15);
        sViewsWithIds.put(R.id.button_comment_delete, 16);
        sViewsWithIds.put(R.id.button_append_official_delete, 17);
    }

    public PfCommentDetailCommentListItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns an 18-slot array indexed by the slot
        // numbers used below; the private constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private PfCommentDetailCommentListItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means this binding watches no observable objects. The arguments
        // are positional and must follow the parent constructor's parameter order slot for slot,
        // because several share a type.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (com.heytap.store.business.comment.widgets.ExpandTextLayout) bindings[11]
            , (android.view.View) bindings[10]
            , (com.heytap.store.business.comment.widgets.ExpandTextLayout) bindings[13]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[16]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (com.heytap.store.business.comment.widgets.ExpandTextLayout) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatRatingBar) bindings[6]
            , (android.widget.RelativeLayout) bindings[15]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[4]
            , (com.heytap.store.business.comment.widgets.ExpandTextLayout) bindings[9]
            , (android.widget.TextView) bindings[2]
            );
        // The binding tags on the resolved views are no longer needed and are cleared; the id-only
        // views in slots 14 to 17 never had one.
        this.appendCommentContentPicList.setTag(null);
        this.contentTextLayout.setTag(null);
        this.divider.setTag(null);
        this.expandTextLayout.setTag(null);
        this.avatarImageView.setTag(null);
        this.blackCardVipLogo.setTag(null);
        this.commentContentPicList.setTag(null);
        this.appendTextLayout.setTag(null);
        this.appendTimeTextView.setTag(null);
        this.ratingBar.setTag(null);
        this.footerLayout.setTag(null);
        this.gradeLogo.setTag(null);
        this.replyTextLayout.setTag(null);
        this.replyTextView.setTag(null);
        // Records this binding on the root view, where the library looks it up for an existing
        // view.
        setRootTag(root);
        // Marks everything dirty so the first rebind fills every view even if no view model is
        // ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags instead of ORing them; a pending 0x1 bit is dropped, but 0x2
                // already covers everything, since executeBindings tests both bits with the mask
                // 0x3.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero dirty bit counts as pending; the lock pairs with the writers so a concurrent
        // setViewModel is seen.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted. Any other id returns false and leaves this binding
        // unchanged.
        if (BR.viewModel == variableId) {
            setViewModel((com.heytap.store.business.comment.viewmodel.CommentDetailItemViewModel) variable);
            }
        else {
            variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.heytap.store.business.comment.viewmodel.CommentDetailItemViewModel ViewModel) {
        // Stores the reference first, then sets bit 0x1 under the lock. notifyPropertyChanged
        // informs BR.viewModel listeners, and requestRebind schedules executeBindings rather than
        // running it here. Null is accepted and binds the defaults set up in executeBindings.
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is observed, and returning false means no field
        // change can cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags in one locked step, so bits set by another thread after this
        // point stay in mDirtyFlags for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults apply when the view model is null: visibilities of 0, which is
        // View.VISIBLE, a star value of 0, and null texts and user data.
        int viewModelBlackCardVipVis = 0;
        int viewModelGradeLogo = 0;
        int viewModelContentPicListVis = 0;
        int viewModelAppendCommentVis = 0;
        int viewModelAppendContentTextVis = 0;
        int viewModelAppendPicListVis = 0;
        int viewModelCommentTextVis = 0;
        float viewModelStar = 0;
        android.text.SpannableStringBuilder viewModelCommentDes = null;
        android.text.SpannableStringBuilder viewModelOfficialReplyText = null;
        android.text.SpannableStringBuilder viewModelAppendOfficialReplyText = null;
        com.heytap.store.business.comment.data.entity.Comment viewModelData = null;
        com.heytap.store.business.comment.data.entity.UserInfo viewModelDataUserInfo = null;
        java.lang.String viewModelDataUserInfoAvatarUrl = null;
        java.lang.String viewModelDataUserInfoUserName = null;
        com.heytap.store.business.comment.viewmodel.CommentDetailItemViewModel viewModel = this.viewModel;

        // Both bits lead here. For example, the constructor's 0x2 plus one setViewModel gives 0x3,
        // and 0x3 & 0x3 is nonzero, so one pass reads everything.
        if ((dirtyFlags & 0x3L) != 0) {
                if (viewModel != null) {
                    viewModelBlackCardVipVis = viewModel.getBlackCardVipVis();
                    viewModelGradeLogo = viewModel.getGradeLogo();
                    viewModelContentPicListVis = viewModel.getContentPicListVis();
                    viewModelAppendCommentVis = viewModel.getAppendCommentVis();
                    viewModelAppendContentTextVis = viewModel.getAppendContentTextVis();
                    viewModelAppendPicListVis = viewModel.getAppendPicListVis();
                    viewModelCommentTextVis = viewModel.getCommentTextVis();
                    viewModelStar = viewModel.getStar();
                    viewModelCommentDes = viewModel.getCommentDes();
                    viewModelOfficialReplyText = viewModel.getOfficialReplyText();
                    viewModelAppendOfficialReplyText = viewModel.getAppendOfficialReplyText();
                    viewModelData = viewModel.getData();
                }
                // Each step is null-checked: with no data or no user info, the name and avatar URL
                // stay null.
                if (viewModelData != null) {
                    viewModelDataUserInfo = viewModelData.getUserInfo();
                }
                if (viewModelDataUserInfo != null) {
                    viewModelDataUserInfoUserName = viewModelDataUserInfo.getUserName();
                    viewModelDataUserInfoAvatarUrl = viewModelDataUserInfo.getAvatarUrl();
                }
        }

        // Uses the same mask as the read block, so values read above are always written in the
        // same pass.
        if ((dirtyFlags & 0x3L) != 0) {
            this.blackCardVipLogo.setVisibility(viewModelBlackCardVipVis);
            this.gradeLogo.setVisibility(viewModelGradeLogo);
            this.commentContentPicList.setVisibility(viewModelContentPicListVis);
            this.commentContent.setVisibility(viewModelAppendCommentVis);
            this.contentTextLayout.setVisibility(viewModelAppendContentTextVis);
            this.appendCommentContentPicList.setVisibility(viewModelAppendPicListVis);
            this.appendTextLayout.setVisibility(viewModelCommentTextVis);
            // An empty reply text hides its layout.
            this.replyTextLayout.setVisibility(android.text.TextUtils.isEmpty(viewModelOfficialReplyText) ? android.view.View.GONE : android.view.View.VISIBLE);
            // The second reply text follows the same rule: null or length 0 gives GONE, and
            // anything else gives VISIBLE.
            this.expandTextLayout.setVisibility(android.text.TextUtils.isEmpty(viewModelAppendOfficialReplyText) ? android.view.View.GONE : android.view.View.VISIBLE);
            // A null avatar URL is passed as an empty string, and the default avatar drawable
            // serves as both placeholder and default image.
            com.heytap.store.platform.imageloader.ImageLoader.fromUrl(viewModelDataUserInfoAvatarUrl == null ? "" : viewModelDataUserInfoAvatarUrl, false)
                .placeholder(R.drawable.pf_comment_default_avatar)
                .defaultImage(R.drawable.pf_comment_default_avatar)
                .loadInto(this.avatarImageView);
            // The description spannable goes through the module's bindSpannableText helper instead
            // of a plain setText.
            com.heytap.store.business.comment.utils.DataBindingHelperKt.bindSpannableText(this.appendTimeTextView, viewModelCommentDes);
            // With a null view model the rating is set to 0.
            androidx.databinding.adapters.RatingBarBindingAdapter.setRating(this.ratingBar, viewModelStar);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.replyTextView, viewModelDataUserInfoUserName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
