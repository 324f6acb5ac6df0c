/*
 * A banner view that shows a header, a horizontal carousel of banner details, an optional
 * background and a page indicator. The constructor inflates the layout and reads text sizes and
 * corner radius from XML attributes. It then builds a BannerLayoutManager and an
 * OStoreBannerAdapter, and links them through a snap listener that fires when scrolling goes idle.
 * bindData fills every part from a BannerEntity and starts the carousel at a large offset
 * position. Host code controls auto-scroll through the layout manager and video playback through
 * the adapter.
 */
package com.heytap.store.business.component.view

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.widget.recycler.BannerLayoutManager
import com.heytap.store.base.widget.recycler.SnapOnScrollListener
import com.heytap.store.business.component.R
import com.heytap.store.business.component.adapter.OStoreBannerAdapter
import com.heytap.store.business.component.databinding.PfHeytapBusinessWidgetBannerLayoutBinding
import com.heytap.store.business.component.entity.BannerDetail
import com.heytap.store.business.component.entity.BannerEntity
import com.heytap.store.business.component.listener.IOStoreBannerBindListener
import com.heytap.store.business.component.utils.OStoreImageSizeUtil
import com.heytap.store.business.component.utils.parseColorOrDefault
import com.heytap.store.platform.imageloader.ImageLoader
import com.heytap.store.platform.tools.ContextGetterUtils
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class OStoreOldBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), IOStoreView<PfHeytapBusinessWidgetBannerLayoutBinding> {

    private var bannerEntity: BannerEntity? = null
    /**
     * Number of details in the last bound entity. It feeds the layout manager's real count and the
     * start-position offset, and it decides whether the indicator is shown.
     */
    private var realCount = 0

    private val binding: PfHeytapBusinessWidgetBannerLayoutBinding?
    private var titleTextSize = 0f
    private var moreTextSize = 0f
    private var itemCorners = 0f
    /**
     * Assigned only inside the binding block of init. The pause and resume methods read it
     * directly.
     */
    private lateinit var lm: BannerLayoutManager
    private var adapter: OStoreBannerAdapter? = null

    override val viewBinding: PfHeytapBusinessWidgetBannerLayoutBinding? get() = binding

    init {
        binding = PfHeytapBusinessWidgetBannerLayoutBinding.inflate(LayoutInflater.from(context), this)
        // Resource dimensions are assigned first as defaults. Each one is then replaced by its
        // styled attribute when the attribute is set, and the typed array is recycled afterwards.
        context.obtainStyledAttributes(attrs, R.styleable.OStoreOldBanner).also {
            titleTextSize = context.resources.getDimension(R.dimen.pf_heytap_business_widget_title_text_size)
            moreTextSize = context.resources.getDimension(R.dimen.pf_heytap_business_widget_title_text_more_size)
            itemCorners = context.resources.getDimension(R.dimen.pf_heytap_business_widget_base_item_radius)

            it?.run {
                titleTextSize = it.getDimension(
                    R.styleable.OStoreOldBanner_header_titleText_textSize,
                    context.resources.getDimension(R.dimen.pf_heytap_business_widget_title_text_size)
                )
                moreTextSize = it.getDimension(
                    R.styleable.OStoreOldBanner_header_moreText_textSize,
                    context.resources.getDimension(R.dimen.pf_heytap_business_widget_title_text_more_size)
                )
                itemCorners = it.getDimension(
                    R.styleable.OStoreOldBanner_banner_item_corners,
                    context.resources.getDimension(R.dimen.pf_heytap_business_widget_base_item_radius)
                )
            }
        }?.also {
            it?.recycle()
        }

        binding?.run {
            bannerIndicator.setLightColor(context)

            // The manager is registered as a lifecycle observer only when the context is an
            // AppCompatActivity. Any other context skips registration.
            lm = BannerLayoutManager(context, storeBannerRv, LinearLayoutManager.HORIZONTAL).apply {
                setTimeSmooth(150f)
                isItemPrefetchEnabled = true
                initialPrefetchItemCount = 3
                (context as? AppCompatActivity)?.lifecycle?.addObserver(this)
            }
            storeBannerRv.layoutManager = lm
            adapter = OStoreBannerAdapter(
                itemCorner = itemCorners,
                lmBanner = lm,
            ).also {
                storeBannerRv.adapter = it
                // With NOTIFY_ON_SCROLL_STATE_IDLE, the adapter's snap listener is told which
                // position the snap helper settled on only after a scroll comes to rest.
                storeBannerRv.addOnScrollListener(
                    SnapOnScrollListener(
                        lm.snapHelper,
                        SnapOnScrollListener.Behavior.NOTIFY_ON_SCROLL_STATE_IDLE,
                        it.getSnapListener()
                    )
                )
            }

            binding?.run {
                headLayout.viewBinding?.run {
                    // Sizes are applied in raw pixels because getDimension has already converted
                    // them from their resource units.
                    this.leftTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize)
                    this.moreTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, moreTextSize)
                }
            }
        }
    }

    /**
     * Measures every detail picture on the IO scheduler, using twice the content padding as the
     * horizontal inset, and keeps the tallest height. On the main thread that height becomes the
     * carousel's height. For example, heights 300 and 420 give 420, while a result of 0 leaves the
     * layout height unchanged.
     */
    private fun findMaxHeightAndSet(details: List<BannerDetail>?) {
        Observable.create<Int> {
            val padding = ContextGetterUtils.getContext().resources.getDimensionPixelSize(R.dimen.pf_heytap_business_widget_base_content_padding)
            var maxHeight = 0
            // Details with a null pic are skipped, so a null or empty list yields 0.
            details?.forEach { bannerDetail ->
                bannerDetail.pic?.let {
                    val height = OStoreImageSizeUtil.getImageHeight(it, padding * 2, context)
                    if (height > maxHeight) {
                        maxHeight = height
                    }
                }
            }
            it.onNext(maxHeight)
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                if (it != 0) {
                    binding?.storeBannerRv?.layoutParams?.height = it
                }
            }
    }

    fun releaseVideo() {
        adapter?.bannerVideoManager?.release()
    }

    /**
     * Any exception thrown by the header color setters is reported and swallowed instead of being
     * propagated to the caller.
     */
    fun setHeaderColor(color: String?) {
        try {
            binding?.headLayout?.setTitleColor(color)
            binding?.headLayout?.setMoreColor(color)
        } catch (ex: Exception) {
            ex.reportException()
        }
    }

    /**
     * Does nothing until bindData has stored an entity.
     */
    fun refreshData() {
        bannerEntity?.let {
            adapter?.notifyDataSetChanged()
        }
    }

    fun resumeAutoScroll() {
        lm.resume()
    }

    fun enableVideo() {
        adapter?.setVideoVisible(true)
    }

    fun pauseAutoScroll() {
        lm.pause()
    }

    fun disableVideo() {
        adapter?.setVideoVisible(false)
    }

    /**
     * A null data argument leaves the view untouched.
     */
    fun bindData(
        data: BannerEntity?,
        layoutPosition: Int,
        ioStoreBannerBindListener: IOStoreBannerBindListener? = null,
        clickAction: ((Int, Long, Int) -> Unit)? = null
    ) {
        data?.let {
            bannerEntity = data
            val details = data.details
            binding?.run {
                realCount = details?.size ?: 0
                // When there are no details, the method returns here. The entity is already
                // stored, but header, adapter, background and indicator keep their previous state.
                if (realCount == 0) return

                if (data.headerInfo != null) {
                    headLayout.visibility = View.VISIBLE
                    headLayout.bindData(data.headerInfo)
                    // Header clicks pass their own value through clickAction, with -1 filling the
                    // other two arguments.
                    headLayout.mClickAction = {
                        clickAction?.invoke(it, -1, -1)
                    }
                } else {
                    headLayout.visibility = View.GONE
                }

                (storeBannerRv.layoutManager as? BannerLayoutManager)?.setRealCount(realCount)

                adapter?.run {
                    this.bindListener = ioStoreBannerBindListener
                    this.clickListener = clickAction
                    this.setData(details ?: listOf())

                    // The start index is a multiple of realCount, so it maps to the first detail.
                    // With 5 details it is 50000, and the list scrolls there only if the adapter
                    // reports more than 50000 items.
                    val startPosition = loopOffset * realCount
                    lm.setFirstPosition(startPosition)
                    if (itemCount > startPosition) {
                        lm.scrollToPosition(startPosition)
                    }
                }

                // 背景
                with(data.backgroundPic) {
                    // A non-blank background picture takes precedence over the color. The color is
                    // used only when the picture is null or blank.
                    if (!this.isNullOrBlank()) {
                        storeBannerBackground.visibility = View.VISIBLE
                        storeBannerBackground.let {
                            data.backgroundPic?.let { loadUrl ->
                                ImageLoader.loadImage(loadUrl, it)
                            }
                        }
                    } else {
                        data.backgroundColor.let {
                            if (!it.isNullOrBlank()) {
                                storeBannerBackground.visibility = View.VISIBLE
                                // Clears any previously loaded image so the solid color underneath
                                // is what shows.
                                storeBannerBackground.setImageResource(0)
                                // The fallback passed in is 0 for a color string that cannot be
                                // parsed.
                                val color = parseColorOrDefault(it, 0)
                                storeBannerBackground.setBackgroundColor(color)
                            } else {
                                storeBannerBackground.visibility = View.GONE
                            }
                        }
                    }
                }

                // 指示点
                if (realCount < 2) {
                    // With a single banner there is nothing to page between, so the indicator is
                    // hidden and is not bound to the list.
                    bannerIndicator.visibility = View.GONE
                } else {
                    bannerIndicator.visibility = View.VISIBLE
                    bannerIndicator.bindRecyclerView(storeBannerRv)
                }
            }
        }
    }
}

/**
 * Multiplier used with the detail count to pick the carousel's starting adapter position.
 */
private const val loopOffset = 10000
