/*
 * Loads the home tab list, keeps it in memory and in a JSON file cache, and reports it to one
 * registered RecommendRootInterface. requestTabs asks the server once; the result always starts
 * with the main tab, is saved to the file and delivered with cacheData false. A request error
 * sends the flow to loadCache, which reads the file on a worker and posts the tabs, or null, to
 * the main thread with cacheData true. setInterface replays whatever is already held, and
 * requestIcons separately fetches a first icon chosen by the saved login flag.
 */
package com.oppo.store.home.model;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.oppo.http.HttpResultSubscriber;
import com.oppo.http.RetrofitManager;
import com.oppo.store.ContextGetter;
import com.oppo.store.api.StoreApiService;
import com.oppo.store.db.entity.bean.IconsDetailsBean;
import com.oppo.store.db.entity.bean.TabItemBean;
import com.oppo.store.entity.HomeTabData;
import com.oppo.store.entity.HomeTabItemDetail;
import com.oppo.store.util.FileUtils;
import com.oppo.store.util.GsonUtils;
import com.oppo.store.util.LogUtil;
import com.oppo.store.util.NullObjectUtil;
import com.oppo.store.util.SpUtil;
import com.oppo.store.util.TransformUtils;
import com.oppo.store.util.thread.AppThreadExecutor;
import com.oppo.store.util.thread.MainLooper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

public class StoreRecommendRootModel {
    private static final String TAG = "StoreRecommendRootModel";
    private static final int SUCCESS_CODE = 200;
    private static final String LOGGED_IN_CODE = "010111";
    private static final String GUEST_CODE = "010110";
    private static final String cachePath = ContextGetter.getContext().getCacheDir() + "/home_tab_cache.dat";

    private static StoreRecommendRootModel instance = new StoreRecommendRootModel();

    /**
     * Set only by a network success; once non-null, requestTabs no longer sends requests.
     */
    public List<TabItemBean> tabs;
    /**
     * Holds tabs read back from the file, or the network tabs after saveCache copies them.
     */
    public List<TabItemBean> cachedTabs;

    public interface RecommendRootInterface {

        void onTabsLoaded(List<TabItemBean> beans, boolean cacheData);

        void onIconsLoaded(String icon, String url, String link);

        void onFail(Throwable e);
    }

    private RecommendRootInterface callback;
    /**
     * True while a tab request is in flight; it blocks duplicate requests and keeps setInterface
     * from reporting failure too early.
     */
    private boolean requesting = false;

    private StoreRecommendRootModel() {
    }

    /**
     * Clears cachedTabs first, so a missing, unreadable or empty cache leaves it null and the
     * listener receives null with cacheData true. Malformed JSON, or JSON that is not an array,
     * ends in the RuntimeException catch and counts as an empty cache.
     */
    private void loadCache() {
        AppThreadExecutor.getInstance().execute(() -> {
            synchronized (StoreRecommendRootModel.this) {
                List<TabItemBean> beans;
                cachedTabs = null;
                final String content = FileUtils.readFileToString(cachePath);
                if (TextUtils.isEmpty(content)) {
                    notifyTabs(null);
                    return;
                }

                JsonArray array;
                try {
                    array = new JsonParser().parse(content).getAsJsonArray();
                } catch (RuntimeException e) {
                    array = null;
                }
                if (array == null || array.size() <= 0) {
                    beans = null;
                    notifyTabs(null);
                    return;
                } else {
                    List<TabItemBean> list = new ArrayList<>();
                    for (JsonElement element : array) {
                        TabItemBean b = GsonUtils.fromJsonElement(element, TabItemBean.class);
                        list.add(b);
                    }
                    cachedTabs = list;
                    beans = list;
                }
                notifyTabs(beans);
            }
        });
    }

    /**
     * Posts to the main handler because loadCache runs on a worker; the callback is read when the
     * post runs, so it reaches whichever listener is set at that moment.
     */
    private void notifyTabs(final List<TabItemBean> list) {
        MainLooper.getHandler().post(() -> {
            if (callback != null) {
                callback.onTabsLoaded(list, true);
            }
        });
    }

    public static StoreRecommendRootModel getInstance() {
        return instance;
    }

