/*
 * Fetches keyword search results page by page and turns the protobuf reply into a SearchResultBean
 * for the view. loadSearchResult builds order and filter strings in emitQueryParams, sends them
 * through requestSearch, and passes the reply through convertProducts before onSuccess hands it to
 * the view. The field infoBeans keeps every item built since the last first-page load.
 * convertProducts uses it to decide whether a second result section may follow and whether its
 * title row already exists.
 */
package com.oppo.store.search.presenter

import com.oppo.http.HttpResultSubscriber
import com.oppo.http.RetrofitManager
import com.oppo.store.ContextGetter
import com.oppo.store.db.entity.search.bean.SearchResultBean
import com.oppo.store.db.entity.search.bean.SearchResultEntity
import com.oppo.store.mvp.presenter.BaseMvpPresenter
import com.oppo.store.protobuf.ProductDetailInfos
import com.oppo.store.protobuf.Products
import com.oppo.store.search.R
import com.oppo.store.search.service.SearchApi
import com.oppo.store.search.view.ISearchResultContact
import com.oppo.store.util.GsonUtils
import com.oppo.store.util.LogUtil
import com.oppo.store.util.NullObjectUtil
import com.oppo.store.util.ToastUtil
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.net.ConnectException
import java.net.UnknownHostException

/**
 * Tag used by every LogUtil.logTagged call in this presenter.
 */
private const val TAG = "SearchResultPresenterKt"

/**
 * 排序的key
 */
const val ORDER_KEY = "order"

/**
 * 筛选的key
 */
const val FILTER_KEY = "filter"

class SearchResultPresenterKt : BaseMvpPresenter<ISearchResultContact.View>(){

    /**
     * Accumulates items across pages and is cleared only when page 1 is loaded, so a later page
     * can see a title row added by an earlier one.
     */
    private val infoBeans = ArrayList<SearchResultBean.InfosBean>()

    /**
     * Maps each protobuf product to an InfosBean in input order. configProductType is the fallback
     * type used only when a product carries none; the local list shadows the field.
     */
    private fun buildInfosBeans(searchId: String, configProductType: Int, infos: List<ProductDetailInfos>) : ArrayList<SearchResultBean.InfosBean> {
        val infoBeans = ArrayList<SearchResultBean.InfosBean>()
        for (index in 0..infos.size - 1) {
            val infoBean = SearchResultBean.InfosBean()
            val info = infos[index]

            infoBean.id = info.id;
            infoBean.searchId = searchId
            infoBean.title = info.title;
            infoBean.secondTitle = info.secondTitle;
            infoBean.thirdTitle = info.thirdTitle;
            infoBean.price = info.price;
            infoBean.url = info.url;
            infoBean.link = info.link;
            infoBean.seq = info.seq;
            infoBean.originalPrice = info.originalPrice;
            infoBean.marketPrice = info.marketPrice;
            infoBean.isLogin = info.isLogin;
            infoBean.nameLabel = info.nameLabel;
            // Missing label sizes become 0 so the bean never holds a null width or height.
            infoBean.nameLabelWidth = if (info.nameLabelWidth == null) 0 else info.nameLabelWidth;
            infoBean.nameLabelHeight = if (info.nameLabelHeight == null) 0 else info.nameLabelHeight;
            infoBean.skuID = info.skuId;
            infoBean.imageLabel = info.imageLabel;
            infoBean.extendList = info.extendList;
            infoBean.heytapInfos = info.heytapInfo;
            infoBean.activityList = info.activityList;
            infoBean.pricePrefix = info.pricePrefix;
            infoBean.priceSuffix = info.priceSuffix;
            // Example: a product without its own type in the secondary list ends up with 504.
            infoBean.configProductType = if(info.configProductType == null) configProductType else info.configProductType;
            infoBean.commentCount = info.commentCount;
            infoBean.commentRate = info.commentRate;


            var sellPointsBeans : ArrayList<SearchResultBean.InfosBean.SellPointsForm>?  = ArrayList<SearchResultBean.InfosBean.SellPointsForm>();

            if (info.sellPoints != null) {
                if (!info.sellPoints.isEmpty()) {
                    for (sellPoints in info.sellPoints) {
                        val sellPointsForm = SearchResultBean.InfosBean.SellPointsForm();
                        sellPointsForm.mainTitle = sellPoints.mainTitle;
                        sellPointsForm.subTitle = sellPoints.subTitle;
                        sellPointsBeans.add(sellPointsForm);
                    }
                }
            }
            // Sell points are kept only when there are more than three, and then cut to the first
            // three. Four points give three; three or fewer give null.
            sellPointsBeans = if (sellPointsBeans.size > 3) sellPointsBeans else null;

            infoBean.sellPointsForms = if (sellPointsBeans == null) null else sellPointsBeans.subList(0, 3);

            val labels = info.labels
            val labelsBeans = ArrayList<SearchResultBean.InfosBean.LabelsBean>();
            for (labelDetails in labels) {
                val labelsBean = SearchResultBean.InfosBean.LabelsBean();
                labelsBean.color = labelDetails.color;
                labelsBean.name = labelDetails.name;
                labelsBeans.add(labelsBean);
            }
            infoBean.labels = labelsBeans;
            infoBeans.add(infoBean)
        }

        return infoBeans
    }

