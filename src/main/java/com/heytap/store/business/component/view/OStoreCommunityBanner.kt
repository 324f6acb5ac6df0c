/*
 * A ConstraintLayout widget for a community section that shows an optional header, an optional
 * background picture or colour, and a looping banner pager with an indicator. The init block takes
 * text sizes and a corner radius from XML attributes, falling back to dimen resources. It applies
 * the sizes to the header titles and keeps the pager as an OStoreBannerView. bindData stores the
 * entity and fetches the pager's adapter. Until it has run, refreshData, enableLoop, disableLoop,
 * resumeBanner and pauseVideo do nothing, because they go through those fields.
 */
package com.heytap.store.business.component.view

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.heytap.store.apm.util.reportException
import com.heytap.store.base.core.util.DisplayUtil
import com.heytap.store.base.widget.banner.listener.OnPageChangeListener
import com.heytap.store.business.component.R
import com.heytap.store.business.component.adapter.banner.OStoreBannerViewAdapter
import com.heytap.store.business.component.databinding.PfHeytapBusinessWidgetCommunityBannerLayoutBinding
import com.heytap.store.business.component.entity.BannerEntity
import com.heytap.store.business.component.listener.IOStoreBannerBindListener
import com.heytap.store.business.component.utils.OStoreImageSizeUtil
import com.heytap.store.business.component.utils.parseColorOrDefault
import com.heytap.store.business.component.widget.banner.OStoreBannerView
import com.heytap.store.platform.imageloader.ImageLoader

class OStoreCommunityBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), IOStoreView<PfHeytapBusinessWidgetCommunityBannerLayoutBinding> {
    private val binding: PfHeytapBusinessWidgetCommunityBannerLayoutBinding? =
        PfHeytapBusinessWidgetCommunityBannerLayoutBinding.inflate(LayoutInflater.from(context), this)

    private var index = 0

    var banner: OStoreBannerView? = null

    private var adapter: OStoreBannerViewAdapter? = null
    private var bannerEntity: BannerEntity? = null
    private var titleTextSize: Float = 0f
    private var moreTextSize: Float = 0f
    private var roundCorners: Float = 0f

