/*
 * Drives the product-detail gallery carousel. It wires a RecyclerView to a BannerLayoutManager and
 * a ProductGalleryAdapter, keeps an index label and an ad image in step with the carousel, and
 * opens a large-image viewer when an item is clicked. Assigning galleryEntity reloads the adapter
 * and resets the carousel to item 0. After that, the scroll listener updates currentPosition, the
 * status-bar text colour and the indicator visibility as the user swipes. Navigation data observed
 * from the view model inflates a ViewStub holding up to two pendants, which read their state from
 * the MutableLiveData fields through the bound holder variable.
 */
package com.heytap.store.product.productdetail.adapter.holder

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import android.view.ViewStub
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import com.heytap.nearx.uikit.utils.NearDarkModeUtil
import com.heytap.store.base.core.navigation.SystemUiHelper
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.imagepicker.gallerypager.LastViewFactory
import com.heytap.store.platform.imagepicker.gallerypager.OnItemChangedListener
import com.heytap.store.platform.tools.DeviceUtils
import com.heytap.store.platform.tools.SizeUtils
import com.heytap.store.product.BR
import com.heytap.store.product.R
import com.heytap.store.product.common.utils.ProductVideoPlayerListener
import com.heytap.store.product.common.utils.openLink
import com.heytap.store.product.common.widget.BannerLayoutManager
import com.heytap.store.product.databinding.PfProductProductDetailFragmentLayoutBinding
import com.heytap.store.product.productdetail.adapter.ProductGalleryAdapter
import com.heytap.store.product.productdetail.data.GalleryEntity
import com.heytap.store.product.productdetail.data.NavigationData
import com.heytap.store.product.productdetail.data.NavigationDetail
import com.heytap.store.product.productdetail.delegate.ProductDetailScrollDelegate
import com.heytap.store.product.productdetail.delegate.ProductDetailViewLargeImgDelegate
import com.heytap.store.product.productdetail.fragment.ProductDetailFragment
import com.heytap.store.product.productdetail.utils.ProductDetailDataReport
import com.heytap.store.product.productdetail.viewmodel.ProductDetailMainViewModel

