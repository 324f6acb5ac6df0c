/*
 * Drives the launch splash for MainActivity: after the permission step it starts a three-second
 * timer, fetches a splash ad and runs app initialization on a worker thread, then resolves a deep
 * link and hands the intent back to the activity. The timer's finish, a countdown click,
 * resumeSplash or a pending ad result can each reach handleDeepLink, which routes the launch; the
 * timer also completes init first if the background work has not. launchState, pendingNavigate and
 * splashShown coordinate the order in which init, the launch check and the ad result arrive.
 * Routing ends in startMainActivity or navigateToTab, which may wait for ad exposure before
 * dispatching and releasing.
 */
package com.oppo.store;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.luojilab.component.componentlib.router.Router;
import com.oppo.http.HttpResultSubscriber;
import com.oppo.http.RetrofitManager;
import com.oppo.store.api.StoreApiService;
import com.oppo.store.component.service.ILiveVideoService;
import com.oppo.store.component.service.IPayService;
import com.oppo.store.config.UrlConfig;
import com.oppo.store.db.entity.dao.SplashDataBeanDao;
import com.oppo.store.db.manager.DaoManager;
import com.oppo.store.deeplink.DeepLinkInterpreter;
import com.oppo.store.deeplink.navigationcallback.NavCallbackImpl;
import com.oppo.store.entity.SplashAdData;
import com.oppo.store.entity.SplashDataBean;
import com.oppo.store.http.api.AdApiService;
import com.oppo.store.model.APPInitModel;
import com.oppo.store.presenter.SplashVideoController;
import com.oppo.store.protobuf.Meta;
import com.oppo.store.protobuf.SwitchDetails;
import com.oppo.store.protobuf.Switches;
import com.oppo.store.usercenter.DontCheckHttp403;
import com.oppo.store.usercenter.UserCenterProxy;
import com.heytap.store.platform.ILoginCallback;
import com.oppo.store.util.CrashHandler;
import com.oppo.store.util.DeviceInfoUtil;
import com.oppo.store.util.HostDomainCenter;
import com.oppo.store.util.LogUtil;
import com.oppo.store.util.NullObjectUtil;
import com.oppo.store.util.PermissionsGrantHelper;
import com.heytap.store.base.core.util.SpUtil;
import com.oppo.store.util.TimeUtil;
import com.oppo.store.util.connectivity.NetworkMonitor;
import com.oppo.store.util.statistics.StatisticsUtil;
import com.oppo.store.util.statistics.bean.StatisticsBean;
import com.oppo.store.util.thread.MainLooper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.List;

public class InitPageDelegate implements View.OnClickListener, DontCheckHttp403 {
    /**
     * Static, so the value is shared across delegate instances; start sets it, cancelTimer and
     * release clear it, and a played or skipped ad only resumes a pending navigation while it is
     * true.
     */
    public static boolean splashActive = false;
    private static final String TAG = InitPageDelegate.class.getSimpleName();
    private MainActivity activity;
    /**
     * Set in finishInit to true unless the intent carries key_deeplink_from_out as true; when
     * true, handleDeepLink goes straight to the main screen without reading any link.
     */
    private boolean fromInternalLaunch = false;
    /**
     * Result of the permission step; it also selects whether the heavier background preload and
     * account init run.
     */
    private boolean permissionGranted = false;
    /**
     * -1: neither the launch check nor the initialization has finished yet
     * 0: the launch check was requested before the initialization finished
     * 1: the initialization finished first
     */
    private int launchState = -1;
    private PermissionsGrantHelper permissionHelper;
    private CountTime countDownTimer;
    /**
     * Set by checkLaunchState when navigation must wait for the splash ad request; playSplashVideo
     * and skipSplashAd then call handleDeepLink.
     */
    private boolean pendingNavigate = false;
    /**
     * Guards finishInit so it runs once per permission step, whether the background work or the
     * countdown reaches it first; onNextStep resets it.
     */
    private boolean preloadDone = false;
    /**
     * True once the ad request has produced a playable item or been skipped, so checkLaunchState
     * no longer waits on it.
     */
    private boolean splashShown = false;
    private SplashDataBeanDao splashDataBeanDao = null;
    /**
     * Set by pauseSplash when it dismisses an active splash, so resumeSplash knows to continue
     * routing.
     */
    boolean resumeSplashPending = false;