    /**
     * Items of the second detail section default to type 504.
     */
    private fun buildSecondaryInfos(searchId: String, infos: List<ProductDetailInfos>) : ArrayList<SearchResultBean.InfosBean>{
        return buildInfosBeans(searchId, 504, infos)
    }

    /**
     * Items of the first detail section default to type 503.
     */
    private fun buildPrimaryInfos(searchId: String, infos: List<ProductDetailInfos>): ArrayList<SearchResultBean.InfosBean> {
        return buildInfosBeans(searchId, 503, infos)
    }

    /**
     * Returns the position of the first type-505 row in beans, or -1 when there is none.
     */
    private fun indexOfTitleBean(beans: ArrayList<SearchResultBean.InfosBean>) : Int {
        for (infoBean in beans) {
            if (infoBean.configProductType == 505) {
                return beans.indexOf(infoBean)
            }
        }
        return -1
    }

    /**
     * Builds the page bean from details[0] as the primary list and details[1] as the secondary
     * list. It also appends built items to infoBeans. resultBean.type ends up as the type of the
     * last section that was used.
     */
    private fun convertProducts(products: Products): SearchResultBean {
        LogUtil.logTagged(TAG, "getQueryKeyWord result : $products")
        LogUtil.logTagged(TAG, "getQueryKeyWord result details.size : ${products.details.size}")
        var resultBean = SearchResultBean();

        var searchFilter = products.filter
        resultBean.filter = searchFilter;

        var infos = ArrayList<SearchResultBean.InfosBean>();
        // Nothing below runs, and infos stays unset, when NullObjectUtil reports index 0 of
        // details as invalid.
        if (!NullObjectUtil.isIndexInvalid(products.details, 0)) {
            if (products.details[0].infos != null && products.details[0].infos != null) {
                if (!products.details[0].infos.isEmpty()) {
                    val searchId = products.details[0].searchId
                    resultBean.type = products.details[0].type
                    buildPrimaryInfos(searchId, products.details[0].infos)
                    infos.addAll(buildPrimaryInfos(searchId, products.details[0].infos))
                    infoBeans.addAll(infos)
                }
            }
            // A second section exists only when details has at least two entries.
            if (1 <= products.details.size - 1) {
                if (products.details[1].infos != null && products.details[1].infos != null) {
                    if (!products.details[1].infos.isEmpty()) {
                        // The secondary section is used only when some items were gathered before,
                        // either on this page or on an earlier one since page 1.
                        if (!infoBeans.isEmpty()) {
                            resultBean.type = products.details[1].type
                            val searchId = products.details[1].searchId
                            val indexOfTitleBean = indexOfTitleBean(infoBeans)
                            LogUtil.log("TitleBean 的位置：$indexOfTitleBean")
                            // a single title bean (type 505) separates the primary and secondary results
                            if (indexOfTitleBean == -1) {
                                val titleBean = SearchResultBean.InfosBean()
                                titleBean.searchId = searchId
                                titleBean.configProductType = 505;
                                infoBeans.add(titleBean)
                                infos.add(titleBean)
                            }
                            infos.addAll(buildSecondaryInfos(searchId, products.details[1].infos))
                            infoBeans.addAll(infos)
                        }
                    }
                }
            }
            // Holds only this page's rows: primary items, an optional title row, then secondary
            // items.
            resultBean.infos = infos
        }
        return resultBean
    }

