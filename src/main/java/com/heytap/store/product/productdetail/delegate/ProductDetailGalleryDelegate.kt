/*
 * Drives the product-detail image gallery: a horizontal RecyclerView with a BannerLayoutManager,
 * an "n/total" index label, an optional ad image, a navigation bar and up to two pendant entries.
 * onInitialize must run first; it wires the layout manager, scroll listener and LiveData observers
 * and starts a state poll. Each onProductDataLoaded then picks an adapter, computes itemCount and
 * rebuilds the gallery. Scrolls, navigation-bar taps and the large-image viewer all end in
 * onPageSelected, which resumes only the selected video holder and updates selectedIndex.
 * selectedIndex and isVideoPlaying then decide the indicator, ad-image and status-bar state.
 */
package com.heytap.store.product.productdetail.delegate

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.util.Log
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.heytap.store.base.core.navigation.SystemUiHelper
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.core.util.NullObjectUtil
import com.heytap.store.base.core.util.statistics.StatisticsUtil
import com.heytap.store.base.core.util.statistics.bean.SensorsBean
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.imagepicker.gallerypager.LastViewFactory
import com.heytap.store.platform.imagepicker.gallerypager.OnItemChangedListener
import com.heytap.store.platform.tools.DeviceUtils
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.BR
import com.heytap.store.product.R
import com.heytap.store.product.common.widget.BannerLayoutManager
import com.heytap.store.product.productdetail.IGalleryAdapter
import com.heytap.store.product.productdetail.adapter.ProductGalleryAdapter
import com.heytap.store.product.productdetail.adapter.ProductGalleryBAdapter
import com.heytap.store.product.productdetail.adapter.holder.Gallery3dItemViewHolder
import com.heytap.store.product.productdetail.adapter.holder.GalleryEvaluateViewHolder
import com.heytap.store.product.productdetail.adapter.holder.GalleryIntroViewHolder
import com.heytap.store.product.productdetail.adapter.holder.GalleryVideoItemViewHolder
import com.heytap.store.product.productdetail.adapter.holder.IGalleryVideoHolder
import com.heytap.store.product.productdetail.data.NavigationData
import com.heytap.store.product.productdetail.data.NavigationDetail
import com.heytap.store.product.productdetail.data.ProductDetailDataBean
import com.heytap.store.product.productdetail.data.newdata.GoodsDetailForm
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.utils.getPadMinWidth
import com.heytap.store.product.productdetail.widget.ProductNavigationBar
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

/**
 * 橱窗图代理
 * 
 * 负责商品橱窗图的展示、交互和状态管理，包括:
 * - 橱窗图轮播展示
 * - 视频播放控制
 * - 悬浮按钮显示
 * - 全屏图片查看
 * - 状态栏样式调整
 */
class ProductDetailGalleryDelegate : ProductDetailBaseDelegate() {

    /**
     * Last data received from navigationLiveData; pendant click and exposure tracking read
     * details[index] from it, so it is assigned before bindPendants runs.
     */
    private var navigationData: NavigationData? = null

    /** 是否为平板布局 */
    private var isPad = false

    /** 橱窗图适配器 */
    private var galleryAdapter: IGalleryAdapter<*>? = null

    /** 橱窗图总数 */
    private var itemCount = 0

    /** 是否包含视频 */
    private var hasVideo = false

    /** 视频是否正在播放 */
    private var isVideoPlaying = false

    /** 商品详情数据 */
    private var productData: ProductDetailDataBean? = null

    /**
     * Target of the top pendant, taken from the first navigation entry and posted to
     * openUrlLiveData on click, or an empty string when unset.
     */
    private var pendantTopLink: String? = null

    /**
     * Target of the bottom pendant, taken from the second navigation entry and handled the same
     * way as the top one.
     */
    private var pendantBottomLink: String? = null

    /**
     * 评论区域点击监听器
     * 用于跳转到评论详情
     */
    private val commentListener: (String, String) -> Unit = { commentDetailPage, tagId ->
        manager.openCommentDetail(commentDetailPage, tagId)
    }

    /**
     * 滚动到Tab页面
     */
    private val scrollToTab: (Int) -> Unit = { index ->
        manager.scrollToPosition(index)
    }

    /**
     * 显示大图查看器
     */
    private val showLargeImage: (Int, List<String>, LastViewFactory, OnItemChangedListener) -> Unit =
        { index, imageList, factory, listener ->
            manager.showLargeImages(index, imageList, factory, listener)
        }

