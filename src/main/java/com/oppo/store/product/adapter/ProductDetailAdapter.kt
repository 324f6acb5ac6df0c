/*
 * Drives the product detail page as one RecyclerView whose rows come from dataList, where each
 * ProductDetailDataBean carries a type code that selects the view holder. Types 0 to 4 and 8 are
 * built once and cached in fields, so the many setters forward fresh data straight to the cached
 * holders and do nothing until those rows exist. The bottom recommendation section runs as a small
 * cycle: a type 9 placeholder row calls requestLoadMore when bound, and the listener answers
 * through updateBottomRecommend and finishLoadMore. That placeholder is then swapped for a title
 * row and a bottom holder the adapter builds itself. A scroll listener installed on attach relays
 * vertical scroll offsets to the details and parameter holders.
 */
package com.oppo.store.product.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter
import com.oppo.store.ContextGetter
import com.oppo.store.bean.ProductDetailDataBean
import com.oppo.store.bean.SelectedParamBean
import com.oppo.store.db.entity.bean.ProductInfosBean
import com.oppo.store.entity.AccurateGoodsComments
import com.oppo.store.entity.CommentStatDTO
import com.oppo.store.entity.ProductDetailNavResponse
import com.oppo.store.product.R
import com.oppo.store.product.adapter.viewhodler.ProductAdViewHolder
import com.oppo.store.product.adapter.viewhodler.ProductCommentViewHolder
import com.oppo.store.product.adapter.viewhodler.ProductDetailsViewHolder
import com.oppo.store.product.adapter.viewhodler.ProductGoodsViewHolder
import com.oppo.store.product.adapter.viewhodler.ProductImageHolder
import com.oppo.store.product.adapter.viewhodler.ProductParamViewHolder
import com.oppo.store.product.adapter.viewhodler.ProductVideoHolder
import com.oppo.store.product.adapter.viewhodler.RecommendEmptyViewHolder
import com.oppo.store.product.adapter.viewhodler.RecommendForYouViewHolder
import com.oppo.store.product.adapter.viewhodler.TestViewHolder
import com.oppo.store.product.listener.IProductGoodsSelectorListener
import com.oppo.store.product.mvp.model.bean.CommentsBean
import com.oppo.store.product.mvp.model.bean.GoodsAdBean
import com.oppo.store.product.mvp.model.bean.GoodsDetailBean
import com.oppo.store.protobuf.Products
import com.heytap.store.product.common.data.pb.GoodsDetailForm
import com.heytap.store.product.common.data.pb.JsdShopDetailForm
import com.heytap.store.product.common.data.pb.ResourceForm
import com.heytap.store.product.common.data.pb.TradeInCard
import com.oppo.store.protobuf.rankingpb.GoodsDetailRank
import com.oppo.store.util.LogUtil
import com.oppo.store.util.NullObjectUtil
import com.oppo.store.widget.BottomRecommendHolder
import com.oppo.store.widget.ClassifytTitleViewHolder

private const val TAG = "ProductDetailAdapter"

class ProductDetailAdapter : RecyclerView.Adapter<ViewHolder>() {
    /**
     * Built by updateBottomRecommend rather than onCreateViewHolder; type 11 rows return this
     * instance.
     */
    private var bottomRecommendHolder: BottomRecommendHolder? = null
    /**
     * Latest products from updateProductAd; read when the ad row binds.
     */
    private var products: Products? = null
    private var recyclerView: RecyclerView? = null
    private var detailsHolder: ProductDetailsViewHolder? = null
    private var paramHolder: ProductParamViewHolder? = null
    private var loadMoreListener: OnLoadMoreListener? = null
    /**
     * Guards against duplicate load-more calls: set by requestLoadMore and cleared only by
     * finishLoadMore.
     */
    private var loadMoreRequested = false
    /**
     * Kept so the bottom holder and recommend rows receive these values even when they are set
     * before those holders exist.
     */
    private var recommendTitle: String? = ""
    private var recommendSubtitle: String? = ""
    private var recommendTag: String? = null
    /**
     * Passed to the bottom holder on bind and on updateLoadMore; finishLoadMore overwrites it.
     */
    private var recommendShown = true
    /**
     * When true, assigning dataList appends a type 9 placeholder; removeRecommendEmpty turns it
     * off.
     */
    private var recommendEnabled = false
    private var selectedParam: SelectedParamBean? = null
    private var goodsSelectorListener: IProductGoodsSelectorListener? = null
    /**
     * Held so the same instance can be removed on re-attach or detach.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null

    /**
     * Cached holders: onCreateViewHolder returns the same instance for every row of its type,
     * which is how the forwarding setters reach the shown row.
     */
    private var goodsHolder: ProductGoodsViewHolder? = null
    private var recommendHolder: RecommendForYouViewHolder? = null
    private var commentHolder: ProductCommentViewHolder? = null
    private var adHolder: ProductAdViewHolder? = null

