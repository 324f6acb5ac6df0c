package com.heytap.store.business.component.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.heytap.store.business.component.utils.ImageReportLoadUtil
import com.heytap.store.platform.imageloader.ImageLoader

/**
 * A picture loaded from its url: a paging navigation (lantern) entry's icon, with
 * `setUrl(url).configure().load()`, or a product details picture, shown once `setUrl(url)` gives its url; when
 * [needReportLoadTime] is set, the load time is reported for the first-screen image statistics.
 */
class PagingLoadImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    var needReportLoadTime: Boolean = false

    private var url: String = ""

    fun setUrl(url: String?): PagingLoadImageView {
        this.url = url ?: ""
        load()
        return this
    }

    /** Fits the picture inside the icon bounds. */
    fun configure(): PagingLoadImageView {
        scaleType = ScaleType.FIT_CENTER
        return this
    }

    fun load() {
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
