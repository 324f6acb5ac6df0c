/*
 * Shows one popup dialog at a time in the store app. It can be a common interstitial announce
 * (AnnounceDialog), a birthday dialog with an image or an auto-playing video, or an exit-persuade
 * dialog. Each show method first tears down the previous dialog through dismissCurrent, then
 * builds the new one into the shared dialog field. setupDialog wires the close and click handlers
 * and the colour-config observer, and it either shows the dialog at once or defers it until
 * setPaused reports a resume. The ad id, title, material and screen style are copied into fields
 * so that trackAdEvent can report exposure, click and close events.
 */
package com.oppo.store.widget;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.heytap.store.apm.util.DataReportUtilKt;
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
import com.oppo.store.bean.AnnounceDialogBean;
import com.oppo.store.main.R;
import com.oppo.store.pay.presenter.MainPresenter;
import com.oppo.store.usercenter.UserCenterProxy;
import com.heytap.store.platform.ILoginCallback;
import com.oppo.store.util.popupcontroller.base.PopupDialog;

/**
 * 插屏广告管理器，包括生日插屏弹窗、退出挽留弹窗
 */
public class AnnounceDialogManagement {

    /**
     * Tag for the debug logs written around showing and pausing.
     */
    private static final String LOG_TAG = "FourthDialog AnnounceDialog";

    /**
     * Copied from the bean in setupDialog and reset to -1 by the exit dialog. trackAdEvent maps 1,
     * 2 and 3 to an "attach" label, and any other value, including -1, leaves "attach" unset.
     */
    private int materialType = -1;//物料类型 1:图片、2:视频、3:音效
    /**
     * Works like materialType, but for the "attach2" label: 1 and 2 are labelled, and -1 sends no
     * label.
     */
    private int screenStyle = -1;//屏幕样式 1:普通屏幕、2:全面屏

    /**
     * Created lazily by getInstance and cleared by reset. Objects made with create() are never
     * stored here.
     */
    private static AnnounceDialogManagement instance;

    /**
     * True means a built dialog is still waiting to be shown. setPaused shows it on resume, and
     * showDialog clears the flag.
     */
    private boolean isFirstTime = true;
    //每一次回调都要判断当前是否在前台，不在则不显示
    boolean isVisible = true;

    /**
     * For 插屏广告回调通知
     */
    private String adId;
    private String adTitle;
    /**
     * Set to false by showAnnounce and to true by the birthday entry points. In trackAdEvent it
     * takes precedence over the new-user flag when choosing the announce type.
     */
    private boolean isBirthday;
    private boolean isNewUser;

    /**
     * Returns a new, independent manager that is not the shared instance returned by getInstance.
     */
    public static AnnounceDialogManagement create() {
        return new AnnounceDialogManagement();
    }

    /**
     * The single current dialog. The dismissing paths in this class set it back to null.
     */
    PopupDialog dialog;

    /**
     * Player of the current birthday video. It is released by the dialog's dismiss listener, or
     * released directly by dismissCurrent or reset when the dialog was never shown.
     */
    private VideoPlayerWrapper birthdayPlayer;
    /**
     * The live data and observer are kept together so that dismissCurrent can detach the observer
     * before the next dialog is built.
     */
    private LiveData<ColorConfig> colorLiveData;
    private Observer<ColorConfig> colorObserver;

    /**
     * Mirrors the host's pause state through setPaused. While it is true, new dialogs are built
     * but not shown.
     */
    boolean paused;

