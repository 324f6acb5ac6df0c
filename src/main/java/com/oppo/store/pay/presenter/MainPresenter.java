/*
 * Presenter for the store's main screen: it asks MainModel and the HTTP services for home data,
 * bottom navigation, hot words, top-bar icons, announce banners, cart count and user statistics,
 * and passes each result to the attached IMainContact.View. The screen calls attachView first and
 * detachView on teardown. Every view callback checks view for null, so results that arrive after
 * detaching are dropped. Cart requests share lastCartRequestTime for throttling and retryCount for
 * 403 retries, while loadIcons fills iconList, which refreshIcons turns into one loadAdImage call
 * per icon. Push registration flows from registerPush through bindPushToken, after a silent login,
 * into the form post of bindPushId.
 */
package com.oppo.store.pay.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.heytap.store.base.core.data.IconDetailsForms;
import com.heytap.store.base.core.http.HttpResultSubscriber;
import com.heytap.store.base.core.state.UrlConfig;
import com.heytap.store.base.core.util.DeviceInfoUtil;
import com.heytap.store.base.core.util.SpUtil;
import com.heytap.store.base.core.util.statistics.StatisticsUtil;
import com.heytap.store.message.service.IMessageService;
import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter;
import com.heytap.store.platform.tools.LogUtils;
import com.oppo.http.RetrofitManager;
import com.oppo.store.CacheUserSsoid;
import com.oppo.store.bean.AnnounceDialogBean;
import com.oppo.store.bean.BottomNavigationEntity;
import com.oppo.store.bean.BottomNavigationNetBean;
import com.oppo.store.bean.HotWordResponse;
import com.oppo.store.config.CommonGlobalConfigViewModel;
import com.oppo.store.config.MainTabConfigViewModel;
import com.heytap.store.homemodule.data.HomeDataBean;
import com.heytap.store.homemodule.data.HomeResponseData;
import com.oppo.store.http.api.AdApiService;
import com.oppo.store.http.api.ServerApiService;
import com.oppo.store.model.APPInitModel;
import com.oppo.store.pay.model.ImgEntity;
import com.oppo.store.pay.model.MainModel;
import com.oppo.store.protobuf.Banners;
import com.oppo.store.protobuf.IconDetails;
import com.oppo.store.protobuf.Icons;
import com.oppo.store.protobuf.TypeCount;
import com.oppo.store.protobuf.TypeCountDetail;
import com.oppo.store.protobuf.UserInfo;
import com.oppo.store.push.OPushAgent;
import com.oppo.store.usercenter.UserCenterProxy;
import com.heytap.store.platform.ILoginCallback;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

public class MainPresenter implements IMainContact.Presenter {

    private static final String TAG = "MainPresenter";

    private final IMessageService messageService;

    /**
     * Upper bound on consecutive cart-count requests that answer 403; see requestCartCount for the
     * trace.
     */
    private static final int MAX_RETRY_COUNT = 5;
    /**
     * Count of consecutive 403 answers; it is reset to 0 on a 200 or when the bound is reached, so
     * a later chain starts fresh.
     */
    private int retryCount = 0;
    /**
     * Wall-clock millis when the last cart request started; written by both refreshCartCount and
     * checkLoginAndLoadCart, read only by refreshCartCount to throttle.
     */
    private long lastCartRequestTime = 0;
    /**
     * Null until attachView and again after detachView; every async result checks it before use.
     */
    private IMainContact.View view;
    private IMainInterface mainInterface;
    private final MainModel model;
    /**
     * Each map holds the keys "url" and "click_url" for one top-bar icon, in response order; the
     * list index is also the position passed to loadAdImage.
     */
    private List<Map<String, String>> iconList;

