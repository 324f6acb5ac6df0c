/*
 * Loads the product list for one omsId, from the network first with a database cache per omsId as
 * the fallback, and delivers it to a single listener on the main thread. loadProducts maps the
 * response on an io thread: a non-200 code gives the shared NO_DATA list, and anything else is
 * passed through processProducts, stored in the background under the omsId and delivered.
 * onSuccess checks by identity for NO_DATA to switch to loadProductsFromDb, while network errors
 * go straight to onFail with no cache lookup. loadProductsFromDb gathers the cached entries for
 * the omsId, removes types 5 and 17 and delivers the result even when it is empty.
 */
package com.oppo.store.home.old.model;

import android.text.TextUtils;

import com.oppo.http.HttpResultSubscriber;
import com.oppo.http.RetrofitManager;
import com.oppo.store.ContextGetter;
import com.oppo.store.api.StoreApiService;
import com.oppo.store.db.entity.bean.ProductDetailsBean;
import com.oppo.store.db.entity.dao.HomeSubProductsEntityDao;
import com.oppo.store.db.entity.home.HomeSubProductsEntity;
import com.oppo.store.db.manager.DaoManager;
import com.oppo.store.util.LogUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class StoreRecommendSubModel extends StoreRecommendModel {

    private static final String TAG2 = "StoreRecommendSubModel";
    private static final int SUCCESS_CODE2 = 200;
    /**
     * Used only as a marker and compared with ==, so an empty list returned by processProducts
     * does not count as NO_DATA and is delivered as loaded data.
     */
    private static final List<ProductDetailsBean> NO_DATA = new ArrayList<>();

    private RecommendSubInterface listener;

    /**
     * Skipped when the dao is missing, the list is null or empty, or omsId is empty, so an empty
     * result never replaces the cached rows. Errors on the io thread are only logged.
     */
    private void insertIntoHomeSubProductsEntityDB(List<ProductDetailsBean> productDetailsBean, String omsId) {
        Observable.create((ObservableOnSubscribe<ProductDetailsBean>) e -> {
            HomeSubProductsEntityDao dao = DaoManager.getInstance(ContextGetter.getContext()).getHomeSubProductsEntityDao();
            if (dao != null && productDetailsBean != null && productDetailsBean.size() > 0 && !TextUtils.isEmpty(omsId)) {
                //先删除旧推荐数据
                deleteByOmsId(dao, omsId);

                HomeSubProductsEntity homeSubProductsEntity = new HomeSubProductsEntity();
                homeSubProductsEntity.setDetails(productDetailsBean);
                homeSubProductsEntity.setOmsId(omsId);
                dao.insert(homeSubProductsEntity);
            }
        }).subscribeOn(Schedulers.io()).subscribe(new Observer<ProductDetailsBean>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ProductDetailsBean productDetailsBean) {

            }

            @Override
            public void onError(Throwable e) {
                LogUtil.e(TAG2, "insertSubProductsToDB error: e " + e);
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void deleteByOmsId(HomeSubProductsEntityDao dao, String omsId) {
        dao.queryBuilder().where(HomeSubProductsEntityDao.Properties.OmsId.b(omsId)).h().g();
    }

    /**
     * loadProductsFromDb joins every row this returns, so all stored rows for the omsId are
     * delivered together.
     */
    private List<HomeSubProductsEntity> queryByOmsId(HomeSubProductsEntityDao dao, String omsId) {
        return dao.queryBuilder().where(HomeSubProductsEntityDao.Properties.OmsId.b(omsId)).e().n();
    }

    public void loadProducts(final String omsId) {
        RetrofitManager.getInstance().getService(StoreApiService.class).getProducts(omsId).map(products -> {
            // NO_DATA tells onSuccess to fall back to the cache for this omsId.
            if (products.meta.code != SUCCESS_CODE2) {
                return NO_DATA;//过滤掉错误的数据
            }
            List<ProductDetailsBean> productDetailsBeanList = processProducts(products);

            // The insert gets its own copy of the list, separate from the list handed to the
            // listener; the beans inside are shared.
            insertIntoHomeSubProductsEntityDB(new ArrayList<>(productDetailsBeanList), omsId);

            return productDetailsBeanList;
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpResultSubscriber<List<ProductDetailsBean>>() {
                    @Override
                    protected void onFailure(Throwable e) {
                        super.onFailure(e);
                        if (listener != null) {
                            listener.onFail(e);
                        }
                    }

                    @Override
                    protected void onSuccess(List<ProductDetailsBean> productDetailsBeanList) {
                        // Identity check against the marker; see NO_DATA.
                        if (productDetailsBeanList == NO_DATA) {
                            //转换失败时获取缓存
                            loadProductsFromDb(omsId);
                        } else {
                            if (listener != null) {
                                listener.onProductsLoaded(productDetailsBeanList, false);
                            }
                        }
                    }
                });
    }

    public void loadProductsFromDb(String omsId) {
        Observable.create((ObservableOnSubscribe<List<ProductDetailsBean>>) e -> {
            List<ProductDetailsBean> productDetailsBeanList = new ArrayList<>();
            HomeSubProductsEntityDao dao = DaoManager.getInstance(ContextGetter.getContext()).getHomeSubProductsEntityDao();
            if (dao != null) {
                List<HomeSubProductsEntity> homeSubProductsEntities = queryByOmsId(dao, omsId);
                if (homeSubProductsEntities != null) {
                    for (HomeSubProductsEntity homeSubProductsEntity : homeSubProductsEntities) {
                        productDetailsBeanList.addAll(homeSubProductsEntity.getDetails());
                    }
                }

            }

            //过滤掉类型为 5 和 17 的数据
            for (int i = productDetailsBeanList.size() - 1; i >= 0; i--) {
                ProductDetailsBean p = productDetailsBeanList.get(i);
                int type = p.getType();

                if (type == 5 || type == 17) {
                    productDetailsBeanList.remove(p);
                }
            }
            e.onNext(productDetailsBeanList);
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<List<ProductDetailsBean>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<ProductDetailsBean> productDetailsBeanList) {
                // Delivered with fromDb true even when the list is empty.
                if (listener != null) {
                    listener.onProductsLoaded(productDetailsBeanList, true);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged, so the listener receives no onFail from the cache path.
                LogUtil.e(TAG2, "e = " + e);
            }

            @Override
            public void onComplete() {

            }
        });

    }

    public interface RecommendSubInterface {

        void onProductsLoaded(List<ProductDetailsBean> productDetailsBeanList, boolean fromDb);

        void onFail(Throwable e);
    }

    /**
     * Replaces any earlier listener; later results from both the network path and the cache path
     * go to the new one.
     */
    public void setListener(RecommendSubInterface listener) {
        this.listener = listener;
    }

}
