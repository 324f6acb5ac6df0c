/*
 * Backs a product search screen: it loads search history, trending words, recently browsed items
 * and a feedback link, fetches typeahead suggestions, and runs product searches whose responses
 * become SearchResultBean objects. Every result reaches the UI through a SingleLiveEvent field,
 * posted from network callbacks or from work on the io scheduler. searchProduct refuses to start
 * while searchRecord.isLoading is set, and only createSearchResult or handleSearchError clears it
 * again. When the source asks for a brand zone, the brand and product requests are zipped, and
 * both must report code 200. The caller publishes the brand part later through
 * publishBrandForResult.
 */
package com.heytap.store.product.search.viewmodel

import com.google.gson.reflect.TypeToken
import com.heytap.network.RetrofitManager
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.http.HttpResultSubscriber
import com.heytap.store.base.core.util.request
import com.heytap.store.platform.mvvm.BaseViewModel
import com.heytap.store.platform.tools.GsonUtils
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.platform.tools.SPUtils
import com.heytap.store.product.common.data.ProductsBean
import com.heytap.store.product.common.data.SearchResultBean
import com.heytap.store.base.core.util.encryption.AESHelper
import com.heytap.store.product.search.api.SearchApiService
import com.heytap.store.product.search.const_.FilterPosition
import com.heytap.store.product.search.data.BrandData
import com.heytap.store.product.search.data.BrandResponseData
import com.heytap.store.product.search.data.FilterType
import com.heytap.store.product.search.data.RecentBrowseData
import com.heytap.store.product.search.data.SearchFilterData
import com.heytap.store.product.search.data.SearchFilterDataDetail
import com.heytap.store.product.search.data.SearchPreWordData
import com.heytap.store.product.search.data.SearchPreWordItemData
import com.heytap.store.product.search.data.SearchResultClassificationData
import com.heytap.store.product.search.data.SkuBrowseProvider
import com.heytap.store.product.search.data.TrendingData
import com.heytap.store.product.search.data.buildInfosType503
import com.heytap.store.product.search.data.buildInfosType504
import com.heytap.store.product.search.utils.SearchSource
import com.heytap.store.platform.mvvm.utils.SingleLiveEvent
import com.heytap.store.product.search.utils.sourceDescs
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.BiFunction
import io.reactivex.schedulers.Schedulers
import java.util.ArrayDeque
import java.util.LinkedList

/**
 * Holds both the landing-page data (history, trending, recent browse) and the paged search state.
 * Of the public vars declared first, only searchId is assigned inside this class; searchProduct's
 * parameters shadow the rest.
 */
class SearchViewModel : BaseViewModel() {

    var hasMore: Boolean = false
    var brandLoaded: Boolean = false
    var pageNum: Int = 0
    var pageSize: Int = 0
    var keyWord: String = ""
    /**
     * Written only when a search for page 1 succeeds, so later pages keep the first page's id;
     * createSearchResult receives it as globalSearchId.
     */
    var searchId: String = ""
    var algorithmId: String = ""
    var sortString: String = ""
    var filterString: String = ""
    var sourcePage: String = ""
    var sourceModule: String = ""

    /**
     * Posted once per successful search, from createSearchResult.
     */
    val searchResultEvent: SingleLiveEvent<SearchResultBean> = SingleLiveEvent()

    /**
     * Pairs the failure with the SearchSource that started the search, so observers can tell which
     * entry point failed.
     */
    val errorEvent: SingleLiveEvent<Pair<Throwable, SearchSource>> = SingleLiveEvent()

    /**
     * Posted only through publishBrandForResult; the BrandData is built from a null response when
     * every result is normal.
     */
    val brandData: SingleLiveEvent<BrandData?> = SingleLiveEvent()

    /**
     * Receives the filter list only for first-page searches that were not started by filtering,
     * sorting, classification or reset (see createSearchResult).
     */
    val filterData: SingleLiveEvent<List<SearchFilterData>> = SingleLiveEvent()

    val preWordData: SingleLiveEvent<SearchPreWordData> = SingleLiveEvent()

    val feedBackLinkLiveData = SingleLiveEvent<String>()

    val positionEvent: SingleLiveEvent<Int> = SingleLiveEvent()