    /**
     * Picks the lottie asset for a bottom tab from its 0-based position; positions 0 to 4 each map
     * to a pair of files, the second ending in _dark, and any other position returns an empty
     * string. isMember is unboxed only for position 2, so it must be non-null there. Example:
     * position 2, isMember true, dark mode gives "member_dark.json".
     */
    public static String getTabLottieName(int position, Boolean isMember, boolean isDarkMode) {
        String fileName = "";
        switch (position) {
            case 0:
                // The home tab uses its unselected asset here; getHomeLottieName with isSelect
                // true gives the scroll-top variant instead.
                fileName = getHomeLottieName(false, isDarkMode);
                break;
            case 1:
                fileName = isDarkMode ? "fenlei_dark.json" : "fenlei.json";
                break;
            case 2:
                if (isMember) {
                    fileName = isDarkMode ? "member_dark.json" : "member.json";
                } else {
                    fileName = isDarkMode ? "community_dark.json" : "community.json";
                }
                break;
            case 3:
                fileName = isDarkMode ? "service_dark.json" : "service.json";
                break;
            case 4:
                fileName = isDarkMode ? "me_dark.json" : "me.json";
                break;
        }
        return fileName;
    }

    /**
     * Four fixed asset names: isSelect chooses the scroll-top pair, isNight the dark file within
     * that pair.
     */
    public static String getHomeLottieName(boolean isSelect, boolean isNight) {
        if (isSelect) {
            if (isNight) {
                return "home_scroll_top_dark.json";
            }
            return "home_scroll_top.json";
        } else {
            if (isNight) {
                return "home_dark.json";
            }
            return "home.json";
        }
    }

    /**
     * Callbacks the hosting screen registers for fragment switching, tab changes, announce dialogs
     * and the current tab index; they are dropped on detachView.
     */
    public interface IMainInterface {
        void switchFragment(Fragment from, Fragment to, int resId);

        void onTabChanged();

        void showAnnounceDialog(AnnounceDialogBean bean);

        int getCurrentTab();
    }

    /**
     * messageService is resolved once through the router by its interface type.
     */
    public MainPresenter() {
        model = new MainModel();
        messageService = HTAliasRouter.getInstance().getService(IMessageService.class);
    }

    /**
     * Throttles cart loads with the "CART_COUNT_API_INTERVAL_TIME" value of "common_config", 5000
     * ms when it is not configured. Example: last request at 10000 ms and now 13000 ms give a
     * space of 3000, under 5000, so only a log line is written; at 15500 ms the space is 5500 and
     * the load goes ahead.
     */
    public void refreshCartCount() {
        int intervalTime = CommonGlobalConfigViewModel.INSTANCE.getIntConfig("common_config", "CART_COUNT_API_INTERVAL_TIME", 5000);
        long space = System.currentTimeMillis() - lastCartRequestTime;
        if (space < intervalTime) {
            LogUtils.INSTANCE.v(
                    TAG, "getCartCountFrequency return" + " intervalTime: " + intervalTime + ", space: " + space);
            return;
        }
        LogUtils.INSTANCE.v(TAG, "getCartCountFrequency go intervalTime: " + intervalTime + ", space: " + space);
        // Stamping here as well as in checkLoginAndLoadCart keeps the window measured from the
        // latest request.
        lastCartRequestTime = System.currentTimeMillis();
        checkLoginAndLoadCart();
    }

    public void attachView(IMainContact.View view) {
        this.view = view;
    }

    /**
     * mainInterface is cleared too, so getMainInterface returns null until registerMainInterface
     * is called again.
     */
    public void detachView() {
        this.view = null;
        this.mainInterface = null;
    }

    /** Keeps the screen's tab and announce callbacks until detachView. */
    public void registerMainInterface(IMainInterface mainInterface) {
        this.mainInterface = mainInterface;
    }

    public IMainInterface getMainInterface() {
        return mainInterface;
    }

    /** Data of the tabs once the navigation is known: the home tab's ad (showHomeData). */
    public void loadTabData() {
        loadHomeData();
    }

    /**
     * Remote configuration read when the screen opens: the bottom navigation, the calendar
     * reminder text, and the signed-in user's statistics id and level.
     */
    public void loadStartupConfig() {
        // Each of these starts its own async request, so their results can arrive in any order.
        loadBottomNavigation();
        getCalendarDescription();
        reportUserLogin();
        reportUserLevel();
    }

    /** Resources kept from the last run: the stored tab icons are handed to the view at once. */
    public void loadStartupResources() {
        loadPopupImage();
    }

