/*
 * Fills the discount label row from a DiscountLabelBean. It sets the installment text and logo, a
 * card background image, and the visibility of three containers, decided by null checks and the
 * bean's tag state. setBean raises a dirty bit and schedules executeBindings, which reads the bean
 * once and writes seven bound views; setViewHolder only stores the holder. No observable is
 * registered, so edits inside the same bean appear only after setBean or invalidateAll.
 */
package com.heytap.store.product.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.heytap.store.product.BR;
import com.heytap.store.product.R;

public class PfProductProductDetailItemDiscountLabelBindingImpl extends PfProductProductDetailItemDiscountLabelBinding {

  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

  static {
    // Twelve id-only views take slots 7 to 18; slots 0 to 6 are the bound views, which are found
    // by tag.
    sViewsWithIds.put(R.id.tagsExposureConstraintLayout, 7);
    sViewsWithIds.put(R.id.tagsView, 8);
    sViewsWithIds.put(R.id.ivSelectsArrow, 9);
    sViewsWithIds.put(R.id.layoutNewPeople, 10);
    sViewsWithIds.put(R.id.ivNewPeople, 11);
    sViewsWithIds.put(R.id.vipLayout, 12);
    sViewsWithIds.put(R.id.ivVip, 13);
    sViewsWithIds.put(R.id.vipTextView, 14);
    sViewsWithIds.put(R.id.tvDetail, 15);
    sViewsWithIds.put(R.id.productDetailVipIcon, 16);
    sViewsWithIds.put(R.id.productDetailVipName, 17);
    sViewsWithIds.put(R.id.vipGet, 18);
  }

  // views
  @NonNull
  private final com.heytap.store.product.productdetail.widget.RoundImageView mboundView6;

  /**
   * All bits are set at first; the constructor's invalidateAll narrows them to 0x4.
   */
  private long mDirtyFlags = -1L;

  public PfProductProductDetailItemDiscountLabelBindingImpl(
      @Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 19 slots: the 7 tagged views plus the 12 ids mapped above.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }

  private PfProductProductDetailItemDiscountLabelBindingImpl(
      DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot assignments follow the code. tagsExposureLayout gets slot 10 (layoutNewPeople),
    // exposureLayout gets slot 7 (tagsExposureConstraintLayout), roundImageView slot 11,
    // recyclerImage slot 13 and arrowView slot 15 (tvDetail).
    super(bindingComponent, root, 0, (android.widget.LinearLayout) bindings[0], (android.widget.LinearLayout) bindings[1], (android.widget.TextView) bindings[3], (android.widget.ImageView) bindings[2], (com.heytap.store.product.productdetail.widget.RoundImageView) bindings[11], (android.widget.ImageView) bindings[9], (com.heytap.store.product.productdetail.widget.RecyclerViewImageView) bindings[13], (com.heytap.store.product_support.widget.ExposureConstraintLayout) bindings[10], (androidx.constraintlayout.widget.ConstraintLayout) bindings[5], (android.widget.ImageView) bindings[16], (android.widget.TextView) bindings[17], (com.heytap.store.product_support.widget.ExposureConstraintLayout) bindings[7], (android.widget.FrameLayout) bindings[4], (com.heytap.store.product.productdetail.widget.PreferentialDescriptionTagsView) bindings[8], (com.heytap.store.product.productdetail.widget.ArrowView) bindings[15], (android.widget.TextView) bindings[18], (android.widget.FrameLayout) bindings[12], (com.heytap.store.product.productdetail.widget.VipTextView) bindings[14]);
    this.rootLayout.setTag(null);
    this.tagLayout.setTag(null);
    this.titleView.setTag(null);
    this.iconView.setTag(null);
    this.contentLayout.setTag(null);
    // Slot 6 is a second RoundImageView kept only here; it receives the card background image,
    // while the public roundImageView field holds slot 11.
    this.mboundView6 = (com.heytap.store.product.productdetail.widget.RoundImageView) bindings[6];
    this.mboundView6.setTag(null);
    this.frameLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x4 marks invalidateAll and 0x2 marks a new bean; this class never sets bit 0x1.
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
      // Both the viewHolder and bean ids are accepted; any other id returns false.
      if (BR.viewHolder == variableId) {
        setViewHolder((com.heytap.store.product.productdetail.adapter.holder.DiscountLabelViewHolder) variable);
      }
      else if (BR.bean == variableId) {
        setBean((com.heytap.store.product.productdetail.data.DiscountLabelBean) variable);
      }
      else {
        variableSet = false;
      }
    return variableSet;
  }

