/*
 * Concrete binding for an evaluation comment row; it copies data from its view holder into three
 * views. setViewHolder stores the holder, sets flag 0x1 and requests a rebind, while invalidateAll
 * sets 0x2. When executeBindings runs, it takes and clears the flags under the lock, then walks
 * from holder to entity to user info, checking for null at each step. It writes the comment
 * content, the avatar URL and the user name into their views; the other mapped views are only
 * looked up.
 */
package com.heytap.store.product.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.heytap.store.product.BR;
import com.heytap.store.product.R;
import com.heytap.store.product.category.adapter.CategoryBindingAdapterKt;
import com.heytap.store.product.productdetail.adapter.holder.ItemEvaluationCommentViewHolder;
import com.heytap.store.product.productdetail.data.CommentDTO;
import com.heytap.store.product.productdetail.data.UserInfo;

public class PfProductProductDetailItemItemEvaluationCommentBindingImpl extends PfProductProductDetailItemItemEvaluationCommentBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Each slot number must match the index cast in the private constructor: 4 goes to
        // ratingBar, 5 to commentDescription, and so on up to 11 for videoTime.
        sViewsWithIds.put(R.id.rating_bar, 4);
        sViewsWithIds.put(R.id.productCommentDes, 5);
        sViewsWithIds.put(R.id.productCommentVip, 6);
        sViewsWithIds.put(R.id.product_comment_img1, 7);
        sViewsWithIds.put(R.id.product_comment_img2, 8);
        sViewsWithIds.put(R.id.product_comment_img3, 9);
        sViewsWithIds.put(R.id.productCommentVideoPlay, 10);
        sViewsWithIds.put(R.id.productCommentVideoTime, 11);
    }

    // Pending-binding flags: 0x1 view holder changed, 0x2 everything invalidated
    private long mDirtyFlags = -1L;
    /**
     * The root ConstraintLayout from slot 0, kept privately because the base class does not expose
     * it.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public PfProductProductDetailItemItemEvaluationCommentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots cover indices 0 to 11 as cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private PfProductProductDetailItemItemEvaluationCommentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[7]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[8]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[9]
            , (androidx.constraintlayout.utils.widget.ImageFilterView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.RatingBar) bindings[4]
            );
        // Only the tag-found views and the root carry a binding tag to clear; views mapped by id
        // are left as they are.
        this.content.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.avatar.setTag(null);
        this.userName.setTag(null);
        setRootTag(root);
        // Schedules the first pass; flag 0x2 makes it write the three views even when no holder
        // has been set, in which case they all get null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the flags rather than OR-ing them, so a pending 0x1 is dropped; 0x2
                // alone still passes the 0x3 mask in executeBindings.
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
        // Any other id returns false to report that the variable is not part of this layout.
        if (BR.viewHolder == variableId) {
            setViewHolder((com.heytap.store.product.productdetail.adapter.holder.ItemEvaluationCommentViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewHolder(@Nullable com.heytap.store.product.productdetail.adapter.holder.ItemEvaluationCommentViewHolder ViewHolder) {
        // The field is assigned before the flag is raised, so the rebind requested below reads the
        // new holder.
        this.viewHolder = ViewHolder;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of the viewHolder property; requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(BR.viewHolder);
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
            // Taking and resetting the flags under the lock means a setViewHolder call during this
            // pass raises a fresh flag, so the next pass binds it and the change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CommentDTO viewHolderComment = null;
        UserInfo viewHolderCommentUserInfo = null;
        String viewHolderCommentContent = null;
        String viewHolderCommentUserInfoUserName = null;
        String viewHolderCommentUserInfoAvatarUrl = null;
        // A local copy means the whole pass reads a single holder, even if the field changes
        // meanwhile.
        ItemEvaluationCommentViewHolder viewHolder = this.viewHolder;

        // The mask 0x3 covers both flags: setViewHolder leaves 0x1 and invalidateAll leaves 0x2,
        // and either one triggers a full read.
        if ((dirtyFlags & 0x3L) != 0) {

                if (viewHolder != null) {
                    // read viewHolder.comment
                    viewHolderComment = viewHolder.getEntity();
                }


                // The chain stops at the first null link: a comment without user info still shows
                // its content, while the name and avatar receive null.
                if (viewHolderComment != null) {
                    // read viewHolder.comment.userInfo
                    viewHolderCommentUserInfo = viewHolderComment.getUserInfo();
                    // read viewHolder.comment.content
                    viewHolderCommentContent = viewHolderComment.getContent();
                }


                if (viewHolderCommentUserInfo != null) {
                    // read viewHolder.comment.userInfo.userName
                    viewHolderCommentUserInfoUserName = viewHolderCommentUserInfo.getUserName();
                    // read viewHolder.comment.userInfo.avatarUrl
                    viewHolderCommentUserInfoAvatarUrl = viewHolderCommentUserInfo.getAvatarUrl();
                }
        }
        // Same mask as above; all three views are written together, with null wherever the data is
        // missing.
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.content, viewHolderCommentContent);
            // Hands the URL, possibly null, to the shared image-loading binding adapter.
            CategoryBindingAdapterKt.loadImage(this.avatar, viewHolderCommentUserInfoAvatarUrl);
            TextViewBindingAdapter.setText(this.userName, viewHolderCommentUserInfoUserName);
        }
    }
}