    /** Icons of the bar (code 010004), fetched again and handed to the view as they download. */
    public void loadTopBarIcons() {
        loadIcons();
    }

    /** After a screen size or orientation change the stored tab icons are handed to the view again. */
    public void refreshScreenConfig() {
        loadPopupImage();
    }

    /** Same as refreshCartCount: at most one cart request per configured interval. */
    public void requestCartCountFrequency() {
        refreshCartCount();
    }

    /** Loads the announce banner again. */
    public void refreshAnnounce() {
        loadBanners();
    }


    /**
     * Binds the push ids only after a silent login (login with false) succeeds; if login fails
     * nothing is sent and an error is logged.
     */
    public void bindPushToken(final String upsPushId, final String opushId) {

        UserCenterProxy.getInstance().login(false, new ILoginCallback() {
            @Override
            public void onLoginSuccessed() {
                // An empty upsPushId falls back to the id stored under "key_opush_reg_id", read
                // asynchronously before binding.
                if (TextUtils.isEmpty(upsPushId)) {
                    SpUtil.getStringAsync("key_opush_reg_id", "",
                            new SpUtil.SpResultSubscriber<String>() {
                                @Override
                                protected void onSuccess(String string) {
                                    bindPushId(string, opushId);
                                }
                            });
                } else {
                    bindPushId(upsPushId, opushId);
                }
            }

            @Override
            public void onLoginFailed() {
                LogUtils.INSTANCE.e("MainPresenter", "绑定PushId登录态失效");
            }
        });

    }


    /**
     * Delegates the push task report to the model; reached from checkLoginAndLoadCart when the
     * "push_tasK" flag is set.
     */
    public void syncPushStatus() {
        if (model != null) {
            model.reportPushTask();
        }
    }

    /**
     * Registers with OPushAgent using the application of the given activity; a null activity only
     * logs and returns.
     */
    public void registerPush(Activity mainActivity) {
        if (mainActivity == null) {
            LogUtils.INSTANCE.debug("MainPresenter", "activity为空");
            return;
        }

        OPushAgent.register(mainActivity.getApplication(), new OPushAgent.IRegisterCallback() {

            @Override
            public void onFailure(String s) {
                LogUtils.INSTANCE.debug("MainPresenter", "opush 注册失败==" + s);
                // A bind is still tried on failure: with an empty upsPushId, bindPushToken reads
                // the stored "key_opush_reg_id", so a previously saved id can still be sent with
                // an empty opushId. "store_pu_sh" is then set to empty.
                bindPushToken("", "");
                SpUtil.putStringOnBackground("store_pu_sh", "");
            }

            @Override
            public void onUnRegister2(boolean b) {

            }

            @Override
            public void onSuccess(String s, String s1) {
                LogUtils.INSTANCE.debug("MainPresenter", "opush 注册成功" + " upsPushId==" + s + ",oPushId==" + s1);
                bindPushToken(s, s1);
                // The opush id is kept under "store_pu_sh", replacing the empty value a failed
                // registration stores.
                SpUtil.putStringOnBackground("store_pu_sh", s1);
            }
        });

    }

    /**
     * Posts both ids as a form and only logs the answer. It returns without a request when both
     * ids are empty, so one non-empty id is enough to send.
     */
    private void bindPushId(String registerId, String opushId) {
        if (UrlConfig.DEBUG) {
            Log.d(TAG, "聚合推送ID:" + registerId);
            Log.d(TAG, "opush ID:" + opushId);
        }

        if (TextUtils.isEmpty(registerId) && TextUtils.isEmpty(opushId)) {
            return;
        }
        String model = DeviceInfoUtil.getBrand();

        // isOppoMobile is "1" when the device brand equals the fixed brand string ignoring case,
        // otherwise "0".
        FormBody body = new FormBody.Builder()
                .add("registerId", registerId)
                .add("opushId", opushId)
                .add("isOppoMobile", "OPPO".equalsIgnoreCase(model) ? "1" : "0")
                .build();

        // The request runs on the io scheduler and its callbacks on the main thread.
        RetrofitManager
                .getInstance()
                .getService(ServerApiService.class)
                .postPushRegIdV2(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new HttpResultSubscriber<String>() {
                            @Override
                            protected void onSuccess(String s) {
                                LogUtils.INSTANCE.info(TAG, "bind push msg:" + s);
                            }

                            @Override
                            protected void onFailure(Throwable throwable) {
                                super.onFailure(throwable);
                                LogUtils.INSTANCE.info(TAG, "bind push error:" + throwable);
                            }
                        });
    }