    /**
     * State of the results page's loading view, posted and observed by that page: 1 loading,
     * 2 content, 3 error, 4 empty.
     */
    val loadingState: SingleLiveEvent<Int> = SingleLiveEvent()

    /**
     * Tracks the current key, up to five previous keys, the last page loaded, the in-flight flag,
     * the last recognised source and the filter position; no shown method writes algorithmId.
     */
    var searchRecord = SearchRecord("", FixedSizeQueue(5), 0, false, "", "", FilterPosition.NOT)

    /**
     * Posted only when a search was started with isReplace set, carrying the keyword and source
     * that replaced the previous query.
     */
    val searchSourceEvent: SingleLiveEvent<Pair<String, SearchSource>> = SingleLiveEvent()

    fun getFeedBackLink(){
        RetrofitManager.createService(SearchApiService::class.java).getFeedBackAdvert().request {
            // Takes the jsonValue of the first detail of the first data entry and posts it only if
            // it is non-blank, so observers never receive an empty link.
            it.data?.getOrNull(0)?.details?.getOrNull(0)?.jsonValue?.let { link ->
                if (link.isNotBlank()){
                    feedBackLinkLiveData.postValue(link)
                }
            }
        }
    }

    /*
     * 搜索历史记录
     * */
    val searchHistoryLiveData: SingleLiveEvent<ArrayDeque<String>> = SingleLiveEvent()

    /*
    * 当前热词
    * */
    val trendingLiveData: SingleLiveEvent<List<TrendingData>> = SingleLiveEvent()

    /*
     * 最近浏览内容
     * */
    val recentBrowseLiveData: SingleLiveEvent<List<RecentBrowseData>> = SingleLiveEvent()

    /**
     * Words that addSearchHistory refuses to record; this class never adds to the list, so callers
     * fill it.
     */
    val excludedWords = ArrayList<String>()

    /**
     * Reads the stored browse history string on subscription and asks the server for matching
     * products, posting them as RecentBrowseData.
     */
    fun getRecentBrowse() {
        Observable.create<String> { emitter ->
            emitter.onNext(SkuBrowseProvider.getBrowseHistory())
            emitter.onComplete()
        }.flatMap {
            // Throwing inside flatMap ends the stream with an error instead of calling the service
            // with an empty id.
            if (it.isBlank()) {
                throw IllegalArgumentException("skuId is empty")
            }
            RetrofitManager.createService(SearchApiService::class.java)
                .getRecentBrowse(it)
        }.request {
            recentBrowseLiveData.postValue(RecentBrowseData.fromProducts(it))
        }
    }


    /**
     * A history already held in memory is re-posted as is, so observers refresh without another
     * read and decryption.
     */
    fun getSearchHistory() {
        if (searchHistoryLiveData.value != null) {
            searchHistoryLiveData.postValue(searchHistoryLiveData.value)
            return
        }
        // The read and decryption run on the io scheduler, which is why postValue is used rather
        // than setValue.
        Observable.create<Any> {
            try {
                val historyStr = AESHelper.decrypt(
                    SPUtils.getString("pf_product_search_history"),
                    "AES_KEY_PLACEHOLDER"
                )
                searchHistoryLiveData.postValue(
                    GsonUtils.fromJson(historyStr, object : TypeToken<ArrayDeque<String>>() {}.type)
                )
            } catch (e: Exception) {
                // Any decryption or parsing failure is reported and replaced by an empty deque, so
                // observers still receive a history.
                reportException(e)
                searchHistoryLiveData.postValue(ArrayDeque())
            }
            it.onComplete()
        }.subscribeOn(Schedulers.io()).subscribe()
    }


    fun getTrending() {
        RetrofitManager.createService(SearchApiService::class.java).fetchIcons().request {
            trendingLiveData.postValue(TrendingData.fromIcons(it))
        }
    }


