/*
 * Builds the home page as a list of typed entries in a process-wide singleton that reports to one
 * registered callback. loadRecommend zips seven API requests and turns each successful part into a
 * TypeWithValue in contentList, mirroring it into cacheData, which is then saved as JSON. While
 * the requests run, the previous file is read into cacheList, and a delayed task offers it to the
 * callback if no fresh content has arrived. setCallBack replays whichever list is ready, or starts
 * a load when both are empty. Side requests for sign-in, live rooms and the recycle tab fill in
 * beans or notify the callback later.
 */
package com.oppo.store.home.old.model;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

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
import com.oppo.store.db.entity.bean.IconsDetailsBean;
import com.oppo.store.db.entity.bean.NewsTitleDetailsBean;
import com.oppo.store.db.entity.bean.ProductDetailsBean;
import com.oppo.store.db.entity.bean.ProductInfosBean;
import com.oppo.store.db.manager.DaoManager;
import com.oppo.store.entity.DeviceRecycleBean;
import com.oppo.store.home.model.typewithvalue.TypeWithValue;
import com.oppo.store.home.util.ThemeInfo;
import com.oppo.store.home.util.ThemeUtils;
import com.oppo.store.model.CustomRecommendModel;
import com.oppo.store.model.RecyclerDeviceModel;
import com.oppo.store.protobuf.BannerDetails;
import com.oppo.store.protobuf.Banners;
import com.oppo.store.protobuf.HomePageLive;
import com.oppo.store.protobuf.Icons;
import com.oppo.store.protobuf.LiveInfoVT;
import com.oppo.store.protobuf.NewsTitle;
import com.oppo.store.protobuf.Products;
import com.oppo.store.protobuf.UserSignIn;
import com.oppo.store.util.FileUtils;
import com.oppo.store.util.GsonUtils;
import com.oppo.store.util.ImageSizeUtil;
import com.oppo.store.util.LogUtil;
import com.oppo.store.util.NullObjectUtil;
import com.oppo.store.util.TransformUtils;
import com.oppo.store.util.connectivity.ConnectivityManagerProxy;
import com.oppo.store.util.thread.MainLooper;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function7;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class StoreRecommendModel2 {

    final String logTag = "StoreRecommendModel2";
    public CallBack callBack;
    /**
     * Entries from the latest network load, in the order loadRecommend adds them; cleared at the
     * start of each load.
     */
    public List<TypeWithValue> contentList = new ArrayList<>();
    /**
     * Entries rebuilt from the cache file by loadCache, meant for display until contentList fills.
     */
    public List<TypeWithValue> cacheList = new ArrayList<>();
    /**
     * Set together by loadRecycleDevice: the contentList position at which the recycle request was
     * made, and the entry to insert there.
     */
    public int recycleIndex;
    public TypeWithValue recycleTab;
    CustomRecommendModel customModel;
    public boolean enabled;
    /**
     * Elapsed-realtime stamp of the last load whose products part succeeded; -1 before any such
     * load and after reset.
     */
    long lastUpdate = -1L;
    /**
     * Blocks overlapping loads; cleared only in the zip subscriber's onSuccess or onFailure.
     */
    private boolean loading;
    /**
     * Computed once when the class initialises, so the context from ContextGetter must exist by
     * then.
     */
    static final String cachePath = ContextGetter.getContext().getCacheDir() + "/recomend.dat";
    /**
     * Reused across loads, and each field is overwritten only when its part succeeds, so a section
     * missing from a later response keeps its earlier value in the saved file.
     */
    private HomeCacheData cacheData = new HomeCacheData();
    /**
     * Fallback posted by loadRecommend and removed once the zipped responses are handled; if it
     * still runs, it offers the cache only while contentList is empty.
     */
    Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            LogUtil.debug(logTag, "responseCache delay");
            if (callBack != null && contentList.isEmpty()) {
                callBack.onCacheResponse();
            }
        }
    };

    /**
     * Rebuilds cacheList in the same order loadRecommend uses (codes 101, 104, 102, 103, then the
     * saved recommendation entries). An empty file or a null parse result leaves the list empty,
     * and any null section is skipped.
     */
    private void loadCache() {
        cacheList.clear();
        String json = FileUtils.readFile(cachePath);
        HomeCacheData saveCache = null;
        if (!TextUtils.isEmpty(json)) {
            saveCache = GsonUtils.fromJson(json, HomeCacheData.class);
        }
        if (saveCache != null) {
            if (saveCache.banner != null) {
                cacheList.add(new TypeWithValue(101, saveCache.banner));
            }

            if (saveCache.superIcon != null) {
                cacheList.add(new TypeWithValue(104, saveCache.superIcon));
            }

            if (saveCache.gridIcon != null) {
                cacheList.add(new TypeWithValue(102, saveCache.gridIcon));
            }

            if (saveCache.news != null) {
                cacheList.add(new TypeWithValue(103, saveCache.news));
            }

            if (saveCache.recomend != null) {
                cacheList.addAll(saveCache.recomend);
            }
        }
    }

    private StoreRecommendModel2() {

    }

    /**
     * Created eagerly, but reset() nulls it, so the next getInstance builds a fresh model with
     * empty lists and a new cacheData.
     */
    private static StoreRecommendModel2 instance = new StoreRecommendModel2();

    public static StoreRecommendModel2 getInstance() {
        if (instance == null) {
            instance = new StoreRecommendModel2();
        }
        return instance;
    }

    /**
     * If no load is running, reports the current state to the new callback at once:
     * onRecommendReady when network content exists, otherwise onCacheResponse when cached content
     * exists. During a load nothing is replayed, because the zip handler or the timeout task will
     * report instead.
     */
    public void setCallBack(CallBack callBack) {

        if (!loading) {
            boolean recommendEmpty = NullObjectUtil.isNullOrEmpty(contentList);
            boolean cacheEmpty = NullObjectUtil.isNullOrEmpty(cacheList);
            if (!recommendEmpty) {//请求的数据不为空，无论是否做缓存，优先返回请求的数据

                LogUtil.debug(logTag, "setCallBack with no emptylist");
                callBack.onRecommendReady();

            } else {
                if (!cacheEmpty) {
                    LogUtil.debug(logTag, "setCallBack responseCache");
                    callBack.onCacheResponse();
                }
            }
            // A load starts only when neither list has content, so a page shown from cache alone
            // does not trigger a refresh here.
            if (recommendEmpty && cacheEmpty) {
                loadRecommend();//首页数据为空，请求
            }
        }
        this.callBack = callBack;
    }

    public void setEnabled(boolean enable) {
    }

    /**
     * When the server marks the recycle card as shown, stores it as a type-27 entry carrying the
     * section's title and showName, together with the index passed in. If it is not marked shown,
     * a recycleTab kept from an earlier load is still reported, with the new index.
     */
    private void loadRecycleDevice(final int index, final String title, final int showName) {
        RecyclerDeviceModel retrofit = new RecyclerDeviceModel();
        retrofit.getRecycleInfo("1029361").observeOn(AndroidSchedulers.mainThread()).subscribe(new HttpResultSubscriber<DeviceRecycleBean>() {
            @Override
            protected void onSuccess(DeviceRecycleBean result) {
                if (result.data.isShow) {
                    result.data.title = title;
                    result.data.showName = showName;
                    recycleTab = new TypeWithValue<DeviceRecycleBean>(27, result);
                    recycleIndex = index;
                }
                if (callBack != null && recycleTab != null) {
                    callBack.onRecycleLoaded(index, recycleTab);
                }
            }
        });
    }

    /**
     * Walks the first size items and keeps those whose link TransformUtils does not filter,
     * stamping each kept original with the image size taken from its URL. For example, 6 super
     * banners with size 4 inspect only the first four, and filtering can leave fewer than that.
     */
    private List<BannerDetails> filterBanners(List<BannerDetails> details, int size) {
        List<BannerDetails> filterBanners = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            BannerDetails td = details.get(i);
            if (!TransformUtils.isFilteredLink(td.link)) {
                td.imageSize = ImageSizeUtil.getImageSize(td.url);
                filterBanners.add(td);
            }
        }
        return filterBanners;
    }

    /**
     * Routes each product section by type. Some types are shown and cached, some are shown only,
     * some are dropped, and some start follow-up requests that later write into the same bean
     * objects. cacheData.recomend ends up holding only the entries gathered here.
     */
    private void parseProducts(Products products) {
        List<ProductDetailsBean> recommends = TransformUtils.toProductDetails(products);
        List cacheRecomend = new ArrayList<>();
        for (int j = 0; j < recommends.size(); j++) {
            ProductDetailsBean details = recommends.get(j);
            LogUtil.debug(logTag, "get productType:" + details.getType() + "--size:" + details.getInfos().size());
            switch (details.getType()) {
                case 1:
                case 2:
                case 4:
                case 10:
                case 16:
                case 26:
                    // These types are shown and saved to the cache unchanged.
                    contentList.add(new TypeWithValue(details.getType(), details));
                    cacheRecomend.add(new TypeWithValue(details.getType(), details));
                    break;
                // These types are neither shown nor cached.
                case 3:
                case 6:
                case 7:
                case 9:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 22:
                    break;
                // Shown but not cached, so a page rebuilt from the cache lacks this section.
                case 5:
                    contentList.add(new TypeWithValue(details.getType(), details));
                    break;
                case 19:
                case 20:
                case 21:
                    contentList.add(new TypeWithValue(details.getType(), details));
                    break;
                // Shown but not cached; the sign-in result is written into this same bean when it
                // arrives.
                case 17:
                    contentList.add(new TypeWithValue(details.getType(), details));
                    loadUserSignIn(details);
                    break;
                // Reshaped into a news layout and shown only if infos remain after the transform;
                // never cached.
                case 8:
                    ProductDetailsBean temp = TransformUtils.transformNewsLayout(details, false);
                    if (!NullObjectUtil.isNullOrEmpty(temp.getInfos())) {
                        contentList.add(new TypeWithValue(temp.getType(), temp));
                    }
                    break;
                // After the transform, each info of type 2 is searched for nested cards with
                // cardInfoType 2. Any whose live info has both isAdvance and liveStyle triggers a
                // live-room fetch, and a null roomId is sent as 0. Cards not of type 2 and empty
                // nested lists are skipped.
                case 23:
                    ProductDetailsBean detail = TransformUtils.transformCardGroup(details);
                    contentList.add(new TypeWithValue(detail.getType(), detail));
                    for (int i = 0; i < detail.getInfos().size(); i++) {
                        ProductInfosBean piBean = detail.getInfos().get(i);
                        if (piBean.getType() != 2) {
                            continue;
                        }
                        if (NullObjectUtil.isNullOrEmpty(piBean.getProductInfosBean())) {
                            continue;
                        }
                        for (int k = 0; k < piBean.getProductInfosBean().size(); k++) {
                            ProductInfosBean kInfo = piBean.getProductInfosBean().get(k);
                            if (kInfo.getCardInfoType() != 2) {
                                continue;
                            }
                            LiveInfoVT liveInfoVT = kInfo.getLiveInfoVT();
                            if (liveInfoVT.isAdvance != null && liveInfoVT.liveStyle != null) {
                                long liveId = 0L;
                                if (liveInfoVT.roomId != null) {
                                    liveId = liveInfoVT.roomId;
                                }
                                loadCardLiveDetail(kInfo, liveInfoVT.isAdvance, liveInfoVT.liveStyle, liveId);
                            }
                        }
                    }
                    cacheRecomend.add(new TypeWithValue(detail.getType(), detail));
                    break;
                // A section with fewer than two infos is neither shown nor cached. Otherwise, its
                // direct infos with cardInfoType 2 get live fetches by the same rule as above.
                case 24:
                    if (details.getInfos().size() < 2) {
                        break;
                    }
                    contentList.add(new TypeWithValue(details.getType(), details));
                    for (int i = 0; i < details.getInfos().size(); i++) {
                        ProductInfosBean infos = details.getInfos().get(i);
                        if (infos.getCardInfoType() != 2) {
                            continue;
                        }
                        LiveInfoVT liveInfoVT = infos.getLiveInfoVT();
                        if (liveInfoVT.isAdvance != null && liveInfoVT.liveStyle != null) {
                            long liveId = 0L;
                            if (liveInfoVT.roomId != null) {
                                liveId = liveInfoVT.roomId;
                            }
                            loadCardLiveDetail(infos, liveInfoVT.isAdvance, liveInfoVT.liveStyle, liveId);
                        }
                    }
                    cacheRecomend.add(new TypeWithValue(details.getType(), details));
                    break;
                //直播卡片
                case 25:
                    // Shown and cached; its live details are fetched into the same bean when
                    // isAdvance and liveStyle are both set, with a null roomId sent as 0.
                    contentList.add(new TypeWithValue(details.getType(), details));
                    LiveInfoVT liveInfoVT = details.getLiveInfoVT();
                    cacheRecomend.add(new TypeWithValue(details.getType(), details));
                    if (liveInfoVT.isAdvance != null && liveInfoVT.liveStyle != null) {
                        loadLiveDetail(details, liveInfoVT.isAdvance, liveInfoVT.liveStyle, liveInfoVT.roomId == null ? 0L : liveInfoVT.roomId);
                    }
                    break;
                case 27:
                    // Adds nothing now. The recycle request later reports the current contentList
                    // size as its insertion index; for example, after three entries it reports
                    // index 3.
                    loadRecycleDevice(contentList.size(), details.getName(), details.getShowName());
                    break;
            }
        }
        // Replaced even when empty, so the saved file drops recommendations kept from an earlier
        // cache.
        cacheData.recomend = cacheRecomend;
    }

    /**
     * Set once by startPreload and never cleared, so the preload wiring runs at most once per
     * model instance.
     */
    private boolean preloadStarted;

    /**
     * Registers load tasks on preloaders 0 and 1, then asks the customer and store component
     * services, looked up through the router by their simple class names, to preload. Either
     * service is skipped when the router returns null.
     */
    private void startPreload() {
        if (preloadStarted) return;
        preloadStarted = true;

        DataPreLoader preLoader = PreloadDataManager.getPreLoader(0);
        preLoader.setLoadTask(() -> {
            OwnPreLoaderUtils.INSTANCE.preloadPrimary(preLoader);
        });

        DataPreLoader preLoader1 = PreloadDataManager.getPreLoader(1);
        preLoader1.setLoadTask(() -> {
            OwnPreLoaderUtils.INSTANCE.preloadSecondary(preLoader1);
        });

        ICustomerService customerService = (ICustomerService) Router.b().c(ICustomerService.class.getSimpleName());
        if(customerService != null){
            customerService.preLoad();
        }

        IStoreService storeService = (IStoreService) Router.b().c(IStoreService.class.getSimpleName());
        if(storeService != null){
            storeService.preLoad();
        }
    }

    /**
     * Drops the singleton so getInstance returns a new model. Whoever still holds this object
     * keeps its loading flag, cacheData and preload flag unchanged.
     */
    public void reset() {
        if (contentList != null) {
            contentList.clear();
        }
        if (cacheList != null) {
            cacheList.clear();
        }
        recycleTab = null;
        instance = null;
        callBack = null;
        lastUpdate = -1L;
    }

    /**
     * Overwrites the cache file with cacheData as JSON; any exception is only logged.
     */
    private void saveCache() {
        try {
            String json = GsonUtils.toJson(cacheData);
            FileUtils.writeFile(json, cachePath);
        } catch (Exception e) {
            e.printStackTrace();
            Log.d(logTag, "saveCache:" + e);
        }
    }

    /**
     * 加载
     */
    public void loadRecommend() {
        // A second call during a load is ignored. loading is cleared in the subscriber's onSuccess
        // or onFailure.
        if (loading) return;
        loading = true;
        // Cleared first so that this load's entries do not pile onto the previous ones; until they
        // arrive, the UI relies on the cache.
        contentList.clear();

        StoreApiService retrofit = RetrofitManager.getInstance().create(StoreApiService.class);

        // zip waits for all seven responses and calls the function once with them. If any request
        // errors, the whole zip errors and onFailure runs without adding anything.
        Observable<Object> bannerTitleIcon = Observable
                .zip(retrofit.getThemeIcons().observeOn(AndroidSchedulers.mainThread()),
                        retrofit.getClassIcons().observeOn(AndroidSchedulers.mainThread()),
                        retrofit.getStoryIcons().observeOn(AndroidSchedulers.mainThread()),
                        retrofit.getBanners().observeOn(AndroidSchedulers.mainThread()),
                        retrofit.getSuperBanners().observeOn(AndroidSchedulers.mainThread()),//super banner
                        retrofit.getNewsTitles(1, 5).observeOn(AndroidSchedulers.mainThread()),
                        retrofit.getProducts().observeOn(AndroidSchedulers.mainThread()),
                        new Function7<Icons, Icons, Icons, Banners, Banners,
                                NewsTitle, Products, Object>() {
                            @Override
                            public Object apply(Icons ibean, Icons class_icon, Icons story_icon,
                                                Banners bbean, Banners sibean,
                                                NewsTitle tbean,
                                                Products producList) throws Exception {
                                // Each part is used only when its meta code is 200, and a part
                                // with another code is skipped without failing the load. The theme
                                // icons only update the theme and add no entry.
                                if (ibean.meta.code == 200) {
                                    ThemeUtils.setThemeInfo(ThemeInfo.fromIcons(ibean.details));
                                }

                                if (bbean.meta.code == 200) {
                                    if (!NullObjectUtil.isNullOrEmpty(bbean.details)) {
                                        TypeWithValue bannerTv = new TypeWithValue(101, filterBanners(bbean.details, bbean.details.size()));
                                        contentList.add(bannerTv);
                                        cacheData.banner = (List<BannerDetails>) bannerTv.getValue();
                                    }
                                }

                                if (sibean.meta.code == 200) {
                                    if (!NullObjectUtil.isNullOrEmpty(sibean.details)) {
                                        // At most the first four super banners are considered; for
                                        // example, 7 returned become 4 before filtering.
                                        int size = Math.min(4, sibean.details.size());
                                        TypeWithValue superBannerTv = new TypeWithValue(104, filterBanners(sibean.details, size));
                                        contentList.add(superBannerTv);
                                        cacheData.superIcon = (List<BannerDetails>) superBannerTv.getValue();
                                    }
                                }

                                if (story_icon.meta.code == 200) {
                                    if (!NullObjectUtil.isNullOrEmpty(story_icon.details)) {
                                        // Story icons are merged with the icon labels loaded from
                                        // the local database. The grid is added only with five or
                                        // more icons, so a shorter list adds no entry and leaves
                                        // the previously cached grid in place.
                                        List<IconsDetailsBean> iconList = TransformUtils.toIconsDetails(DaoManager.getInstance(ContextGetter.getContext()).getIconsLabelsEntityDao().loadAll(), story_icon, null, null);
                                        if (iconList.size() >= 5) {
                                            TypeWithValue storyTv = new TypeWithValue(102, iconList);
                                            contentList.add(storyTv);
                                            cacheData.gridIcon = (List<IconsDetailsBean>) storyTv.getValue();
                                        }
                                    }
                                }

                                if (tbean.meta.code == 200) {
                                    if (!NullObjectUtil.isNullOrEmpty(tbean.details)) {
                                        List<NewsTitleDetailsBean> parsedNews = TransformUtils.toNewsTitleDetails(tbean);
                                        TypeWithValue newsTv = new TypeWithValue(103, parsedNews);
                                        contentList.add(newsTv);
                                        cacheData.news = (List<NewsTitleDetailsBean>) newsTv.getValue();
                                    }
                                }
                                if (producList.meta.code == 200) {
                                    // Stamped only when products succeed, so success of the other
                                    // parts does not count as an update.
                                    lastUpdate = SystemClock.elapsedRealtime();
                                    parseProducts(producList);
                                }
                                // Cancels the pending cache fallback, since fresh content is about
                                // to be reported.
                                MainLooper.getInstance().removeCallbacks(timeoutTask);
                                if (callBack != null) {
                                    LogUtil.debug(logTag, " setCallBack after onSuccess");
                                    // Checked again inside the posted task, because reset can
                                    // clear callBack before the post runs.
                                    MainLooper.getInstance().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (callBack != null) callBack.onRecommendReady();
                                        }
                                    });
                                }
                                return true;
                            }
                        });

        // The requests are subscribed on the IO scheduler. saveCache runs in onSuccess after the
        // zip function has filled cacheData.
        bannerTitleIcon.subscribeOn(Schedulers.io())
                .subscribe(new HttpResultSubscriber<Object>() {
                    @Override
                    protected void onFailure(Throwable throwable) {
                        super.onFailure(throwable);
                        loading = false;
                    }

                    @Override
                    protected void onSuccess(Object result) {
                        loading = false;
                        saveCache();
                    }

                    @Override
                    public void onComplete() {
                        // Reached only when the zip completes without error; startPreload's own
                        // flag keeps later loads from repeating it.
                        startPreload();
                        super.onComplete();
                    }
                });

        // Read after the requests start and before the fallback is posted, so cacheList is filled
        // before onCacheResponse can fire.
        loadCache();
        boolean networkAvaliable = ConnectivityManagerProxy.isNetworkAvailable(ContextGetter.getContext());
        // With a network, the cache fallback is delayed by 4000; without one, it is posted with no
        // delay and shows the cache as soon as possible.
        long delayTime = networkAvaliable ? 4000 : 0;
        MainLooper.getInstance().postDelayed(timeoutTask, delayTime);
    }

    /**
     * Runs the icon request on IO and delivers it to the caller's subscriber on the main thread;
     * nothing is stored on this model.
     */
    public void loadIcons(HttpResultSubscriber<Icons> subscriber){
         RetrofitManager.getInstance().create(StoreApiService.class).getIcons().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }


    /**
     * Sends the first product section's infos to onTabsLoaded as a type-32 entry. When there are
     * no sections, or the request fails, onError receives an EmptyException instead.
     */
    public void loadBottomTabs() {
        RetrofitManager.getInstance().create(StoreApiService.class).getBottomRecommendTabs().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResultSubscriber<Products>() {
                    @Override
                    protected void onSuccess(Products pbean) {
                        Products productList = pbean;
                        LogUtil.debug(logTag, "getBottomRecommendTabs:" + productList.details);
                        if (productList.details.isEmpty()) {
                            if (callBack != null) {
                                callBack.onError(new EmptyException());
                            }
                        } else {
                            if (callBack != null) {
                                callBack.onTabsLoaded(new TypeWithValue(32,
                                        productList.details.get(0).infos));
                            }
                        }
                    }

                    @Override
                    protected void onFailure(Throwable throwable) {
                        super.onFailure(throwable);
                        if (callBack != null) {
                            callBack.onError(new EmptyException());
                        }
                    }
                });
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    /**
     * With a bean, the result is only stored on that bean and no callback fires. With null, the
     * result goes to onSignInLoaded.
     */
    public void loadUserSignIn(final ProductDetailsBean bean) {
        RetrofitManager.getInstance().create(StoreApiService.class).getUserSignIn().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResultSubscriber<UserSignIn>() {
                    @Override
                    protected void onSuccess(UserSignIn userSignIn) {
                        LogUtil.debug(logTag, "getUserSignInfo" + userSignIn.toString());
                        if (bean != null) {
                            bean.setUserSignIn(userSignIn);
                        } else {
                            if (callBack != null) {
                                callBack.onSignInLoaded(userSignIn);
                            }
                        }
                    }
                });
    }

    /**
     * Stores the live details on the bean only when the meta code is 200. No callback fires, and
     * no scheduler is chosen here, so the write happens on the thread the request delivers on.
     */
    public void loadLiveDetail(final ProductDetailsBean bean, int advance, int liveStyle, long roomId) {
        new HomePageLiveModel().fetchLive(advance, liveStyle, roomId).subscribe(new HttpResultSubscriber<HomePageLive>() {
            @Override
            protected void onSuccess(HomePageLive result) {
                if (result.meta.code == 200) {
                    bean.liveRoomFormVT = result.detail;
                }
            }
        });
    }

    /**
     * Same as loadLiveDetail, but writes to a card info nested in a section or card group.
     */
    public void loadCardLiveDetail(final ProductInfosBean bean, int advance, int liveStyle, long roomId) {
        LogUtil.debug(logTag, "getCardLiveDetailData");
        new HomePageLiveModel().fetchLive(advance, liveStyle, roomId).subscribe(new HttpResultSubscriber<HomePageLive>() {
            @Override
            protected void onSuccess(HomePageLive result) {
                if (result.meta.code == 200) {
                    LogUtil.debug(logTag, "getCardLiveDetailData ok");
                    bean.setLiveRoomFormVT(result.detail);
                }
            }
        });
    }

    /**
     * Events sent to the single registered listener: onCacheResponse means cacheList is available,
     * onRecommendReady means contentList is ready, and the others deliver results from the side
     * requests.
     */
    public static interface CallBack {
        public void onRecommendReady();

        public void onCacheResponse();

        public void onError(Throwable throwable);

        public void onTabsLoaded(TypeWithValue tv);

        public void onSignInLoaded(UserSignIn userSignIn);

        public void onRecycleLoaded(int index, TypeWithValue tv);
    }
}
