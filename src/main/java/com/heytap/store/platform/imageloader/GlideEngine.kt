/*
 * Adapts Glide to the ImageEngine interface: clearing caches, downloading or looking up a cached
 * file, and loading a Uri into an ImageView. The two loading methods turn an Options object into
 * Glide RequestOptions (placeholder, error image, scale and corner transformations, decode size).
 * They then take one of two paths: a WrapViewTarget when the resize wrap type is exact or max,
 * otherwise the view itself or a BitmapImageViewTarget. load2 reports only the Bitmap or the
 * exception, while loadData also reports isFirstResource and the mapped ImageDataSource. Every
 * Glide listener here returns false, so Glide still hands the result or failure on to the target.
 * Apart from the debug flag, no state is shared between calls.
 */
package com.heytap.store.platform.imageloader

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.util.Log
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.Target
import java.io.File
import java.util.concurrent.ExecutionException
import com.bumptech.glide.request.RequestListener as GlideRequestListener

class GlideEngine : ImageEngine {
    /**
     * Gates the Uri log line in load2 and loadData; it starts false and nothing shown here sets
     * it.
     */
    private var debug = false

    override fun clearCache() {
        // Glide requires clearing the disk cache on a background thread, so callers must not
        // invoke this from the main thread.
        Glide.get(ContextGetter.context).clearDiskCache()
    }

    override fun clearMemory() {
        // Glide's memory clear, by contrast, must run on the main thread.
        Glide.get(ContextGetter.context).clearMemory()
    }