    /**
     * Page 1 resets the accumulated items. type chooses the sort order, and each map in filterData
     * is serialised as one filter entry.
     */
    fun loadSearchResult(
        keyword: String?,
        pageNum: Int,
        pageSize: Int,
        type: Int = 0,
        filterData: List<HashMap<String, Any>> = emptyList()
    ) {
        if (pageNum == 1) {
            infoBeans.clear()
        }

        val api = RetrofitManager.getInstance().create(SearchApi::class.java)
        // Query parameters are computed inside the stream, so building them happens on
        // subscription rather than at call time.
        Observable.create<Map<String, String>> { emitter -> emitQueryParams(type, filterData, emitter) }.flatMap {
            requestSearch(keyword, type, api, pageNum, pageSize, it)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                // Because observeOn(mainThread) comes before map, the conversion runs on the main
                // thread.
                products -> convertProducts(products)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : HttpResultSubscriber<SearchResultBean>(){
                // The page number is copied into the entity so the view can tell a first page from
                // a later one.
                override fun onSuccess(searchResultBean: SearchResultBean) {
                    val searchResultEntity = SearchResultEntity();
                    searchResultEntity.setPageNum(pageNum);
                    searchResultEntity.setResultBean(searchResultBean);
                   // Nothing is shown when the view is already detached.
                   val view =  mvpView as ISearchResultContact.View?;
                    if (view != null) {
                      view.showResult(searchResultEntity)
                    }
                }

                // Only connection and unknown-host errors add the no-network toast; other errors
                // get just the base handling.
                override fun onFailure(e: Throwable) {
                    super.onFailure(e)
                    if (e is ConnectException || e is UnknownHostException) {
                        ToastUtil.show(ContextGetter.getContext(), ContextGetter.getContext().resources.getString(R.string.base_no_network))
                    }
                }
            })
    }

    companion object {
        /**
         * Normalises the order and filter values, logs them and issues the keyword search call.
         */
        private fun requestSearch(
            keyword: String?,
            type: Int,
            api: SearchApi,
            pageNum: Int,
            pageSize: Int,
            queryParams: Map<String, String>
        ): ObservableSource<Products> {
            // Both null or empty and the literal "[]" turn into an empty string, so an empty JSON
            // list is never sent.
            val order =
                if (queryParams[ORDER_KEY].isNullOrEmpty() || "[]" == queryParams[ORDER_KEY]) ""
                else queryParams[ORDER_KEY]
            val filter =
                if (queryParams[FILTER_KEY].isNullOrEmpty() || "[]" == queryParams[FILTER_KEY]) ""
                else queryParams[FILTER_KEY]
            LogUtil.logTagged(TAG, "getQueryKeyWord keyWord : $keyword ")
            LogUtil.logTagged(TAG, "getQueryKeyWord type : $type ")
            LogUtil.logTagged(TAG, "getQueryKeyWord order : $order ")
            LogUtil.logTagged(TAG, "getQueryKeyWord filter : $filter ")
            LogUtil.logTagged(TAG, "getQueryKeyWord filter : -----------------------------------")
            return api.searchByKeyword(
                keyword,
                order,
                filter,
                pageNum,
                pageSize
            )
        }

        /**
         * Builds the order and filter strings and emits them once, as a single map, before
         * completing.
         */
        private fun emitQueryParams(
            type: Int,
            filterData: List<HashMap<String, Any>>,
            emitter: ObservableEmitter<Map<String, String>>
        ) {
            val orderMap = LinkedHashMap<String, String>()
            // Types 4 and 3 sort by price, descending and ascending. Type 2 sorts by created_at
            // descending. Any other value, including the default 0, leaves the map empty.
            when (type) {
                4 -> {
                    orderMap.put("key", "price")
                    orderMap.put("value", "desc")
                }
                3 -> {
                    orderMap.put("key", "price")
                    orderMap.put("value", "asc")
                }
                2 -> {
                    orderMap.put("key", "created_at")
                    orderMap.put("value", "desc")
                }
            }

            val orderList: MutableList<LinkedHashMap<String, String>> = arrayListOf()
            orderList.add(orderMap)

            // Gson wraps the single order map in a list. For type 3 this gives a one-element JSON
            // array holding key price and value asc.
            var order = GsonUtils.toJson(orderList)
            var filter = GsonUtils.toJson(filterData)

            val queryParams = LinkedHashMap<String, String>()
            // With no sort chosen the order becomes an empty string, not a list holding an empty
            // map.
            if (orderMap.isEmpty()) {
                order = ""
            }
            queryParams.put(ORDER_KEY, order)

            // An empty filter list is sent as an empty string too.
            if (filterData.isEmpty()) {
                filter = ""
            }
            queryParams.put(FILTER_KEY, filter)
            // onComplete follows the single onNext, so flatMap issues exactly one request.
            emitter.onNext(queryParams)
            emitter.onComplete()
        }
    }
}