    /**
     * Records a keyword at the front of the history and persists it. Blank words, current trending
     * titles and excluded words are skipped.
     */
    fun addSearchHistory(keyWord: String) {
        if (keyWord.isBlank()) {
            return
        }
        trendingLiveData.value?.forEach {
            if (it.title == keyWord) {
                // forEach is inline, so this return leaves addSearchHistory itself, not just the
                // lambda.
                return
            }
        }
        excludedWords.forEach {
            if (it == keyWord) {
                return
            }
        }
        // Before any history has loaded, this starts from an empty deque.
        val history = searchHistoryLiveData.value ?: ArrayDeque()
        // Removing before addFirst moves an existing entry to the front instead of duplicating it:
        // [a, b, c] plus b gives [b, a, c].
        history.remove(keyWord)
        history.addFirst(keyWord)
        searchHistoryLiveData.postValue(history)


        // A copy of the deque just posted is serialized, encrypted and written on a background
        // scheduler.
        val snapshot = ArrayDeque(history)
        Observable.create<Any> {
            val historyStr = GsonUtils.toJson(snapshot)
            SPUtils.put(
                "pf_product_search_history",
                AESHelper.encrypt(historyStr, "AES_KEY_PLACEHOLDER")
            )
            it.onComplete()
        }.subscribeOn(Schedulers.io()).subscribe()
    }

    /**
     * Empties the posted list at once, then clears the stored browse history behind it.
     */
    fun clearRecentBrowse() {
        recentBrowseLiveData.postValue(emptyList())
        SkuBrowseProvider.clearHistory()
    }

    /**
     * Clears both the in-memory history and the stored preference value.
     */
    fun clearSearchHistory() {
        searchHistoryLiveData.postValue(ArrayDeque())
        SPUtils.put("pf_product_search_history", "")
    }

    /**
     * Builds one suggestion list: goods entries first, flagged as first and last of their group,
     * followed by plain suggestion words. The keyword travels with the list in SearchPreWordData.
     */
    fun searchPreWord(keyWord: String, pageNum: Int = 1, pageSize: Int = 10) {
        RetrofitManager.createService(SearchApiService::class.java)
            .searchSuggestions(keyWord, pageNum, pageSize)
            .request { sugData ->
                var index = 0
                val wordList = sugData.data?.goodsInfo?.map {
                    // index++ == 0 compares before incrementing, while end compares after: with 3
                    // goods, item 0 gets first = true and item 2 gets end = true, because index is
                    // then 3.
                    SearchPreWordItemData(
                        goods = it,
                        first = index++ == 0,
                        end = index == sugData.data?.goodsInfo?.size
                    )
                }?.toMutableList() ?: ArrayList()
                sugData.data?.sugList?.forEach {
                    wordList.add(SearchPreWordItemData(preWord = it))
                }
                preWordData.postValue(
                    SearchPreWordData(
                        keyWord,
                        wordList
                    )
                )
            }
    }

