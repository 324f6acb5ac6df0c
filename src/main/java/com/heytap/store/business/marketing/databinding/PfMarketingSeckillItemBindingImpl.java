/*
 * Backs the seckill item binding by resolving all of the layout's views once and keeping the name
 * text in sync with the goods detail's title. Setting the detail or calling invalidateAll ORs a
 * bit into mDirtyFlags and requests a rebind. executeBindings later takes and clears those bits
 * under the object's lock. If either bit was set, it copies the title into actionName. No other
 * view receives data, so only actionName and the root have their binding tags cleared.
 */
package com.heytap.store.business.marketing.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.heytap.store.business.marketing.BR;
import com.heytap.store.business.marketing.R;

public class PfMarketingSeckillItemBindingImpl extends PfMarketingSeckillItemBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps each id-only view to its slot in the bindings array. Slots 0 (root) and 1 (name text) are
   * absent because mapBindings finds them by their binding tags instead.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sIncludes = null;
    sViewsWithIds.put(R.id.chanel_top_logo, 2);
    sViewsWithIds.put(R.id.chanel_card_bg, 3);
    sViewsWithIds.put(R.id.iv_ms_product_img, 4);
    sViewsWithIds.put(R.id.fixed_layout, 5);
    sViewsWithIds.put(R.id.action_sub_title, 6);
    sViewsWithIds.put(R.id.action_ms_discount, 7);
    sViewsWithIds.put(R.id.action_ms_progressbar, 8);
    sViewsWithIds.put(R.id.action_ms_sign, 9);
    sViewsWithIds.put(R.id.action_ms_yuan_sign, 10);
    sViewsWithIds.put(R.id.action_ms_yuan, 11);
    sViewsWithIds.put(R.id.action_ms_old_yuan_sign, 12);
    sViewsWithIds.put(R.id.action_ms_old_price, 13);
    sViewsWithIds.put(R.id.action_ms_btn, 14);
    sViewsWithIds.put(R.id.action_btn_time, 15);
    sViewsWithIds.put(R.id.action_ms_change_time, 16);
  }

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * Starts with every bit set so that a half-built binding reports pending work; the constructor's
   * invalidateAll then narrows it to 0x2.
   */
  private long mDirtyFlags = -1L;

  public PfMarketingSeckillItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings walks the view tree once and fills a 17-slot array, which the private
    // constructor casts into the typed fields.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }

  private PfMarketingSeckillItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[15]
        , (com.heytap.nearx.uikit.widget.NearButton) bindings[14]
        , (android.widget.TextView) bindings[16]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[12]
        , (com.heytap.store.business.marketing.widget.SaleProgressView) bindings[8]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[6]
        , (android.widget.LinearLayout) bindings[3]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
        , (android.widget.LinearLayout) bindings[5]
        , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
        );
    // Clears the tags mapBindings used to locate these views, leaving the tag slot free for other
    // code.
    this.actionName.setTag(null);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Bit 0x2 means a full refresh, so the next executeBindings rewrites the title even if no
        // detail was ever set.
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
    // Any variable id other than goodsDetail returns false, which lets generic callers tell that
    // the variable does not belong to this layout.
    if (BR.goodsDetail == variableId) {
      setGoodsDetail((com.heytap.store.business.marketing.bean.protobuf.SeckillGoodsDetail) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setGoodsDetail(@Nullable com.heytap.store.business.marketing.bean.protobuf.SeckillGoodsDetail GoodsDetail) {
    this.mGoodsDetail = GoodsDetail;
    synchronized(this) {
      // The bit is ORed in rather than assigned, so a pending full-refresh bit is kept.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.goodsDetail);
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
      // Flags are read and cleared together under the lock. A setGoodsDetail that lands after this
      // point sets a fresh bit and schedules another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.heytap.store.business.marketing.bean.protobuf.SeckillGoodsDetail goodsDetail = mGoodsDetail;
    java.lang.String title = null;

    // Mask 0x3 covers both bits. After only setGoodsDetail the flags are 0x1, and after only
    // invalidateAll they are 0x2; either way the test passes. With a null detail the title stays
    // null and is still passed to setText.
    if ((dirtyFlags & 0x3L) != 0) {



        if (goodsDetail != null) {
          // read goodsDetail.title
          title = goodsDetail.title;
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      TextViewBindingAdapter.setText(this.actionName, title);
    }
  }
  /* flag mapping
      flag 0 (0x1L): goodsDetail
      flag 1 (0x2L): null
    flag mapping end*/
}
