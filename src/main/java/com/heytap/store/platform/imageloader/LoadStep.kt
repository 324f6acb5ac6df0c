/*
 * Fluent request builder: a constructor turns a file, resource id, URL string or Uri into a Uri,
 * styling calls fill an Options object, and a load call hands the Uri, Options and listener to the
 * engine in ImageFactory.config. Each styling call returns the same instance, so calls chain, and
 * a later call overwrites an earlier one on the same field. Nothing loads when the Uri is null,
 * when no config is set, or when the view's Activity is destroyed.
 */
package com.heytap.store.platform.imageloader

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import java.io.File

class LoadStep {
    /**
     * 配置参数信息
     */
    var options: Options? = null
        private set
    /**
     * 加载的URI
     */
    var uri: Uri? = null
        private set

    constructor(file: File) {
        uri = Uri.parse("file://" + file.absolutePath)
    }

    constructor(context: Context, resId: Int) {
        uri =
            Uri.parse("android.resource://" + context.resources.getResourcePackageName(resId) + '/' + context.resources.getResourceTypeName(resId) + '/' + context.resources.getResourceEntryName(resId))
    }

    /**
     * With needConvert set, the configured converter rewrites the URL first; with no config or
     * converter the URL is parsed as given, and a null URL leaves uri null, so load calls do
     * nothing.
     */
    constructor(url: String?, needConvert: Boolean = true) {
        if (url != null) {
            var originUrl = url
            if (needConvert) {
                originUrl = ImageFactory.config?.convert?.convert(originUrl) ?: originUrl
            }
            uri = Uri.parse(originUrl)
        } else {
            uri = null
        }
    }

    constructor(uri: Uri?) {
        this.uri = uri
    }

    /**
     * Replaces the whole Options object, so styling calls made before it are lost; passing null
     * lets the next styling call create fresh defaults.
     */
    fun withOptions(options: Options?): LoadStep {
        this.options = options
        return this
    }

    /**
     * Options are created only on first use, so a request without styling calls passes null
     * options to the engine; new Options get the configured default image as placeholder, or -1
     * when there is no config.
     */
    private fun ensureOptions() {
        if (options == null) {
            options = Options()
            options?.setPlaceholderResId(ImageFactory.config?.defaultImg ?: -1)
        }
    }

    /**
     * Installs a new RoundParams, so radii set earlier are dropped; the last rounding call wins.
     */
    fun asCircle(): LoadStep {
        ensureOptions()
        options?.setRoundParams(RoundParams())
        options?.roundParams!!.withRoundAsCircle(true)
        return this
    }

    fun defaultImage(resId: Int): LoadStep {
        ensureOptions()
        options?.setDefaultResId(resId)
        return this
    }

    fun cornerRadius(cornerRadius: Float): LoadStep {
        ensureOptions()
        options?.setRoundParams(RoundParams())
        options?.roundParams!!.withCornerRadius(cornerRadius)
        return this
    }

    fun cornerRadii(topLeft: Float, topRight: Float, bottomLeft: Float, bottomRight: Float): LoadStep {
        ensureOptions()
        options?.setRoundParams(RoundParams())
        options?.roundParams!!.withCornerRadii(topLeft, topRight, bottomLeft, bottomRight)
        return this
    }

    fun placeholder(resId: Int): LoadStep {
        ensureOptions()
        options?.setPlaceholderResId(resId)
        return this
    }

    fun placeholder(drawable: Drawable?): LoadStep {
        ensureOptions()
        options?.setPlaceholderDrawable(drawable)
        return this
    }

    fun error(resId: Int): LoadStep {
        ensureOptions()
        options?.setErrorResId(resId)
        return this
    }

    fun error(drawable: Drawable?): LoadStep {
        ensureOptions()
        options?.setErrorDrawable(drawable)
        return this
    }

    fun resize(resizeOptions: ResizeOptions?): LoadStep {
        ensureOptions()
        options?.setResizeOptions(resizeOptions)
        return this
    }

    fun scaleType(scaleType: ImageView.ScaleType?): LoadStep {
        ensureOptions()
        options?.scaleType = scaleType
        return this
    }

    /**
     * The context is checked only when it is an Activity itself; for a destroyed Activity the load
     * is skipped and the listener is not called.
     */
    @JvmOverloads
    fun loadWithListener(imageView: ImageView, listener: RequestListener? = null) {
        if (imageView.context is Activity) {
            if ((imageView.context as Activity).isDestroyed) {
                return
            }
        }
        uri?.let {
            ImageFactory.config?.imageEngine?.load2(it, imageView, options, listener)
        }
    }
    /**
     * Same checks as loadWithListener, but it goes through the engine's loadData, so the listener
     * gets a Bitmap.
     */
    fun loadData(imageView: ImageView, listener: DataResRequestListener) {
        if (imageView.context is Activity) {
            if ((imageView.context as Activity).isDestroyed) {
                return
            }
        }
        uri?.let {
            ImageFactory.config?.imageEngine?.loadData(it, imageView, options, listener)
        }
    }
    /** Load into [imageView] (same as [loadWithListener]). */
    @JvmOverloads
    fun into(imageView: ImageView, listener: RequestListener? = null) = loadWithListener(imageView, listener)

    /** Load into [imageView] (same as [loadWithListener]). */
    @JvmOverloads
    fun load(imageView: ImageView, listener: RequestListener? = null) = loadWithListener(imageView, listener)

    /** Load into [imageView] (same as [loadWithListener]). */
    fun loadInto(imageView: ImageView) = loadWithListener(imageView)

    /** Same as [asCircle]. */
    fun circleCrop(): LoadStep = asCircle()

    /**
     * Int overload: the radius becomes a Float, so 8 becomes 8.0f.
     */
    fun cornerRadius(cornerRadius: Int): LoadStep = cornerRadius(cornerRadius.toFloat())

    /** Same as [cornerRadius]. */
    fun roundCorner(cornerRadius: Float): LoadStep = cornerRadius(cornerRadius)

    fun roundCorner(cornerRadius: Int): LoadStep = cornerRadius(cornerRadius.toFloat())

    /** Same as [cornerRadius]. */
    fun radius(cornerRadius: Float): LoadStep = cornerRadius(cornerRadius)

    fun radius(cornerRadius: Int): LoadStep = cornerRadius(cornerRadius.toFloat())

    /** Same as [placeholder]. */
    fun placeholderRes(resId: Int): LoadStep = placeholder(resId)

    /** Same as [resize]. */
    fun resizeOptions(resizeOptions: ResizeOptions?): LoadStep = resize(resizeOptions)

    /** Same as [resize]. */
    fun withResizeOptions(resizeOptions: ResizeOptions?): LoadStep = resize(resizeOptions)

    /**
     * Replaces the Uri directly, skipping URL conversion.
     */
    fun setUri(uri: Uri?) {
        this.uri = uri
    }

    /**
     * Same effect as withOptions, but it does not return this for chaining.
     */
    fun setOptions(options: Options?) {
        this.options = options
    }
}
