/*
 * Fills the product video content binding from a layout whose root is a LinearLayout. Nineteen
 * id'd children are resolved into a twenty-slot array and cast by slot into the parent's fields,
 * in the parent's parameter order. They include buttons, image and text views, a price view, an
 * animation view, three ConstraintLayouts, a video render view, a FrameLayout and a seek bar. A
 * single dirty flag, all ones at first, is set to 1 by the constructor's invalidateAll and cleared
 * by executeBindings. No variable or observable field ever sets it again.
 */
package com.heytap.store.business.livevideo.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.airbnb.lottie.LottieAnimationView;
import com.garberex.appcompat.button.COUIButton;
import com.heytap.store.base.widget.view.PriceTextView;
import com.heytap.store.business.livevideo.R;
import com.heytap.store.platform.videoplayer.view.VideoPlayerSeekBar;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class PfLivevideoProductVideoContentLayoutBindingImpl extends PfLivevideoProductVideoContentLayoutBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers run from 1 to 19 in the same order as the casts below, so, for example,
     * shop_detail_video_cv at slot 12 is cast to the video render view type. Adding or reordering
     * an entry means changing the array size and the cast list together.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.btn_expand, 1);
        sViewsWithIds.put(R.id.btn_know, 2);
        sViewsWithIds.put(R.id.btn_shop_car, 3);
        sViewsWithIds.put(R.id.iv_picture, 4);
        sViewsWithIds.put(R.id.shop_detail_goods_name_tv, 5);
        sViewsWithIds.put(R.id.shop_detail_goods_price, 6);
        sViewsWithIds.put(R.id.shop_detail_goods_sub_title, 7);
        sViewsWithIds.put(R.id.shop_detail_goods_title, 8);
        sViewsWithIds.put(R.id.shop_detail_loading, 9);
        sViewsWithIds.put(R.id.shop_detail_toop, 10);
        sViewsWithIds.put(R.id.shop_detail_video_bommon, 11);
        sViewsWithIds.put(R.id.shop_detail_video_cv, 12);
        sViewsWithIds.put(R.id.shop_detail_video_down_tv, 13);
        sViewsWithIds.put(R.id.shop_detail_video_img, 14);
        sViewsWithIds.put(R.id.shop_detail_video_ll, 15);
        sViewsWithIds.put(R.id.shop_detail_video_time, 16);
        sViewsWithIds.put(R.id.shop_detail_video_view, 17);
        sViewsWithIds.put(R.id.shop_detail_seek_bar, 18);
        sViewsWithIds.put(R.id.tv_start_play, 19);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public PfLivevideoProductVideoContentLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twenty slots: the root at 0 plus nineteen mapped children.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private PfLivevideoProductVideoContentLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the type of the view in the layout; if, for example, the view at
        // slot 18 were not a VideoPlayerSeekBar, construction would throw ClassCastException. The
        // 0 passed first means no observable fields are tracked.
        super(bindingComponent, root, 0
            , (COUIButton) bindings[1]
            , (ImageView) bindings[2]
            , (Button) bindings[3]
            , (ImageView) bindings[4]
            , (TextView) bindings[5]
            , (PriceTextView) bindings[6]
            , (TextView) bindings[7]
            , (Button) bindings[8]
            , (LottieAnimationView) bindings[9]
            , (ConstraintLayout) bindings[10]
            , (ConstraintLayout) bindings[11]
            , (TXCloudVideoView) bindings[12]
            , (TextView) bindings[13]
            , (ImageView) bindings[14]
            , (FrameLayout) bindings[15]
            , (TextView) bindings[16]
            , (ConstraintLayout) bindings[17]
            , (VideoPlayerSeekBar) bindings[18]
            , (TextView) bindings[19]
            );
        // The root is kept privately as a LinearLayout and is not among the parent's fields.
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after every field is assigned, so the first pending pass never finds a field still
        // unset.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * Answers under the shared lock and is true from construction or invalidateAll until
     * executeBindings runs.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Stores nothing and reports success for any variable id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only resets the flag to zero, since none of the nineteen views takes a value from an
     * expression.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
