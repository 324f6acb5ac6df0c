/*
 * Shows announcement and exit popups through one process-wide instance that owns at most one
 * PopupDialog at a time. Each show method first calls dismissDialog to release the previous popup,
 * its video player and its colour observer, then builds a new dialog and wires handlers that send
 * statistics and follow deep links. A popup is shown at once only if the activity is not finishing
 * and the instance is not paused. Otherwise it stays built, and setPause(false) shows it later,
 * but only if nothing has been shown yet (firstTime). Fields such as announceId, title, newUser
 * and birthday carry the current popup's data, so that deferred exposure events and click handlers
 * can read it.
 */
package com.oppo.store.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.heytap.store.base.core.util.DisplayUtil;
import com.heytap.store.base.core.util.deeplink.DeepLinkInterpreter;
import com.heytap.store.base.core.util.deeplink.navigationcallback.NavCallbackImpl;
import com.heytap.store.base.core.util.statistics.StatisticsUtil;
import com.heytap.store.base.core.util.statistics.bean.SensorsBean;
import com.heytap.store.base.core.util.statistics.bean.StatisticsBean;
import com.heytap.store.homeservice.IHomeService;
import com.heytap.store.homeservice.bean.ColorConfig;
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter;
import com.heytap.store.platform.imageloader.ImageLoader;
import com.heytap.store.platform.tools.LogUtils;
import com.heytap.store.platform.videoplayer.wrapper.VideoPlayerViewWrapper;
import com.heytap.store.platform.videoplayer.wrapper.VideoPlayerWrapper;
import com.oplus.nearx.track.autoevent.autotrack.aop.AutoTrackHelper;
import com.oppo.store.bean.AnnounceDialogBean;
import com.oppo.store.bean.BirthdayAnnounceData;
import com.oppo.store.main.R;
import com.oppo.store.pay.presenter.MainPresenter;
import com.oppo.store.protobuf.BannerDetails;
import com.oppo.store.util.AnnounceBeanConverseUtil;
import com.oppo.store.util.popupcontroller.base.PopupDialog;

public class AnnounceDialog2 {
    private static final String TAG = "AnnounceDialog";
    /**
     * Cleared by show() and never set back to true on this instance, so setPause displays a
     * deferred popup only if no popup was shown before.
     */
    private boolean firstTime = true;
    /**
     * Created lazily by getInstance and cleared by release; the next getInstance call then builds
     * a new instance whose firstTime is true again.
     */
    private static AnnounceDialog2 sInstance;
    /**
     * The current announcement's id and title, reused by setPause for its exposure event; the exit
     * popup sets both to empty strings.
     */
    private String announceId;
    private String title;
    private boolean newUser;
    PopupDialog popupDialog;
    /**
     * Set by showBanner (false) and showBirthdayAnnounce (true) before showAnnounce runs, because
     * both tracking calls read this field rather than a parameter.
     */
    private boolean birthday;
    /**
     * The colour LiveData and observer registered for the current announce popup, kept so
     * dismissDialog can unregister the observer before a new popup replaces it.
     */
    private LiveData<ColorConfig> colorLiveData;
    private Observer<ColorConfig> colorObserver;
    /**
     * Player of the current video popup; cleared by dismissDialog, or by that popup's dismiss
     * listener while the field still refers to it.
     */
    private VideoPlayerWrapper videoPlayer;

    /**
     * 消除对话框
     */
    private void dismissDialog() {
        // Only the observer is checked, because showAnnounce assigns colorLiveData in the same
        // block right after it.
        if (colorObserver != null) {
            colorLiveData.removeObserver(colorObserver);
            colorObserver = null;
        }
        if (this.popupDialog != null) {
            // Exceptions from dismissing or releasing are swallowed, so the fields below are still
            // cleared.
            try {
                if (popupDialog.isShowing()) {
                    popupDialog.dismissPopup(false);
                } else if (videoPlayer != null) {
                    videoPlayer.stopPlay(true);
                    videoPlayer.onDestroy();
                }
            } catch (Exception ignore) {
            }

            this.videoPlayer = null;
            this.popupDialog = null;
        }
    }