    /**
     * Requires dialog to be assigned already, with a layout containing dialog_delete and
     * dialog_img_layout, because both are looked up without null checks. It also copies the bean's
     * tracking fields into the shared state.
     */
    private void setupDialog(final Activity activity, final AnnounceDialogBean bean,
                             final boolean isNewUserAnnounce, final View.OnClickListener jumpToCallback) {
        isNewUser = isNewUserAnnounce;
        adId = String.valueOf(bean.getId());
        adTitle = bean.getTitle();
        materialType = bean.getMaterialType();
        screenStyle = bean.getScreenStyle();

        dialog.findViewById(R.id.dialog_delete).setOnClickListener(
                v -> dismissWithTrack(activity, isNewUserAnnounce, v, jumpToCallback, bean));
        //颜色配置变更时应用到当前弹窗
        IHomeService service = HTAliasRouter.getInstance().getService(IHomeService.class);
        // Without a home service, no colour handling is wired at all.
        if (service != null) {
            LiveData<ColorConfig> colorConfigLiveData = service.getColorConfigLiveData();
            ColorConfig config = colorConfigLiveData.getValue();
            // Applies the current value immediately, since the observer below only fires on the
            // next change.
            applyColorConfig(service, dialog, config);
            // Only a LifecycleOwner can observe. LiveData then stops delivering updates once that
            // lifecycle is destroyed.
            if (activity instanceof LifecycleOwner) {
                // Captures the dialog built now, so later colour updates reach this dialog until
                // the next dialog removes the observer.
                PopupDialog currentDialog = dialog;
                colorObserver = config1 -> applyColorConfig(service, currentDialog, config1);
                colorLiveData = colorConfigLiveData;
                colorConfigLiveData.observe(((LifecycleOwner) activity), colorObserver);
            }
        }
        // When the bean requires login, the ad click runs only after login succeeds. On failure a
        // second login call is made with true and no callback, so the ad click is not handled on
        // that path.
        dialog.findViewById(R.id.dialog_img_layout).setOnClickListener(v -> {
            if (bean.isLogin()) {
                UserCenterProxy.getInstance().login(false, new ILoginCallback() {
                    @Override
                    public void onLoginFailed() {
                        UserCenterProxy.getInstance().login(true, null);
                    }

                    @Override
                    public void onLoginSuccessed() {
                        handleAdClick(activity, bean, v, isNewUserAnnounce, jumpToCallback);
                    }
                });
            } else {
                handleAdClick(activity, bean, v, isNewUserAnnounce, jumpToCallback);
            }
        });

        //全面屏点击区域
        if (bean.isFullScreen() && dialog.findViewById(R.id.v_click_area) != null) {
            dialog.findViewById(R.id.v_click_area).setOnClickListener(v -> {
                dialog.findViewById(R.id.dialog_img_layout).performClick();
            });
        }

        // Shows the dialog now and records an exposure with the full bean. Otherwise isFirstTime
        // is set so that setPaused shows the dialog later, and that later exposure is sent without
        // a bean.
        if (activity != null && !activity.isFinishing() && !isPaused()) {
            LogUtils.INSTANCE.debug(LOG_TAG, "dialog.show: onPause" + isPaused());
            LogUtils.INSTANCE.debug(LOG_TAG, "dialog.show: isFirstTime" + isFirstTime);
            trackAdEvent(activity, adId, adTitle, false, false,
                    isNewUser, isBirthday, materialType, screenStyle, bean);
            showDialog(activity);
        } else {
            isFirstTime = true;
        }
        // These are set after any show. With both false, neither the back key nor an outside touch
        // closes the dialog, so only its buttons do.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
    }

    /**
     * Only a config whose color is 1 causes the dialog's decor view to be added as a header view.
     * Any exception, such as one from a missing window, is swallowed.
     */
    private void applyColorConfig(IHomeService service, PopupDialog popupDialog, ColorConfig colorConfig) {
        try {
            if (colorConfig != null && colorConfig.getColor() == 1) {
                service.addHeaderView(popupDialog.getWindow().getDecorView());
            }
        } catch (Exception e) {
        }
    }