@SuppressLint("SetTextI18n")
class ProductDetailGalleryViewHolder(
    galleryView: View,
    private val binding: PfProductProductDetailFragmentLayoutBinding,
    private val fragment: ProductDetailFragment,
    private val viewModel: ProductDetailMainViewModel
) {
    /**
     * Set from outside after construction. Every use goes through ?., so while it is null, module
     * scrolling is silently skipped.
     */
    var scrollDelegate: ProductDetailScrollDelegate? = null
    var largeImgDelegate: ProductDetailViewLargeImgDelegate? = null

    private val recyclerView: RecyclerView by lazy {
        galleryView.findViewById(R.id.pf_product_product_detail_gallery_view)
    }
    private val indexView: TextView by lazy {
        galleryView.findViewById(R.id.pf_product_product_detail_gallery_index)
    }
    private val adImageView: ImageView by lazy {
        galleryView.findViewById(R.id.pf_product_product_detail_gallery_ad_img)
    }
    /**
     * Zero-based index of the current gallery item. It feeds the index label and decides which
     * branch updateStatusBar takes.
     */
    private var currentPosition = 0
    /**
     * True when any item has type 1. The large-image viewer lists only type 0 items, so while this
     * is set, positions are shifted by one between the carousel and the viewer.
     */
    private var hasVideoItem = false
    val drawableSize: Int by lazy {
        SizeUtils.dp2px(20)
    }

    /**
     * Property initializers run in declaration order, so this line forces the lazy recyclerView
     * lookup during construction, and layoutManager below depends on it.
     */
    private val context = recyclerView.context
    /**
     * Set by the video callback while a video plays. At position 0 it forces white status-bar text
     * and lets updateIndicatorOnScroll hide the indicator.
     */
    private var statusBarWhite = false
    private val layoutManager = BannerLayoutManager(context, recyclerView)
    private val adapter = ProductGalleryAdapter()
    /**
     * Every assignment, including null, runs refreshData.
     */
    var galleryEntity: GalleryEntity? = null
        set(value) {
            field = value
            refreshData()
        }

    /**触发大图的click事件*/
    private val onItemClickCallback: (Int) -> Unit = {
        ProductDetailDataReport.reportProductClick("橱窗图-点击", it.toString())
        showLargeImage(it)
    }

    private val onScrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // The last adapter item is never made current here; it only triggers
            // checkLastItemVisible. With 6 items, fully showing position 3 sets currentPosition to
            // 3, while fully showing position 5 changes nothing.
            val lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition()
            if (lastVisibleItemPosition != RecyclerView.NO_POSITION
                && lastVisibleItemPosition != adapter.itemCount - 1
                && lastVisibleItemPosition != currentPosition
            ) {
                // A switch is reported only when the scroll state at this callback is not idle,
                // that is, during a drag or a fling.
                setCurrentPosition(
                    lastVisibleItemPosition,
                    recyclerView.scrollState != RecyclerView.SCROLL_STATE_IDLE
                )
                updateStatusBar()
            }
            // Indicator hiding applies only when a video item exists, with dx > 0 passed as
            // scrolling right.
            if (hasVideoItem) {
                updateIndicatorOnScroll(lastVisibleItemPosition, dx > 0)
            }
        }

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            // Checked only once scrolling settles, so the hand-off to module 2 fires once per
            // settled scroll rather than on every frame.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                checkLastItemVisible()
            }
        }
    }

    /**计算View横向可见的百分比*/
    private fun getVisiblePercent(v: View): Int {
        // Combines the view's local visible rect with its screen x position. A rect ending at or
        // before 0, a view starting beyond the screen width, or a view that is not shown all count
        // as 0%.
        val rect = Rect()
        val location = IntArray(2)
        v.getLocalVisibleRect(rect)
        v.getLocationOnScreen(location)
        val width = v.width
        val viewVisible = v.isShown
        if (rect.right <= 0 || location[0] > DeviceUtils.getScreenWidth() || !viewVisible) {
            return 0
        }

        // A rect ending exactly at the view width counts as 100%. A clipped right edge gives
        // right*100/width, so 270 of a 300 px item gives 90. A right edge beyond the width uses
        // the room left on screen: a 1080 px screen, x 900 and width 300 give 60.
        return if (rect.right == width) {
            100
        } else if (1 <= rect.right && rect.right < width) {
            rect.right * 100 / width
        } else if (rect.right > 0) {
            ((DeviceUtils.getScreenWidth() - location[0]) * 100) / width
        } else {
            100
        }
    }

    private fun checkLastItemVisible() {
        // Partial visibility finds the last item, then more than 85% must be shown before the page
        // scrolls to module 2 and the "more" click is reported.
        val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
        if (lastVisibleItemPosition == adapter.itemCount - 1) {
            val itemView = layoutManager.findViewByPosition(lastVisibleItemPosition)
            if (itemView != null && getVisiblePercent(itemView) > 85) {
                scrollDelegate?.scrollToModule(2)
                ProductDetailDataReport.reportProductClick("橱窗图-更多")
            }
        }
    }

    /**
     * Passed to the large-image viewer so that paging there moves the carousel too. Its end action
     * scrolls the page to module 2.
     */
    private val onItemChangeListener = object : OnItemChangedListener {
        override fun onItemChanged(position: Int, drawee: View?) {
            handleItemChanged(position)
        }

        override fun onScrollToProductDetail() {
            scrollDelegate?.scrollToModule(2)
        }
    }

    /**
     * Latest non-null navigation data. The pendant report methods read its details and advertId by
     * index.
     */
    private var navigationData: NavigationData? = null

    /**
     * Written by updatePendant and read by the pendant layout bound in bindInflatedView.
     */
    var containerVisibility = MutableLiveData<Int>()
    var topPendantVisibility = MutableLiveData<Int>()
    var topPendantUrl = MutableLiveData<String>()
    var topPendantTitle = MutableLiveData<String>()
    var bottomPendantVisibility = MutableLiveData<Int>()
    var bottomPendantUrl = MutableLiveData<String>()
    var bottomPendantTitle = MutableLiveData<String>()

    /**
     * Read only on click. An unset link opens an empty string.
     */
    private var topPendantLink: String? = null
    private var bottomPendantLink: String? = null

    /**
     * Runs after every property initializer above, so the layout manager, adapter and listeners
     * all exist here. While a video plays, the video listener hides the index label and ad image,
     * and it recomputes the status bar.
     */
    init {
        recyclerView.also {
            it.layoutManager = layoutManager
            it.adapter = adapter.also { adapter ->
                adapter.setOnItemClickCallback(onItemClickCallback)
                adapter.setVideoPlayerListener(object : ProductVideoPlayerListener("橱窗视频") {
                    override fun videoPlay(isPlay: Boolean) {
                        statusBarWhite = isPlay
                        setIndicatorVisibility(if (isPlay) View.GONE else View.VISIBLE)
                        updateStatusBar()
                    }
                })
            }
            it.addOnScrollListener(onScrollListener)
        }
        // Applies the initial status-bar colour before any data arrives, with currentPosition 0
        // and statusBarWhite false.
        updateStatusBar()
        adjustPadWidth(galleryView)
        observeNavigationData()
    }

    private fun observeNavigationData() {
        // The fragment is the lifecycle owner, so delivery stops once it is destroyed. Null values
        // are ignored and keep the previous pendants.
        viewModel.getNavigationData().observe(fragment) {
            onNavigationDataChanged(it)
        }
    }

    private fun onNavigationDataChanged(y: NavigationData?) {
        if (y == null) {
            return
        }
        navigationData = y
        updatePendant(y.details)
    }

    /**
     * Public so that the inflated pendant layout can bind it. It dispatches by view id, opens the
     * stored link, and reports index 0 for the top pendant and 1 for the bottom one.
     */
    val onPendantClickListener = View.OnClickListener { view ->
        when (view.id) {
            R.id.pf_product_gallery_pendant_top -> {
                openLink(topPendantLink ?: "", context)
                reportPendantClick(0)
            }

            R.id.pf_product_gallery_pendant_bottom -> {
                openLink(bottomPendantLink ?: "", context)
                reportPendantClick(1)
            }
        }
    }

    private fun reportPendantClick(index: Int) {
        // When navigationData or its details are null, the report is still sent, with an empty
        // parameter list.
        val list = mutableListOf<Pair<String, String>>()
        navigationData?.details?.get(index)?.let {
            list.add(Pair("adName", it.title ?: ""))
            list.add(Pair("module_code", navigationData?.advertId?.toString() ?: ""))
            list.add(Pair("page_url", it.link ?: ""))
            list.add(Pair("sku_id", viewModel.getSkuId()))
        }
        ProductDetailDataReport.reportAdClick(
            "300",
            "商品详情页",
            "34",
            "",
            "01",
            "3003401", "商详橱窗挂件点击", list
        )
    }

    private fun reportPendantExposure(view: View, index: Int) {
        // Uses the same parameters as the click report. It runs each time updatePendant shows a
        // pendant, so every non-null navigation update reports again.
        val list = mutableListOf<Pair<String, String>>()
        navigationData?.details?.get(index)?.let {
            list.add(Pair("adName", it.title ?: ""))
            list.add(Pair("module_code", navigationData?.advertId?.toString() ?: ""))
            list.add(Pair("page_url", it.link ?: ""))
            list.add(Pair("sku_id", viewModel.getSkuId()))
        }
        ProductDetailDataReport.reportAdExposure(
            view,
            "300",
            "商品详情页",
            "34",
            "",
            "01",
            "3003401", "商详橱窗挂件曝光", list
        )
    }

    private fun handleItemChanged(position: Int) {
        // Maps a viewer page back to the carousel: with a video item, viewer page 2 becomes
        // carousel position 3. Carousels of two or fewer items are left alone, and the last
        // adapter index is skipped so it never becomes current.
        if (position < 0) return
        if (adapter.itemCount > 2) {
            var scrollPosition = position
            if (hasVideoItem) scrollPosition++
            if (scrollPosition == adapter.itemCount - 1) return
            layoutManager.scrollToPositionWithOffset(
                scrollPosition, 0
            )
            setCurrentPosition(scrollPosition, true)
        }
    }

    private fun setIndicatorVisibility(visibility: Int) {
        // The index label and the ad image are always shown or hidden together.
        indexView.visibility = visibility
        adImageView.visibility = visibility
    }

    private fun showLargeImage(position: Int) {
        // Only type 0 items are passed on, with null URLs as empty strings. The start index drops
        // by one when a video item exists, to match that filtered list, and a null entity gives an
        // empty list.
        val imgList = galleryEntity?.items?.filter {
            it.type == 0
        }?.map {
            it.url ?: ""
        } ?: emptyList()
        val lastViewFactory = LastViewFactory { createFooterView(it) }
        largeImgDelegate?.viewLargeImage(
            if (hasVideoItem) position - 1 else position,
            imgList,
            lastViewFactory,
            onItemChangeListener
        )
    }

    private fun createFooterView(context: Context): View {
        // Builds the viewer's trailing page: a full-size footer with white text on black, inflated
        // from adImageView's context.
        val view = View.inflate(
            adImageView.context,
            R.layout.pf_product_product_detail_gallery_footer_item,
            null
        )
        view.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        val textView = view.findViewById<TextView>(R.id.pf_product_last_text)
        textView.setTextColor(Color.parseColor("#ffffff"))
        view.setBackgroundColor(Color.parseColor("#000000"))
        return view
    }

    /**更新橱窗上的角标，广告*/
    private fun updatePendant(list: List<NavigationDetail>?) {
        // An empty or null list hides the container only if the stub is already inflated, since
        // otherwise no pendant views exist. The inflate listener is set before inflating, so the
        // first inflation gets bound. Slot 0 drives the top pendant and slot 1 the bottom one;
        // later entries are ignored.
        with(binding.galleryLayout.pendantStub) {
            if (list.isNullOrEmpty()) {
                if (isInflated) {
                    containerVisibility.value = View.GONE
                }
                return@with
            }
            setOnInflateListener { stub, inflated ->
                stub.bindInflatedView(inflated)
            }
            if (isInflated.not()) {
                viewStub?.inflate()
            }
            containerVisibility.value = View.VISIBLE
            val topPendant = list.getOrNull(0)
            if (topPendant != null) {
                topPendantVisibility.value = View.VISIBLE
                topPendantUrl.value = topPendant.url
                topPendantTitle.value = topPendant.title
                topPendantLink = topPendant.link
                reportPendantExposure(root.findViewById(R.id.pf_product_gallery_pendant_top), 0)
            } else {
                topPendantVisibility.value = View.GONE
            }
            val bottomPendant = list.getOrNull(1)
            if (bottomPendant != null) {
                bottomPendantVisibility.value = View.VISIBLE
                bottomPendantUrl.value = bottomPendant.url
                bottomPendantTitle.value = bottomPendant.title
                bottomPendantLink = bottomPendant.link
                reportPendantExposure(root.findViewById(R.id.pf_product_gallery_pendant_bottom), 1)
            } else {
                bottomPendantVisibility.value = View.GONE
            }
            binding?.executePendingBindings()
        }
    }

    /**
     * Gives the inflated layout the fragment as lifecycle owner, so its LiveData-bound expressions
     * follow the values this holder posts.
     */
    private fun ViewStub.bindInflatedView(inflated: View) {
        val binding = DataBindingUtil.bind<ViewDataBinding>(inflated)
        binding?.lifecycleOwner = fragment
        binding?.setVariable(BR.holder, this@ProductDetailGalleryViewHolder)
    }

    private fun Activity.updateStatusBarText() {
        // Chooses white or black status-bar text from the result of NearDarkModeUtil.b.
        if (NearDarkModeUtil.b(this)) {
            SystemUiHelper.setStatusBarTextWhite(this)
        } else {
            SystemUiHelper.setStatusBarTextBlack(this)
        }
    }

    fun setCurrentPosition(currentPosition: Int, isTrigger: Boolean = false) {
        this.currentPosition = currentPosition
        // Shows a one-based index over the item count: position 2 of 5 items reads "3/5". With no
        // entity, the total reads 0.
        indexView.text = "${currentPosition + 1}/${galleryEntity?.items?.size ?: 0}"
        if (isTrigger) {
            ProductDetailDataReport.reportProductClick("橱窗图-切换", currentPosition.toString())
        }
    }

    fun updateStatusBar() {
        // Only item 0 honours statusBarWhite. Every other position, and item 0 without playback,
        // falls back to updateStatusBarText, and a non-Activity context changes nothing.
        if (context is Activity) {
            if (currentPosition == 0) {
                if (statusBarWhite) {
                    SystemUiHelper.setStatusBarTextWhite(context)
                } else {
                    context.updateStatusBarText()
                }
            } else {
                context.updateStatusBarText()
            }
        }
    }

    private fun adjustPadWidth(galleryView: View) {
        // On pad windows the width is scaled by 480/711, so a 1422 px screen gives 960 px. The
        // layout params are changed in place.
        if (DisplayUtil.isPadWindow()) {
            val screenWidth = DeviceUtils.getScreenWidth()
            val width = (screenWidth * 480.0f / 711.0f).toInt()
            galleryView.layoutParams.width = width
        }
    }

    private fun updateIndicatorOnScroll(position: Int, isScrollRight: Boolean) {
        val firstPosition = layoutManager.findFirstVisibleItemPosition()
        // 判断是否需要隐藏指示器
        val shouldHide = when {
            isScrollRight && position > 0 -> false
            firstPosition == 0 && statusBarWhite -> true
            else -> false
        }
        setIndicatorVisibility(if (shouldHide) View.GONE else View.VISIBLE)
    }

    private fun refreshData() {
        // Data is set before the label is reset, so the total shows the new items. The ad image is
        // hidden when adImageUrl is null, and hasVideoItem is recomputed before the view model is
        // notified.
        adapter.setMode(2)
        adapter.setData(galleryEntity?.items)
        layoutManager.scrollToPositionWithOffset(0, 0)
        setCurrentPosition(0, false)
        if (galleryEntity?.adImageUrl == null) {
            adImageView.visibility = View.GONE
        } else {
            val imgUrl = galleryEntity?.adImageUrl ?: ""
            ImageLoader.load(imgUrl, adImageView)
            adImageView.visibility = View.VISIBLE
        }
        hasVideoItem = galleryEntity?.items?.any { it.type == 1 } ?: false
        viewModel.onGalleryRefreshed()
    }

    fun resetAdapter() {
        // Re-applies adapter mode 2, the same mode refreshData sets, without reloading data.
        adapter.setMode(2)
    }
}
