/*
 * Loads an image into an ImageView through Glide and sets status-bar text colour from image
 * content. loadImageRes and loadImageUrl both go through loadImageAuto, which picks Lottie, GIF or
 * bitmap loading from the URL text; loadGif and loadBitmap then build requests on the
 * ContextGetter context. Both show the same dark-mode-aware gallery background as placeholder and
 * error image, though loadBitmap can skip it. With resize set, both rescale the view's layout
 * params from the decoded size through resizeImageView before notifying the listener. The
 * status-bar helpers read a BitmapDrawable or ColorDrawable, or sample the top strip of a bitmap
 * with Palette, and cast the view's context to Activity.
 */
package com.oppo.store.util

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.graphics.ColorUtils
import androidx.palette.graphics.Palette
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
import com.heytap.nearx.uikit.utils.NearDarkModeUtil
import com.heytap.store.base.core.navigation.SystemUiHelper
import com.heytap.store.base.core.util.DisplayUtil
import com.oppo.store.ContextGetter
import com.oppo.store.business.base.R
import com.oppo.store.listener.IProductLoadImgListener
import kotlin.jvm.JvmStatic

class GlideUtil {
    companion object {
        /**
         * Sentinel value: loadBitmap compares url against it to decide to load resId instead of a
         * URL, and it contains neither ".json" nor ".gif", so loadImageAuto always sends it to the
         * bitmap path.
         */
        const val defaultUrl: String = "DEFAULT_URL"
        /**
         * Only used by loadBitmap when url equals defaultUrl; for real URLs the id is ignored.
         */
        const val defaultResId: Int = -1

        /**
         *
         * note 初始化默认Icon，加载图片
         */
        @JvmStatic
        fun loadImageRes(
                resId: Int,
                imageView: ImageView,
                resize: Boolean = false,
                margin: Int = 0,
                listener: IProductLoadImgListener? = null,
                placeholder: Boolean = true
        ) {
            // Passing defaultUrl makes loadBitmap take the resource-id branch.
            loadImageAuto(resId, defaultUrl, imageView, resize, margin, listener,placeholder)
        }

        /**
         *
         * note 初始化默认Icon，加载图片
         */
        @JvmStatic
        fun loadImageAuto(
                resId: Int = defaultResId,
                url: String = defaultUrl,
                imageView: ImageView,
                resize: Boolean = false,
                margin: Int = 0,
                listener: IProductLoadImgListener? = null,
                placeholder: Boolean = true
        ) {
            // Order of checks matters: ".json" must be the suffix, while ".gif" may appear
            // anywhere, so "a.gif?w=100" goes to loadGif but "a.json?v=2" falls through to
            // loadBitmap.
            if(url.endsWith(".json")){
                //若是lottie动画则加载lottie动画
                try {
                    // A .json URL on a view that is not a LottieAnimationView does nothing, and
                    // any exception while setting up the animation is swallowed, leaving the view
                    // as it was.
                    if(imageView is com.airbnb.lottie.LottieAnimationView ){
                        imageView.repeatCount = -1
                        imageView.setAnimationFromUrl(url)
                        imageView.loop(true)
                        imageView.playAnimation()
                    }
                }catch (e: Exception){
                }
            }else if (url.contains(".gif")) {
                //若是gif则加载动态图片
                loadGif(url, imageView, resize, listener)
            }else{
                //若是图片则加载图片
                loadBitmap(resId, url, imageView, resize, margin, listener, placeholder)
            }
        }

        fun loadImageUrl(
                url: String,
                imageView: ImageView,
                resize: Boolean = false,
                margin: Int = 0,
                listener: IProductLoadImgListener? = null,
                placeholder: Boolean = true
        ) {
            // resId is ignored here because loadBitmap only loads the id when url is the
            // defaultUrl sentinel.
            loadImageAuto(defaultResId, url, imageView, resize, margin, listener, placeholder)
        }

        /**
         *
         * note 加载gif图
         */
        private fun loadGif(url: String, imageView: ImageView, resize: Boolean, listener: IProductLoadImgListener? = null,) {
            // A custom target lets the GifDrawable be set directly and lets size negotiation be
            // overridden when resize is requested.
            val target = object : ImageViewTarget<GifDrawable>(imageView) {
                override fun setResource(resource: GifDrawable?) {
                    imageView.setImageDrawable(resource)
                }

                override fun getSize(cb: SizeReadyCallback) {
                    // Reporting SIZE_ORIGINAL makes Glide decode at the source dimensions instead
                    // of the view's current size, which resizeImageView needs to compute the
                    // aspect ratio.
                    if (resize) {
                        cb.onSizeReady(SIZE_ORIGINAL, SIZE_ORIGINAL)
                    }
                    super.getSize(cb)
                }
            }
            // The placeholder is chosen per request, so a dark-mode switch affects only later
            // loads.
            val defaultIcon = if (NearDarkModeUtil.isDarkModeEnabled(ContextGetter.getContext())) {
                R.drawable.product_gallery_dark_bg
            } else {
                R.drawable.product_gallery_bg
            }
            // The same drawable serves as placeholder and error image; on the GIF path it is
            // always applied.
            val options = RequestOptions().placeholder(ContextGetter.getContext().getDrawable(defaultIcon))
                .error(ContextGetter.getContext().getDrawable(defaultIcon))
            Glide.with(ContextGetter.getContext())
                .asGif()
                .load(url)
                .apply(options)
                .listener(object : RequestListener<GifDrawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<GifDrawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Returning false lets Glide go on and show the error drawable on the
                        // target.
                        return false
                    }

                    override fun onResourceReady(
                        resource: GifDrawable,
                        model: Any,
                        target: Target<GifDrawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Margin is passed as 0, so a resized GIF always spans the full screen
                        // width.
                        if (resize) {
                            val imageWidth = resource?.intrinsicWidth ?: 1
                            val imageHeight = resource?.intrinsicHeight ?: 1
                            resizeImageView(imageView, imageWidth, imageHeight, 0)
                        }
                        // No bitmap exists for a GIF, so the listener is told of completion with
                        // null; returning false lets Glide still set the resource on the target.
                        listener?.onImageLoaded(null)
                        return false
                    }

                })
                .into(target)
        }

        @JvmStatic
        private fun loadBitmap(
                resId: Int = defaultResId,
                url: String,
                imageView: ImageView,
                resize: Boolean,
                margin: Int,
                listener: IProductLoadImgListener? = null,
                placeholder: Boolean = true
        ) {
            val target: BitmapImageViewTarget = object : BitmapImageViewTarget(imageView) {
                override fun getSize(cb: SizeReadyCallback) {
                    if (resize) {
                        cb.onSizeReady(SIZE_ORIGINAL, SIZE_ORIGINAL)
                    }
                    super.getSize(cb)
                }
            }

            // The sentinel comparison picks between a resource id and a URL model; both produce a
            // RequestBuilder<Bitmap>.
            val requestBuilder: RequestBuilder<Bitmap> = if (url == defaultUrl) {
                Glide.with(ContextGetter.getContext())
                    .asBitmap()
                    .load(resId)
            } else {
                Glide.with(ContextGetter.getContext())
                    .asBitmap()
                    .load(url)
            }

            // Kept as a var so the placeholder options are applied only when placeholder is true;
            // otherwise the request has no placeholder or error drawable.
            var requestBuilderCopy = requestBuilder

            if (placeholder) {
                val defaultIcon = if (NearDarkModeUtil.isDarkModeEnabled(ContextGetter.getContext())) {
                    R.drawable.product_gallery_dark_bg
                } else {
                    R.drawable.product_gallery_bg
                }
                val options = RequestOptions().placeholder(ContextGetter.getContext().getDrawable(defaultIcon))
                    .error(ContextGetter.getContext().getDrawable(defaultIcon))

                requestBuilderCopy = requestBuilder.apply(options)
            }
            // Listener and target are attached to whichever builder results, with or without
            // options.
            requestBuilderCopy.listener(object : RequestListener<Bitmap> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Bitmap>,
                        isFirstResource: Boolean
                    ): Boolean {
                        return false
                    }

                    override fun onResourceReady(
                        resource: Bitmap,
                        model: Any,
                        target: Target<Bitmap>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Decoded bitmap dimensions feed the aspect-ratio calculation, using the
                        // caller's margin unlike the GIF path.
                        if (resize) {
                            val imageWidth = resource.width
                            val imageHeight = resource.height
                            resizeImageView(imageView, imageWidth, imageHeight, margin)
                        }
                        // Runs before Glide sets the bitmap on the target, since false is returned
                        // afterward.
                        listener?.onImageLoaded(resource)
                        return false
                    }
                })
                .into(target)
        }

        /**
         * 调整状态栏
         * @param imageView imageView
         */
        @JvmStatic
        fun adjustStatusBarByDrawable(imageView: ImageView) {
            // Only BitmapDrawable and ColorDrawable are handled; any other drawable, such as a
            // GifDrawable, leaves the status bar unchanged.
            if (imageView.drawable is BitmapDrawable) {
                val bitmap = (imageView.drawable as BitmapDrawable).bitmap
                adjustStatusBarByBitmap(imageView, bitmap)
            } else if (imageView.drawable is ColorDrawable) {
                if(NearDarkModeUtil.isDarkModeEnabled(ContextGetter.getContext())){
                    // In dark mode the text is white regardless of the colour.
                    SystemUiHelper.setStatusBarTextWhite(imageView.context as Activity)
                }else{
                    val bgLuminance =
                        ColorUtils.calculateLuminance((imageView.drawable as ColorDrawable).color)
                    // calculateLuminance ignores alpha, so pure black and fully transparent
                    // colours both give 0.0 and get black text; otherwise 0.5 is the cut-off, e.g.
                    // white (1.0) gives black text and mid-grey 0x808080 (about 0.22) gives white
                    // text.
                    if (bgLuminance == 0.0) {
                        SystemUiHelper.setStatusBarTextBlack(imageView.context as Activity)
                    } else if (bgLuminance >= 0.5) {
                        //状态栏文字用黑色
                        SystemUiHelper.setStatusBarTextBlack(imageView.context as Activity)
                    } else {
                        //状态栏文字用白色
                        SystemUiHelper.setStatusBarTextWhite(imageView.context as Activity)
                    }
                }
            }
        }

        /**
         * 使用bitmap调整状态栏
         * @param imageView imageView
         */
        @JvmStatic
        fun adjustStatusBarByBitmap(imageView: ImageView, bitmap: Bitmap) {
            // Palette cannot read pixels from a recycled bitmap, so the status bar is left as is.
            if (bitmap.isRecycled) {
                return
            }
            if(NearDarkModeUtil.isDarkModeEnabled(ContextGetter.getContext())){
                SystemUiHelper.setStatusBarTextWhite(imageView.context as Activity)
            }else{
                val statusBarHeight = DisplayUtil.getStatusBarHeight(ContextGetter.getContext())
                val width = DisplayUtil.getScreenWidth(ContextGetter.getContext())
                // A bitmap shorter than the status bar cannot supply the sampled strip, so nothing
                // changes.
                if (bitmap.height < statusBarHeight) return
                // Only the strip behind the status bar is analysed; generation is asynchronous and
                // the callback receives a nullable Palette.
                Palette.from(bitmap).setRegion(0, 0, width, statusBarHeight).generate {
                    applyPaletteStatusBar(imageView, it)
                }
            }
        }

        /**
         * 根据颜色动态调整状态栏
         */
        private fun applyPaletteStatusBar(
            imageView: ImageView,
            mutedColor: Palette?
        ) {
            // A null palette leaves the status bar unchanged.
            if (mutedColor != null) {
                var mMostPopulous: Palette.Swatch? = null
                //找到最占多的颜色
                for (swatch2 in mutedColor.swatches) {
                    // Picks the swatch covering the most pixels; on equal population the first one
                    // found is kept.
                    if (mMostPopulous == null || swatch2.population > mMostPopulous!!.population) {
                        mMostPopulous = swatch2
                    }
                }

                // With no swatches at all the text falls back to black.
                if (mMostPopulous != null) {
                    val hslMusted = mMostPopulous!!.hsl
                    // Lightness below 0.5 gives white text, e.g. a dark blue swatch with lightness
                    // 0.2; a pale swatch with 0.8 gives black text.
                    if (hslMusted[2] < 0.5f) { // hsl[2] is lightness.
                        //状态栏文字用白色
                        SystemUiHelper.setStatusBarTextWhite(imageView.context as Activity)
                    } else {
                        //状态栏文字用黑色
                        SystemUiHelper.setStatusBarTextBlack(imageView.context as Activity)
                    }
                } else {
                    //状态栏文字用黑色
                    SystemUiHelper.setStatusBarTextBlack(imageView.context as Activity)
                }
            }
        }

        /**
         * 调整图片区域大小
         */
        private fun resizeImageView(imageView: ImageView, imageWidth: Int, imageHeight: Int, margin: Int,listener: IProductLoadImgListener? = null) {
            // Example: with a 1080 px screen and dip2px(16) returning 48, width is 1032; a 500x250
            // image gives ratio 2.064 and height 516, keeping the aspect ratio.
            val screenWidth = DisplayUtil.getScreenWidth(ContextGetter.getContext())
            val width = screenWidth - DisplayUtil.dip2px(margin)
            var widthRatio = width / imageWidth.toFloat()
            // Only a zero-width target gives a ratio of 0; falling back to 1 keeps the image's own
            // height.
            if (widthRatio == 0f) {
                widthRatio = 1f
            }
            // The existing layout params are changed and reassigned, then a layout is requested,
            // so the view must already have layout params.
            val a: ViewGroup.LayoutParams = imageView.layoutParams
            a.height = (imageHeight * widthRatio).toInt()
            a.width = width
            imageView.layoutParams = a
            imageView.requestLayout()
        }
    }


}