    fun setRecommendShown(recommendShown: Boolean) {
        this.recommendShown = recommendShown
    }

    fun setTradeInCard(tradeInCard: TradeInCard?) {
        goodsHolder?.setTradeInCard(tradeInCard)
    }

    fun setRecommendEnabled(recommendEnabled: Boolean) {
        this.recommendEnabled = recommendEnabled
    }

    /**
     * Stores the value and pushes it to the bottom holder if one exists; otherwise
     * updateBottomRecommend applies it when it builds the holder.
     */
    fun setRecommendTitle(recommendTitle: String?) {
        this.recommendTitle = recommendTitle
        if (bottomRecommendHolder != null) {
            bottomRecommendHolder?.setDetailTag(recommendTitle)
        }
    }

    fun setRecommendSubtitle(recommendSubtitle: String?) {
        this.recommendSubtitle = recommendSubtitle
        if (bottomRecommendHolder != null) {
            bottomRecommendHolder?.setAttachTag(recommendSubtitle)
        }
    }

    fun setRecommendTag(recommendTag: String?) {
        this.recommendTag = recommendTag
        if (bottomRecommendHolder != null) {
            bottomRecommendHolder?.setRecommendTag(recommendTag)
        }
    }

    /**
     * This and the goods and comment setters that follow are no-ops until onCreateViewHolder has
     * created the type 0 or type 1 holder.
     */
    fun setGoodsProducts(products: Products?) {
        goodsHolder?.setProducts(products)
    }

    fun setShopDetail(jsdShopDetailForm: JsdShopDetailForm?) {
        goodsHolder?.setOnlineStoreDetail(jsdShopDetailForm)
    }

    fun setNavigation(navigationData: ProductDetailNavResponse) {
        goodsHolder?.bindNavigation(navigationData)
    }

    fun setParaseText(parase: String) {
        goodsHolder?.setParaseText(parase)
    }

    fun setGoodsRank(goodsRank: GoodsDetailRank?) {
        goodsHolder?.setGoodsRank(goodsRank)
    }

    fun setGoodsSelectorListener(goodsSelectorListener: IProductGoodsSelectorListener?) {
        this.goodsSelectorListener = goodsSelectorListener
    }

    fun setAddBuyText(msg: CharSequence, provinceName: String) {
        goodsHolder?.setAddBuyText(msg, provinceName)
    }

    fun setGoodsLabel(s: String) {
        goodsHolder?.setMoreText(s)
    }

    fun setCommentStats(commentStats: CommentStatDTO?) {
        commentHolder?.bindTags(commentStats)
    }

    fun setComments(comments: AccurateGoodsComments?) {
        commentHolder?.bindComments(comments)
    }

    /**
     * Stores the products and rebinds adapter position 3, where onBindViewHolder passes
     * products?.details to the holder if that row is an ad holder with a GoodsAdBean.
     */
    fun updateProductAd(products: Products) {
        LogUtil.logDebugTagged("ProductDetailAdapter", "updateProductAd: " + System.currentTimeMillis())
        this.products = products
        notifyItemChanged(3)
    }

    fun setGoodsInfoText(parase: String) {
        goodsHolder?.setParaseAndRefresh(parase)
    }

    fun updateSelectedParam(bean: SelectedParamBean?, goodsDetailForm: GoodsDetailForm?) {
        goodsHolder?.bindSelectedParams(bean, goodsDetailForm)
    }

    /**
     * A null list counts as zero rows.
     */
    override fun getItemCount(): Int = dataList?.size ?: 0

    /**
     * Out-of-range positions and null rows fall back to type 0.
     */
    override fun getItemViewType(position: Int): Int {
        if (NullObjectUtil.hasNoItemAt(dataList, position)) {
            return 0
        }
        return dataList?.get(position)?.type ?: 0
    }

