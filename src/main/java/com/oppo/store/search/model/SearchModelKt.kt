/*
 * Loads the data for the search screens and hands it to the caller's subscribers on the Android
 * main thread. Hot words and keyword results come from SearchApi over Retrofit, search tabs come
 * from the local database, and recent browsing uses both. Each public method builds an RxJava
 * chain that subscribes on the io scheduler, and the companion mappers turn protobuf Icons and
 * Products messages into the bean types the subscribers expect. Recent browsing runs in two
 * stages: the stored SKU ids are read and joined into one comma-separated string, which then
 * either drives a product request or, when empty, yields a blank bean. The class keeps no state
 * beyond its log tag.
 */
package com.oppo.store.search.model

import com.oppo.http.HttpResultSubscriber
import com.oppo.http.RetrofitManager
import com.oppo.store.ContextGetter
import com.oppo.store.db.entity.bean.IconsDetailsBean
import com.oppo.store.db.entity.dao.SearchSkuIDEntityDao
import com.oppo.store.db.entity.search.SearchRecentDetailsBean
import com.oppo.store.db.manager.DaoManager
import com.oppo.store.protobuf.Icons
import com.oppo.store.protobuf.Products
import com.oppo.store.search.service.SearchApi
import com.oppo.store.util.LogUtil
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SearchModelKt {
    /**
     * Log tag, which emitSkuIds and toRecentBrowseBean read through their model parameter because
     * the companion mapper has no instance of its own.
     */
    private val tag = "SearchModel"

    /**
     * Requests the hot-word icons, converts them with toIconsDetailsBeans and delivers one list to
     * subscriber on the main thread; an Icons message with no details yields an empty list rather
     * than an error.
     */
    fun getHotWords(subscriber: HttpResultSubscriber<List<IconsDetailsBean>>) {
        RetrofitManager.getInstance().create(SearchApi::class.java).hotWord.map { toIconsDetailsBeans(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(subscriber)
    }

    /**
     * Emits one list per stored search tab row, so subscriber's onNext runs once for each row and
     * not at all when the table is empty.
     */
    fun getSearchTabs(subscriber: HttpResultSubscriber<List<IconsDetailsBean>>) {
        Observable.create<List<IconsDetailsBean>> { emitter -> emitSearchTabs(emitter) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber)
    }

    /**
     * Reads the saved SKU ids off the main thread, then either fetches those products and maps
     * them with toRecentBrowseBean or emits an empty SearchRecentDetailsBean, so subscriber
     * receives a value in both cases.
     */
    fun getRecentBrowse(subscriber: HttpResultSubscriber<SearchRecentDetailsBean>) {
        Observable.create<String> { emitter -> emitSkuIds(this, emitter)}
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<String> {
                    override fun onComplete() {}

                    override fun onError(e: Throwable) {}

                    override fun onSubscribe(d: Disposable) {}

                    // Runs on the main thread for the single string that emitSkuIds produces; an
                    // empty string means no SKU ids are stored.
                    override fun onNext(s: String) {
                        if ("" != s) {
                            // Example: stored ids 101 and 202 give s = "101,202,", which is passed
                            // on as is, trailing comma included.
                            RetrofitManager.getInstance().create(SearchApi::class.java).getProductsBySkuIds(s, 1, 10).map { toRecentBrowseBean(this@SearchModelKt, it) }
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(subscriber)
                        } else {
                            // Emits a bean with no infos set, so subscriber still receives a value
                            // when nothing was browsed.
                            Observable.create<SearchRecentDetailsBean> { emitter -> emitEmptyBean(emitter) }
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribeOn(Schedulers.io())
                                    .subscribe(subscriber)
                        }
                    }
                })
    }

    /**
     * Sends the keyword search with the given paging and optional user ids; only the first
     * Products detail becomes the result, as toSearchResultBean shows.
     */
    fun search(keyWord: String, userId: String?, ssoid: String?, page: Int, pageSize: Int,
               subscriber: HttpResultSubscriber<com.oppo.store.db.entity.search.bean.SearchResultBean>) {
        RetrofitManager.getInstance().create(SearchApi::class.java).searchByKeyword(keyWord, userId, ssoid, page, pageSize)
                .map { toSearchResultBean(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber)
    }

    private fun emitSearchTabs(emitter: ObservableEmitter<List<IconsDetailsBean>>) {
        // Loads all search tab rows through the DaoManager instance obtained from the app context.
        val searchTabEntities = DaoManager.getInstance(ContextGetter.getContext()).searchTabEntityDao.loadAll()
        if (searchTabEntities.size > 0) {
            for (searchTabEntity in searchTabEntities) {
                // Each row already holds its tab list in details, so the list is forwarded without
                // conversion.
                emitter.onNext(searchTabEntity.details)
            }
        }
    }

    private fun emitSkuIds(model: SearchModelKt, emitter: ObservableEmitter<String>) {
        // Fetches the stored SKU id entities that feed the recent-browse request.
        val skuIDEntities = DaoManager.getInstance(ContextGetter.getContext()).searchSkuIDEntityDao.queryBuilder().E(SearchSkuIDEntityDao.Properties.Id).v()
        val sb = StringBuilder()
        for (skuIDEntity in skuIDEntities) {
            // Each id is converted with toLong and followed by a comma, so rows 101 and 202
            // produce "101,202," and no rows produce an empty string.
            sb.append(skuIDEntity.skuId.toLong()).append(",")
        }
        LogUtil.log(model.tag, "subscribe: " + Thread.currentThread())
        // Exactly one string is emitted per subscription, and the observer in getRecentBrowse
        // turns it into one downstream request.
        emitter.onNext(sb.toString())
    }

    private fun emitEmptyBean(emitter: ObservableEmitter<SearchRecentDetailsBean>) {
        val searchRecentDetailsBean = SearchRecentDetailsBean()
        emitter.onNext(searchRecentDetailsBean)
    }

    companion object {

        /**
         * Copies the click URL, id, link, seq, title and url of each protobuf icon detail into a
         * new IconsDetailsBean, keeping the server order; null or empty details give an empty
         * list.
         */
        private fun toIconsDetailsBeans(icons: Icons): ArrayList<IconsDetailsBean> {
            val iconsDetailsBeans = ArrayList<IconsDetailsBean>()
            val iconDetails = icons.details
            if (iconDetails != null && iconDetails.size > 0) {
                for (iconDetail in iconDetails) {
                    val iconsDetailsBean = IconsDetailsBean()
                    iconsDetailsBean.setClickUrl(iconDetail.clickUrl)
                    iconsDetailsBean.setId(iconDetail.id)
                    iconsDetailsBean.setLink(iconDetail.link)
                    iconsDetailsBean.setSeq(iconDetail.seq)
                    iconsDetailsBean.setTitle(iconDetail.title)
                    iconsDetailsBean.setUrl(iconDetail.url)
                    iconsDetailsBeans.add(iconsDetailsBean)
                }
            }
            return iconsDetailsBeans
        }

        /**
         * Flattens the infos of every product detail into one list in server order and skips
         * details whose infos are null or empty. Example: details with 2, 0 and 3 infos yield 5
         * InfosBeans. Infos is set only when at least one entry was copied; otherwise the returned
         * bean keeps its default infos.
         */
        private fun toRecentBrowseBean(model: SearchModelKt, products: Products): SearchRecentDetailsBean {
            val searchRecentDetailsBean = SearchRecentDetailsBean()
            LogUtil.log(model.tag, "apply: " + Thread.currentThread())
            val productDetails = products.details
            if (productDetails != null && productDetails.size > 0) {
                val infosBeans = ArrayList<SearchRecentDetailsBean.InfosBean>()
                for (productDetail in productDetails) {
                    val productDetailInfos = productDetail.infos
                    if (productDetailInfos == null || productDetailInfos.size <= 0) {
                        continue
                    }
                    // Index loop over productDetail.infos, which the check above has shown to be
                    // non-null and non-empty.
                    var j = 0
                    val len = productDetail.infos.size
                    while (j < len) {
                        val infosBean1 = productDetail.infos[j]
                        val infosBean2 = SearchRecentDetailsBean.InfosBean()
                        infosBean2.setId(infosBean1.id)
                        infosBean2.setLink(infosBean1.link)
                        infosBean2.setOriginalPrice(infosBean1.originalPrice)
                        infosBean2.setPrice(infosBean1.price)
                        infosBean2.setSecondTitle(infosBean1.secondTitle)
                        infosBean2.setTitle(infosBean1.title)
                        infosBean2.setUrl(infosBean1.url)
                        infosBean2.setMarketPrice(infosBean1.marketPrice)
                        infosBean2.setIsLogin(infosBean1.isLogin)
                        infosBean2.setSkuID(infosBean1.skuId)
                        infosBeans.add(infosBean2)
                        j++
                    }
                }
                if (infosBeans.size > 0) {
                    searchRecentDetailsBean.setInfos(infosBeans)
                }
            }
            return searchRecentDetailsBean
        }

        /**
         * Converts only details[0] of the search response: its type and each of its infos go into
         * the SearchResultBean, other details are ignored, and a missing first detail returns an
         * empty bean.
         */
        private fun toSearchResultBean(products: Products): com.oppo.store.db.entity.search.bean.SearchResultBean {
            val searchResultBean = com.oppo.store.db.entity.search.bean.SearchResultBean()
            val details = products.details
            if (details != null && details.size > 0 && details[0] != null) {
                searchResultBean.setType(products.details[0].type)
                // When the first detail has null infos, the bean keeps only its type and gets no
                // infos list.
                if (products.details[0].infos != null) {
                    val infosBeans = ArrayList<com.oppo.store.db.entity.search.bean.SearchResultBean.InfosBean>()
                    var j = 0
                    val len = products.details[0].infos.size
                    while (j < len) {
                        val infosBean = com.oppo.store.db.entity.search.bean.SearchResultBean.InfosBean()
                        val productDetailInfo = products.details[0].infos[j]
                        infosBean.setId(productDetailInfo.id)
                        infosBean.setTitle(productDetailInfo.title)
                        infosBean.setSecondTitle(productDetailInfo.secondTitle)
                        infosBean.setThirdTitle(productDetailInfo.thirdTitle)
                        infosBean.setPrice(productDetailInfo.price)
                        infosBean.setUrl(productDetailInfo.url)
                        infosBean.setLink(productDetailInfo.link)
                        infosBean.setSeq(productDetailInfo.seq)
                        infosBean.setOriginalPrice(productDetailInfo.originalPrice)
                        infosBean.setMarketPrice(productDetailInfo.marketPrice)
                        infosBean.setIsLogin(productDetailInfo.isLogin)
                        infosBean.setNameLabel(productDetailInfo.nameLabel)
                        // Nullable label sizes default to 0, so a label without width or height is
                        // stored as 0 by 0.
                        if (null == productDetailInfo.nameLabelWidth) {
                            infosBean.setNameLabelWidth(0)
                        } else {
                            infosBean.setNameLabelWidth(productDetailInfo.nameLabelWidth!!)
                        }
                        if (null == productDetailInfo.nameLabelHeight) {
                            infosBean.setNameLabelHeight(0)
                        } else {
                            infosBean.setNameLabelHeight(productDetailInfo.nameLabelHeight!!)
                        }
                        infosBean.setImageLabel(productDetailInfo.imageLabel)
                        infosBean.setExtendList(productDetailInfo.extendList)
                        infosBean.setHeytapInfos(productDetailInfo.heytapInfo)
                        infosBean.setActivityList(productDetailInfo.activityList)
                        // Each label keeps only its color and name and is copied into a fresh list
                        // in the same order.
                        val labelDetails = productDetailInfo.labels
                        val labelsBeans = ArrayList<com.oppo.store.db.entity.search.bean.SearchResultBean.InfosBean.LabelsBean>()
                        var k = 0
                        val temp = labelDetails.size
                        while (k < temp) {
                            val labelsBean = com.oppo.store.db.entity.search.bean.SearchResultBean.InfosBean.LabelsBean()
                            labelsBean.setColor(labelDetails[k].color)
                            labelsBean.setName(labelDetails[k].name)
                            labelsBeans.add(labelsBean)
                            k++
                        }
                        infosBean.setLabels(labelsBeans)
                        infosBeans.add(infosBean)
                        j++
                    }
                    // Set even when the loop copied nothing, so a first detail with zero infos
                    // gives an empty list rather than no list.
                    searchResultBean.setInfos(infosBeans)
                }
            }
            return searchResultBean
        }
    }
}