    /**
     * setupDialog may already show the dialog, so the transparent background and the media below
     * can be applied to a dialog that is already visible.
     */
    private void buildBirthdayDialog(final Activity activity, final AnnounceDialogBean bean, boolean isNewUserAnnounce,
                                     final View.OnClickListener dialogClickEvent) {
        dismissCurrent();
        dialog = new PopupDialog(activity);
        dialog.setContentView(R.layout.dialog_birthday);
        setupDialog(activity, bean, isNewUserAnnounce, dialogClickEvent);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        // A non-empty local video takes precedence over the remote one. For example, a local value
        // of "" keeps the remote URL.
        String url = bean.getVideo();
        if (bean.getLocalVideo() != null && !bean.getLocalVideo().isEmpty()) {
            url = bean.getLocalVideo();
        }
        // With no video, the birthday dialog falls back to the picture, drawn with 18dp rounded
        // corners.
        if (url == null || url.isEmpty()) {
            dialog.findViewById(R.id.media_video_ly).setVisibility(View.GONE);
            ImageView imageView = dialog.findViewById(R.id.dialog_img);
            imageView.setVisibility(View.VISIBLE);

            ImageLoader.load(bean.getPic())
                    .roundCorner(DisplayUtil.dip2px(18))
                    .into(imageView);
        } else {
            dialog.findViewById(R.id.dialog_img).setVisibility(View.GONE);
            dialog.findViewById(R.id.media_video_ly).setVisibility(View.VISIBLE);
            // The player view is inflated from the layout's stub, and the player starts as soon as
            // it is ready.
            VideoPlayerViewWrapper playerViewWrapper = new VideoPlayerViewWrapper();
            playerViewWrapper.inflateStub((ViewStub) dialog.findViewById(R.id.media_video));
            VideoPlayerWrapper playerWrapper = new VideoPlayerWrapper(activity);
            playerWrapper.setPlayWhenReady(true);
            playerWrapper.setPlayerViewWrapper(playerViewWrapper);
            playerWrapper.setRenderMode(1);
            playerWrapper.setVideoUrl(url);
            birthdayPlayer = playerWrapper;
            // The field is cleared only if it still holds this player, since a newer birthday
            // dialog may already have replaced it. The player itself is released either way.
            dialog.setOnDismissListener(dialogInterface -> {
                if (birthdayPlayer == playerWrapper) {
                    birthdayPlayer = null;
                }
                releaseVideoOnDismiss(playerWrapper, dialogInterface);
            });
        }
    }

    /**
     * Builds the common interstitial. It runs setupDialog and then adds the full-screen close
     * button, which only the AnnounceDialog layout provides.
     */
    private void showCommonDialog(final Activity activity, final AnnounceDialogBean bean, boolean isNewUserAnnounce, final View.OnClickListener dialogClickEvent) {
        dismissCurrent();
        //标题含&match1080时，仅在宽度为1080的屏幕上展示
        String title = bean.getTitle();
        // For example, title "Sale&match1080" on a 1440-pixel-wide screen returns with dialog left
        // null, after the previous dialog was already dismissed.
        if (title != null && title.contains("&match1080")) {
            if (activity.getResources().getDisplayMetrics().widthPixels != 1080) {
                return;
            }
        }
        dialog = new AnnounceDialog(activity, bean);
        setupDialog(activity, bean, isNewUserAnnounce, dialogClickEvent);
        dialog.findViewById(R.id.dialog_full_screen_delete).setOnClickListener(
                v -> dismissWithTrack(activity, isNewUserAnnounce, v, dialogClickEvent, bean));
    }

    /**
     * Reports closing of the exit-persuade dialog as a module click event.
     */
    private void trackCloseDialog() {
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("module", "弹窗-app退出");
        sensorsBean.setValue("attach", "关闭弹窗");
        StatisticsUtil.sensorsStatistics("storeapp_module_clk", sensorsBean);
    }