    fun resetBottomRecommend() {
        bottomRecommendHolder?.reset()
    }

    /**
     * Re-attaching removes the old scroll listener before adding a new one, so offsets are never
     * relayed twice.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        scrollListener?.let { recyclerView.removeOnScrollListener(it) }
        scrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                paramHolder?.onScrolled(dy)
                detailsHolder?.onScrolled(dy)
            }
        }
        recyclerView.addOnScrollListener(scrollListener!!)
    }

    /**
     * Binding dispatches on the holder's class, not the view type. Several branches check the
     * payload type and skip a mismatch. The recommend, title, image and video branches cast
     * directly, so those rows must carry a list of product lists, a String or a ResourceForm.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (dataList == null || dataList!!.isEmpty()) return
        var data: Any? = null
        if (position in dataList!!.indices) {
            data = dataList!![position].data
            if (holder is TestViewHolder) {
                holder.getTextView()
                    .setText(
                        when (dataList!![position]?.type) {
                            0 -> "商品"
                            1 -> "评论"
                            2 -> "详情"
                            3 -> "参数"
                            else -> "item"
                        }
                    )
            } else if (holder is ProductCommentViewHolder) {
                if (data is CommentsBean) {
                    holder.bindData(data.spuId, data.commentsTag, data.comments)
                }
            } else if (holder is ProductAdViewHolder) {
                if (data is GoodsAdBean) {
                    holder.bindProducts(products?.details)
                }
            } else if (holder is RecommendForYouViewHolder) {
                holder.setDetailTag(recommendTitle)
                holder.setAttachTag(recommendSubtitle)
                holder.bindProducts(dataList!![position].data as List<List<ProductInfosBean>>)
            } else if (holder is ProductDetailsViewHolder) {
                if (data is GoodsDetailBean) {
                    holder.setItems(data.goodsDetailForm?.detailResource)
                }
            } else if (holder is ProductParamViewHolder) {
                if (data is GoodsDetailBean) {
                    holder.setItems(data.goodsDetailForm?.packageAndParams)
                }
            } else if (holder is ProductGoodsViewHolder) {
                // The goods holder receives the whole row bean, not only its data field.
                data = dataList!![position]
                holder.bindGoods(selectedParam, data, recommendTitle, recommendSubtitle)
            } else if (holder is BottomRecommendHolder) {
                holder.bind(recommendShown)
            } else if (holder is ClassifytTitleViewHolder) {
                holder.bindTitle(dataList!![position].data as String)
            } else if (holder is ProductImageHolder) {
                data = dataList!![position].data
                // The view type is passed along; given the cases in onCreateViewHolder, it is 6
                // here.
                holder.bind(data as ResourceForm, getItemViewType(position))
            } else if (holder is ProductVideoHolder) {
                data = dataList!![position].data
                holder.bind(data as ResourceForm)
            } else if (holder is RecommendEmptyViewHolder) {
                // Binding the placeholder is what starts loading recommendations.
                requestLoadMore()
            }
        }
    }

    /**
     * 0 商品, 1 评论, 2 为您推荐, 3 广告, 4 详情, 6 图片, 7 视频, 8 参数,
     * 9 推荐占位, 10 推荐标题, 11 底部推荐
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Cached types reuse one holder instance; types 6, 7, 9 and 10 get a fresh holder on every
        // call, and any unlisted type falls back to a test item.
        var holder: ViewHolder = when (viewType) {
            0 -> {
                if (goodsHolder == null) {
                    val view = inflater.inflate(R.layout.product_detail_data_layout, parent, false)
                    goodsHolder = ProductGoodsViewHolder(parent.context, view, goodsSelectorListener)
                }
                goodsHolder!!
            }
            1 -> {
                if (commentHolder == null) {
                    val view = inflater.inflate(R.layout.product_comment_item_container, parent, false)
                    commentHolder = ProductCommentViewHolder(parent.context, view)
                }
                commentHolder!!
            }
            2 -> {
                if (recommendHolder == null) {
                    val view = inflater.inflate(R.layout.product_detail_recommend_for_you, parent, false)
                    recommendHolder = RecommendForYouViewHolder(parent.context, view)
                }
                recommendHolder!!
            }
            3 -> {
                if (adHolder == null) {
                    val view = inflater.inflate(R.layout.recycler_view_layout, parent, false)
                    adHolder = ProductAdViewHolder(parent.context, view)
                }
                adHolder!!
            }
            4 -> {
                if (detailsHolder == null) {
                    val view = inflater.inflate(R.layout.recycler_view_layout, parent, false)
                    detailsHolder = ProductDetailsViewHolder(parent.context, view)
                }
                detailsHolder!!
            }
            6 -> ProductImageHolder.create(parent)
            7 -> ProductVideoHolder.create(parent)
            8 -> {
                if (paramHolder == null) {
                    val view = inflater.inflate(R.layout.recycler_view_layout, parent, false)
                    paramHolder = ProductParamViewHolder(parent.context, view)
                }
                paramHolder!!
            }
            9 -> RecommendEmptyViewHolder.create(parent)
            10 -> ClassifytTitleViewHolder(parent)
            // The holder is created in updateBottomRecommend, the only shown place that appends
            // type 11 rows.
            11 -> bottomRecommendHolder!!
            else -> {
                val view = View.inflate(parent.context, R.layout.product_test_item_view, null)
                TestViewHolder(view)
            }
        }
        //复用的ViewHolder可能仍挂在原来的父View上，先将其移除
        var parentView = holder.itemView.parent as? ViewGroup
        parentView?.removeView(holder.itemView)
        return holder
    }

    /**
     * Removes the listener from the RecyclerView being detached and drops both references.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        scrollListener?.let { recyclerView.removeOnScrollListener(it) }
        scrollListener = null
        this.recyclerView = null
    }

    fun pauseGoods() {
        goodsHolder?.updateSaveMoneyText()
    }

    /**
     * Clears the in-flight flag so the next placeholder bind or bottom-list request can go out,
     * and records whether the bottom message shows.
     */
    fun finishLoadMore(messageShown: Boolean) {
        loadMoreRequested = false
        recommendShown = messageShown
        bottomRecommendHolder?.updateLoadMore(true, messageShown)
    }

