/*
 * Shows a recommendation feed as a staggered grid inside a vertical LinearLayout, with a
 * RecommendLoadMoreHelper fetching pages for a RecommendListAdapter. setData sets up the grid,
 * with a column count taken from the screen type, and starts a reload only when the data flag,
 * skuId, linkCode or showArea differ from the last values applied. Scroll events go to
 * CardOperator, an exposure listener and the optional nested scroll listener, and they release any
 * view holder stored in the recycler's tag. An RxBus subscription pushes praise and
 * live-subscription changes into the adapter. It is registered at construction and again on each
 * attach, and unregistered on detach.
 */
package com.heytap.store.product_support.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.heytap.store.base.core.util.OStoreScreenAdapterUtil
import com.heytap.store.base.core.util.RxBus
import com.heytap.store.base.core.util.exposure.ExposureScrollListener
import com.heytap.store.base.widget.recycler.CrashCatchStaggeredGridLayoutManager
import com.heytap.store.base.widget.recyclerview.ChildRecyclerView
import com.heytap.store.base.widget.state.view.OStoreStateView
import com.heytap.store.base.widget.view.FooterLoadMoreView
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.LogUtils
import com.heytap.store.product_support.R
import com.heytap.store.product_support.adpter.RecommendListAdapter
import com.heytap.store.product_support.data.RecommendProductCardInfoBean
import com.heytap.store.product_support.data.SingleRecommendEntity
import com.heytap.store.product_support.databinding.PfProductRecommendSingleFlowLayoutBinding
import com.heytap.store.product_support.interfaces.INestedScrollListener
import com.heytap.store.product_support.interfaces.IRecommendView
import com.heytap.store.product_support.util.CardOperator
import com.heytap.store.product_support.util.RecommendLoadMoreHelper
import com.heytap.store.product_support.viewholder.RecommendCardBaseViewHolder
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import kotlin.jvm.JvmOverloads

class RecommendSingleFlowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), IRecommendView {

    /**
     * Inflating with attachToParent true adds the layout root as a child of this view. Property
     * initializers run in text order before the init block below, so the binding, adapter and
     * helper fields exist when init uses them.
     */
    private val binding: PfProductRecommendSingleFlowLayoutBinding =
        DataBindingUtil.inflate(
            LayoutInflater.from(context),
            R.layout.pf_product_recommend_single_flow_layout,
            this, true
        )
    private val recommendListAdapter by lazy { RecommendListAdapter() }
    private var loadMoreHelper: RecommendLoadMoreHelper? = null
    private var singleEntity: SingleRecommendEntity? = null
    /**
     * skuId, lastDataFlag, linkCode and showArea hold the last values applied by setData, which
     * compares incoming data against them to skip redundant reloads.
     */
    private var skuId = ""
    private var lastDataFlag = false
    private var linkCode = ""
    private var showArea = ""
    private var nestedScrollListener: INestedScrollListener? = null
    private val cardOperator by lazy { CardOperator() }
    /**
     * Kept so the same observable can be unregistered later; subscribeRxBus replaces it on every
     * call.
     */
    private var eventObservable: Observable<RxBus.Event>? = null

    init {
        // The helper is built before the bus subscription; the vertical orientation stacks the
        // inflated title area above the list.
        initLoadMoreHelper()
        subscribeRxBus()
        orientation = VERTICAL
    }

    private fun releaseTaggedHolder() {
        binding.recyclerView.apply {
            // The recycler's tag may carry a view holder; releasing it and clearing the tag means
            // it is released only once, even though this runs on every scroll callback.
            if (tag is RecommendCardBaseViewHolder) {
                (tag as RecommendCardBaseViewHolder).release()
                tag = null
            }
        }
    }

    private fun initLoadMoreHelper() {
        loadMoreHelper = RecommendLoadMoreHelper(context, recommendListAdapter)
        // Item clicks in the adapter are routed to the helper's removal callback, so removing a
        // card goes through the helper that owns paging.
        recommendListAdapter.itemClickListener = loadMoreHelper?.itemRemoveCallback
    }

