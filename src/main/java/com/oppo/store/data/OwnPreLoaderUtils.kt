/*
 * Fills a DataPreLoader with either recommended products or own new products, fetched on an io
 * thread and delivered on the main thread. Each path ends the same way: it sets data, then state,
 * then calls resultListener.onResult, so a listener can read both. The own-products path joins the
 * locally stored product clicks with the API response before storing the merged list. On failure,
 * data is cleared and state becomes failure.
 */
package com.oppo.store.data

import com.heytap.store.base.core.http.HttpResultSubscriber
import com.heytap.store.base.core.util.app.AppConfig
import com.heytap.store.platform.tools.LogUtils
import com.oppo.http.RetrofitManager
import com.oppo.store.ContextGetter
import com.oppo.store.api.StoreApiService
import com.oppo.store.db.entity.bean.ProductDetailsBean
import com.oppo.store.db.manager.DaoManager
import com.oppo.store.http.api.AdApiService
import com.oppo.store.protobuf.Products
import com.oppo.store.util.TransformUtils
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers

class OwnPreLoaderUtils {

    companion object {

        /**
         * Reads the recommend switch from app config; when false, getRecommendData makes no
         * network call.
         */
        private fun isRecommendEnabled() = AppConfig.getInstance().recommends_witch

        /**
         * 获取本地点击过的商品清单
         */
        private fun emitProductClickEntities(emitter: ObservableEmitter<List<*>>) {
            // Emits every stored click entity as one list; zip pairs this single emission with the
            // API response.
            val mProductClickEntityDao = DaoManager.getDaoSession(ContextGetter.getContext()).productClickEntityDao
            emitter.onNext(mProductClickEntityDao.loadAll());
        }

        /**
         * 合并本地点击记录与接口返回的商品数据
         */
        private fun combineProducts(t1: List<*>, t2: Products): List<ProductDetailsBean> {
            return TransformUtils.transformOwnProducts(t1, t2);
        }

        //==================   加载推荐数据   ==============================

        fun getRecommendData(preloader: DataPreLoader) {
            // When disabled, it finishes at once with null data but success state, so listeners
            // see a completed load rather than an error.
            if (!isRecommendEnabled()) {
                preloader.data = null
                preloader.state = DataPreLoader.successState
                preloader.resultListener?.onResult();
                return;
            }
            // subscribeOn puts the request on io and observeOn puts the callbacks on the main
            // thread, so onResult always runs on the main thread.
            RetrofitManager.getInstance()
                .create(StoreApiService::class.java)
                .getRecommendProducts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<Products>() {
                    override fun onSuccess(t: Products) {
                        preloader.data = t
                        preloader.state = DataPreLoader.successState
                        preloader?.resultListener?.onResult();
                    }

                    // Any failure clears earlier data, so listeners never read a stale result next
                    // to failure state.
                    override fun onFailure(e: Throwable?) {
                        preloader.data = null
                        preloader.state = DataPreLoader.failureState
                        preloader?.resultListener?.onResult();
                    }
                });
        }

        //============   加载自有新品数据 ============
        fun loadOwnProducts(preloader: DataPreLoader) {
            // zip waits for one click list and one Products response, then merges them. Because of
            // subscribeOn, the database read inside Observable.create also runs on an io thread.
            // An error from either source goes to onFailure.
            Observable.zip(
                Observable.create { emter -> emitProductClickEntities(emter) },
                RetrofitManager.getInstance()
                    .create(AdApiService::class.java)
                    .getOwnNewProducts(),
                BiFunction<List<*>, Products, List<ProductDetailsBean>> { t1, t2 -> combineProducts(t1, t2) }
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<List<ProductDetailsBean>>() {
                    // data holds the merged list, which this signature allows to be null even on
                    // success.
                    override fun onSuccess(productDetailBean: List<ProductDetailsBean>?) {
                        preloader.data = productDetailBean
                        preloader.state = DataPreLoader.successState
                        preloader?.resultListener?.onResult();
                    }

                    override fun onFailure(e: Throwable?) {
                        // The base handling runs first, then the error is logged, then the
                        // preloader is set to failure.
                        super.onFailure(e)
                        LogUtils.d("owntest","getOwnProducts onFailure:$e");
                        preloader.data = null
                        preloader.state = DataPreLoader.failureState
                        preloader?.resultListener?.onResult();
                    }
                })
        }

    }
}
