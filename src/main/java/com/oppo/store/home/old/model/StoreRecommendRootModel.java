/*
 * Supplies the store home page's tab list and top-entry data to one registered listener, through a
 * single eagerly built instance. fetchTabs requests tabs on an io thread, puts a fixed recommend
 * tab first, stores the raw icons in the database in the background and delivers the list on the
 * main thread. On an error, or when only the fixed tab is left, it falls back to loadTabsFromDb.
 * netTabs, dbTabs and requesting stop fetchTabs from running again and let setListener replay a
 * cached result at once to a listener registered late. fetchFirstEntry reads a stored boolean to
 * pick a flag for a separate request and reports that response's first entry.
 */
package com.oppo.store.home.old.model;

import com.oppo.http.HttpResultSubscriber;
import com.oppo.http.RetrofitManager;
import com.oppo.store.ContextGetter;
import com.oppo.store.EmptyException;
import com.oppo.store.api.StoreApiService;
import com.oppo.store.db.entity.bean.IconsDetailsBean;
import com.oppo.store.db.entity.bean.TabItemBean;
import com.oppo.store.db.entity.home.HomeTabsEntity;
import com.oppo.store.db.manager.DaoManager;
import com.oppo.store.protobuf.Icons;
import com.oppo.store.util.LogUtil;
import com.oppo.store.util.SpUtil;
import com.oppo.store.util.TransformUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class StoreRecommendRootModel {

    private static final String TAG = "StoreRecommendRootModel";
    /**
     * Compared against icons.meta.code in both requests; any other code is handled as having no
     * data.
     */
    private static final int SUCCESS_CODE = 200;
    /**
     * FLAG_ON and FLAG_OFF are passed to getNewSubscribeTabs depending on the stored
     * "save_user_flag" value.
     */
    private static final String FLAG_ON = "010111";
    private static final String FLAG_OFF = "010110";

    /**
     * All fields below belong to this one instance, so every caller shares the cached tabs, the
     * in-flight flag and the listener.
     */
    private static StoreRecommendRootModel INSTANCE = new StoreRecommendRootModel();

    /**
     * Only one listener is held; setListener replaces it, and every callback checks it for null
     * first.
     */
    private RecommendRootInterface listener;
    /**
     * True while a fetchTabs request is in flight and cleared in both onSuccess and onFailure;
     * setListener reads it so that it does not report a failure while a result is still pending.
     */
    private boolean requesting = false;
    /**
     * Set only when the network list holds more than the fixed tab; once it is non-null, fetchTabs
     * sends no more requests.
     */
    public List<TabItemBean> netTabs;//内存缓存数据
    public List<TabItemBean> dbTabs;//数据库缓存数据

    private StoreRecommendRootModel() {
    }

    public static StoreRecommendRootModel getInstance() {
        return INSTANCE;
    }

    public interface RecommendRootInterface {
        void onTopEntry(String title, String url, String linkUrl);

        void onTabsLoaded(List<TabItemBean> tabs, boolean fromDb);

        void onFail(Throwable e);
    }

    /**
     * Maps each bean through fromIconBean and drops items whose content type is -1, so five beans
     * with one invalid entry give four items.
     */
    private List<TabItemBean> convertToTabItems(List<IconsDetailsBean> iconsDetailsBeans) {
        List<TabItemBean> tabItemBeanList = new ArrayList<>();
        for (IconsDetailsBean iconsDetailsBean : iconsDetailsBeans) {
            TabItemBean tabItemBean = TabItemBean.fromIconBean(iconsDetailsBean);
            if (tabItemBean.getContentType() == -1) {
                //无效的item过滤掉
                continue;
            }
            tabItemBeanList.add(tabItemBean);
        }
        return tabItemBeanList;
    }


    /**
     * Runs on an io thread and nobody waits for it; all rows are replaced by one entity holding
     * the whole list. A missing dao or a null or empty list leaves the table unchanged, so an
     * empty response never wipes the cached tabs.
     */
    private void saveTabsToDb(final List<IconsDetailsBean> iconsDetailsBeans) {
        Observable.create((ObservableOnSubscribe<List<IconsDetailsBean>>) e -> {
            AbstractDao dao = DaoManager.getInstance(ContextGetter.getContext()).getHomeTabsEntityDao();
            if (dao != null && iconsDetailsBeans != null && !iconsDetailsBeans.isEmpty()) {
                dao.deleteAll();
                HomeTabsEntity homeTabsEntity = new HomeTabsEntity();
                homeTabsEntity.setDetails(iconsDetailsBeans);
                dao.insert(homeTabsEntity);
            }
        }).subscribeOn(Schedulers.io())
                .subscribe();
    }

    /**
     * Reads the flag asynchronously and only then sends the request; the listener gets onTopEntry
     * with empty strings when the list is empty or its first entry is null.
     */
    public void fetchFirstEntry() {
        SpUtil.getBoolean("save_user_flag", false, new SpUtil.SpResultSubscriber<Boolean>() {
            @Override
            protected void onSuccess(Boolean saveUserFlag) {
                String flag = saveUserFlag ? FLAG_ON : FLAG_OFF;
                RetrofitManager.getInstance().getService(StoreApiService.class).getNewSubscribeTabs(flag)
                        .map(new Function<Icons, List<IconsDetailsBean>>() {
                            @Override
                            public List<IconsDetailsBean> apply(Icons icons) throws Exception {
                                // A non-200 code maps to an empty list.
                                if (icons.meta.code == SUCCESS_CODE) {
                                    return TransformUtils.parseIcons(icons);
                                }
                                return new ArrayList<>();
                            }
                        })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new HttpResultSubscriber<List<IconsDetailsBean>>() {
                            @Override
                            protected void onSuccess(List<IconsDetailsBean> iconsDetailsBeans) {
                                String title = "";
                                String finalUrl = "";
                                String finalLinkUrl = "";
                                IconsDetailsBean iconsDetailsBean;
                                // Only the first entry is used; the rest of the list is ignored.
                                if (iconsDetailsBeans != null && iconsDetailsBeans.size() > 0
                                        && (iconsDetailsBean = iconsDetailsBeans.get(0)) != null) {
                                    title = iconsDetailsBean.getTitle();
                                    finalUrl = iconsDetailsBean.getUrl();
                                    finalLinkUrl = iconsDetailsBean.getLink();
                                }
                                if (listener != null) {
                                    listener.onTopEntry(title, finalUrl, finalLinkUrl);
                                }
                            }
                        });
            }
        });
    }

    /**
     * Does nothing once either cache is filled or while a request is pending, so repeated calls
     * send at most one request.
     */
    public void fetchTabs() {
        if (netTabs == null && dbTabs == null && !requesting) {
            requesting = true;
            RetrofitManager.getInstance().getService(StoreApiService.class).getTabs()
                    .map(new Function<Icons, List<TabItemBean>>() {
                        //网络层处理操作符,  数据库插入和数据转换
                        @Override
                        public List<TabItemBean> apply(Icons icons) throws Exception {
                            LogUtil.debug(TAG, "getTabs: icons = " + icons);
                            List<TabItemBean> tabItemBeans = new ArrayList<>();
                            tabItemBeans.add(TabItemBean.createMainItemTab());//推荐tab写死
                            // The database is left untouched here. onSuccess treats the
                            // one-element list as a failure and falls back to the database.
                            if (icons.meta.code != SUCCESS_CODE) {
                                //过滤掉错误的数据
                                return tabItemBeans;
                            }
                            List<IconsDetailsBean> iconsDetailsBeans = TransformUtils.parseIcons(icons);
                            // An empty parse returns the one-element list, which onSuccess handles
                            // the same way as an error code.
                            if (iconsDetailsBeans.isEmpty()) {
                                return tabItemBeans;
                            }
                            //数据先缓存
                            saveTabsToDb(iconsDetailsBeans);
                            //数据实体转换
                            List<TabItemBean> tab = convertToTabItems(iconsDetailsBeans);
                            tabItemBeans.addAll(tab);
                            return tabItemBeans;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpResultSubscriber<List<TabItemBean>>() {
                        @Override
                        protected void onFailure(Throwable e) {
                            super.onFailure(e);
                            // The flag is cleared before the database fallback starts; dbTabs is
                            // filled later by loadTabsFromDb.
                            requesting = false;
                            LogUtil.warn(TAG, "getTabs: e = " + e);
                            loadTabsFromDb();
                        }

                        @Override
                        protected void onSuccess(List<TabItemBean> tabItemBeans) {
                            requesting = false;
                            LogUtil.debug(TAG, "onSuccess = " + listener);
                            // A size of one means only the fixed tab survived. For example, three
                            // icons that all have content type -1 give a list of size 1, which
                            // goes through this subscriber's own onFailure and on to the database.
                            if (tabItemBeans.size() <= 1) {
                                onFailure(new ConnectException());
                            } else {
                                // Storing the list here stops later fetchTabs calls and lets
                                // setListener replay it.
                                netTabs = tabItemBeans;
                                if (listener != null) {
                                    listener.onTabsLoaded(tabItemBeans, false);
                                }
                            }
                        }
                    });
        }
    }

    /**
     * Joins the details of every stored entity (saveTabsToDb writes one per save), puts the fixed
     * tab first and filters the rest. The requesting flag does not guard this call, so it can also
     * be called directly.
     */
    public void loadTabsFromDb() {
        Observable.create((ObservableOnSubscribe<List<TabItemBean>>) e -> {

            List<IconsDetailsBean> iconsDetailsBeanList = new ArrayList<>();
            AbstractDao dao = DaoManager.getInstance(ContextGetter.getContext()).getHomeTabsEntityDao();
            if (dao != null) {
                List<HomeTabsEntity> homeSubProductsEntities = dao.loadAll();
                if (homeSubProductsEntities != null) {
                    for (HomeTabsEntity homeSubProductsEntity : homeSubProductsEntities) {
                        iconsDetailsBeanList.addAll(homeSubProductsEntity.getDetails());
                    }
                }
            }
            List<TabItemBean> tabItemBeans = new ArrayList<>();
            tabItemBeans.add(TabItemBean.createMainItemTab());//推荐tab写死
            tabItemBeans.addAll(convertToTabItems(iconsDetailsBeanList));
            LogUtil.debug(TAG, "getTabsFromDB: tabItemBeanList = " + tabItemBeans);
            e.onNext(tabItemBeans);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<List<TabItemBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<TabItemBean> tabItemBeans) {
                        // Uses the same more-than-the-fixed-tab rule as fetchTabs; with nothing
                        // usable stored, the listener gets an EmptyException instead.
                        if (tabItemBeans.size() > 1) {
                            dbTabs = tabItemBeans;
                            if (listener != null) {
                                listener.onTabsLoaded(dbTabs, true);
                            }
                        } else if (listener != null) {
                            listener.onFail(new EmptyException());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtil.e(TAG, "getTabsFromDB: e = " + e);
                        if (listener != null) {
                            listener.onFail(e);
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Replays a cached result at once, preferring network tabs over database tabs. With nothing
     * cached and no request pending it reports a ConnectException straight away; while a request
     * is pending it reports nothing, and the result arrives later through the callbacks. A null
     * listener gets no call.
     */
    public void setListener(RecommendRootInterface listener) {
        LogUtil.debug(TAG, "setInterface = " + netTabs);
        this.listener = listener;
        if (netTabs != null) {
            LogUtil.debug(TAG, "setInterface with netdata");
            if (this.listener != null) {
                this.listener.onTabsLoaded(netTabs, false);
            }
        } else if (dbTabs != null) {
            LogUtil.debug(TAG, "setInterface with dbdata");
            if (this.listener != null) {
                this.listener.onTabsLoaded(dbTabs, true);
            }
        } else if (listener != null && !requesting) {
            LogUtil.debug(TAG, "setInterface with empty");
            this.listener.onFail(new ConnectException());
        }
    }

}
