/*
 * Binds the product detail fragment layout. A static table tells mapBindings where four included
 * sub-layouts and five id-only views sit in a 13-slot array, and the constructor hands those slots
 * to the parent's fields. The only bound variable is a click listener: setClick stores it and
 * marks it dirty, and executeBindings passes it down to the bottom bar and toolbar bindings.
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings are each forwarded to
 * the four included bindings, and the two view-stub bindings run only once their stubs are
 * inflated. All dirty state lives in mDirtyFlags, which is touched only under synchronized(this).
 */
package com.heytap.store.product.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.BR;
import com.heytap.store.product.R;

public class PfProductProductDetailFragmentLayoutBindingImpl extends PfProductProductDetailFragmentLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Thirteen slots match the count passed to mapBindings in the public constructor. Each
        // setIncludes call names the parent slot (0 to 3) that holds the include tag and the slot
        // (4 to 7) that receives the included binding; for example, the bottom layout included
        // under slot 0 lands in bindings[7].
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"pf_product_product_detail_bottom_layout"},
            new int[] {7},
            new int[] {R.layout.pf_product_product_detail_bottom_layout});
        sIncludes.setIncludes(1, 
            new String[] {"pf_product_product_detail_comment_details"},
            new int[] {6},
            new int[] {R.layout.pf_product_product_detail_comment_details});
        sIncludes.setIncludes(2, 
            new String[] {"pf_product_product_detail_toolbar_layout"},
            new int[] {5},
            new int[] {R.layout.pf_product_product_detail_toolbar_layout});
        sIncludes.setIncludes(3, 
            new String[] {"pf_product_product_gallery_view_holder"},
            new int[] {4},
            new int[] {R.layout.pf_product_product_gallery_view_holder});
        // Views that have an id but no binding expression are listed here so that mapBindings
        // still stores them, in slots 8 to 12.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.pf_product_pre_web, 8);
        sViewsWithIds.put(R.id.pf_product_product_detail_view, 9);
        sViewsWithIds.put(R.id.includeLive, 10);
        sViewsWithIds.put(R.id.pf_product_iv_go_to_top, 11);
        sViewsWithIds.put(R.id.pf_product_product_detail_view_large_stub, 12);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public PfProductProductDetailFragmentLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills the array that the private
        // constructor indexes. The 13 must equal the size used to build sIncludes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private PfProductProductDetailFragmentLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observed local fields, which are the four included bindings
        // handled in onFieldChange. Every array index here must agree with the slot numbers in the
        // static block, so bindings[10] becomes loadingStub's stub and bindings[12] becomes the
        // large-view stub.
        super(bindingComponent, root, 4
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[10])
            , (com.google.android.material.appbar.AppBarLayout) bindings[3]
            , (androidx.drawerlayout.widget.DrawerLayout) bindings[1]
            , (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[2]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.FrameLayout) bindings[8]
            , (com.heytap.store.product.databinding.PfProductProductDetailBottomLayoutBinding) bindings[7]
            , (com.heytap.store.product.databinding.PfProductProductDetailCommentDetailsBinding) bindings[6]
            , (com.heytap.store.product.databinding.PfProductProductGalleryViewHolderBinding) bindings[4]
            , (com.heytap.store.product.productdetail.widget.recyclerview.NestedParentRecyclerView) bindings[9]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[12])
            , (com.heytap.store.product.databinding.PfProductProductDetailToolbarLayoutBinding) bindings[5]
            );
        // Linking the stub to this binding lets the stub's binding, once inflated, be reached
        // through getBinding in executeBindings.
        this.loadingStub.setContainingBinding(this);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tag removes the marker that flagged this view for binding, so only the root
        // tag set by setRootTag below is left.
        this.mboundView0.setTag(null);
        this.pfProductProductBarId.setTag(null);
        this.pfProductProductCommentRefresh.setTag(null);
        this.pfProductSmartRefreshLayout.setTag(null);
        // Registering each included binding as contained ties it to this one, so its rebinding is
        // driven from here.
        setContainedBinding(this.pfProductProductDetailBottomLayoutId);
        setContainedBinding(this.pfProductProductDetailComment);
        setContainedBinding(this.pfProductProductDetailViewPagerId);
        this.pfProductProductDetailViewLargeStubWidget.setContainingBinding(this);
        setContainedBinding(this.pfProductProductToolbarLayoutId);
        setRootTag(root);
        // This runs last so that every field is assigned before the first bind is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the catch-all bit and falls inside the 0x30 mask in executeBindings. A
                // full invalidation therefore re-sends the click listener even when setClick was
                // never called, and a null listener is then passed down.
                mDirtyFlags = 0x20L;
        }
        // Included bindings keep their own dirty flags, so each one must be invalidated
        // separately.
        pfProductProductDetailViewPagerId.invalidateAll();
        pfProductProductToolbarLayoutId.invalidateAll();
        pfProductProductDetailComment.invalidateAll();
        pfProductProductDetailBottomLayoutId.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This binding counts as pending if its own flags are set or if any included binding
            // still has pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (pfProductProductDetailViewPagerId.hasPendingBindings()) {
            return true;
        }
        if (pfProductProductToolbarLayoutId.hasPendingBindings()) {
            return true;
        }
        if (pfProductProductDetailComment.hasPendingBindings()) {
            return true;
        }
        if (pfProductProductDetailBottomLayoutId.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.click is accepted. Any other id returns false, which tells the caller that this
        // layout has no such variable.
        if (BR.click == variableId) {
            setClick((android.view.View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setClick(@Nullable android.view.View.OnClickListener Click) {
        this.mClick = Click;
        synchronized(this) {
            // Bit 0x10 marks the listener as changed and is picked up by the 0x30 mask in
            // executeBindings.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.click);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Each included binding gets the same owner, so any LiveData it observes follows the same
        // lifecycle.
        pfProductProductDetailViewPagerId.setLifecycleOwner(lifecycleOwner);
        pfProductProductToolbarLayoutId.setLifecycleOwner(lifecycleOwner);
        pfProductProductDetailComment.setLifecycleOwner(lifecycleOwner);
        pfProductProductDetailBottomLayoutId.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId follows the order of the four observed included bindings: 0 is the toolbar,
        // 1 the comment details, 2 the gallery and 3 the bottom layout. Each handler reacts only
        // to BR._all and sets its own bit.
        switch (localFieldId) {
            case 0 :
                return onChangeToolbarLayout((com.heytap.store.product.databinding.PfProductProductDetailToolbarLayoutBinding) object, fieldId);
            case 1 :
                return onChangeCommentDetails((com.heytap.store.product.databinding.PfProductProductDetailCommentDetailsBinding) object, fieldId);
            case 2 :
                return onChangeGalleryViewHolder((com.heytap.store.product.databinding.PfProductProductGalleryViewHolderBinding) object, fieldId);
            case 3 :
                return onChangeBottomLayout((com.heytap.store.product.databinding.PfProductProductDetailBottomLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeToolbarLayout(com.heytap.store.product.databinding.PfProductProductDetailToolbarLayoutBinding ToolbarLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCommentDetails(com.heytap.store.product.databinding.PfProductProductDetailCommentDetailsBinding CommentDetails, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGalleryViewHolder(com.heytap.store.product.databinding.PfProductProductGalleryViewHolderBinding GalleryViewHolder, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeBottomLayout(com.heytap.store.product.databinding.PfProductProductDetailBottomLayoutBinding BottomLayout, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and cleared under the lock, so changes that arrive during binding set
        // fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.view.View.OnClickListener Click = mClick;
        // 0x30 combines the Click bit (0x10) and the full-invalidation bit (0x20). Bits 0x1 to 0x8
        // alone do not re-send the listener.
        if ((dirtyFlags & 0x30L) != 0) {
            // the click listener is handed on to the bottom bar and the toolbar
            pfProductProductDetailBottomLayoutId.setClick(Click);
            pfProductProductToolbarLayoutId.setClick(Click);
        }
        // The included and stub bindings run after the listener is pushed, so they bind with the
        // new value in the same pass.
        executeBindingsOn(pfProductProductDetailViewPagerId);
        executeBindingsOn(pfProductProductToolbarLayoutId);
        executeBindingsOn(pfProductProductDetailComment);
        executeBindingsOn(pfProductProductDetailBottomLayoutId);
        // A stub's binding is null until the stub is inflated, so it is skipped until then.
        if (loadingStub.getBinding() != null) {
            executeBindingsOn(loadingStub.getBinding());
        }
        if (pfProductProductDetailViewLargeStubWidget.getBinding() != null) {
            executeBindingsOn(pfProductProductDetailViewLargeStubWidget.getBinding());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): toolbarLayout
        flag 1 (0x2L): commentDetails
        flag 2 (0x4L): galleryViewHolder
        flag 3 (0x8L): bottomLayout
        flag 4 (0x10L): Click
        flag 5 (0x20L): null
    flag mapping end*/
}