    /**
     * With a non-empty link, the click is tracked and the deep link is opened, and an interception
     * is ignored. The caller's callback then runs before the dialog is dismissed, which is the
     * reverse of dismissWithTrack.
     */
    private void handleAdClick(Activity activity, AnnounceDialogBean bean, View v, boolean isNewUserAnnounce, View.OnClickListener dialogClickEvent) {
        if (!TextUtils.isEmpty(bean.getLink())) {
            trackAdEvent(activity, String.valueOf(bean.getId()), bean.getTitle(),
                    true, false, isNewUserAnnounce, isBirthday, materialType, screenStyle, bean);
            DeepLinkInterpreter interpreter = new DeepLinkInterpreter(bean.getLink());
            interpreter.operate(activity, new NavCallbackImpl() {
                @Override
                public void onInterrupt(DeepLinkInterpreter interpreter) {
                    // 被拦截时不作处理
                }
            });
        }

        if (dialogClickEvent != null) {
            dialogClickEvent.onClick(v);
        }
        if (dialog != null) {
            dialog.dismiss4(false);
            dialog = null;
        }
    }

    /**
     * The colour observer is removed first, so a replaced dialog gets no further header updates. A
     * dialog that was never shown has its birthday player released directly here. Errors during
     * dismissal are swallowed so that the state is still cleared.
     */
    private void dismissCurrent() {
        if (colorObserver != null) {
            colorLiveData.removeObserver(colorObserver);
            colorObserver = null;
        }
        if (dialog != null) {
            try {
                if (dialog.isShowing()) {
                    dialog.dismiss4(false);
                } else if (birthdayPlayer != null) {
                    releaseVideoOnDismiss(birthdayPlayer, dialog);
                }
            } catch (Exception e) {
            }
            dialog = null;
        }
        birthdayPlayer = null;
    }

    /**
     * Sends two reports: a StatisticsBean with event 301101 (action 102 for a click, 101 for an
     * exposure, page id 3, page code set to the ad id), then a sensors event. For example, the
     * close button on an AnnounceDialog passes click=true and closed=true, giving action 102, the
     * closed module string and storeapp_ad_clk.
     */
    private void trackAdEvent(Context context, String id, String title, boolean isCLick, boolean isClosed,
                              boolean isNewUserAnnounce, boolean isBirthday, int materialType, int screenStyle,
                              AnnounceDialogBean bean) {
        String event = "301101";
        String action;
        if (isCLick) {
            action = "102";
        } else {
            action = "101";
        }
        StatisticsBean statisticsBean = new StatisticsBean(event, action);
        statisticsBean.pageId(String.valueOf(3)).setPageCode(id).statistics();

        String announceType;
        // Priority order: birthday, then new user, then generic interstitial. A close replaces
        // whichever one was chosen.
        if (isBirthday) {
            announceType = context.getString(com.oppo.store.util.R.string.statistics_user_birthday_ad);
        } else if (isNewUserAnnounce) {
            announceType = context.getString(com.oppo.store.util.R.string.statistics_new_user_interstitial_ad);
        } else {
            announceType = context.getString(com.oppo.store.util.R.string.statistics_interstitial_ad);
        }
        String module = announceType;
        if (isClosed) {
            module = context.getString(com.oppo.store.util.R.string.statistics_interstitial_ad_closed);
        }

        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("module", module);
        sensorsBean.setValue("adId", id);
        sensorsBean.setValue("adName", title);
        if (materialType == 1) {
            sensorsBean.setValue("attach", context.getString(com.oppo.store.util.R.string.statistics_material_style_img));
        } else if (materialType == 2) {
            sensorsBean.setValue("attach", context.getString(com.oppo.store.util.R.string.statistics_material_style_video));
        } else if (materialType == 3) {
            sensorsBean.setValue("attach", context.getString(com.oppo.store.util.R.string.statistics_material_style_sfx));
        }
        if (screenStyle == 1) {
            sensorsBean.setValue("attach2", context.getString(com.oppo.store.util.R.string.statistics_screen_style_normal));
        } else if (screenStyle == 2) {
            sensorsBean.setValue("attach2", context.getString(com.oppo.store.util.R.string.statistics_screen_style_full));
        }
        // The deferred exposure from setPaused passes null, so close_type, is_bubble_link and
        // transparent are omitted.
        if (bean != null) {
            // A null isCloseAuto counts as a manual close, and a null bubble link-age counts as
            // "false".
            sensorsBean.setValue("close_type", bean.isCloseAuto() != null && bean.isCloseAuto() ? "自动消失" : "手动点击");
            sensorsBean.setValue("is_bubble_link", bean.getBubbleLinkAge() != null && bean.getBubbleLinkAge() == 1 ? "true" : "false");
            if (bean.getTransparent() != null) {
                sensorsBean.setValue("transparent", bean.getTransparent());
            }
        }
        if (isCLick) {
            StatisticsUtil.sensorsStatistics("storeapp_ad_clk", sensorsBean);
        } else {
            StatisticsUtil.sensorsStatistics("storeapp_ad_exp", sensorsBean);
        }

    }

