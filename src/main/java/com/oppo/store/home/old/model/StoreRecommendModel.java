/*
 * Loads the store home page's sections (theme, services, labeled icons, banners, super banners,
 * news titles, products, featured product, sign-in data and a recycle entry) from network services
 * and from a local greenDAO cache, and hands each result to one registered RecommendInterface. A
 * caller sets the callback, may call showCachedData for an immediate cached render, then calls
 * loadWithLogin or refresh, which resolves the login state before loadAllData fetches the theme
 * and only then starts the six section requests. Requests run on the io scheduler and deliver on
 * the Android main thread; a response with code 200 is converted, written back to the cache and
 * delivered with fromCache false, while other codes fall back to the cached copy. The product path
 * shares state across steps: the recycle request fills recycleData before filterProducts reads it,
 * and filterProducts records recycleIndex.
 */
package com.oppo.store.home.old.model;

import android.text.TextUtils;

import androidx.core.util.Consumer;

import com.oppo.http.HttpResultSubscriber;
import com.oppo.http.RetrofitManager;
import com.oppo.store.ContextGetter;
import com.oppo.store.api.StoreApiService;
import com.oppo.store.db.entity.BannerDetailsBean;
import com.oppo.store.db.entity.bean.IconsDetailsBean;
import com.oppo.store.db.entity.bean.NewsTitleDetailsBean;
import com.oppo.store.db.entity.bean.ProductDetailsBean;
import com.oppo.store.db.entity.bean.ProductInfosBean;
import com.oppo.store.db.entity.home.HomeBannersEntity;
import com.oppo.store.db.entity.home.HomeIconsEntity;
import com.oppo.store.db.entity.home.HomeProductsEntity;
import com.oppo.store.db.entity.home.HomeServiceEntity;
import com.oppo.store.db.entity.home.HomeSuperBannersEntity;
import com.oppo.store.db.entity.main.IconsLabelsEntity;
import com.oppo.store.db.manager.DaoManager;
import com.oppo.store.entity.DeviceRecycleBean;
import com.oppo.store.home.util.ThemeInfo;
import com.oppo.store.home.util.ThemeUtils;
import com.oppo.store.http.api.AdApiService;
import com.oppo.store.model.RecyclerDeviceModel;
import com.oppo.store.protobuf.Banners;
import com.oppo.store.protobuf.Icons;
import com.oppo.store.protobuf.NewsTitle;
import com.oppo.store.protobuf.Products;
import com.oppo.store.protobuf.SwitchDetails;
import com.oppo.store.protobuf.Switches;
import com.oppo.store.protobuf.UserInfo;
import com.oppo.store.protobuf.UserSignIn;
import com.oppo.store.usercenter.UserCenterProxy;
import com.oppo.store.usercenter.login.ILoginCallback;
import com.oppo.store.util.LogUtil;
import com.oppo.store.util.NullObjectUtil;
import com.oppo.store.util.SpUtil;
import com.oppo.store.util.TransformUtils;
import com.oppo.store.util.statistics.StatisticsUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function4;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class StoreRecommendModel {
    private static final String SERVICE_TEXT_COLOR = "ServiceTextColor";
    private static final String ICON_TEXT_COLOR = "IconTextColor";
    private static final String SECTION_CODE_ONE = "010111";
    private static final String SECTION_CODE_TWO = "010110";
    private static final String TWO_KEY = "two";
    /**
     * Value of meta.code that counts as a good response; any other code takes the non-success
     * branch of the caller.
     */
    private static final int SUCCESS_CODE = 200;
    private static final String TAG = "StoreRecommendModel";

    public StoreRecommendModel() {
    }

    /**
     * Single receiver of all results. It may be null, so each delivery checks it first, and a null
     * callback also stops loadThemeConfig from starting the section requests.
     */
    private RecommendInterface recommendCallback;

    /**
     * Receives each section once it is ready; the list methods carry fromCache true when the list
     * was read from the local database and false when it came from the network.
     */
    public interface RecommendInterface {

        void onFail(Throwable e);

        void onProductsLoaded(List<ProductDetailsBean> productDetailsBeans, boolean fromCache);

        void onInfosLoaded(List<ProductInfosBean> infos, boolean fromCache);

        void onSignInLoaded(UserSignIn userSignIn);

        void onNewsTitles(List<NewsTitleDetailsBean> newsTitleDetailsBeans);

        void onSuperBanners(List<BannerDetailsBean> banners);

        void onRecommendEmpty();

        void onThemeLoaded(ThemeInfo themeInfo);

        void onFeaturedProduct(ProductDetailsBean featuredProduct);

        void onIconsLoaded(List<IconsDetailsBean> icons, boolean fromCache);

        void onBannersLoaded(List<BannerDetailsBean> banners, boolean fromCache);

        void onServicesLoaded(List<IconsDetailsBean> services, boolean fromCache);

        void onRecycleLoaded(DeviceRecycleBean.Data data, int recycleIndex);
    }

    /**
     * Replaces any earlier receiver; results of requests already in flight go to whichever
     * callback is set when they arrive.
     */
    public void setRecommendCallback(RecommendInterface recommendCallback) {
        this.recommendCallback = recommendCallback;
    }

    /**
     * Emits one list of every cached product module, flattened across all stored entities, leaving
     * out modules of type 5 and 17. It emits once without completing, which is enough for the zip
     * in showCachedData. A missing DAO or a null row list yields an empty list.
     */
    private Observable<List<ProductDetailsBean>> loadCachedProducts() {
        return Observable.create(new ObservableOnSubscribe<List<ProductDetailsBean>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<ProductDetailsBean>> e) throws Exception {
                List<ProductDetailsBean> products = new ArrayList<>();
                AbstractDao homeProductsEntityDao = DaoManager.getInstance(ContextGetter.getContext())
                        .getHomeProductsEntityDao();

                if (homeProductsEntityDao != null) {
                    List<HomeProductsEntity> homeProductsEntityList = homeProductsEntityDao.loadAll();
                    if (homeProductsEntityList != null) {
                        for (int i = 0; i < homeProductsEntityList.size(); i++) {
                            List<ProductDetailsBean> pdsList = homeProductsEntityList.get(i).getDetails();
                            // A separate list is built for each entity, so the stored details list
                            // itself is not modified here.
                            List<ProductDetailsBean> ddddd = new ArrayList<>();
                            for (int j = 0; j < pdsList.size(); j++) {
                                // For module types [2, 5, 17, 6] this keeps [2, 6].
                                if (pdsList.get(j).getType() != 5 && pdsList.get(j).getType() != 17) {
                                    ddddd.add(pdsList.get(j));
                                }
                            }
                            products.addAll(ddddd);
                        }
                    }
                }

                e.onNext(products);
            }
        });
    }

    /**
     * Emits one flattened list of all cached banners, empty when the DAO or its rows are missing;
     * showCachedData consumes it as one of its zip sources.
     */
    private Observable<List<BannerDetailsBean>> loadCachedBanners() {
        return Observable.create(new ObservableOnSubscribe<List<BannerDetailsBean>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<BannerDetailsBean>> e) throws Exception {
                List<BannerDetailsBean> banners = new ArrayList<>();

                AbstractDao homeBannersEntityDao = DaoManager.getInstance(ContextGetter.getContext())
                        .getHomeBannersEntityDao();

                if (homeBannersEntityDao != null) {
                    List<HomeBannersEntity> bannersEntityList = homeBannersEntityDao.loadAll();
                    if (bannersEntityList != null) {
                        for (int i = 0; i < bannersEntityList.size(); i++) {
                            banners.addAll(bannersEntityList.get(i).getDetails());
                        }
                    }
                }
                e.onNext(banners);
            }
        });
    }

    /**
     * Emits one flattened list of all cached icons, empty when the DAO or its rows are missing;
     * showCachedData consumes it as one of its zip sources.
     */
    private Observable<List<IconsDetailsBean>> loadCachedIcons() {
        return Observable.create(new ObservableOnSubscribe<List<IconsDetailsBean>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<IconsDetailsBean>> e) throws Exception {
                List<IconsDetailsBean> icons = new ArrayList<>();

                AbstractDao homeIconsEntityDao = DaoManager.getInstance(ContextGetter.getContext())
                        .getHomeIconsEntityDao();

                if (homeIconsEntityDao != null) {
                    List<HomeIconsEntity> iconsEntityList = homeIconsEntityDao.loadAll();
                    if (iconsEntityList != null) {
                        for (int i = 0; i < iconsEntityList.size(); i++) {
                            icons.addAll(iconsEntityList.get(i).getDetails());
                        }
                    }
                }
                e.onNext(icons);
            }
        });
    }

    /**
     * Renders the cache in one pass. News titles are cleared first, then the four cache reads are
     * zipped into one StoreRecommendEntity off the main thread. Because each source emits exactly
     * one list, the zip fires once. When all four lists are empty, or the read fails, the callback
     * gets onRecommendEmpty instead of any lists.
     */
    public void showCachedData() {
        if (recommendCallback != null) {
            recommendCallback.onNewsTitles(null);
        }
        Observable.zip(loadCachedProducts(), loadCachedBanners(), loadCachedIcons(), loadCachedServices(),
                new Function4<List<ProductDetailsBean>, List<BannerDetailsBean>, List<IconsDetailsBean>, List<IconsDetailsBean>, StoreRecommendEntity>() {
                    @Override
                    public StoreRecommendEntity apply(List<ProductDetailsBean> products, List<BannerDetailsBean> banners,
                            List<IconsDetailsBean> icons, List<IconsDetailsBean> services) throws Exception {
                        StoreRecommendEntity entity = new StoreRecommendEntity();
                        // hasData is false only when every one of the four lists is null or empty.
                        // One non-empty list, for example two cached banners with no products,
                        // icons or services, is enough to deliver all four lists, the empty ones
                        // included.
                        if (NullObjectUtil.isNullOrEmpty(products) && NullObjectUtil.isNullOrEmpty(banners)
                                && NullObjectUtil.isNullOrEmpty(icons) && NullObjectUtil.isNullOrEmpty(services)) {
                            entity.setHasData(false);
                            return entity;
                        }
                        entity.setProducts(products);
                        entity.setBanners(banners);
                        entity.setIcons(icons);
                        entity.setServices(services);
                        entity.setHasData(true);
                        return entity;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResultSubscriber<StoreRecommendEntity>() {
                    @Override
                    protected void onSuccess(StoreRecommendEntity entity) {
                        // Delivery order is products, icons, services, banners, then super banners
                        // with null, since super banners are not part of this cache read.
                        if (entity != null && entity.hasData()) {
                            if (recommendCallback != null) {
                                recommendCallback.onProductsLoaded(entity.getProducts(), true);
                                recommendCallback.onIconsLoaded(entity.getIcons(), true);
                                recommendCallback.onServicesLoaded(entity.getServices(), true);
                                recommendCallback.onBannersLoaded(entity.getBanners(), true);
                                recommendCallback.onSuperBanners(null);
                            }
                        } else if (recommendCallback != null) {
                            recommendCallback.onRecommendEmpty();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        super.onFailure(e);
                        if (recommendCallback != null) {
                            recommendCallback.onRecommendEmpty();
                        }
                    }
                });
    }

    /**
     * An empty open id means the statistics layer has no user yet, so login is checked first. A
     * successful login marks the statistics state as logged in and goes through requestUserInfo,
     * which itself ends in loadAllData, while a failed login loads the data without a user.
     */
    public void loadWithLogin() {
        if (TextUtils.isEmpty(StatisticsUtil.getOpenId())) {
            UserCenterProxy.getInstance().checkLogin(ContextGetter.getContext(), new ILoginCallback<String>() {
                @Override
                public void onLoginSuccessed(String s) {
                    StatisticsUtil.setLogin(true);
                    requestUserInfo();
                }

                @Override
                public void onLoginFailed() {
                    loadAllData();
                }
            });

        } else {
            loadAllData();
        }
    }

    /**
     * Takes the same path as the first load, so a refresh also re-checks login when no open id is
     * known.
     */
    public void refresh() {
        loadWithLogin();
    }

    /**
     * The theme is fetched before anything else, and the six section requests start only from its
     * completion callback, after onThemeLoaded has been delivered. They then run in parallel, and
     * their results may arrive in any order.
     */
    public void loadAllData() {
        loadThemeConfig(new Runnable() {
            @Override
            public void run() {
                requestServices();
                requestLabeledIcons();
                requestBanners();
                requestSuperBanners();
                requestNewsTitles();
                requestProducts();
            }
        });
    }

    /**
     * Picks the first module of type 7 from the featured-products response, stamps type 7 on each
     * of its infos, and sends it to onFeaturedProduct. requestProducts starts it only after a
     * successful products response.
     */
    private void fetchFeaturedProduct() {
        RetrofitManager.getInstance().create(StoreApiService.class)
                .getFeaturedProducts()
                .map(new Function<Products, ProductDetailsBean>() {
                    @Override
                    public ProductDetailsBean apply(Products products) throws Exception {
                        List<ProductDetailsBean> list = TransformUtils.toProductDetails(products);
                        if (list == null) {
                            return null;
                        }
                        ProductDetailsBean featuredProduct = null;
                        for (ProductDetailsBean bean : list) {
                            // Only type-7 modules qualify; the loop stops at the first one, so
                            // later type-7 modules are ignored.
                            if (bean.getType() != 7) {
                                continue;
                            }
                            if (bean.getInfos() != null) {

                                for (ProductInfosBean bean1 : bean.getInfos()) {
                                    bean1.setType(7);
                                }
                            }
                            featuredProduct = bean;
                            break;
                        }
                        // An empty bean is returned when no type-7 module exists, because RxJava 2
                        // rejects a null emitted from map; the null returned for a null list
                        // therefore surfaces as an error and reaches onFail.
                        return featuredProduct != null ? featuredProduct : new ProductDetailsBean();
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ProductDetailsBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ProductDetailsBean featuredProduct) {
                        if (recommendCallback != null && featuredProduct != null) {
                            recommendCallback.onFeaturedProduct(featuredProduct);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (recommendCallback != null) {
                            recommendCallback.onFail(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Position of the type-27 recycle module within the list returned by filterProducts, or -1
     * when no position is held.
     */
    private int recycleIndex = -1;

    /**
     * Returns the recycle-device request for a fixed id; requestProducts subscribes to it before
     * asking for products.
     */
    private Observable<DeviceRecycleBean> requestRecycleDevice() {
        return new RecyclerDeviceModel().getRecycleDevice("1029361");
    }

    /**
     * Holds the latest recycle entry when it is marked to be shown, and null otherwise.
     */
    private DeviceRecycleBean.Data recycleData;

    /**
     * Chains two requests. The recycle device is fetched first, and flatMap then switches to the
     * home-products request, so products are requested only after the recycle data has been
     * stored, and a failure of either request reaches onFail. The order matters because
     * filterProducts reads recycleData while mapping the products.
     */
    public void requestProducts() {
        Observable<Products> productsObservable = RetrofitManager.getInstance().create(StoreApiService.class)
                .getHomeProducts();
        requestRecycleDevice()
                .flatMap(new Function<DeviceRecycleBean, Observable<Products>>() {
                    @Override
                    public Observable<Products> apply(@NonNull DeviceRecycleBean deviceRecycleBean) throws Exception {
                        // Cleared for every response, so a hidden or missing entry in this round
                        // removes the recycle module instead of reusing the previous round's data.
                        recycleData = null;
                        if (deviceRecycleBean != null) {
                            DeviceRecycleBean.Data data = deviceRecycleBean.data;
                            if (data != null && data.isShow) {
                                recycleData = data;
                                // These values are overwritten in filterProducts with the name and
                                // show name of the type-27 module when one is present.
                                recycleData.title = recycleTitle;
                                recycleData.showName = recycleShowName;
                            }
                        }
                        return productsObservable;
                    }
                })
                .map(new Function<Products, List<ProductDetailsBean>>() {
                    @Override
                    public List<ProductDetailsBean> apply(Products products) throws Exception {

                        LogUtil.d(TAG, "apply: " + products.toString());
                        // On success the list is filtered, cached in the background and the
                        // featured-product request is started. The map runs on the io scheduler,
                        // so all three happen off the main thread.
                        if (products.meta.code == SUCCESS_CODE) {
                            List<ProductDetailsBean> productList = processProducts(products);
                            saveProducts(productList);
                            fetchFeaturedProduct();
                            return productList;
                        } else {
                            // With a non-200 code the cached products are sent separately through
                            // showCachedProducts, while this chain still delivers an empty live
                            // list, so the callback receives both.
                            showCachedProducts();
                            return new ArrayList<>();
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResultSubscriber<List<ProductDetailsBean>>() {
                    @Override
                    protected void onFailure(Throwable e) {
                        super.onFailure(e);
                        if (recommendCallback != null) {
                            recommendCallback.onFail(e);
                        }
                    }

                    @Override
                    protected void onSuccess(List<ProductDetailsBean> productDetailsBeans) {
                        if (recommendCallback != null) {
                            // Sign-in data is requested before the products are handed over, and
                            // only when a callback is set.
                            requestSignIn();
                            recommendCallback.onProductsLoaded(productDetailsBeans, false);

                        }
                    }
                });
    }

    /**
     * Reads every cached product module and removes types 5, 17 and 27 before delivering with
     * fromCache true. Read errors reach an empty onError, so nothing is delivered in that case.
     * Unlike loadCachedProducts, it removes entries from each entity's own details list instead of
     * building a new one.
     */
    public void showCachedProducts() {
        Observable.create(new ObservableOnSubscribe<List<ProductDetailsBean>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<ProductDetailsBean>> e) throws Exception {
                List<ProductDetailsBean> products = new ArrayList<>();

                AbstractDao homeProductsEntityDao = DaoManager.getInstance(ContextGetter.getContext())
                        .getHomeProductsEntityDao();

                if (homeProductsEntityDao != null) {
                    List<HomeProductsEntity> pdesList = homeProductsEntityDao.loadAll();
                    if (pdesList != null) {
                        for (int i = 0; i < pdesList.size(); i++) {
                            List<ProductDetailsBean> metibsinf = pdesList.get(i).getDetails();
                            for (int j = 0; j < metibsinf.size(); j++) {
                                if (metibsinf.get(j).getType() == 5) {
                                    metibsinf.remove(j);
                                    // Stepping the index back after a removal keeps the element
                                    // that shifted into position j from being skipped. For types
                                    // [5, 17, 3] the loop removes 5 at j=0, returns to j=0,
                                    // removes 17, and keeps 3.
                                    j--;
                                    continue;
                                }
                                if (metibsinf.get(j).getType() == 17) {
                                    metibsinf.remove(j);
                                    j--;
                                    continue;
                                }
                                if (metibsinf.get(j).getType() == 27) {
                                    metibsinf.remove(j);
                                    j--;
                                    continue;
                                }
                            }
                            products.addAll(metibsinf);
                        }
                    }

                }
                e.onNext(products);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<ProductDetailsBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<ProductDetailsBean> productDetailsBeans) {
                        if (recommendCallback != null) {
                            recommendCallback.onProductsLoaded(productDetailsBeans, true);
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
     * Fetches the raw icons response and passes it straight to the subscriber supplied by the
     * caller, with no conversion or caching here.
     */
    public void requestIcons(HttpResultSubscriber<Icons> icon) {
        RetrofitManager.getInstance().create(StoreApiService.class)
                .getIcons()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(icon);
    }

    /**
     * Delivers all cached services with fromCache true; requestServices calls it on a non-200
     * code. Read errors deliver nothing.
     */
    public void showCachedServices() {
        Observable.create(new ObservableOnSubscribe<List<IconsDetailsBean>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<IconsDetailsBean>> e) throws Exception {
                List<IconsDetailsBean> servicess = new ArrayList<>();

                AbstractDao homeServiceEntityDao = DaoManager.getInstance(ContextGetter.getContext())
                        .getHomeServiceEntityDao();

                if (homeServiceEntityDao != null) {
                    List<HomeServiceEntity> iconsDetailsBeanList = homeServiceEntityDao.loadAll();
                    if (iconsDetailsBeanList != null) {
                        for (int i = 0; i < iconsDetailsBeanList.size(); i++) {
                            servicess.addAll(iconsDetailsBeanList.get(i).getDetails());
                        }
                    }
                }
                e.onNext(servicess);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<IconsDetailsBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<IconsDetailsBean> icons) {
                        if (recommendCallback != null) {
                            recommendCallback.onServicesLoaded(icons, true);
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
     * One-shot source of the cached services list for the zip in showCachedData; it emits an empty
     * list when the DAO or its rows are missing.
     */
    public Observable<List<IconsDetailsBean>> loadCachedServices() {
        return Observable.create(new ObservableOnSubscribe<List<IconsDetailsBean>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<IconsDetailsBean>> e) throws Exception {
                List<IconsDetailsBean> services = new ArrayList<>();

                AbstractDao homeServiceEntityDao = DaoManager.getInstance(ContextGetter.getContext())
                        .getHomeServiceEntityDao();

                if (homeServiceEntityDao != null) {
                    List<HomeServiceEntity> serviceEntityList = homeServiceEntityDao.loadAll();
                    if (serviceEntityList != null) {
                        for (int i = 0; i < serviceEntityList.size(); i++) {
                            services.addAll(serviceEntityList.get(i).getDetails());
                        }
                    }
                }
                e.onNext(services);
            }
        });
    }

    /**
     * Converts a 200 response with the current iconStyle, replaces the cached services and
     * delivers them. Any other code shows the cached services and also delivers an empty live
     * list.
     */
    public void requestServices() {
        RetrofitManager.getInstance().create(StoreApiService.class)
                .getServices()
                .map(new Function<Icons, List<IconsDetailsBean>>() {
                    @Override
                    public List<IconsDetailsBean> apply(Icons icons) throws Exception {
                        if (icons.meta.code == SUCCESS_CODE) {
                            List<IconsDetailsBean> i = convertIcons(icons);
                            saveServices(i);
                            return i;
                        } else {
                            showCachedServices();
                            return new ArrayList<>();
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResultSubscriber<List<IconsDetailsBean>>() {
                    @Override
                    protected void onFailure(Throwable e) {
                        super.onFailure(e);
                        if (recommendCallback != null) {
                            recommendCallback.onFail(e);
                        }
                    }

                    @Override
                    protected void onSuccess(List<IconsDetailsBean> icons) {
                        if (recommendCallback != null) {
                            recommendCallback.onServicesLoaded(icons, false);
                        }
                    }
                });
    }


    /**
     * The iconStyle field is passed through to TransformUtils as the style for the conversion.
     */
    private List<IconsDetailsBean> convertIcons(Icons iconsBean) {
        return TransformUtils.toIconsDetails(iconsBean, iconStyle);
    }

    /**
     * News titles are shown only when the switches response has at least one switch detail;
     * otherwise, and when the news request fails, onNewsTitles gets null. The news request is
     * built up front, but as a cold Retrofit observable it is sent only when subscribed inside the
     * switches callback. Only onSuccess is overridden for the switches request, so this method
     * sends no news update when the switches request fails.
     */
    public void requestNewsTitles() {
        Observable<NewsTitle> newsObservable = RetrofitManager.getInstance().create(StoreApiService.class)
                .getNewsTitles(1, 5);
        RetrofitManager.getInstance().create(StoreApiService.class).getSwitches()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResultSubscriber<Switches>() {
                    @Override
                    protected void onSuccess(Switches switchesBean) {
                        List<SwitchDetails> switchDetailsList = switchesBean.details;
                        if (switchDetailsList != null && switchDetailsList.size() > 0) {

                            newsObservable.subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .map(new Function<NewsTitle, List<NewsTitleDetailsBean>>() {
                                        @Override
                                        public List<NewsTitleDetailsBean> apply(NewsTitle newsTitle) throws Exception {
                                            List<NewsTitleDetailsBean> newsTitleDetailsBeans = new ArrayList<>();
                                            // A non-200 news response yields an empty list rather
                                            // than null, which the callback sees as loaded but
                                            // empty.
                                            if (newsTitle.meta.code == SUCCESS_CODE) {
                                                newsTitleDetailsBeans.addAll(TransformUtils.toNewsTitleDetails(newsTitle));
                                            }
                                            return newsTitleDetailsBeans;
                                        }
                                    })
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(new HttpResultSubscriber<List<NewsTitleDetailsBean>>() {
                                        @Override
                                        protected void onFailure(Throwable e) {
                                            super.onFailure(e);
                                            if (recommendCallback != null) {
                                                recommendCallback.onNewsTitles(null);
                                            }
                                        }

                                        @Override
                                        protected void onSuccess(List<NewsTitleDetailsBean> newsTitles) {
                                            if (recommendCallback != null) {
                                                recommendCallback.onNewsTitles(newsTitles);
                                            }
                                        }
                                    });
                        } else {
                            if (recommendCallback != null) {
                                recommendCallback.onNewsTitles(null);
                            }
                        }
                    }
                });
    }

    /**
     * Delivers all cached super banners to onSuperBanners; read errors deliver nothing.
     */
    public void showCachedSuperBanners() {
        Observable.create(new ObservableOnSubscribe<List<BannerDetailsBean>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<BannerDetailsBean>> e) throws Exception {
                List<BannerDetailsBean> superBannerDetailsBeans = new ArrayList<>();

                AbstractDao homeSuperBannersEntityDao = DaoManager.getInstance(ContextGetter.getContext())
                        .getHomeSuperBannersEntityDao();

                if (homeSuperBannersEntityDao != null) {
                    List<HomeSuperBannersEntity> iconsDetailsBeanList = homeSuperBannersEntityDao.loadAll();
                    if (iconsDetailsBeanList != null) {
                        for (int i = 0; i < iconsDetailsBeanList.size(); i++) {
                            superBannerDetailsBeans.addAll(iconsDetailsBeanList.get(i).getDetails());
                        }
                    }
                }
                e.onNext(superBannerDetailsBeans);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<BannerDetailsBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<BannerDetailsBean> banners) {
                        if (recommendCallback != null) {
                            recommendCallback.onSuperBanners(banners);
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
     * Returns, without subscribing, an observable that emits the cached super banners once. The
     * raw Observable type leaves the element type unchecked for callers.
     */
    public Observable loadCachedSuperBanners() {
        return Observable.create(new ObservableOnSubscribe<List<BannerDetailsBean>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<BannerDetailsBean>> e) throws Exception {
                List<BannerDetailsBean> superBannerDetailsBeans = new ArrayList<>();

                AbstractDao homeSuperBannersEntityDao = DaoManager.getInstance(ContextGetter.getContext())
                        .getHomeSuperBannersEntityDao();

                if (homeSuperBannersEntityDao != null) {
                    List<HomeSuperBannersEntity> iconsDetailsBeanList = homeSuperBannersEntityDao.loadAll();
                    if (iconsDetailsBeanList != null) {
                        for (int i = 0; i < iconsDetailsBeanList.size(); i++) {
                            superBannerDetailsBeans.addAll(iconsDetailsBeanList.get(i).getDetails());
                        }
                    }
                }

                e.onNext(superBannerDetailsBeans);
            }
        });
    }

    /**
     * Super banners are delivered straight from the network. Unlike the other sections they are
     * not written to the cache here, and a non-200 code delivers an empty list rather than the
     * cached copy.
     */
    public void requestSuperBanners() {
        RetrofitManager.getInstance().create(StoreApiService.class)
                .getSuperBanners()
                .map(new Function<Banners, List<BannerDetailsBean>>() {
                    @Override
                    public List<BannerDetailsBean> apply(Banners banners) throws Exception {
                        if (banners.meta.code == SUCCESS_CODE) {
                            List<BannerDetailsBean> bds = toBannerDetails(banners);
                            return bds;
                        } else {
                            return new ArrayList<>();
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResultSubscriber<List<BannerDetailsBean>>() {
                    @Override
                    protected void onFailure(Throwable e) {
                        super.onFailure(e);
                        if (recommendCallback != null) {
                            recommendCallback.onFail(e);
                        }
                    }

                    @Override
                    protected void onSuccess(List<BannerDetailsBean> superBanners) {
                        if (recommendCallback != null) {
                            recommendCallback.onSuperBanners(superBanners);
                        }
                    }
                });
    }

    /**
     * Fetches the user's open id. Success and failure both continue with loadAllData, so a failed
     * user-info request still lets the home page load.
     */
    public void requestUserInfo() {
        RetrofitManager.getInstance().create(AdApiService.class)
                .getOpenAvatar()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResultSubscriber<UserInfo>() {
                    @Override
                    protected void onFailure(Throwable e) {
                        super.onFailure(e);
                        loadAllData();
                    }

                    @Override
                    protected void onSuccess(UserInfo userInfo) {
                        // With an empty oid the open id is not stored, but the data still loads.
                        if (!TextUtils.isEmpty(userInfo.oid)) {
                            StatisticsUtil.setOpenId(userInfo.oid);
                            LogUtil.d(TAG, "神策_id: "
                                    + StatisticsUtil.getDistinctId());
                            // The same id is also kept in shared preferences under sa_distinct_id.
                            SpUtil.putString("sa_distinct_id", userInfo.oid);
                        }
                        loadAllData();
                    }
                });

    }

    /**
     * Requests sign-in data only for a logged-in user. A failed login check does nothing, and a
     * failed sign-in request is left to the default handling of HttpResultSubscriber.
     */
    public void requestSignIn() {
        UserCenterProxy.getInstance().checkLogin(ContextGetter.getContext(), new ILoginCallback<String>() {
            @Override
            public void onLoginSuccessed(String s) {
                RetrofitManager.getInstance().create(StoreApiService.class)
                        .getUserSignIn()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new HttpResultSubscriber<UserSignIn>() {
                            @Override
                            protected void onSuccess(UserSignIn userSignIn) {
                                LogUtil.d(TAG, "onSuccess 新人信息 : " + userSignIn.toString());
                                if (recommendCallback != null)
                                    recommendCallback.onSignInLoaded(userSignIn);
                            }
                        });
            }

            @Override
            public void onLoginFailed() {

            }
        });
    }

    /**
     * Converts the response with TransformUtils and applies filterProducts. It reads and updates
     * the recycle fields, so recycleData should already be set for this round.
     */
    protected List<ProductDetailsBean> processProducts(Products productsBean) {
        return filterProducts(
                TransformUtils.toProductDetails(productsBean));
    }

    /**
     * Value copied onto the recycle entry's showName when the entry arrives; filterProducts
     * replaces it with the module's show name.
     */
    private int recycleShowName = 0;

    /**
     * Walks the modules once, trimming, dropping or reshaping each by type into a new list, then
     * merges the featured module into every type-6 module. A null or empty input is returned
     * unchanged. Types 9 and 7 are left out of the result, and types not listed in the switch pass
     * through untouched.
     */
    private List<ProductDetailsBean> filterProducts(List<ProductDetailsBean> productDetailsBeanList) {
        if (productDetailsBeanList == null || productDetailsBeanList.size() == 0) {
            return productDetailsBeanList;
        }

        List<ProductDetailsBean> res = new ArrayList<>();
        ProductDetailsBean featuredProduct = null;
        for (int i = 0; i < productDetailsBeanList.size(); i++) {
            ProductDetailsBean bean = productDetailsBeanList.get(i);
            switch (bean.getType()) {
                case 5:
                    if (bean.getInfos() != null && bean.getInfos().size() > 0) {
                        // Type 5 keeps at most ten infos; for 13 infos the loop removes the last
                        // three.
                        while (bean.getInfos().size() > 10) {
                            bean.getInfos().remove(bean.getInfos().size() - 1);
                        }
                    }
                    break;
                case 9:
                    bean = null;
                    break;
                case 2:
                case 24:
                    if (bean.getInfos() != null && bean.getInfos().size() > 0) {
                        // Types 2 and 24 drop trailing infos until the count is even; 5 infos
                        // become 4, and a single info becomes 0.
                        while (bean.getInfos().size() % 2 != 0) {
                            bean.getInfos().remove(bean.getInfos().size() - 1);
                        }
                    }
                    break;
                case 8:
                    // The module is kept only when filtering leaves at least one info.
                    bean = TransformUtils.filterProductInfos(bean, false);
                    if (bean.getInfos().size() == 0) {
                        bean = null;
                    }
                    break;
                case 10:
                    if (bean.getInfos() != null && bean.getInfos().size() > 0) {
                        // Type 10 drops trailing infos until the count is a multiple of three; 8
                        // infos become 6, and 2 infos become 0.
                        while (bean.getInfos().size() % 3 != 0) {
                            bean.getInfos().remove(bean.getInfos().size() - 1);
                        }
                    }
                    break;
                case 23:
                    bean = TransformUtils.formatProductDetails(bean);
                    break;
                case 27:
                    // index this module gets in the filtered list
                    recycleIndex = res.size();
                    // With recycle data, the module gets the entry, renamed after the module.
                    // Without it, the module is still added here and then removed after the loop.
                    if (recycleData != null) {
                        recycleData.title = productDetailsBeanList.get(i).getName();
                        recycleData.showName = productDetailsBeanList.get(i).getShowName();
                        bean.setRecycleData(recycleData);
                    }
                    break;
                case 7:
                    // The type-7 module is taken out of the list; its infos are merged into the
                    // type-6 modules below.
                    featuredProduct = bean;
                    bean = null;
                    break;
            }

            if (bean != null)
                res.add(bean);
        }

        // Removes the recycle module when this round has no entry to show, and resets the index.
        if (recycleData == null && NullObjectUtil.isValidIndex(res, recycleIndex)) {
            res.remove(recycleIndex);
            recycleIndex = -1;
        }

        for (int i = 0; i < res.size(); i++) {
            ProductDetailsBean bean = res.get(i);
            // Every info of a type-6 module is stamped type 6. Then each featured info, stamped
            // type 7, is inserted at position 0. Because each insert goes to the front, featured
            // infos [A, B] end up as [B, A] ahead of the module's own infos. If several type-6
            // modules exist, each one receives the featured infos.
            if (bean.getType() == 6 && bean.getInfos() != null) {
                List<ProductInfosBean> productInfosBeans = bean.getInfos();
                for (ProductInfosBean ib : productInfosBeans) {
                    ib.setType(6);
                }
                if (featuredProduct != null && featuredProduct.getInfos() != null) {
                    for (ProductInfosBean info : featuredProduct.getInfos()) {
                        info.setType(7);
                        productInfosBeans.add(0, info);
                    }
                }

                // set writes back the same bean object that was edited in place.
                res.set(i, bean);
            }
        }
        return res;
    }

    /**
     * Caches the full converted list but delivers at most the first six; for example, nine banners
     * are all saved and six are shown. A non-200 code shows the cached banners, which are not
     * capped at six, and also delivers an empty live list.
     */
    public void requestBanners() {
        RetrofitManager.getInstance().create(StoreApiService.class)
                .getBanners()
                .map(new Function<Banners, List<BannerDetailsBean>>() {
                    @Override
                    public List<BannerDetailsBean> apply(Banners banners) throws Exception {
                        if (banners.meta.code == SUCCESS_CODE) {
                            List<BannerDetailsBean> b = toBannerDetails(banners);
                            saveBanners(b);
                            // subList is a view of b, so the delivered list shares its elements
                            // with the saved one.
                            return b != null && b.size() > 6 ? b.subList(0, 6) : b;
                        } else {
                            showCachedBanners();
                            return new ArrayList<>();
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResultSubscriber<List<BannerDetailsBean>>() {
                    @Override
                    protected void onFailure(Throwable e) {
                        super.onFailure(e);
                        if (recommendCallback != null) {
                            recommendCallback.onFail(e);
                        }
                    }

                    @Override
                    protected void onSuccess(List<BannerDetailsBean> banners) {
                        if (recommendCallback != null) {
                            recommendCallback.onBannersLoaded(banners, false);
                        }
                    }
                });
    }

    private List<BannerDetailsBean> toBannerDetails(Banners banners) {
        return TransformUtils.toBannerDetails(banners);
    }

    /**
     * Delivers all cached banners with fromCache true; requestBanners calls it on a non-200 code.
     * Read errors deliver nothing.
     */
    public void showCachedBanners() {
        Observable.create(new ObservableOnSubscribe<List<BannerDetailsBean>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<BannerDetailsBean>> e) throws Exception {
                List<BannerDetailsBean> banners = new ArrayList<>();

                AbstractDao homeBannersEntityDao = DaoManager.getInstance(ContextGetter.getContext())
                        .getHomeBannersEntityDao();

                if (homeBannersEntityDao != null) {
                    List<HomeBannersEntity> bannersEntityList = homeBannersEntityDao.loadAll();
                    if (bannersEntityList != null) {
                        for (int i = 0; i < bannersEntityList.size(); i++) {
                            banners.addAll(bannersEntityList.get(i).getDetails());
                        }
                    }
                }
                e.onNext(banners);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<BannerDetailsBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<BannerDetailsBean> banners) {
                        if (recommendCallback != null) {
                            recommendCallback.onBannersLoaded(banners, true);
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
     * Delivers all cached icons with fromCache true; requestLabeledIcons calls it on a non-200
     * code. Read errors deliver nothing.
     */
    public void showCachedIcons() {
        Observable.create(new ObservableOnSubscribe<List<IconsDetailsBean>>() {
            @Override
            public void subscribe(@NonNull ObservableEmitter<List<IconsDetailsBean>> e) throws Exception {
                List<IconsDetailsBean> icons = new ArrayList<>();

                AbstractDao homeIconsEntityDao = DaoManager.getInstance(ContextGetter.getContext())
                        .getHomeIconsEntityDao();

                if (homeIconsEntityDao != null) {
                    List<HomeIconsEntity> iconsDetailsBeanList = homeIconsEntityDao.loadAll();
                    if (iconsDetailsBeanList != null) {
                        for (int i = 0; i < iconsDetailsBeanList.size(); i++) {
                            icons.addAll(iconsDetailsBeanList.get(i).getDetails());
                        }
                    }
                }
                e.onNext(icons);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<IconsDetailsBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<IconsDetailsBean> icons) {
                        if (recommendCallback != null) {
                            recommendCallback.onIconsLoaded(icons, true);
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
     * Zips the cached icon labels with the live home-icons response so labels can be merged into
     * the icons. If the labels DAO is missing, the local source never emits and the zip produces
     * nothing. On 200 the list is cut to whole rows of five, capped at ten, cached and delivered;
     * otherwise the cached icons are shown and an empty list is delivered.
     */
    public void requestLabeledIcons() {
        Observable.zip(
                Observable.create(new ObservableOnSubscribe<List<IconsLabelsEntity>>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<List<IconsLabelsEntity>> e) throws Exception {
                        AbstractDao iconsLabelsEntityDao = DaoManager.getInstance(ContextGetter.getContext())
                                .getIconsLabelsEntityDao();
                        if (null != iconsLabelsEntityDao) {
                            // loadAll is emitted as a single list; zip needs only this first item
                            // to pair with the network response.
                            e.onNext(iconsLabelsEntityDao.loadAll());
                        }
                    }
                }),
                RetrofitManager.getInstance().create(StoreApiService.class)
                        .getHomeIcons(),
                new BiFunction<List<IconsLabelsEntity>, Icons, List<IconsDetailsBean>>() {
                    @Override
                    public List<IconsDetailsBean> apply(List<IconsLabelsEntity> iconsLabelsEntityList, Icons icons) throws Exception {
                        if (icons.meta.code == SUCCESS_CODE) {
                            // iconColor and serviceColor are passed through as the colors for the
                            // labeled icons.
                            List<IconsDetailsBean> iconsDetailsBeanList = TransformUtils.toLabeledIconsDetails(iconsLabelsEntityList, icons, iconColor, serviceColor);
                            if (iconsDetailsBeanList == null) {
                                // A null conversion result becomes an empty list, which is not
                                // saved.
                                return new ArrayList<>();
                            } else if (iconsDetailsBeanList.size() < 10) {
                                //不足10个时, 多于5个的截成5个(一行)
                                while (iconsDetailsBeanList.size() > 5 && iconsDetailsBeanList.size() % 5 != 0) {
                                    // For 8 icons this removes three, leaving 5; for 3 icons
                                    // nothing is removed because the loop runs only above five.
                                    iconsDetailsBeanList.remove(iconsDetailsBeanList.size() - 1);
                                }
                            } else {
                                // Ten or more icons keep only the first ten; 12 become 10.
                                iconsDetailsBeanList = iconsDetailsBeanList.subList(0, 10);
                            }

                            saveIcons(iconsDetailsBeanList);
                            return iconsDetailsBeanList;
                        } else {
                            showCachedIcons();
                            return new ArrayList<>();
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResultSubscriber<List<IconsDetailsBean>>() {
                    @Override
                    protected void onFailure(Throwable e) {
                        super.onFailure(e);
                        if (recommendCallback != null) {
                            recommendCallback.onFail(e);
                        }
                    }

                    @Override
                    protected void onSuccess(List<IconsDetailsBean> icons) {
                        if (recommendCallback != null) {
                            recommendCallback.onIconsLoaded(icons, false);
                        }
                    }
                });
    }

    /**
     * Style and colors passed into the icon and service conversions.
     */
    private String iconStyle;
    private String serviceColor;
    private String iconColor;

    /**
     * Fetches the theme, saves it with ThemeUtils, delivers it, then runs the callback. On failure
     * the cached theme from ThemeUtils is delivered, and the callback runs from that consumer. A
     * non-200 code returns null from map, which RxJava 2 turns into an error, so that case also
     * takes the cached-theme path. When no recommendCallback is set, neither branch runs the
     * callback.
     */
    public void loadThemeConfig(final Runnable callback) {
        RetrofitManager.getInstance().create(StoreApiService.class)
                .getIndexThemeConfig()
                .map(new Function<Icons, ThemeInfo>() {
                    @Override
                    public ThemeInfo apply(Icons icons) throws Exception {
                        if (icons.meta.code != 200) {
                            LogUtil.d(TAG, "icons.meta.code = " + icons.meta.code + ", details = " + icons.details);
                            return null;
                        }
                        // The theme is saved before delivery so that the failure path can load it
                        // later.
                        ThemeInfo themeInfo = ThemeInfo.fromDetails(icons.details);
                        ThemeUtils.saveThemeInfo(themeInfo);
                        return themeInfo;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResultSubscriber<ThemeInfo>() {
                    @Override
                    protected void onSuccess(ThemeInfo themeInfo) {
                        if (recommendCallback == null) {
                            return;
                        }
                        recommendCallback.onThemeLoaded(themeInfo);
                        if (callback != null) {
                            callback.run();
                        }
                    }

                    @Override
                    protected void onFailure(Throwable e) {
                        LogUtil.e(TAG, "getIndexThemeConfig onFailure: e = " + e);
                        if (recommendCallback != null) {
                            // The cached theme arrives through this consumer, and the data
                            // requests start only when it is called.
                            ThemeUtils.loadCachedThemeInfo(new Consumer<ThemeInfo>() {
                                @Override
                                public void accept(ThemeInfo themeInfo) {
                                    recommendCallback.onThemeLoaded(themeInfo);
                                    if (callback != null) {
                                        callback.run();
                                    }
                                }
                            });
                        }
                    }
                });

    }

    /**
     * Clears the banner cache before checking the list, so an empty or null list leaves no cached
     * banners, whereas the other save methods keep the old cache on empty input. It runs on its
     * caller's thread, which is the io scheduler in requestBanners.
     */
    private void saveBanners(final List<BannerDetailsBean> banners) {
        AbstractDao bannersEntityDao = DaoManager.getInstance(ContextGetter.getContext())
                .getHomeBannersEntityDao();

        if (bannersEntityDao == null)
            return;
        bannersEntityDao.deleteAll();

        if (banners != null && banners.size() > 0) {
            bannersEntityDao.deleteAll();

            HomeBannersEntity bannersEntity = new HomeBannersEntity();
            bannersEntity.setDetails(banners);
            bannersEntityDao.insert(bannersEntity);
        }
    }

    /**
     * Replaces the cached icons with one entity holding the whole list; a null or empty list keeps
     * the existing cache.
     */
    private void saveIcons(final List<IconsDetailsBean> iconsBeans) {
        AbstractDao iconsEntityDao = DaoManager.getInstance(ContextGetter.getContext())
                .getHomeIconsEntityDao();
        if (iconsEntityDao == null || iconsBeans == null || iconsBeans.size() <= 0) {
            return;
        }
        iconsEntityDao.deleteAll();
        HomeIconsEntity iconsEntity = new HomeIconsEntity();
        iconsEntity.setDetails(iconsBeans);
        iconsEntityDao.insert(iconsEntity);
    }

    /**
     * Writes on its own io subscription, so requestProducts continues without waiting for the
     * database; a null or empty list keeps the old cache.
     */
    private void saveProducts(final List<ProductDetailsBean> products) {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                AbstractDao productsEntityDao = DaoManager.getInstance(ContextGetter.getContext())
                        .getHomeProductsEntityDao();


                if (productsEntityDao == null || products == null || products.size() <= 0) {
                    return;
                }
                productsEntityDao.deleteAll();

                HomeProductsEntity productsEntity = new HomeProductsEntity();
                productsEntity.setDetails(products);
                productsEntityDao.insert(productsEntity);
            }
        }).subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Replaces the cached services with one entity holding the whole list; a null or empty list
     * keeps the existing cache.
     */
    private void saveServices(final List<IconsDetailsBean> iconsBeans) {
        AbstractDao homeServiceEntityDao = DaoManager.getInstance(ContextGetter.getContext())
                .getHomeServiceEntityDao();
        if (homeServiceEntityDao == null || iconsBeans == null || iconsBeans.size() <= 0) {
            return;
        }
        homeServiceEntityDao.deleteAll();

        HomeServiceEntity homeServiceEntity = new HomeServiceEntity();
        homeServiceEntity.setDetails(iconsBeans);

        homeServiceEntityDao.insert(homeServiceEntity);
    }

    private void saveSuperBanners(final List<BannerDetailsBean> superBanners) {
        AbstractDao homeSuperBannersEntityDao = DaoManager.getInstance(ContextGetter.getContext())
                .getHomeSuperBannersEntityDao();
        if (homeSuperBannersEntityDao == null || superBanners == null || superBanners.size() <= 0) {
            return;
        }

        homeSuperBannersEntityDao.deleteAll();

        HomeSuperBannersEntity homeSuperBannersEntity = new HomeSuperBannersEntity();
        homeSuperBannersEntity.setDetails(superBanners);

        homeSuperBannersEntityDao.insert(homeSuperBannersEntity);


    }

    private List<ProductDetailsBean> attachSignIn(List<ProductDetailsBean> products, UserSignIn userSignIn) {
        if (userSignIn != null) {
            for (ProductDetailsBean pd : products) {
                if(pd.getType() == 17) {
                    pd.setUserSignIn(userSignIn);
                }

            }
        }
        return products;
    }

    /**
     * Value copied onto the recycle entry's title when the entry arrives; filterProducts replaces
     * it with the module's name.
     */
    private String recycleTitle;
}
