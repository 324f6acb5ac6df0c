/*
 * Copies a LoadingPageVModel into the loading layout and keeps the views in step with it. Each of
 * the model's four ObservableFields (showSkeleton, loadingText, skeletonDrawable,
 * loadingTextColor) has one dirty bit and one registration slot; its change callback sets the bit,
 * and setData sets bit 0x10. executeBindings takes a snapshot of the bits under the lock and
 * clears them. It then re-reads only the fields whose own bit, or the shared 0x10 or 0x20 bit, is
 * set, registers for each field's changes and writes the matching views. The skeleton image and
 * the loading row get opposite visibility values from the same boolean.
 */
package com.heytap.store.base.core.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.base.core.BR;
import com.heytap.store.base.core.R;
import com.heytap.store.base.core.vm.LoadingPageVModel;

public class PfCoreLoadingViewLayoutBindingImpl extends PfCoreLoadingViewLayoutBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.color_loading_view, 4);
  }

  /**
   * Starts with every bit set until the constructor's invalidateAll replaces it with 0x20.
   */
  private long mDirtyFlags = -1L;

  public PfCoreLoadingViewLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Five slots: the four bound views in slots 0 to 3 and the animation view in slot 4.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  private PfCoreLoadingViewLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The count of 4 reserves the registration slots 0 to 3 that updateRegistration uses for the
    // four observable fields.
    super(bindingComponent, root, 4, (android.widget.RelativeLayout) bindings[0], (com.airbnb.lottie.LottieAnimationView) bindings[4], (android.widget.ImageView) bindings[3], (android.widget.LinearLayout) bindings[1], (android.widget.TextView) bindings[2]);
    this.baseLoadingLayout.setTag(null);
    this.colorSkeletonLoadingView.setTag(null);
    this.lltLoading.setTag(null);
    this.tvLoading.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x20 is the full-invalidate bit, and each section mask in executeBindings (0x31, 0x32,
        // 0x34, 0x38) contains it, so all four values are re-read.
        mDirtyFlags = 0x20L;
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
    // Only the data variable is known here; any other id returns false and leaves the binding
    // unchanged.
    if (BR.data == variableId) {
      setData((com.heytap.store.base.core.vm.LoadingPageVModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setData(@Nullable LoadingPageVModel Data) {
    this.mData = Data;
    synchronized(this) {
        // Each section mask includes 0x10, so a new model causes every field to be re-read and
        // re-registered against that model's observables.
        mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.data);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot passed to updateRegistration, and returning true tells the base
    // class that a rebind is needed.
    switch (localFieldId) {
      case 0 :
        return onChangeDataShowSkeleton((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
      case 1 :
        return onChangeDataLoadingText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 2 :
        return onChangeDataSkeletonDrawable((androidx.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
      case 3 :
        return onChangeDataLoadingTextColor((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeDataShowSkeleton(ObservableField<Boolean> DataShowSkeleton, int fieldId) {
    // ObservableField.set reports its change as BR._all, so only that id marks the field dirty.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDataLoadingText(ObservableField<String> DataLoadingText, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDataSkeletonDrawable(ObservableField<Drawable> DataSkeletonDrawable,
      int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeDataLoadingTextColor(ObservableField<Integer> DataLoadingTextColor,
      int fieldId) {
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
    // The snapshot and the clear happen under the same lock, so a change arriving during this pass
    // sets fresh bits and leads to another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    com.heytap.store.base.core.vm.LoadingPageVModel data = mData;
    java.lang.String dataLoadingText = null;
    int dataLoadingTextColor = 0;
    androidx.databinding.ObservableField<java.lang.Integer> dataLoadingTextColorObservableField = null;
    androidx.databinding.ObservableField<java.lang.Boolean> dataShowSkeletonObservableField = null;
    boolean dataShowSkeletonNot = false;
    java.lang.Boolean boxDataShowSkeleton = null;
    android.graphics.drawable.Drawable dataSkeletonDrawableObservableFieldGet = null;
    androidx.databinding.ObservableField<java.lang.String> dataLoadingTextObservableField = null;
    androidx.databinding.ObservableField<android.graphics.drawable.Drawable> dataSkeletonDrawableObservableField = null;

    // 0x3f covers all six bits, so this block is skipped only when nothing is dirty.
    if ((dirtyFlags & 0x3fL) != 0) {


        // 0x31 is the showSkeleton bit plus the data and invalidate bits; for example, when only
        // loadingText changed, dirtyFlags is 0x2 and only the 0x32 section below runs.
        if ((dirtyFlags & 0x31L) != 0) {
                    if (data != null) {
                        // read data.showSkeleton
                        dataShowSkeletonObservableField = data.getShowSkeleton();
                    }
                    // Registers this binding on the field under slot 0, replacing the previous
                    // registration, so that later set calls reach onChangeDataShowSkeleton.
                    updateRegistration(0, dataShowSkeletonObservableField);


                    if (dataShowSkeletonObservableField != null) {
                        // read data.showSkeleton.get()
                        boxDataShowSkeleton = dataShowSkeletonObservableField.get();
                    }


                    boolean javaLangBooleanDataShowSkeletonGetN = false;
                    // read data.showSkeleton.get() ? false : true
                    boolean dataShowSkeletonNot1 = false;

                    // safeUnbox turns null into false, so with no model or no value the skeleton
                    // counts as off and dataShowSkeletonNot becomes true.
                    javaLangBooleanDataShowSkeletonGetN = androidx.databinding.ViewDataBinding.safeUnbox(boxDataShowSkeleton);
                    dataShowSkeletonNot1 = !javaLangBooleanDataShowSkeletonGetN;
            dataShowSkeletonNot = dataShowSkeletonNot1;
        }
        if ((dirtyFlags & 0x32L) != 0) {


            if (data != null) {
                // read data.loadingText
                dataLoadingTextObservableField = data.getLoadingText();
            }
            // Slot 1 ties loadingText changes to onChangeDataLoadingText and bit 0x2.
            updateRegistration(1, dataLoadingTextObservableField);


            if (dataLoadingTextObservableField != null) {
                // read data.loadingText.get()
                dataLoadingText = dataLoadingTextObservableField.get();
            }
        }
        if ((dirtyFlags & 0x34L) != 0) {


            if (data != null) {
                // read data.skeletonDrawable
                dataSkeletonDrawableObservableField = data.getSkeletonDrawable();
            }
            // Slot 2 ties skeletonDrawable changes to onChangeDataSkeletonDrawable and bit 0x4.
            updateRegistration(2, dataSkeletonDrawableObservableField);


            if (dataSkeletonDrawableObservableField != null) {
                // read data.skeletonDrawable.get()
                dataSkeletonDrawableObservableFieldGet = dataSkeletonDrawableObservableField.get();
            }
        }
        if ((dirtyFlags & 0x38L) != 0) {


            if (data != null) {
                // read data.loadingTextColor
                dataLoadingTextColorObservableField = data.getLoadingTextColor();
            }
            // Slot 3 ties loadingTextColor changes to onChangeDataLoadingTextColor and bit 0x8.
            updateRegistration(3, dataLoadingTextColorObservableField);


            // read data.loadingTextColor.get()
            dataLoadingTextColor = androidx.databinding.ViewDataBinding.safeUnbox(dataLoadingTextColorObservableField != null ? dataLoadingTextColorObservableField.get() : null);
        }
    }
    // Each write below uses the same mask as its read above, so a view is written only when its
    // value was freshly computed and not left at the local default.
    if ((dirtyFlags & 0x31L) != 0) {

        // The image receives the boxed value, which may be null, while the loading row receives
        // its unboxed negation, so the two always get opposite values.
        com.heytap.store.base.widget.databinding.ViewBindingAdapter.bindVisibleOrGone(this.colorSkeletonLoadingView, boxDataShowSkeleton);
        com.heytap.store.base.widget.databinding.ViewBindingAdapter.bindVisibleOrGone(this.lltLoading, dataShowSkeletonNot);
    }
    if ((dirtyFlags & 0x34L) != 0) {

        // A null drawable here is passed through to the image view unchanged.
        androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.colorSkeletonLoadingView, dataSkeletonDrawableObservableFieldGet);
    }
    if ((dirtyFlags & 0x32L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvLoading, dataLoadingText);
    }
    if ((dirtyFlags & 0x38L) != 0) {

        // The color is written after the text, but both depend only on their own bits, so either
        // can update without the other.
        this.tvLoading.setTextColor(dataLoadingTextColor);
    }
  }
  /* flag mapping
      flag 0 (0x1L): data.showSkeleton
      flag 1 (0x2L): data.loadingText
      flag 2 (0x4L): data.skeletonDrawable
      flag 3 (0x8L): data.loadingTextColor
      flag 4 (0x10L): data
      flag 5 (0x20L): null
    flag mapping end*/
}