    /**
     * Creates the shared manager on the first call, and again after reset has cleared it.
     */
    public static AnnounceDialogManagement getInstance() {
        if (instance == null) {
            instance = new AnnounceDialogManagement();
        }
        return instance;
    }

    /**
     * Called when the exit dialog is cancelled by the back key or an outside touch, and tracked
     * the same way as the close button.
     */
    private void onDialogCancel(DialogInterface dialog) {
        trackCloseDialog();
    }

    /**
     * Finishes the activity before tracking the exit choice.
     */
    private static void exitApp(Activity activity, View view) {
        activity.finish();
        SensorsBean sensorsBean = new SensorsBean();
        sensorsBean.setValue("module", "弹窗-app退出");
        sensorsBean.setValue("attach", "退出应用");
        StatisticsUtil.sensorsStatistics("storeapp_module_clk", sensorsBean);
    }

    /**
     * The default birthday click callback, which tells the main activity that a tab change
     * happened.
     */
    private static void onInterstitialClick(Activity activity, View view) {
        if (activity != null && activity instanceof MainPresenter.IMainInterface) {
            ((MainPresenter.IMainInterface) activity).onTabChanged();
        }

    }

    /**
     * Stops playback before destroying the player, and also logs the release.
     */
    private static void releaseVideoOnDismiss(VideoPlayerWrapper playerWrapper, DialogInterface dialog) {
        LogUtils.INSTANCE.info("生日权益对话框关闭，释放播放器");
        playerWrapper.stopPlay(true);
        playerWrapper.onDestroy();
    }


