/*
 * Loads the insurance bean's icon into iconImage. The constructor fills five view slots: 0 is the
 * root ConstraintLayout, 1 is the icon, and 2 to 4 come from sViewsWithIds. It hands four of them
 * to the parent, keeps the root privately, then calls invalidateAll so a first pass runs.
 * setInsuranceServiceBean sets bit 0x1 and requests a rebind. executeBindings takes and clears the
 * flags and, if any bit was set, passes getIcon() from the bean, or null when there is no bean, to
 * loadImage.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.BR;
import com.heytap.store.product.R;

public class PfProductProductDetailItemInsuranceSelectBindingImpl extends PfProductProductDetailItemInsuranceSelectBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.tvTitle, 2);
    sViewsWithIds.put(R.id.tv_insurance_des, 3);
    sViewsWithIds.put(R.id.flexboxLayout, 4);
  }

  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
  private long mDirtyFlags = -1L;
  public PfProductProductDetailItemInsuranceSelectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Five slots: the root, the icon and three views mapped by id.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private PfProductProductDetailItemInsuranceSelectBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (com.google.android.flexbox.FlexboxLayout) bindings[4]
        , (android.widget.ImageView) bindings[1]
        , (com.heytap.store.product.productdetail.widget.DrawableTextView) bindings[3]
        , (android.widget.TextView) bindings[2]
        );
    this.iconImage.setTag(null);
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x2 forces the 0x3 test in executeBindings to pass, so the first pass runs even before
        // any bean is set.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.data == variableId) {
      setInsuranceServiceBean((com.heytap.store.product.productdetail.data.InsuranceServiceBean) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  @Override
  public void setInsuranceServiceBean(@Nullable com.heytap.store.product.productdetail.data.InsuranceServiceBean InsuranceServiceBean) {
    this.mInsuranceServiceBean = InsuranceServiceBean;
    synchronized(this) {
      // Bit 0x1 marks the bean change; the image load happens later, in executeBindings.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.data);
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
      // Copies and clears the flags under the lock, so a bean set during this pass leaves its bit
      // for the next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String insuranceServiceBeanIcon2 = null;
    com.heytap.store.product.productdetail.data.InsuranceServiceBean insuranceServiceBean = mInsuranceServiceBean;

    if ((dirtyFlags & 0x3L) != 0) {



        // With no bean, the icon value stays null, yet loadImage is still called, with a null
        // source.
        if (insuranceServiceBean != null) {
            // read insuranceServiceBean.icon2
            insuranceServiceBeanIcon2 = insuranceServiceBean.getIcon();
        }
    }
    // batch finished
    if ((dirtyFlags & 0x3L) != 0) {
        // Runs on every pass that had a dirty bit, so invalidateAll alone reloads the current
        // icon.
        com.heytap.store.base.core.util.BindingUtilsKt.loadImage(this.iconImage, insuranceServiceBeanIcon2, null, null);
    }
  }
  // dirty flag
  /* flag mapping
      flag 0 (0x1L): insuranceServiceBean
      flag 1 (0x2L): null
  flag mapping end*/
}
