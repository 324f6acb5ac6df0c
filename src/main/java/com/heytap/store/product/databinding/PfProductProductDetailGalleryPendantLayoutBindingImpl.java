/*
 * Binds the gallery pendant. executeBindings reads the current delegate, pulls seven LiveData
 * values plus a click listener and a drawable size from it, and pushes them into two image views,
 * two text views, two containers and the root. Each LiveData is registered as local field 0 to 6,
 * so a change raises its own bit through onFieldChange and only that value is re-read and
 * re-applied on the next pass. setDelegate sets bit 0x80, which forces every value to be re-read
 * from the new delegate. The root's visibility, each container's visibility and each text come
 * from separate LiveData, so they change independently.
 */
package com.heytap.store.product.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.heytap.store.product.BR;
import com.heytap.store.product.category.adapter.CategoryBindingAdapterKt;
import com.heytap.store.product.productdetail.adapter.ProductDetailBindingAdapterKt;
import com.heytap.store.product.productdetail.delegate.ProductDetailGalleryDelegate;

public class PfProductProductDetailGalleryPendantLayoutBindingImpl extends PfProductProductDetailGalleryPendantLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no includes and no id-only views, so mapBindings collects only tagged views,
        // in slots 0 to 6.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.ImageView mboundView2;

    public PfProductProductDetailGalleryPendantLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots cover the root, the four public views and the two private image views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private PfProductProductDetailGalleryPendantLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Here 7 is the number of observed LiveData fields. The slots map as follows: bindings[4]
        // is containerLeft, [6] is imageUrlTitle, [3] is imageUrlWords and [1] is containerRight.
        super(bindingComponent, root, 7
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[1]
            );
        this.containerLeft.setTag(null);
        this.imageUrlTitle.setTag(null);
        this.imageUrlWords.setTag(null);
        this.containerRight.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // mboundView1 comes from slot 2 and mboundView2 from slot 5; both receive images through
        // loadImage.
        this.mboundView1 = (android.widget.ImageView) bindings[2];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[5];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 is the catch-all bit and appears in every mask in executeBindings, so a
                // full invalidation re-reads and re-applies every value.
                mDirtyFlags = 0x200L;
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
        // Two variable ids are accepted, delegate and view. Any other id returns false.
        if (BR.delegate == variableId) {
            setDelegate((com.heytap.store.product.productdetail.delegate.ProductDetailGalleryDelegate) variable);
        }
        else if (BR.view == variableId) {
            setView((android.view.View) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDelegate(@Nullable com.heytap.store.product.productdetail.delegate.ProductDetailGalleryDelegate Delegate) {
        this.mDelegate = Delegate;
        synchronized(this) {
            // 0x80 is part of every read and apply mask, so a new delegate, including null,
            // re-registers all seven LiveData and rewrites every view.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.delegate);
        super.requestRebind();
    }
    @Override
    public void setView(@Nullable android.view.View View) {
        // Unlike setDelegate, this sets no dirty bit and requests no rebind, so on its own it
        // changes nothing on screen.
        this.mView = View;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id is the first argument given to updateLiveDataRegistration: 0 is
        // getPendantTopTitle, 1 getPendantTopUrl, 2 getPendantBottomUrl, 3
        // getPendantContainerVisibility, 4 getPendantTopVisibility, 5 getPendantBottomVisibility
        // and 6 getPendantBottomTitle.
        switch (localFieldId) {
            case 0 :
                return onChangeDelegateImageUrlTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeDelegateImageUrlWords((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeDelegateImageUrlUrlLeft((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeDelegateImageContainerVisibility((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeDelegateImageUrlVisibilityLeft((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 5 :
                return onChangeDelegateImageUrlVisibility((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeDelegateTextColorProduct((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDelegateImageUrlTitle(androidx.lifecycle.MutableLiveData<java.lang.String> DelegateImageUrlTitle, int fieldId) {
        // For a LiveData field, only BR._all counts as a change. Any other id is ignored and
        // returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDelegateImageUrlWords(androidx.lifecycle.MutableLiveData<java.lang.String> DelegateImageUrlWords, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDelegateImageUrlUrlLeft(androidx.lifecycle.MutableLiveData<java.lang.String> DelegateImageUrlUrlLeft, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDelegateImageContainerVisibility(androidx.lifecycle.MutableLiveData<java.lang.Integer> DelegateImageContainerVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDelegateImageUrlVisibilityLeft(androidx.lifecycle.MutableLiveData<java.lang.Integer> DelegateImageUrlVisibilityLeft, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDelegateImageUrlVisibility(androidx.lifecycle.MutableLiveData<java.lang.Integer> DelegateImageUrlVisibility, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeDelegateTextColorProduct(androidx.lifecycle.MutableLiveData<java.lang.String> DelegateTextColorProduct, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a LiveData change during this pass
            // sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ProductDetailGalleryDelegate delegate = mDelegate;
        android.view.View.OnClickListener delegateContainerRightOnClick = null;
        int delegateTextDrawableColor = 0;
        java.lang.String delegateImageUrlTitleGetValue = null;
        java.lang.String delegateImageUrlWordsGetValue = null;
        java.lang.String delegateImageUrlUrlLeftGetValue = null;
        int delegateImageContainerVisibility = 0;
        int delegateImageUrlVisibilityLeft = 0;
        int delegateImageUrlVisibility = 0;
        java.lang.String delegateTextColorProductGetValue = null;

        // 0x2ff covers the seven LiveData bits, the delegate bit and the catch-all bit. Each block
        // below tests its own subset, so only values whose bit is set are read, and the rest keep
        // their zero or null defaults.
        if ((dirtyFlags & 0x2ffL) != 0) {
            // The drawable size and click listener come from plain getters, not LiveData, so they
            // refresh only on a delegate change or a full invalidation (0x280). A null delegate
            // leaves the size at 0 and the listener null.
            if ((dirtyFlags & 0x280L) != 0 && delegate != null) {
                delegateTextDrawableColor = delegate.getDrawableSize();
                delegateContainerRightOnClick = delegate.getClickListener();
            }
            // Example: a new top title sets bit 0x1, so 0x281 matches and only this read block
            // runs. It re-registers field 0 against the current delegate's getPendantTopTitle and
            // reads the value. Registering null drops the previous observation.
            if ((dirtyFlags & 0x281L) != 0) {
                LiveData<java.lang.String> delegateImageUrlTitle = null;
                if (delegate != null) {
                    delegateImageUrlTitle = delegate.getPendantTopTitle();
                }
                updateLiveDataRegistration(0, delegateImageUrlTitle);
                if (delegateImageUrlTitle != null) {
                    delegateImageUrlTitleGetValue = delegateImageUrlTitle.getValue();
                }
            }
            if ((dirtyFlags & 0x282L) != 0) {
                LiveData<java.lang.String> delegateImageUrlWords = null;
                if (delegate != null) {
                    delegateImageUrlWords = delegate.getPendantTopUrl();
                }
                updateLiveDataRegistration(1, delegateImageUrlWords);
                if (delegateImageUrlWords != null) {
                    delegateImageUrlWordsGetValue = delegateImageUrlWords.getValue();
                }
            }
            if ((dirtyFlags & 0x284L) != 0) {
                LiveData<java.lang.String> delegateImageUrlUrlLeft = null;
                if (delegate != null) {
                    delegateImageUrlUrlLeft = delegate.getPendantBottomUrl();
                }
                updateLiveDataRegistration(2, delegateImageUrlUrlLeft);
                if (delegateImageUrlUrlLeft != null) {
                    delegateImageUrlUrlLeftGetValue = delegateImageUrlUrlLeft.getValue();
                }
            }
            if ((dirtyFlags & 0x288L) != 0) {
                LiveData<java.lang.Integer> delegateImageContainerVisibilityData = null;
                if (delegate != null) {
                    delegateImageContainerVisibilityData = delegate.getPendantContainerVisibility();
                }
                updateLiveDataRegistration(3, delegateImageContainerVisibilityData);
                // safeUnbox turns a null Integer into 0, which is View.VISIBLE, so a missing
                // delegate or an unset value leaves the view shown.
                delegateImageContainerVisibility = ViewDataBinding.safeUnbox(delegateImageContainerVisibilityData != null ? delegateImageContainerVisibilityData.getValue() : null);
            }
            if ((dirtyFlags & 0x290L) != 0) {
                LiveData<java.lang.Integer> delegateImageUrlVisibilityLeftData = null;
                if (delegate != null) {
                    delegateImageUrlVisibilityLeftData = delegate.getPendantTopVisibility();
                }
                updateLiveDataRegistration(4, delegateImageUrlVisibilityLeftData);
                delegateImageUrlVisibilityLeft = ViewDataBinding.safeUnbox(delegateImageUrlVisibilityLeftData != null ? delegateImageUrlVisibilityLeftData.getValue() : null);
            }
            if ((dirtyFlags & 0x2a0L) != 0) {
                LiveData<java.lang.Integer> delegateImageUrlVisibilityData = null;
                if (delegate != null) {
                    delegateImageUrlVisibilityData = delegate.getPendantBottomVisibility();
                }
                updateLiveDataRegistration(5, delegateImageUrlVisibilityData);
                delegateImageUrlVisibility = ViewDataBinding.safeUnbox(delegateImageUrlVisibilityData != null ? delegateImageUrlVisibilityData.getValue() : null);
            }
            if ((dirtyFlags & 0x2c0L) != 0) {
                LiveData<java.lang.String> delegateTextColorProduct = null;
                if (delegate != null) {
                    delegateTextColorProduct = delegate.getPendantBottomTitle();
                }
                updateLiveDataRegistration(6, delegateTextColorProduct);
                if (delegateTextColorProduct != null) {
                    delegateTextColorProductGetValue = delegateTextColorProduct.getValue();
                }
            }
        }
        // Each apply step reuses its read mask, so a view is written only when the value feeding
        // it was re-read in this pass.
        if ((dirtyFlags & 0x288L) != 0) {
            this.mboundView0.setVisibility(delegateImageContainerVisibility);
        }
        if ((dirtyFlags & 0x282L) != 0) {
            // The top URL loads into the first image view and the bottom URL into the second.
            // Either URL is null when there is no delegate.
            CategoryBindingAdapterKt.loadImage(this.mboundView1, delegateImageUrlWordsGetValue);
        }
        if ((dirtyFlags & 0x284L) != 0) {
            CategoryBindingAdapterKt.loadImage(this.mboundView2, delegateImageUrlUrlLeftGetValue);
        }
        // Both containers share one listener, and both text views get a left drawable sized from
        // the delegate, with null passed for the other arguments.
        if ((dirtyFlags & 0x280L) != 0) {
            // both containers share one click listener
            this.containerLeft.setOnClickListener(delegateContainerRightOnClick);
            ProductDetailBindingAdapterKt.setLeftDrawableFromUrl(this.imageUrlTitle, null, null, null, delegateTextDrawableColor);
            ProductDetailBindingAdapterKt.setLeftDrawableFromUrl(this.imageUrlWords, null, null, null, delegateTextDrawableColor);
            this.containerRight.setOnClickListener(delegateContainerRightOnClick);
        }
        if ((dirtyFlags & 0x2a0L) != 0) {
            // containerLeft's visibility comes from getPendantBottomVisibility (field 5), while
            // containerRight's below comes from getPendantTopVisibility (field 4).
            this.containerLeft.setVisibility(delegateImageUrlVisibility);
        }
        if ((dirtyFlags & 0x2c0L) != 0) {
            // imageUrlTitle shows getPendantBottomTitle and imageUrlWords shows
            // getPendantTopTitle, so the view names do not match the values they show.
            TextViewBindingAdapter.setText(this.imageUrlTitle, delegateTextColorProductGetValue);
        }
        if ((dirtyFlags & 0x281L) != 0) {
            TextViewBindingAdapter.setText(this.imageUrlWords, delegateImageUrlTitleGetValue);
        }
        if ((dirtyFlags & 0x290L) != 0) {
            this.containerRight.setVisibility(delegateImageUrlVisibilityLeft);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): delegate.imageUrlTitle
        flag 1 (0x2L): delegate.imageUrlWords
        flag 2 (0x4L): delegate.imageUrlUrlLeft
        flag 3 (0x8L): delegate.imageContainerVisibility
        flag 4 (0x10L): delegate.imageUrlVisibilityLeft
        flag 5 (0x20L): delegate.imageUrlVisibility
        flag 6 (0x40L): delegate.textColorProduct
        flag 7 (0x80L): delegate
        flag 9 (0x200L): null
    flag mapping end*/
}
