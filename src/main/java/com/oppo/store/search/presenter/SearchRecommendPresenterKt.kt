/*
 * Fetches recommended products from SearchApi and converts the first details entry of the response
 * into a SearchResultBean for the view. The request subscribes on the io thread and onSuccess runs
 * on the main thread, so the field-by-field copy happens there. A failed request sends null to
 * showRecommend. A successful request always sends a bean, which may hold only the filter.
 */
package com.oppo.store.search.presenter

import com.oppo.http.HttpResultSubscriber
import com.oppo.http.RetrofitManager
import com.oppo.store.db.entity.search.bean.SearchResultBean
import com.oppo.store.mvp.presenter.BaseMvpPresenter
import com.oppo.store.protobuf.Products
import com.oppo.store.search.service.SearchApi
import com.oppo.store.search.view.ISearchRecommendContact
import com.oppo.store.util.NullObjectUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class SearchRecommendPresenterKt : BaseMvpPresenter<ISearchRecommendContact.View>() {

    fun loadRecommend() {
        RetrofitManager.getInstance().create(SearchApi::class.java)
                .recommendProducts
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<Products>() {
                    // Reads only details[0]; any later entries are ignored. filter is copied
                    // before the index check, so it is kept even when the details list is empty.
                    override fun onSuccess(t: Products) {
                        val list1: MutableList<SearchResultBean.InfosBean>
                        var labels: MutableList<SearchResultBean.InfosBean.LabelsBean>
                        var label: SearchResultBean.InfosBean.LabelsBean
                        var info: SearchResultBean.InfosBean
                        val searchBean = SearchResultBean()
                        searchBean.filter = t.filter
                        // Guarded by NullObjectUtil.isIndexOutOfBounds on index 0 before
                        // details[0] is read. When the guard reports out of bounds, type and infos
                        // stay unset.
                        if (!NullObjectUtil.isIndexOutOfBounds(t.details, 0)) {
                            searchBean.type = t.details[0].type
                            // A null infos leaves searchBean.infos unset. A non-null empty infos
                            // gives the range 0..-1, which is empty, so infos becomes an empty
                            // list.
                            if (t.details[0].infos != null) {
                                list1 = ArrayList()
                                for (j in 0..t.details[0].infos.size - 1) {
                                    info = SearchResultBean.InfosBean()
                                    labels = ArrayList()
                                    val newInfo = t.details[0].infos[j]
                                    info.id = newInfo.id
                                    // searchId comes from the details entry, not from the product,
                                    // so every info in the list shares the same value.
                                    info.searchId = t.details[0].searchId
                                    info.title = newInfo.title
                                    info.secondTitle = newInfo.secondTitle
                                    info.thirdTitle = newInfo.thirdTitle
                                    info.price = newInfo.price
                                    info.url = newInfo.url
                                    info.link = newInfo.link
                                    info.seq = newInfo.seq
                                    info.originalPrice = newInfo.originalPrice
                                    info.marketPrice = newInfo.marketPrice
                                    info.isLogin = newInfo.isLogin
                                    info.nameLabel = newInfo.nameLabel
                                    // A null label width or height becomes 0; otherwise the value
                                    // is converted with toInt().
                                    info.nameLabelWidth = newInfo.nameLabelWidth?.toInt() ?: 0
                                    info.nameLabelHeight = newInfo.nameLabelHeight?.toInt() ?: 0
                                    info.skuID = newInfo.skuId
                                    info.imageLabel = newInfo.imageLabel
                                    info.extendList = newInfo.extendList
                                    info.heytapInfos = newInfo.heytapInfo
                                    info.activityList = newInfo.activityList
                                    info.pricePrefix = newInfo.pricePrefix
                                    info.priceSuffix = newInfo.priceSuffix
                                    val configProductType = newInfo.configProductType
                                    info.configProductType = configProductType.toInt()
                                    // Copies only color and name for each label. Because labels is
                                    // recreated for each info, a product with no labels gets an
                                    // empty list rather than null.
                                    for (k in 0..newInfo.labels.size - 1) {
                                        label = SearchResultBean.InfosBean.LabelsBean()
                                        label.color = newInfo.labels[k].color
                                        label.name = newInfo.labels[k].name
                                        labels.add(label)
                                    }
                                    info.labels = labels
                                    list1.add(info)
                                }
                                searchBean.infos = list1
                            }
                        }
                        // Runs whether or not details had an entry, so the view receives a bean
                        // even for an empty response.
                        mvpView?.showRecommend(searchBean)
                    }

                    // super.onFailure runs first. The view then receives null, which is distinct
                    // from the possibly empty bean sent on success.
                    override fun onFailure(e: Throwable) {
                        super.onFailure(e)
                        mvpView?.showRecommend(null)
                    }
                })
    }
}
