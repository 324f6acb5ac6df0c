/*
 * Binds one BrandVideoData to the video card. setBrandVideo stores the data, sets dirty bit 1 and
 * requests a rebind. executeBindings then takes and clears the bits and loads the cover image URL
 * into videoImageView. After that it runs any binding owned by the inflated video stub. Null video
 * data or a null image URL becomes an empty string before loadImage. invalidateAll sets bit 2,
 * which forces the same update without new data.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.heytap.store.base.core.util.BindingUtilsKt;
import com.heytap.store.product.BR;
import com.heytap.store.product.R;
import com.heytap.store.product.search.data.BrandData;

public class PfProductSearchBrandVideoLayoutBindingImpl extends PfProductSearchBrandVideoLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Only the stub has an id, and it is placed in slot 1, between the two tagged image views in
     * slots 0 and 2.
     */
    @Nullable
    private static final SparseIntArray viewsWithIds;
    private long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.search_brand_video_view, 1);
    }

    public PfProductSearchBrandVideoLayoutBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View[] views) {
        // Three slots: the two image views and the stub.
        this(dataBindingComponent, views, ViewDataBinding.mapBindings(dataBindingComponent, views, 3, includes, viewsWithIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing the flags in one locked block means a setBrandVideo call that
            // lands afterwards triggers its own pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        BrandData.BrandVideoData brandVideoData = this.mBrandVideo;
        boolean videoImgIsNull = false;
        // bit 1: brand video changed, bit 2: full rebind requested
        long changedFlags = 3 & dirtyFlags;
        String videoImg;
        // Example: setBrandVideo with a null videoImg gives flags 1 and videoImgIsNull true, so
        // the image is loaded with ""; a non-null URL is passed through unchanged.
        if (changedFlags != 0) {
            if (brandVideoData != null) {
                videoImg = brandVideoData.getVideoImg();
            } else {
                videoImg = null;
            }
            videoImgIsNull = videoImg == null;
            if (changedFlags != 0) {
                dirtyFlags |= videoImgIsNull ? 8L : 4L;
            }
        } else {
            videoImg = null;
        }
        long rebindFlags = dirtyFlags & 3;
        if (rebindFlags != 0) {
            if (videoImgIsNull) {
                videoImg = "";
            }
        } else {
            videoImg = null;
        }
        // Only videoImageView is written in this pass; the secondary image view is not touched.
        if (rebindFlags != 0) {
            BindingUtilsKt.loadImage(this.videoImageView, videoImg, null, null);
        }
        // The stub's binding exists only after the stub has been inflated, and running it here
        // brings the video view's bindings up to date within this same pass.
        if (this.videoStub.getBinding() != null) {
            executeBindingsOn(this.videoStub.getBinding());
        }
    }

    @Override // com.heytap.store.product.databinding.PfProductSearchBrandVideoLayoutBinding
    public void setBrandVideo(@Nullable BrandData.BrandVideoData brandVideoData) {
        this.mBrandVideo = brandVideoData;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        // Notifies listeners under BR.data, the same id that setVariable accepts.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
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
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Any id other than BR.data returns false, so callers can tell the variable belongs to
        // another layout.
        if (BR.data != variableId) {
            return false;
        }
        setBrandVideo((BrandData.BrandVideoData) variable);
        return true;
    }

    private PfProductSearchBrandVideoLayoutBindingImpl(DataBindingComponent dataBindingComponent, View[] views, Object[] bindings) {
        // Slot 0 is the cover image, slot 2 the secondary image and slot 1 the stub, which is
        // wrapped in a ViewStubProxy here.
        super(dataBindingComponent, views[0], 0, (ImageView) bindings[0], (ImageView) bindings[2], new ViewStubProxy((ViewStub) bindings[1]));
        // Setting every bit makes hasPendingBindings true from construction, and invalidateAll
        // then replaces this with bit 2.
        this.mDirtyFlags = -1L;
        this.videoImageView.setTag(null);
        this.secondaryImageView.setTag(null);
        // Registers this binding as the stub's container, so the view inflated from the stub is
        // bound with this binding's component.
        this.videoStub.setContainingBinding(this);
        setRootTag(views);
        invalidateAll();
    }
}