    /**
     * Starts a search for one page. pageNum and pageSize go straight to the server, and
     * filterPosition records which UI action triggered the search. When isReplace is set, a
     * successful search also posts keyWord and source on searchSourceEvent.
     */
    fun searchProduct(
        keyWord: String,
        source: SearchSource,
        sortString: String = "",
        filterString: String = "",
        pageNum: Int = 1,
        pageSize: Int = 10,
        filterPosition: FilterPosition = FilterPosition.NOT,
        isReplace: Boolean = false
    ) {
        // While a search is in flight, a new call is dropped, not queued; loading is cleared only
        // by createSearchResult or handleSearchError.
        if (searchRecord.isLoading) {
            return
        }
        if (searchRecord.key.isNotBlank()) {
            // The previous key goes into a queue capped at 5, so a sixth push evicts the oldest
            // key.
            searchRecord.lastKeys.push(searchRecord.key)
        }
        searchRecord.key = keyWord
        searchRecord.isLoading = true
        searchRecord.filterPosition = filterPosition
        // lastSource changes only for sources whose desc appears in sourceDescs; other sources
        // leave the previous value.
        if (sourceDescs.contains(source.desc)) {
            searchRecord.lastSource = source.desc
        }
        LogUtils.d("cx_dbg", "keyWord = $keyWord")
        LogUtils.d("cx_dbg", "sortString = $sortString")
        LogUtils.d("cx_dbg", "filterString = $filterString")
        LogUtils.d("cx_dbg", "pageNum = $pageNum, pageSize = $pageSize")
        // Sources flagged needSearchBrand fetch the brand zone alongside the products; the zip
        // emits only when both responses have arrived.
        if (source.needSearchBrand) {
            val brandRequest = RetrofitManager.createService(SearchApiService::class.java)
                .searchBrandZone(keyWord)
                .onErrorReturn { BrandResponseData() }
            Observable.zip(
                brandRequest,
                RetrofitManager.createService(SearchApiService::class.java)
                    .searchProducts(
                        keyWord,
                        sortString,
                        filterString,
                        pageNum,
                        pageSize,
                        filterPosition.filterPosition
                    ),
                BiFunction<BrandResponseData, ProductsBean, Pair<BrandResponseData, ProductsBean>> { brand, product ->
                    if (brand.code == 200 && product.meta?.code == 200) {
                        brand to product
                    } else {
                        throw Throwable("code != 200")
                    }
                }
            ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : HttpResultSubscriber<Pair<BrandResponseData, ProductsBean>>() {
                    override fun onSuccess(t: Pair<BrandResponseData, ProductsBean>) {
                        if (isReplace) {
                            searchSourceEvent.postValue(keyWord to source)
                        }
                        val searchId: String = pickSearchId(t.second)
                        // Only the first page replaces the class-level searchId; the page's own id
                        // still goes into this page's result.
                        if (pageNum == 1) {
                            this@SearchViewModel.searchId = searchId
                        }
                        searchRecord.page = pageNum

                        // The zipped pair is passed on so the caller can later publish the brand
                        // part through publishBrandForResult.
                        createSearchResult(
                            t.second,
                            source,
                            sortString,
                            filterString,
                            pageNum,
                            searchId,
                            this@SearchViewModel.searchId,
                            filterPosition,
                            keyWord,
                            t
                        )
                    }

                    // Clears the loading flag and posts the error with its source, letting the
                    // next searchProduct call run.
                    override fun onFailure(e: Throwable) {
                        super.onFailure(e)
                        handleSearchError(e, source)
                    }
                })
        } else {
            // Without a brand request, only the products call is made, and errors reach
            // handleSearchError through request's onError.
            RetrofitManager.createService(SearchApiService::class.java)
                .searchProducts(
                    keyWord,
                    sortString,
                    filterString,
                    pageNum,
                    pageSize,
                    filterPosition.filterPosition
                ).request(onError = {
                    handleSearchError(it, source)
                }) { products ->
                    if (products.meta?.code != 200) {
                        throw Throwable("code != 200")
                    } else {
                        if (isReplace) {
                            searchSourceEvent.postValue(keyWord to source)
                        }
                        val searchId: String = pickSearchId(products)
                        if (pageNum == 1) {
                            this.searchId = searchId
                        }
                        searchRecord.page = pageNum
                        createSearchResult(
                            products,
                            source,
                            sortString,
                            filterString,
                            pageNum,
                            searchId,
                            this.searchId,
                            filterPosition,
                            keyWord,
                            null
                        )
                    }
                }
        }
    }

    // First non-blank searchId of the first two detail modules, else ""
    private fun pickSearchId(products: ProductsBean): String {
        val firstId = products.details?.getOrNull(0)?.searchId ?: ""
        val secondId = products.details?.getOrNull(1)?.searchId ?: ""
        // Example: detail ids "" and "s2" give "s2"; with fewer than two details, a missing entry
        // counts as "".
        return when {
            firstId.isNotBlank() -> firstId
            secondId.isNotBlank() -> secondId
            else -> ""
        }
    }


    /**
     * The brand response, which may be null, is handed unchanged to BrandData.fromResponse
     * together with the page's searchId and keyword.
     */
    private fun postBrandData(brand: BrandResponseData?, searchId: String, keyWord: String) {
        brand.let {
            brandData.postValue(
                BrandData.fromResponse(
                    it, searchId, keyWord
                )
            )
        }
    }

    /**
     * Clearing isLoading here is what unblocks searchProduct after a failure.
     */
    private fun handleSearchError(throwable: Throwable, from: SearchSource) {
        searchRecord.isLoading = false
        errorEvent.postValue(throwable to from)
    }