    /**
     * The first call, when no layout manager exists yet, does the full setup: layout manager,
     * adapter, footer, empty view, decoration and scroll listeners. Later calls only change the
     * span count when it differs. Example: screen type 600 gives 3 columns, 840 gives 4, and any
     * other value gives 2.
     */
    private fun updateSpanLayout(recommendTabEntity: SingleRecommendEntity?) {
        binding.recyclerView.apply {
            //基础页图文资讯流组件两边有边距
            val padding = OStoreScreenAdapterUtil.getOStoreRecyclerSpecifDistance(context)
            // Only the horizontal padding is replaced; the existing top and bottom padding is
            // kept.
            setPadding(padding, paddingTop, padding, paddingBottom)
            val screenType = OStoreScreenAdapterUtil.getScreenType(context ?: ContextGetterUtils.getApp())
            val spanCount = when (screenType) {
                600 -> 3
                840 -> 4
                else -> 2
            }
            if (layoutManager == null) {
                setLayoutManager(
                    CrashCatchStaggeredGridLayoutManager(
                        spanCount,
                        StaggeredGridLayoutManager.VERTICAL
                    ).apply {
                        // With GAP_HANDLING_NONE the staggered layout does not shuffle items to
                        // fill gaps left by uneven card heights.
                        gapStrategy = StaggeredGridLayoutManager.GAP_HANDLING_NONE
                    })
                recommendListAdapter.apply {
                    // pageSource records the span count; the else branch compares against it to
                    // decide whether a relayout is needed.
                    pageSource = spanCount
                    setLoadMoreView(FooterLoadMoreView())
                    setEmptyView(
                        OStoreStateView(context).apply {
                            initView(
                                recommendTabEntity?.tabEntity?.sceneReveal.run {
                                    if ((this == null) || this.isEmpty())
                                        "Page_InformationFlow"
                                    else recommendTabEntity?.tabEntity?.sceneReveal
                                } ?: "Page_InformationFlow"
                            )
                            // The empty view starts in its loading state.
                            showLoadView()
                        })
                    setOnLoadMoreListener({
                        // A further page is requested only when the adapter already holds more
                        // than 4 items; with exactly 4, scrolling to the end does nothing.
                        if (data.size > 4) loadMoreHelper?.loadPageData()
                    }, binding.recyclerView)

                    binding.recyclerView.adapter = this
                }
                //添加item之间的间距分割线
                removeItemDecoration(decoration)
                // Removing before adding keeps the shared lazy decoration from being applied
                // twice.
                addItemDecoration(decoration)
                addOnScrollListener(ExposureScrollListener(1))
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        cardOperator.onScrollStateChanged(recyclerView, newState)
                    }

                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        releaseTaggedHolder()
                        // Reports the vertical offset first and the horizontal offset second, each
                        // recomputed from the recycler on every scroll step.
                        nestedScrollListener?.onNestedScroll(
                            recyclerView.computeVerticalScrollOffset(),
                            recyclerView.computeHorizontalScrollOffset()
                        )
                    }
                })
            } else {
                //如果PageSource 没有变，不用设置布局
                if (recommendListAdapter.pageSource == spanCount) return
                (layoutManager as? CrashCatchStaggeredGridLayoutManager)?.spanCount = spanCount
                // notifyDataSetChanged rebinds every item so cards pick up the new column count;
                // the early return above exits only this method.
                recommendListAdapter.pageSource = spanCount
                recommendListAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * 订阅点赞通知
     */
    private fun subscribeRxBus() {
        // The init block subscribes and onAttachedToWindow subscribes again, so the old
        // registration is dropped first to keep a single live subscription.
        if (eventObservable != null) {
            RxBus.get().unregister(RxBus.Event::class.java, eventObservable)
            eventObservable = null
        }
        eventObservable = RxBus.get().register(RxBus.Event::class.java).apply {
            // The Disposable is not kept and errors are ignored; ending the subscription relies on
            // RxBus unregister.
            observeOn(AndroidSchedulers.mainThread()).subscribe(object : Observer<RxBus.Event> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onError(e: Throwable) {
                }

                override fun onComplete() {

                }

                override fun onNext(t: RxBus.Event) {
                    // A praise event needs a Map payload; only a String "article_id" and a Boolean
                    // "praise_status" are read, and keys or values of other types are skipped.
                    if (t.tag == "event_tag_praise" && t.o != null) {
                        LogUtils.d("\u63a5\u6536\u70b9\u8d5e\u901a\u77e5")
                        var articleId = ""
                        var practiceStatus: Boolean? = null
                        (t.o as? Map<*, *>)?.let {
                            it.forEach {
                                if (it.key is String) {
                                    if (it.key == "article_id" && it.value is String) {
                                        articleId = it.value as String
                                    }
                                    if (it.key == "praise_status" && it.value is Boolean) {
                                        practiceStatus = it.value as Boolean
                                    }
                                }
                            }
                            // The adapter is updated only when both the article id and the status
                            // were found.
                            if (practiceStatus != null && articleId.isNotEmpty() && articleId.isNotEmpty()) {
                                recommendListAdapter.updatePraiseStatus(articleId, practiceStatus as Boolean)
                            }
                        }
                    }else if(t.tag == "live_subscribe_success"){//预约事件也在这里监听
                        // A live-subscription event reads only a String value under
                        // "live_subscribe_success_stream_code".
                        var streamCode = ""
                        (t.o as? Map<*, *>)?.let {
                            it.forEach {
                                if (it.key is String && it.key == "live_subscribe_success_stream_code" && it.value is String) {
                                    streamCode = it.value as String
                                }
                            }
                            if (streamCode.isNotEmpty()) {
                                //预约成功
                                try {
                                    // toLongOrNull yields null for a non-numeric code, and that
                                    // null is passed to the adapter as is; any exception thrown by
                                    // the update is swallowed.
                                    recommendListAdapter.updateSubscribeStatus(streamCode.toLongOrNull())
                                }catch (e:Exception){}
                            }
                        }
                    }
                }
            })
        }
    }

    override fun setFolded(folded: Boolean) {
        super.setFolded(folded)
    }

    override fun onShow() {
        // Becoming visible releases any holder still parked in the recycler's tag.
        releaseTaggedHolder()
    }

    override fun onHide() {
    }

    override fun onRefresh() {
        //滑到指定位置(通过 stopScroll 打断惯性滑动)
        binding.recyclerView.apply {
            if (scrollState != RecyclerView.SCROLL_STATE_IDLE) stopScroll()
            scrollToPosition(0)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        subscribeRxBus()
    }

    /**
     * Only the bus registration is dropped; eventObservable keeps its reference and subscribeRxBus
     * registers anew on the next attach.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        eventObservable?.let {
            RxBus.get().unregister(RxBus.Event::class.java, it)
        }
    }

    override fun getCurrentChildRv(): ChildRecyclerView? {
        return binding.recyclerView
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
    }

    fun exposeCards() {
        // Resuming and pausing cards is left entirely to CardOperator, acting on the current
        // recycler.
        cardOperator.resumeView(binding.recyclerView)
    }

    fun pauseCards() {
        cardOperator.pauseView(binding.recyclerView)
    }

    fun reload() {
        // Does nothing until setData has stored an entity; otherwise it scrolls to the top and
        // reloads from the stored tab entity.
        val entity = singleEntity ?: return
        onRefresh()
        loadMoreHelper?.apply {
            reloadWithEntity(entity.tabEntity)
        }
    }

    fun applyExitSource(exitSource: String = "") {
        val entity = singleEntity ?: return
        // Changes the stored entity's request params in place, enables the helper's cache and
        // reloads, so later requests carry the exit source.
        entity.requestParams.fromStrategy = true
        entity.requestParams.exitSource = exitSource
        loadMoreHelper?.useCache = true
        loadMoreHelper?.reloadWithEntity(entity.tabEntity)
    }

    fun setData(data: SingleRecommendEntity) {
        // The grid layout is refreshed on every call, even when the data matches the last values
        // and nothing is reloaded.
        updateSpanLayout(data)
        if (data.dataFlag != lastDataFlag
            || data.tabEntity.skuId != skuId
            || data.tabEntity.linkCode != linkCode
            || data.tabEntity.showArea != showArea
        ) {
            singleEntity = data
            lastDataFlag = data.dataFlag
            skuId = data.tabEntity.skuId
            linkCode = data.tabEntity.linkCode
            showArea = data.tabEntity.showArea
            // showInterested from the tab entity decides the adapter's card style.
            recommendListAdapter.cardStyle = data.tabEntity.showInterested
            recommendListAdapter.setReportData(
                data.requestParams,
                data.tabEntity.title
            )
            loadMoreHelper?.apply {
                // When fromStrategy is true the cache is turned on and no request is made here;
                // the list is filled only through reload or applyExitSource.
                useCache = data.requestParams.fromStrategy
                if (!data.requestParams.fromStrategy) {
                    reloadWithEntity(data.tabEntity)
                }
            }
        }
    }

    /**
     * Lazy, so the decoration is built on first use in updateSpanLayout, with zero top spacing.
     */
    private val decoration by lazy { TwoCardFlowDecoration().apply { topSpacing = 0 } }

    override fun setNestedScrollListener(listener: INestedScrollListener) {
        nestedScrollListener = listener
    }

    fun setNoMoreTextColor(color: Int) {
        recommendListAdapter.textColor = color
    }

    fun setProductCardBgColor(color: Int) {
        recommendListAdapter.backgroundColor = color
    }

    fun setRecommendTitle(title: View) {
        // Replaces anything already in flowContainer with the given view.
        binding.flowContainer.removeAllViews()
        binding.flowContainer.addView(title)
    }

    fun setRecommendTitleText(title: String?) {
        binding.titleView.text = title
        // Setting the text also makes the title visible, even when the text is null.
        binding.titleView.visibility = VISIBLE
    }

    fun setRecommendTitleVisible(show: Boolean) {
        // Toggles the whole container, not just titleView.
        binding.flowContainer.visibility = if (show) VISIBLE else GONE
    }

    fun setResponseCallback(responseCallBack: ((levelType: Int, cardData: MutableList<RecommendProductCardInfoBean?>?) -> Unit)?) {
        // A page that came back empty (or failed) reaches the callback as null.
        loadMoreHelper?.pageLoadedCallback = responseCallBack?.let { callback ->
            { levelType: Int, cardData: List<RecommendProductCardInfoBean>? ->
                callback(levelType, cardData?.toMutableList<RecommendProductCardInfoBean?>())
            }
        }
    }
}
