/*
 * Banner widget that shows the same details in one of two lists: a looping carousel on
 * BannerLayoutManager when the screen is small or the forceSmallScreen attribute is set, and
 * otherwise a snapping gallery on a LinearLayoutManager. The constructor reads the styled
 * attributes, then builds both adapters and their snap listeners before any data arrives. bindData
 * stores the entity, picks the mode, hides the other list and fills the header, background and
 * indicator. The playback and position queries call isSmallScreenMode on each call, so they follow
 * whichever list it selects at that moment.
 */
package com.heytap.store.business.component.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.heytap.store.apm.util.reportError
import com.heytap.store.base.core.util.OStoreScreenAdapterUtil
import com.heytap.store.base.widget.recycler.BannerLayoutManager
import com.heytap.store.base.widget.recycler.SnapOnScrollListener
import com.heytap.store.business.component.R
import com.heytap.store.business.component.adapter.OStoreBannerAdapter
import com.heytap.store.business.component.databinding.PfHeytapBusinessWidgetBannerLayoutBinding
import com.heytap.store.business.component.entity.BannerDetail
import com.heytap.store.business.component.entity.BannerEntity
import com.heytap.store.business.component.listener.IOStoreBannerBindListener
import com.heytap.store.business.component.listener.LmSnapOnScrollListener
import com.heytap.store.business.component.utils.ImageOptReportManager
import com.heytap.store.business.component.utils.OStoreImageSizeUtil
import com.heytap.store.business.component.utils.parseColorOrDefault
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.ContextGetterUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

private const val MAX_ITEM_COUNT = 10000

class OStoreBanner @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), IOStoreView<PfHeytapBusinessWidgetBannerLayoutBinding> {

    companion object {
        /**
         * The list order is the mapping for the banner_item_image_type attribute: 0 gives MATRIX
         * and 7 gives CENTER_INSIDE. Any value outside 0..7, including the -1 default, keeps
         * FIT_XY.
         */
        private val scaleTypes = mutableListOf(ImageView.ScaleType.MATRIX,ImageView.ScaleType.FIT_XY,ImageView.ScaleType.FIT_START,ImageView.ScaleType.FIT_CENTER,
            ImageView.ScaleType.FIT_END,ImageView.ScaleType.CENTER,ImageView.ScaleType.CENTER_CROP,ImageView.ScaleType.CENTER_INSIDE)
    }

    /**
     * Set by bindData and read by notifyAdapters, which does nothing until a non-null entity has
     * been bound.
     */
    private var bannerEntity: BannerEntity? = null
    private val binding: PfHeytapBusinessWidgetBannerLayoutBinding? = PfHeytapBusinessWidgetBannerLayoutBinding.inflate(LayoutInflater.from(context), this)
    /**
     * When true, bindData scrolls the visible list to its start position on every bind; when
     * false, the current scroll offset is kept.
     */
    var autoResetPosition = true

    private var scaleType:ImageView.ScaleType = ImageView.ScaleType.FIT_XY
    /**
     * -1 means the attribute was not set; both adapters then receive a null horizontalMargin
     * instead of a pixel value.
     */
    private var itemMargin:Int = -1
    // 标题大小
    private var mTitleTextSize = 0F
    // 更多大小
    private var mMoreTextSize = 0F
    // item 圆角大小
    private var mItemCorners = 0F
    //是否需要根据第一个图片确认高度
    private var isFirstHeight = false
    // item 默认高度
    private var mDefaultItemHeight = 0F
    //是否需要占位符
    private var needPlaceholder = false
    /**
     * Number of banner details from the last bind; zero makes bindData stop before touching any
     * list.
     */
    private var itemCount = 0
    private var forceSmallScreen = false

    override val viewBinding: PfHeytapBusinessWidgetBannerLayoutBinding? get() = binding

    /**
     * Both managers are assigned only inside the binding block in init. resume, pause and
     * setPosition use them without checks.
     */
    private lateinit var bannerManager: BannerLayoutManager
    private lateinit var lmManager: LinearLayoutManager
    private var bannerAdapter: OStoreBannerAdapter? = null
    private var galleryAdapter: OStoreBannerAdapter? = null

