package com.heytap.store.business.component.widget.hotzone

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.heytap.store.business.component.entity.HotZoneCarouserEntity
import com.heytap.store.business.component.entity.HotZoneItemEntity
import com.heytap.store.business.component.entity.HotZonePicEntity
import com.heytap.store.business.component.utils.ImageReportLoadUtil
import com.heytap.store.business.component.view.OStoreReserveView
import com.heytap.store.platform.imageloader.ImageLoader

/**
 * 热区画布: the background picture of a hot-zone floor with its tap areas, and on top of it the
 * picture (gif) labels, the rotating goods banners and the reserve buttons, each placed by its
 * start point in px of the shown size.
 */
class HotZoneLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val bgView: ImageView = AppCompatImageView(context).apply {
        scaleType = ImageView.ScaleType.FIT_XY
    }

    private var viewWidth = 0
    private var viewHeight = 0

    private var itemLists: List<HotZoneItemEntity> = emptyList()
    private var onZoneClick: ((Int) -> Unit)? = null

    private val picViews = ArrayList<View>()
    private val bannerViews = ArrayList<HotZoneBannerView>()

    // Where the finger went down; a tap is matched against the zones there.
    private var downX = 0f
    private var downY = 0f

    init {
        addView(bgView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    /** The shown size of the background, the base of every zone and label position. */
    fun setSize(width: Int, height: Int) {
        viewWidth = width
        viewHeight = height
        bgView.layoutParams = LayoutParams(
            if (width > 0) width else LayoutParams.MATCH_PARENT,
            if (height > 0) height else LayoutParams.MATCH_PARENT
        )
    }

    /**
     * Shows [bgUrl] and takes the tap areas; a tap inside one calls [onClick] with its index.
     * With [reportLoad] the background's load time goes to the first-screen image report.
     */
    fun setHotZoneData(
        bgUrl: String?,
        items: List<HotZoneItemEntity>?,
        reportLoad: Boolean,
        onClick: (Int) -> Unit
    ) {
        itemLists = items ?: emptyList()
        onZoneClick = onClick
        val url = bgUrl ?: ""
        if (reportLoad) {
            ImageReportLoadUtil.loadImgForRecordTime(url, bgView, MODEL_CODE, SCENE)
        } else {
            ImageLoader.loadImage(url, bgView)
        }
    }

    /** Replaces the picture labels. */
    fun addPicViews(pics: List<HotZonePicEntity>) {
        picViews.forEach { removeView(it) }
        picViews.clear()
        for (pic in pics) {
            val view = AppCompatImageView(context)
            val lp = LayoutParams(
                if (pic.imgWidth > 0) pic.imgWidth else LayoutParams.WRAP_CONTENT,
                if (pic.imgHeight > 0) pic.imgHeight else LayoutParams.WRAP_CONTENT
            )
            lp.setMargins(pic.startX.toInt(), pic.startY.toInt(), 0, 0)
            view.tag = pic.originalPosition
            addView(view, lp)
            picViews.add(view)
            ImageLoader.loadImage(pic.url, view)
        }
    }

    /** Replaces the goods banners and starts them. */
    fun addBannerViews(banners: List<HotZoneCarouserEntity>) {
        bannerViews.forEach {
            it.stop()
            removeView(it)
        }
        bannerViews.clear()
        for (banner in banners) {
            val view = HotZoneBannerView(context)
            val lp = LayoutParams(
                if (banner.viewWidth > 0) banner.viewWidth else LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
            )
            lp.setMargins(banner.startX.toInt(), banner.startY.toInt(), 0, 0)
            addView(view, lp)
            bannerViews.add(view)
            view.setUrls(banner.urlLists)
            view.start()
        }
    }

    /** Removes the reserve buttons added before. */
    fun clearReserveViews() {
        for (i in childCount - 1 downTo 0) {
            val child = getChildAt(i)
            if (child is OStoreReserveView) {
                removeViewAt(i)
            }
        }
    }

    fun pause() {
        bannerViews.forEach { it.pause() }
    }

    fun start() {
        bannerViews.forEach { it.start() }
    }

    fun stop() {
        bannerViews.forEach { it.stop() }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                return findZone(downX, downY) != null
            }
            MotionEvent.ACTION_UP -> {
                val zone = findZone(downX, downY)
                if (zone != null && zone == findZone(event.x, event.y)) {
                    onZoneClick?.invoke(zone.index)
                    return true
                }
            }
        }
        return super.onTouchEvent(event)
    }

    private fun findZone(x: Float, y: Float): HotZoneItemEntity? =
        itemLists.firstOrNull { x >= it.startX && x <= it.endX && y >= it.startY && y <= it.endY }

    private companion object {
        const val MODEL_CODE = "828"
        const val SCENE = "热区"
    }
}
