/*
 * Loads images into ImageViews and sets the status bar text color to suit the image shown.
 * loadImageFromUrl picks the route from the url text: Lottie for .json, a Glide GIF request for
 * urls containing .gif, and otherwise a Glide bitmap request for either the url or a resource id.
 * With needReLayout set, Glide decodes at full size and the loaded size drives resizeImageView,
 * which makes the view screen-wide minus an offset while keeping the aspect ratio. The caller's
 * IProductLoadImgListener is then notified. The status bar methods read a BitmapDrawable,
 * ColorDrawable or Bitmap, judge it light or dark, and cast the view's context to Activity, so the
 * view must be hosted in an Activity.
 */
package com.heytap.store.business.marketing.util

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import androidx.core.graphics.ColorUtils
import androidx.palette.graphics.Palette
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.BitmapImageViewTarget
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.target.SizeReadyCallback
import com.bumptech.glide.request.target.Target
import com.garberex.appcompat.darkmode.COUIDarkModeUtil
import com.heytap.store.base.core.navigation.SystemUiHelper
import com.heytap.store.business.marketing.R
import com.heytap.store.business.marketing.listener.IProductLoadImgListener
import com.heytap.store.platform.tools.ContextGetterUtils
import com.heytap.store.platform.tools.DeviceUtils
import com.heytap.store.platform.tools.SizeUtils

class GlideUtil {