  @Override
  public void setViewHolder(@Nullable
      com.heytap.store.product.productdetail.adapter.holder.DiscountLabelViewHolder ViewHolder) {
    // No dirty bit, property notification or rebind follows, because executeBindings reads nothing
    // from the holder.
    this.mViewHolder = ViewHolder;
  }
  @Override
  public void setBean(@Nullable com.heytap.store.product.productdetail.data.DiscountLabelBean Bean) {
    this.mBean = Bean;
    synchronized(this) {
        // Bit 0x2 lies inside the 0x6 mask, so a new bean, null included, recomputes every bound
        // view.
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.bean);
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
        dirtyFlags = mDirtyFlags;
        // Taking and clearing the flags under the lock keeps a bean set during the pass from being
        // dropped.
        mDirtyFlags = 0;
    }
    java.lang.String beanInstallmentDesc2 = null;
    java.lang.String beanInstallmentLogo2 = null;
    boolean beanGroupInstallment2Null = false;
    boolean beanGroupInstallment2BlackCardShowInfo2Null = false;
    com.heytap.store.product.productdetail.data.DiscountLabelBean bean = mBean;
    java.lang.String beanGroupInstallment2BlackCardShowInfo2BgPicUrl = null;
    boolean beanIsTagsEmpty = false;
    com.heytap.store.product.productdetail.data.newdata.BlackCardShowInfo beanGroupInstallment2BlackCardShowInfo2 = null;
    com.heytap.store.product.productdetail.data.newdata.PayPeriodInfo beanGroupInstallment2 = null;

    // For example, a new bean alone gives 0x2 & 0x6 = 0x2, which is non-zero, so the block runs;
    // bit 0x1 alone would give 0 and skip it.
    if ((dirtyFlags & 0x6L) != 0) {



        // With a null bean every read is skipped, so both null checks below come out true and
        // isTagsEmpty stays false.
        if (bean != null) {
            // read bean.installmentDesc2
            beanInstallmentDesc2 = bean.getInstallmentDesc();
            // read bean.installmentLogo2
            beanInstallmentLogo2 = bean.getInstallmentLogo();
            // read bean.installment2
            beanGroupInstallment2 = bean.getInstallment();
            // read bean.isTagsEmpty()
            beanIsTagsEmpty = bean.isTagsEmpty();
            // read bean.blackCardShowInfo2
            beanGroupInstallment2BlackCardShowInfo2 = bean.getBlackCardShowInfo();
        }


        // read (bean.installment2 == null) ? true : false
        beanGroupInstallment2Null = ((beanGroupInstallment2) == (null)) ? (true) : (false);
        // read (bean.blackCardShowInfo2 == null) ? true : false
        beanGroupInstallment2BlackCardShowInfo2Null = ((beanGroupInstallment2BlackCardShowInfo2) == (null)) ? (true) : (false);
        // read bean.blackCardShowInfo2.bgPicUrl
        if (beanGroupInstallment2BlackCardShowInfo2 != null) {
            // The URL is read only when blackCardShowInfo exists; otherwise null is passed to
            // loadImage.
            beanGroupInstallment2BlackCardShowInfo2BgPicUrl = beanGroupInstallment2BlackCardShowInfo2.getBgPicUrl();
        }
    }
    // batch finished
    if ((dirtyFlags & 0x6L) != 0) {

        // Worked case: a bean with installment set, blackCardShowInfo null and tags present passes
        // false to setGone for tagLayout, true for contentLayout and false for frameLayout.
        com.heytap.store.product.common.databinding.ViewKt.setGone(this.tagLayout, beanGroupInstallment2Null);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.titleView, beanInstallmentDesc2);
        com.heytap.store.product.productdetail.adapter.ProductDetailBindingAdapterKt.setImageFromImageLoader(this.iconView, beanInstallmentLogo2);
        com.heytap.store.product.common.databinding.ViewKt.setGone(this.contentLayout, beanGroupInstallment2BlackCardShowInfo2Null);
        com.heytap.store.base.core.util.BindingUtilsKt.loadImage(this.mboundView6, beanGroupInstallment2BlackCardShowInfo2BgPicUrl, null, null);
        // frameLayout's flag comes from isTagsEmpty; with a null bean it stays false.
        com.heytap.store.product.common.databinding.ViewKt.setGone(this.frameLayout, beanIsTagsEmpty);
    }
  }
}
