/*
 * Concrete binding for the product select dialog. It locates views into an array, passes them to
 * the parent constructor and pushes view model data into two views. Three bits in mDirtyFlags
 * record why a rebind is needed: 0x1 when the dialogBean LiveData changed, 0x2 when the view model
 * was replaced and 0x4 for full invalidation. executeBindings reads and clears those bits.
 * dialogBean is observed through local field slot 0, so its change events pass through
 * onFieldChange and onDataChanged, set 0x1 and cause another executeBindings pass.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.BR;
import com.heytap.store.product.R;

public class PfProductProductDetailDialogSelectProductBindingImpl extends PfProductProductDetailDialogSelectProductBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  /**
   * Maps view ids to slots of the bindings array. Slots 3 to 22 come from this table; slots 0 to 2
   * (root, imageView, titleText) are found without it.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  /**
   * Starts with every bit set, but the constructor's invalidateAll narrows it to 0x4 before any
   * binding runs.
   */
  private long mDirtyFlags = -1L;

  @NonNull
  private final FrameLayout rootLayout;
  /**
   * Private view at slot 1 with no public field; it receives the image that loadImage is given
   * from the bean's headline.
   */
  @NonNull
  private final ImageView imageView;

  static {
    // Example: cardView's id maps to 5, so bindings[5] is cast to CardView and passed as the
    // cardView argument.
    sViewsWithIds.put(R.id.containerSelectProduct, 3);
    sViewsWithIds.put(R.id.topContainer, 4);
    sViewsWithIds.put(R.id.cardView, 5);
    sViewsWithIds.put(R.id.ivLarge, 6);
    sViewsWithIds.put(R.id.productSkuPriceView, 7);
    sViewsWithIds.put(R.id.referenceLine, 8);
    sViewsWithIds.put(R.id.ivClose, 9);
    sViewsWithIds.put(R.id.recyclerView, 10);
    sViewsWithIds.put(R.id.bottomLinearLayout, 11);
    sViewsWithIds.put(R.id.tvNoStock, 12);
    sViewsWithIds.put(R.id.pf_product_dialog_order_button, 13);
    sViewsWithIds.put(R.id.containerAddBuy, 14);
    sViewsWithIds.put(R.id.llHint, 15);
    sViewsWithIds.put(R.id.tvDes, 16);
    sViewsWithIds.put(R.id.tvTags, 17);
    sViewsWithIds.put(R.id.llAddBuy, 18);
    sViewsWithIds.put(R.id.add_buy_continue_shopping, 19);
    sViewsWithIds.put(R.id.tvGoCart, 20);
    sViewsWithIds.put(R.id.addBuyRcv, 21);
    sViewsWithIds.put(R.id.addCartSuccessTitleGhost, 22);
  }

  public PfProductProductDetailDialogSelectProductBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // An array size of 23 covers slots 0 to 22, the highest index in sViewsWithIds.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
  }
  private PfProductProductDetailDialogSelectProductBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    // The local field count of 1 reserves the slot for dialogBean. The casts follow the parent
    // constructor's argument order, so titleText comes from slot 2 and largeImage from slot 6.
    super(bindingComponent, root, 1
        , (android.widget.TextView) bindings[19]
        , (androidx.recyclerview.widget.RecyclerView) bindings[21]
        , (android.widget.TextView) bindings[22]
        , (android.widget.LinearLayout) bindings[11]
        , (androidx.cardview.widget.CardView) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[14]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[3]
        , (android.widget.ImageView) bindings[9]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.LinearLayout) bindings[18]
        , (android.widget.LinearLayout) bindings[15]
        , (com.heytap.store.product.productdetail.widget.DialogOrderButtonView) bindings[13]
        , (com.heytap.store.product.productdetail.widget.price.ProductSkuPriceView) bindings[7]
        , (androidx.recyclerview.widget.RecyclerView) bindings[10]
        , (android.view.View) bindings[8]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[20]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[17]
        );
    this.rootLayout = (android.widget.FrameLayout) bindings[0];
    // The expression-bound views at slots 0 to 2 have their tags cleared after mapping.
    this.rootLayout.setTag(null);
    this.imageView = (android.widget.ImageView) bindings[1];
    this.imageView.setTag(null);
    this.titleText.setTag(null);
    // Stores this binding on the root view so it can be retrieved from that view later.
    setRootTag(root);
    // Forces a first pass so the views show view model data once executeBindings runs.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs; 0x4 alone falls inside the 0x7 mask, so the next pass refreshes
        // everything.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Any nonzero bit, including 0x4 after invalidateAll, means executeBindings still has work to
    // do.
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
    // Only the viewModel variable is recognised; any other id returns false and leaves state
    // unchanged.
    if (BR.viewModel == variableId) {
      setViewModel((com.heytap.store.product.productdetail.viewmodel.SelectProductViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.heytap.store.product.productdetail.viewmodel.SelectProductViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      // ORs in 0x2 so that a pending 0x1 or 0x4 is kept for the next pass.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot 0 is the dialogBean LiveData registered in executeBindings; events for any other slot
    // are ignored.
    switch (localFieldId) {
      case 0 :
        return onDataChanged((androidx.lifecycle.MutableLiveData<com.heytap.store.product.productdetail.data.SelectProductDialogBean>) object, fieldId);
    }
    return false;
  }
  private boolean onDataChanged(androidx.lifecycle.MutableLiveData<com.heytap.store.product.productdetail.data.SelectProductDialogBean> ViewModelDialogBean, int fieldId) {
    // Only a whole-object change counts. It sets 0x1, and returning true makes the base class
    // request a rebind.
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
    // Takes a snapshot and clears the flags under the lock, so a change that arrives during
    // binding sets fresh bits for another pass instead of being lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewModelDialogBeanHeadline = null;
    com.heytap.store.product.productdetail.data.SelectProductDialogBean viewModelDialogBeanValue = null;
    com.heytap.store.product.productdetail.viewmodel.SelectProductViewModel viewModel = this.viewModel;
    androidx.lifecycle.MutableLiveData<com.heytap.store.product.productdetail.data.SelectProductDialogBean> viewModelDialogBean = null;
    java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewModelDialogBeanSubheadline = null;

    // All three bits lead to the same reads, because headline and subheadline depend on both the
    // view model and its LiveData.
    if ((dirtyFlags & 0x7L) != 0) {



          if (viewModel != null) {
            // read viewModel.dialogBean
            viewModelDialogBean = viewModel.getDialogBean();
          }
          // Runs even when viewModelDialogBean is null, so a removed or replaced view model stops
          // observation of the old LiveData.
          updateLiveDataRegistration(0, viewModelDialogBean);


          if (viewModelDialogBean != null) {
            // read viewModel.dialogBean.getValue()
            viewModelDialogBeanValue = viewModelDialogBean.getValue();
          }


          // With no view model, no LiveData or an unset value, both strings stay null and null is
          // passed to both adapters below.
          if (viewModelDialogBeanValue != null) {
            // read viewModel.dialogBean.getValue().headline
            androidxDatabindingViewDataBindingSafeUnboxViewModelDialogBeanHeadline = viewModelDialogBeanValue.getHeadline();
            // read viewModel.dialogBean.getValue().subheadline
            androidxDatabindingViewDataBindingSafeUnboxViewModelDialogBeanSubheadline = viewModelDialogBeanValue.getSubheadline();
          }
    }
    if ((dirtyFlags & 0x7L) != 0) {

      // loadImage receives the headline string for imageView, and the subheadline becomes the text
      // of titleText.
      com.heytap.store.product.category.adapter.CategoryBindingAdapterKt.loadImage(this.imageView, androidxDatabindingViewDataBindingSafeUnboxViewModelDialogBeanHeadline);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, androidxDatabindingViewDataBindingSafeUnboxViewModelDialogBeanSubheadline);
    }
  }
}
