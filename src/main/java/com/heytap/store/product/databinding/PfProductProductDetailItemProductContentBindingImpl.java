/*
 * Maps the information-flow card's four views into the base binding's fields and stores the holder
 * variable. There are no expressions to evaluate, so executeBindings only clears the flags, and
 * setting the holder changes no view.
 */
package com.heytap.store.product.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.product.BR;
import com.heytap.store.product.productdetail.adapter.holder.ProductContentViewHolder;
import com.heytap.store.product.productdetail.widget.ArrowView;

/**
 * The product page's information-flow card (title, arrow and the articles list); the layout binds no expressions
 * (ProductContentViewHolder fills the card and sets the list's adapter), the variable only holds the holder.
 */
public class PfProductProductDetailItemProductContentBindingImpl extends PfProductProductDetailItemProductContentBinding {

  private long mDirtyFlags = -1L;

  /**
   * With no id table, mapBindings finds each of the four views only by the binding tag the layout
   * gives it, which is why each tag is cleared below.
   */
  public PfProductProductDetailItemProductContentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 0 root (rootLayout), 1 title, 2 arrow, 3 content list
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, null));
  }

  private PfProductProductDetailItemProductContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The super arguments run in a different order from the slots: root 0, list 3, arrow 2, title
    // 1. There are zero observed fields.
    super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (RecyclerView) bindings[3], (ArrowView) bindings[2],
        (TextView) bindings[1]);
    // Clears the binding tags that mapBindings read, so the views' tags are free; setRootTag then
    // tags the root with this binding.
    this.rootLayout.setTag(null);
    this.title.setTag(null);
    this.arrow.setTag(null);
    this.contentList.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // This value is the only flag the class sets; any nonzero value keeps hasPendingBindings
      // true until a pass runs.
      mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Only the viewHolder id is accepted; any other id returns false.
    if (BR.viewHolder == variableId) {
      setViewHolder((ProductContentViewHolder) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewHolder(@Nullable ProductContentViewHolder viewHolder) {
    // Only stores the holder. No flag is set and no rebind is asked for, since executeBindings
    // reads nothing from it.
    this.viewHolder = viewHolder;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    // Clears the pending state; there are no views to update.
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