    /**
     * 橱窗图RecyclerView
     */
    private val recyclerView: RecyclerView by lazy {
        // Lazy lookups like this one resolve only on first access, so they must not be touched
        // before binding is available.
        binding.root.findViewById(R.id.pf_product_product_detail_gallery_view)
    }

    /**
     * 索引指示器
     */
    private val indexView: TextView by lazy {
        binding.root.findViewById(R.id.pf_product_product_detail_gallery_index)
    }

    /**
     * 广告图视图
     */
    private val adImgView: ImageView by lazy {
        binding.root.findViewById(R.id.pf_product_product_detail_gallery_ad_img)
    }

    /**
     * 橱窗导航区域
     */
    private val navigationView: View by lazy {
        binding.root.findViewById(R.id.pf_product_navigation_layout)
    }

    /**
     * 导航栏
     */
    private val navigationBar: ProductNavigationBar by lazy {
        binding.root.findViewById(R.id.pf_product_navigation_bar)
    }

    /**
     * 线性布局管理器
     */
    private val layoutManager: BannerLayoutManager by lazy {
        // The same manager is attached to recyclerView in onInitialize and is read for the current
        // position, scrolling and visible-range queries.
        BannerLayoutManager(recyclerView.context, recyclerView)
    }

    /**
     * 视频持有者列表
     */
    private val videoHolders: MutableList<IGalleryVideoHolder> = ArrayList()

    /**
     * 当前选中索引
     */
    private var selectedIndex = -1

    /** 挂件容器可见性 */
    var pendantContainerVisibility = MutableLiveData<Int>()
    /**
     * The pendant layout binding gets this delegate as its variable, so these LiveData fields feed
     * its visibility, image and title; the bottom pendant has a matching set.
     */
    var pendantTopVisibility = MutableLiveData<Int>()
    var pendantTopUrl = MutableLiveData<String>()
    var pendantTopTitle = MutableLiveData<String>()
    var pendantBottomVisibility = MutableLiveData<Int>()
    var pendantBottomUrl = MutableLiveData<String>()
    var pendantBottomTitle = MutableLiveData<String>()

    /**
     * 图标尺寸
     */
    val drawableSize: Int by lazy {
        // 20 dp converted to pixels once, on first read.
        SizeUtils.dp2px(20)
    }

    /**
     * RecyclerView滚动监听器
     * 用于检查滚动位置和最后项展示更多样式
     */
    private val onScrollListener: RecyclerView.OnScrollListener =
        object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {

                // Positions equal to itemCount are the trailing item after the counted gallery
                // entries, so they never become the selection; re-selecting the current index is
                // also skipped.
                val lastCompleteVisPosition: Int = layoutManager.currentPosition
                if (lastCompleteVisPosition != itemCount && lastCompleteVisPosition != selectedIndex) {
                    galleryAdapter?.getItemLayout(lastCompleteVisPosition)?.let {
                        // Keeps the navigation bar tab in step with the item scrolled into place,
                        // when the adapter reports a layout for it.
                        navigationBar.selectPosition(it)
                    }
                    onPageSelected(lastCompleteVisPosition)
                }

