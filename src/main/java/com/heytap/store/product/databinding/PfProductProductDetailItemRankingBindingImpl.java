/*
 * Binds a ranking row: the RankingBean's URL goes into the image and its name into the text view.
 * The constructor maps four views, clears the tags of the three that are bound, and schedules a
 * first bind through invalidateAll. The flag bits are 0x1 for setViewHolder and 0x2 for
 * invalidateAll. executeBindings clears them under the lock and, when either is set, reads the
 * holder's RankingBean and pushes both values. The forward arrow is mapped but not bound.
 */
package com.heytap.store.product.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.heytap.store.product.BR;
import com.heytap.store.product.R;
import com.heytap.store.product.category.adapter.CategoryBindingAdapterKt;
import com.heytap.store.product.productdetail.adapter.holder.RankingViewHolder;
import com.heytap.store.product.productdetail.data.bean.RankingBean;

public class PfProductProductDetailItemRankingBindingImpl extends PfProductProductDetailItemRankingBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;

  private long mDirtyFlags;

  static  {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Only the forward arrow is found by id, at slot 3. Slots 0 to 2 are the views whose tags the
    // constructor clears.
    sViewsWithIds.put(R.id.product_ranking_forward, 3);
  }

  public PfProductProductDetailItemRankingBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 4 is the bindings array size, for slots 0 through 3.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  private PfProductProductDetailItemRankingBindingImpl(DataBindingComponent bindingComponent,
      View root, Object[] bindings) {
    super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (ImageView) bindings[1], (TextView) bindings[2], (ImageView) bindings[3]);
    // All bits are set at first, then invalidateAll overwrites them with 2.
    this.mDirtyFlags = -1L;
    this.rootLayout.setTag(null);
    this.imageView.setTag(null);
    this.textView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // This assignment drops any pending 0x1 bit. That is harmless because executeBindings masks
      // both bits with 0x3.
      this.mDirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return (this.mDirtyFlags != 0L);
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Any other variable id returns false.
    if (BR.viewHolder == variableId) {
      setViewHolder((RankingViewHolder)variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewHolder(@Nullable RankingViewHolder ViewHolder) {
    this.viewHolder = ViewHolder;
    synchronized(this) {
      // ORing in 0x1 keeps a pending 0x2 intact.
      this.mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.viewHolder);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    String rankingBeanNameText = null;
    RankingBean rankingBean;
    long dirtyFlags = 0L;
    // Taking and zeroing the flags together means a holder set mid-bind triggers another pass.
    synchronized(this) {
      dirtyFlags = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    String rankingBeanUrlText = null;
    RankingViewHolder viewHolder = this.viewHolder;
    // Example: after the constructor the flags are 2, and 2 & 3 = 2, so both name and URL are
    // read.
    if ((dirtyFlags & 0x3L) != 0L) {
      if (viewHolder != null) {
        rankingBean = viewHolder.getRankingBean();
      } else {
        rankingBean = null;
      }
      // Name and URL are read together. If the holder or bean is null, both stay null and are
      // still applied below.
      if (rankingBean != null) {
        rankingBeanNameText = rankingBean.getName();
        rankingBeanUrlText = rankingBean.getUrl();
      }
    }
    if ((dirtyFlags & 0x3L) != 0L) {
      // This uses the category module's two-argument loadImage, not the one in the base core
      // utilities.
      CategoryBindingAdapterKt.loadImage(this.imageView, rankingBeanUrlText);
      TextViewBindingAdapter.setText(this.textView, rankingBeanNameText);
    }
  }
}