    /**
     * 统计广告信息
     *
     * @param isClick 点击还是曝光
     */
    private void trackAdEvent(Context context, String adId, String adName, boolean isClick, boolean isNewUser, boolean isBirthday) {
        // Click and exposure share event 301101 and differ only in the sub-id; the page id is
        // fixed at 3 and the ad id is passed as the page code.
        String exEventId = isClick ? "102" : "101";
        new StatisticsBean("301101", exEventId).pageId(String.valueOf(3))
                .setPageCode(adId).statistics();
        String module;
        // Birthday takes precedence over new user: isBirthday=true with isNewUser=true still
        // reports the birthday module.
        if (isBirthday) {
            module = context.getString(R.string.statistics_user_birthday_ad);
        } else if (isNewUser) {
            module = context.getString(R.string.statistics_new_user_interstitial_ad);
        } else {
            module = context.getString(R.string.statistics_interstitial_ad);
        }
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("module", module);
        sensorsBean.setValue("adId", adId);
        sensorsBean.setValue("adName", adName);
        // The same bean is sent as either the click event or the exposure event, depending on
        // isClick.
        if (isClick) {
            StatisticsUtil.sensorsStatistics("storeapp_ad_clk", sensorsBean);
        } else {
            StatisticsUtil.sensorsStatistics("storeapp_ad_exp", sensorsBean);
        }
    }

    /**
     * Lazy creation with no locking; the instance lives until release() is called.
     */
    public static AnnounceDialog2 getInstance() {
        if (sInstance == null) {
            sInstance = new AnnounceDialog2();
        }
        return sInstance;
    }

    /**
     * Applies the home service's colour styling to the dialog's window only when the config's
     * color value equals 1; any exception is ignored, for example when getWindow() returns null.
     */
    private void updateDialogColor(IHomeService iHomeService, PopupDialog popupDialog, ColorConfig colorConfig) {
        try {
            if (colorConfig != null && colorConfig.getColor() == 1) {
                iHomeService.applyColorConfig(popupDialog.getWindow().getDecorView());
            }
        } catch (Exception exception) {
        }
    }

