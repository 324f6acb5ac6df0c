/*
 * Connects the fragment layout's views to the binding and applies the onclick listener to the
 * back-to-top view and the header image. The constructor resolves the views into an 11-slot array
 * with mapBindings, passes them positionally to the parent constructor, then calls invalidateAll.
 * The setter records a change as a bit in mDirtyFlags under the object lock and requests a rebind.
 * executeBindings later takes and clears those bits and pushes the listener to both views.
 */
package com.heytap.store.business.personal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.base.core.view.CartCountView;
import com.heytap.store.base.core.view.MessageCountView;
import com.heytap.store.base.widget.recyclerview.ParentRecyclerView;
import com.heytap.store.business.personal.BR;
import com.heytap.store.business.personal.R;
import com.heytap.store.business.personal.own.widget.BackTopView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PfPersonalOwnFragmentLayoutBindingImpl extends PfPersonalOwnFragmentLayoutBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to slots in the bindings array. Slots 0 to 2 are not listed because those views
   * are found through their binding tags instead.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.home_store_refresh_layout, 3);
    sViewsWithIds.put(R.id.pf_personal_own_list, 4);
    sViewsWithIds.put(R.id.fl_user_state_view, 5);
    sViewsWithIds.put(R.id.own_bar_container, 6);
    sViewsWithIds.put(R.id.own_title, 7);
    sViewsWithIds.put(R.id.cart_count_view, 8);
    sViewsWithIds.put(R.id.message_count_view, 9);
    sViewsWithIds.put(R.id.own_bottom_line, 10);
  }

  public PfPersonalOwnFragmentLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 11 is one more than the highest slot used, which is 10.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
  }
  private PfPersonalOwnFragmentLayoutBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (CartCountView) bindings[8]
        , (ConstraintLayout) bindings[0]
        , (BackTopView) bindings[2]
        , (FrameLayout) bindings[5]
        , (SmartRefreshLayout) bindings[3]
        , (ImageView) bindings[1]
        , (MessageCountView) bindings[9]
        , (ConstraintLayout) bindings[6]
        , (View) bindings[10]
        , (TextView) bindings[7]
        , (ParentRecyclerView) bindings[4]
        );
    // Clears the tags that mapBindings used to find these three views, so the views carry no
    // binding markers afterwards.
    this.contentLayout.setTag(null);
    this.backTopView.setTag(null);
    this.headerImage.setTag(null);

    // Stores this binding on the root so that a later bind on the same view can find it.
    // invalidateAll then makes sure the first binding pass sets the listener.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Plain assignment rather than OR: bit 1 on its own makes executeBindings reapply
        // everything it handles, so any earlier bits add nothing.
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
    // Accepts only the onclick id, and a value of another type throws ClassCastException at the
    // cast. Returning false tells the caller the id does not belong to this layout.
    if (BR.onclick == variableId) {
      setOnclick((android.view.View.OnClickListener) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setOnclick(@Nullable android.view.View.OnClickListener Onclick) {
    this.onclick = Onclick;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // notifyPropertyChanged tells observers of the bindable property about the change, and
    // requestRebind schedules executeBindings.
    notifyPropertyChanged(BR.onclick);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered (the local field count is 0), so there is never a field
    // change to handle.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reading and clearing the flags in one locked step means that a setter running at the same
    // time sets its bits for the next pass, and they are not lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    android.view.View.OnClickListener onclick = this.onclick;

    // The mask 0x3 covers both bits. After setOnclick alone the flags are 0x1, and 0x1 & 0x3 is 1,
    // so both views get the listener. A null listener is applied too, which removes any earlier
    // one.
    if ((dirtyFlags & 0x3L) != 0) {
      this.backTopView.setOnClickListener(onclick);
      this.headerImage.setOnClickListener(onclick);
    }
  }
  // dirty flag: bit 0 (0x1L) onclick changed, bit 1 (0x2L) everything invalidated
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
