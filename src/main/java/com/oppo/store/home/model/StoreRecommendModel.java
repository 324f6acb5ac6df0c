/*
 * Process-wide loader for the home recommendation feed that races a network request against a file
 * cache. requestData zips the main feed with its extension and pre-processes the result on an io
 * thread. On the main thread it then stores the result as newData, notifies the single registered
 * CallBack, fetches device-recycle data when the feed has such an entry, writes the cache and
 * starts one-time service preloads. In parallel, loadCache reads the last saved response, and a
 * delayed runnable offers it through onCacheLoaded only while no network result exists. loading
 * blocks overlapping requests, and reset drops the singleton and its data.
 */
package com.oppo.store.home.model;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter;
import com.heytap.store.product.service.IProductService;
import com.luojilab.component.componentlib.router.Router;
import com.oppo.http.HttpResultSubscriber;
import com.oppo.http.RetrofitManager;
import com.oppo.store.ContextGetter;
import com.oppo.store.api.StoreApiService;
import com.oppo.store.component.service.ICustomerService;
import com.oppo.store.data.DataPreLoader;
import com.oppo.store.data.OwnPreLoaderUtils;
import com.oppo.store.data.PreloadDataManager;
import com.oppo.store.entity.DeviceRecycleBean;
import com.oppo.store.entity.HomeDataBean;
import com.oppo.store.entity.HomeResponseData;
import com.oppo.store.home.util.ThemeInfo;
import com.oppo.store.home.util.ThemeUtils;
import com.oppo.store.model.RecyclerDeviceModel;
import com.oppo.store.protobuf.Icons;
import com.oppo.store.util.FileUtils;
import com.oppo.store.util.GsonUtils;
import com.oppo.store.util.HomeDataPreHandUtilKt;
import com.oppo.store.util.LogUtil;
import com.oppo.store.util.connectivity.ConnectivityManagerProxy;
import com.oppo.store.util.thread.AppThreadExecutor;
import com.oppo.store.util.thread.MainLooper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.util.List;

public class StoreRecommendModel {
    private static final String TAG = "StoreRecommendModel2";
    /**
     * Delay before the cache fallback fires when a network is available.
     */
    private static final long requestTimeoutMs = 4000;
    /**
     * Resolved when the class loads, so ContextGetter must already hold a context by then.
     */
    private static final String cachePath = ContextGetter.getContext().getCacheDir() + "/recommend_cache_v2.dat";

    private static StoreRecommendModel instance = new StoreRecommendModel();

    /**
     * Only the most recent caller of requestRecommendData is notified; an earlier callback is
     * replaced.
     */
    private CallBack callBack;
    private boolean loading;
    /**
     * Volatile because the cache-loading worker thread reads it to decide whether the file
     * contents may still become cacheData.
     */
    private volatile HomeResponseData newData = null;
    private HomeResponseData cacheData = null;
    /**
     * Device-recycle entry found in the latest network response, or null when the feed has none;
     * loadDeviceData fills it in.
     */
    private HomeDataBean homeData = null;
    /**
     * Stays -1 until a network response with code 200 has been processed.
     */
    private long lastRefreshTime = -1;
    /**
     * Makes preloadServices run its body once per instance, even though it is called after every
     * success and failure.
     */
    private boolean initialized = false;

    public interface CallBack {
        void onNewDataLoaded();

        void onCacheLoaded();

        void onDeviceDataLoaded(HomeDataBean data);

        void onHomeData(HomeDataBean bean);

        void onError(Throwable e);
    }

    private StoreRecommendModel() {
    }

    // Falls back to the cached data while the network response is still missing.
    private final Runnable cacheTimeoutRunnable = new Runnable() {

        @Override
        public void run() {
            LogUtil.logDebugTagged(TAG, "responseCache delay");
            if (callBack != null && newData == null &&
                    cacheData != null) {
                callBack.onCacheLoaded();
            }
        }
    };

