/*
 * Concrete entrance-screen binding that feeds CommentEntranceViewModel into the included toolbar
 * binding. Setting the model or invalidating marks dirty bits. On the next rebind, executeBindings
 * reads the page title and button text from the model, passes them to commonToolBar's setters,
 * then runs the toolbar's pending bindings. Invalidation, pending checks and the lifecycle owner
 * are all forwarded to the toolbar binding.
 */
package com.heytap.store.business.comment.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.heytap.store.business.comment.BR;
import com.heytap.store.business.comment.R;
import com.heytap.store.business.comment.viewmodel.CommentEntranceViewModel;
import com.heytap.store.business.comment.widgets.carousel_banner.CarouselBannerView;

public class PfCommentActivityLayoutBindingImpl extends PfCommentActivityLayoutBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Seven slots in all. Slot 1, the collapsing toolbar, contains one include whose binding lands
    // in slot 2 and uses pf_comment_common_tool_bar_layout.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    sIncludes.setIncludes(1, 
        new String[] {"pf_comment_common_tool_bar_layout"},
        new int[] {2},
        new int[] {R.layout.pf_comment_common_tool_bar_layout});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.app_bar, 3);
    sViewsWithIds.put(R.id.carousel_view, 4);
    sViewsWithIds.put(R.id.tab_layout, 5);
    sViewsWithIds.put(R.id.view_pager, 6);
  }

  /**
   * Bits: 0x1 means the toolbar binding changed, 0x2 means the view model was set, and 0x4 means a
   * full invalidation.
   */
  private long mDirtyFlags = -1;

  @NonNull
  private final ConstraintLayout rootLayout;

  public PfCommentActivityLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private PfCommentActivityLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 1 matches the single case in onFieldChange, which handles the toolbar
    // binding as field 0.
    super(bindingComponent, root, 1
        , (AppBarLayout) bindings[3]
        , (CarouselBannerView) bindings[4]
        , (CollapsingToolbarLayout) bindings[1]
        , (TabLayout) bindings[5]
        , (PfCommentCommonToolBarLayoutBinding) bindings[2]
        , (ViewPager2) bindings[6]
        );
    // The include's parent and the root carry lookup tags from inflation; clearing both leaves no
    // stale tags after mapping.
    this.collapsingToolbar.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    // Makes commonToolBar a child of this binding, so its rebinds go through this one.
    setContainedBinding(this.commonToolBar);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x4L;
    }
    // The toolbar is invalidated too, so a full invalidation also refreshes the included layout.
    commonToolBar.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    // Pending work in the toolbar counts as pending here, since executeBindings runs it.
    if (commonToolBar.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Only BR.viewModel is accepted. Any other id returns false and changes nothing.
    if (BR.viewModel == variableId) {
      setViewModel((CommentEntranceViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable CommentEntranceViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x2 falls inside the 0x6 mask in executeBindings, so setting the model, even to null,
      // reapplies the toolbar texts.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    commonToolBar.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onCommonToolBarChanged((PfCommentCommonToolBarLayoutBinding) object, fieldId);
    }
    return false;
  }
  private boolean onCommonToolBarChanged(PfCommentCommonToolBarLayoutBinding CommonToolBar,
      int fieldId) {
    // Only a BR._all change marks this binding dirty. Changes to single properties of the toolbar
    // return false.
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
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    CommentEntranceViewModel viewModel = mViewModel;
    String viewModelPageTitle = null;
    String viewModelExtButtonText = null;

    // Mask 0x6 covers a model change (0x2) and a full invalidation (0x4) but not 0x1. After
    // construction the flags are 0x4, so 0x4 & 0x6 = 4 and the texts are set; a toolbar change
    // alone (0x1) skips both reads.
    if ((dirtyFlags & 0x6L) != 0) {
        if (viewModel != null) {
          // read viewModel.pageTitle
          viewModelPageTitle = viewModel.getPageTitle();
          // read viewModel.extButtonText
          viewModelExtButtonText = viewModel.getExtButtonText();
        }
    }
    if ((dirtyFlags & 0x6L) != 0) {
      // With a null model both values stay null, so the toolbar texts are set to null rather than
      // left as they were.
      this.commonToolBar.setTitle(viewModelExtButtonText);
      this.commonToolBar.setSubtitle(viewModelPageTitle);
    }
    // Runs after the setters, so the toolbar's own pass sees the new title and subtitle.
    executeBindingsOn(commonToolBar);
  }
}