    init {
        // 获取自定义属性和默认值
        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.OStoreBanner)
        // Resource defaults are loaded first, so the fields hold sensible values even without XML
        // attributes; the typed array then overrides them.
        mTitleTextSize =
            context.resources.getDimension(R.dimen.pf_heytap_business_widget_title_text_size)
        mMoreTextSize =
            context.resources.getDimension(R.dimen.pf_heytap_business_widget_title_text_more_size)
        // 设置item圆角大小
        mItemCorners =
            context.resources.getDimension(R.dimen.pf_heytap_business_widget_base_item_radius)

        typedArray?.let {
            mTitleTextSize = typedArray.getDimension(
                R.styleable.OStoreBanner_header_titleText_textSize,
                context.resources.getDimension(R.dimen.pf_heytap_business_widget_title_text_size)
            )
            mMoreTextSize = typedArray.getDimension(
                R.styleable.OStoreBanner_header_moreText_textSize,
                context.resources.getDimension(R.dimen.pf_heytap_business_widget_title_text_more_size)
            )
            // 设置item圆角大小
            mItemCorners = typedArray.getDimension(
                R.styleable.OStoreBanner_banner_item_corners,
                context.resources.getDimension(R.dimen.pf_heytap_business_widget_base_item_radius)
            )
            //是否需要根据第一个图片确认高度
            isFirstHeight = typedArray.getBoolean(R.styleable.OStoreBanner_banner_is_first_height,false)
            // item 默认高度
            mDefaultItemHeight = typedArray.getDimension(R.styleable.OStoreBanner_banner_item_default_height,
                mDefaultItemHeight
            )
            val scaleTypeIndex = typedArray.getInt(R.styleable.OStoreBanner_banner_item_image_type,-1)
            // The -1F fallback becomes -1 after toInt, which keeps the "unset" sentinel intact.
            itemMargin = typedArray.getDimension(R.styleable.OStoreBanner_banner_item_item_margin, -1F).toInt()

            needPlaceholder = typedArray.getBoolean(R.styleable.OStoreBanner_banner_item_need_placeholder, false)

            if (scaleTypeIndex >= 0 && scaleTypeIndex < scaleTypes.size) {
                scaleType = scaleTypes[scaleTypeIndex]
            }
            forceSmallScreen = typedArray.getBoolean(R.styleable.OStoreBanner_forceSmallScreen, false)
        }
        typedArray?.recycle()

        binding?.let {
            it.bannerIndicator.setLightColor(context)
            bannerManager = BannerLayoutManager(context, it.storeBannerRv, 0)
            bannerManager.setTimeSmooth(150F)
            bannerManager.setItemPrefetchEnabled(true)
            bannerManager.setInitialPrefetchItemCount(3)
            // The carousel manager follows the activity lifecycle only when hosted directly in an
            // AppCompatActivity. In any other context, resume() and pause() must be called by the
            // owner.
            if(context is AppCompatActivity) {
                context.lifecycle.addObserver(bannerManager)
            }
            lmManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,false)
            it.storeBannerRv.layoutManager = bannerManager
            // bannerEntity is still null here, so reportEnabled is first computed for positions
            // (-1, -1). bindData recomputes it from the real entity.
            bannerAdapter = OStoreBannerAdapter(mItemCorners, bannerManager).also {
                adapter ->
                adapter.reportEnabled = (ImageOptReportManager.shouldReportAtPosition(bannerEntity?.adaptPosition?:-1,
                    bannerEntity?.tabPosition?:-1
                ))
                adapter.horizontalMargin = if (itemMargin < 0) null else itemMargin
                adapter.defaultHeight = mDefaultItemHeight
                adapter.fixedHeight = isFirstHeight
                adapter.scaleType = scaleType
                adapter.usePlaceholder = needPlaceholder
            }
            it.storeBannerRv.adapter = bannerAdapter
            // The snap listener fires only once scrolling goes idle and passes the snapped
            // position to the adapter's snap callback.
            bannerAdapter?.let { adapter ->
                val snapHelper = bannerManager.getSnapHelper()
                val snapBehavior = SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL_STATE_IDLE
                val onPositionChangeListener = adapter.getSnapListener()
                // 绑定滑动监听器
                it.storeBannerRv.addOnScrollListener(
                    SnapOnScrollListener(snapHelper, snapBehavior, onPositionChangeListener)
                )
            }

