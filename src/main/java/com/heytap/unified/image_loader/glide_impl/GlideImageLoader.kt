/*
 * Loads images into ImageViews with Glide from a URL string, a Uri or a resource id, with an
 * optional placeholder and an optional success or failure listener. It can also load a blurred
 * bitmap, preload into Glide's caches, or clear Glide's memory cache. Each load and preload first
 * checks that the context is not a destroyed or finishing Activity, and returns quietly if it is.
 * Plain loads follow one path: build a Drawable request, apply the placeholder, attach the
 * listener through checkAddListener, then call into(view). Blur loads request a Bitmap into a
 * custom target, blur a mutable copy in place with RenderScript, and set it on the view
 * themselves.
 */
package com.heytap.unified.image_loader.glide_impl

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.heytap.unified.comment.base.common.imageloader.IImageLoader

class GlideImageLoader : IImageLoader {

    /**
     * The listener is attached only when one is given. Both callbacks return false, so Glide still
     * does its default handling, such as setting the resource or the error drawable on the target,
     * after notifying the caller.
     */
    private fun checkAddListener(requestBuilder: RequestBuilder<Drawable>, loadListener: IImageLoader.OnLoadListener?) {
        if (loadListener != null) {
            requestBuilder.addListener(object : RequestListener<Drawable> {
                override fun onLoadFailed(
                    e: GlideException?, model: Any?, target: Target<Drawable>,
                    isFirstResource: Boolean
                ): Boolean {
                    loadListener.onLoadFailed()
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable, model: Any,
                    target: Target<Drawable>?, dataSource: DataSource,
                    isFirstResource: Boolean
                ): Boolean {
                    loadListener.onLoadSuccess()
                    return false
                }
            })
        }
    }

    /**
     * Blurs the bitmap in place. The input allocation wraps the bitmap, the blur writes into a
     * second allocation of the same type, and copyTo writes the result back into the same bitmap.
     * So the bitmap must be mutable and 8-bit RGBA to match U8_4. A new RenderScript context is
     * created and destroyed on each call.
     */
    private fun renderBlur(context: Context, bitmap: Bitmap, radius: Int) {
        val rs = RenderScript.create(context)
        val input = Allocation.createFromBitmap(rs, bitmap)
        val output = Allocation.createTyped(rs, input.type)
        val script = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
        script.setInput(input)
        script.setRadius(radius.toFloat())
        script.forEach(output)
        output.copyTo(bitmap)
        rs.destroy()
    }

    /**
     * Only an Activity can be judged dead here; any other context, such as an application context,
     * is treated as alive.
     */
    private fun isContextAlive(context: Context): Boolean {
        if (context is Activity) {
            return !(context.isDestroyed || context.isFinishing)
        }
        return true
    }

    override fun loadImage(
        url: String,
        view: ImageView,
        placeHolder: Int?,
        loadListener: IImageLoader.OnLoadListener?
    ) {
        val context = view.context
        if (!isContextAlive(context)) {
            return
        }
        val requestBuilder = Glide.with(view.context)
            .load(url)
        placeHolder?.let { requestBuilder.placeholder(it) }

        // The listener has to be added before into(), because into() starts the request.
        checkAddListener(requestBuilder, loadListener)
        requestBuilder.into(view)
    }

    override fun loadImage(
        uri: Uri,
        view: ImageView,
        placeHolder: Int?,
        loadListener: IImageLoader.OnLoadListener?
    ) {
        val context = view.context
        if (!isContextAlive(context)) {
            return
        }
        val requestBuilder = Glide.with(view.context)
            .load(uri)
        placeHolder?.let { requestBuilder.placeholder(it) }

        checkAddListener(requestBuilder, loadListener)
        requestBuilder.into(view)
    }

    override fun loadImage(
        resId: Int,
        view: ImageView,
        placeHolder: Int?,
        loadListener: IImageLoader.OnLoadListener?
    ) {
        val context = view.context
        if (!isContextAlive(context)) {
            return
        }
        val requestBuilder = Glide.with(view.context)
            .load(resId)
        placeHolder?.let { requestBuilder.placeholder(it) }

        checkAddListener(requestBuilder, loadListener)
        requestBuilder.into(view)
    }

    override fun loadImageBlur(
        url: String,
        view: ImageView,
        placeHolder: Int?,
        radius: Int,
        loadListener: IImageLoader.OnLoadListener?
    ) {
        val context = view.context
        if (!isContextAlive(context)) {
            return
        }
        // asBitmap makes the result arrive as a Bitmap that can be blurred, rather than as a
        // Drawable.
        var requestBuilder = Glide.with(view.context)
            .asBitmap()
            .load(url)
        placeHolder?.let { requestBuilder.placeholder(it) }

        // This target updates the view itself: it shows the placeholder when loading starts and
        // the blurred bitmap when ready. onLoadCleared does nothing, so the last bitmap stays on
        // the view.
        requestBuilder.into(object : CustomTarget<Bitmap>() {
            override fun onLoadStarted(placeholder: Drawable?) {
                view.setImageDrawable(placeholder)
            }

            override fun onLoadCleared(placeholder: Drawable?) {
            }

            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                // a single blur pass allows a radius of at most 25, so larger radii are applied in steps
                var bitmap = resource.copy(Bitmap.Config.ARGB_8888, true)
                val context = view.context
                var blurRadius = radius // 模糊度
                // Example: a radius of 60 runs passes of 25, 25 and then 10. A radius of 0 or less
                // runs no pass, and the unblurred copy is shown.
                while (blurRadius > 0) {
                    if (blurRadius > 25) {
                        renderBlur(context, bitmap, 25)
                        blurRadius -= 25
                        continue
                    }
                    renderBlur(context, bitmap, blurRadius)
                    break
                }
                view.setImageBitmap(bitmap)
            }
        })
    }

    /**
     * Fetches the image at the given size with no view, so a later load of the same model at that
     * size can be served from Glide's caches.
     */
    override fun preloadImage(url: String, width: Int, height: Int, context: Context) {
        if (!isContextAlive(context)) {
            return
        }
        Glide
            .with(context)
            .load(url)
            .preload(width, height)
    }

    override fun preloadImage(uri: Uri, width: Int, height: Int, context: Context) {
        if (!isContextAlive(context)) {
            return
        }
        Glide
            .with(context)
            .load(uri)
            .preload(width, height)
    }

    /**
     * Glide requires clearMemory to be called on the main thread.
     */
    override fun recycleImage(context: Context) {
        Glide.get(context).clearMemory()
    }
}