    override fun download(url: String, aListener: DownloadListener?) {
        // Fetches the url into Glide's cache as a File without any view. preload starts the
        // request with no target of its own, so the listener is the only way a caller learns the
        // outcome.
        Glide.with(ContextGetter.context)
            .downloadOnly()
            .load(url)
            .listener(object : GlideRequestListener<File> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<File>,
                    isFirstResource: Boolean
                ): Boolean {
                    // A null listener is allowed; the failure is then simply dropped.
                    if (aListener != null) {
                        aListener.onFailure(e)
                    }
                    return false
                }

                override fun onResourceReady(
                    resource: File,
                    model: Any,
                    target: Target<File>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    if (aListener != null) aListener.onReady(resource)
                    return false
                }
            })
            .preload()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    override fun getCacheFile(url: String?): File? {
        // Blocks the calling thread on Glide's future until the file is ready. A failed load
        // surfaces as ExecutionException and an interrupted wait as InterruptedException, as
        // declared above.
        return Glide.with(ContextGetter.context).load(url).downloadOnly(100, 100)
            .get()
    }

    @Throws(InterruptedException::class, ExecutionException::class)
    override fun isCached(url: String?): Boolean {
        // Derives the answer from getCacheFile, so it blocks the same way and passes its
        // exceptions through instead of returning false.
        return getCacheFile(url) != null
    }

    override val count: Long
        get() = 0

    override val size: Long
        get() = 0

    override fun remove(url: String?) {}

    override fun setDiskCacheConfig(diskCacheConfig: DiskCacheConfig?) {

    }

    /**
     * CheckResult is silenced because the RequestOptions and RequestBuilder calls below are used
     * for their effect on the object they are called on, and their return values are dropped.
     */
    @SuppressLint("CheckResult")
    override fun load2(
        uri: Uri,
        view: ImageView,
        options: Options?,
        aListener: RequestListener?
    ) {
        if (debug) Log.d("GlideEngine", "Uri:$uri")
        // Stays null when options is null, so the plain load at the end then runs with Glide's
        // defaults.
        var mOptions: RequestOptions? = null
        // Set only for the exact and max wrap types; a non-null value sends the load down the
        // early-return branch.
        var wrapTarget: WrapViewTarget? = null
        if (options != null) {
            mOptions = RequestOptions()

            // default placeholder, then error
            if (options.defaultResId != -1) {
                // -1 marks an unset id. defaultResId is the lowest-priority placeholder, because
                // the later placeholder calls replace it.
                mOptions.placeholder(options.defaultResId)
            }
            if (options.errorResId != -1) {
                // errorResId is read as a color resource and shown as a flat ColorDrawable, not as
                // an image.
                val errorDrawable: Drawable =
                    ColorDrawable(ContextGetter.context.resources.getColor(options.errorResId))
                mOptions.error(errorDrawable)
            }
            // Each later error call replaces the earlier one, so errorDrawable wins over
            // errorResId.
            if (options.errorDrawable != null) {
                mOptions.error(options.errorDrawable)
            }

            // placeholder
            if (options.placeholderResId != -1) {
                mOptions.placeholder(options.placeholderResId)
            }
            // A drawable passed to placeholder replaces a resource id set above, so precedence is
            // placeholderDrawable, then placeholderResId, then defaultResId.
            if (options.placeholderDrawable != null) {
                mOptions.placeholder(options.placeholderDrawable)
            }

            // scale type
            val scaleType = options.scaleType
            var fitCenter: BitmapTransformation? = null
            // Only these three scale types produce a transformation; a null or any other scale
            // type adds none here.
            when (scaleType) {
                ImageView.ScaleType.FIT_CENTER -> {
                    fitCenter = FitCenter()
                }
                ImageView.ScaleType.CENTER_INSIDE -> {
                    fitCenter = CenterInside()
                }
                ImageView.ScaleType.CENTER_CROP -> {
                    fitCenter = CenterCrop()
                }
                else -> {
                }
            }

            // RoundParams
            var circleCrop: BitmapTransformation? = null
            val roundParams = options.roundParams
            if (roundParams != null) {
                // If cornerRadii is also set, it overrides roundAsCircle, because the radii
                // assignment comes second.
                if (roundParams.roundAsCircle) {
                    circleCrop = CircleCrop()
                }
                val radii = roundParams.cornerRadii
                if (radii != null) {
                    // cornerRadii needs at least four values, taken in Glide's top-left,
                    // top-right, bottom-right, bottom-left order; for example [8, 8, 0, 0] rounds
                    // only the top corners.
                    circleCrop = GranularRoundedCorners(
                        radii[0], radii[1],
                        radii[2], radii[3]
                    )
                }
            }
            // Transformations run in the order given, so the image is scaled first and rounded
            // second; for example CENTER_CROP with roundAsCircle crops to the target size, then
            // cuts a circle from the result.
            if (circleCrop != null && fitCenter != null) {
                mOptions.transform(fitCenter, circleCrop)
            } else if (circleCrop != null) {
                mOptions.transform(circleCrop)
            } else if (fitCenter != null) {
                mOptions.transform(fitCenter)
            }

            // Size Options
            val wrapType =
                if (options.resizeOptions != null) options.resizeOptions!!.wrapType else null
            // The type-none case fixes the decode size to the given width and height but makes no
            // wrap target, so the load still goes through the normal path below. A missing
            // resizeOptions or an unmatched type leaves the size alone.
            if (
                wrapType != null
                && wrapType == ResizeOptions.getTypeNone()
            ) {
                mOptions.override(options.resizeOptions!!.width, options.resizeOptions!!.height)
            } else if (
                wrapType != null
                && wrapType == ResizeOptions.getTypeExact()
            ) {
                // The exact and max types differ only in the first WrapViewTarget argument. Here
                // the target gets no listener, so callbacks come only from the Glide listener
                // below.
                wrapTarget = WrapViewTarget(false, view, null)
            } else if (
                wrapType != null
                && wrapType == ResizeOptions.getTypeMax()
            ) {
                wrapTarget = WrapViewTarget(true, view, null)
            }
            if (wrapTarget != null) {
                // asBitmap forces a Bitmap result, which both the wrap target and onReady receive.
                Glide.with(view).asBitmap().load(uri).apply(mOptions)
                    .listener(object : GlideRequestListener<Bitmap> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Bitmap>,
                            isFirstResource: Boolean
                        ): Boolean {
                            if (aListener != null) aListener.onFailure(e)
                            return false
                        }

                        override fun onResourceReady(
                            resource: Bitmap,
                            model: Any,
                            target: Target<Bitmap>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            if (aListener != null) aListener.onReady(resource)
                            return false
                        }
                    })
                    .into(wrapTarget)
                // Returning here keeps the plain load below from starting a second request for the
                // same view.
                return
            }
        }
        if (aListener != null) {
            // With a listener, the load is forced to a Bitmap so onReady gets one. Options are
            // applied after load, which is fine as long as it happens before into starts the
            // request.
            val builder = Glide.with(view).asBitmap().listener(object : GlideRequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ): Boolean {
                    aListener.onFailure(e)
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    aListener.onReady(resource)
                    return false
                }
            }).load(uri)
            if (mOptions != null) builder.apply(mOptions)
            builder.into(view)
        } else {
            // Without a listener, the request keeps Glide's default Drawable type instead of being
            // narrowed to a Bitmap.
            val builder = Glide.with(view).load(uri)
            if (mOptions != null) builder.apply(mOptions)
            builder.into(view)
        }
    }

    /**
     * Handles options the same way as load2. The difference is that the wrap target and the
     * BitmapImageViewTarget also get the listener, and callbacks carry isFirstResource and the
     * mapped data source.
     */
    override fun loadData(
        uri: Uri,
        imageview: ImageView,
        options: Options?,
        aListener: DataResRequestListener?
    ) {
        if (debug) Log.d("GlideEngine", "Uri:$uri")
        var mOptions: RequestOptions? = null
        var wrapTarget: WrapViewTarget? = null
        if (options != null) {
            mOptions = RequestOptions()

            // default placeholder, then error
            if (options.defaultResId != -1) {
                mOptions.placeholder(options.defaultResId)
            }
            if (options.errorResId != -1) {
                val errorDrawable: Drawable =
                    ColorDrawable(ContextGetter.context.resources.getColor(options.errorResId))
                mOptions.error(errorDrawable)
            }
            if (options.errorDrawable != null) {
                mOptions.error(options.errorDrawable)
            }

            // placeholder
            if (options.placeholderResId != -1) {
                mOptions.placeholder(options.placeholderResId)
            }
            if (options.placeholderDrawable != null) {
                mOptions.placeholder(options.placeholderDrawable)
            }

            // scale type
            val scaleType = options.scaleType
            var fitCenter: BitmapTransformation? = null
            when (scaleType) {
                ImageView.ScaleType.FIT_CENTER -> {
                    fitCenter = FitCenter()
                }
                ImageView.ScaleType.CENTER_INSIDE -> {
                    fitCenter = CenterInside()
                }
                ImageView.ScaleType.CENTER_CROP -> {
                    fitCenter = CenterCrop()
                }
                else -> {
                }
            }

            // RoundParams
            var circleCrop: BitmapTransformation? = null
            val roundParams = options.roundParams
            if (roundParams != null) {
                if (roundParams.roundAsCircle) {
                    circleCrop = CircleCrop()
                }
                val radii = roundParams.cornerRadii
                if (radii != null) {
                    circleCrop = GranularRoundedCorners(
                        radii[0], radii[1],
                        radii[2], radii[3]
                    )
                }
            }
            if (circleCrop != null && fitCenter != null) {
                mOptions.transform(fitCenter, circleCrop)
            } else if (circleCrop != null) {
                mOptions.transform(circleCrop)
            } else if (fitCenter != null) {
                mOptions.transform(fitCenter)
            }

            // Size Options
            val wrapType =
                if (options.resizeOptions != null) options.resizeOptions!!.wrapType else null
            if (
                wrapType != null
                && wrapType == ResizeOptions.getTypeNone()
            ) {
                mOptions.override(options.resizeOptions!!.width, options.resizeOptions!!.height)
            } else if (
                wrapType != null
                && wrapType == ResizeOptions.getTypeExact()
            ) {
                // Unlike load2, the listener goes to the wrap target as well as to the Glide
                // listener.
                wrapTarget = WrapViewTarget(false, imageview, aListener)
            } else if (
                wrapType != null
                && wrapType == ResizeOptions.getTypeMax()
            ) {
                wrapTarget = WrapViewTarget(true, imageview, aListener)
            }
            if (wrapTarget != null) {
                val builder = Glide.with(imageview).asBitmap().load(uri)
                // The Glide listener is attached only when a caller listener exists; otherwise the
                // wrap target alone handles the result.
                if (aListener != null) {
                    builder.listener(object : GlideRequestListener<Bitmap> {
                        override fun onLoadFailed(
                            e: GlideException?,
                            model: Any?,
                            target: Target<Bitmap>,
                            isFirstResource: Boolean
                        ): Boolean {
                            if (aListener != null) aListener.onLoadFailed(e, isFirstResource)
                            return false
                        }

                        override fun onResourceReady(
                            resource: Bitmap,
                            model: Any,
                            target: Target<Bitmap>?,
                            dataSource: DataSource,
                            isFirstResource: Boolean
                        ): Boolean {
                            // Maps Glide's source onto the library's own enum; for example a hit
                            // in the memory cache reports MEMORY_CACHE, and any Glide value not
                            // listed maps to null.
                            val dataDource = when (dataSource) {
                                DataSource.LOCAL -> ImageDataSource.LOCAL
                                DataSource.REMOTE -> ImageDataSource.REMOTE
                                DataSource.DATA_DISK_CACHE -> ImageDataSource.DATA_DISK_CACHE
                                DataSource.MEMORY_CACHE -> ImageDataSource.MEMORY_CACHE
                                DataSource.RESOURCE_DISK_CACHE -> ImageDataSource.RESOURCE_DISK_CACHE
                                else -> null
                            }
                            if (aListener != null) aListener.onResourceReady(
                                resource,
                                dataDource,
                                isFirstResource
                            )
                            return false
                        }
                    })
                }
                // into starts the request, so the options must be applied before it.
                builder.apply(mOptions).into(wrapTarget)
                return
            }
        }
        // Created before the request so that the same listener also reaches the target, which gets
        // the Bitmap once the Glide listener has returned false.
        val target = BitmapImageViewTarget(imageview, aListener)
        val builder = Glide.with(imageview).asBitmap()
        if (aListener != null) {
            builder.listener(object : GlideRequestListener<Bitmap> {
                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ): Boolean {
                    if (aListener != null) aListener.onLoadFailed(e, isFirstResource)
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>?,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    val dataDource = when (dataSource) {
                        DataSource.LOCAL -> ImageDataSource.LOCAL
                        DataSource.REMOTE -> ImageDataSource.REMOTE
                        DataSource.DATA_DISK_CACHE -> ImageDataSource.DATA_DISK_CACHE
                        DataSource.MEMORY_CACHE -> ImageDataSource.MEMORY_CACHE
                        DataSource.RESOURCE_DISK_CACHE -> ImageDataSource.RESOURCE_DISK_CACHE
                        else -> null
                    }
                    if (aListener != null) aListener.onResourceReady(
                        resource,
                        dataDource,
                        isFirstResource
                    )
                    return false
                }
            })
        }
        // load and apply update this builder in place, so their return values need not be
        // reassigned before into.
        builder.load(uri)
        if (mOptions != null) {
            builder.apply(mOptions)
        }
        // Bitmap requests always end in this custom target rather than directly in the ImageView,
        // even when options is null.
        builder.into(target)
    }

}