    /**
     * Builds an announce popup from the bean: close and image click handlers, colour updates, and
     * then either a picture or a video. It is shown immediately when the activity is active, or
     * later by setPause. The optional onClickListener runs after a tap on the close button or on
     * the image.
     */
    private void showAnnounce(Activity context, AnnounceDialogBean announceInfos, boolean isNewUser, View.OnClickListener onClickListener) {
        // Releases any earlier popup, player and observer before the fields below are overwritten.
        dismissDialog();
        newUser = isNewUser;
        popupDialog = new PopupDialog(context, R.style.main_customDialog);

        popupDialog.setContentView(R.layout.dialog_announce);
        announceId = String.valueOf(announceInfos.getId());
        title = announceInfos.getTitle();
        // Reads the popupDialog field when the click happens; the null check covers the field
        // having been cleared by dismissDialog or release.
        popupDialog.findViewById(R.id.dialog_delete).setOnClickListener(v -> {
            if (popupDialog != null) {
                popupDialog.dismissPopup(false);
            }
            if (onClickListener != null) {
                onClickListener.onClick(v);
            }
            AutoTrackHelper.trackViewOnClick(v);
        });
        IHomeService iHomeService = HTAliasRouter.getInstance().getService(IHomeService.class);
        if (iHomeService != null) {
            LiveData<ColorConfig> colorConfigLiveData = iHomeService.getColorConfigLiveData();
            // The current colour is applied once right away; the observer registered below handles
            // later changes.
            ColorConfig config = colorConfigLiveData.getValue();
            updateDialogColor(iHomeService, popupDialog, config);
            // Observing needs a lifecycle owner, so other activities get only the initial colour.
            if (context instanceof LifecycleOwner) {
                // This local copy keeps the observer colouring this dialog until the next popup
                // removes the observer.
                PopupDialog finalPopupDialog = popupDialog;
                colorObserver = colorConfig -> {
                    updateDialogColor(iHomeService, finalPopupDialog, colorConfig);
                };
                // Stored so dismissDialog removes the observer from this same LiveData.
                colorLiveData = colorConfigLiveData;
                colorConfigLiveData.observe((LifecycleOwner) context, colorObserver);
            }
        }
        popupDialog.findViewById(R.id.dialog_img_layout).setOnClickListener((v) -> {
            // Without a link, the tap sends no click event and does not navigate, but it still
            // runs the listener and closes the popup.
            if (!TextUtils.isEmpty(announceInfos.getLink())) {
                // Reads the birthday field as it is at click time, not as it was when the popup
                // was built.
                trackAdEvent(context, String.valueOf(announceInfos.getId()), announceInfos.getTitle(), true, isNewUser, birthday);
                DeepLinkInterpreter deepLinkInterpreter = new DeepLinkInterpreter(announceInfos.getLink());
                deepLinkInterpreter.operate(context, new NavCallbackImpl() {

                    @Override
                    public void onInterrupt(DeepLinkInterpreter response) {
                    }
                });
            }
            if (onClickListener != null) {
                onClickListener.onClick(v);
            }
            if (popupDialog != null) {
                popupDialog.dismissPopup(false);
            }
            AutoTrackHelper.trackViewOnClick(v);
        });

        if (popupDialog.getWindow() != null) {
            // A transparent window background leaves only the layout's own drawing visible.
            popupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }

        // A non-empty local video takes precedence over the remote one: with both set, the local
        // path is played.
        String medaisUrl = announceInfos.getVideo();
        if (announceInfos.getLocalVideo() != null && !announceInfos.getLocalVideo().isEmpty()) {
            medaisUrl = announceInfos.getLocalVideo();
        }


        if (medaisUrl == null || medaisUrl.isEmpty()) {
            //无视频，展示图片
            popupDialog.findViewById(R.id.media_video_ly).setVisibility(View.GONE);
            ImageView img = popupDialog.findViewById(R.id.dialog_img);
            img.setVisibility(View.VISIBLE);
            // Picture corners are rounded by 18dp converted to pixels.
            ImageLoader.load(announceInfos.getPic()).roundCorner(DisplayUtil.dip2px(18)).into(img);
        } else {
            //有视频，展示视频
            popupDialog.findViewById(R.id.dialog_img).setVisibility(View.GONE);
            popupDialog.findViewById(R.id.media_video_ly).setVisibility(View.VISIBLE);
            // The player is bound to the layout's view stub and starts playing immediately, even
            // when the popup itself is shown only later by setPause.
            VideoPlayerViewWrapper videoPlayerViewWrapper = new VideoPlayerViewWrapper();
            videoPlayerViewWrapper.bindViewStub(popupDialog.findViewById(R.id.media_video));
            VideoPlayerWrapper videoPlayerWrapper = new VideoPlayerWrapper(context);
            videoPlayerWrapper.setTransparentBackground(true);
            videoPlayerWrapper.setPlayerView(videoPlayerViewWrapper);
            videoPlayerWrapper.setRenderMode(1);
            videoPlayerWrapper.startPlay(medaisUrl);
            // Recorded so dismissDialog can release this player if the popup is replaced before it
            // is ever shown.
            videoPlayer = videoPlayerWrapper;

            //视频内容释放
            popupDialog.setOnDismissListener(dialog -> {
                LogUtils.Companion companion = LogUtils.Companion;
                companion.log("生日权益对话框关闭，释放播放器");
                // Clears the field only if no newer popup has already replaced it with its own
                // player; this popup's player is released either way.
                if (videoPlayer == videoPlayerWrapper) {
                    videoPlayer = null;
                }
                videoPlayerWrapper.stopPlay(true);
                videoPlayerWrapper.onDestroy();
            });
        }

        // The exposure is tracked and the popup shown only for a live, unpaused activity;
        // otherwise setPause(false) may show it later.
        if (context != null && !context.isFinishing() && !isPaused()) {
            LogUtils.Companion companion = LogUtils.Companion;
            companion.log(TAG, "dialog.show: onPause" + this.isPaused());
            companion.log(TAG, "dialog.show: isFirstTime" + this.firstTime);
            trackAdEvent(context, announceId, title, false, isNewUser, birthday);
            show(context);
        }

        // Announce popups close only through their buttons, because touches outside and the back
        // key do not cancel them.
        popupDialog.setCanceledOnTouchOutside(false);
        popupDialog.setCancelable(false);
    }

    /**
     * Sends the exit popup's close event; both close views and the cancel listener use it.
     */
    private void reportCloseDialog() {
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("module", "弹窗-app退出");
        sensorsBean.setValue("attach", "关闭弹窗");
        StatisticsUtil.sensorsStatistics("storeapp_module_clk", sensorsBean);
    }

    public boolean isPaused() {
        return paused;
    }

    /**
     * Changed only through setPause; while it is true, new popups are built but not shown.
     */
    boolean paused;


    /**
     * Only drops the singleton and the popup reference; the next getInstance call creates a fresh
     * instance.
     */
    public void release() {
        sInstance = null;
        popupDialog = null;
    }

    /**
     * Stores the pause flag. When it is false and the activity is live, a popup that was built but
     * never shown is displayed with its exposure event, provided firstTime is still true.
     */
    public void setPause(Activity context, boolean isPause) {
        this.paused = isPause;
        LogUtils.Companion companion = LogUtils.Companion;
        companion.log(TAG, "setPause: isPause->" + this.paused);
        companion.log(TAG, "setPause: isFirstTime->" + this.firstTime);
        if (!this.paused && !context.isFinishing()) {
            if (popupDialog != null) {
                // The exit popup passes this check too, because it sets announceId to an empty
                // string rather than null.
                if (announceId != null) {
                    if (this.firstTime) {
                        trackAdEvent(context, announceId, title, false, newUser, birthday);
                        show(context);
                    }
                }
            }
        }
    }