    @Override
    public void loadHomeData() {
        if (model != null) {
            model.fetchHomeData(new HttpResultSubscriber<HomeResponseData>() {
                @Override
                protected void onSuccess(HomeResponseData homeResponseData) {
                    HomeDataBean data = null;
                    if (homeResponseData != null
                            && homeResponseData.getCode() == 200
                            && homeResponseData.getData() != null
                            && homeResponseData.getData().size() > 0) {
                        // The element is cast to HomeDataBean, so the response list is expected to
                        // hold that type.
                        data = (HomeDataBean) homeResponseData.getData().get(0);
                    }

                    if (view != null) {
                        view.showHomeData(data);
                    }
                }

                @Override
                protected void onFailure(Throwable e) {
                    super.onFailure(e);
                    if (view != null) {
                        view.showHomeData(null);
                    }
                }
            });
        } else {
            if (view != null) {
                view.showHomeData(null);
            }
        }
    }

    @Override
    public void loadBottomNavigation() {
        String config = MainTabConfigViewModel.INSTANCE.getStringConfig(
                "BOTTOM_NAVIGATION_NET_REQUEST_SWITCH",
                "0");

        if (!config.equals("0")) {
            return;
        }

        if (model != null) {
            LogUtils.INSTANCE.debug("导航栏请求", "request");
            model.fetchBottomNavigation(new HttpResultSubscriber<BottomNavigationEntity>() {
                @Override
                protected void onSuccess(BottomNavigationEntity bottomNavigationEntity) {
                    BottomNavigationNetBean bottomNavigationNetBean = null;
                    // A non-200 code or missing data gives showBottomNavigation(null), the same as
                    // a failed request.
                    if (bottomNavigationEntity != null && bottomNavigationEntity.getCode() == 200 && bottomNavigationEntity.getData() != null) {
                        bottomNavigationNetBean = bottomNavigationEntity.getData();
                    }
                    if (view != null) {
                        view.showBottomNavigation(bottomNavigationNetBean);
                    }
                }

                @Override
                protected void onFailure(Throwable e) {
                    super.onFailure(e);
                    if (view != null) {
                        view.showBottomNavigation(null);
                    }
                }
            });
        } else {
            if (view != null) {
                view.showBottomNavigation(null);
            }
        }
    }

    @Override
    public void ensureAppInit() {
        if (!APPInitModel.isAppInitialized()) {
            APPInitModel.initConfigAndServices();
        }
    }

    @Override
    public void onResume() {
    }

    /**
     * 刷新图标
     */
    private void refreshIcons() {
        // Walks iconList in order so that position i matches the index of the icon; a null map is
        // skipped but still takes up its index.
        if (iconList != null && iconList.size() > 0) {
            for (int i = 0; i < iconList.size(); i++) {
                Map<String, String> iconMap = iconList.get(i);
                if (iconMap != null) {
                    loadAdImage(iconMap.get("url"), iconMap.get("click_url"), i);
                }
            }
        }
    }

    @Override
    public void loadHotWords() {
        if (model != null) {
            model.fetchHotWords(new HttpResultSubscriber<HotWordResponse>() {
                @Override
                protected void onSuccess(HotWordResponse response) {
                    if (response != null && response.getCode() != null && response.getCode() == 200) {
                        if (view != null && response.getData() != null && response.getData().getIconDetailsForms() != null) {
                            int maxLength = 8;
                            int sublistEndIndex = Math.min(response.getData().getIconDetailsForms().size(), maxLength);
                            // subList returns a view backed by the response list, not a copy.
                            List<IconDetailsForms> iconDetailsFormsSublist = response.getData().getIconDetailsForms().subList(0, sublistEndIndex);
                            view.showIconDetails(iconDetailsFormsSublist);
                        }
                    }
                }
            });
        }
    }


    @Override
    public void onPause() {

    }