    companion object {
        /**
         * Marks that there is no url: loadBitmap compares the url against this value and, on a
         * match, loads the resource id instead.
         */
        const val DEFAULT_URL = "DEFAULT_URL"
        /**
         * Default id for url loads; it is only read when the url equals DEFAULT_URL.
         */
        const val DEFAULT_RES_ID = -1

        /**
         * Loads a drawable resource by id. DEFAULT_URL fails both the .json and the .gif checks in
         * loadImageFromUrl, so the request always reaches loadBitmap, which loads the id.
         */
        @JvmStatic
        fun loadImage(
            id: Int,
            imageView: ImageView,
            needReLayout: Boolean = false,
            edgeOffset: Int = 0,
            listener: IProductLoadImgListener? = null,
            isNeedPlaceHolder: Boolean = true
        ) {
            loadImageFromUrl(
                id, DEFAULT_URL, imageView, needReLayout,
                edgeOffset, listener, isNeedPlaceHolder
            )
        }

        /**
         * A url ending in .json goes to Lottie, a url with .gif anywhere in it (query included)
         * goes to loadGif, and everything else, DEFAULT_URL included, goes to loadBitmap.
         */
        @JvmStatic
        fun loadImageFromUrl(
            id: Int = DEFAULT_RES_ID,
            url: String = DEFAULT_URL,
            imageView: ImageView,
            needReLayout: Boolean = false,
            edgeOffset: Int = 0,
            listener: IProductLoadImgListener? = null,
            isNeedPlaceHolder: Boolean = true
        ) {
            // Lottie animations are played directly by a LottieAnimationView
            if (url.endsWith(".json")) {
                // Exceptions from the Lottie setup are swallowed. The method returns for every
                // .json url, so on a view that is not a LottieAnimationView nothing is loaded and
                // the listener is never called.
                try {
                    if (imageView is LottieAnimationView) {
                        imageView.apply {
                            repeatCount = LottieDrawable.INFINITE
                            setAnimationFromUrl(url)
                            loop(true)
                            playAnimation()
                        }
                    }
                } catch (ignore: Exception) {
                }
                return
            }
            if (url.contains(".gif")) {
                loadGif(url, imageView, needReLayout, listener)
            } else {
                loadBitmap(
                    id, url, imageView, needReLayout, edgeOffset, listener,
                    isNeedPlaceHolder
                )
            }
        }

        /**
         * Loads an image from a url.
         */
        fun loadImageWithUrl(
            url: String,
            imageView: ImageView,
            needReLayout: Boolean = false,
            edgeOffset: Int = 0,
            listener: IProductLoadImgListener? = null,
            isNeedPlaceHolder: Boolean = true
        ) {
            // Fixes the id to DEFAULT_RES_ID. Unlike its neighbours this method has no @JvmStatic,
            // so Java code calls it through GlideUtil.Companion.
            loadImageFromUrl(
                DEFAULT_RES_ID,
                url,
                imageView,
                needReLayout,
                edgeOffset,
                listener,
                isNeedPlaceHolder
            )
        }

        /**
         * Always applies the placeholder and error drawables and takes no edgeOffset, so a
         * relayout here sizes the view to the full screen width.
         */
        private fun loadGif(
            url: String,
            imageView: ImageView,
            needReLayout: Boolean,
            listener: IProductLoadImgListener? = null
        ) {
            // The target puts the GifDrawable straight onto the view.
            val target = object : ImageViewTarget<GifDrawable>(imageView) {
                override fun setResource(resource: GifDrawable?) {
                    imageView.setImageDrawable(resource)
                }

                override fun getSize(cb: SizeReadyCallback) {
                    // Load at the original size so the view can be re-laid out
                    if (needReLayout) {
                        cb.onSizeReady(SIZE_ORIGINAL, SIZE_ORIGINAL)
                    }
                    super.getSize(cb)
                }
            }
            // When COUIDarkModeUtil.b returns true for the application context, the dark gallery
            // background serves as both placeholder and error image. Otherwise the light one does.
            val options: RequestOptions = if (COUIDarkModeUtil.b(
                    ContextGetterUtils.getContext().applicationContext
                )
            ) {
                RequestOptions().placeholder(
                    ContextGetterUtils.getContext().applicationContext.getDrawable(
                        R.drawable.pf_marketing_product_gallery_dark_bg
                    )
                ).error(
                    ContextGetterUtils.getContext().applicationContext.getDrawable(
                        R.drawable.pf_marketing_product_gallery_dark_bg
                    )
                )
            } else {
                RequestOptions().placeholder(
                    ContextGetterUtils.getContext().applicationContext.getDrawable(
                        R.drawable.pf_marketing_product_gallery_bg
                    )
                ).error(
                    ContextGetterUtils.getContext().applicationContext.getDrawable(
                        R.drawable.pf_marketing_product_gallery_bg
                    )
                )
            }
            // The request is built on the application context, so Glide ties it to the application
            // lifecycle rather than to the view's Activity or Fragment.
            Glide.with(ContextGetterUtils.getContext().applicationContext).asGif()
                .load(url).apply(options).listener(object : RequestListener<GifDrawable> {
                    override fun onResourceReady(
                        resource: GifDrawable,
                        model: Any,
                        target: Target<GifDrawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // The view is resized from the GIF's intrinsic size before the listener
                        // hears about the load.
                        if (needReLayout) {
                            val width = resource?.intrinsicWidth ?: 1
                            val height = resource?.intrinsicHeight ?: 1
                            resizeImageView(imageView, width, height, 0)
                        }
                        // The GIF path always passes null, because it has no Bitmap to hand over.
                        listener?.onImageLoaded(null)
                        // Returning false lets Glide go on to deliver the drawable to the target.
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<GifDrawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide show the error drawable. The product listener
                        // is not told about failures.
                        return false
                    }

                }).into(target)
        }

        /**
         * Loads a bitmap either from a resource id or from a url.
         */
        @JvmStatic
        private fun loadBitmap(
            id: Int = DEFAULT_RES_ID,
            url: String,
            imageView: ImageView,
            needReLayout: Boolean,
            edgeOffset: Int,
            listener: IProductLoadImgListener? = null,
            isNeedPlaceHolder: Boolean = true
        ) {
            val target = object : BitmapImageViewTarget(imageView) {
                override fun getSize(cb: SizeReadyCallback) {
                    // Load at the original size so the view can be re-laid out
                    if (needReLayout) {
                        cb.onSizeReady(SIZE_ORIGINAL, SIZE_ORIGINAL)
                    }
                    super.getSize(cb)
                }
            }

            // An exact match with DEFAULT_URL selects the resource-id load. Any other string is
            // given to Glide as a url.
            var requestBuilder: RequestBuilder<Bitmap> = if (url == DEFAULT_URL) {
                Glide.with(ContextGetterUtils.getContext().applicationContext).asBitmap().load(id)
            } else {
                Glide.with(ContextGetterUtils.getContext().applicationContext).asBitmap().load(url)
            }

            // When isNeedPlaceHolder is false, no RequestOptions are applied, so neither a
            // placeholder nor an error drawable is set.
            if (isNeedPlaceHolder) {
                // Makes the same dark or light drawable choice as loadGif.
                requestBuilder = requestBuilder.apply(
                    if (COUIDarkModeUtil.b(
                            ContextGetterUtils.getContext().applicationContext
                        )
                    ) {
                        RequestOptions().placeholder(
                            ContextGetterUtils.getContext().applicationContext.getDrawable(
                                R.drawable.pf_marketing_product_gallery_dark_bg
                            )
                        ).error(
                            ContextGetterUtils.getContext().applicationContext.getDrawable(
                                R.drawable.pf_marketing_product_gallery_dark_bg
                            )
                        )
                    } else {
                        RequestOptions().placeholder(
                            ContextGetterUtils.getContext().applicationContext.getDrawable(
                                R.drawable.pf_marketing_product_gallery_bg
                            )
                        ).error(
                            ContextGetterUtils.getContext().applicationContext.getDrawable(
                                R.drawable.pf_marketing_product_gallery_bg
                            )
                        )
                    }
                )
            }

            requestBuilder.listener(object : RequestListener<Bitmap> {

                override fun onLoadFailed(
                    e: GlideException?,
                    model: Any?,
                    target: Target<Bitmap>,
                    isFirstResource: Boolean
                ): Boolean {
                    // Returning false lets Glide apply the error drawable when one was set. The
                    // listener is not called on failure.
                    return false
                }

                override fun onResourceReady(
                    resource: Bitmap,
                    model: Any,
                    target: Target<Bitmap>,
                    dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    // Uses the decoded bitmap's pixel size. That size is the source size only when
                    // needReLayout made the target report SIZE_ORIGINAL.
                    if (needReLayout) {
                        val width = resource.width
                        val height = resource.height
                        resizeImageView(imageView, width, height, edgeOffset)
                    }
                    // Runs before the bitmap reaches the view, because Glide only calls the target
                    // after this method returns false.
                    listener?.onImageLoaded(resource)
                    return false
                }
            }).into(target)


        }

        /**
         * Picks one swatch and sets the status bar text from its lightness. A null palette changes
         * nothing, and a palette with no swatches falls back to black text.
         */
        private fun setStatusBarFromPalette(view: ImageView, palette: Palette?) {
            palette?.let {
                // Pick the swatch with the largest rgb value
                var targetSwatch: Palette.Swatch? = null
                val swatches = it.swatches
                // Keeps the swatch whose packed color int is greatest, and the first one wins a
                // tie. Swatch population plays no part in the choice.
                for (swatch in swatches) {
                    if (targetSwatch == null) {
                        targetSwatch = swatch
                        continue
                    }
                    if (swatch.rgb > targetSwatch.rgb) {
                        targetSwatch = swatch
                    }
                }

                targetSwatch?.run {
                    val hsl = targetSwatch.hsl
                    // hsl[2] is lightness, from 0 to 1. For example, 0.3 gives white text and 0.7
                    // gives black.
                    if (hsl[2] < 0.5f) {
                        // Dark image: white status bar text
                        SystemUiHelper.setStatusBarTextWhite(view.context as Activity)
                    } else {
                        // Light image: black status bar text
                        SystemUiHelper.setStatusBarTextBlack(view.context as Activity)
                    }
                } ?: SystemUiHelper.setStatusBarTextBlack(view.context as Activity)

            }

        }

        /**
         * Resizes the image view to the screen width minus the edge offset,
         * keeping the aspect ratio of the loaded resource.
         */
        private fun resizeImageView(
            imageView: ImageView,
            resourceWidth: Int,
            resourceHeight: Int,
            edgeOffset: Int,
            listener: IProductLoadImgListener? = null
        ) {
            // The dp offset is converted to px. For example, a 1080 px screen with 16 dp at
            // density 3 gives 1080 − 48 = 1032.
            val viewWidth = DeviceUtils.getScreenWidth() - SizeUtils.dp2px(edgeOffset)

            // The height follows the resource's aspect ratio. For example, a 500×250 resource
            // scales by 1032 / 500 = 2.064, giving a height of 516 px.
            val scale = viewWidth.toFloat() / resourceWidth
            // A zero scale, which occurs when viewWidth is 0, falls back to 1 and leaves the
            // resource height unchanged.
            val realScale = if (scale == 0f) 1f else scale
            val layoutParams = imageView.layoutParams
            val newHeight = (resourceHeight * realScale).toInt()
            layoutParams.height = newHeight
            layoutParams.width = viewWidth
            // The params are assigned back and requestLayout is called so the new size takes
            // effect.
            imageView.layoutParams = layoutParams
            imageView.requestLayout()
        }

        /**
         * Sets the status bar text color from the drawable shown in the image view.
         */
        @JvmStatic
        fun setStatusBarStyleFromDrawable(imageView: ImageView) {
            // Only BitmapDrawable and ColorDrawable are handled. Any other drawable, or none,
            // leaves the status bar unchanged.
            if (imageView.drawable is BitmapDrawable) {
                setStatusBarStyleFromBitmap(
                    imageView,
                    (imageView.drawable as BitmapDrawable).bitmap
                )
            } else if (imageView.drawable is ColorDrawable) {
                // When COUIDarkModeUtil.b is true the text is white whatever the color.
                if (COUIDarkModeUtil.b(ContextGetterUtils.getContext().applicationContext)) {
                    SystemUiHelper.setStatusBarTextWhite(imageView.context as Activity)
                } else {
                    val calculateLuminance =
                        ColorUtils.calculateLuminance((imageView.drawable as ColorDrawable).color)
                    // A luminance of exactly 0, such as opaque black or fully transparent
                    // 0x00000000, gets black text, as does anything at 0.5 or above. Values
                    // between those get white text; for example, gray 0x808080 at about 0.216 gets
                    // white.
                    if (calculateLuminance == 0.0) {
                        SystemUiHelper.setStatusBarTextBlack(imageView.context as Activity)
                    } else if (calculateLuminance >= 0.5) {
                        SystemUiHelper.setStatusBarTextBlack(imageView.context as Activity)
                    } else {
                        SystemUiHelper.setStatusBarTextWhite(imageView.context as Activity)
                    }
                }
            }
        }

        /**
         * The bitmap path works only for bitmaps at least as tall as the screen. A recycled or
         * shorter bitmap leaves the status bar alone unless COUIDarkModeUtil.b is true.
         */
        @JvmStatic
        fun setStatusBarStyleFromBitmap(imageView: ImageView, bitmap: Bitmap) {
            if (bitmap.isRecycled) {
                return
            }
            // When COUIDarkModeUtil.b is true the text is set white without analysing the bitmap.
            if (COUIDarkModeUtil.b(ContextGetterUtils.getContext().applicationContext)) {
                SystemUiHelper.setStatusBarTextWhite(imageView.context as Activity)
                return
            }
            // Only analyse the part of the bitmap that covers the screen
            val screenHeight = DeviceUtils.getScreenHeight()
            val screenWidth = DeviceUtils.getScreenWidth()
            val bitmapHeight = bitmap.height
            if (bitmapHeight < screenHeight) {
                return
            }
            // Palette samples only the top screen-sized region. generate works asynchronously and
            // delivers the palette to setStatusBarFromPalette later, on the main thread.
            Palette.from(bitmap)
                .setRegion(0, 0, screenWidth, screenHeight)
                .generate {
                    setStatusBarFromPalette(imageView, it)
                }
        }

    }
}
