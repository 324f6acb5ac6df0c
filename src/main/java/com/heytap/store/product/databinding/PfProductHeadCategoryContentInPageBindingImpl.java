/*
 * Concrete binding that maps the three views by binding tag and keeps two dirty bits. setVariable
 * and setViewModel record a new model and request a rebind. executeBindings snapshots the flags,
 * reads four values from the model and writes them into the views. Both texts and both
 * visibilities are rewritten whenever either bit is set, so each pass fully reflects the current
 * model.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.heytap.store.product.BR;
import com.heytap.store.product.category.viewmodels.BlockCardViewModel;

public class PfProductHeadCategoryContentInPageBindingImpl extends PfProductHeadCategoryContentInPageBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = null;

  /**
   * Bit 0x1 marks a new view model and bit 0x2 a full invalidation. The starting value of -1 sets
   * both, so the first pass binds everything.
   */
  private long mDirtyFlags = -1L;

  public PfProductHeadCategoryContentInPageBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Asks for 3 slots: 0 the container root, 1 the name and 2 the description, all found by
    // binding tag.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private PfProductHeadCategoryContentInPageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (FrameLayout) bindings[0]
        , (TextView) bindings[1]
        , (AppCompatTextView) bindings[2]
        );
    this.containerLayout.setTag(null);
    this.descText.setTag(null);
    this.nameText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets only the invalidation bit; the model bit is added separately by setViewModel.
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
    // Accepts only the viewModel id, and the cast assumes the caller passes a BlockCardViewModel
    // or null. Any other id returns false.
    if (BR.viewModel == variableId) {
      setViewModel((BlockCardViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable BlockCardViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // ORs the bit in, so a pending invalidation bit is kept. For example, 0x2 becomes 0x3.
      mDirtyFlags |= 0x1L;
    }
    // Raises the change on the binding itself before scheduling the rebind, so listeners hear of
    // the new model first.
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
      // Copies and clears the flags under the lock. A setViewModel arriving during the pass then
      // sets a bit for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    String viewModelTitle = null;
    String viewModelAdvertMoreTitle = null;
    // The default of 0 equals View.VISIBLE. With a null model, the container and description stay
    // visible while both texts are set to null.
    int viewModelTitleVisibility = 0;
    int viewModelAdvertVisibility = 0;
    BlockCardViewModel viewModel = mViewModel;

    // Mask 0x3 covers both bits. Flags of -1, 0x1 or 0x2 lead to a refresh, while 0 skips all
    // work.
    if ((dirtyFlags & 0x3L) != 0) {



        // The getters are read once per pass. Changes inside the model reach the views only
        // through a new setViewModel or invalidateAll, because onFieldChange observes nothing.
        if (viewModel != null) {
          // read viewModel.title
          viewModelTitle = viewModel.getTitle();
          // read viewModel.advertVisibility
          viewModelAdvertVisibility = viewModel.getAdvertVisibility();
          // read viewModel.titleVisibility
          viewModelTitleVisibility = viewModel.getTitleVisibility();
          // read viewModel.advertMoreTitle
          viewModelAdvertMoreTitle = viewModel.getAdvertMoreTitle();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      // Title visibility is applied to the whole container, so it hides the name and description
      // together. The description also has its own advert visibility.
      this.containerLayout.setVisibility(viewModelTitleVisibility);
      TextViewBindingAdapter.setText(this.descText, viewModelAdvertMoreTitle);
      this.descText.setVisibility(viewModelAdvertVisibility);
      TextViewBindingAdapter.setText(this.nameText, viewModelTitle);
    }
  }
}