            it.linearRecyclerView.layoutManager = lmManager
            it.linearRecyclerView.attachSnapHelper()
            // The gallery adapter receives the layout manager through the named lm argument and
            // never has reportEnabled set, unlike the carousel adapter.
            galleryAdapter = OStoreBannerAdapter(
                mItemCorners,
                lm = lmManager
            ).also { adapter ->
                adapter.horizontalMargin = if (itemMargin < 0) null else itemMargin
                adapter.defaultHeight = mDefaultItemHeight
                adapter.fixedHeight = isFirstHeight
                adapter.scaleType = scaleType
                adapter.usePlaceholder = needPlaceholder
            }
            it.linearRecyclerView.adapter = galleryAdapter
            galleryAdapter?.let { adapter ->
                val snapHelper = it.linearRecyclerView.snapHelper
                val snapBehavior = SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL_STATE_IDLE
                val onPositionChangeListener = adapter.getLmSnapListener()
                // 绑定滑动监听器
                it.linearRecyclerView.addOnScrollListener(
                    LmSnapOnScrollListener(snapHelper, snapBehavior, onPositionChangeListener)
                )
            }

            // getDimension already returns pixels, so the sizes are applied with COMPLEX_UNIT_PX
            // to avoid scaling them twice.
            it.headLayout.viewBinding?.leftTitle?.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTitleTextSize)
            it.headLayout.viewBinding?.moreTitle?.setTextSize(TypedValue.COMPLEX_UNIT_PX, mMoreTextSize)
        }
    }

    // 计算所有图片中的最大高度并设置给两个列表
    private fun findMaxHeightAndSet(details: List<BannerDetail>?) {
        // Runs on the IO scheduler. For each detail with a pic, it passes twice the content
        // padding to getScaledHeight and keeps the largest result; for example, heights 300 and
        // 420 emit 420. A detail list that is null, or has no pics, emits 0.
        val observable = Observable.create<Int> { emitter ->
            val padding = ContextGetterUtils.getAppContext().resources
                .getDimensionPixelSize(R.dimen.pf_heytap_business_widget_base_content_padding)
            val viewContext = context
            var maxHeight = 0
            details?.forEach { detail ->
                detail.pic?.let { pic ->
                    val height = OStoreImageSizeUtil.getScaledHeight(pic, padding * 2, viewContext)
                    if (height > maxHeight) {
                        maxHeight = height
                    }
                }
            }
            emitter.onNext(maxHeight)
        }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        // The observer runs on the main thread and applies the height to both lists, so switching
        // mode keeps the same height; an emitted 0 leaves the current layout params unchanged.
        val observer: (Int) -> Unit = { height ->
            if (height != 0) {
                binding?.storeBannerRv?.layoutParams?.height = height
                binding?.linearRecyclerView?.layoutParams?.height = height
            }
        }
        observable.subscribe(observer)
    }

    private fun isSmallScreenMode():Boolean {
        // Either the screen check or the XML flag alone is enough to select carousel mode.
        return OStoreScreenAdapterUtil.isSmallScreen(context) ||forceSmallScreen
    }

    fun bindData(
        data: BannerEntity?, layoutPosition: Int,
        ioStoreBannerBindListener: IOStoreBannerBindListener? = null,
        clickAction: ((position: Int, id: Long, type: Int) -> Unit)? = null
    ) {
        // A null entity returns at once and leaves the previously bound content on screen.
        if (data == null) return
        bannerEntity = data
        // Recomputed on every bind from the entity's adaptPosition and tabPosition; a missing
        // value is passed as -1.
        bannerAdapter?.reportEnabled = ImageOptReportManager.shouldReportAtPosition(data.adaptPosition ?: -1,
            data.tabPosition ?: -1
        )
        binding?.let {
            val smallScreenMode = isSmallScreenMode()
            itemCount = bannerEntity?.details?.size ?: 0
            // Because let is inline, this return leaves bindData itself. bannerEntity and
            // reportEnabled are already updated, but the views keep whatever the previous bind
            // showed.
            if (itemCount == 0) return
            // 配置标题头
            if (bannerEntity?.headerInfo == null) {
                it.headLayout.visibility = View.GONE
            } else {
                it.headLayout.visibility = View.VISIBLE
                it.headLayout.initView()
                it.headLayout.bindHeaderInfo(bannerEntity!!.headerInfo)
                // Header clicks reuse the item click callback with id and type both -1, so
                // receivers can tell them apart from banner items.
                it.headLayout.mClickAction = { index ->
                    clickAction?.invoke(
                        index,
                        -1,
                        -1
                    )
                }
            }
            // 配置轮播图
            if (smallScreenMode) {
                binding.storeBannerRv.visibility = View.VISIBLE
                binding.bannerIndicator.visibility = View.VISIBLE
                binding.linearRecyclerView.visibility = View.GONE
                binding.linearIndicator.visibility = View.GONE
                // realCount tells the carousel manager how many distinct items exist, and
                // selection changes are forwarded to the bind listener as they occur.
                if (binding.storeBannerRv.layoutManager is BannerLayoutManager) {
                    (binding.storeBannerRv.layoutManager as BannerLayoutManager).realCount = itemCount
                    (binding.storeBannerRv.layoutManager as BannerLayoutManager).setOnSelectedViewListener { _, selectedPosition ->
                        ioStoreBannerBindListener?.onBannerSelected(selectedPosition)
                    }
                }
                bannerAdapter?.let { adapter ->
                    adapter.clickListener = clickAction
                    adapter.setData(bannerEntity?.details ?: listOf())
                    // Item 0 is reported as selected right after setData, before any scroll or
                    // layout has happened.
                    ioStoreBannerBindListener?.onBannerSelected(0)
                    // 重置到起始位置
                    if(autoResetPosition) {
                        // Without a stored position, the start index is itemCount * 10000; for 5
                        // items that is 50000. This is a multiple of the count that sits far from
                        // both ends, leaving room to scroll either way.
                        val first = if (bannerEntity!!.currentFirstPosition == -1) {
                            itemCount * 10000
                        } else {
                            bannerEntity!!.currentFirstPosition
                        }
                        bannerManager.setFirstPosition(first)
                        // setFirstPosition is always recorded, but the scroll happens only when
                        // the adapter reports more items than the start index.
                        if (adapter.itemCount > first) {
                            bannerManager.scrollToPosition(first)
                        }
                    }
                }
            } else {
                binding.storeBannerRv.visibility = View.GONE
                binding.bannerIndicator.visibility = View.GONE
                binding.linearRecyclerView.visibility = View.VISIBLE
                binding.linearIndicator.visibility = View.VISIBLE
                // The gallery receives the bind listener through its adapter instead of a
                // selection callback on the layout manager, and it has no setFirstPosition step.
                galleryAdapter?.let { adapter ->
                    adapter.bindListener = ioStoreBannerBindListener
                    adapter.clickListener = clickAction
                    adapter.setData(bannerEntity?.details ?: listOf())
                    // 重置到起始位置
                    if(autoResetPosition) {
                        val first = if (bannerEntity!!.currentFirstPosition == -1) {
                            itemCount * 10000
                        } else {
                            bannerEntity!!.currentFirstPosition
                        }
                        if (adapter.itemCount > first) {
                            lmManager.scrollToPosition(first)
                        }
                    }
                }
            }

            //设置banner背景图
            if (!data.backgroundPic.isNullOrBlank()) {
                //先用接口数据
                binding.storeBannerBackground.visibility = View.VISIBLE
                // The remote background picture wins over backgroundColor when both are present.
                data.backgroundPic?.let {
                    ImageLoader.loadImage(it, binding.storeBannerBackground)
                }
            } else if (!data.backgroundColor.isNullOrBlank()) {
                binding.storeBannerBackground.visibility = View.VISIBLE
                data.backgroundColor?.let {color->
                    binding.storeBannerBackground.setImageResource(0)
                    // A color string that cannot be parsed falls back to 0, which is fully
                    // transparent.
                    binding.storeBannerBackground.setBackgroundColor(parseColorOrDefault(color, 0))
                }
            } else{
                binding.storeBannerBackground.visibility = View.GONE
            }
            // 设置指示点
            if (itemCount < 2) {
                binding.bannerIndicator.visibility = View.GONE
            } else {
                if (smallScreenMode) {
                    binding.bannerIndicator.visibility = View.VISIBLE
                    binding.bannerIndicator.bindRecyclerView(binding.storeBannerRv)
                } else {
                    binding.bannerIndicator.visibility = View.GONE
                }
            }
        }
    }

    fun stopVideos() {
        // Releases the video managers of both adapters, whichever mode is active.
        bannerAdapter?.bannerVideoManager?.release()
        galleryAdapter?.lmVideoManager?.release()
    }

    fun getItemOffset(position: Int): Int {
        return if (isSmallScreenMode()) {
            // Returns 0 when the adapter, its video manager or its bannerAction is missing.
            bannerAdapter?.bannerVideoManager?.bannerAction?.getItemOffset(position) ?: 0
        } else {
            galleryAdapter?.lmVideoManager?.bannerAction?.getItemOffset(position) ?: 0
        }
    }

    fun isVideoPlaying(): Boolean {
        return if (isSmallScreenMode()) {
            bannerAdapter?.bannerVideoManager?.isVideoStarted() ?: false
        } else {
            galleryAdapter?.lmVideoManager?.isVideoStarted() ?: false
        }
    }

    /**
     * The same color goes to both the title and the more text; any exception is reported instead
     * of propagating to the caller.
     */
    fun setHeaderColor(color: String?){
        try {
            binding?.headLayout?.setTitleColor(color)
            binding?.headLayout?.setMoreColor(color)
        } catch (e: Exception) {
            e.reportError()
        }
    }

    fun notifyAdapters() {
        bannerEntity?.let {
            bannerAdapter?.notifyDataSetChanged()
            galleryAdapter?.notifyDataSetChanged()
        }
    }

    fun resume(){
        // Only the carousel manager takes part in resume and pause; the gallery list has no
        // counterpart.
        bannerManager.resume()
    }

    fun enableAutoPlay() {
        // Both adapters are switched on or off together, so the setting survives a later change of
        // mode.
        bannerAdapter?.setVideoVisible(true)
        galleryAdapter?.setVideoVisible(true)
    }

    fun pause(){
        bannerManager.pause()
    }

    fun disableAutoPlay() {
        bannerAdapter?.setVideoVisible(false)
        galleryAdapter?.setVideoVisible(false)
    }

    fun getCurrentPosition(): Int {
        return if (isSmallScreenMode()) {
            // -1 signals that no video manager or bannerAction is available for the current mode.
            bannerAdapter?.bannerVideoManager?.bannerAction?.getCurrentPosition() ?: -1
        } else {
            galleryAdapter?.lmVideoManager?.bannerAction?.getCurrentPosition() ?: -1
        }
    }

    fun setDisallowParentInterceptDownEvent(disallowParentInterceptDownEvent: Boolean) {
        // Applied to both lists so the setting still holds after a change of mode.
        binding?.storeBannerRv?.disallowParentInterceptDownEvent = disallowParentInterceptDownEvent
        binding?.linearRecyclerView?.disallowParentInterceptDownEvent = disallowParentInterceptDownEvent
    }


    fun setPosition(position:Int) {
        // Scrolls both lists to the same raw index, regardless of which one is visible.
        bannerManager.scrollToPosition(position)
        lmManager.scrollToPosition(position)
    }

}