    /**
     * Converts the banner into an announce bean and shows it with no extra click listener, then
     * notifies an IMainInterface activity even if showing was deferred by the pause flag.
     */
    public void showBanner(Activity context, BannerDetails bannerDetails, boolean isNewUser) {
        birthday = false;
        showAnnounce(context, AnnounceBeanConverseUtil.INSTANCE.fromBannerDetails(bannerDetails), isNewUser, null);

        if (context != null && context instanceof MainPresenter.IMainInterface) {
            ((MainPresenter.IMainInterface) context).onBannerAnnounceShown(bannerDetails);
        }
    }

    /**
     * Needs popupDialog to be non-null; after this call, setPause no longer shows popups on this
     * instance.
     */
    public void show(Activity context) {
        this.firstTime = false;
        popupDialog.show();
    }

    /**
     * Builds the exit popup: the wrapper and close views dismiss it and report a close, the exit
     * button finishes the activity, and the image reports a click and opens clickUrl when it is
     * not empty.
     */
    public void showExitDialog(Activity context, String imgUrl, String clickUrl) {
        dismissDialog();
        newUser = false;
        popupDialog = new PopupDialog(context, R.style.main_customDialog);
        popupDialog.setContentView(R.layout.main_dialog_exit_persuade_to_stay);
        // Empty strings keep announceId non-null, so setPause can still show this popup after a
        // resume.
        announceId = "";
        title = "";
        ImageView img = popupDialog.findViewById(R.id.dialog_img);

        View.OnClickListener closeListener = (v) -> {
            if (popupDialog != null) {
                popupDialog.dismissPopup(false);
            }
            reportCloseDialog();
            AutoTrackHelper.trackViewOnClick(v);
        };
        popupDialog.findViewById(R.id.dialog_wrap).setOnClickListener(closeListener);
        popupDialog.findViewById(R.id.dialog_delete).setOnClickListener(closeListener);
        // Cancelling by the back key or an outside touch reports the close here, because
        // closeListener reports it only for its own views.
        popupDialog.setOnCancelListener(dialog -> {
            reportCloseDialog();
        });
        // 退出程序
        popupDialog.findViewById(R.id.main_exit_app_btn).setOnClickListener((v) -> {
            // The activity is finished first and the event sent afterwards; this handler does not
            // dismiss the popup itself.
            context.finish();
            SensorsBean sensorsBean = new SensorsBean();
            sensorsBean.setValue("module", "弹窗-app退出");
            sensorsBean.setValue("attach", "退出应用");
            StatisticsUtil.sensorsStatistics("storeapp_module_clk", sensorsBean);
            AutoTrackHelper.trackViewOnClick(v);
        });
        // 点击banner
        img.setOnClickListener((v) -> {
            SensorsBean sensorsBean = new SensorsBean();
            sensorsBean.setValue("module", "弹窗-app退出");
            sensorsBean.setValue("attach", "点击广告");
            StatisticsUtil.sensorsStatistics("storeapp_module_clk", sensorsBean);
            if (!TextUtils.isEmpty(clickUrl)) {
                DeepLinkInterpreter deepLinkInterpreter = new DeepLinkInterpreter(clickUrl);
                deepLinkInterpreter.operate(context, new NavCallbackImpl());
            }
            if (popupDialog != null) {
                popupDialog.dismissPopup(false);
            }

            AutoTrackHelper.trackViewOnClick(v);
        });

        if (popupDialog.getWindow() != null) {
            popupDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        ImageLoader.load(imgUrl).roundCorner(DisplayUtil.dip2px(18)).into(img);

        // Cancel by touch or back is enabled only when the popup is shown right here; a popup
        // deferred by the pause flag never receives these two calls.
        if (!context.isFinishing() && !isPaused()) {
            popupDialog.setCanceledOnTouchOutside(true);
            popupDialog.setCancelable(true);
            show(context);
        }
    }

    /**
     * Shows the birthday announcement as a non-new-user announce; its listener tells an
     * IMainInterface activity about the click, after either the close button or the image is
     * tapped.
     */
    public void showBirthdayAnnounce(Activity context, BirthdayAnnounceData birthdayAnnounceData) {
        birthday = true;
        showAnnounce(context, AnnounceBeanConverseUtil.INSTANCE.fromBirthdayData(birthdayAnnounceData), false, (v) -> {
            if (context != null && context instanceof MainPresenter.IMainInterface) {
                ((MainPresenter.IMainInterface) context).onBirthdayAnnounceClick();
            }
            AutoTrackHelper.trackViewOnClick(v);
        });
    }
}
