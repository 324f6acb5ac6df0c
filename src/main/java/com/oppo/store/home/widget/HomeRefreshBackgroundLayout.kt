/*
 * Draws the home page's background image behind the refresh header and tracks whether a themed
 * background has been applied. adjustHeight and resetViewHeight size the frame and its image from
 * the header and banner heights and shift the frame upward with a negative top margin.
 * resetViewHeight runs only once per instance, because hasResetViewHeight guards it.
 * loadBackground puts an image into the child view and a color onto the frame. Once a forced load
 * has themed the view, it skips non-forced loads until resetBackground clears the flag.
 */
package com.oppo.store.home.widget

import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.oppo.store.home.R
import com.oppo.store.home.util.getBannerHeight
import com.oppo.store.home.util.getTotalHeaderHeight
import com.oppo.store.util.StringUtil

class HomeRefreshBackgroundLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var imageView: ImageView
    private var themed = false

    var hasResetViewHeight = false

    fun adjustHeight(footHeight: Int, isDelay: Boolean) {
        val headerHeight = context.getTotalHeaderHeight(isDelay)
        val bannerHeight = context.getBannerHeight()
        imageView.layoutParams.height = headerHeight
        val advLayoutParams = layoutParams
        advLayoutParams as MarginLayoutParams
        // Example: a header of 300, a banner of 500 and a foot of 50 give a 500-tall frame moved
        // up by 250, holding a 300-tall image.
        advLayoutParams.topMargin = -bannerHeight + headerHeight - footHeight
        advLayoutParams.height = bannerHeight
        layoutParams = advLayoutParams
    }

    fun resetBackground() {
        themed = false
        Glide.with(context).clear(imageView)
        imageView.setBackgroundColor(Color.TRANSPARENT)
    }

    fun isThemed() = themed

    fun setThemed(themed: Boolean) {
        this.themed = themed
    }

    fun resetViewHeight(isDelay: Boolean, headHeight: Int) {
        if (hasResetViewHeight) return
        // A headHeight of 0 falls back to the computed header height. With 200, the image and the
        // frame become 400 tall and the frame starts 200 above its normal position, so half of it
        // sits above.
        val height = if (headHeight != 0) headHeight else context.getTotalHeaderHeight(isDelay)
        imageView.layoutParams.height = 2 * height
        val advLayoutParams = layoutParams as MarginLayoutParams
        advLayoutParams.topMargin = -height
        advLayoutParams.height = 2 * height
        layoutParams = advLayoutParams
        hasResetViewHeight = true
    }

    fun loadBackground(url: String?, bgColor: Int?, force: Boolean) {
        // 已应用主题且非强制加载时直接返回
        if (!force && themed) return
        // Only a forced load sets themed; a non-forced load leaves it false, so a later call still
        // gets through.
        themed = force

        if (!url.isNullOrBlank()) {
            Glide.with(context).load(url).into(imageView)
        }
        bgColor?.let(::setBackgroundColor)
    }

    fun loadBackgroundWithColor(url: String?, bgColor: String?, force: Boolean) {
        // The parsed color is passed with 0 as its fallback and is never null, so the frame
        // background is always set.
        loadBackground(url, StringUtil.parseColor(bgColor, 0), force)
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // From Android 10, force dark is turned off so that the system's dark mode does not
        // recolor the background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            isForceDarkAllowed = false
        }
        imageView = findViewById(R.id.home_store_banner_head_image)
    }

    private var viewCache: HashMap<Int, View?>? = null
    fun clearViewCache() {
        viewCache?.clear()
    }

    fun findCachedViewById(id: Int): View? {
        val cache = viewCache ?: HashMap<Int, View?>().also {
            viewCache = it
        }
        var view = cache[id]
        if (view == null) {
            view = findViewById(id)
            cache[id] = view
        }
        return view
    }
}
