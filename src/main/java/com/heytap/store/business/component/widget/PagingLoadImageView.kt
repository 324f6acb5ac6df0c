package com.heytap.store.business.component.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.heytap.store.business.component.utils.ImageReportLoadUtil
import com.heytap.store.platform.imageloader.ImageLoader

/**
 * A picture loaded from its url: a paging navigation (lantern) entry's icon, with
 * `setUrl(url).configure().load()`, or a product details picture, loaded after `setUrl(url)` alone; either loads once; when
 * [needReportLoadTime] is set, the load time is reported for the first-screen image statistics.
 */
class PagingLoadImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    var needReportLoadTime: Boolean = false

    private var url: String = ""

    /** Whether the current url waits for its load: setUrl alone (the product details pictures) still shows it. */
    private var pending = false

    fun setUrl(url: String?): PagingLoadImageView {
        this.url = url ?: ""
        pending = true
        post { if (pending) load() }
        return this
    }

    /** Fits the picture inside the icon bounds. */
    fun configure(): PagingLoadImageView {
        scaleType = ScaleType.FIT_CENTER
        return this
    }

    fun load() {
        pending = false
        if (url.isEmpty()) {
            setImageDrawable(null)
            return
        }
        if (needReportLoadTime) {
            ImageReportLoadUtil.loadImgForRecordTime(url, this, MODEL_CODE, SCENE)
        } else {
            ImageLoader.load(url, this)
        }
    }

    private companion object {
        const val MODEL_CODE = "lantern"
        const val SCENE = "HOME_LANTERN"
    }
}