    /**
     * Maps a products response into a SearchResultBean, posts it, and posts filters when allowed.
     * Several bean fields carry other data: trackingId holds the keyword, mode the page number,
     * suggestion the global searchId, rewriteQuery the filter string and sortType the sort string.
     */
    private fun createSearchResult(
        products: ProductsBean,
        from: SearchSource,
        orderBy: String,
        condition: String,
        page: Int,
        searchId: String,
        globalSearchId: String,
        filterPosition: FilterPosition,
        keyWord: String,
        brandAndProducts: Pair<BrandResponseData, ProductsBean>?
    ): SearchResultBean {
        val searchResult = SearchResultBean()
        // isAutoCorrect is true only for searches triggered from a classification.
        searchResult.isAutoCorrect = filterPosition == FilterPosition.CLASSIFICATION
        searchResult.source = from
        searchResult.trackingId = keyWord
        searchResult.brandAndProducts = brandAndProducts

        // Without resultTypeInfo, resultCount falls back to 4 and queryText to "".
        searchResult.resultCount = products.resultTypeInfo?.searchResultType ?: 4
        searchResult.queryText = products.resultTypeInfo?.correctInfo ?: ""
        searchResult.suggestWords = products.resultTypeInfo?.hotQuerys ?: ArrayList()
        searchResult.showEmpty = products.filterAttrShow
        // Each filter type maps onto the FilterType entry whose value matches, and unknown types
        // become OTHER. Each item gets its position as a string index ("0", "1", …), starts
        // unselected and copies supportMultiSelect from the response.
        searchResult.filters = products.filterParams?.mapIndexedNotNull { index: Int, filter ->
            SearchFilterData(
                when (filter.type) {
                    FilterType.PRICE.value -> FilterType.PRICE
                    FilterType.CATEGORY.value -> FilterType.CATEGORY
                    FilterType.BRAND.value -> FilterType.BRAND
                    FilterType.SERVER_DISCOUNT.value -> FilterType.SERVER_DISCOUNT
                    else -> FilterType.OTHER
                }, filter.label ?: "", "", products.supportMultiSelect, filter.filterItems
                    ?.mapIndexedNotNull { dataDetailIndex, filterData ->
                        SearchFilterDataDetail(
                            name = filterData.name ?: "",
                            index = "$dataDetailIndex",
                            multi = products.supportMultiSelect,
                            selected = false,
                            id = filterData.id ?: "",
                            key = filterData.key ?: ""
                        )
                    } ?: emptyList()
            )
        } ?: emptyList()
        searchResult.classifications =
            products.topNavCates?.mapIndexedNotNull { index: Int, classificationData ->
                SearchResultClassificationData().apply {
                    id = classificationData.id
                    icon = classificationData.imgUrl
                    title = classificationData.name
                }
            } ?: emptyList()
        searchResult.isMoreAvailable = products.topNavigationShow
        searchResult.mode = page
        searchResult.searchId = searchId
        searchResult.suggestion = globalSearchId

        searchResult.recommendReason = products.details?.getOrNull(0)?.algorithmId ?: ""

        searchResult.layoutType = products.details?.getOrNull(0)?.interenveCount ?: 0
        // Example: a first module with a blank or missing link, or with type 2, gives pageIndex 2;
        // one with a link and any other type gives 0.
        searchResult.pageIndex =
            if (products.details?.getOrNull(0)?.link.isNullOrBlank()
                || products.details?.getOrNull(0)?.type == 2
            ) 2
            else 0
        searchResult.rewriteQuery = condition
        searchResult.sortType = orderBy
        // Infos from the first detail module are built as type 503, and those from the second, if
        // present, as type 504; modules past the second are ignored.
        val infoList =
            products.details?.let {
                if (it.isNotEmpty()) {
                    arrayListOf<SearchResultBean.InfosBean>().apply {
                        buildInfosType503(
                            searchResult.searchId,
                            globalSearchId,
                            products.details?.getOrNull(0)?.algorithmId ?: "",
                            products.details?.getOrNull(0)?.interenveCount
                                ?: 0,
                            products.details?.getOrNull(0)?.infos ?: ArrayList()
                        ).let {
                            this.addAll(it)
                        }
                    }
                } else {
                    ArrayList()
                }
            } ?: ArrayList()
        // With only one detail module, moduleTwo stays empty and the result holds just the 503
        // entries.
        val moduleTwo =
            products.details?.let {
                if (it.size > 1) {
                    arrayListOf<SearchResultBean.InfosBean>().apply {
                        buildInfosType504(
                            searchResult.searchId,
                            globalSearchId,
                            products.details?.getOrNull(1)?.algorithmId ?: "",
                            products.details?.getOrNull(1)?.interenveCount
                                ?: 0,
                            products.details?.getOrNull(1)?.infos ?: ArrayList()
                        ).let {
                            this.addAll(it)
                        }
                    }
                } else {
                    ArrayList()
                }
            } ?: ArrayList()
        // Final order is every first-module entry followed by every second-module entry.
        val moduleFour = arrayListOf<SearchResultBean.InfosBean>()
        moduleFour.addAll(infoList)
        moduleFour.addAll(moduleTwo)

        searchResult.infos = moduleFour
        searchResultEvent.postValue(searchResult)
        // Filters are re-posted only for page 1 with a filterPosition not listed here, such as
        // NOT. Page 2, or any search from FILTER, CLASSIFICATION, RESET or SORT, leaves filterData
        // as it was.
        if (searchResult.mode > 1 || filterPosition == FilterPosition.FILTER || filterPosition == FilterPosition.CLASSIFICATION || filterPosition == FilterPosition.RESET || filterPosition == FilterPosition.SORT
        ) {
            // do not update filters
        } else {
            filterData.postValue(searchResult.filters)
        }
        // Cleared after posting, so the next searchProduct call is accepted only once this result
        // is out.
        searchRecord.isLoading = false
        return searchResult
    }

