/*
 * Hosts a looping banner carousel: it inflates its layout, wires a RecyclerView to a custom layout
 * manager and adapter, and reports banner clicks using the page and element fields set by the
 * caller. Views are bound in init, then the RecyclerView gets its layout manager, adapter, snap,
 * exposure and indicator hookups. setData then tells the layout manager the real item count and
 * jumps to a start position far from zero.
 */
package com.heytap.store.business.comment.widgets.carousel_banner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.heytap.store.base.core.util.exposure.ExposureScrollListener
import com.heytap.store.business.comment.R
import com.heytap.store.business.comment.data.entity.AdvertData
import com.heytap.store.business.comment.utils.formatPosition
import com.heytap.store.business.comment.utils.reportElementClick
import com.heytap.store.business.comment.widgets.carousel_banner.video.SnapOnScrollListener

class CarouselBannerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 1,
) : FrameLayout(context, attrs, defStyle) {

    private lateinit var backgroundView: ImageView
    private lateinit var contentRv: RecyclerView
    private lateinit var carouselIndicator: CarouselBannerIndicatorView

    /**
     * These analytics fields are read only when a click happens, so values assigned after setData
     * still apply to later clicks.
     */
    var pageId: String = ""
    var pageName: String = ""
    var moduleId: String = ""
    var positionId: String = ""
    var elementId: String = ""
    var elementName: String = ""

    private var dataCount = 0

    /**
     * Built lazily from contentRv, so it must not be touched before initView has assigned that
     * view.
     */
    private val carouselBannerLayoutManager by lazy {
        CarouselBannerLayoutManager(context, contentRv).apply {
            setSpeed(150f) // the scroll speed
            isItemPrefetchEnabled = true
            initialPrefetchItemCount = 3
        }
    }

    private val carouselBannerAdapter by lazy {
        CarouselBannerAdapter(carouselBannerLayoutManager).apply {
            // The adapter passes a zero-based index that is shifted to one-based, so index 0
            // reports position (1).formatPosition() and an elementId ending in that same text.
            onItemClickListener = { bannerId: String?, bannerTitle: String?, index: Int ->
                // 点击事件track上报
                reportElementClick(
                    pageId = pageId,
                    pageName = pageName,
                    moduleId = moduleId,
                    module = "",
                    positionId = (index + 1).formatPosition(),
                    elementId = elementId + (index + 1).formatPosition(),
                    elementName = elementName,
                    listOf(
                        Pair("banner_id", bannerId),
                        Pair("banner_title", bannerTitle),
                    )
                )
            }
        }
    }

    /**
     * initView assigns the lateinit views before anything reads them.
     */
    init {
        initView()
    }

    private fun setupRecycler() {
        // The guard skips all wiring if contentRv was never bound.
        if (::contentRv.isInitialized) contentRv.let {
            // 注册
            (context as? AppCompatActivity)?.let { t ->
                t.lifecycle.addObserver(carouselBannerLayoutManager)
            }
            // First access of the lazy layout manager and adapter, which creates them.
            it.layoutManager = carouselBannerLayoutManager
            it.adapter = carouselBannerAdapter
            // 注册自定义的滚动监听
            it.addOnScrollListener(
                SnapOnScrollListener(
                    carouselBannerLayoutManager.snapHelper,
                    SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL_STATE_IDLE,
                    carouselBannerAdapter.getSnapPositionChangeListener()
                )
            )
            // 与indicator进行绑定
            carouselIndicator.bindRecyclerView(contentRv)

            // 曝光数据上报
            it.addOnScrollListener(
                ExposureScrollListener()
            )
        }
    }

    /**
     * 初始化视图
     */
    private fun initView() {
        // Inflates into this FrameLayout, so the found views are its children.
        LayoutInflater.from(context).inflate(R.layout.pf_comment_carousel_widget_layout, this)
        backgroundView = findViewById(R.id.carousel_banner_background)
        contentRv = findViewById(R.id.carousel_banner_content)
        carouselIndicator = findViewById(R.id.carousel_banner_indicator)
        setupRecycler()
    }

    /**
     * 刷新方法
     */
    fun refresh() {
        // Refreshing only stops video playback; the data and scroll position stay as they are.
        carouselBannerAdapter.stopVideo()
    }

    fun startAutoPlay() {
        // Auto-play is driven only by the adapter's video-visible flag.
        carouselBannerAdapter.setVideoVisible(true)
    }

    fun stopAutoPlay() {
        carouselBannerAdapter.setVideoVisible(false)
    }

    /**
     * @param data all the carousel items
     */
    fun setData(data: AdvertData) {
        this.dataCount = data.details.size
        // With no details the method returns early, and the previous adapter contents and layout
        // manager state stay in place.
        if (dataCount == 0) return
        // set the real count in the layoutManager
        carouselBannerLayoutManager.realCount = dataCount
        // The start index is the real count times 10000, for example 4 items give 40000, a
        // multiple of the real count far from both ends.
        carouselBannerLayoutManager.firstPosition =
            carouselBannerLayoutManager.realCount * LOOP_OFFSET
        carouselBannerAdapter.setData(data.details)
        // scroll to the first
        if (carouselBannerAdapter.itemCount > carouselBannerLayoutManager.firstPosition) {
            // The jump happens only if the adapter reports more items than the start index.
            carouselBannerLayoutManager.scrollToPosition(carouselBannerLayoutManager.firstPosition)
        }
    }

    companion object {
        // LOOP data * 10000
        private const val LOOP_OFFSET = 10000
    }
}
