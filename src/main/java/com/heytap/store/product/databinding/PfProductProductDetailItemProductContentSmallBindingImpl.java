/*
 * Binds one small article card from its ProductContentSmallViewHolder. The holder's three LiveData
 * are observed as local fields 0 to 2, so an update to one of them rebinds only its own view. A
 * new holder or a full bind refreshes everything, including the cover and title, which are read
 * from the holder and not observed. Each step registers its LiveData again before reading it, so
 * switching holders moves the observers to the new holder's data.
 */
package com.heytap.store.product.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.heytap.store.base.core.util.BindingUtilsKt;
import com.heytap.store.content.bean.Articles;
import com.heytap.store.product.BR;
import com.heytap.store.product.productdetail.adapter.holder.ProductContentSmallViewHolder;

/**
 * A small article card: cover (viewHolder.imageUrl) and title (viewHolder.article.title.title) from the holder; the
 * author's avatar and name from the observed avatarLiveData and nameLiveData; the author row shown while
 * visibleLiveData is true (not for videos). Flags: 0x1 avatar, 0x2 name, 0x4 visible, 0x8 holder, 0x10 full bind.
 */
public class PfProductProductDetailItemProductContentSmallBindingImpl extends PfProductProductDetailItemProductContentSmallBinding {

  /**
   * The five views the bindings write to, taken from slots 1 to 5 in the constructor.
   */
  @NonNull
  private final ImageView cover;
  @NonNull
  private final TextView titleView;
  @NonNull
  private final View authorRow;
  @NonNull
  private final ImageView avatar;
  @NonNull
  private final TextView name;

  /**
   * Overwritten by invalidateAll in the constructor before any pass reads it.
   */
  private long mDirtyFlags = -1L;

  public PfProductProductDetailItemProductContentSmallBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 0 root, 1 cover, 2 title, 3 author row, 4 avatar, 5 name
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, null));
  }

  private PfProductProductDetailItemProductContentSmallBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Three observed local fields: avatar, name and visible LiveData, in registration slots 0, 1
    // and 2.
    super(bindingComponent, root, 3);
    ((View) bindings[0]).setTag(null);
    this.cover = (ImageView) bindings[1];
    this.cover.setTag(null);
    this.titleView = (TextView) bindings[2];
    this.titleView.setTag(null);
    this.authorRow = (View) bindings[3];
    this.authorRow.setTag(null);
    this.avatar = (ImageView) bindings[4];
    this.avatar.setTag(null);
    this.name = (TextView) bindings[5];
    this.name.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x10 is in every mask, so the first pass runs all four steps even with no holder; the
      // author row is then hidden and the texts are cleared.
      mDirtyFlags = 0x10L;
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
    if (BR.viewHolder == variableId) {
      setViewHolder((ProductContentSmallViewHolder) variable);
      return true;
    }
    return false;
  }

  @Override
  public void setViewHolder(@Nullable ProductContentSmallViewHolder viewHolder) {
    this.viewHolder = viewHolder;
    synchronized (this) {
      // 0x8 is in every mask, so a new holder rebinds all four steps and moves each observer to
      // its own LiveData.
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.viewHolder);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Only whole-object changes of local fields 0 to 2 count; any other id or field returns false
    // and causes no rebind.
    if (fieldId != BR._all || localFieldId < 0 || localFieldId > 2) return false;
    synchronized (this) {
      // The bit is 1 << id: field 1, the name, gives 0x2. Then 0x2 & 0x1a is nonzero while 0x2 &
      // 0x19 and 0x2 & 0x1c are zero, so only the name is set again.
      mDirtyFlags |= 1L << localFieldId;
    }
    return true;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags;
    synchronized (this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ProductContentSmallViewHolder viewHolder = this.viewHolder;
    // The three getters are called on every pass, even for steps that then do not run.
    LiveData<String> avatarData = viewHolder == null ? null : viewHolder.getAvatarLiveData();
    LiveData<String> nameData = viewHolder == null ? null : viewHolder.getNameLiveData();
    LiveData<Boolean> visibleData = viewHolder == null ? null : viewHolder.getVisibleLiveData();
    if ((dirtyFlags & 0x19L) != 0) {
      updateLiveDataRegistration(0, avatarData);
      // A null holder, LiveData or value passes a null URL.
      BindingUtilsKt.loadImage(this.avatar, avatarData == null ? null : avatarData.getValue(), null, null);
    }
    if ((dirtyFlags & 0x1aL) != 0) {
      updateLiveDataRegistration(1, nameData);
      TextViewBindingAdapter.setText(this.name, nameData == null ? null : nameData.getValue());
    }
    if ((dirtyFlags & 0x1cL) != 0) {
      updateLiveDataRegistration(2, visibleData);
      // A null value or a missing holder gives false, so the row stays GONE until visibleData
      // holds true.
      boolean visible = ViewDataBinding.safeUnbox(visibleData == null ? null : visibleData.getValue());
      this.authorRow.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
    // The cover and title update only for a new holder or a full bind, because they are not
    // observed.
    if ((dirtyFlags & 0x18L) != 0) {
      Articles article = viewHolder == null ? null : viewHolder.getArticle();
      BindingUtilsKt.loadImage(this.cover, viewHolder == null ? null : viewHolder.getImageUrl(), null, null);
      // A null article, or a null title object, clears the text.
      TextViewBindingAdapter.setText(this.titleView,
          article == null || article.title == null ? null : article.title.title);
    }
  }
}