    /**
     * Decides what brand data to post for a finished result. When all results are normal, a null
     * response is posted. Otherwise, with showBrand set, the zipped brand response is used, or an
     * empty one if there was none. Without showBrand, an empty response is posted.
     */
    fun publishBrandForResult(
        searchResultBean: SearchResultBean,
        keyWord: String,
        brandAndProducts: Pair<BrandResponseData, ProductsBean>?,
        showBrand: Boolean
    ) {
        searchResultBean.run {
            if (isAllNormal()) {
                postBrandData(
                    null,
                    this.searchId,
                    keyWord
                )
            } else if (showBrand) {
                postBrandData(
                    brandAndProducts?.first ?: BrandResponseData(),
                    this.searchId,
                    keyWord
                )
            } else {
                postBrandData(
                    BrandResponseData(),
                    this.searchId,
                    keyWord
                )
            }
        }
    }

    /**
     * Mutable search state owned by the view model. Only searchProduct and the result and error
     * paths change it.
     */
    class SearchRecord(
        var key: String,
        var lastKeys: FixedSizeQueue<String>, // 上一个搜索项
        var page: Int,
        var isLoading: Boolean,
        var algorithmId: String,
        var lastSource: String,
        var filterPosition: FilterPosition,
    )

    /**
     * Keeps at most maxSize items: push appends at the tail and evicts the head when full, and
     * poll returns the oldest item, or null when empty.
     */
    class FixedSizeQueue<T>(private val maxSize: Int) {
        private val items = LinkedList<T>()

        val isEmpty2 : Boolean
            get() {
                return items.isEmpty()
            }

        fun push(item: T) {
            // Example with maxSize 5: pushing a sixth key first drops the oldest, leaving the
            // newest five in order.
            if (items.size == maxSize) {
                items.poll() // 移除最头部的项目，以便腾出空间
            }
            items.offer(item) // 将新项目添加到尾部
        }

        fun poll(): T? {
            if (items.isEmpty()) {
                return null
            }
            return items.poll()
        }

        fun size2(): Int {
            return items.size
        }

        /**
         * Joins the items with commas and deletes the trailing one: [a, b] gives "a,b", and an
         * empty queue gives "".
         */
        override fun toString(): String {
            return buildString {
                for (item in items) {
                    append(item)
                    append(",")
                }
                if (isNotEmpty()) {
                    deleteCharAt(length - 1)
                }
            }
        }


    }
}