    /**
     * Each bean is serialized with Gson and parsed back into a JsonElement, so the file holds a
     * JSON array that loadCache can read element by element. A null or empty list writes nothing,
     * and write errors are only printed.
     */
    private void saveCache() {
        cachedTabs = tabs;
        AppThreadExecutor.getInstance().execute(() -> {
            synchronized (StoreRecommendRootModel.this) {
                if (cachedTabs == null || cachedTabs.isEmpty()) {
                    return;
                }

                JsonParser parser = new JsonParser();
                Gson gson = new Gson();
                JsonArray array = new JsonArray();

                for (TabItemBean bean : cachedTabs) {
                    String jsonStr = gson.toJson(bean);
                    JsonElement element = parser.parse(jsonStr);
                    array.add(element);
                }
                try {
                    FileUtils.writeStringToFile(GsonUtils.toJson(array), cachePath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Keeps the server order and drops details whose content type maps to -1. Example: three
     * details with the second mapping to -1 give two tabs, the first and the third.
     */
    private List<TabItemBean> convertDetails(List<HomeTabItemDetail> details) {

        List<TabItemBean> tabs = new ArrayList<>();
        for (HomeTabItemDetail detail : details) {
            TabItemBean itemBean = TabItemBean.fromHomeTabItemDetail(detail);
            // skip tabs without a usable content type
            if (itemBean.getContentType() == -1) {
                continue;
            }
            tabs.add(itemBean);
        }
        return tabs;
    }

    /**
     * The stored login flag, read asynchronously and defaulting to false, chooses which of the two
     * icon codes is requested.
     */
    public void requestIcons() {
        SpUtil.getBooleanAsync("save_user_flag", false,
                new SpUtil.SpResultSubscriber<Boolean>() {

                    @Override
                    protected void onSuccess(Boolean result) {
                        final boolean loggedIn = result;
                        final String type = loggedIn ? LOGGED_IN_CODE : GUEST_CODE;
                        StoreApiService httpService = RetrofitManager.getInstance().getService(StoreApiService.class);
                        httpService.getIconsByCode(type).map(icons -> {
                                    List<IconsDetailsBean> data = icons.meta.code == SUCCESS_CODE ? TransformUtils.iconsToDetailsBeans(icons) : null;
                                    return data;
                                }
                        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new HttpResultSubscriber<List<IconsDetailsBean>>() {

                                    @Override
                                    protected void onSuccess(List<IconsDetailsBean> list) {
                                        String icon = "";
                                        String link = "";
                                        String url = "";
                                        if (list != null && list.size() > 0) {
                                            IconsDetailsBean detailsBean = list.get(0);
                                            if (detailsBean != null) {
                                                icon = detailsBean.getTitle();
                                                url = detailsBean.getUrl();
                                                link = detailsBean.getLink();
                                            }
                                        }
                                        if (callback != null) {
                                            callback.onIconsLoaded(icon, url, link);
                                        }
                                    }
                                });
                    }
                });
    }

    /**
     * Does nothing when network tabs or cached tabs already exist or a request is in flight;
     * setInterface delivers the data already held.
     */
    public void requestTabs() {
        if (tabs != null || cachedTabs != null || requesting) {
            return;
        }
        requesting = true;
        StoreApiService httpService = RetrofitManager.getInstance().getService(StoreApiService.class);
        httpService.getHomeTabs().
                map((response) -> {
                    LogUtil.logDebugTagged(TAG, "getTabs: icons = " + response);
                    // The main tab always comes first, so a response with a code other than 200 or
                    // with no data still produces a one-element list, which is then saved and
                    // delivered as a success.
                    List<TabItemBean> tabList = new ArrayList<>();
                    tabList.add(TabItemBean.createMainItemTab());
                    if (response.getCode() != null && response.getCode() == SUCCESS_CODE && NullObjectUtil.hasItemAt(response.getData(), 0)) {
                        HomeTabData data = response.getData().get(0);
                        List<HomeTabItemDetail> detailList = data.getDetails();
                        if (detailList != null && !detailList.isEmpty()) {
                            List<TabItemBean> requestDetailTabs = convertDetails(detailList);
                            tabList.addAll(requestDetailTabs);
                        }
                    }
                    return tabList;
                })
                .subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(
                        new HttpResultSubscriber<List<TabItemBean>>() {

                            @Override
                            protected void onFailure(Throwable e) {
                                super.onFailure(e);
                                requesting = false;
                                LogUtil.logWarnAlways(TAG, "getTabs: e = " + e);
                                // A failure falls back to the file cache, which reports through
                                // notifyTabs even when the file is empty.
                                loadCache();
                            }

                            @Override
                            protected void onSuccess(List<TabItemBean> data) {
                                requesting = false;
                                LogUtil.logDebugTagged(TAG, "onSuccess = " + callback);
                                if (data.isEmpty()) {
                                    onFailure(new ConnectException());
                                    return;
                                }
                                tabs = data;
                                saveCache();
                                if (callback != null) {
                                    callback.onTabsLoaded(tabs, false);
                                }
                            }
                        });
    }

    /**
     * Replays state to the new listener: network tabs first (cacheData false), then cached tabs
     * (true). With neither and no request pending it reports a ConnectException. While a request
     * is pending it stays silent, and the result arrives later. Passing null just clears the
     * listener.
     */
    public void setInterface(RecommendRootInterface listener) {
        LogUtil.logDebugTagged(TAG, "setInterface = " + tabs);
        callback = listener;
        if (listener != null && tabs != null) {
            LogUtil.logDebugTagged(TAG, "setInterface with netdata");
            callback.onTabsLoaded(tabs, false);
        } else if (listener != null && cachedTabs != null) {
            LogUtil.logDebugTagged(TAG, "setInterface with dbdata");
            callback.onTabsLoaded(cachedTabs, true);
        } else if (listener != null && !requesting) {
            LogUtil.logDebugTagged(TAG, "setInterface with empty");
            callback.onFail(new ConnectException());
        }
    }
}