                updateScrollState(lastCompleteVisPosition, dx > 0)
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Only when scrolling settles is the trailing item checked, so a fling past it
                    // does not open the tab midway.
                    checkLastItemExposure()
                }
            }
        }

    /**
     * 大图查看器项变化监听器
     * 用于同步列表滚动位置
     */
    private val onItemChangeListener: OnItemChangedListener = object : OnItemChangedListener {
        override fun onItemChanged(position: Int, drawee: View?) {
            // Positions coming back from the large-image viewer count only images, so scrollToItem
            // converts them to adapter positions.
            scrollToItem(position)
        }

        override fun onScrollToProductDetail() {
            scrollToTab(2)
        }
    }

    /**
     * 点击事件回调
     * @param url 图片地址
     * @param index 图片索引
     */
    private val onItemClickCallback: (String, Int) -> Unit = { url, index ->
        ProductDetailDataReport.reportGalleryClick("橱窗图-点击", index.toString())
        showLargeImageViewer(url)
    }

    /**
     * Public so the inflated pendant layout can use it; every pendant click goes through
     * onPendantClick.
     */
    val clickListener: View.OnClickListener = View.OnClickListener { v ->
        onPendantClick(v)
    }

    /**
     * Builds the trailing page for the large-image viewer: a full-size inflated footer with black
     * background and themed text color.
     */
    private fun createFooterView(context: Context): View {
        val view: View = View.inflate(
            adImgView.context, R.layout.pf_product_product_detail_gallery_footer_item, null
        )
        view.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
        )
        view.findViewById<TextView>(R.id.pf_product_last_text).setTextColor(
            ContextCompat.getColor(view.context, com.heytap.store.base.core.R.color.oui_color_bg_top)
        )
        view.setBackgroundColor(Color.parseColor("#000000"))
        return view
    }

    /**
     * An empty or null list hides an already inflated container and does nothing otherwise. A
     * non-empty list inflates the stub at most once, fills the top slot from entry 0 and the
     * bottom slot from entry 1, and hides a slot that has no entry; entries past the second are
     * ignored.
     */
    private fun bindPendants(naviList: List<NavigationDetail>?) {
        val stub = binding.galleryInclude.pendantStub
        if (naviList.isNullOrEmpty()) {
            if (!stub.isInflated) return
            pendantContainerVisibility.value = View.GONE
        } else {
            // The listener is set before inflate() so the new view gets its data binding before
            // the LiveData values below are read.
            stub.setOnInflateListener { viewStub, inflated ->
                onPendantInflated(viewStub, inflated)
            }
            if (!stub.isInflated) {
                stub.viewStub?.inflate()
            }
            pendantContainerVisibility.value = View.VISIBLE
            naviList.getOrNull(0)?.let { detail ->
                pendantTopVisibility.value = View.VISIBLE
                pendantTopUrl.value = detail.pic
                pendantTopTitle.value = detail.title
                pendantTopLink = detail.link
                val firstItemView = stub.root.findViewById<View>(R.id.pf_product_gallery_pendant_top)
                // Exposure is attached to the view for slot 0, which matches details[0] of
                // navigationData.
                trackPendantExposure(firstItemView, 0)
            } ?: run { pendantTopVisibility.value = View.GONE }
            naviList.getOrNull(1)?.let { detail ->
                pendantBottomVisibility.value = View.VISIBLE
                pendantBottomUrl.value = detail.pic
                pendantBottomTitle.value = detail.title
                pendantBottomLink = detail.link
                val firstItemView = stub.root.findViewById<View>(R.id.pf_product_gallery_pendant_bottom)
                trackPendantExposure(firstItemView, 1)
            } ?: run { pendantBottomVisibility.value = View.GONE }
            // Pushes the new LiveData values into the pendant views right away rather than on the
            // next frame.
            stub.binding?.executePendingBindings()
        }
    }

    private fun onPendantInflated(viewStub: ViewStub, inflated: View) {
        // Binds the inflated pendant view with the fragment as lifecycle owner so it observes the
        // LiveData fields, with this delegate as its variable.
        val bind = DataBindingUtil.bind<ViewDataBinding>(inflated)
        bind?.let {
            it.lifecycleOwner = fragment
            it.setVariable(BR.delegate, this)
        }
    }

    /**
     * 应用状态栏样式
     * @param context Activity上下文
     */
    private fun applyStatusBarTextByDarkMode(context: Activity) {

        if (COUIDarkModeUtil.b(context)) {
            SystemUiHelper.setStatusBarTextWhite(context)
        } else {
            SystemUiHelper.setStatusBarTextBlack(context)
        }
    }

    /**
     * Forces white status-bar text while a video plays, whatever the theme; otherwise the
     * dark-mode rule applies.
     */
    private fun applyStatusBarTextByPlaying(context: Activity) {
        if (!isVideoPlaying) {
            applyStatusBarTextByDarkMode(context)
        } else {
            SystemUiHelper.setStatusBarTextWhite(context)
        }
    }

    /**
     * 更新索引文本
     * @param index 当前索引
     */
    private fun updateIndexText(index: Int) {
        // Shows a 1-based position against the total, e.g. index 2 with 7 items gives "3/7".
        indexView.text = (index + 1).toString() + "/" + itemCount
    }

    /**
     * 更新橱窗图布局
     * 根据屏幕宽度设置布局参数
     * 
     * @param galleryView 橱窗图视图
     */
    private fun updateGalleryLayout(galleryView: View) {
        // Below 600 dp the gallery is a 1:1 square with height 0 so the ratio constraint sizes it;
        // at 600 dp or more it has a fixed 540 dp height. The ad image is then padded so its
        // content spans getPadMinWidth; e.g. a 2000 px screen and a 1600 px minimum give 200 px
        // each side, and no padding is set when the result is not positive.
        val screenWidth: Int = DisplayUtil.getScreenWidth(context)

        if (screenWidth < SizeUtils.dp2px(600)) {
            adImgView.setPadding(0, 0, 0, 0)
            galleryView.layoutParams.height = 0
            (galleryView.layoutParams as? ConstraintLayout.LayoutParams)?.dimensionRatio = "1:1"
            galleryView.requestLayout()
            isPad = false
            updatePadding(false)
        } else {
            isPad = true
            (galleryView.layoutParams as? ConstraintLayout.LayoutParams)?.dimensionRatio = null
            galleryView.layoutParams.height = DisplayUtil.dip2px(540f)
            galleryView.requestLayout()
            val marginHorizontal: Int = (DisplayUtil.getScreenWidth(adImgView.context) - getPadMinWidth) / 2
            if (marginHorizontal > 0) {
                adImgView.setPadding(marginHorizontal, 0, marginHorizontal, 0)
            }
            updatePadding(true)
        }
    }

    private fun resumeVideoAt(position: Int) {
        // findViewHolderForLayoutPosition returns null for positions not laid out, so nothing is
        // resumed until the holder exists.
        val holder = recyclerView.findViewHolderForLayoutPosition(position)
        if (holder is IGalleryVideoHolder) holder.onResume()
    }

    /**
     * Only holders currently laid out are updated; each video or intro holder gets the new padding
     * and is rebound through notifyItemChanged.
     */
    private fun updatePadding(isPad: Boolean) {
        galleryAdapter?.let { adapter ->
            for (i in 0 until itemCount) {
                val holder = recyclerView.findViewHolderForLayoutPosition(i)
                if (holder is GalleryVideoItemViewHolder) {
                    holder.updatePadding(isPad)
                    adapter.notifyItemChanged(i)
                }
                if (holder is GalleryIntroViewHolder) {
                    holder.updatePadding(isPad)
                    adapter.notifyItemChanged(i)
                }
            }
        }
    }

    /**
     * Polls the selected holder: intro and video holders report their own playback, a 3D holder
     * always counts as playing. The indicator and ad image are hidden during playback. The method
     * reposts itself every 50 ms, so once started the poll keeps running for the view's lifetime.
     */
    private fun refreshVideoState() {
        val holder = recyclerView.findViewHolderForLayoutPosition(selectedIndex)

        isVideoPlaying = when (holder) {
            is GalleryIntroViewHolder -> holder.isPlaying()
            is GalleryVideoItemViewHolder -> holder.isPlaying()
            is Gallery3dItemViewHolder -> true //3D 一直是播放状态
            else -> false
        }

        updateIndicatorVisibility(if (isVideoPlaying) View.GONE else View.VISIBLE)

        recyclerView.postDelayed({ refreshVideoState() }, 50)
    }

    private fun updateScrollState(lastCompleteVisPosition: Int, isScrollX: Boolean) {
        layoutManager.findFirstVisibleItemPosition()
    }

    /**
     * 初始化橱窗图
     * 设置适配器和加载数据
     */
    private fun setupGallery() {
        // With no navigation list the plain adapter is used; otherwise the B adapter, which also
        // forwards comment taps to the manager.
        val naviData = productData?.goodsDetailForm?.naviDetail?.naviList

        galleryAdapter = if (NullObjectUtil.isNullOrEmpty(naviData)) {
            ProductGalleryAdapter()
        } else {
            val adapter = ProductGalleryBAdapter()
            adapter.commentListener = commentListener
            adapter
        }

        // Callbacks are attached only when the adapter is a RecyclerView.Adapter; the player
        // callback keeps isVideoPlaying in step and refreshes the status bar.
        recyclerView.adapter = (galleryAdapter as? RecyclerView.Adapter<*>)?.apply {
            galleryAdapter?.onItemAction = onItemClickCallback
            galleryAdapter?.playerListener = { isPlaying ->
                isVideoPlaying = isPlaying
                applyStatusBarStyle()
            }
        }

        galleryAdapter?.updateStatus(2)
        galleryAdapter?.bindDetail(productData)

        // Each new product starts from the first gallery item.
        layoutManager.scrollToPositionWithOffset(0, 0)

        // The ad image shows only when one exists and the price-bar switch is not on; both other
        // cases hide it.
        if (productData?.galleryData?.adImage != null && productData?.priceBarAbSwitch == true) {
            adImgView.visibility = View.GONE
        } else if (productData?.galleryData?.adImage != null) {
            ImageLoader.load(
                productData?.galleryData?.adImage ?: "", adImgView
            )
            adImgView.visibility = View.VISIBLE
        } else {
            adImgView.visibility = View.GONE
        }

        // Reset per product so a video from earlier data does not shift scrollToItem positions.
        hasVideo = false
        val galleryData = productData?.galleryData?.itemData ?: emptyList()

        galleryData.forEach {
            if (it.type == "video") {
                hasVideo = true
            }
        }
        viewModel.loadGalleryPendant()
        // Marked as the first selection so it is not reported as a switch; if selectedIndex is
        // already 0 only the label text is refreshed.
        updateIndex(0, true)
    }

    private fun observeEvaluation() {
        // Stores the evaluation on the B adapter for holders bound later and pushes it into any
        // evaluation holder laid out now.
        viewModel.evaluationLiveData.observe(fm) { bean ->
            if (galleryAdapter != null) {
                (galleryAdapter as? ProductGalleryBAdapter)?.evaluation = bean

                for (i in 0 until itemCount) {
                    val holder = recyclerView.findViewHolderForLayoutPosition(i)
                    if (holder is GalleryEvaluateViewHolder) {
                        holder.evaluation = bean
                        galleryAdapter?.notifyItemChanged(i)
                    }
                }
            }
        }
    }

    private fun observeNavigation() {
        // Null emissions are ignored, so existing pendants stay as they are until real data
        // arrives.
        viewModel.navigationLiveData.observe(fm) { data: NavigationData? ->
            data?.let {
                navigationData = it
                bindPendants(it.details)
            }
        }
    }

    @SensorsDataInstrumented
    private fun onPendantClick(view: View) {
        // Matches the clickable containers of the two pendants; each posts its link, or an empty
        // string when none is set, and reports which slot was tapped.
        if (view.id == R.id.pf_product_ll_gallery_pendant_top) {
            viewModel.openUrlLiveData.postValue(pendantTopLink ?: "")
            trackPendantClick(0)
        } else if (view.id == R.id.pf_product_gallery_ll_pendant_bottom) {
            viewModel.openUrlLiveData.postValue(pendantBottomLink ?: "")
            trackPendantClick(1)
        }
        // Reports the click to the Sensors auto-track helper whichever branch ran.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }

    private fun trackPendantClick(index: Int) {
        val dataList = ArrayList<Pair<String, String>>()
        // With no navigation data the list stays empty and the click is still reported without
        // extra fields.
        navigationData?.details?.get(index)?.let { detail ->
            dataList.add(Pair("adName", detail.title ?: ""))
            dataList.add(Pair("module_code", navigationData?.advertId?.toString() ?: ""))
            dataList.add(Pair("page_url", detail.link ?: ""))
            dataList.add(Pair("sku_id", viewModel.skuId))
        }

        ProductDetailDataReport.reportElementClick(
            "300",
            "商品详情页",
            "34",
            "",
            "01",
            "3003401",
            "商详橱窗挂件点击",
            dataList
        )
    }

    private fun trackPendantExposure(view: View, index: Int) {
        val dataList = ArrayList<Pair<String, String>>()
        // Fields are the same as for clicks, and the exposure is attached to the given view rather
        // than sent at once.
        navigationData?.details?.get(index)?.let { detail ->
            dataList.add(Pair("adName", detail.title ?: ""))
            dataList.add(Pair("module_code", navigationData?.advertId?.toString() ?: ""))
            dataList.add(Pair("page_url", detail.link ?: ""))
            dataList.add(Pair("sku_id", viewModel.skuId))
        }

        ProductDetailDataReport.attachModuleExposure(
            view,
            "300",
            "商品详情页",
            "34",
            "",
            "01",
            "3003401",
            "商详橱窗挂件曝光",
            dataList
        )
    }

    /**
     * Sends one ProductPageExposure event with the shared product fields from
     * ProductDetailDataReport; with a null form the dot_number value becomes the text "null".
     */
    private fun reportNaviExposure(goodsDetailForm: GoodsDetailForm?) {

        val sensorsBean: SensorsBean = SensorsBean()
        sensorsBean.setValue("transparent", SensorsBean.transparent)
        sensorsBean.setValue("experiment_id", StatisticsUtil.experimentId)
        sensorsBean.setValue("search_id", ProductDetailDataReport.searchId)
        sensorsBean.setValue("product_ID_SPU", ProductDetailDataReport.spuId)
        sensorsBean.setValue("product_ID", ProductDetailDataReport.productId)
        sensorsBean.setValue(
            "first_category", ProductDetailDataReport.firstCategory
        )
        sensorsBean.setValue(
            "second_category", ProductDetailDataReport.secondCategory
        )
        sensorsBean.setValue(
            "promotion_type", ProductDetailDataReport.promotionType
        )
        sensorsBean.setValue(
            "product_name", ProductDetailDataReport.productName
        )
        sensorsBean.setValue(
            "bty_type", ProductDetailDataReport.btyType
        )
        sensorsBean.setValue(
            "dot_type", "橱窗导航"
        )
        sensorsBean.setValue("dot_number", goodsDetailForm?.getNaviDotNum().toString())
        StatisticsUtil.sensorsStatistics("ProductPageExposure", sensorsBean)
    }

    /**
     * 滚动到指定项
     * @param position 目标位置
     */
    private fun scrollToItem(position: Int) {
        // Negative positions, such as a url not found by indexOf in showLargeImageViewer, are
        // ignored.
        if (position < 0) {
            return
        }

        var pos = position

        // In the B adapter the viewer's list holds only view-type-1 items, so the loop counts them
        // until the count reaches position. For example, types [0,1,1,2,1] and position 2 reach
        // adapter index 4.
        val adapter = galleryAdapter as? ProductGalleryBAdapter
        if (adapter != null) {
            var itPosition = -1
            for ((i, _) in adapter.data.withIndex()) {
                if (adapter.getItemViewType(i) == 1 && position == ++itPosition) {
                    layoutManager.scrollToPositionWithOffset(i, 0)
                    galleryAdapter?.getItemLayout(i)?.let { navigationBar.selectPosition(it) }
                    onPageSelected(i)
                }
            }
        } else {
            val count = itemCount
            // Galleries of two or fewer items are never scrolled from the viewer.
            if (count <= 2) {
                return
            }
            if (hasVideo) {
                // With a video, image positions are moved up one, which assumes a single non-image
                // item sits before the images; e.g. viewer position 0 goes to adapter position 1.
                pos++
            }
            // Moving past the end would land on the trailing item, so that case stops here.
            if (pos == count) {
                return
            }
            layoutManager.scrollToPositionWithOffset(pos, 0)
            onPageSelected(pos)
        }
    }

    /**
     * 更新指示器可见性
     * 隐藏或显示指示器文本和品牌广告图
     * @param vis 可见性
     */
    private fun updateIndicatorVisibility(vis: Int) {
        indexView.visibility = vis

        // With the plain adapter the ad image follows the indicator whenever an ad exists and the
        // price-bar switch is off.
        if (galleryAdapter is ProductGalleryAdapter) {
            // The default adapter shows the ad image whenever the indicator is shown, an ad
            // image exists and the price-bar switch is off.
            adImgView.visibility =
                if (vis == View.VISIBLE && productData?.galleryData?.adImage != null && productData?.priceBarAbSwitch != true) View.VISIBLE else View.GONE
        } else {
            val isVisible = vis == View.VISIBLE

            // With the B adapter the ad image also needs the selected item's layout to be 0; an
            // adapter that reports none counts as 0.
            val layout =
                galleryAdapter?.getItemLayout(selectedIndex) ?: 0

            adImgView.visibility = if (isVisible && layout == 0 && productData?.galleryData?.adImage != null && productData?.priceBarAbSwitch != true) View.VISIBLE else View.GONE
        }
    }

    /**
     * 检查最后一项的曝光状态
     * 当最后一项可见比例超过85%时，跳转到详情Tab
     */
    private fun checkLastItemExposure() {
        // Only the trailing item at index itemCount counts; when over 85 % of it is on screen the
        // manager scrolls to tab 2 and a "more" click is reported.
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        if (lastVisibleItemPosition == itemCount) {
            val viewByPosition = layoutManager.findViewByPosition(lastVisibleItemPosition)
            if (viewByPosition != null) {
                val visibleRatio: Int = visibleRatio(viewByPosition)
                if (visibleRatio > 85) {
                    scrollToTab(2)
                    ProductDetailDataReport.reportGalleryClick("橱窗图-更多")
                }
            }
        }
    }

    /**
     * 计算视图可见比例
     * @param v 要计算的视图
     * @return 可见比例（0-100）
     */
    private fun visibleRatio(v: View): Int {
        // Returns 0 when the view is hidden, right of the screen or has no visible right edge, and
        // 100 when its right edge is fully inside. Otherwise it is the share of width left of the
        // screen's right edge; e.g. width 1000, left at 400, screen 1080 gives 68.
        val r = Rect()
        val location = IntArray(2)
        v.getLocalVisibleRect(r)
        v.getLocationOnScreen(location)
        val width = v.width
        val shown = v.isShown
        if (r.right <= 0 || location[0] > DeviceUtils.getScreenWidth() || !shown) return 0
        if (r.right == width) {
            return 100
        } else if (r.right > 0) {
            return (DeviceUtils.getScreenWidth() - location[0]) * 100 / width
        } else if (r.right in 1..<width) {
            return r.right * 100 / width
        }
        return 100
    }

    /**
     * 处理橱窗图布局变化
     * 当平板布局状态变化时更新布局
     * 
     * @param galleryView 橱窗图视图
     */
    private fun onGalleryLayoutChanged(galleryView: RecyclerView) {
        // Runs on every global layout, but only re-applies the layout when the pad state has
        // flipped, so requestLayout in updateGalleryLayout does not retrigger it endlessly.
        val screenWidth = DisplayUtil.getScreenWidth(context)

        val isPadLayout = screenWidth >= SizeUtils.dp2px(600)

        if (isPad != isPadLayout) {
            updateGalleryLayout(galleryView)
        }
    }

    /**
     * 显示大图查看器
     * @param url 点击的图片地址
     */
    private fun showLargeImageViewer(url: String) {

        // 导航区域可见时使用导航商品图，否则使用橱窗图列表
        val list: List<String> = if (navigationView.visibility == View.VISIBLE) {
            // When the navigation area shows, the viewer lists the navigation goods' images;
            // otherwise it lists the gallery images. In both cases only "img" entries are kept,
            // and a missing url becomes an empty string.
            productData?.goodsDetailForm?.naviDetail?.naviGoodsInfo?.galleryResource?.filter {
                it.type == "img"
            }?.map { it.url ?: "" } ?: emptyList()
        } else {
            productData?.galleryData?.itemData?.filter {
                it.type == "img"
            }?.map { it.url ?: "" } ?: emptyList()
        }

        // 为大图查看器的尾部添加一个View
        val factory = LastViewFactory { context -> createFooterView(context) }
        // 打开大图查看器
        showLargeImage(list.indexOf(url), list, factory, onItemChangeListener)
    }

    /**
     * 更新当前选中索引
     * @param index 新索引
     */
    @SuppressLint("SetTextI18n")
    fun updateIndex(index: Int, isFirst: Boolean = false) {
        // The label is always refreshed through post, so it reflects itemCount after the current
        // layout pass even when the index is unchanged.
        indexView.post { updateIndexText(index) }
        if (index == selectedIndex) {
            return
        }

        // The first selection (isFirst, or selectedIndex still -1) is not reported as a page switch.
        val first = isFirst || selectedIndex < 0
        selectedIndex = index
        Log.d("frytest", "updateIndex:" + indexView.text)
        if (!first) {
            ProductDetailDataReport.reportGalleryClick("橱窗图-切换", index.toString())
        }
    }

    /**
     * 应用状态栏样式
     */
    fun applyStatusBarStyle() {
        val activity = context as? Activity ?: return
        // Only the first item takes playback into account; other items follow the dark-mode rule
        // alone.
        if (selectedIndex == 0) {
            applyStatusBarTextByPlaying(activity)
        } else {
            applyStatusBarTextByDarkMode(activity)
        }
    }

    /**
     * 页面选中处理
     * 控制视频播放状态
     * @param position 选中位置
     */
    fun onPageSelected(position: Int) {
        // Only bound holders are touched: the selected one resumes and all others pause, so at
        // most one gallery video plays.
        for (i in 0..<itemCount) {
            val holder = recyclerView.findViewHolderForLayoutPosition(i)
            if (holder is IGalleryVideoHolder) {
                if (i == position) {
                    holder.onResume()
                } else {
                    holder.onPause()
                }
            }
        }
        updateIndex(position)
    }

    /**
     * 触发评论区域点击
     * 用于外部调用评论点击事件
     */
    fun clickEvaluation() {
        // Acts only when the selected item is an evaluation holder, by simulating a tap on its
        // click view.
        val holder = recyclerView.findViewHolderForLayoutPosition(selectedIndex)
        if (holder is GalleryEvaluateViewHolder) {
            val click: View? = holder.itemView.findViewById<View?>(R.id.click)
            click?.performClick()
        }
    }

    /**
     * 暂停所有视频播放
     */
    fun pauseAllVideos() {
        // Does nothing before an adapter exists; afterwards clears the playing flag and pauses
        // every bound video holder.
        if (galleryAdapter != null) {
            isVideoPlaying = false
            for (i in 0..<itemCount) {
                val holder = recyclerView.findViewHolderForLayoutPosition(i)
                if (holder is IGalleryVideoHolder) {
                    (holder).onPause()
                }
            }
        }
    }

    /**
     * 恢复当前视频播放
     */
    fun resumeCurrentVideo() {
        // Skipped while the flag says a video is already playing.
        if (isVideoPlaying) return
        resumeVideoAt(selectedIndex)
    }

    /**
     * 商品数据加载完成回调
     * 初始化橱窗图和导航区域
     * @param data 商品数据
     */
    override fun onProductDataLoaded(data: ProductDetailDataBean) {
        // Videos from the previous product are paused before the data and adapter are replaced.
        if (galleryAdapter != null) {
            isVideoPlaying = false
            pauseAllVideos()
        }

        this@ProductDetailGalleryDelegate.productData = data

        val naviList = data.goodsDetailForm?.naviDetail?.naviList

        val hasNaviData = naviList != null && naviList.isNotEmpty()

        // A non-empty navigation list shows the navigation bar and reports its exposure; a tapped
        // bar entry maps to an adapter position through getItemSpan, scrolls there and reports the
        // module name.
        if (hasNaviData) {
            navigationView.visibility = View.VISIBLE

            reportNaviExposure(data.goodsDetailForm)

            navigationBar.setData(data)
            navigationBar.setItemChangeListener(object : ProductNavigationBar.ItemChangeListener {
                override fun onItemSelected(position: Int) {
                    galleryAdapter?.getItemSpan(position)?.let {
                        layoutManager.scrollToPosition(it)
                        onPageSelected(it)

                        data.goodsDetailForm?.getNaviModule(position)?.let { navi: String? ->
                            ProductDetailDataReport.reportGalleryClick(
                                navi!!
                            )
                        }
                    }

                }
            })

            // Count is navigation entries plus navigation gallery resources minus one; e.g. 3
            // entries and 5 resources give 7. The forced unwraps hold only because hasNaviData
            // proved this list non-null.
            itemCount =
                data.goodsDetailForm!!.naviDetail!!.naviList!!.size + (data.goodsDetailForm?.naviDetail?.naviGoodsInfo?.galleryResource?.size
                    ?: 0) - 1
        } else {
            navigationView.visibility = View.GONE

            itemCount = data.galleryData?.itemData?.size ?: 0
        }

        setupGallery()

        // Resumes the first item after 50 ms so its holder has been laid out by the new adapter.
        recyclerView.postDelayed({ resumeVideoAt(0) }, 50)
    }

    /**
     * 初始化方法
     * 设置RecyclerView等基础组件
     */
    override fun onInitialize() {
        // The layout manager is set before the scroll listener is added, since the listener reads
        // its current position.
        val galleryView = binding.galleryInclude.galleryView

        recyclerView.layoutManager = layoutManager
        recyclerView.addOnScrollListener(onScrollListener)

        galleryView.viewTreeObserver.addOnGlobalLayoutListener {
            onGalleryLayoutChanged(galleryView)
        }

        applyStatusBarStyle()

        updateGalleryLayout(galleryView)

        observeNavigation()
        observeEvaluation()

        // Starts the 50 ms playback poll after 500 ms, giving the first layout time to finish.
        recyclerView.postDelayed({ refreshVideoState() }, 500)
    }
}