    /**
     * Starts preloaders 0 and 1, then asks the customer and product services to preload when
     * routing finds them; services that are not registered are skipped.
     */
    private void preloadServices() {
        if (initialized) {
            return;
        }
        initialized = true;

        DataPreLoader ownPreLoader = PreloadDataManager.getPreLoader(0);
        ownPreLoader.startLoad(() -> OwnPreLoaderUtils.INSTANCE.loadOwn(ownPreLoader));

        DataPreLoader othersOwnPreLoader = PreloadDataManager.getPreLoader(1);
        othersOwnPreLoader.startLoad(() -> OwnPreLoaderUtils.INSTANCE.loadOthersOwn(othersOwnPreLoader));

        ICustomerService customerService = (ICustomerService) Router.b().c(
                ICustomerService.class.getSimpleName());
        if (customerService != null) {
            customerService.preLoad();
        }

        IProductService productService = HTAliasRouter.getInstance().getService(IProductService.class);
        if (productService != null) {
            productService.preLoad();
        }
    }

    /**
     * Copies newData into cacheData on the calling thread, then writes it as JSON on a worker. The
     * write holds the same monitor as loadCache, so a read and a write never interleave. The null
     * check covers reset clearing cacheData before the worker runs, and write failures are only
     * logged.
     */
    private void saveCache() {
        cacheData = newData;
        AppThreadExecutor.getInstance().execute(() -> {
            synchronized (StoreRecommendModel.this) {
                if (cacheData == null) {
                    return;
                }

                try {
                    FileUtils.writeStringToFile(GsonUtils.toJson(cacheData), cachePath);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.d(TAG, "saveCache:" + e);
                }
            }
        });
    }

    /**
     * Replaces cacheData with the file contents on a worker thread unless new data has already
     * arrived; a missing or empty file leaves it null. Then schedules the cache fallback. The
     * caller returns before the read finishes.
     */
    private void loadCache() {
        AppThreadExecutor.getInstance().execute(() -> {
            // Inside the lambda, this is the model itself, so this is the same lock saveCache
            // takes.
            synchronized (this) {
                final String content = FileUtils.readFileToString(cachePath);
                HomeResponseData data = null;
                if (!TextUtils.isEmpty(content)) {
                    data = GsonUtils.fromJson(content, HomeResponseData.class);
                }
                if (newData == null) {
                    cacheData = data;
                }
            }
            boolean hasNetwork = ConnectivityManagerProxy.isActiveNetworkAvailable(ContextGetter.getContext());
            MainLooper.getHandler().postDelayed(cacheTimeoutRunnable, hasNetwork ? requestTimeoutMs : 0);
        });
    }

    /**
     * Builds a fresh instance when reset has set the field to null; otherwise returns the existing
     * one.
     */
    public static StoreRecommendModel getInstance() {
        instance = instance != null ? instance : new StoreRecommendModel();
        return instance;
    }