    @Override
    public void reloadHome() {
        if (view != null) {
            view.showLoading();
        }
    }

    @Override
    public void getCalendarDescription() {
        if (model == null) {
            return;
        }
        model.fetchCalendarDescription(new HttpResultSubscriber<Icons>() {
            @Override
            protected void onSuccess(Icons icons) {
                String linkUrl = "";
                List<IconDetails> details = icons.details;
                if (details != null && details.size() > 0) {
                    IconDetails iconDetails = details.get(0);
                    if (iconDetails != null) {
                        linkUrl = iconDetails.title;
                    }
                }
                if (!TextUtils.isEmpty(linkUrl)) {
                    SpUtil.putStringOnBackground("calendar_description", linkUrl);
                }
            }
        });
    }

    @Override
    public void checkLoginAndLoadCart() {
        lastCartRequestTime = System.currentTimeMillis();
        UserCenterProxy.getInstance().login(false, new ILoginCallback() {
            @Override
            public void onLoginSuccessed() {
                requestCartCount();
                SpUtil.getBooleanAsync("push_tasK", false, new SpUtil.SpResultSubscriber<Boolean>() {
                    @Override
                    protected void onSuccess(Boolean aBoolean) {
                        if (aBoolean) {
                            // The flag is cleared before syncPushStatus runs, so one set flag
                            // leads to one push report.
                            SpUtil.putBooleanOnBackground("push_tasK", false);
                            syncPushStatus();
                        }
                    }
                });
            }

            @Override
            public void onLoginFailed() {
                if (view != null) {
                    view.showCartCount(null);
                }
            }
        });
    }

    @Override
    public void loadIcons() {
        if (model == null) {
            return;
        }
        model.fetchTopTabs(new HttpResultSubscriber<com.heytap.store.business.service.data.protobuf.Icons>() {
            @Override
            protected void onSuccess(com.heytap.store.business.service.data.protobuf.Icons icons) {
                if (icons == null || icons.details.size() <= 0) {
                    model.clearTabIcons();
                    return;
                }
                if (iconList == null) {
                    iconList = new ArrayList<>();
                }
                // The list is reused across calls and cleared so that a shorter response keeps no
                // old entries.
                iconList.clear();
                for (com.heytap.store.business.service.data.protobuf.IconDetails entity : icons.details) {
                    // One entry with an empty url or clickUrl empties the whole list and stops the
                    // loop, so no icon from this response is loaded; unlike an empty response, the
                    // stored tab icons are not cleared in this case.
                    if ("".equals(entity.url) || "".equals(entity.clickUrl)) {
                        iconList.clear();
                        break;
                    }
                    Map<String, String> iconMap = new HashMap<>();
                    iconMap.put("url", entity.url);
                    iconMap.put("click_url", entity.clickUrl);
                    iconList.add(iconMap);
                }
                refreshIcons();
            }

            @Override
            protected void onFailure(Throwable e) {
                super.onFailure(e);
                //网络异常，暂不处理
            }
        });
    }

    @Override
    public void showEmptyState() {
        // 提示空界面
        if (view != null) {
            view.showEmpty();
        }
    }