    fun isRecommendShown(): Boolean {
        return recommendShown
    }

    /**
     * At most one request is outstanding until finishLoadMore runs; the listener receives this
     * adapter.
     */
    private fun requestLoadMore() {
        if (!loadMoreRequested) {
            loadMoreRequested = true
            loadMoreListener?.onLoadMore(this)
        }
    }

    /**
     * Counts rows of a type by a full scan; for example, types [0, 6, 6, 4] give 2 for type 6.
     */
    private fun countOfType(type: Int): Int {
        var count = 0
        for (index in 0 until itemCount) {
            if (type == getItemViewType(index)) {
                count++
            }
        }
        return count
    }

    /**
     * 计算position在同类型条目中的序号
     */
    private fun indexInType(position: Int): Int {
        // Starts at -1 and counts matching rows up to and including position, so for types [0, 6,
        // 4, 6], position 3 gives 1.
        val viewType = getItemViewType(position)
        var index = -1
        for (i in 0..position) {
            if (getItemViewType(i) == viewType) {
                index++
            }
        }
        return index
    }

    var dataList: MutableList<ProductDetailDataBean>? = null
        set(value) {
            // The assigned list itself is stored and is later mutated in place when placeholder,
            // title or bottom rows are added or removed.
            field = value
            // With recommendations enabled and no placeholder yet, a type 9 row is appended,
            // finishLoadMore(true) resets the load state and the bottom holder refreshes; every
            // assignment ends with notifyDataSetChanged.
            if (recommendEnabled && !hasItemOfType(9)) {
                field?.add(
                    ProductDetailDataBean(9, "")
                )
                finishLoadMore(true)
                bottomRecommendHolder?.refresh()
            }
            notifyDataSetChanged()
        }

    /**
     * Returns the first position whose view type matches, or -1 for no match or a null list.
     */
    fun indexOfType(recommend: Int): Int {
        val dataList = dataList ?: return -1
        dataList.forEachIndexed { index, _ ->
            if (getItemViewType(index) == recommend) {
                return index
            }
        }
        return -1
    }

    fun getRecommendTitle(): String? {
        return recommendTitle
    }

    fun getRecommendSubtitle(): String? {
        return recommendSubtitle
    }

    fun getRecommendTag(): String? {
        return recommendTag
    }

    fun setOnLoadMoreListener(onLoadMoreListener: OnLoadMoreListener?) {
        loadMoreListener = onLoadMoreListener
    }