    private void loadDeviceData() {
        // Captured in a local so that a later response replacing homeData does not change which
        // bean this request fills in.
        final HomeDataBean deviceBean = homeData;
        RecyclerDeviceModel recyclerDeviceModel = new RecyclerDeviceModel();
        recyclerDeviceModel.getRecycleDevice("1029361").
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpResultSubscriber<DeviceRecycleBean>() {

            @Override
            protected void onSuccess(DeviceRecycleBean bean) {
                deviceBean.setDeviceData(bean.data);
                if (callBack != null) {
                    callBack.onDeviceDataLoaded(deviceBean);
                }
            }
        });
    }

    /**
     * Saves the callback even while a request is in flight, so the pending result reaches this
     * caller. Otherwise it answers at once, preferring new data over cache, and starts a network
     * request only when neither exists.
     */
    public void requestRecommendData(CallBack callBack) {
        this.callBack = callBack;
        if (loading) {
            return;
        }
        boolean hasNewData = newData != null;
        boolean hasCacheData = cacheData != null;
        if (hasNewData) {
            LogUtil.logDebugTagged(TAG, "requestRecommendData response with new data");
            callBack.onNewDataLoaded();
        } else if (hasCacheData) {
            LogUtil.logDebugTagged(TAG, "requestRecommendData response with cache");
            callBack.onCacheLoaded();
        }
        if (!hasNewData && !hasCacheData) {
            requestData();
        }
    }

    /**
     * Clears data and callback and drops the singleton so the next getInstance builds a new model;
     * loading and initialized stay on the dropped object.
     */
    public void reset() {
        newData = null;
        cacheData = null;
        instance = null;
        callBack = null;
        lastRefreshTime = -1;
    }

    /**
     * Needs cacheData to be non-null when called.
     */
    public List<HomeDataBean> getCacheData() {
        return cacheData.getData();
    }

    public void requestData() {
        if (loading) {
            return;
        }
        loading = true;
        StoreApiService httpService = RetrofitManager.getInstance().getService(StoreApiService.class);
        // A failed request is turned into an empty HomeResponseData, so zip still gets one item
        // from each side and the code checks below decide the outcome.
        Observable<HomeResponseData> recommend = httpService.getHomeRecommend().onErrorReturn(throwable -> {
            HomeResponseData empty = new HomeResponseData();
            return empty;
        });
        Observable<HomeResponseData> recommendExtension = httpService.getHomeRecommendExtension().onErrorReturn(
                throwable -> {
                    HomeResponseData empty = new HomeResponseData();
                    return empty;
                });

        Observable.zip(recommendExtension, recommend,
                        (requestData, responseData) -> {
                            // The theme from the extension is saved only when that response has
                            // code 200; its failure never blocks the main feed.
                            if (requestData.getCode() == 200) {
                                ThemeUtils.saveTheme(ThemeInfo.from(requestData));
                            }

                            // A main feed code other than 200 becomes a ConnectException, which
                            // arrives in onFailure instead of onSuccess.
                            if (responseData.getCode() != 200) {
                                throw new ConnectException(
                                        "error occurred in getHomeRecommend code = "
                                                + responseData
                                                .getCode());
                            }

                            // Pre-handling and device-entry lookup run here on the io thread,
                            // before the result is delivered on the main thread.
                            lastRefreshTime = SystemClock.elapsedRealtime();
                            HomeDataPreHandUtilKt.preHandleResponse(responseData);
                            HomeDataPreHandUtilKt.completeResponse(responseData);
                            homeData = HomeDataPreHandUtilKt.findDeviceRecycleBean(responseData.getData());
                            return responseData;
                        }).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new HttpResultSubscriber<HomeResponseData>() {
                    @Override
                    protected void onSuccess(HomeResponseData homeData) {
                        LogUtil.logDebugTagged(TAG, " getListData onSuccess  = " + homeData.toString());
                        loading = false;
                        // Cancels the pending cache fallback so cached data is not offered after
                        // fresh data has arrived.
                        MainLooper.getHandler().removeCallbacks(cacheTimeoutRunnable);
                        newData = homeData;
                        if (callBack != null) {
                            callBack.onNewDataLoaded();
                        }
                        if (StoreRecommendModel.this.homeData != null) {
                            loadDeviceData();
                        }
                        saveCache();
                        preloadServices();
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        super.onFailure(e);
                        loading = false;
                        // onError is skipped once cache data was read, because the still-scheduled
                        // fallback offers that cache instead, since newData remains null.
                        if (callBack != null && cacheData == null) {
                            callBack.onError(e);
                        }
                        preloadServices();
                    }
                });

        // The cache read starts after the network subscription. Once it finishes, the fallback
        // fires after 4000 ms with a network, or at once without one. It delivers only if
        // cacheData was read and no new data has arrived.
        loadCache();
    }

    /**
     * Independent of the feed state; the given subscriber receives the icons on the main thread.
     */
    public void fetchIcons(HttpResultSubscriber<Icons> subscriber) {
        StoreApiService httpService = RetrofitManager.getInstance().getService(
                StoreApiService.class);
        httpService.getIcons()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public long getLastRefreshTime() {
        return lastRefreshTime;
    }

    /**
     * Needs hasNewData() to be true when called.
     */
    public List<HomeDataBean> getNewData() {
        return newData.getData();
    }

    public boolean hasNewData() {
        return newData != null;
    }
}
