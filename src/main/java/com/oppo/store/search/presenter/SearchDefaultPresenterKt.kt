/*
 * Drives the default search screen by reading and writing two local tables and by fetching hot
 * words and product details from SearchApi. The local tables hold the cached SKU ids of recently
 * viewed products and a search history entity. Network and database reads run on the io scheduler
 * and results arrive on the Android main thread. The exceptions are loadSearchHistory,
 * clearSearchHistory and updateSearchHistory, which use the database on the calling thread.
 * loadHotWords fills the hotWords field, and updateSearchHistory consults it, so hot words are
 * excluded from history only after a successful load. Every view call goes through mvpView with a
 * null check, so a detached view simply drops results.
 */
package com.oppo.store.search.presenter

import android.text.TextUtils
import com.oppo.http.HttpResultSubscriber
import com.oppo.http.RetrofitManager
import com.oppo.store.ContextGetter
import com.oppo.store.db.entity.bean.IconsDetailsBean
import com.oppo.store.db.entity.bean.IconsLabelsBean
import com.oppo.store.db.entity.dao.SearchSkuIDEntityDao
import com.oppo.store.db.entity.search.SearchHistoryEntity
import com.oppo.store.db.entity.search.SearchRecentDetailsBean
import com.oppo.store.db.manager.DaoManager
import com.oppo.store.mvp.presenter.BaseMvpPresenter
import com.oppo.store.protobuf.Icons
import com.oppo.store.search.service.SearchApi
import com.oppo.store.search.view.ISearchDefaultContact
import com.oppo.store.util.NullObjectUtil
import com.oppo.store.util.encryption.AESHelper
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class SearchDefaultPresenterKt : BaseMvpPresenter<ISearchDefaultContact.View>() {

    /**
     * Holds at most ten hot words from the last successful loadHotWords. It is null until then,
     * and while it is null updateSearchHistory stores any non-blank term.
     */
    private var hotWords: ArrayList<IconsDetailsBean>? = null

    /**
     * Works in two stages. First the cached SKU ids are read on the io thread and joined into one
     * string. Then, on the main thread, that string selects either a product request or an empty
     * result, and both paths end in the same subscriber.
     */
    fun getRecentBrowse() {

        // Shared by both branches of onNext. It ignores a null bean and otherwise passes the
        // bean's infos to the view.
        val subscriber = object : HttpResultSubscriber<SearchRecentDetailsBean>() {
            override fun onSuccess(t: SearchRecentDetailsBean?) {
                t?.apply {
                    mvpView?.showRecentBrowse(infos)
                }
            }

        }

        val recentBrowseObserver = object : Observer<String> {
            override fun onComplete() {
            }

            override fun onSubscribe(d: Disposable) {
            }

            override fun onNext(t: String) {
                // An empty string means the SKU table had no rows. Otherwise the string keeps its
                // trailing comma and is sent unchanged; for example, ids 11 and 22 give "11,22,".
                if ("" != t) {
                    // toSearchEntity runs in map, which sits before observeOn. So the protobuf
                    // conversion happens on the io thread, and only the subscriber callback runs
                    // on the main thread.
                    RetrofitManager.getInstance().create(SearchApi::class.java)
                            .getProductsBySkuIds(t, 1, 10)
                            .map { toSearchEntity(it) }
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(subscriber)
                } else {
                    // Emits a fresh, unfilled bean so that the subscriber and the view are still
                    // called when there are no cached ids.
                    Observable.create(ObservableOnSubscribe<SearchRecentDetailsBean> {
                        it.onNext(SearchRecentDetailsBean().apply {

                        })
                    }).observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribe(subscriber)
                }
            }

            override fun onError(e: Throwable) {
            }

        }

        // Emits the cached sku ids as a comma-separated string
        Observable.create(ObservableOnSubscribe<String> { t ->
            val searchSkuIDEntityDao = DaoManager.getInstance(ContextGetter.getContext()).searchSkuIDEntityDao
            // Builds a query on the Id property of the SKU table. Each row's skuId is appended in
            // the order the query returns the rows.
            val er = searchSkuIDEntityDao
                    .queryBuilder()
                    .E(SearchSkuIDEntityDao.Properties.Id)
                    .v()
            val stringBuilder = StringBuilder()
            er.forEach {
                // skuId goes through toLong() before formatting, so it is written as a plain
                // integer followed by a comma.
                stringBuilder.append("${it.skuId.toLong()},")
            }
            t.onNext(stringBuilder.toString())
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(recentBrowseObserver)
    }


    /**
     * Uses only the last row returned by loadAll, and passes its list as stored, that is, with the
     * encrypted entries written by updateSearchHistory. A null or empty table gives the view null.
     * Runs on the calling thread.
     */
    fun loadSearchHistory() {
        val searchHistoryBean: SearchHistoryEntity
        val list = DaoManager.getInstance(ContextGetter.getContext()).searchHistoryEntityDao.loadAll()
        if (!NullObjectUtil.isNullOrEmpty(list)) {
            searchHistoryBean = list[list.size - 1]
            mvpView?.showRecentKeywords(searchHistoryBean.historyList)
        } else {
            mvpView?.showRecentKeywords(null)
        }
    }

    /**
     * Deletes every cached SKU id on the io thread with no observer attached. The caller is not
     * told when the delete finishes, and the view is not refreshed.
     */
    fun clearSkuIdCache() {
        Observable.create(ObservableOnSubscribe<String> {
            val searchSkuIDEntityDao = DaoManager.getInstance(ContextGetter.getContext()).searchSkuIDEntityDao
            searchSkuIDEntityDao.deleteAll()
            it.onNext("")
        }).subscribeOn(Schedulers.io()).subscribe()
    }

    /**
     * Deletes synchronously on the calling thread, then clears the view's keyword list by passing
     * null.
     */
    fun clearSearchHistory() {
        DaoManager.getInstance(ContextGetter.getContext()).searchHistoryEntityDao.deleteAll()
        mvpView?.showRecentKeywords(null)
    }


    /**
     * Ignores blank terms and terms equal to a hot word title. Otherwise it adds the encrypted
     * term to the last stored history row, or to a new row when the table is empty, and writes
     * that row back.
     */
    fun updateSearchHistory(search: String) {
        if (TextUtils.isEmpty(search.trim())) return
        // Hot words are not stored in the search history
        hotWords?.let {
            val predicate: (IconsDetailsBean) -> Boolean = { bean -> bean.title == search }
            it.filter(predicate)
            it.filter { search == it.title }?.apply {
                if (isNotEmpty()){
                    return
                }
            }
        }

        val searchHistoryDao = DaoManager.getInstance(ContextGetter.getContext()).searchHistoryEntityDao
        val list = searchHistoryDao.loadAll()
        val searchHistoryEntity: SearchHistoryEntity
        if (!NullObjectUtil.isNullOrEmpty(list)) {
            searchHistoryEntity = list[list.size - 1]
        } else {
            searchHistoryEntity = SearchHistoryEntity()
        }
        // The stored form is the AES output of the term, so the list holds encrypted strings
        // rather than raw text.
        val en = AESHelper.encrypt(search, aesKey)
        // Handles three cases. No list yet starts a one-item list. A term already present, raw or
        // encrypted, leaves the list unchanged. Otherwise the entry goes to index 0 so the newest
        // comes first; for example, [enc(a)] plus b gives [enc(b), enc(a)].
        when {
            NullObjectUtil.isNullOrEmpty(searchHistoryEntity.historyList) -> {
                searchHistoryEntity.historyList = mutableListOf(en)
            }
            searchHistoryEntity.historyList.contains(search) ||
                    searchHistoryEntity.historyList.contains(en) -> {
            }
            else -> {
                searchHistoryEntity.historyList.add(0, en)
            }
        }
        // The row is written back in every case, including when the list did not change.
        searchHistoryDao.insertOrReplace(searchHistoryEntity)
    }


    /**
     * Hot words are fetched and converted by handleHotWords on the io thread, then trimmed and
     * stored on the main thread.
     */
    fun loadHotWords() {
        RetrofitManager.getInstance().create(SearchApi::class.java)
                .getHotWord()
                .map { handleHotWords(it) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : HttpResultSubscriber<List<IconsDetailsBean>>() {
                    override fun onSuccess(t: List<IconsDetailsBean>?) {
                        // Returning here when the view is gone also leaves hotWords at its
                        // previous value.
                        if (t == null || mvpView == null) {
                            return
                        }

                        val list = ArrayList<IconsDetailsBean>()
                        // Keeps at most ten items: a response of 15 words yields the first 10, and
                        // a response of 4 yields all 4.
                        if (t.size > 10) {
                            list.addAll(t.subList(0, 10))
                        } else {
                            list.addAll(t)
                        }
                        hotWords = list
                        mvpView?.showHotWords(list)
                    }
                })
    }

    /**
     * Copies each protobuf detail into an IconsDetailsBean in response order. A null or empty
     * details list gives an empty result, never null. For tab colors, configKey "202" gives
     * #FC8F22 whatever the pigment, and an unknown key with an empty pigment gives #F63434.
     */
    private fun handleHotWords(t: Icons): ArrayList<IconsDetailsBean> {
        val result = ArrayList<IconsDetailsBean>()
        val detail = t.details
        if (detail != null && detail.size > 0) {
            var labels: ArrayList<IconsLabelsBean>? = null
            for ((j, i) in detail.withIndex()) {
                val details = IconsDetailsBean()
                val labelDetailss = i.labelDetailss
                // Reset for each detail so labels never carry over from the previous item. It
                // stays null when the item has no labels, and the list is created only at the
                // first label.
                labels = null
                for (k in labelDetailss) {
                    labels = labels ?: ArrayList()
                    val labels2 = IconsLabelsBean()
                    labels2.name = k.name
                    labels2.color = k.color
                    labels2.beginTime = k.beginAt
                    labels2.endTime = k.endAt
                    labels2.pigment = k.pigment
                    labels2.configKey = k.configKey
                    // Known config keys use fixed colors, others fall back to the label's pigment
                    labels2.tabBgColor = when (k.configKey) {
                        "201" -> "#F63434"
                        "202" -> "#FC8F22"
                        "203" -> "#6CE5B3"
                        else -> if (!TextUtils.isEmpty(k.pigment)) k.pigment else "#F63434"
                    }
                    labels.add(labels2)
                }
                details.clickUrl = i.clickUrl
                details.id = i.id
                details.link = i.link
                details.seq = i.seq
                details.title = i.title
                details.url = i.url
                details.labelDetailss = labels
                result.add(details)
            }
        }
        return result
    }
}

/**
 * The key passed to AESHelper.encrypt for history entries. Entries written under one key are not
 * matched by the contains check under another key, so changing the key lets a term appear twice in
 * the list.
 */
const val aesKey: String = "AES_KEY_PLACEHOLDER"
