/*
 * Concrete binding for the service description dialog that shows the view model's title LiveData
 * in contentText. Bits in mDirtyFlags mark a title change (0x1), a new view model (0x2) or full
 * invalidation (0x4). onDataChanged, setViewModel and invalidateAll set these bits, and
 * executeBindings consumes them. The title LiveData is watched in local field slot 0, so each
 * whole-value change sets 0x1 and asks for another pass.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.BR;
import com.heytap.store.product.R;

public class PfProductProductDetailDialogServiceDescriptionBindingImpl extends PfProductProductDetailDialogServiceDescriptionBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  private long mDirtyFlags = -1L;

  @NonNull
  private final ConstraintLayout rootLayout;

  static {
    sViewsWithIds.put(R.id.recyclerView, 2);
    sViewsWithIds.put(R.id.tvAction, 3);
  }

  public PfProductProductDetailDialogServiceDescriptionBindingImpl(
      @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // An array size of 4 holds slots 0 to 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private PfProductProductDetailDialogServiceDescriptionBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // One local field for the title LiveData; contentText comes from slot 1, recyclerView from
    // slot 2 and actionText from slot 3.
    super(bindingComponent, root, 1
        , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[1]
        );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.contentText.setTag(null);
    // Stores this binding on the root so it can be retrieved from that view.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 lies within the 0x7 mask, so the first pass reads and sets the title.
        mDirtyFlags = 0x4L;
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
    if (BR.viewModel == variableId) {
      setViewModel((com.heytap.store.product.productdetail.viewmodel.ServiceDescriptionViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.heytap.store.product.productdetail.viewmodel.ServiceDescriptionViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      // ORed in so that pending bits survive until executeBindings clears them.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only slot 0, the title LiveData, is handled; any other slot returns false.
    switch (localFieldId) {
      case 0 :
        return onDataChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
    }
    return false;
  }
  private boolean onDataChanged(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelTitle, int fieldId) {
    // Partial property ids are ignored; a whole-value change sets 0x1 and returns true so that a
    // rebind is requested.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Clearing under the lock means a change during binding sets new bits for a later pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewModelTitle = null;
    com.heytap.store.product.productdetail.viewmodel.ServiceDescriptionViewModel viewModel = this.viewModel;
    androidx.lifecycle.MutableLiveData<java.lang.String> viewModelTitle = null;

    if ((dirtyFlags & 0x7L) != 0) {



          if (viewModel != null) {
            // read viewModel.title
            viewModelTitle = viewModel.getTitle();
          }
          // Also called with null, which stops observing a previous title LiveData when the view
          // model is gone.
          updateLiveDataRegistration(0, viewModelTitle);


          // With no view model, no LiveData or an unset value, null is passed to setText.
          if (viewModelTitle != null) {
            // read viewModel.title.getValue()
            androidxDatabindingViewDataBindingSafeUnboxViewModelTitle = viewModelTitle.getValue();
          }
    }
    if ((dirtyFlags & 0x7L) != 0) {

      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.contentText, androidxDatabindingViewDataBindingSafeUnboxViewModelTitle);
    }
  }
}
