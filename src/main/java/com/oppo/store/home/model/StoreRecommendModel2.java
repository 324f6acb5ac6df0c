/*
 * Loads home-page recommendation data for a shared, resettable instance and reports it through one
 * replaceable CallBack. fetchRecommendData zips a theme request with the home request on an IO
 * thread, applies the theme on code 200, fails unless the home code is 200, and filters the list.
 * On the main thread it stores the list as latestData, notifies the callback, writes the cache
 * file and starts the one-time preloads. Meanwhile the cache file is read in the background into
 * cachedData and offered through cacheDelayRunnable only if no new data has arrived. The
 * requesting flag stops a second fetch from starting while one is running.
 */
package com.oppo.store.home.model;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.WorkerThread;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.luojilab.component.componentlib.router.Router;
import com.oppo.http.HttpResultSubscriber;
import com.oppo.http.RetrofitManager;
import com.oppo.store.ContextGetter;
import com.oppo.store.EmptyException;
import com.oppo.store.api.StoreApiService;
import com.oppo.store.component.service.ICustomerService;
import com.oppo.store.component.service.IStoreService;
import com.oppo.store.data.DataPreLoader;
import com.oppo.store.data.OwnPreLoaderUtils;
import com.oppo.store.data.PreloadDataManager;
import com.oppo.store.entity.HomeDataBean;
import com.oppo.store.entity.HomeItemDetail;
import com.oppo.store.entity.HomeResponseData;
import com.oppo.store.entity.LabelDetailsInfo;
import com.oppo.store.home.util.ThemeInfo;
import com.oppo.store.home.util.ThemeUtils;
import com.oppo.store.protobuf.Icons;
import com.oppo.store.protobuf.Products;
import com.oppo.store.util.FileUtils;
import com.oppo.store.util.GsonUtils;
import com.oppo.store.util.LogUtil;
import com.oppo.store.util.QuickAppProxy;
import com.oppo.store.util.SpUtil;
import com.oppo.store.util.TransformUtils;
import com.oppo.store.util.connectivity.ConnectivityManagerProxy;
import com.oppo.store.util.thread.AppThreadExecutor;
import com.oppo.store.util.thread.MainLooper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class StoreRecommendModel2 {

    private static final String TAG = "StoreRecommendModel2";
    /**
     * Set when a fetch starts and cleared in both onSuccess and onFailure; while it is set,
     * requestRecommendData and fetchRecommendData return without starting a request.
     */
    private boolean requesting;
    private static final long cacheDelayMillis = 4000L;
    /**
     * clear() sets this to null, so the next getInstance builds a new model with empty state.
     */
    private static StoreRecommendModel2 instance = new StoreRecommendModel2();

    public static StoreRecommendModel2 getInstance() {
        if (instance == null) {
            instance = new StoreRecommendModel2();
        }
        return instance;
    }

    public interface CallBack {
        void onCacheDataReady();

        void onNewDataReady();

        void onError(Throwable throwable);

        void onBottomTabsLoaded(HomeDataBean data);
    }

    /**
     * Built when the class loads, from the app context's cache directory, so that context must be
     * available before this class is first used.
     */
    private static final String cacheFilePath = ContextGetter.getContext().getCacheDir() + "/recommend_cache_v2.dat";
    private CallBack callBack;
    /**
     * latestData holds the last successful fetch; cachedData holds what was read from disk, or
     * latestData once saveCache runs.
     */
    private HomeResponseData latestData = null;
    private HomeResponseData cachedData = null;
    /**
     * elapsedRealtime of the last code-200 home response; -1 before any success and after clear().
     */
    private long lastUpdateTime = -1;

    private boolean servicesPreloaded = false;

    /**
     * Runs once per instance, after the first fetch finishes in either success or failure.
     * Services that Router cannot resolve (null) are skipped.
     */
    private void preloadServices() {
        if (servicesPreloaded) {
            return;
        }
        servicesPreloaded = true;
        DataPreLoader ownPreLoader = PreloadDataManager.getPreLoader(0);
        ownPreLoader.startLoad(() -> OwnPreLoaderUtils.INSTANCE.loadOwnData(ownPreLoader));
        DataPreLoader otherPreLoader = PreloadDataManager.getPreLoader(1);
        otherPreLoader.startLoad(() -> OwnPreLoaderUtils.INSTANCE.loadOtherData(otherPreLoader));
        ICustomerService customerService = (ICustomerService) Router.b().
                c(ICustomerService.class.getSimpleName());
        if (customerService != null)
            customerService.preLoad();
        IStoreService storeService = (IStoreService) Router.b().c(IStoreService.class.getSimpleName());
        if (storeService != null)
            storeService.preLoad();
    }

    private StoreRecommendModel2() {
    }

    /**
     * The callback is stored even while a request is running, so that request's result goes to the
     * newest caller. New data is reported in preference to cache, and never both.
     */
    public void requestRecommendData(CallBack callBack) {
        this.callBack = callBack;
        if (requesting) {
            return;
        }
        boolean hasNew = latestData != null, hasCache = cachedData != null;
        if (hasNew) {
            LogUtil.debug(TAG, "requestRecommendData response with new data");
            callBack.onNewDataReady();
        } else if (hasCache) {
            LogUtil.debug(TAG, "requestRecommendData response with cache");
            callBack.onCacheDataReady();
        }
        // A fetch happens only when neither copy is in memory; with either present, the caller
        // must call fetchRecommendData to refresh.
        if (!hasNew && !hasCache) {
            fetchRecommendData();
        }
    }

    //清空实例缓存数据
    public void clear() {
        // Any pending response then finds callBack null and notifies no one; holders of this
        // object still see it, while getInstance hands out a new one.
        latestData = null;
        cachedData = null;
        instance = null;
        callBack = null;
        lastUpdateTime = -1;
    }

    /**
     * 获取底部tab 品类推荐数据
     */
    public void getBottomRecommendTabs() {
        // On success the first detail's infos are wrapped in a single HomeDataBean; an empty
        // details list and a request failure are both reported as EmptyException.
        RetrofitManager.getInstance().createService(StoreApiService.class)
                .getBottomRecommendTabs()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResultSubscriber<Products>() {
                    @Override
                    protected void onSuccess(Products data) {
                        LogUtil.debug(TAG, "getBottomRecommendTabs:" + data.details);
                        if (data.details.isEmpty()) {
                            if (callBack != null)
                                callBack.onError(new EmptyException());
                            return;
                        }
                        if (callBack != null) {
                            HomeDataBean bean = new HomeDataBean();
                            bean.setModelCode(32);
                            bean.setExtensionObj(data.details.get(0).infos);
                            callBack.onBottomTabsLoaded(bean);
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        super.onFailure(e);
                        if (callBack != null)
                            callBack.onError(new EmptyException());
                    }
                });
    }

    public List<HomeDataBean> getCachedList() {
        // Throws NullPointerException when no cache is in memory, for example before a read
        // finishes or after clear(); call it only after onCacheDataReady.
        return cachedData.getData();
    }

    public void fetchRecommendData() {
        if (requesting) {
            return;
        }
        requesting = true;
        StoreApiService storeApiService = RetrofitManager.getInstance().createService(StoreApiService.class);
        // onErrorReturn turns a failed request into an empty response so that zip still fires, and
        // one failing source does not cancel the other; the zip function then decides by response
        // code.
        Observable<HomeResponseData> homeRecommendObservable = storeApiService.getHomeRecommend()
                .onErrorReturn(throwable -> new HomeResponseData());
        Observable<HomeResponseData> getThemeObservable = storeApiService.getThemeData()
                .onErrorReturn(throwable -> new HomeResponseData());
        // Example: theme code 500 with home code 200 skips the theme but still delivers filtered
        // data; home code 404 throws ConnectException, which reaches onFailure.
        Observable.zip(getThemeObservable, homeRecommendObservable, (t1, t2) -> {
            if (t1.getCode() == 200) {
                ThemeUtils.applyTheme(ThemeInfo.from(t1));
            }
            if (t2.getCode() != 200) {
                throw new ConnectException("error occurred in getHomeRecommend code = " + t2.getCode());
            }
            // Written on the background thread before delivery, so it is already set when
            // onNewDataReady runs.
            lastUpdateTime = SystemClock.elapsedRealtime();
            filterData(t2);
            return t2;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResultSubscriber<HomeResponseData>() {
                    @Override
                    protected void onSuccess(HomeResponseData data) {
                        LogUtil.debug(TAG, " getListData onSuccess  = " + data.toString());
                        requesting = false;
                        // Cancels the delayed cache offer so the cache cannot follow fresh data;
                        // the runnable also checks latestData itself.
                        MainLooper.getHandler().removeCallbacks(cacheDelayRunnable);
                        latestData = data;
                        if (callBack != null) {
                            callBack.onNewDataReady();
                        }
                        // Runs after the callback, and saveCache copies latestData into cachedData
                        // at once.
                        saveCache();
                        preloadServices();
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        super.onFailure(e);
                        requesting = false;
                        // The error is reported only when no cache is in memory. The delayed
                        // runnable is not removed here, so an online failure still offers the
                        // cache when its 4 s run out.
                        if (callBack != null && cachedData == null) {
                            callBack.onError(e);
                        }
                        preloadServices();
                    }
                });
        // The cache is read in the background while the network request runs. It is offered after
        // 4 s when online, or as soon as it is read when offline, only if no new data has arrived by then.
        loadCache();
        boolean connected = ConnectivityManagerProxy.isNetworkConnected(ContextGetter.getContext());
        if (connected) {
            // The 4 s are counted from the moment the request is sent.
            MainLooper.getHandler().postDelayed(cacheDelayRunnable, cacheDelayMillis);
        }
    }

    @WorkerThread
    private void filterData(HomeResponseData data) {
        // Links are removed before bubbles are checked; a null or empty list is returned
        // unchanged.
        if (data.getData() == null || data.getData().isEmpty()) {
            return;
        }
        List<HomeDataBean> dataList = data.getData();
        removeInvalidLinks(dataList);
        filterNavigationBubble(dataList);
    }

    /**
     * The loop does not break, so if several items have model code 831, the last one is used. The
     * stored value is a JSON map from label id to click time; a missing or unparsable value leaves
     * every label in place.
     */
    private void filterNavigationBubble(List<HomeDataBean> dataList) {
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        HomeDataBean navigationData = null;
        for (HomeDataBean item : dataList) {
            if (item.getModelCode() == 831) {
                navigationData = item;
            }
        }
        if (navigationData == null || navigationData.getDetails() == null || navigationData.getDetails().isEmpty()) {
            return;
        }
        String clickedIconStr = SpUtil.getString("key_paging_navigation_clicked_icon", "");
        if (TextUtils.isEmpty(clickedIconStr)) {
            return;
        }
        Map<Integer, Long> map = null;
        try {
            map = new Gson().fromJson(clickedIconStr, new TypeToken<HashMap<Integer, Long>>() {
            }.getType());
        } catch (Exception e) {
            LogUtil.e(TAG, "filterNavigationBubble  e = " + e.getMessage());
        }
        if (map == null) {
            return;
        }
        for (HomeItemDetail item : navigationData.getDetails()) {
            LabelDetailsInfo labelDetailsInfo = item.getLabelDetailsInfo();
            if (labelDetailsInfo != null && map.containsKey(labelDetailsInfo.getId())) {
                long beginAt = labelDetailsInfo.getBeginAt();
                long clickedTime = map.get(labelDetailsInfo.getId());
                // A label is dropped only when it began before the stored click. Example: beginAt
                // 1000 and clicked 2000 removes it, while beginAt 3000, a label that restarted
                // after the click, keeps it; either time at 0 or below keeps it.
                if (beginAt > 0 && clickedTime > 0 && beginAt < clickedTime) {
                    item.setLabelDetailsInfo(null);
                }
            }
        }
    }

    private void removeInvalidLinks(List<HomeDataBean> dataList) {
        // In quick-app mode every link is kept.
        if (QuickAppProxy.getInstance().isQuickAppMode()) {
            return;
        }
        for (HomeDataBean item : dataList) {
            if (item.getDetails() == null || item.getDetails().isEmpty()) {
                continue;
            }
            // Removing through the iterator avoids the ConcurrentModificationException that
            // removing inside a for-each would raise; items left with no details stay in the list.
            Iterator<HomeItemDetail> itemIterator = item.getDetails().iterator();
            while (itemIterator.hasNext()) {
                HomeItemDetail subItem = itemIterator.next();
                if (TransformUtils.isUnsupportedLink(subItem.getLink())) {
                    itemIterator.remove();
                }
            }
        }
    }

    private void loadCache() {
        // Connectivity is captured on the calling thread before the background read starts.
        final boolean connected = ConnectivityManagerProxy.isNetworkConnected(ContextGetter.getContext());
        AppThreadExecutor.getInstance().execute(() -> {
            synchronized (StoreRecommendModel2.this) {
                // cachedData is reset first, so a missing or empty file leaves no cache. Holding
                // the model's lock keeps this read from overlapping saveCache's write.
                cachedData = null;
                String cacheStr = FileUtils.readFileToString(cacheFilePath);
                if (!TextUtils.isEmpty(cacheStr)) {
                    cachedData = GsonUtils.fromJson(cacheStr, HomeResponseData.class);
                }
            }
            if (!connected) {
                // When offline, the offer is posted right after the read, so the cache shows at
                // once unless new data has already arrived.
                MainLooper.getHandler().post(cacheDelayRunnable);
            }
        });
    }

    private void saveCache() {
        // Assigned on the calling thread at once, so onFailure and cacheDelayRunnable see it
        // before the file is written. Write errors are logged and swallowed.
        cachedData = latestData;
        AppThreadExecutor.getInstance().execute(() -> {
            synchronized (StoreRecommendModel2.this) {
                if (cachedData == null) {
                    return;
                }
                try {
                    FileUtils.writeStringToFile(GsonUtils.toJson(cachedData), cacheFilePath);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG, "saveCache:" + e);
                }
            }
        });
    }

    private final Runnable cacheDelayRunnable = new Runnable() {
        @Override
        public void run() {
            LogUtil.debug(TAG, "responseCache delay");
            // Posted with a delay from fetchRecommendData when online, or right after the read in
            // loadCache when offline; both go through these same checks.
            if (callBack != null && latestData == null && cachedData != null) {
                callBack.onCacheDataReady();
            }
        }
    };

    /**
     * The caller's subscriber receives the result on the main thread; the model stores nothing
     * from this request.
     */
    public void requestIcons(HttpResultSubscriber<Icons> responseSubscriber) {
        RetrofitManager.getInstance().createService(StoreApiService.class).getIcons()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(responseSubscriber);
    }

    /**
     * Compare it with SystemClock.elapsedRealtime() to judge how old the data is; -1 means no
     * successful fetch.
     */
    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public List<HomeDataBean> getLatestList() {
        // Throws NullPointerException unless hasNewData() is true.
        return latestData.getData();
    }

    public boolean hasNewData() {
        return latestData != null;
    }

}
