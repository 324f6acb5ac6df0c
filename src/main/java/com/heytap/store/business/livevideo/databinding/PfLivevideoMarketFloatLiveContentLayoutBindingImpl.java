/*
 * Fills the market float live content binding from an inflated view tree and keeps it in step with
 * its two included layout bindings. The static tables tell mapBindings which slot of a 38-entry
 * array gets each view: slot 0 is the root, slots 1 and 2 are the includes, and the rest are views
 * found by id. A long of dirty bits records pending work: 0x1 marks a change in the first include,
 * 0x2 a change in the second, and 0x4 a full invalidation.
 */
package com.heytap.store.business.livevideo.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.heytap.store.business.livevideo.BR;

public class PfLivevideoMarketFloatLiveContentLayoutBindingImpl extends PfLivevideoMarketFloatLiveContentLayoutBinding {
  /**
   * Describes the layouts pulled in with include tags; its 38 slots match the count given to
   * mapBindings.
   */
  @Nullable
  private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(38);
    // Both includes sit inside the view at slot 0. The names, the slot numbers 1 and 2 and the
    // layout ids are matched by position, so reordering one array without the others misplaces a
    // binding.
    sIncludes.setIncludes(0, 
        new String[] {"pf_livevideo_block_popupwindow", "pf_livevideo_lv_bottom_interact"},
        new int[] {1, 2},
        new int[] {com.heytap.store.business.livevideo.R.layout.pf_livevideo_block_popupwindow, com.heytap.store.business.livevideo.R.layout.pf_livevideo_lv_bottom_interact});
    // Maps view ids to slots 3 to 37; each id appears once, and any slot must stay below 38 to fit
    // the array.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(com.heytap.store.business.livevideo.R.id.quick_click_like_view, 3);
    sViewsWithIds.put(com.heytap.store.business.livevideo.R.id.profile_layout, 4);
    sViewsWithIds.put(com.heytap.store.business.livevideo.R.id.live_name, 5);
    sViewsWithIds.put(com.heytap.store.business.livevideo.R.id.live_people, 6);
    sViewsWithIds.put(com.heytap.store.business.livevideo.R.id.live_profile_logo, 7);
    sViewsWithIds.put(com.heytap.store.business.livevideo.R.id.top_mask, 8);
    sViewsWithIds.put(com.heytap.store.business.livevideo.R.id.bottom_mask, 9);
    sViewsWithIds.put(com.heytap.store.business.livevideo.R.id.live_close, 10);
    sViewsWithIds.put(com.heytap.store.business.livevideo.R.id.live_ad, 11);
    sViewsWithIds.put(com.heytap.store.business.livevideo.R.id.live_prize_container, 12);
    sViewsWithIds.put(com.heytap.store.business.livevideo.R.id.live_prize_iv, 13);
    sViewsWithIds.put(com.heytap.store.business.livevideo.R.id.live_prize_tv, 14);
    sViewsWithIds.put(com.heytap.store.business.livevideo.R.id.live_raffle_container, 15);
    sViewsWithIds.put(com.heytap.store.business.livevideo.R.id.live_task_container, 16);
    sViewsWithIds.put(com.heytap.store.business.livevideo.R.id.live_task_title, 17);
    sViewsWithIds.put(com.heytap.store.business.livevideo.R.id.live_task_time, 18);
    sViewsWithIds.put(com.heytap.store.business.livevideo.R.id.live_raffle_entry, 19);
    sViewsWithIds.put(com.heytap.store.business.livevideo.R.id.live_raffle_entry_tv, 20);
    sViewsWithIds.put(com.heytap.store.business.livevideo.R.id.more_live_list_entry, 21);
    sViewsWithIds.put(com.heytap.store.business.livevideo.R.id.live_stream_streaming_anim, 22);
    sViewsWithIds.put(com.heytap.store.business.livevideo.R.id.live_message_bg, 23);
    sViewsWithIds.put(com.heytap.store.business.livevideo.R.id.live_msg, 24);
    sViewsWithIds.put(com.heytap.store.business.livevideo.R.id.dv_like_space, 25);
    sViewsWithIds.put(com.heytap.store.business.livevideo.R.id.dv_like_animate_view, 26);
    sViewsWithIds.put(com.heytap.store.business.livevideo.R.id.vs_lr_coming_view, 27);
    sViewsWithIds.put(com.heytap.store.business.livevideo.R.id.cl_msg_list_product_card, 28);
    sViewsWithIds.put(com.heytap.store.business.livevideo.R.id.im_msg_listview, 29);
    sViewsWithIds.put(com.heytap.store.business.livevideo.R.id.tv_new_comment_tip, 30);
    sViewsWithIds.put(com.heytap.store.business.livevideo.R.id.cl_lr_product_card, 31);
    sViewsWithIds.put(com.heytap.store.business.livevideo.R.id.iv_lr_product_img, 32);
    sViewsWithIds.put(com.heytap.store.business.livevideo.R.id.just_watched_view, 33);
    sViewsWithIds.put(com.heytap.store.business.livevideo.R.id.tv_lr_product_name, 34);
    sViewsWithIds.put(com.heytap.store.business.livevideo.R.id.tv_lr_product_name_description, 35);
    sViewsWithIds.put(com.heytap.store.business.livevideo.R.id.price_bg, 36);
    sViewsWithIds.put(com.heytap.store.business.livevideo.R.id.tv_lr_product_price, 37);
  }
  // dirty flag
  private long mDirtyFlags = 0xffffffffffffffffL;

  public PfLivevideoMarketFloatLiveContentLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 38, sIncludes, sViewsWithIds));
  }
  private PfLivevideoMarketFloatLiveContentLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 is the number of observed local fields, one per include, matching cases 0 and 1 in
    // onFieldChange; the ViewStub at slot 27 is wrapped in a new ViewStubProxy.
    super(bindingComponent, root, 2
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.view.View) bindings[9]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[31]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[28]
        , (com.heytap.store.business.livevideo.view.DivergeView) bindings[26]
        , (android.widget.Space) bindings[25]
        , (com.heytap.store.business.livevideo.view.MessagePanelView) bindings[29]
        , (android.widget.ImageView) bindings[32]
        , (android.widget.TextView) bindings[33]
        , (android.widget.ImageView) bindings[11]
        , (android.widget.ImageView) bindings[10]
        , (android.widget.LinearLayout) bindings[23]
        , (android.widget.TextView) bindings[24]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[6]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
        , (android.widget.ImageView) bindings[13]
        , (android.widget.TextView) bindings[14]
        , (android.widget.ImageView) bindings[7]
        , (androidx.cardview.widget.CardView) bindings[15]
        , (android.widget.ImageView) bindings[19]
        , (android.widget.TextView) bindings[20]
        , (com.airbnb.lottie.LottieAnimationView) bindings[22]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[16]
        , (android.widget.TextView) bindings[18]
        , (android.widget.TextView) bindings[17]
        , (com.heytap.store.business.livevideo.databinding.PfLivevideoBlockPopupwindowBinding) bindings[1]
        , (com.heytap.store.business.livevideo.databinding.PfLivevideoLvBottomInteractBinding) bindings[2]
        , (android.widget.LinearLayout) bindings[21]
        , (android.widget.ImageView) bindings[36]
        , (android.widget.LinearLayout) bindings[4]
        , (com.heytap.store.business.livevideo.view.LikeView) bindings[3]
        , (android.view.View) bindings[8]
        , (android.widget.TextView) bindings[34]
        , (android.widget.TextView) bindings[35]
        , (com.heytap.store.base.widget.view.PriceTextView) bindings[37]
        , (android.widget.TextView) bindings[30]
        , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[27])
        );
    this.rootLayout.setTag(null);
    // Makes this binding the container of each include, so a rebind requested by either one is
    // handled through this binding.
    setContainedBinding(this.vsMaskView);
    setContainedBinding(this.lvBottomInteract);
    // Lets the binding created when the stub inflates find this binding as its parent.
    this.vsComingStub.setContainingBinding(this);

    // Stores this binding on the root view so the library can find it from the view later.
    setRootTag(root);
    // Must come after the fields are set, because it calls into both included bindings and
    // schedules the first executeBindings.
    invalidateAll();
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
        // The bits are cleared under the lock before any work, so a change arriving during the
        // calls below sets new bits that this pass does not wipe.
        mDirtyFlags = 0;
    }
    // The first include runs before the second; the stub's binding runs only after inflation,
    // because getBinding is null before that.
    executeBindingsOn(vsMaskView);
    executeBindingsOn(lvBottomInteract);
    if (vsComingStub.getBinding() != null) {
        executeBindingsOn(vsComingStub.getBinding());
    }
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, so the include bits 0x1 and 0x2 are dropped; the includes are
        // invalidated directly on the next lines instead.
        mDirtyFlags = 0x4L;
    }
    vsMaskView.invalidateAll();
    lvBottomInteract.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (vsMaskView.hasPendingBindings()) {
        return true;
    }
    if (lvBottomInteract.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Stores nothing and returns true for every id and value, including null.
    boolean variableSet = true;
      return variableSet;
  }

  @Override
  public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    vsMaskView.setLifecycleOwner(lifecycleOwner);
    lvBottomInteract.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field ids follow the order of the includes, 0 for vsMaskView and 1 for
    // lvBottomInteract; any other id reports no change.
    switch (localFieldId) {
      case 0 :
        return onChangeVsMaskView((com.heytap.store.business.livevideo.databinding.PfLivevideoBlockPopupwindowBinding) object, fieldId);
      case 1 :
        return onChangeLvBottomInteract((com.heytap.store.business.livevideo.databinding.PfLivevideoLvBottomInteractBinding) object, fieldId);
    }
    return false;
  }
  private boolean onChangeVsMaskView(com.heytap.store.business.livevideo.databinding.PfLivevideoBlockPopupwindowBinding VsMaskView, int fieldId) {
    // Only BR._all, which means the whole child changed, sets the bit. A change to a single
    // property returns false and leaves the flags untouched.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeLvBottomInteract(com.heytap.store.business.livevideo.databinding.PfLivevideoLvBottomInteractBinding LvBottomInteract, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          // Same rule with bit 0x2; returning true tells the caller that a rebind is needed.
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
}
