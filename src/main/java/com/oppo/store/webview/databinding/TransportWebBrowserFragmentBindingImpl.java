/*
 * Concrete binding for the layout. It maps the five views by index and implements the
 * ViewDataBinding lifecycle with no variables or expressions to evaluate. The constructor resolves
 * the views through mapBindings and hands them to the parent. It then tags the root and marks
 * everything dirty, which requests a rebind. executeBindings only clears the dirty flags, so a
 * binding pass has no visible effect beyond making hasPendingBindings return false.
 */
package com.oppo.store.webview.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.oppo.store.webview.R;

public class TransportWebBrowserFragmentBindingImpl extends TransportWebBrowserFragmentBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // The root view takes slot 0 in the array that mapBindings returns, and these four ids take
    // slots 1 to 4. That is why mapBindings is asked for five entries and why bindings[0] is cast
    // to ConstraintLayout.
    sViewsWithIds.put(R.id.content_container, 1);
    sViewsWithIds.put(R.id.webTitle, 2);
    sViewsWithIds.put(R.id.web_container, 3);
    sViewsWithIds.put(R.id.close_btn, 4);
  }

  public TransportWebBrowserFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private TransportWebBrowserFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[4]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.LinearLayout) bindings[1]
        , (android.widget.FrameLayout) bindings[3]
        , (android.widget.TextView) bindings[2]
        );
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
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
    // Accepts any id and reports success even though nothing is stored, since this binding has no
    // variables.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  // pending-rebind flags; all bits set until the first binding pass
  private  long mDirtyFlags = -1L;
}
