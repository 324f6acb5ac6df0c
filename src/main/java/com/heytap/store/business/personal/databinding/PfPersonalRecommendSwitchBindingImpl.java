/*
 * Concrete binding that resolves the layout's views once at construction and hands them to the
 * base class. executeBindings only clears the dirty mask and touches no view, and onFieldChange
 * reports no observed field. The click listener is stored through setOnclick, either directly or
 * via setVariable with BR.onclick.
 */
package com.heytap.store.business.personal.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.garberex.appcompat.couiswitch.COUISwitch;
import com.heytap.store.business.personal.BR;
import com.heytap.store.business.personal.R;

public class PfPersonalRecommendSwitchBindingImpl extends PfPersonalRecommendSwitchBinding {
   @Nullable
   private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
   @Nullable
   private static final SparseIntArray VIEWS_WITH_IDS;
   /**
    * Bit mask of pending work, and hasPendingBindings is true while it is nonzero. invalidateAll
    * sets it to 2 and executeBindings resets it to 0.
    */
   private long dirtyFlags;
   @NonNull
   private final NestedScrollView scrollView;

   static {
      // Maps each view id to its slot in the array built by mapBindings. Slot 0 holds the root,
      // which the constructor reads as the NestedScrollView.
      SparseIntArray viewsWithIds = new SparseIntArray();
      VIEWS_WITH_IDS = viewsWithIds;
      viewsWithIds.put(R.id.recommend_main_title, 1);
      VIEWS_WITH_IDS.put(R.id.recommend_content, 2);
      VIEWS_WITH_IDS.put(R.id.recommend_switch_item, 3);
      VIEWS_WITH_IDS.put(R.id.recommend_switch_item_title, 4);
      VIEWS_WITH_IDS.put(R.id.recommend_switch_item_summary, 5);
      VIEWS_WITH_IDS.put(R.id.recommend_switch_item_switch, 6);
   }

   public PfPersonalRecommendSwitchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
      // Seven slots: the root plus the six id-mapped views.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 7, INCLUDES, VIEWS_WITH_IDS));
   }

   private PfPersonalRecommendSwitchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Array slots reach the base constructor's parameters by the numbers in VIEWS_WITH_IDS; for
      // example, slot 2 is recommendContent and slot 1 is recommendMainTitle. Changing an index in
      // the map requires changing the matching index here.
      super(bindingComponent, root, 0, (LinearLayout)bindings[2], (TextView)bindings[1], (LinearLayout)bindings[3], (TextView)bindings[5], (COUISwitch)bindings[6], (TextView)bindings[4]);
      this.dirtyFlags = -1L;
      this.scrollView = (NestedScrollView)bindings[0];
      this.scrollView.setTag((Object)null);
      this.setRootTag(root);
      // Marks everything dirty and requests the first binding pass.
      this.invalidateAll();
   }

   protected void executeBindings() {
      synchronized(this) {
         this.dirtyFlags = 0L;
         return;
      }
   }

   public boolean hasPendingBindings() {
      synchronized(this) {
         if (this.dirtyFlags != 0L) {
            return true;
         }
         return false;
      }
   }

   public void invalidateAll() {
      synchronized(this) {
         this.dirtyFlags = 2L;
      }
      this.requestRebind();
   }

   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   public void setOnclick(@Nullable View.OnClickListener onclick) {
      // Only stores the listener; it neither changes dirtyFlags nor requests a rebind.
      this.onClickListener = onclick;
   }

   public boolean setVariable(int variableId, @Nullable Object variable) {
      boolean handled;
      // Any other variable id is refused with false. A value that is not an OnClickListener makes
      // the cast throw ClassCastException.
      if (BR.onclick == variableId) {
         this.setOnclick((View.OnClickListener)variable);
         handled = true;
      } else {
         handled = false;
      }

      return handled;
   }
}
