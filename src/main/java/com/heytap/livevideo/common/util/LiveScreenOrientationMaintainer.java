/*
 * Lays out the live player's video view and its overlay controls for the stream's aspect ratio and
 * the device orientation. Bundles carrying a width and height reach handlerScreenChange. It sorts
 * the height-to-width ratio into type 9 (tall), 16 or 4, records it in the static
 * TCConstants.SCREEN_ORIENTATION and passes it to setVideoViewRatio, which rebuilds the video
 * view's ConstraintLayout params. setOrientation switches the overlay between portrait and
 * landscape through setViewVisible and wires the back button to return to portrait. The
 * mIsChangeParams and isOnPause flags skip repeat layouts for an unchanged ratio and some
 * visibility changes while paused.
 */
package com.heytap.livevideo.common.util;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.heytap.livevideo.R;
import com.heytap.store.business.livevideo.bean.LiveRoomConfigForm;
import com.heytap.store.base.core.util.DisplayUtil;
import com.heytap.store.platform.tools.LogUtils;
import com.oppo.store.ContextGetter;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class LiveScreenOrientationMaintainer {
    private static final String TAG = "LiveScreenOrientationMa";
    private Activity mActivity;
    /**
     * Holds Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE. The constructor seeds it
     * from the activity and setOrientation replaces it. While it is landscape, setVideoViewRatio
     * uses the fixed 16:9 layout whatever type it is given.
     */
    private int mOrientation;
    private FrameLayout mStatusView;
    private View mAudiencePlayRoot;
    private TXCloudVideoView mTXCloudVideoView;
    /**
     * Only its measured height is read, and only for logging. If the lookup finds nothing,
     * setVideoViewRatio returns without changing anything.
     */
    private final View mView_16_9;
    private View mFullScreenBtn;
    private LiveRoomConfigForm mLiveRoomConfig;
    /**
     * setVideoViewRatio sets this once a layout has been applied, provided it is not paused and
     * the type is nonzero, and nothing here clears it. While it is set, handlerScreenChange
     * ignores events whose ratio class matches the one already recorded.
     */
    private boolean mIsChangeParams;
    /**
     * False by default, so setViewVisible hides the profile logo and profile layout unless
     * setWaterLogoVisible(true) was called first.
     */
    private boolean waterLogoVisible;


    /**
     * Looks up the child views once from the player root. The orientation is read from the
     * activity's current state, so setOrientation is only needed when it later changes.
     */
    public LiveScreenOrientationMaintainer(Activity activity, View audiencePlayRoot, TXCloudVideoView tXCloudVideoView) {
        mActivity = activity;
        mAudiencePlayRoot = audiencePlayRoot;
        mTXCloudVideoView = tXCloudVideoView;
        mFullScreenBtn = mAudiencePlayRoot.findViewById(R.id.full_screen_btn);
        mView_16_9 = mAudiencePlayRoot.findViewById(R.id.view_16_9);
        mStatusView = mAudiencePlayRoot.findViewById(R.id.live_status_layout);
        mOrientation = TCUtils.isLandscape(mActivity) ? Configuration.ORIENTATION_LANDSCAPE : Configuration.ORIENTATION_PORTRAIT;
    }

    /**
     * Builds, but does not start, a set that animates the video view's top and bottom margins from
     * start to end values in dp. Each listener reads the other animator's current value, converts
     * both values to px and writes them into the same layoutParams before reapplying them, so
     * every frame sets the two margins together. The set's 500 ms duration replaces the 400 and
     * 300 ms given to the children. With type 1, frames whose top value is 0 write nothing.
     */
    private AnimatorSet startChangeViewParamsAnimator(final int type, final ConstraintLayout.LayoutParams layoutParams, int topStart, int topEnd, int bottomStart, int bottomEnd) {
        LogUtils.d(TAG, "startChangeViewParamsAnimator topStart " + topStart + " | topEnd " + topEnd + " | bottomStart " + bottomStart + " | bottomEnd " + bottomEnd);
        final ValueAnimator topAnimator = ValueAnimator.ofInt(topStart, topEnd);
        final ValueAnimator bottomAnimator = ValueAnimator.ofInt(bottomStart, bottomEnd);
        topAnimator.setDuration(400);
        bottomAnimator.setDuration(300);

        topAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int topValue = (int) animation.getAnimatedValue();
                if (type == 1) {
                    if (topValue == 0) {
                        return;
                    }
                }

                int bottomValue = (int) bottomAnimator.getAnimatedValue();
                int topValuePx = DisplayUtil.dip2px(mAudiencePlayRoot.getContext(), topValue);
                int bottomValuePx = DisplayUtil.dip2px(mAudiencePlayRoot.getContext(), bottomValue);
                LogUtils.d(TAG, " topAnimator topValue :" + topValuePx);
                LogUtils.d(TAG, " topAnimator bottomValuePx :" + bottomValuePx);
                layoutParams.setMargins(0, topValuePx, 0, bottomValuePx);
                mTXCloudVideoView.setLayoutParams(layoutParams);
            }
        });

        bottomAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int topValue = (int) topAnimator.getAnimatedValue();
                if (type == 1) {
                    if (topValue == 0) {
                        return;
                    }
                }
                int topValuePx = DisplayUtil.dip2px(mAudiencePlayRoot.getContext(), topValue);
                int bottomValue = (int) animation.getAnimatedValue();
                int bottomValuePx = DisplayUtil.dip2px(mAudiencePlayRoot.getContext(), bottomValue);
                LogUtils.d(TAG, " bottomAnimator topValue :" + topValuePx);
                LogUtils.d(TAG, " bottomAnimator bottomValuePx :" + bottomValuePx);
                layoutParams.setMargins(0, topValuePx, 0, bottomValuePx);
                mTXCloudVideoView.setLayoutParams(layoutParams);

            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(topAnimator, bottomAnimator);
        animatorSet.setDuration(500);
        return animatorSet;
    }

    boolean isOnPause;

    /**
     * Computes height divided by width from EVT_PARAM1 and EVT_PARAM2. For example, 720x1280 gives
     * 1.78 and type 9, 1280x720 gives 0.5625 and type 16, and 640x480 gives 0.75 and type 4. A
     * width of 0 makes the float division yield Infinity or NaN. Both reach the type 9 branch,
     * because the comparison is negated.
     */
    public void handlerScreenChange(Bundle bundle) {
        if (bundle == null) {
            return;
        }

        final int width = bundle.getInt("EVT_PARAM1", 0);
        final int height = bundle.getInt("EVT_PARAM2", 0);
        float ratio = (float) height / width;
        LogUtils.d(TAG, "onError: width " + width);
        LogUtils.d(TAG, "onError: height " + height);
        LogUtils.d(TAG, "handlerScreenChange: ratio " + ratio);
        int videoRatio = 9;
        if (!(ratio < 1.3f)) {
            LogUtils.d(TAG, "handlerScreenChange: " + TCConstants.SCREEN_ORIENTATION);
            mAudiencePlayRoot.findViewById(R.id.audience_background).setVisibility(View.GONE);
            // In landscape the type is only recorded, and the back button later uses it to lay out
            // the video after the return to portrait.
            if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                TCConstants.SCREEN_ORIENTATION = 9;
                return;
            }
            // Returns early when this type is already applied, so a run of identical size events
            // rebuilds the layout only once.
            if (TCConstants.SCREEN_ORIENTATION == 9) {
                if (mIsChangeParams) {
                    return;
                }
            }
            TCConstants.SCREEN_ORIENTATION = 9;
        } else {
            // The full screen button is shown for wide streams, but only in portrait.
            if (mFullScreenBtn != null) {
                if (mOrientation == Configuration.ORIENTATION_PORTRAIT) {
                    mFullScreenBtn.setVisibility(View.VISIBLE);
                }
            }
            mAudiencePlayRoot.findViewById(R.id.audience_background).setVisibility(View.VISIBLE);
            // Layout type 16 is the default for every ratio below 1.3. Ratios from 0.8 up to 1.3,
            // at 0.5 or below, or exactly 0.6, keep layout type 16 but leave SCREEN_ORIENTATION
            // untouched, so these are never skipped as repeats.
            videoRatio = 16;
            if (ratio < 0.6f && ratio > 0.5f) {//16:9的值是0.5625
                if (TCConstants.SCREEN_ORIENTATION == 16) {
                    if (mIsChangeParams) {
                        return;
                    }
                }
                TCConstants.SCREEN_ORIENTATION = 16;
            } else if (ratio > 0.6f && ratio < 0.8f) {//4:3的值是0.75
                if (TCConstants.SCREEN_ORIENTATION == 4) {
                    if (mIsChangeParams) {
                        return;
                    }
                }
                TCConstants.SCREEN_ORIENTATION = 4;
                videoRatio = 4;
            }
            // As with tall streams, landscape keeps its fixed 16:9 layout and only the recorded
            // type changes.
            if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                return;
            }
        }
        setVideoViewRatio(videoRatio);
    }

    /**
     * Once the root is null, setVideoViewRatio returns at its guard. The video view stays
     * referenced and is hidden.
     */
    public void onDestroy() {
        if (mAudiencePlayRoot != null) {
            mAudiencePlayRoot = null;
        }
        if (mTXCloudVideoView != null) {
            mTXCloudVideoView.setVisibility(View.GONE);
        }
        if (mStatusView != null) {
            mStatusView = null;
        }
        if (mActivity != null) {
            mActivity = null;
        }
    }

    /**
     * While paused, setVideoViewRatio leaves the full screen button alone in the landscape and
     * wide cases and does not set mIsChangeParams. The next size event after resuming therefore
     * lays the video out again.
     */
    public void onPause() {
        isOnPause = true;

    }

    public void onResume() {
        isOnPause = false;

    }

    public void setLiveRoomConfig(LiveRoomConfigForm liveRoomConfig) {
        mLiveRoomConfig = liveRoomConfig;
    }

    /**
     * Portrait shows the overlay controls and hides the back button, and landscape does the
     * reverse. The message background is hidden in both. Each call installs a new click listener,
     * which reads mOrientation when clicked.
     */
    public void setOrientation(int Orientation) {
        mOrientation = Orientation;
        boolean isPortrait = (mOrientation == Configuration.ORIENTATION_PORTRAIT);
        setViewVisible(isPortrait ? View.VISIBLE : View.GONE);
        mAudiencePlayRoot.findViewById(R.id.live_message_bg).setVisibility(View.GONE);
        Button mBackButton = mAudiencePlayRoot.findViewById(R.id.left_back_btn);
        mBackButton.setVisibility(isPortrait ? View.GONE : View.VISIBLE);
        mBackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click forces the activity into portrait and reapplies the portrait overlay
                // through this same method. It then lays out the video with the last recorded type
                // and shows the system bars again.
                if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    TCUtils.setActivityScreenOrientation(mActivity, Configuration.ORIENTATION_PORTRAIT);
                    setOrientation(Configuration.ORIENTATION_PORTRAIT);
                    setVideoViewRatio(TCConstants.SCREEN_ORIENTATION);
                    TCUtils.showNavigationBarStatusBar(mActivity, true);
                }
            }
        });

    }

    /**
     * The orientation is set first because the one-argument overload picks its landscape or
     * portrait layout from mOrientation.
     */
    public void setVideoViewRatio(int screenOrientation, int orientation) {
        setOrientation(orientation);
        setVideoViewRatio(screenOrientation);
    }

    /**
     * Applies visible to each overlay control, then narrows the result. The gift icon is always
     * hidden, the like count is hidden while it reads "0", and the profile logo and layout stay
     * hidden unless the water logo flag is set.
     */
    public void setViewVisible(int visible) {
        mAudiencePlayRoot.findViewById(R.id.iv_lr_like).setVisibility(visible);
        mAudiencePlayRoot.findViewById(R.id.iv_lr_share).setVisibility(visible);
        mAudiencePlayRoot.findViewById(R.id.iv_lr_gift).setVisibility(View.GONE);
        mAudiencePlayRoot.findViewById(R.id.iv_lr_comment).setVisibility(visible);
        mAudiencePlayRoot.findViewById(R.id.iv_lv_shop_bag).setVisibility(visible);
        mAudiencePlayRoot.findViewById(R.id.tv_lv_shop_bag_count).setVisibility(visible);
        TextView tvLike = mAudiencePlayRoot.findViewById(R.id.tv_lr_like_num);
        if (tvLike.getText().equals("0")) {
            tvLike.setVisibility(View.GONE);
        } else {
            tvLike.setVisibility(visible);
        }
        mAudiencePlayRoot.findViewById(R.id.live_ad).setVisibility(visible);
        mAudiencePlayRoot.findViewById(R.id.top_mask).setVisibility(visible);
        mAudiencePlayRoot.findViewById(R.id.bottom_mask).setVisibility(visible);
        mAudiencePlayRoot.findViewById(R.id.im_msg_listview).setVisibility(visible);
        mAudiencePlayRoot.findViewById(R.id.live_close).setVisibility(visible);
        mAudiencePlayRoot.findViewById(R.id.live_profile_logo).setVisibility(visible);
        mAudiencePlayRoot.findViewById(R.id.profile_layout).setVisibility(visible);
        mAudiencePlayRoot.findViewById(R.id.dv_like_animate_view).setVisibility(visible);
        if (!waterLogoVisible) {
            mAudiencePlayRoot.findViewById(R.id.live_profile_logo).setVisibility(View.GONE);
            mAudiencePlayRoot.findViewById(R.id.profile_layout).setVisibility(View.GONE);
        }

        // The config flags below take effect only when showing with a config present. Hiding
        // ignores them, so landscape hides these controls whatever the flags say.
        if (mLiveRoomConfig == null || visible != View.VISIBLE) {
            return;
        }
        if (mLiveRoomConfig != null) {
            // A flag is on only when it equals 1, or for comment when it is missing. Any other
            // value hides the control. The shop bag count is not tied to enableGoods.
            if (mLiveRoomConfig.enableComment == null || mLiveRoomConfig.enableComment == 1) {
                mAudiencePlayRoot.findViewById(R.id.iv_lr_comment).setVisibility(View.VISIBLE);
            } else {
                mAudiencePlayRoot.findViewById(R.id.iv_lr_comment).setVisibility(View.GONE);
            }
            if (mLiveRoomConfig.enableLike == 1) {
                mAudiencePlayRoot.findViewById(R.id.iv_lr_like).setVisibility(View.VISIBLE);
            } else {
                mAudiencePlayRoot.findViewById(R.id.iv_lr_like).setVisibility(View.GONE);
            }
            if (mLiveRoomConfig.enableGoods == 1) {
                mAudiencePlayRoot.findViewById(R.id.iv_lv_shop_bag).setVisibility(View.VISIBLE);
            } else {
                mAudiencePlayRoot.findViewById(R.id.iv_lv_shop_bag).setVisibility(View.GONE);
            }
            if (mLiveRoomConfig.enableShare == 1) {
                mAudiencePlayRoot.findViewById(R.id.iv_lr_share).setVisibility(View.VISIBLE);
            } else {
                mAudiencePlayRoot.findViewById(R.id.iv_lr_share).setVisibility(View.GONE);
            }

            // When goods and share are both exactly 0 and comment is on, the comment control is
            // widened to 280 dp by editing its existing layout params in place.
            if (mLiveRoomConfig.enableGoods == 0
                    && mLiveRoomConfig.enableShare == 0
                    && (mLiveRoomConfig.enableComment == null || mLiveRoomConfig.enableComment == 1)
            ) {
                mAudiencePlayRoot.findViewById(R.id.iv_lr_comment).getLayoutParams().width = DisplayUtil.dip2px(ContextGetter.getContext(), 280);
            }
        }

    }

    public void setWaterLogoVisible(boolean waterLogoVisible) {
        this.waterLogoVisible = waterLogoVisible;
    }

    /**
     * Rebuilds the video view's constraints from scratch on every call. A width and height of 0
     * mean match constraint, with the view pinned to the root's top, start and end. The type is
     * stored in TCConstants.SCREEN_ORIENTATION before the layout is chosen, so the landscape path
     * records it even though it does not use it.
     */
    public void setVideoViewRatio(int screenOrientation) {
        if (mView_16_9 == null || mAudiencePlayRoot == null || mTXCloudVideoView == null) {
            return;
        }
        LogUtils.d(TAG, "setVideoViewRatio: " + screenOrientation);
        final ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, 0);
        layoutParams.topToTop = mAudiencePlayRoot.getId();
        layoutParams.startToStart = mAudiencePlayRoot.getId();
        layoutParams.endToEnd = mAudiencePlayRoot.getId();
        TCConstants.SCREEN_ORIENTATION = screenOrientation;
        // With all four sides pinned and a 16:9 ratio, the video is fitted and centred within the
        // root. The status layout moves to 55 dp from the top.
        if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            layoutParams.dimensionRatio = "16:9";
            layoutParams.bottomToBottom = mAudiencePlayRoot.getId();
            mTXCloudVideoView.setLayoutParams(layoutParams);
            if (mFullScreenBtn != null) {
                if (!isOnPause) {
                    mFullScreenBtn.setVisibility(View.GONE);
                }
            }
            if (mStatusView != null) {
                if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                    ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) mStatusView.getLayoutParams();
                    layoutParams1.setMargins(0, DisplayUtil.dip2px(mAudiencePlayRoot.getContext(), 55), 0, 0);
                }
            }
            return;
        }


        // These measured heights only feed the log lines, and they read 0 before the views are
        // laid out.
        int i = mView_16_9.getHeight();//16:9 的高度
        int j = DisplayUtil.px2dip(mAudiencePlayRoot.getContext(), i);
        LogUtils.d(TAG, "setVideoViewRatio 16:9 的高度   px :" + i);
        LogUtils.d(TAG, "setVideoViewRatio 16:9 的高度px2dp :" + j);

        int height = mAudiencePlayRoot.getHeight();//布局的高度
        int height_px2dp = DisplayUtil.px2dip(mAudiencePlayRoot.getContext(), height);
        LogUtils.d(TAG, "setVideoViewRatio 跟布局的高度   px :" + height);
        LogUtils.d(TAG, "setVideoViewRatio 跟布局的高度px2dp :" + height_px2dp);
        String stringValue = null;
        // Types other than 9, 16 and 4, such as 0, match no case. The video then keeps its current
        // layout params but is still made visible below.
        switch (screenOrientation) {
            // Tall video has no ratio and all four sides pinned, so it fills the whole root with
            // no margins, and the full screen button is hidden.
            case 9:
                if (mFullScreenBtn != null) {
                    mFullScreenBtn.setVisibility(View.GONE);
                }
                layoutParams.bottomToBottom = mAudiencePlayRoot.getId();
                if (mStatusView != null) {
                    if (mOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                        ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) mStatusView.getLayoutParams();
                        layoutParams1.setMargins(0, DisplayUtil.dip2px(mAudiencePlayRoot.getContext(), 55), 0, 0);
                    }
                }
                layoutParams.setMargins(0, 0, 0, 0);
                mTXCloudVideoView.setLayoutParams(layoutParams);
                break;
            case 16:
            case 4:
                boolean isFoldScreenOpenedWithOutMagicWindow = TCUtils.isFoldScreenOpenedWithOutMagicWindow(mActivity);
                if (mFullScreenBtn != null) {
                    if (isFoldScreenOpenedWithOutMagicWindow) {
                        mFullScreenBtn.setVisibility(View.GONE);
                    } else {
                        if (!isOnPause) {
                            mFullScreenBtn.setVisibility(View.VISIBLE);
                        }
                    }
                }
                int ratioResId = screenOrientation == 4 ? R.string.ratio_4_3 : R.string.ratio_16_9;
                stringValue = mAudiencePlayRoot.getContext().getResources().getString(ratioResId);
                layoutParams.dimensionRatio = stringValue;
                // On an opened fold screen the view is pinned on all sides and centred at the
                // ratio. Otherwise the bottom is freed and the view hangs 182 dp below the top,
                // with its height set by its width and the ratio string from resources.
                if (isFoldScreenOpenedWithOutMagicWindow) {
                    layoutParams.bottomToBottom = mAudiencePlayRoot.getId();
                    layoutParams.setMargins(0, 0, 0, 0);
                } else {
                    layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.UNSET;
                    layoutParams.setMargins(0, DisplayUtil.dip2px(mAudiencePlayRoot.getContext(), 182), 0, 0);
                }
                mTXCloudVideoView.setLayoutParams(layoutParams);
                // The status layout sits 152 dp from the top for both wide layouts.
                if (mStatusView != null) {
                    ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) mStatusView.getLayoutParams();
                    layoutParams1.setMargins(0, DisplayUtil.dip2px(mAudiencePlayRoot.getContext(), 152), 0, 0);
                }


                break;
        }

        if (stringValue != null) {
            LogUtils.d(TAG, "setVideoViewRatio: ratioStr " + stringValue);
        }
        // Shows the video view 300 ms after the new params are set, through a task posted to the
        // view.
        mTXCloudVideoView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTXCloudVideoView.setVisibility(View.VISIBLE);
            }
        }, 300);
        // Marks the layout as applied so handlerScreenChange can skip repeats. A call while
        // paused, or with type 0, leaves the flag as it was.
        if (!isOnPause) {
            if (screenOrientation != 0) {
                mIsChangeParams = true;
            }
        }
    }


}
