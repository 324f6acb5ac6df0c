/*
 * Display settings that LoadStep passes to the engine: default, placeholder and error images as
 * resource ids or Drawables, plus rounding, resize and scale type.
 */
package com.heytap.store.platform.imageloader

import android.graphics.drawable.Drawable
import android.widget.ImageView

/**
 * A resource id of -1 means none was set; this holds for defaultResId, placeholderResId and
 * errorResId.
 */
open class Options {
    /**
     * 默认的资源图片
     */
    var defaultResId = -1
        private set

    /**
     * 默认的占位符
     */
    var placeholderDrawable: Drawable? = null
        private set

    /**
     * 默认的占位符ID
     */
    var placeholderResId = -1
        private set

    /**
     * 错误错误ID
     */
    var errorResId = -1
        private set

    /**
     * 错误的Drawable
     */
    var errorDrawable: Drawable? = null
        private set

    /**
     * 圆角的参数
     */
    var roundParams: RoundParams? = null
        private set

    var resizeOptions: ResizeOptions? = null
        private set

    /**
     * Unlike the other fields, scaleType has a public setter, which LoadStep.scaleType writes
     * directly.
     */
    var scaleType: ImageView.ScaleType? = null



    fun setDefaultResId(defaultResId: Int) {
        this.defaultResId = defaultResId
    }

    fun setPlaceholderDrawable(placeholderDrawable: Drawable?) {
        this.placeholderDrawable = placeholderDrawable
    }

    fun setPlaceholderResId(placeholderResId: Int) {
        this.placeholderResId = placeholderResId
    }

    fun setErrorResId(errorResId: Int) {
        this.errorResId = errorResId
    }

    fun setErrorDrawable(errorDrawable: Drawable?) {
        this.errorDrawable = errorDrawable
    }

    fun setResizeOptions(resizeOptions: ResizeOptions?) {
        this.resizeOptions = resizeOptions
    }

    /**
     * Replacing roundParams drops any earlier corner or circle setting.
     */
    fun setRoundParams(roundParams: RoundParams?) {
        this.roundParams = roundParams
    }
}