    init {
        val typedArray: TypedArray? = context.obtainStyledAttributes(attrs, R.styleable.OStoreCommunityBanner)
        // Resource defaults are assigned first, so each field holds a value even when typedArray
        // is null. The branch below then overrides each field with the XML attribute or the same
        // default.
        titleTextSize = context.resources.getDimension(R.dimen.pf_heytap_business_widget_title_text_size)
        moreTextSize = context.resources.getDimension(R.dimen.pf_heytap_business_widget_title_text_more_size)
        roundCorners = context.resources.getDimension(R.dimen.pf_heytap_business_widget_base_item_radius)
        if (typedArray != null) {
            titleTextSize =
                typedArray.getDimension(
                    R.styleable.OStoreCommunityBanner_header_titleText_textSize,
                    context.resources.getDimension(R.dimen.pf_heytap_business_widget_title_text_size)
                )
            moreTextSize =
                typedArray.getDimension(
                    R.styleable.OStoreCommunityBanner_header_moreText_textSize,
                    context.resources.getDimension(R.dimen.pf_heytap_business_widget_title_text_more_size)
                )
            roundCorners = typedArray.getDimension(R.styleable.OStoreCommunityBanner_round_corners, context.resources.getDimension(R.dimen.pf_heytap_business_widget_base_item_radius))
        }
        // The array is recycled only after all three dimensions have been read from it.
        typedArray?.recycle()
        binding?.let {
            it.bannerIndicator?.setLightColor(context)
            // The cast throws ClassCastException if the layout's pager view is not an
            // OStoreBannerView.
            banner = it.bannerViewPager as OStoreBannerView
            // getDimension returns pixels, so the sizes are applied with COMPLEX_UNIT_PX to avoid
            // scaling them a second time.
            it.headerView?.viewBinding?.leftTitle?.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                titleTextSize
            )
            it.headerView?.viewBinding?.moreTitle?.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                moreTextSize
            )
        }
    }

    override val viewBinding: PfHeytapBusinessWidgetCommunityBannerLayoutBinding?
        get() = binding

    private fun stopBanner() {
        banner?.stopLoop()
    }

    private fun start() {
        // The loop starts only when the adapter and its video manager exist and no video has
        // started. A null at any step gives null rather than true, so nothing starts.
        if (adapter?.videoManager?.isVideoStarted()?.not() == true) {
            banner?.startLoop()
        }
    }

    fun refreshData() {
        if (bannerEntity != null) {
            adapter?.notifyDataSetChanged()
        }
    }

    fun resetCurrentItem() {
        banner?.let {
            // Sets the pager to the item it already shows, without animation.
            it.setCurrentItem(it.getCurrentItem(), false)
        }
    }

    fun resumeBanner() {
        start()
    }

    fun enableLoop() {
        adapter?.setBannerVisible(true)
    }

    fun pauseBanner() {
        stopBanner()
    }

    fun disableLoop() {
        adapter?.setBannerVisible(false)
    }

    fun setDisallowParentInterceptDownEvent(disallowParentInterceptDownEvent: Boolean) {
        banner?.setDisallowParentInterceptDownEvent(disallowParentInterceptDownEvent)
    }

    fun bindData(
        data: BannerEntity?,
        layoutPosition: Int,
        isAdapterVisible: Boolean,
        ioStoreBannerBindListener: IOStoreBannerBindListener? = null,
        clickAction: ((Int, Long, Int) -> Unit)? = null
    ) {
        // A null entity returns before anything changes, so the previous entity, size and content
        // stay in place.
        if (data == null) return
        this.bannerEntity = data
        binding ?: return
        val banParams: ViewGroup.LayoutParams? = banner?.getLayoutParams()
        val screenWidth = DisplayUtil.getScreenWidth(context)
        // The height comes from the first detail's picture and twice the content padding, for
        // example 32 px for a 16 px padding. A null or empty details list makes the height 0.
        banParams?.height = data.details?.takeIf { it.isNotEmpty() }?.let {
            OStoreImageSizeUtil.getImageHeight(
                it[0].pic,
                (binding.root.context.resources.getDimensionPixelSize(
                    R.dimen.pf_heytap_business_widget_base_content_padding
                ) * 2),
                context
            )
        } ?: 0
        // The width is always the full screen width, whatever the parent's width is.
        banParams?.width = screenWidth
        banner?.setLayoutParams(banParams)
        // This only switches auto-loop off. Binding with isAdapterVisible true does not switch it
        // back on.
        if (!isAdapterVisible) {
            banner?.setAutoLoop(false)
        }
        if (data.headerInfo == null) {
            binding.headerView.setVisibility(View.GONE)
        } else {
            binding.headerView.setVisibility(View.VISIBLE)
            binding.headerView.setHeaderInfo(data.headerInfo)
            // A header click forwards its index, with -1L and -1 filling the other two arguments
            // of clickAction.
            binding.headerView.mClickAction = {
                clickAction?.invoke(it, -1L, -1)
            }
        }
        // The picture takes precedence over the colour, and blank strings count as absent. If
        // neither is set, the background view is hidden.
        if (data.backgroundPic?.isNotBlank() == true) {
            binding.bannerBackground.setVisibility(View.VISIBLE)
            data.backgroundPic?.let {
                ImageLoader.loadImage(
                    it,
                    binding.bannerBackground
                )
            }
        } else if (data.backgroundColor?.isNotBlank() == true) {
            binding.bannerBackground.setVisibility(View.VISIBLE)
            val backgroundColor = data.backgroundColor
            // The image is cleared so that a picture from an earlier bind cannot cover the colour.
            // An unparseable colour falls back to 0, which is transparent.
            binding.bannerBackground.setImageResource(0)
            binding.bannerBackground.setBackgroundColor(
                parseColorOrDefault(
                    backgroundColor,
                    0
                )
            )
        } else {
            binding.bannerBackground.setVisibility(View.GONE)
        }
        // Null details become an empty list, so setData always receives a list.
        banner?.setData(data.details ?: listOf(), binding.bannerIndicator, roundCorners, clickAction)
        // The adapter is read only after setData. The safe cast leaves it null if the pager holds
        // another adapter type.
        adapter = banner?.getViewPager2()?.getAdapter() as? OStoreBannerViewAdapter
        // Each bind replaces the previous listener. Selected positions are mapped to real data
        // positions, or to -1 when banner is null.
        banner?.mOnPageChangeListener = object : OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                ioStoreBannerBindListener?.onBannerSelected(banner?.getRealPosition(position) ?: -1)
            }

            override fun onPageScrollStateChanged(state: Int) {}

        }
    }

    fun pauseVideo() {
        // This releases the video manager rather than only pausing playback.
        adapter?.videoManager?.release()
    }

    fun applyHeaderColor(color: String?) {
        // Exceptions from applying the colour are reported to monitoring and not rethrown to the
        // caller.
        try {
            binding?.headerView?.setTitleColor(color)
            binding?.headerView?.setMoreColor(color)
        } catch (e: Exception) {
            reportException(e)
        }
    }
}