    /**
     * The activity reference is held until detachActivity sets it to null, which later callbacks
     * check.
     */
    public InitPageDelegate(MainActivity activity) {
        this.activity = activity;
    }

    private void preload(boolean preloadInBackground) {
        preloadInBackground(ContextGetter.getContext(), preloadInBackground);
    }

    /**
     * Routes the launch: internal launches open the main screen directly; otherwise a link from
     * the intent, or a default index link, is resolved and, if its host is not yet trusted and its
     * route type is 0, the trusted host list is fetched before navigating.
     */
    private void handleDeepLink() {
        //取消倒计时
        cancelCountDown();
        if (fromInternalLaunch) {
            startMainActivity();
            return;
        }
        // 如果有push 则尝试先加载push 数据
        if (applyPushData()) {
            activity.finish();
        } else {
            String url;
            Uri uri = activity.getIntent().getData();
            if (uri != null) {
                url = uri.toString();
                LogUtil.debug(TAG, url);
            } else {
                LogUtil.debug(TAG, "nopage");
                // With no data the launch falls back to the store index with tab1=0 and the
                // not_statistics_dp flag.
                url = new StringBuffer("storeapp://www.store.example/app/store/").append("index")
                        .append("?tab1=0&")
                        .append("not_statistics_dp").append("=").append("true")
                        .toString();
            }
            // Only links whose route type is 0 are held to the trusted host check below; other
            // types navigate as given.
            boolean fromInnerLaunch = (new DeepLinkInterpreter(url).getRoute().getType() == 0);
            Observable
                    .just(url)
                    .subscribeOn(Schedulers.newThread())
                    .map(new Function<String, Boolean>() {
                        @Override
                        public Boolean apply(String s) {
                            // True only when the host check is needed, which triggers the network
                            // fetch; otherwise an empty Switches object flows on and no request is
                            // made.
                            return (!HostDomainCenter.isTrustedHost(s) && fromInnerLaunch);
                        }
                    })
                    .flatMap(new Function<Boolean, ObservableSource<Switches>>() {
                        @Override
                        public ObservableSource<Switches> apply(Boolean aBoolean) throws Exception {
                            if (aBoolean) {
                                return RetrofitManager.getInstance().create(AdApiService.class)
                                        .getOppostoreHostSwitch();
                            } else {
                                return Observable.just(new Switches.Builder().build());
                            }
                        }
                    })
                    .flatMap(new Function<Switches, ObservableSource<Boolean>>() {
                        @Override
                        public ObservableSource<Boolean> apply(Switches switches) throws Exception {
                            Meta meta = switches.meta;
                            if (meta != null) {
                                List<SwitchDetails> list;
                                // The list is accepted only with code 200 and a non-empty first
                                // remark, which is split on commas, so "a.example,b.example"
                                // yields two trusted hosts; any other response emits false and
                                // leaves the trusted hosts as they were.
                                if (meta.code == 200 && (list = switches.details) != null && list.size() > 0) {
                                    String remark = list.get(0).remark;
                                    if (!TextUtils.isEmpty(remark)) {
                                        String[] split = remark.split(",");
                                        HostDomainCenter.setTrustedHosts(Arrays.asList(split));
                                        return Observable.just(true);
                                    }
                                }
                            }
                            return Observable.just(false);
                        }
                    })
                    .subscribe(new HttpResultSubscriber<Boolean>() {
                        @Override
                        protected void onFailure(Throwable e) {
                            String url1;
                            //拉配置失败后应跳转首页
                            url1 = new StringBuffer("storeapp://www.store.example/app/store/").append("index")
                                    .append("?tab1=0&")
                                    .append("not_statistics_dp").append("=").append("true")
                                    .toString();
                            navigateToUrl(url1);
                        }

                        @Override
                        protected void onSuccess(Boolean isOk) {
                            // After a refreshed list the link must now be trusted or the index
                            // fallback is used; without a refresh only route type 0 links on
                            // untrusted hosts fall back.
                            if (isOk) {
                                if (HostDomainCenter.isTrustedHost(url)) {
                                    navigateToUrl(url);
                                } else {
                                    // onFailure(null) is reused for the index fallback; it does
                                    // not read the throwable.
                                    onFailure(null);
                                }
                            } else {
                                if (fromInnerLaunch && !HostDomainCenter.isTrustedHost(url)) {
                                    onFailure(null);
                                } else {
                                    navigateToUrl(url);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Completes initialization on the main thread: with permission granted it also starts the live
     * video service and the account layer, then records push origin, launch statistics and the
     * login callback, and settles launchState. A launch check that was deferred (state 0) is
     * replayed now; otherwise state 1 lets a later check proceed at once.
     */
    private void finishInit(Context context, boolean preloadInBackground) {
        if (preloadInBackground) {
            ILiveVideoService liveVideoService = (ILiveVideoService) Router.b().c(ILiveVideoService.class.getSimpleName());
            if (liveVideoService != null) {
                liveVideoService.initOLive(activity.getApplication());
            }
            UserCenterProxy.getInstance().init();
            UserCenterProxy.getInstance().initAccount(context);
        }
        try {
            StatisticsUtil.setFromPush(!TextUtils.isEmpty(activity.getIntent().getStringExtra("key_message_from_push")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Defaults to an internal launch when the extra is absent.
        fromInternalLaunch = !activity.getIntent().getBooleanExtra("key_deeplink_from_out", false);
        StatisticsUtil.reportAppStart();
        setLoginStatisticsCallback();
        if (launchState == 0) {
            checkLaunchState();
        } else if (launchState == -1) {
            launchState = 1;
        }
        preloadDone = true;
    }

    /**
     * Runs UserCenterProxy.init on the calling thread, then model, crash handler and pay service
     * setup on a new thread, and returns to the main thread to call finishInit.
     */
    private void preloadInBackground(final Context context, final boolean preloadInBackground) {
        UserCenterProxy.getInstance().init();
        Observable
                .just("")
                .map(new Function<String, Boolean>() {
                    @Override
                    public Boolean apply(String s) {
                        if (preloadInBackground) {
                            Log.d("frytest", "iniactivty preload");
                            APPInitModel.preload(
                                    ContextGetter.getApplication()
                            );
                        }
                        // The initialized flag keeps init from running again when an earlier
                        // launch already did it.
                        if (!APPInitModel.initialized) {
                            APPInitModel.init();
                        }
                        if (UrlConfig.DEBUG) {
                            CrashHandler.init(context);
                        }
                        IPayService serv = (IPayService) Router.b().c(IPayService.class.getSimpleName());

                        if (serv != null) {
                            serv.init(context);
                        }
                        return true;
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new HttpResultSubscriber<Boolean>() {
                            @Override
                            protected void onSuccess(Boolean aBoolean) {
                                // The countdown may have finished first and already called
                                // finishInit.
                                if (!preloadDone) {
                                    finishInit(context, preloadInBackground);
                                }
                            }
                        }
                );
    }

    /**
     * Pairs a once-a-day check with the splash ad request and picks the first ad item that still
     * has plays left.
     */
    private void loadSplashAd() {

        Observable.zip(Observable.create((ObservableEmitter<Boolean> emitter) -> {
            // Compares the stored splash_time (0 if never stored) with now; a gap below one day
            // emits false, otherwise true.
            int equation = TimeUtil.daysBetween(SpUtil.getLong("splash_time", 0), System.currentTimeMillis());
            LogUtil.debug(TAG, "equation=" + equation);
            if (equation < 1) {
                emitter.onNext(false);
            } else {
                emitter.onNext(true);
            }
        }), RetrofitManager.getInstance().create(StoreApiService.class).getSplashAd(), new BiFunction<Boolean, SplashAdData, SplashAdData>() {
            @Override
            public SplashAdData apply(Boolean aBoolean, SplashAdData splashAdData) throws Exception {
                // On a new day all stored show-count records are deleted before the ad list is
                // processed, so play limits restart; a failure to delete is printed and ignored.
                if (aBoolean) {
                    if (splashDataBeanDao == null) {
                        splashDataBeanDao = DaoManager.getInstance(ContextGetter.getContext()).getSplashDataBeanDao();
                    }
                    try {
                        splashDataBeanDao.deleteAll();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    LogUtil.debug(TAG, "deleteAll=");
                }
                return splashAdData;
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())//回到主线程去处理请求结果
                .subscribe(new HttpResultSubscriber<SplashAdData>() {
                    @Override
                    protected void onSuccess(SplashAdData splashAdData) {
                        LogUtil.debug(TAG, "splashAd =" + splashAdData.toString());
                        long startC = System.currentTimeMillis();
                        // The fetch time is stored on every successful response, starting the next
                        // one-day window.
                        SpUtil.putLong("splash_time", startC);
                        List<SplashAdData.data> data = splashAdData.data;
                        if (!NullObjectUtil.isNullOrEmpty(data) && !NullObjectUtil.isNullOrEmpty(data.get(0).getDetails())) {
                            List<SplashAdData.data.DetailsBean> detailsBean = data.get(0).getDetails();
                            LogUtil.debug(TAG, "Num =" + detailsBean.size());
                            for (int i = 0; i < detailsBean.size(); i++) {
                                SplashAdData.data.DetailsBean bean = detailsBean.get(i);
                                int playNum = bean.getPlayNum();
                                LogUtil.debug(TAG, "playNum=" + playNum);
                                String url;
                                // A video URL takes precedence over the picture URL; an item with
                                // neither is passed over.
                                if (!TextUtils.isEmpty(bean.getVideo())) {
                                    url = bean.getVideo();
                                } else {
                                    url = bean.getPic();
                                }
                                if (!TextUtils.isEmpty(url)) {
                                    if (splashDataBeanDao == null) {
                                        splashDataBeanDao = DaoManager.getInstance(ContextGetter.getContext()).getSplashDataBeanDao();
                                    }
                                    LogUtil.debug(TAG, "url=" + url);
                                    // The stored record, keyed by URL, counts how often this item
                                    // was shown.
                                    List<SplashDataBean> recordExists = splashDataBeanDao.queryRaw("where url=?", url);
                                    if (recordExists != null && !recordExists.isEmpty()) {
                                        SplashDataBean recordEntity = recordExists.get(0);
                                        LogUtil.debug(TAG, "ShowCount=" + recordEntity.getShowCount());
                                        // Exhausted items are passed over, for example playNum 3
                                        // with a show count of 3; a count of 2 would still play.
                                        if (recordEntity.getShowCount() >= playNum) {
                                            LogUtil.debug(TAG, "continue");
                                            continue;
                                        }
                                        playSplashVideo(bean, url, splashDataBeanDao, true);
                                        // Once the item has been shown at least once, the next
                                        // item's video is cached ahead when its media type is 2.
                                        if (recordEntity.getShowCount() > 0) {
                                            preloadNextVideo(detailsBean, i);
                                        }
                                    } else {
                                        playSplashVideo(bean, url, splashDataBeanDao, false);
                                    }
                                    // Only the first playable item is used.
                                    return;
                                }
                            }
                            // Reached when every item had no URL or no plays left.
                            skipSplashAd();
                            long endtC = System.currentTimeMillis();
                            LogUtil.debug(TAG, "load time: " + (endtC - startC));
                            LogUtil.debug(TAG, "get splash banner onSuccess: ");
                        } else {
                            skipSplashAd();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        super.onFailure(e);
                        LogUtil.debug(TAG, "get splash banner onFailure: " + e);
                        skipSplashAd();
                    }
                });
    }


    /**
     * Reports whether the intent carries a non-empty push message; a failed extra read counts as
     * none.
     */
    private boolean hasPushMessage() {
        String pushMessage = "";
        try {
            pushMessage = activity.getIntent().getStringExtra("key_message_from_push");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return !TextUtils.isEmpty(pushMessage);
    }

    /**
     * Posts navigation to the main looper. On arrival a route of type 10 dismisses the splash and
     * keeps this activity, any other type finishes it with no transition animation; when the link
     * cannot be reached, external launches go to tab 0, sub-tab 1 and internal ones to the main
     * screen.
     */
    private void navigateToUrl(final String url) {
        MainLooper.getInstance().post(new Runnable() {
            @Override
            public void run() {
                new DeepLinkInterpreter(url)
                        .navigate(activity, new NavCallbackImpl() {
                            @Override
                            public void onArrival(DeepLinkInterpreter target) {
                                super.onArrival(target);
                                if (target.getRoute().getType() == 10) {
                                    MainLooper.getInstance().post(() -> SplashVideoController.obtain().dismiss(false));
                                } else {
                                    if (activity != null) {
                                        activity.overridePendingTransition(0, 0);
                                        activity.finish();
                                    }
                                }
                            }

                            @Override
                            public void onUnArrival(DeepLinkInterpreter target, String reason) {
                                super.onUnArrival(target, reason);
                                if (!fromInternalLaunch) {
                                    navigateToTab(0, 1, "", "");
                                } else {
                                    startMainActivity();
                                }
                            }
                        });
            }
        });
    }

    /**
     * Launch countdown created in start with 3000 ms. It holds the delegate weakly so a pending
     * timer does not keep it alive, and on finish posts to the main looper, completes init if
     * needed and routes the launch unless the activity is gone or finishing.
     */
    private static class CountTime extends CountDownTimer {
        private WeakReference<InitPageDelegate> delegateRef;

        public CountTime(InitPageDelegate delegate, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            delegateRef = new WeakReference<>(delegate);
        }

        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            MainLooper.getInstance().post(()->{
                    InitPageDelegate self = delegateRef.get();
                    if(self!=null && self.activity !=null && !self.activity.isFinishing()){
                        if (!self.preloadDone) {
                            // Passes the permission result so the same preload branch runs as on
                            // the background path.
                            self.finishInit(self.activity, self.permissionGranted);
                        }
                        self.handleDeepLink();
                    }
            });
        }
    }

    /**
     * Reports login failure and success as statistics events with result 0 and 1; reporting errors
     * are swallowed so they cannot affect login.
     */
    private void setLoginStatisticsCallback() {
        UserCenterProxy.getInstance().setLoginCallback(new ILoginCallback() {
            @Override
            public void onLoginFailed() {
                try {
                    new StatisticsBean("301111", "1101").setType("1")
                            .setResult("0")
                            .report();
                } catch (Exception e) {
                }
            }

            @Override
            public void onLoginSuccessed() {
                try {
                    new StatisticsBean("301111", "1101").setType("1")
                            .setResult("1")
                            .report();
                } catch (Exception ex) {
                }
            }
        });
    }

    /**
     * Copies a non-empty push message into the intent data so handleDeepLink resolves it as the
     * link; returns false in every case.
     */
    private boolean applyPushData() {
        String schemeMessage = "";
        try {
            schemeMessage = activity.getIntent().getStringExtra("key_message_from_push");
        } catch (Exception e) {
        }
        if (!TextUtils.isEmpty(schemeMessage)) {
            activity.getIntent().setData(Uri.parse(schemeMessage));
        }
        return false;
    }

    /**
     * Hands the chosen item to the splash controller, starts caching its picture and video, and
     * marks the ad as resolved; if the launch check was waiting on it, routing continues now.
     */
    private void playSplashVideo(SplashAdData.data.DetailsBean bean, String url, SplashDataBeanDao splashDataBeanDao, boolean recordExists) {
        SplashVideoController.obtain().setupRecord(url, splashDataBeanDao, recordExists);
        SplashVideoController.obtain().setAdDetails(bean);
        // 下载图片进行缓存
        SplashVideoController.obtain().loadAdImage();
        // 下载视频进行缓存
        SplashVideoController.obtain().loadAdVideo();
        splashShown = true;//设置splash 开屏数据下载并缓存完成
        if (splashActive && pendingNavigate) {
            handleDeepLink();
        }
    }

    /**
     * Caches only the item right after index i, and only when it exists and has media type 2; with
     * 3 items and i of 2 nothing happens.
     */
    private void preloadNextVideo(List<SplashAdData.data.DetailsBean> detailsBean, int i) {
        if (detailsBean != null) {
            int size = detailsBean.size();
            int next = i + 1;
            if (size > next && detailsBean.get(next).getMediaType() == 2) {
                SplashVideoController.obtain().cacheVideo(detailsBean.get(next).getVideo());
            }
        }
    }

    /**
     * Resets the intent to tab 0 as an internal launch that clears the task. From a launcher
     * launch ad exposure starts, otherwise the splash is dismissed; with no ad exposed the intent
     * is dispatched at once and the timer and helper released, else dispatch waits for
     * onBannerShow2.
     */
    private void startMainActivity() {
        Intent intent = activity.getIntent();
        intent.putExtra("key_index", 0);
        intent.putExtra("key_deeplink_from_out", false);
        intent.putExtra("inner_tab_channel", "");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtras(new Bundle());
        SplashVideoController.obtain().setReady(true);
        if (activity.getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)) {
            SplashVideoController.obtain().startAdExposure();
        } else {
            SplashVideoController.obtain().dismiss(false);
        }
        if (!SplashVideoController.obtain().isAdExposed()) {
            // 不需要曝光时直接做跳转、释放资源等操作
            activity.dispatchIntent(activity.getIntent());
            cancelTimer();
            release();
        } else {
            // 曝光结束后做跳转、释放资源等操作
            SplashVideoController.obtain().addSplashStatusListener(new SplashVideoController.IOnSplashStatusListener() {
                @Override
                public void onBannerShow2() {
                    // 曝光结束后做跳转、释放资源等操作
                    SplashVideoController.obtain().removeSplashStatusListener(this);
                    if (activity == null)
                        return;
                    activity.dispatchIntent(activity.getIntent());
                    cancelTimer();
                    release();
                }

                @Override
                public void onSplashReady2() {
                    // SplashReady
                }

                @Override
                public void onSplashFinish2() {

                }
            });
        }
    }

    /**
     * True only for a push message equal to "open" while a MainActivity is still alive.
     */
    private boolean isPushOpen() {
        boolean pushOpen = false;
        Bundle extras = activity.getIntent().getExtras();
        if (extras != null) {
            String pushMessage = "";
            try {
                pushMessage = extras.getString("key_message_from_push");
            } catch (Exception ex) {
            }
            if ("open".equals(pushMessage)) {
                pushOpen =  DeviceInfoUtil.isActivityAlive(activity, MainActivity.class);
            }
        }
        return pushOpen;
    }

    /**
     * Clears the ad details so no ad is shown, then marks the ad as resolved and resumes a pending
     * navigation as playSplashVideo does.
     */
    private void skipSplashAd() {
        SplashVideoController.obtain().setAdDetails(null);
        splashShown = true;
        if (splashActive && pendingNavigate) {
            handleDeepLink();
        }
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
    /**
     * Finishes at once for a push "open" into a live MainActivity or an activity brought to front,
     * except in power save mode; otherwise it marks the splash active and runs the permission
     * step, whose callback starts the timer, the ad request and the preload.
     */
    public void start(){
        boolean isPowerSaveMode = true;
        PowerManager powerManager;
        // isPowerSaveMode starts true and is cleared only when the device reports power save mode
        // on, which skips the early finish below.
        if (DeviceInfoUtil.supportsPowerSaveMode() && (powerManager = (PowerManager) activity.getSystemService(Context.POWER_SERVICE)) != null) {
            if (powerManager.isPowerSaveMode()) {
                isPowerSaveMode = false;
            }
        }
        if (isPowerSaveMode && (isPushOpen() || (activity.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0)) {
            activity.finish();
            return;
        }
        splashActive = true;
        StatisticsUtil.reportLaunch();
        permissionHelper = new PermissionsGrantHelper(activity, new PermissionsGrantHelper.OnNextStepWithPermissionListener() {

            @Override
            public void onNextStep(boolean granted) {
                if (granted) {
                    activity.onPermissionGranted();
                }
                // Resets per-step state so a repeated permission step runs init and the ad lookup
                // again; the timer is created only if none is running.
                preloadDone = false;
                splashShown = false;
                if (countDownTimer == null) {
                    countDownTimer = new CountTime(InitPageDelegate.this, 3000, 1000);
                    countDownTimer.start();
                }
                loadSplashAd();
                permissionGranted = granted;
                preload(granted);
            }
        });
        permissionHelper.start();
    }
    /**
     * Ends the splash: clears the active flag and the timer and releases the permission helper;
     * dispatch paths call cancelTimer and then this.
     */
    public void release(){
        splashActive = false;
        cancelCountDown();
        if(permissionHelper!=null){
            permissionHelper.release();
        }
    }
    /**
     * Clears the active flag and the timer but keeps the permission helper.
     */
    public void cancelTimer(){
        splashActive = false;
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
    /**
     * Continues routing once after a pauseSplash that dismissed an active splash, marking the
     * splash finished first.
     */
    public void resumeSplash(){
        if (resumeSplashPending) {
            resumeSplashPending = false;
            SplashVideoController.obtain().setFinished(true);
            handleDeepLink();
        }
    }
    /**
     * Stops the timer and, if a splash is showing, dismisses it and remembers to resume later.
     */
    public void pauseSplash(){
        cancelTimer();
        if (SplashVideoController.obtain().isActive()) {
            resumeSplashPending = true;
            SplashVideoController.obtain().dismiss(true);
        }
    }

    /**
     * Decides when routing may start. Before finishInit it only records state 0 so finishInit
     * replays it. With a push message, a granted permission or no network it drops the ad and
     * routes at once; if no ad is chosen and the request is still pending it sets pendingNavigate;
     * otherwise it routes now.
     */
    private void checkLaunchState() {
        if (launchState == -1) {
            launchState = 0;//数据没回来，延迟处理
            return;
        }
        if (hasPushMessage() || permissionGranted || !NetworkMonitor.getInstance().getCurrentState().isConnected()) {//处理push，无数据
            SplashVideoController.obtain().setAdDetails(null);
            handleDeepLink();
            return;
        }
        if (SplashVideoController.obtain().getAdDetails() == null && !splashShown) {
            pendingNavigate = true;
        } else {
            handleDeepLink();
        }
    }

    /**
     * Same flow as startMainActivity, but targets the given tab, sub-tab and channel and stores
     * innerTabUrl as original_link.
     */
    public void navigateToTab(int tabIndex, int subIndex, String subChannel, String innerTabUrl) {
        Intent intent = activity.getIntent();
        intent.putExtra("key_index", tabIndex);
        intent.putExtra("inner_tab_index", subIndex);
        intent.putExtra("inner_tab_channel", subChannel);
        Bundle exts = new Bundle();
        exts.putString("original_link", innerTabUrl);
        intent.putExtras(exts);
        // The splash is marked ready only for internal launches; an absent key_deeplink_from_out
        // counts as internal.
        SplashVideoController.obtain().setReady(!intent.getBooleanExtra("key_deeplink_from_out", false));
        if (activity.getIntent().hasCategory(Intent.CATEGORY_LAUNCHER)) {
            SplashVideoController.obtain().startAdExposure();
        } else {
            SplashVideoController.obtain().dismiss(false);
        }
        if (!SplashVideoController.obtain().isAdExposed()) {
            // 不需要曝光时直接做跳转、释放资源等操作
            activity.dispatchIntent(activity.getIntent());
            cancelTimer();
            release();
        } else {
            // 曝光结束后做跳转、释放资源等操作
            SplashVideoController.obtain().addSplashStatusListener(new SplashVideoController.IOnSplashStatusListener() {
                @Override
                public void onBannerShow2() {
                    // 曝光结束后做跳转、释放资源等操作
                    SplashVideoController.obtain().removeSplashStatusListener(this);
                    if (activity == null)
                        return;
                    activity.dispatchIntent(activity.getIntent());
                    cancelTimer();
                    release();
                }

                @Override
                public void onSplashReady2() {
                    // SplashReady
                }

                @Override
                public void onSplashFinish2() {

                }
            });
        }
    }

    /**
     * Only the countdown view reacts, skipping the rest of the countdown.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == com.oppo.store.main.R.id.splash_count_down) {
            onCountDownClick();
        }
    }

    /**
     * Routes at once instead of waiting for the timer to finish.
     */
    public void onCountDownClick() {
        cancelCountDown();
        handleDeepLink();
    }

    /**
     * Later callbacks check activity for null and stop once it is detached.
     */
    public void detachActivity(){
        activity = null;
    }

    @Override
    public boolean shouldSkipHttp403Check() {
        return true;
    }
}
