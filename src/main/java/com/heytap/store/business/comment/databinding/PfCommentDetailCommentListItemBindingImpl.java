/*
 * Fills the comment item views from a CommentDetailItemViewModel using dirty flags. setViewModel
 * or invalidateAll set bits in mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits under the object's lock, reads each value from the view model once, derives
 * visibilities for the badge, the title and the extra text, and pushes every value to the views.
 * The private constructor receives the views that mapBindings located, clears their binding tags
 * and forces one full first pass through invalidateAll.
 */
package com.heytap.store.business.comment.databinding;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.RatingBarBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.business.comment.BR;
import com.heytap.store.business.comment.R;
import com.heytap.store.business.comment.adapter.CommentBindingAdapterKt;
import com.heytap.store.business.comment.data.entity.Comment;
import com.heytap.store.business.comment.data.entity.UserInfo;
import com.heytap.store.business.comment.utils.DataBindingHelperKt;
import com.heytap.store.business.comment.viewmodel.CommentDetailItemViewModel;
import com.heytap.store.business.comment.widgets.ExpandTextLayout;

public class PfCommentDetailCommentListItemBindingImpl extends PfCommentDetailCommentListItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the two views that carry ids but no binding tag to slots 14 and 15 of the bindings
     * array, so that mapBindings can locate them by id.
     */
    private static final SparseIntArray sViewsWithIds;
    // bit 0: view model changed, bit 1: full rebind requested
    private long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.comment_content, 14);
        sparseIntArray.put(R.id.comment_video_content, 15);
    }

    /**
     * mapBindings walks the root's hierarchy into a 16-slot array. Tagged views fill slots 0 to
     * 13, and the views listed in sViewsWithIds fill slots 14 and 15.
     */
    public PfCommentDetailCommentListItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, mapBindings(dataBindingComponent, view, 16, sIncludes, sViewsWithIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock means a setViewModel call made while the views are
        // being updated sets fresh bits and triggers another pass, so that call is not lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        float rating = 0.0f;
        CommentDetailItemViewModel commentDetailItemViewModel = this.viewModel;
        String avatarUrl = null;
        int replyListVisibility = 0;
        SpannableStringBuilder commentTextContent;
        SpannableStringBuilder titleTextContent = null;
        SpannableStringBuilder extraTextContent = null;
        int badgeIconValue;
        String userNameText;
        int extraTextVisibility;
        int actionIconVisibility;
        int commentTextLayoutVisibility;
        int dividerVisibility;
        int badgeIconVisibility;
        int imageListVisibility;
        int replyTextVisibility;
        int titleTextVisibility;
        // Mask 3 tests both bits together, so either a new view model or a full rebind recomputes
        // every value; there is no update for a single property.
        if ((dirtyFlags & 3) != 0) {
            Comment comment;
            if (commentDetailItemViewModel != null) {
                imageListVisibility = commentDetailItemViewModel.getImageListVisible();
                commentTextContent = commentDetailItemViewModel.getCommentText();
                badgeIconValue = commentDetailItemViewModel.getBadgeIconVisible();
                rating = commentDetailItemViewModel.getRatingValue();
                actionIconVisibility = commentDetailItemViewModel.getActionIconVisible();
                comment = commentDetailItemViewModel.getComment();
                commentTextLayoutVisibility = commentDetailItemViewModel.isCommentExtendLayoutVisible();
                replyTextVisibility = commentDetailItemViewModel.getReplyTextVisible();
                replyListVisibility = commentDetailItemViewModel.getReplyListVisible();
                titleTextContent = commentDetailItemViewModel.getTitleText();
                dividerVisibility = commentDetailItemViewModel.getDividerVisible();
                extraTextContent = commentDetailItemViewModel.getExtraText();
            } else {
                // A null view model leaves every text null and every visibility at 0, which is
                // View.VISIBLE. Most views therefore stay shown with no text. The badge, the title
                // and the extra text are hidden below, because their inputs are then zero or
                // empty.
                extraTextContent = null;
                commentTextContent = null;
                comment = null;
                titleTextContent = null;
                imageListVisibility = 0;
                badgeIconValue = 0;
                rating = 0.0f;
                actionIconVisibility = 0;
                commentTextLayoutVisibility = 0;
                replyTextVisibility = 0;
                replyListVisibility = 0;
                dividerVisibility = 0;
            }
            // A badge value of 0 hides the badge icon. TextUtils.isEmpty treats null and
            // zero-length text alike, so a missing title or extra text hides that view. For
            // example, a badgeIconValue of 2 gives visibility 0 and is still passed to
            // setBadgeIcon.
            boolean noBadge = badgeIconValue == 0;
            boolean titleTextEmpty = TextUtils.isEmpty(titleTextContent);
            boolean extraTextEmpty = TextUtils.isEmpty(extraTextContent);
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags |= noBadge ? 128L : 64L;
            }
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags |= titleTextEmpty ? 8L : 4L;
            }
            if ((dirtyFlags & 3) != 0) {
                dirtyFlags |= extraTextEmpty ? 32L : 16L;
            }
            UserInfo userInfo;
            // The user name and the avatar URL both come from the comment's UserInfo. If either
            // the comment or its UserInfo is missing, both values stay null and are passed on as
            // null.
            if (comment != null) {
                userInfo = comment.getUserInfo();
            } else {
                userInfo = null;
            }
            // 8 is View.GONE and 0 is View.VISIBLE, so an empty input removes the view from the
            // layout instead of leaving a blank gap.
            badgeIconVisibility = noBadge ? 8 : 0;
            titleTextVisibility = titleTextEmpty ? 8 : 0;
            extraTextVisibility = extraTextEmpty ? 8 : 0;
            if (userInfo != null) {
                userNameText = userInfo.getUserName();
                avatarUrl = userInfo.getAvatarUrl();
            } else {
                userNameText = null;
            }
        } else {
            // These locals are never applied when no dirty bits are set, because the update block
            // below checks the same mask.
            commentTextContent = null;
            userNameText = null;
            replyTextVisibility = 0;
            commentTextLayoutVisibility = 0;
            dividerVisibility = 0;
            titleTextVisibility = 0;
            imageListVisibility = 0;
            badgeIconValue = 0;
            badgeIconVisibility = 0;
            extraTextVisibility = 0;
            actionIconVisibility = 0;
        }
        if ((dirtyFlags & 3) != 0) {
            this.replyList.setVisibility(replyListVisibility);
            this.commentTextLayout.setVisibility(commentTextLayoutVisibility);
            this.divider.setVisibility(dividerVisibility);
            this.titleText.setVisibility(titleTextVisibility);
            DataBindingHelperKt.setSpannableText(this.titleText, titleTextContent);
            ImageView imageView = this.avatar;
            // The default avatar drawable is fetched twice, once for each of the adapter's two
            // drawable arguments. avatarUrl may be null at this point.
            CommentBindingAdapterKt.loadImageUrl(imageView, avatarUrl, AppCompatResources.getDrawable(imageView.getContext(), R.drawable.pf_comment_default_avatar), AppCompatResources.getDrawable(this.avatar.getContext(), R.drawable.pf_comment_default_avatar));
            this.imageList.setVisibility(imageListVisibility);
            this.replyText.setVisibility(replyTextVisibility);
            DataBindingHelperKt.setSpannableText(this.commentText, commentTextContent);
            RatingBarBindingAdapter.setRating(this.ratingBar, rating);
            // The badge image is set from the raw value even when that value is 0, in which case
            // the next line hides the icon.
            CommentBindingAdapterKt.setBadgeIcon(this.badgeIcon, badgeIconValue);
            this.badgeIcon.setVisibility(badgeIconVisibility);
            this.extraText.setVisibility(extraTextVisibility);
            DataBindingHelperKt.setSpannableText(this.extraText, extraTextContent);
            TextViewBindingAdapter.setText(this.userName, userNameText);
            this.actionIcon.setVisibility(actionIconVisibility);
        }
    }

    /**
     * Returns true from construction until the first executeBindings, and again after any
     * setViewModel or invalidateAll call.
     */
    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * This assigns the flags rather than ORing in bit 1. Because executeBindings tests bits 0 and
     * 1 together, dropping bit 0 loses no work.
     */
    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    /**
     * This layout observes no observable fields, so there is never a field change to react to.
     */
    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * The model is assigned before the binding is marked dirty, so the pending pass reads the new
     * model. notifyPropertyChanged then tells property listeners that viewModel changed.
     */
    @Override // com.heytap.store.business.comment.databinding.PfCommentDetailCommentListItemBinding
    public void setViewModel(@Nullable CommentDetailItemViewModel commentDetailItemViewModel) {
        this.viewModel = commentDetailItemViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    /**
     * Only BR.viewModel is accepted. Any other id returns false without touching state, and a
     * value of the wrong type throws ClassCastException at the cast.
     */
    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (BR.viewModel != variableId) {
            return false;
        }
        setViewModel((CommentDetailItemViewModel) variable);
        return true;
    }

    private PfCommentDetailCommentListItemBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] bindings) {
        // Each argument is taken from the bindings slot of its view, in the base constructor's
        // parameter order. For example, bindings[0] is userLayout and bindings[14] is commentContent.
        super(dataBindingComponent, view, 0, (RecyclerView) bindings[12], (ExpandTextLayout) bindings[11], (View) bindings[10], (ExpandTextLayout) bindings[13], (ImageView) bindings[1], (ConstraintLayout) bindings[14], (RecyclerView) bindings[8], (ExpandTextLayout) bindings[7], (TextView) bindings[5], (AppCompatRatingBar) bindings[6], (RelativeLayout) bindings[15], (ConstraintLayout) bindings[0], (ImageView) bindings[4], (ExpandTextLayout) bindings[9], (TextView) bindings[2], (ImageView) bindings[3]);
        // -1 marks every bit dirty until invalidateAll narrows the flags to the full-rebind bit
        // below.
        this.mDirtyFlags = -1L;
        // Clearing the binding tags that mapBindings used to find these views frees each view's
        // tag for other code.
        this.replyList.setTag(null);
        this.commentTextLayout.setTag(null);
        this.divider.setTag(null);
        this.titleText.setTag(null);
        this.avatar.setTag(null);
        this.imageList.setTag(null);
        this.replyText.setTag(null);
        this.commentText.setTag(null);
        this.ratingBar.setTag(null);
        this.userLayout.setTag(null);
        this.badgeIcon.setTag(null);
        this.extraText.setTag(null);
        this.userName.setTag(null);
        this.actionIcon.setTag(null);
        // Links the root view back to this binding so the binding can be found again from that
        // view.
        setRootTag(view);
        invalidateAll();
    }
}