    /**
     * Reset to empty.
     */
    public void reset() {
        // Unlike dismissCurrent, this uses plain dismiss. It also clears the shared instance, so
        // the next getInstance call builds a fresh manager.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        } else if (dialog != null && birthdayPlayer != null) {
            releaseVideoOnDismiss(birthdayPlayer, dialog);
        }
        birthdayPlayer = null;
        instance = null;
        dialog = null;
    }

    /**
     * Only a common announce records a close event, so closing a birthday dialog is not tracked
     * here. The dialog is dismissed before the caller's callback runs.
     */
    public void dismissWithTrack(Activity activity, boolean isMember, View view,
                                 View.OnClickListener dialogClickEvent, AnnounceDialogBean bean) {
        if (dialog instanceof AnnounceDialog) {
            trackAdEvent(activity, adId, adTitle,
                    true, true, isMember, isBirthday, materialType, screenStyle, bean);
        }
        if (dialog != null) {
            dialog.dismiss4(false);
            dialog = null;
        }
        if (dialogClickEvent != null) {
            dialogClickEvent.onClick(view);
        }
    }

    /**
     * Acts only on a common announce and leaves birthday and exit dialogs untouched.
     */
    public void dismissAnnounce() {
        if (dialog instanceof AnnounceDialog) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * 恢复弹窗
     */
    public void resumeAnnounce() {
        // Video resumes only while the announce is marked visible, which keeps it paused while
        // hidden.
        if (dialog instanceof AnnounceDialog && isVisible) {
            ((AnnounceDialog) dialog).resumeVideo();
        }
    }

    /**
     * 暂停弹窗
     */
    public void pauseAnnounce() {
        if (dialog instanceof AnnounceDialog && isVisible) {
            ((AnnounceDialog) dialog).pauseVideo();
        }
    }

    /**
     * Announces belong to the home tab (index 0): another tab pauses the announce's video and the
     * home tab resumes it.
     */
    public void onTabChanged(int index) {
        if (index == 0) {
            resumeAnnounce();
        } else {
            pauseAnnounce();
        }
    }

    /** Lays a shown announce out again after a screen size or orientation change. */
    public void onConfigurationChanged() {
        if (dialog instanceof AnnounceDialog && dialog.isShowing()) {
            ((AnnounceDialog) dialog).onConfigurationChanged();
        }
    }

    /**
     * VISIBLE re-shows a common announce. Any other value, such as View.GONE, only records that it
     * is hidden and does not hide the dialog.
     */
    public void setAnnounceVisible(int visibility) {
        isVisible = visibility == View.VISIBLE;
        if (dialog instanceof AnnounceDialog && isVisible) {
            dialog.show();
        }
    }

    /**
     * On resume, shows a dialog that setupDialog deferred, with an exposure sent without a bean.
     * activity must be non-null, because isFinishing is called on it.
     */
    public void setPaused(final Activity activity, boolean pause) {
        paused = pause;
        LogUtils.INSTANCE.debug(LOG_TAG, "setPause: isPause->" + paused);
        LogUtils.INSTANCE.debug(LOG_TAG, "setPause: isFirstTime->" + isFirstTime);
        if (!isPaused() && !activity.isFinishing()) {
            // adId is null until a dialog has been set up once. The exit dialog sets it to "",
            // which still passes this check.
            if (dialog != null && adId != null && isFirstTime) {
                trackAdEvent(activity, adId, adTitle,
                        false, false, isNewUser, isBirthday, materialType, screenStyle, null);
                showDialog(activity);
            }
        }
    }

    public void showAnnounce(final Activity activity, final AnnounceDialogBean bean, boolean isMember) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        try {
            // Any current AnnounceDialog, shown or deferred, blocks a new announce. Birthday and
            // exit dialogs are replaced instead.
            if (dialog instanceof AnnounceDialog) {
                LogUtils.INSTANCE.debug(LOG_TAG,"已经有插屏广告在展示，过滤重复的插屏广告数据");
                return;
            }
            // Cleared so that tracking labels this as an interstitial rather than a birthday ad.
            isBirthday = false;
            //普通插屏广告
            LogUtils.INSTANCE.debug(LOG_TAG, "showCommonAnnounceDialog is invoked");
            showCommonDialog(activity, bean, isMember, null);
            // Runs after showCommonDialog whether or not that call built a dialog. Members and
            // previews do not notify the main activity.
            if (!isMember && !bean.isPreview()) {//预览的不需要通知
                if (activity instanceof MainPresenter.IMainInterface) {
                    ((MainPresenter.IMainInterface) activity).showAnnounceDialog(bean);
                }
            }
        } catch (Exception e) {
            // Failures are reported and swallowed, so a bad bean never crashes the caller.
            DataReportUtilKt.reportException(e);
            e.printStackTrace();
        }
    }

    /**
     * Clearing the flag first keeps setPaused from showing the same dialog again on a later
     * resume. An AnnounceDialog also respects isVisible, while the other dialogs are shown
     * unconditionally.
     */
    public void showDialog(Activity activity) {
        // Cleared before showing, so setPaused will not show the same dialog again on a later
        // resume. Only this line sets it false; setupDialog sets it true when a new dialog is deferred.
        isFirstTime = false;
        if (dialog instanceof AnnounceDialog) {
            if (isVisible) {
                dialog.show();
            }
        } else {
            dialog.show();
        }
    }

    /**
     * 退出挽留
     *
     * @param activity    上下文
     * @param imgUrl      图片链接
     * @param adClickLink 点击链接
     */
    public void showExitPersuadeDialog(final Activity activity, String imgUrl, final String adClickLink) {
        // The tracking fields are reset so that later tracking does not reuse the previous ad's
        // id, title or styles.
        dismissCurrent();

        isNewUser = false;
        dialog = new PopupDialog(activity);
        dialog.setContentView(R.layout.main_dialog_exit_persuade_to_stay);
        adId = "";
        adTitle = "";
        materialType = -1;
        screenStyle = -1;
        ImageView icon = dialog.findViewById(R.id.dialog_img);

        // Shared by the background wrapper and the close button. It dismisses the dialog but
        // leaves the dialog field set.
        final View.OnClickListener closeEvent = v -> {
            if (dialog != null) {
                dialog.dismiss4(false);
            }
            trackCloseDialog();
        };

        dialog.findViewById(R.id.dialog_wrap).setOnClickListener(closeEvent);
        dialog.findViewById(R.id.dialog_delete).setOnClickListener(closeEvent);
        dialog.setOnCancelListener(this::onDialogCancel);
        dialog.findViewById(R.id.main_exit_app_btn).setOnClickListener(v -> exitApp(activity, v));
        // Every icon click is tracked. The deep link opens only when the link is non-empty, and
        // the dialog is then closed.
        icon.setOnClickListener(v -> {
            SensorsBean sensorsBean = new SensorsBean();
            sensorsBean.setValue("module", "弹窗-app退出");
            sensorsBean.setValue("attach", "点击广告");
            StatisticsUtil.sensorsStatistics("storeapp_module_clk", sensorsBean);
            if (!TextUtils.isEmpty(adClickLink)) {
                final DeepLinkInterpreter interpreter = new DeepLinkInterpreter(adClickLink);
                interpreter.operate(activity, new NavCallbackImpl());
            }
            if (dialog != null) {
                dialog.dismiss4(false);
            }
        });

        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        ImageLoader.load(imgUrl)
                .roundCorner(DisplayUtil.dip2px(18))
                .into(icon);

        // Unlike announces, this dialog can be cancelled. While paused it is built but not shown,
        // and isFirstTime is left unchanged.
        if (!activity.isFinishing() && !isPaused()) {
            dialog.setCanceledOnTouchOutside(true);
            dialog.setCancelable(true);
            showDialog(activity);
        }
    }

    /**
     * Marks the birthday flag for tracking and uses onInterstitialClick as the click callback.
     * Errors are reported and swallowed.
     */
    public void showBirthdayDialog(final Activity activity, final AnnounceDialogBean bean) {
        try {
            isBirthday = true;
            buildBirthdayDialog(activity, bean, false, v -> onInterstitialClick(activity, v));
        } catch (Exception e) {
            DataReportUtilKt.reportException(e);
            e.printStackTrace();
        }
    }

    /**
     * Same as showBirthdayDialog, but the caller supplies the click and close callback.
     */
    public void showBirthdayDialogWithListener(final Activity activity, AnnounceDialogBean bean, View.OnClickListener onClickListener) {
        try {
            isBirthday = true;
            buildBirthdayDialog(activity, bean, false, onClickListener);
        } catch (Exception e) {
            DataReportUtilKt.reportException(e);
            e.printStackTrace();
        }
    }

    /**
     * Returns the current dialog, or null when none is built or after a dismissing path cleared
     * it.
     */
    public PopupDialog getDialog() {
        return dialog;
    }

    public boolean isPaused() {
        return paused;
    }
}