    fun getGoodsSelectorListener(): IProductGoodsSelectorListener? {
        return goodsSelectorListener
    }

    /**
     * 推荐商品列表
     *
     * @param goodsInfos
     */
    fun updateBottomRecommend(goodsInfos: List<ProductInfosBean>) {
        // An empty list changes nothing.
        if (NullObjectUtil.isListNotEmpty(goodsInfos)) {
            // Rows are restructured only on the first batch or while the bottom list is still
            // empty: placeholders are removed, then a title row (type 10) and the bottom row (type
            // 11) are appended.
            var shouldNotify = bottomRecommendHolder == null ||
                    bottomRecommendHolder!!.getRecommendAdapter().itemCount == 0

            if (shouldNotify) {
                //删除原有的推荐底部加载更多按钮
                dataList?.iterator()?.apply {
                    while (this.hasNext()) {
                        if (9 == this.next().type) {
                            this.remove()
                        }
                    }
                }
                dataList?.let {
                    it.add(
                        ProductDetailDataBean(
                            10,
                            ContextGetter.getContext().getString(R.string.product_recommend_for_you)
                        )
                    )
                }
                dataList?.add(
                    ProductDetailDataBean(11, "")
                )
            }

            // The first batch builds the holder around a copy of the list, inflating against
            // recyclerView, so the adapter must be attached. The holder's own load-more hook calls
            // requestLoadMore and therefore honors the in-flight guard.
            if (null == bottomRecommendHolder) {
                val list = ArrayList(goodsInfos)
                val view = LayoutInflater.from(recyclerView!!.context)
                    .inflate(R.layout.match_parent_recycler_view_layout, recyclerView, false) as RecyclerView
                bottomRecommendHolder = BottomRecommendHolder(list,
                    view,
                    object : BaseQuickAdapter.RequestLoadMoreListener {
                        override fun onLoadMoreRequested() {
                            requestLoadMore()
                        }
                    }).apply {
                    setStatisticsName(ContextGetter.getContext().getString(R.string.statistics_string_product_detail_recommend_for_you))
                    setDetailTag(recommendTitle)
                    setAttachTag(recommendSubtitle)
                    setRecommendTag(recommendTag)
                }
            } else {
                // Later batches append to the existing bottom list and refresh its load-more
                // footer with recommendShown.
                bottomRecommendHolder!!.appendData(ArrayList(goodsInfos))
                bottomRecommendHolder!!.updateLoadMore(true, recommendShown)
            }
            // The outer list is refreshed only when rows were added; appended goods update inside
            // the bottom holder.
            if (shouldNotify) {
                notifyDataSetChanged()
            }
        }
    }

    fun refreshGoods() {
        goodsHolder?.release()
    }

    /**
     * 加载底部推荐数据，需要Adapter处理Load More
     */
    fun bindBottomRecommendLoadMore() {
        // Replaces the bottom list's load-more hook with one that calls the listener directly,
        // without going through the loadMoreRequested guard.
        bottomRecommendHolder?.let {
            it.getRecommendAdapter().setOnLoadMoreListener(object : BaseQuickAdapter.RequestLoadMoreListener {
                override fun onLoadMoreRequested() {
                    loadMoreListener?.onLoadMore(this@ProductDetailAdapter)
                }
            })
            it.updateLoadMore(false, it.isShowMore())
        }
    }

    /**
     * 移除为您推荐的占位数据
     */
    fun removeRecommendEmpty() {
        // Also disables recommendations so a later dataList assignment does not re-add the
        // placeholder; only the first placeholder found is removed.
        recommendEnabled = false
        val index = indexOfType(9)
        if (index > -1) {
            dataList?.removeAt(index)
            notifyDataSetChanged()
        }
    }

    /**
     * Checks the raw type field, whereas indexOfType uses getItemViewType; both agree for existing
     * rows because getItemViewType returns that field.
     */
    fun hasItemOfType(type: Int): Boolean {
        dataList?.forEach {
            if (it.type == type) {
                return true
            }
        }
        return false
    }

    /**
     * Called with this adapter. The request guard is reset only in finishLoadMore, so a listener
     * must call it before another guarded request can go out.
     */
    interface OnLoadMoreListener {
        fun onLoadMore(adapter: ProductDetailAdapter)
    }
}