    @Override
    public void loadPopupImage() {
        if (model == null) {
            return;
        }
        model.loadTabIcons(new Observer<ImgEntity>() {
            @Override
            public void onSubscribe(Disposable disposable) {
            }

            @Override
            public void onNext(ImgEntity imgEntity) {
                if (imgEntity != null) {
                    if (view != null) {
                        view.onImgEntityClick(imgEntity);
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void loadBanners() {
        if (model == null) {
            return;
        }
        model.fetchAnnounce(new HttpResultSubscriber<Banners>() {
            @Override
            protected void onSuccess(Banners banners) {
                if (banners != null && banners.details != null && banners.details.size() > 0) {
                    if (banners.details.get(0) == null) {
                        return;
                    }
                    String imgUrl = banners.details.get(0).url;
                    String id = String.valueOf(banners.details.get(0).id);
                    String link = banners.details.get(0).link;
                    String title = banners.details.get(0).title;

                    if (!"".equals(imgUrl) && !"".equals(id) && !"".equals(link) && view != null) {
                        view.showAdvertisement(imgUrl, id, title, link);
                    }
                }

            }
        });

    }

    /**
     * Requests the cart count and calls itself again on a 403. Trace: each 403 raises retryCount;
     * answers 1 to 4 trigger another request, while the fifth resets retryCount to 0 and stops
     * without calling the view, so one chain sends at most 5 requests. A 200 resets the count and
     * shows the first detail; any other code shows null.
     */
    private void requestCartCount() {
        if (model != null) {
            LogUtils.INSTANCE.debug("MainPresenter", "getCartCountP: 进来了");
            model.fetchCartCount(new HttpResultSubscriber<TypeCount>() {
                @Override
                protected void onSuccess(TypeCount typeCount) {
                    // A null body or missing meta leaves the view untouched.
                    if (typeCount != null && typeCount.meta != null) {
                        if (typeCount.meta.code != null && typeCount.meta.code == 200) {
                            retryCount = 0;
                            List<TypeCountDetail> detail = typeCount.detail;
                            if (detail != null && detail.size() > 0) {
                                TypeCountDetail typeCountDetail = typeCount.detail.get(0);
                                if (view != null) {
                                    view.showCartCount(typeCountDetail);
                                }
                            }
                        } else {
                            if (typeCount.meta.code != null && typeCount.meta.code == 403) { // 403 时重新请求
                                retryCount++;
                                LogUtils.INSTANCE.debug("MainPresenter", "getCartCountP: 进来了,重复请求:" + retryCount);
                                if (retryCount >= MAX_RETRY_COUNT) {
                                    retryCount = 0;
                                    return;
                                }
                                requestCartCount();
                            } else {
                                if (view != null) {
                                    view.showCartCount(null);
                                }
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Reads the account's oid; a non-empty one is cached in CacheUserSsoid.ssoId and used as the
     * statistics login id, while a failed request logs statistics out.
     */
    public void reportUserLogin() {

        RetrofitManager
                .getInstance()
                .getService(AdApiService.class)
                .getOpenAvatar()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        new HttpResultSubscriber<UserInfo>() {

                            @Override
                            protected void onFailure(Throwable throwable) {
                                super.onFailure(throwable);
                                StatisticsUtil.logout();
                            }

                            @Override
                            protected void onSuccess(UserInfo userInfo) {
                                if (!TextUtils.isEmpty(userInfo.oid)) {
                                    CacheUserSsoid.ssoId = userInfo.oid;
                                    StatisticsUtil.login(userInfo.oid);
                                }
                            }
                        });
    }

    /**
     * Tells the model to report the birthday announce as closed.
     */
    public void releaseModel() {
        if (model != null) {
            model.reportBirthdayAnnounceClosed();
        }
    }

    /**
     * Loads one top-bar image for the given position; each non-null ImgEntity goes to the same
     * view callback that loadPopupImage uses, so both paths update the icons alike.
     */
    public void loadAdImage(String url, String linkUrl, int position) {
        if (model == null) {
            return;
        }
        model.loadTabImages(url, linkUrl, position, new Observer<ImgEntity>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ImgEntity imgEntity) {
                if (imgEntity != null) {
                    if (view != null) {
                        view.onImgEntityClick(imgEntity);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * After a silent login, sets the statistics user level to the remark of the first detail of
     * the member info; an empty detail list or a failed login changes nothing.
     */
    public void reportUserLevel() {
        UserCenterProxy.getInstance().login(false, new ILoginCallback() {
            @Override
            public void onLoginSuccessed() {
                RetrofitManager.getInstance().getService(AdApiService.class).getMemberUserInfo()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new HttpResultSubscriber<TypeCount>() {
                            @Override
                            protected void onSuccess(TypeCount typeCount) {
                                List<TypeCountDetail> detail = typeCount.detail;
                                if (detail != null && detail.size() > 0) {
                                    StatisticsUtil.setUserLevel(typeCount.detail.get(0).remark);
                                }
                            }

                            @Override
                            protected void onFailure(Throwable e) {
                                super.onFailure(e);
                            }
                        });
            }

            @Override
            public void onLoginFailed() {

            }
        });
    }

}
